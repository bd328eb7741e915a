/*
 * Starts the launcher. onCreate measures the display into the size fields that other classes read
 * through the static instance, creates the settings store and shares it through AppPrefsHolder,
 * fills the shortcut slots and sets a LauncherPager as the content view. A broadcast receiver
 * registered at the end of onCreate and removed in onDestroy redraws the widgets held in the
 * static WidgetRegistry. Theme colour, font and theme id live in the settings store, and their
 * setters push each change to the registered views.
 */
package com.lwsipl.elegantlauncher;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import allapps.AllAppsController;
import app.home.pages.HomePageBuilder;
import common.AppPrefsHolder;
import common.AppShortcut;
import common.IconViewFactory;
import common.WeatherData;
import labels.LabelTarget;
import launcher.pages.LauncherPageAdapter;
import music.MusicController;
import music.MusicPlayerView;
import pager.LauncherPager;
import weather.WeatherListener;

/**
 * The home screen. It measures the screen, opens the settings store, picks the shortcuts, builds
 * the top pager (tab 0 the home page, tab 1 the all-apps page) and keeps the registered widgets
 * current.
 */
public class Launcher extends Activity {
    /**
     * Set first thing in onCreate; the other classes read sizes, fonts and settings through it, so
     * none of them may run before that.
     */
    public static Launcher instance;
    /**
     * Replaced by an empty registry on each onCreate, so views must register again when the
     * activity is recreated.
     */
    public static WidgetRegistry widgetRegistry;

    // Number of shortcut slots: 0-4 dock, 5-11 app layer, 12-15 overlay
    public static final int SHORTCUT_SLOTS = 16;

    public int screenWidth;
    public int screenHeight;
    public int margin;
    public int unitSize;
    public int dockHeight;
    public List<AppShortcut> shortcuts;
    public LauncherPager pager;
    public ArrayList tabViews;
    public int lastTabIndex;
    public HomePageBuilder homePageBuilder;
    public AllAppsController allAppsController;
    public RelativeLayout allAppsLayout;
    public SlidingUpPanelLayout slidingPanel;
    public WeatherData prefs;
    public Typeface typeface;

    // Time, date and battery changes redraw the clock, calendar and battery widgets.
    public final BroadcastReceiver widgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // The widget slots stay null until a widget fills them, hence the checks.
                if (widgetRegistry.batteryView != null) {
                    widgetRegistry.batteryView.refreshBatteryLevel();
                    widgetRegistry.batteryView.invalidate();
                }
                return;
            }
            // A date change alone leaves the clock as it is; ticks, time changes and time zone
            // changes update it.
            if (!Intent.ACTION_DATE_CHANGED.equals(action) && widgetRegistry.clockView != null) {
                widgetRegistry.clockView.updateTime();
                widgetRegistry.clockView.invalidate();
            }
            // A tick may cross midnight, so the calendar follows every time change too.
            if (widgetRegistry.calendarView != null) {
                widgetRegistry.calendarView.updateDayInfo();
                widgetRegistry.calendarView.invalidate();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Width 1080 gives margin 10 and unitSize 18; height 1920 gives dockHeight 213.
        margin = screenWidth / 108;
        unitSize = screenWidth / 60;
        dockHeight = screenHeight / 9;

        prefs = new WeatherData(this);
        AppPrefsHolder.getInstance().prefs = prefs;
        widgetRegistry = new WidgetRegistry();

        shortcuts = new ArrayList<>();
        List<ResolveInfo> apps = IconViewFactory.getLaunchableApps(this);
        // The first SHORTCUT_SLOTS apps by label fill the slots in order. With 10 apps, slots 0 to
        // 9 hold them and 10 to 15 hold null, which createIconView turns into empty views.
        for (int i = 0; i < SHORTCUT_SLOTS; i++) {
            AppShortcut app = null;
            if (i < apps.size()) {
                app = new AppShortcut();
                app.packageName = apps.get(i).activityInfo.packageName;
            }
            shortcuts.add(app);
        }

        HomePageBuilder.musicController = new MusicController(this);
        // The music page plays the device's songs, which need the user's leave to read.
        String songsPermission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Runtime permissions exist from API 23 on; before that the manifest grant suffices. The
        // request code 1 is not checked in the callback.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(songsPermission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{songsPermission}, 1);
        }
        homePageBuilder = new HomePageBuilder(this, this, prefs);
        tabViews = new ArrayList();
        pager = new LauncherPager(this);
        pager.setAdapter(new LauncherPageAdapter(this));
        setContentView(pager);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Battery changes are a sticky broadcast, so registering delivers the current state at
        // once and the battery widget refreshes without waiting for the next change.
        registerReceiver(widgetReceiver, filter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so the first result is the songs permission. On a
        // grant the player reloads its songs and names, and the list adapter is told so the new
        // rows show.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MusicPlayerView player = HomePageBuilder.musicController.playerView;
            player.loadSongs();
            player.showNames();
            ((ArrayAdapter) player.songList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; without it the destroyed activity's
        // receiver would leak.
        unregisterReceiver(widgetReceiver);
        super.onDestroy();
    }

    // Every registered weather view reads the store again.
    public static void bindWeatherView() {
        for (WeatherListener view : widgetRegistry.weatherViews) {
            view.onWeatherRefreshed();
        }
    }

    // Hex colour without '#'
    public final String getThemeColor() {
        // Returns the built-in default until a colour has been stored.
        return prefs.getString(R.string.pref_key__theme_color, "F0A30A");
    }

    public final void setThemeColor(String hex) {
        // The colour is stored before the views are told, so views that read getThemeColor while
        // redrawing get the new value.
        prefs.setString(R.string.pref_key__theme_color, hex);
        for (LabelTarget view : widgetRegistry.labelViews) {
            view.setThemeColor(hex);
        }
        if (widgetRegistry.calendarView != null) {
            widgetRegistry.calendarView.colorHex = hex;
            widgetRegistry.calendarView.invalidate();
        }
        if (widgetRegistry.batteryView != null) {
            widgetRegistry.batteryView.colorHex = hex;
            widgetRegistry.batteryView.invalidate();
        }
    }

    public final String getThemeName() {
        return prefs.getString(R.string.pref_key__theme_name, "DEFAULT");
    }

    // The icon pack the shortcut icons are drawn from
    public final String getIconType() {
        return prefs.getString(R.string.pref_key__iconpack_xml_name, "white_appfilter");
    }

    public final Typeface getTypeface() {
        // The font is loaded from assets on first use and cached; setTypeface replaces the cache,
        // so later calls return the new font.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/Alata-Regular.ttf");
        }
        return typeface;
    }

    // A new font reaches every registered label and weather view.
    public final void setTypeface(Typeface newTypeface) {
        typeface = newTypeface;
        for (LabelTarget view : widgetRegistry.labelViews) {
            view.applyTypeface(newTypeface);
        }
        for (WeatherListener view : widgetRegistry.weatherViews) {
            view.applyTypeface(newTypeface);
        }
    }

    public final int getSelectedThemeId() {
        // 0 until a theme has been chosen.
        return prefs.getInt(R.string.pref_key__selected_theme_id, 0);
    }

    public final void setSelectedThemeId(int id) {
        prefs.setInt(R.string.pref_key__selected_theme_id, id);
    }

    // Gesture n (up 1, right 2, long press 3, down 4, left 5) shows top page n.
    public final void performGesture(int n) {
        // n goes straight to the pager as a page index.
        pager.setCurrentItem(n);
    }
}
