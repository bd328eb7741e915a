/*
 * Click handler whose action is fixed by actionType at construction: 0 moves the launcher pager to
 * the host's dockPageIndex, 1 opens the app list, and any other value opens the widget list.
 */
package app.home.pages;

import android.view.View;

import com.lwsipl.elegantlauncher.Launcher;

import common.IconViewFactory;

import pager.LauncherPager;

public final class NavClickListener implements View.OnClickListener {
    public final int actionType;
    public final HomePageBuilder host;

    public NavClickListener(HomePageBuilder host, int actionType) {
        this.actionType = actionType;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                LauncherPager pager = Launcher.instance.pager;
                // With no pager yet, the click does nothing.
                if (pager != null) {
                    pager.setCurrentItem(host.dockPageIndex);
                    return;
                }
                return;
            case 1:
                IconViewFactory.openAppList();
                return;
            default:
                IconViewFactory.openWidgetList();
                return;
        }
    }
}
