/*
 * A ViewPager made from a context alone, with no behaviour of its own added.
 */
package pager;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The launcher's horizontal pager.
 */
public final class LauncherPager extends ViewPager {
    public LauncherPager(Context context) {
        super(context);
    }
}
