/*
 * Drives the launcher's shared allAppsLayout and one dock seat from the panel's slide offset. The
 * two alphas always add up to 1, so halfway (offset 0.5) both show at half strength.
 */
package launcher.pages;

import android.view.View;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Cross-fades the dock as its panel slides: the all-apps layout fades in and the dock seat fades
 * out, so at offset 0 only the seat shows and at offset 1 only the app list.
 */
public final class DockPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final Launcher launcher;
    public final RelativeLayout dockSeat;

    public DockPanelSlideListener(Launcher launcher, RelativeLayout dockSeat) {
        this.launcher = launcher;
        this.dockSeat = dockSeat;
    }

    @Override
    public final void onPanelSlide(View panel, float slideOffset) {
        // The launcher's layout is read at each slide, so it must exist before the panel first
        // moves.
        this.launcher.allAppsLayout.setAlpha(slideOffset);
        this.dockSeat.setAlpha(1.0F - slideOffset);
    }
}
