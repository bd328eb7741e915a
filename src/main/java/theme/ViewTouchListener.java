/*
 * Drives the icon padding slider from touches in mode 3. Each event's x becomes a fraction of the
 * track and then a padding, which the slider clamps and reports. Other modes return false and
 * leave the touch alone.
 */
package theme;

import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.elegantlauncher.Launcher;

/**
 * Touches on a theme page control. Mode 3 is the icon padding slider: the knob follows the finger
 * and the value it lands on is set.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final View view;
    public final int mode;

    public ViewTouchListener(Launcher launcher, View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 3:
                IconPaddingView slider = (IconPaddingView) view;
                // Keeps the pager from taking a sideways drag as a page swipe.
                if (slider.getParent() != null) {
                    slider.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // With the track at 450 to 950, x 700 gives 0.5 and padding 10. x 400 gives -0.1,
                // which rounds to -2 and is clamped to 0.
                float fraction = (event.getX() - slider.trackStart()) / (slider.trackEnd() - slider.trackStart());
                slider.setIconPaddingValue(Math.round(fraction * IconPaddingView.MAX_PADDING));
                return true;
            default:
                return false;
        }
    }
}
