/*
 * Robolectric tests of the started Launcher's home screen: the top pager with the home page as tab
 * 0, the dock's shortcut icons and apps button, and an upward swipe that moves the top pager. Each
 * test installs any fake apps first and starts through FakeApps.start. It then acts on views
 * reached through the Launcher's fields, checking the pager position or the app started.
 */
package com.lwsipl.elegantlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.home.pages.HomePageBuilder;
import app.weather.IndicatorLayout;
import common.Touches;

// The start, shortcut icons, the apps button and home-screen gestures, at 1080x1920 px.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherStartTest {

    @Test
    public void startShowsHomePageWithInnerPagerDockAndTabs() {
        Launcher launcher = FakeApps.start();
        assertEquals(10, launcher.margin);
        // 1920 / 9 is integer division, so the expected dock height is 213 px.
        assertEquals(1920 / 9, launcher.dockHeight);
        // The top pager is the activity content's first child.
        assertSame(launcher.pager, ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0));
        HomePageBuilder builder = launcher.homePageBuilder;
        // Tab 0 of the top pager is the home page: the inner pager with its three pages built.
        assertSame(launcher.pager, builder.homePage.getParent());
        assertEquals(3, builder.pager.getAdapter().getCount());
        // The child count equals the adapter count, so all three inner pages exist as views, not
        // only the visible one.
        assertEquals(3, builder.pager.getChildCount());
        assertTrue(Launcher.widgetRegistry.clockView.isAttachedToWindow());
        assertTrue(builder.dock.isAttachedToWindow());
        assertEquals("F0A30A", builder.dock.colorHex);
        assertEquals(3, builder.pageTabs.getTabCount());
    }

    @Test
    public void shortcutIconTapLaunchesItsAppAndEmptySlotShowsNothing() {
        FakeApps.install("org.example.alpha");
        Launcher launcher = FakeApps.start();
        // With one app installed, shortcut 0 holds it and shortcut 1 stays null.
        assertEquals("org.example.alpha", launcher.shortcuts.get(0).packageName);
        assertNull(launcher.shortcuts.get(1));
        IndicatorLayout dock = launcher.homePageBuilder.dock;
        // The dock holds shortcuts 2, 3, 0, 1, 4 and then the apps button; shortcut 0 sits at 540 - 21.
        View icon = dock.getChildAt(2);
        assertEquals(519f, icon.getX(), 0f);
        // 120 px is 40 dp at xxhdpi's 3 px per dp.
        assertEquals(120, icon.getLayoutParams().width);
        assertTrue(icon.performClick());
        assertEquals("org.example.alpha", FakeApps.nextStarted());
        // Child 3 is the empty shortcut 1; performClick returns false because no click listener
        // ran.
        assertFalse(dock.getChildAt(3).performClick());
        // The first child of the static appLayer also has no listener, and the null that follows
        // shows that neither click started an activity once alpha's launch had been consumed.
        assertFalse(HomePageBuilder.appLayer.getChildAt(0).performClick());
        assertNull(FakeApps.nextStarted());
    }

    @Test
    public void appsButtonShowsAllAppsWhereATapLaunches() {
        FakeApps.install("org.example.alpha", "org.example.beta");
        Launcher launcher = FakeApps.start();
        // Child 5 is the apps button after the five shortcuts; its click moves the top pager to
        // page 1, where the all-apps list has one row per installed app.
        launcher.homePageBuilder.dock.getChildAt(5).performClick();
        assertEquals(1, launcher.pager.getCurrentItem());
        LinearLayout list = launcher.allAppsController.list;
        assertEquals(2, list.getChildCount());
        // Row 1 launches org.example.beta, the second of the two installed apps.
        list.getChildAt(1).performClick();
        assertEquals("org.example.beta", FakeApps.nextStarted());
    }

    @Test
    public void swipeUpOnHomePageReachesPerformGesture() {
        Launcher launcher = FakeApps.start();
        // The fling goes 600 px upward from (540, 1400) in 50 ms; ending on page 1 shows the swipe
        // opens the same page as the apps button.
        Touches.fling(launcher.pager, 540, 1400, 0, -600);
        assertEquals(1, launcher.pager.getCurrentItem());
    }
}
