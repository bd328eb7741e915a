/*
 * Static helpers that all reach the running activity through Launcher.instance, so they work only
 * after Launcher.onCreate. getLaunchableApps is the one source of the app list for the shortcut
 * slots, the app pages and the widget app picker, so all of them show the same apps in the same
 * order. Icons and launching share a path: createIconView attaches a listener that ends in
 * launchApp(String), which resolves the package's launch intent again on every tap. The dialog
 * helpers wrap pagers or layouts in a full-screen Dialog through showFullScreen.
 */
package common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import launcher.pages.LauncherPageAdapter;
import musicpage.MusicPageSource;
import pager.LauncherPager;
import theme.HomePageData;
import theme.ThemePageSource;

/**
 * Shared launcher actions: shortcut icons, starting apps, the widgets' chosen apps, the app and
 * widget lists, and small conversions. All work on Launcher.instance.
 */
public final class IconViewFactory {
    /**
     * No instances; every member is static.
     */
    private IconViewFactory() {
    }

    // The apps with a launcher entry, other than this one, sorted by label
    public static List<ResolveInfo> getLaunchableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = new ArrayList<>();
        // Flags 0 return every activity that answers MAIN with LAUNCHER; one package may give
        // several entries.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                apps.add(info);
            }
        }
        // DisplayNameComparator compares the loaded labels, so the order follows what users see
        // and may change with the locale.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        return apps;
    }

    /**
     * The shortcut at index as its app's icon, config.width x config.height at (config.x,
     * config.y); a tap launches the app. A missing slot or app gives an empty view. The style
     * only matters to icon packs; the app's own icon is shown.
     */
    public static View createIconView(List shortcuts, int index, IconConfig config, int style) {
        Context context = Launcher.instance;
        View empty = new View(context);
        // The empty view is 0 by 0, so callers can add whatever comes back to a layout without
        // checking it.
        empty.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        // An index past the end of the list and a null slot both mean no app.
        AppShortcut app = shortcuts != null && index < shortcuts.size() ? (AppShortcut) shortcuts.get(index) : null;
        if (app == null) {
            return empty;
        }
        Drawable icon;
        try {
            // A package uninstalled since its slot was filled throws here and also gives the empty
            // view.
            icon = context.getPackageManager().getApplicationIcon(app.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return empty;
        }
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RelativeLayout.LayoutParams(config.width, config.height));
        // The image fills widthPercent x heightPercent of the box, centred.
        int padX = config.width * (100 - config.widthPercent) / 200;
        // Example: a width of 200 with widthPercent 60 gives 200 × 40 / 200 = 40 px on each side,
        // leaving an image 120 px wide.
        int padY = config.height * (100 - config.heightPercent) / 200;
        view.setPadding(padX, padY, padX, padY);
        view.setImageDrawable(icon);
        view.setX(config.x);
        view.setY(config.y);
        view.setEnabled(config.enabled);
        if (config.clickable) {
            // The listener holds the slot's AppShortcut and reads packageName at tap time.
            view.setOnClickListener(v -> launchApp(app, v));
        }
        return view;
    }

    // Starts the package's launcher activity; does nothing when it has none.
    public static void launchApp(String packageName) {
        Context context = Launcher.instance;
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK starts the app in a task of its own instead of on top of the launcher's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchApp(AppShortcut app, View view) {
        launchApp(app.packageName);
    }

    /**
     * "BIND_VIEW" lets the user pick, from the launchable apps, the app a tap on the widget opens
     * (widgetKey CLOCK, CALENDER or BATTERY); the pick is stored under the widget's two keys.
     */
    public static void sendAction(String widgetKey, String action) {
        if (!"BIND_VIEW".equals(action)) {
            return;
        }
        // The switch sets both keys; an unknown widgetKey returns before any dialog is shown.
        final int changedKey;
        final int packageKey;
        switch (widgetKey) {
            case "CLOCK":
                changedKey = R.string.pref_key__is_default_clock_changed;
                packageKey = R.string.pref_key__default_clock_activity_pkg;
                break;
            case "CALENDER":
                changedKey = R.string.pref_key__is_default_calender_changed;
                packageKey = R.string.pref_key__default_calender_activity_pkg;
                break;
            case "BATTERY":
                changedKey = R.string.pref_key__is_default_battery_changed;
                packageKey = R.string.pref_key__default_battery_activity_pkg;
                break;
            default:
                return;
        }
        Context context = Launcher.instance;
        PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> apps = getLaunchableApps(context);
        // labels runs parallel to apps, so the picked index which selects apps.get(which).
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(context)
                .setItems(labels, (dialog, which) -> {
                    WeatherData prefs = AppPrefsHolder.getInstance().prefs;
                    // The flag records that the user chose an app, and the package key holds the
                    // choice; WeatherData applies both writes asynchronously.
                    prefs.setBoolean(changedKey, true);
                    prefs.setString(packageKey, apps.get(which).activityInfo.packageName);
                })
                .show();
    }

    // Opens a web search for the weather, when something handles it.
    public static void openWeatherApp() {
        Context context = Launcher.instance;
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, "weather");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids an ActivityNotFoundException when no app handles
        // web search.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    // Celsius to Fahrenheit, rounded: 20 gives 68, -40 gives -40
    public static int convertTemperature(int celsius) {
        // celsius * 9 is integer arithmetic done before the float division: -7 gives -63 / 5 =
        // -12.6, plus 32 is 19.4, which rounds to 19.
        return Math.round(celsius * 9 / 5f + 32);
    }

    // The short English weekday n days from today: 0 is today, 1 tomorrow
    public static String getDayName(int n) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over into the next year, so 31 Dec plus 1 lands on 1 Jan.
        // Locale.ENGLISH keeps the names in English on any device.
        calendar.add(Calendar.DAY_OF_YEAR, n);
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.getTime());
    }

    // The music pages in a full-screen dialog
    public static void openAppList() {
        LauncherPager pager = new LauncherPager(Launcher.instance);
        // Each call builds a new pager and a new dialog over the launcher.
        pager.setAdapter(new LauncherPageAdapter(new MusicPageSource(0)));
        showFullScreen(pager);
    }

    // The theme previews above the selected theme's pages, in a full-screen dialog
    public static void openWidgetList() {
        LinearLayout layout = new LinearLayout(Launcher.instance);
        layout.setOrientation(LinearLayout.VERTICAL);
        LauncherPager previews = new LauncherPager(Launcher.instance);
        // A height of 0 with weight 1 on both pagers splits the layout's height evenly between
        // them.
        previews.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        previews.setAdapter(new LauncherPageAdapter(new HomePageData(Launcher.instance)));
        layout.addView(previews);
        LauncherPager themePages = new LauncherPager(Launcher.instance);
        themePages.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        themePages.setAdapter(new LauncherPageAdapter(new ThemePageSource(Launcher.instance)));
        layout.addView(themePages);
        showFullScreen(layout);
    }

    public static void showFullScreen(View content) {
        Dialog dialog = new Dialog(Launcher.instance, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.show();
    }

    /**
     * Colours hex start to hex end (without '#'); orientation indexes GradientDrawable.Orientation
     * (0 top to bottom).
     */
    public static void setGradientBackground(View view, String startHex, String endHex, int orientation, int cornerRadius) {
        // orientation must be 0 to 7, the enum's range; any other value throws
        // ArrayIndexOutOfBoundsException. Colour text that parseColor cannot read throws
        // IllegalArgumentException.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.values()[orientation],
                new int[]{Color.parseColor("#" + startHex), Color.parseColor("#" + endHex)});
        // The radius applies to all four corners.
        drawable.setCornerRadius(cornerRadius);
        view.setBackground(drawable);
    }

    public static int dpToPx(float dp) {
        // The value is scaled by the display density and rounded: 8 dp is 24 px at density 3 and
        // 21 px at 2.625.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Launcher.instance.getResources().getDisplayMetrics()));
    }
}
