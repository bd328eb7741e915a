/*
 * Checks the dock-style app list: with Constants.appListType set to the dock type, page 1 of the
 * top pager holds a sliding-up panel. The panel shows only a dock-high strip until it is flung up;
 * then the app list becomes opaque and the dock seat fades out. The type is a static shared by
 * every test, so it is set before the Launcher starts and reset afterwards.
 */
package launcher.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.lwsipl.elegantlauncher.FakeApps;
import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import common.Touches;
import config.Constants;

@RunWith(RobolectricTestRunner.class)
public class DockLayoutTest {
    @After
    public void sideLayout() {
        // Restoring the side type keeps later tests in the same JVM from inheriting the dock
        // layout.
        Constants.appListType = "THEME_APP_LIST_TYPE_SIDE";
    }

    @Test
    public void dockPanelSlidesUpToAppListThatLaunchesOnTap() {
        Constants.appListType = "THEME_APP_LIST_TYPE_DOCK";
        FakeApps.install("com.example.notes");
        Launcher launcher = FakeApps.start();
        SlidingUpPanelLayout panel = launcher.slidingPanel;
        assertSame(panel, launcher.pager.getChildAt(1).findViewById(R.id.sliding_layout_base));
        View sheet = panel.getChildAt(1);
        View dockSeat = sheet.findViewById(R.id.dockSeat);
        int height = panel.getHeight();
        // Collapsed: only the dock-high strip shows, the app list transparent
        assertEquals(height - launcher.dockHeight, sheet.getTop());
        assertEquals(0f, launcher.allAppsLayout.getAlpha(), 0f);

        // The fling starts in the middle of the collapsed strip and drags upward by the whole
        // panel height, enough to expand the sheet to the top.
        Touches.fling(panel, 100, height - launcher.dockHeight / 2f, 0, -height);
        assertEquals(0, sheet.getTop());
        assertEquals(1f, launcher.allAppsLayout.getAlpha(), 0f);
        assertEquals(0f, dockSeat.getAlpha(), 0f);

        // A tap just below the dock-high top strip of the expanded sheet lands on the list's only
        // app; idling the looper lets a posted launch run before the check.
        Touches.tap(panel, 100, launcher.dockHeight + 10);
        ShadowLooper.idleMainLooper();
        assertEquals("com.example.notes", FakeApps.nextStarted());
    }
}
