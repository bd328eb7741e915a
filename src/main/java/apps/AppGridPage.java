/*
 * Builds a new page on every createView call: a RelativeLayout with a fixed background colour
 * holding a GridView of the configured column count. The app list is read once per call and shared
 * by the adapter and the click listener, so a position names the same app in both. The adapter
 * builds cells as the grid asks for them. A tap starts the app at the tapped position through
 * IconViewFactory.launchApp.
 */
package apps;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.elegantlauncher.Launcher;

import java.util.List;

import common.IconViewFactory;

/**
 * A page with the launchable apps (the launcher itself left out) in a grid of the given number of
 * columns, by label. Each cell is the app's icon over its label; a tap launches the app.
 */
public final class AppGridPage {
    /**
     * Fixed at construction; must be at least 1, since the icon size divides the screen width by
     * it.
     */
    public final int columns;

    public AppGridPage(int columns) {
        this.columns = columns;
    }

    public View createView() {
        Launcher launcher = Launcher.instance;
        PackageManager pm = launcher.getPackageManager();
        List<ResolveInfo> apps = IconViewFactory.getLaunchableApps(launcher);

        RelativeLayout page = new RelativeLayout(launcher);
        page.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        page.setBackgroundColor(0xE6000000);

        // An icon is half a column wide.
        int iconSize = launcher.screenWidth / columns / 2;
        GridView grid = new GridView(launcher);
        grid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        grid.setNumColumns(columns);
        // Two units of top padding keep the first row off the top edge: 36 px at 1080 wide.
        grid.setPadding(0, launcher.unitSize * 2, 0, 0);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return apps.size();
            }

            @Override
            public Object getItem(int position) {
                return apps.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Positions serve as IDs because the list has no other stable key.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ResolveInfo app = apps.get(position);
                LinearLayout cell = new LinearLayout(launcher);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(0, launcher.unitSize, 0, launcher.unitSize);
                ImageView icon = new ImageView(launcher);
                icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
                icon.setImageDrawable(app.loadIcon(pm));
                cell.addView(icon);
                TextView label = new TextView(launcher);
                label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                label.setGravity(Gravity.CENTER);
                // One line only, so a long label cannot make its cell taller.
                label.setMaxLines(1);
                label.setTextColor(Color.WHITE);
                label.setTypeface(launcher.getTypeface());
                label.setText(app.loadLabel(pm));
                cell.addView(label);
                return cell;
            }
        });
        // position indexes the same apps list the adapter showed.
        grid.setOnItemClickListener((parent, view, position, id) ->
                IconViewFactory.launchApp(apps.get(position).activityInfo.packageName));
        page.addView(grid);
        return page;
    }
}
