package tabs;

import android.content.Context;

import com.google.android.material.tabs.TabLayout;

/**
 * The tabs under the home pager.
 */
public final class PagerTabLayout extends TabLayout {
    public PagerTabLayout(Context context) {
        super(context);
    }
}
