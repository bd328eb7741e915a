/*
 * Builds, once at construction, a full-size scroll view holding a vertical list and adds it to the
 * given layout. It then fills the list with one row per app from
 * IconViewFactory.getLaunchableApps, so rows follow that method's label order and leave this
 * launcher out. Sizes come from Launcher.instance, so the controller can only be made after
 * Launcher.onCreate has measured the screen. Apps installed or removed later appear only in a new
 * controller.
 */
package allapps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lwsipl.elegantlauncher.Launcher;

import common.IconViewFactory;

/**
 * Fills a layout with a scrolling list of the launchable apps, each its icon and label; a tap on a
 * row launches that app.
 */
public final class AllAppsController {
    public final RelativeLayout layout;
    // One row per app, in list order
    public final LinearLayout list;

    public AllAppsController(RelativeLayout layout) {
        this.layout = layout;
        Context context = layout.getContext();
        PackageManager pm = context.getPackageManager();
        ScrollView scroll = new ScrollView(context);
        scroll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        layout.addView(scroll);
        // Rows are one ninth of the width high: 120 px at 1080.
        int rowHeight = Launcher.instance.screenWidth / 9;
        int pad = Launcher.instance.margin;
        // Each row's listener captures its own packageName, so a tap starts that row's app.
        for (ResolveInfo info : IconViewFactory.getLaunchableApps(context)) {
            final String packageName = info.activityInfo.packageName;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
            row.setPadding(pad * 2, pad, pad * 2, pad);
            ImageView icon = new ImageView(context);
            // The icon is square and fills the row height less the top and bottom padding: at
            // width 1080, 120 - 2 × 10 gives 100 px.
            icon.setLayoutParams(new LinearLayout.LayoutParams(rowHeight - pad * 2, rowHeight - pad * 2));
            icon.setImageDrawable(info.loadIcon(pm));
            row.addView(icon);
            TextView label = new TextView(context);
            label.setText(info.loadLabel(pm));
            label.setTextColor(Color.WHITE);
            label.setTypeface(Launcher.instance.getTypeface());
            // The label's left padding matches the row's side padding, so the gap between icon and
            // text equals the gap at the row's edge.
            label.setPadding(pad * 2, 0, 0, 0);
            row.addView(label);
            row.setOnClickListener(v -> IconViewFactory.launchApp(packageName));
            list.addView(row);
        }
    }
}
