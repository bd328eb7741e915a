/*
 * Builds the launcher's home screen views in code: a paged root with a bottom dock and tabs, and a
 * separate widget page holding a clock, weather, a calendar, a battery view, a settings button and
 * a square layer of shortcuts. The constructor stores the context and writes default icon
 * preferences into the shared store. buildHomePage creates the pager, hands this builder to its
 * adapter and places the dock and shortcut icons. buildWidgetPage creates the widgets and assigns
 * the static appLayer. Every size and position is worked out from Launcher.instance screen width,
 * height and margin, and each icon's settings come from createIconConfig. buildHomePage adds
 * shortcuts 5-11 to appLayer, so appLayer must already be set, and buildWidgetPage is where this
 * class sets it.
 */
package app.home.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.google.android.material.appbar.AppBarLayout;

import common.IconConfig;
import common.IconViewFactory;
import common.WeatherData;

import config.Constants;

import pager.LauncherPager;

import launcher.pages.LauncherPageAdapter;

import tabs.PagerTabLayout;

import app.weather.BatteryWidget;
import app.weather.CalendarView;
import app.weather.ClockView;
import app.weather.IndicatorLayout;
import app.weather.ShapeLayout;
import app.weather.WeatherWidget;
import app.weather.WidgetTouchHandler;

// Main class responsible for constructing and configuring the home page layout,
// including app dock, widget page, overlays, and icon configurations
public final class HomePageBuilder {

    // Application context used for view creation
    public final Context context;

    // Root layout for the home page
    public RelativeLayout homePage;

    // Optional layer that receives shortcuts 12-15
    public ShapeLayout overlay;

    // ViewPager used for horizontal page navigation
    public LauncherPager pager;

    // App dock UI element (bottom app indicators)
    public IndicatorLayout dock;

    // Container for the shortcut icons placed on the widget page
    public static RelativeLayout appLayer;

    // Preference store shared with the widgets
    public static WeatherData prefs;

    // Tabs used for page switching
    public PagerTabLayout pageTabs;

    // Not used in this class
    public static androidx.activity.result.ActivityResultLauncher activityLauncher;

    // Holds the shared music player view; set when the launcher starts
    public static music.MusicController musicController;

    // =========================
    // UI CONFIGURATION CONSTANTS
    // =========================

    public final String appListTypeKey = "THEME_APP_LIST_TYPE_SIDE";
    // The app list type read at construction, used by the top pager's adapter
    public String appListType;
    public final int tabCount = 2;
    public final int dockPageIndex = 1;

    public final int reservedPageIndex = 5;
    public final int extraPageIndex = 6;

    public final String accentColor = "F0A30A";
    public final String fontPath = "fonts/Alata-Regular.ttf";
    public final String textColor = "FFFFFF";

    public final int tileSize = 66;
    public final int defaultIndex = -1;
    public final int labelSize = 15;

    public final int padding = 20;

    public final int maxWidth = 100;
    public final int maxHeight = 100;
    public final int minWidth = 55;
    public final int minHeight = 55;

    public final int cornerRadius = 100;
    public final int spacing = 3;

    public final String highlightColor = "F0A30A";

    /**
     * Evaluated as a field initializer, before the constructor body runs, so Launcher.instance
     * must already be set when a builder is created or construction fails with a
     * NullPointerException.
     */
    public final String themeName = Launcher.instance.getThemeName();

    // Color palettes
    public final String[] colorPalette = {"00000000", "ffffff", "F0A30A"};

    public final String[][] colorPairs = {
            {"00000000", "ff0000"}
    };

    // Item collection
    public final ArrayList items = new ArrayList<>();
    public final float shadowRatio = 0.1f;

    /**
     * Each construction writes the defaults below into the store again, replacing whatever those
     * keys held before, and replaces the static prefs reference.
     */
    public HomePageBuilder(Launcher launcher, Launcher hostLauncher, WeatherData preferences) {

        // The launcher activity serves as the Context for every view this builder creates and as
        // the source of the app name stored below.
        context = launcher;
        // prefs is static, so the store given to the newest builder replaces the one any earlier
        // builder set; buildWidgetPage later passes this store to the weather widget.
        prefs = preferences;
        // Copies the current Constants.appListType reference; reassigning the constant afterwards
        // does not change this field.
        appListType = Constants.appListType;

        // Initialize default user preferences
        prefs.setInt(R.string.pref_key__dialog_no, 1);
        // getString resolves against the launcher's current configuration, so the stored name
        // follows the locale in effect at construction.
        prefs.setString(R.string.pref_key__app_name,
                launcher.getString(R.string.app_name));

        prefs.setString(R.string.pref_key__iconpack_xml_name,
                "white_appfilter");

        // Icon color configuration
        prefs.setBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        // White icons and line icons are both marked as tinted and given the same hex color, set
        // the same way for each type.
        prefs.setColor(R.string.pref_key__white_icon_color, "ffffff");

        prefs.setBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        prefs.setColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    // ==========================================
    // ICON CONFIGURATION FACTORY
    // ==========================================
    // Creates a fully configured IconConfig object used for rendering/launching app icons
    public static IconConfig createIconConfig(
            int targetWidth,
            int targetHeight,
            int x,
            int y,
            int alphaValue
    ) {

        // A new IconConfig is made on every call, so no two icons share one. The single alpha
        // argument feeds alpha, backgroundAlpha and iconAlpha; dock icons here pass 75 and page
        // icons pass 65. The 95 percent size and the flags below are the same for every icon.
        // Launcher.instance must be non-null because margin, icon type, typeface and theme color
        // are read from it at call time.
        IconConfig config = new IconConfig();

        // Icon dimensions and layout configuration
        config.width = targetWidth;
        config.height = targetHeight;

        config.margin = Launcher.instance.margin;

        config.widthPercent = 95;
        config.heightPercent = 95;

        config.alpha = alphaValue;
        config.backgroundAlpha = alphaValue;

        // App-level configuration values
        config.iconType = Launcher.instance.getIconType();
        config.iconColor = "FFFFFF";
        config.typeface = Launcher.instance.getTypeface();
        config.themeColor = Launcher.instance.getThemeColor();

        // Icon behavior settings
        config.animated = false;
        // Callers compute x and y against the container they add the icon to, such as the dock
        // height for dock icons.
        config.x = x;            // X position
        config.y = y;            // Y position
        config.iconAlpha = alphaValue;

        config.overlay = null;
        config.enabled = true;
        config.clickable = true;

        return config;
    }

    // ---------------------------
    // BUILD HOME PAGE LAYOUT
    // ---------------------------
    public RelativeLayout buildHomePage() {

        // Each call builds a fresh view tree and reassigns homePage, pager, dock and pageTabs,
        // dropping the references from any earlier call. The root is screen-wide with its parent's
        // height; the frame inside it takes the full screen size, so the pager and the
        // bottom-aligned app bar share one coordinate space.
        homePage = new RelativeLayout(context);

        homePage.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        Launcher.instance.screenWidth,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                )
        );

        // -------------------------
        // MAIN CONTENT FRAME
        // -------------------------
        RelativeLayout frame = new RelativeLayout(context);
        frame.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        Launcher.instance.screenWidth,
                        Launcher.instance.screenHeight
                )
        );

        // A transparent frame lets whatever lies behind the home page show through; the pager, app
        // bar and dock are made transparent the same way.
        frame.setBackgroundColor(Color.TRANSPARENT);
        homePage.addView(frame);


        // -------------------------
        // PAGER SETUP
        // -------------------------
        int pagerHeight =
                Launcher.instance.screenHeight - (Launcher.instance.screenHeight / 9);

        // The pager's height leaves the bottom ninth of the screen free for the app bar: on a 1920
        // pixel tall screen that is 1920 - 213 = 1707 pixels, and the app bar is 213 tall.
        pager = new LauncherPager(context);

        RelativeLayout.LayoutParams pagerParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        pagerHeight
                );

        pager.setLayoutParams(pagerParams);
        pager.setBackgroundColor(Color.TRANSPARENT);
        pager.setId(View.generateViewId());

        // Keeps nearby pages preloaded
        pager.setOffscreenPageLimit(3);

        frame.addView(pager);


        // -------------------------
        // PAGER ADAPTER
        // -------------------------
        LauncherPageAdapter adapter = new LauncherPageAdapter(this);

        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(0);
        pager.setAdapter(adapter);


        // -------------------------
        // APP BAR SETUP
        // -------------------------
        AppBarLayout appbar =
                new AppBarLayout(context);

        // The app bar takes exactly the bottom ninth that the pager leaves free, aligned to the
        // bottom of the frame.
        RelativeLayout.LayoutParams barParams =
                new RelativeLayout.LayoutParams(
                        Launcher.instance.screenWidth,
                        Launcher.instance.screenHeight / 9
                );

        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appbar.setLayoutParams(barParams);
        appbar.setBackgroundColor(Color.TRANSPARENT);

        frame.addView(appbar);


        // -------------------------
        // DOCK (bottom icon area)
        // -------------------------
        dock = new IndicatorLayout(
                context,
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight / 9,
                Launcher.instance.margin,
                Launcher.instance.getThemeColor()
        );

        RelativeLayout.LayoutParams dockParams =
                new RelativeLayout.LayoutParams(
                        Launcher.instance.screenWidth,
                        Launcher.instance.screenHeight / 9
                );

        // The dock is the same size as the app bar that holds it, and it is added before the tabs.
        dock.setLayoutParams(dockParams);
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        dock.setBackgroundColor(Color.TRANSPARENT);
        appbar.addView(dock);
        // Registering the dock makes it reachable through Launcher.widgetRegistry after this
        // method returns.
        Launcher.widgetRegistry.registerView(dock);


        // -------------------------
        // PAGE TABS
        // -------------------------
        pageTabs = new PagerTabLayout(context);

        // The tabs are a tenth of the screen tall and are linked to the pager created above, so
        // they must be set up after the pager exists; the transparent indicator color hides the
        // selection indicator.
        AppBarLayout.LayoutParams tabParams =
                new AppBarLayout.LayoutParams(
                        Launcher.instance.screenWidth,
                        Launcher.instance.screenHeight / 10
                );

        pageTabs.setLayoutParams(tabParams);
        pageTabs.setupWithViewPager(pager);
        appbar.addView(pageTabs);
        pageTabs.setSelectedTabIndicatorColor(Color.TRANSPARENT);

        // ======================================================
        // ICON POSITIONING & APP ICON SETUP (HOME / DOCK UI)
        // ======================================================

        List shortcutList = Launcher.instance.shortcuts;

        // ------------------------------------------------------------
        // BASE LAYOUT CALCULATIONS
        // ------------------------------------------------------------

        int gridUnit = Launcher.instance.screenWidth / 9;        // base icon cell
        // All dock positions come from these values. On a 1080 x 1920 screen: gridUnit is 120,
        // dockCell is 540 / 4 = 135, xOffset is 67 and yOffset is 60. Every division is integer,
        // so remainders are dropped.
        int dockCell = (Launcher.instance.screenWidth / 2) / 4;  // width of one dock slot
        int xOffset = dockCell / 2;           // half a dock slot
        int yOffset = gridUnit / 2;           // half an icon


        // ------------------------------------------------------------
        // DOCK ICON POSITIONS (BOTTOM APP ROW)
        // ------------------------------------------------------------

        int dockBaseX = xOffset - yOffset;

        // Centers a gridUnit icon vertically in the dock, which is a ninth of the screen tall.
        // Example: dockBaseX = 67 - 60 = 7 and dockBaseY = 213 / 2 - 60 = 46, so a 120 pixel icon
        // spans 46 to 166 of the 213 pixel dock.
        int dockBaseY =
                Launcher.instance.screenHeight / 9 / 2 - yOffset;

        // dock was assigned just above, so this block runs on each call.
        if (dock != null) {

            // Shortcut 2
            IconConfig icon0 = createIconConfig(
                    gridUnit,
                    gridUnit,
                    (dockCell / 3),
                    dockBaseY,
                    75
            );
            // From left to right the dock holds shortcuts 2, 3, 0, 1 and 4, then the all-apps
            // button. With the example numbers their x positions are 45, 273, 519, 654, 789 and
            // 924. Shortcuts 2 and 3 pass -1 as the last createIconView argument; 0, 1 and 4 pass
            // 2.
            dock.addView(IconViewFactory.createIconView(shortcutList, 2, icon0, -1));

            // Shortcut 3
            IconConfig icon1 = createIconConfig(
                    gridUnit,
                    gridUnit,
                    dockCell * 2 + (dockBaseX / 2),
                    dockBaseY,
                    75
            );
            dock.addView(IconViewFactory.createIconView(shortcutList, 3, icon1, -1));

            // Pulls the right-hand group left by three times dockBaseX, 21 pixels in the example,
            // which keeps the button at 924 to 1044 inside a 1080 pixel wide screen.
            int systemOffset = dockBaseX * 3;

            // Shortcut 0
            IconConfig icon2 = createIconConfig(
                    gridUnit,
                    gridUnit,
                    dockCell * 4 - systemOffset,
                    dockBaseY,
                    75
            );
            dock.addView(IconViewFactory.createIconView(shortcutList, 0, icon2, 2));

            // Shortcut 1
            IconConfig icon3 = createIconConfig(
                    gridUnit,
                    gridUnit,
                    dockCell * 5 - systemOffset,
                    dockBaseY,
                    75
            );
            dock.addView(IconViewFactory.createIconView(shortcutList, 1, icon3, 2));

            // Shortcut 4
            IconConfig icon4 = createIconConfig(
                    gridUnit,
                    gridUnit,
                    dockCell * 6 - systemOffset,
                    dockBaseY,
                    75
            );
            dock.addView(IconViewFactory.createIconView(shortcutList, 4, icon4, 2));


            // ------------------------------------------------------------
            // ALL APPS BUTTON
            // ------------------------------------------------------------

            ImageView appsButton = new ImageView(context);

            RelativeLayout.LayoutParams btnParams =
                    new RelativeLayout.LayoutParams(gridUnit, gridUnit);

            appsButton.setLayoutParams(btnParams);
            appsButton.setBackgroundColor(Color.TRANSPARENT);

            appsButton.setImageResource(R.drawable.apps);

            // This local padding hides the padding field (20) inside this block, so the button is
            // inset by the launcher margin instead.
            int padding = Launcher.instance.margin;
            appsButton.setPadding(padding, padding, padding, padding);

            appsButton.setX(dockCell * 7 - systemOffset);
            appsButton.setY(dockBaseY);

            // A click on the button goes to a NavClickListener built with this builder and 0; the
            // settings icon on the widget page uses 2.
            dock.addView(appsButton);

            // Click handler for the apps button
            appsButton.setOnClickListener(new NavClickListener(this, 0)
            );
        }


        // =========================
        // ICON GRID IN THE APP LAYER
        // =========================

        // ------------------------------------------------------------
        // BASE LAYOUT CALCULATIONS FOR APP GRID
        // ------------------------------------------------------------

        int grid = Launcher.instance.screenWidth / 8;

        // The grid math targets appLayer, whose side in buildWidgetPage is found the same way
        // (three eighths of the width plus six margins), so centerWidth equals that side. With
        // width 1080, height 1920 and margin 10: grid is 135, centerWidth is 405 + 60 = 465,
        // topStart is 480, colStart is 116 and offset is 67.
        int centerWidth = (grid * 3) + (Launcher.instance.margin * 6);

        int topStart = (Launcher.instance.screenHeight / 4);

        int colStart = (centerWidth / 4);

        int offset = grid / 2;

        // Column 1 (left)
        int col1 = colStart - offset;

        // Column 2 (middle)
        int col2 = (centerWidth / 3);

        // Column 3
        int col3 = (centerWidth / 2) - offset - Launcher.instance.margin;

        // Row alignment offsets
        int rowTop = topStart / 3;
        // Continuing the example: col1 = 116 - 67 = 49, col2 = 465 / 3 = 155, col3 = 232 - 67 - 10
        // = 155, rowTop = 160 and rowMiddle = 93. col2 and col3 match at these numbers, so
        // shortcut 7 sits straight below shortcut 6.
        int rowMiddle = rowTop - offset;


        // ------------------------------------------------------------
        // APP 5
        // ------------------------------------------------------------

        IconConfig icon5 = createIconConfig(
                grid,
                grid,
                col1,
                rowMiddle,
                65
        );

        // In this class appLayer is assigned only in buildWidgetPage; while it is still null this
        // call throws a NullPointerException, so the widget page must be built first. Shortcuts
        // 5-11 use the grid size and alpha 65, and each passes 1 as the last createIconView
        // argument.
        appLayer.addView(IconViewFactory.createIconView(shortcutList, 5, icon5, 1));


        // ------------------------------------------------------------
        // APP 6
        // ------------------------------------------------------------

        IconConfig icon6 = createIconConfig(
                grid,
                grid,
                col2,
                rowTop - grid,
                65
        );

        // Shortcut 6 sits one grid cell above rowTop, at 160 - 135 = 25 in the example.
        appLayer.addView(IconViewFactory.createIconView(shortcutList, 6, icon6, 1));


        // ------------------------------------------------------------
        // APP 7
        // ------------------------------------------------------------

        IconConfig icon7 = createIconConfig(
                grid,
                grid,
                col3,
                rowTop,
                65
        );

        // Shortcut 7 sits at col3 and rowTop, (155, 160) in the example.
        appLayer.addView(IconViewFactory.createIconView(shortcutList, 7, icon7, 1));


        // ------------------------------------------------------------
        // APP 8
        // ------------------------------------------------------------

        IconConfig icon8 = createIconConfig(
                grid,
                grid,
                centerWidth - grid * 2 + grid / 3,
                rowTop + offset,
                65
        );

        // Shortcuts 8 and 9 share x = 465 - 270 + 45 = 240 in the example; 8 sits at rowTop +
        // offset = 227 and 9 at rowMiddle = 93. Their right edge, 240 + 135 = 375, stays inside
        // the 465 pixel layer.
        appLayer.addView(IconViewFactory.createIconView(shortcutList, 8, icon8, 1));


        // ------------------------------------------------------------
        // APP 9
        // ------------------------------------------------------------

        IconConfig icon9 = createIconConfig(
                grid,
                grid,
                centerWidth - grid * 2 + grid / 3,
                rowMiddle,
                65
        );

        appLayer.addView(IconViewFactory.createIconView(shortcutList, 9, icon9, 1));


        // ------------------------------------------------------------
        // APP 10
        // ------------------------------------------------------------

        IconConfig icon10 = createIconConfig(
                grid,
                grid,
                col1,
                rowTop + offset,
                65
        );

        // Shortcut 10 sits at (49, 227), on the same row as shortcut 8 but in the left column.
        appLayer.addView(IconViewFactory.createIconView(shortcutList, 10, icon10, 1));


        // ------------------------------------------------------------
        // APP 11
        // ------------------------------------------------------------

        IconConfig icon11 = createIconConfig(
                grid,
                grid,
                col2,
                rowTop + grid,
                65
        );

        // Shortcut 11 sits at (155, 295) in the example, so its bottom edge of 430 stays inside
        // the 465 pixel layer.
        appLayer.addView(IconViewFactory.createIconView(shortcutList, 11, icon11, 1));

        // =========================
        // ROW ICONS CALCULATION
        // =========================

        int rowBase = Launcher.instance.screenWidth;

        // Base icon size for the row
        int iconBase = (rowBase / 9);

        // Shift that centers an icon inside its slot
        int startX = (rowBase / 2) / 4 / 2 - (iconBase / 2);

        // Vertical base position (used for all row icons)
        int baseY = (Launcher.instance.screenHeight / 4 + Launcher.instance.margin) * 2
                + ((Launcher.instance.screenHeight / 4 + Launcher.instance.margin) / 5);


        // =========================
        // ICON OVERLAY LAYER CHECK
        // =========================

        if (overlay != null) {

            // Icon spacing multiplier (4,5,6,7 positions spread)
            int spacing = (rowBase / 2) / 4;

            // Each icon is positioned using multiples of spacing (4–7 instances)
            // Y position remains constant for all row icons

            // =========================
            // ICON 12
            // =========================
            IconConfig icon12 = createIconConfig(
                    iconBase,
                    iconBase,
                    spacing * 4 - startX,
                    baseY,
                    65
            );

            // This row runs only if overlay has been assigned before this method; otherwise
            // shortcuts 12-15 are never created. With width 1080, height 1920 and margin 10:
            // iconBase is 120, the local spacing (which hides the field of the same name) is 135,
            // startX = 67 - 60 = 7 and baseY = 490 * 2 + 490 / 5 = 1078. The four x positions are
            // 533, 668, 803 and 938, one spacing apart.
            overlay.addView(
                    IconViewFactory.createIconView(
                            shortcutList,
                            12,
                            icon12,
                            2
                    )
            );


            // =========================
            // ICON 13
            // =========================
            IconConfig icon13 = createIconConfig(
                    iconBase,
                    iconBase,
                    spacing * 5 - startX,
                    baseY,
                    65
            );

            overlay.addView(
                    IconViewFactory.createIconView(
                            shortcutList,
                            13,
                            icon13,
                            2
                    )
            );


            // =========================
            // ICON 14
            // =========================
            IconConfig icon14 = createIconConfig(
                    iconBase,
                    iconBase,
                    spacing * 6 - startX,
                    baseY,
                    65
            );

            overlay.addView(
                    IconViewFactory.createIconView(
                            shortcutList,
                            14,
                            icon14,
                            2
                    )
            );


            // =========================
            // ICON 15
            // =========================
            IconConfig icon15 = createIconConfig(
                    iconBase,
                    iconBase,
                    spacing * 7 - startX,
                    baseY,
                    65
            );

            // Last icon of the row; in the example it spans 938 to 1058, inside the 1080 pixel
            // width.
            overlay.addView(
                    IconViewFactory.createIconView(
                            shortcutList,
                            15,
                            icon15,
                            2
                    )
            );
        }

        // Only the root is returned; the pager, dock and tabs stay reachable through the fields
        // assigned above.
        return homePage;
    }


    // ==========================================
    // WIDGET PAGE BUILDER
    // ==========================================
    // Constructs the main widget/launcher dashboard UI (clock, weather, calendar, battery, apps grid)
    public RelativeLayout buildWidgetPage() {

        // Global responsive spacing unit based on screen width
        int base = Launcher.instance.screenWidth / 60;

        // Theme color
        String themeColor = Launcher.instance.getThemeColor();

        // Each call builds a new widget page and reassigns the static appLayer, so buildHomePage
        // fills the layer from the latest call. The root is as tall as the pager (the screen minus
        // a ninth) while shapeLayout inside it is full-screen. Every widget, appLayer and the
        // settings icon are children of shapeLayout, and shapeLayout and each widget are handed to
        // Launcher.widgetRegistry. In the example base is 1080 / 60 = 18.
        RelativeLayout root = new RelativeLayout(context);

        // Main container sized minus bottom dock area
        root.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        Launcher.instance.screenWidth,
                        Launcher.instance.screenHeight - (Launcher.instance.screenHeight / 9)
                )
        );

        root.setBackgroundColor(Color.TRANSPARENT);


        // =========================
        // SHAPE LAYER (BACKGROUND STRUCTURE LAYER)
        // =========================

        ShapeLayout shapeLayout = new ShapeLayout(
                context,
                Launcher.instance.screenWidth,
                Launcher.instance.screenHeight,
                Launcher.instance.margin,
                themeColor
        );

        shapeLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        Launcher.instance.screenWidth,
                        Launcher.instance.screenHeight
                )
        );

        shapeLayout.setBackgroundColor(Color.TRANSPARENT);
        // Registered before its children are added, so the registry holds the same layer that
        // receives the clock, weather, calendar, battery, appLayer and settings views.
        Launcher.widgetRegistry.registerView(shapeLayout);

        root.addView(shapeLayout);


        // =========================
        // CLOCK WIDGET
        // =========================

        int clockWidth = Launcher.instance.screenWidth / 2;
        // The clock is half the width and a tenth of the height, 540 x 192 on a 1080 x 1920
        // screen; its state is set field by field below, with empty texts and attached set to
        // false.
        int clockHeight = Launcher.instance.screenHeight / 10;
        Typeface clockTypeface = Launcher.instance.getTypeface();

        ClockView clock = new ClockView(context);
        clock.hourText = "";
        clock.minuteText = "";
        clock.amPmText = "";
        clock.attached = false;
        clock.context = context;
        clock.calendar = Calendar.getInstance();

        // Drawing setup is skipped for a zero-sized clock
        if (clockWidth != 0 || clockHeight != 0) {
            // The guard uses ||, so setup is skipped only when width and height are both zero; a
            // zero width with a nonzero height still runs it. When skipped, paint, path, typeface
            // and the touch listener stay unset.
            clock.viewWidth = clockWidth;
            clock.typeface = clockTypeface;
            // Example with width 1080: clockWidth 540, timeOffset 13, amPmOffset 6.
            clock.timeOffset = clockWidth / 40;
            clock.amPmOffset = clock.timeOffset / 2;
            clock.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            clock.paint.setStrokeWidth(clock.amPmOffset);
            clock.paint.setStyle(Paint.Style.FILL);
            clock.paint.setColor(Color.WHITE);
            clock.paint.setTypeface(clockTypeface);
            clock.paint.setTextAlign(Paint.Align.LEFT);
            clock.path = new Path();
            // The path is a flat line at half the height, inset by amPmOffset at both ends: from x
            // 6 to 534 at y 96 in the example.
            float lineY = clockHeight / 2.0f;
            clock.path.moveTo(clock.amPmOffset, lineY);
            clock.path.lineTo(clockWidth - clock.amPmOffset, lineY);
            // The touch handler gets the view's own size and 0 as its last argument; the calendar
            // passes 1.
            clock.setOnTouchListener(new WidgetTouchHandler(clock, context, clockWidth, clockHeight, 0));
        }

        clock.setLayoutParams(
                new RelativeLayout.LayoutParams(clockWidth, clockHeight)
        );

        clock.setBackgroundColor(Color.TRANSPARENT);

        // Slight tilt for stylized layout
        clock.setRotation(-15f);

        clock.setY(0);
        // X is 3 * base = 54 in the example, and Y is the top. The -15 degree rotation turns
        // around the view's center by default, so the drawn corners can reach outside these
        // bounds.
        clock.setX(base * 3);

        shapeLayout.addView(clock);
        Launcher.widgetRegistry.clockView = clock;


        // =========================
        // WEATHER WIDGET
        // =========================

        int weatherWidth = (Launcher.instance.screenWidth * 50) / 100;

        // weatherHeight adds a third, a quarter and a thirteenth of the height, 640 + 480 + 147 =
        // 1267 at 1920, but only a seventh of it, 181, is used, both for the widget itself and for
        // its layout params.
        int weatherHeight =
                (Launcher.instance.screenHeight / 3)
                        + (Launcher.instance.screenHeight / 4)
                        + (Launcher.instance.screenHeight / 13);

        WeatherWidget weatherWidget = new WeatherWidget(
                context,
                weatherWidth,
                weatherHeight / 7,
                Launcher.instance.getTypeface(),
                prefs
        );

        weatherWidget.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        weatherWidth,
                        weatherHeight / 7
                )
        );

        weatherWidget.setGravity(Gravity.CENTER);
        weatherWidget.setBackgroundColor(Color.TRANSPARENT);
        weatherWidget.setRotation(-15f);

        weatherWidget.setX(base * 4);
        // Y = 1920 / 30 + 1920 / 50 = 64 + 38 = 102 and X = 4 * base = 72 in the example; it
        // shares the clock's -15 degree tilt.
        weatherWidget.setY((Launcher.instance.screenHeight / 30) + (Launcher.instance.screenHeight / 50));

        shapeLayout.addView(weatherWidget);
        // The weather view goes to the registry through registerWeatherView, while the clock,
        // calendar and battery are stored in registry fields.
        Launcher.widgetRegistry.registerWeatherView(weatherWidget);

        // =========================
        // CALENDAR WIDGET
        // =========================

        int calendarWidth =
                Launcher.instance.screenWidth
                        - Launcher.instance.margin;

        // The calendar is one margin narrower than the screen and a twelfth of its height.
        int calendarBaseHeight = Launcher.instance.screenHeight / 12;

        String calendarThemeColor = Launcher.instance.getThemeColor();
        Typeface calendarTypeface = Launcher.instance.getTypeface();

        CalendarView calendarView = new CalendarView(context);
        // Every label starts empty, so all of them stay empty strings if the setup block below is
        // skipped.
        calendarView.dateNumber = "";
        calendarView.weekdayName = "";
        calendarView.dayLabel1 = "";
        calendarView.dayLabel2 = "";
        calendarView.dayLabel3 = "";
        calendarView.dayLabel4 = "";
        calendarView.dayLabel5 = "";
        calendarView.dayLabel6 = "";
        calendarView.dayLabel7 = "";
        calendarView.attached = false;
        calendarView.context = context;
        calendarView.colorHex = calendarThemeColor;

        // Drawing setup is skipped for a zero-sized calendar
        if (calendarWidth != 0 || calendarBaseHeight != 0) {
            // Same || guard as the clock: setup is skipped only when both sizes are zero.
            calendarView.viewWidth = calendarWidth;
            calendarView.viewHeight = calendarBaseHeight;
            calendarView.typeface = calendarTypeface;
            // Example with width 1080 and margin 10: calendarWidth 1070, columnWidth 133. With
            // height 1920: calendarBaseHeight 160, baselineY 80, textOffset 26.
            calendarView.columnWidth = calendarWidth / 8;
            calendarView.baselineY = calendarBaseHeight / 2;
            calendarView.textOffset = calendarBaseHeight / 6;
            calendarView.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            calendarView.strokePaint.setStrokeWidth(5.0f);
            calendarView.strokePaint.setTypeface(calendarTypeface);
            calendarView.strokePaint.setTextAlign(Paint.Align.CENTER);
            // strokePaint's text size is a twenty-fifth of the width, 1070 / 25 = 42 in the
            // example, worked out in integer math.
            calendarView.strokePaint.setTextSize(calendarWidth / 25);
            // textPaint is created with its default text size and is used here only to measure the
            // labels, so the cut-off widths below are measured at that size rather than
            // strokePaint's.
            calendarView.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            calendarView.path = new Path();

            // Day names with a capitalized first letter
            calendarView.dayLabel1 = context.getResources().getString(R.string.mon);
            // Only the first character is capitalized; an empty resource string would make
            // substring(0, 1) throw StringIndexOutOfBoundsException. The label is then cut with an
            // ellipsis to fit columnWidth, 133 pixels in the example.
            calendarView.dayLabel1 = calendarView.dayLabel1.substring(0, 1).toUpperCase() + calendarView.dayLabel1.substring(1);
            calendarView.dayLabel1 = TextUtils.ellipsize(calendarView.dayLabel1, calendarView.textPaint, calendarView.columnWidth, TextUtils.TruncateAt.END).toString();

            calendarView.dayLabel2 = context.getResources().getString(R.string.tue);
            calendarView.dayLabel2 = calendarView.dayLabel2.substring(0, 1).toUpperCase() + calendarView.dayLabel2.substring(1);
            calendarView.dayLabel2 = TextUtils.ellipsize(calendarView.dayLabel2, calendarView.textPaint, calendarView.columnWidth, TextUtils.TruncateAt.END).toString();

            calendarView.dayLabel3 = context.getResources().getString(R.string.wed);
            calendarView.dayLabel3 = calendarView.dayLabel3.substring(0, 1).toUpperCase() + calendarView.dayLabel3.substring(1);
            calendarView.dayLabel3 = TextUtils.ellipsize(calendarView.dayLabel3, calendarView.textPaint, calendarView.columnWidth, TextUtils.TruncateAt.END).toString();

            calendarView.dayLabel4 = context.getResources().getString(R.string.thu);
            calendarView.dayLabel4 = calendarView.dayLabel4.substring(0, 1).toUpperCase() + calendarView.dayLabel4.substring(1);
            calendarView.dayLabel4 = TextUtils.ellipsize(calendarView.dayLabel4, calendarView.textPaint, calendarView.columnWidth, TextUtils.TruncateAt.END).toString();

            calendarView.dayLabel5 = context.getResources().getString(R.string.fri);
            calendarView.dayLabel5 = calendarView.dayLabel5.substring(0, 1).toUpperCase() + calendarView.dayLabel5.substring(1);
            calendarView.dayLabel5 = TextUtils.ellipsize(calendarView.dayLabel5, calendarView.textPaint, calendarView.columnWidth, TextUtils.TruncateAt.END).toString();

            calendarView.dayLabel6 = context.getResources().getString(R.string.sat);
            calendarView.dayLabel6 = calendarView.dayLabel6.substring(0, 1).toUpperCase() + calendarView.dayLabel6.substring(1);
            // The sat and sun labels may take only 60 percent of a column, about 79.8 pixels in
            // the example, so they are cut sooner than the other five.
            calendarView.dayLabel6 = TextUtils.ellipsize(calendarView.dayLabel6, calendarView.textPaint, calendarView.columnWidth * 0.6f, TextUtils.TruncateAt.END).toString();

            calendarView.dayLabel7 = context.getResources().getString(R.string.sun);
            calendarView.dayLabel7 = calendarView.dayLabel7.substring(0, 1).toUpperCase() + calendarView.dayLabel7.substring(1);
            calendarView.dayLabel7 = TextUtils.ellipsize(calendarView.dayLabel7, calendarView.textPaint, calendarView.columnWidth * 0.6f, TextUtils.TruncateAt.END).toString();

            // The touch handler gets the calendar's size and 1 as its last argument.
            calendarView.setOnTouchListener(new WidgetTouchHandler(calendarView, context, calendarWidth, calendarBaseHeight, 1));
        }

        RelativeLayout.LayoutParams calendarParams =
                new RelativeLayout.LayoutParams(
                        calendarWidth,
                        calendarBaseHeight
                );

        calendarView.setLayoutParams(calendarParams);
        // The rule is added to the same params object the view now holds, so it is already there
        // at the first layout pass.
        calendarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        calendarView.setBackgroundColor(Color.TRANSPARENT);
        // The top edge is at half the screen height, 960 in the example; the view is nearly
        // full-width and tilted 18 degrees.
        calendarView.setY(Launcher.instance.screenHeight / 2);

        // Slight tilt for consistent UI style
        calendarView.setRotation(-18f);
        shapeLayout.addView(calendarView);
        Launcher.widgetRegistry.calendarView = calendarView;

        // =========================
        // BATTERY WIDGET
        // =========================

        int batterySize =
                (Launcher.instance.screenWidth / 4) + Launcher.instance.margin;

        // A square one quarter of the width plus one margin: 270 + 10 = 280 in the example.
        BatteryWidget batteryWidget = new BatteryWidget(
                batterySize,
                batterySize,
                context,
                Launcher.instance.getTypeface(),
                Launcher.instance.getThemeColor()
        );

        batteryWidget.setLayoutParams(
                new RelativeLayout.LayoutParams(batterySize, batterySize)
        );

        batteryWidget.setBackgroundColor(Color.TRANSPARENT);

        batteryWidget.setX(Launcher.instance.margin);

        // Y = 960 + 384 - 30 = 1314 and X is one margin in the example, so the square spans 1314
        // to 1594 vertically.
        int batteryY =
                (Launcher.instance.screenHeight / 2 + Launcher.instance.screenHeight / 5)
                        - (Launcher.instance.margin * 3);

        batteryWidget.setY(batteryY);
        Launcher.widgetRegistry.batteryView = batteryWidget;
        shapeLayout.addView(batteryWidget);

        // =========================
        // MINI APP LAYER SIZE CALCULATION
        // =========================

        // Grid uses 3/8 of screen width for structure
        int gridWidth =
                (Launcher.instance.screenWidth / 8) * 3;

        // Base tile size scaled from grid
        int appLayerSize =
                gridWidth + 6 * Launcher.instance.margin;

        // Small screen-relative offset
        int xOffset =
                Launcher.instance.screenWidth / 60;

        // Space kept between the app layer and the bottom of the page
        int bottomPadding =
                (Launcher.instance.screenHeight / 4)
                        + xOffset;

        // Example: gridWidth is 405, appLayerSize is 465, xOffset is 18, bottomPadding is 498 and
        // yOffset = 1920 - 213 - 498 = 1209.
        int yOffset =
                Launcher.instance.screenHeight
                        - Launcher.instance.screenHeight / 9
                        - bottomPadding;

        // =========================
        // APP LAYER (container for shortcuts 5-11)
        // =========================

        appLayer = new RelativeLayout(context);

        // The square layer has the same side as centerWidth in buildHomePage, so the shortcut
        // coordinates worked out there fit inside it.
        RelativeLayout.LayoutParams appLayerParams =
                new RelativeLayout.LayoutParams(
                        appLayerSize,
                        appLayerSize
                );

        appLayer.setLayoutParams(appLayerParams);
        // The X set next subtracts and then adds the margin, so it equals screenWidth -
        // appLayerSize, 615 in the example, with the right edge on the screen edge. Y is 1209 - 30
        // = 1179, so the layer ends at 1644, above the 1707 pixel root height.
        appLayer.setBackgroundColor(Color.TRANSPARENT);

        // Right aligned with offset adjustment for edges
        appLayer.setX(
                Launcher.instance.screenWidth
                        - appLayerSize
                        - Launcher.instance.margin
                        + Launcher.instance.margin
        );

        // Bottom aligned placement
        appLayer.setY(yOffset - (Launcher.instance.margin * 3));

        // This static layer, placed in shapeLayout, is the container buildHomePage fills with
        // shortcuts 5-11.
        shapeLayout.addView(appLayer);


        // =========================
        // SETTINGS ICON
        // =========================

        ImageView settingsIcon = new ImageView(context);

        // The settings icon is a square one eighth of the width, 135 pixels in the example.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        Launcher.instance.screenWidth / 8,
                        Launcher.instance.screenWidth / 8
                );

        settingsIcon.setLayoutParams(params);
        // Added to the params object after it is set on the view; the view holds that same object,
        // so the rule is in place at the first layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        settingsIcon.setBackgroundColor(Color.TRANSPARENT);
        settingsIcon.setImageResource(R.drawable.settings);

        // The negative translation moves the icon base * 2 = 36 pixels left of the right edge. Y
        // is 1920 / 60 = 32, and padding of base = 18 on each side shrinks the drawable inside its
        // 135 pixel box.
        settingsIcon.setX(-base * 2);

        settingsIcon.setY(Launcher.instance.screenHeight / 60);

        settingsIcon.setPadding(base, base, base, base);

        shapeLayout.addView(settingsIcon);

        // Click handler for the settings icon
        settingsIcon.setOnClickListener(
                new NavClickListener(this, 2)
        );

        // Only root is returned; appLayer and the registered widgets stay reachable through the
        // static field and Launcher.widgetRegistry.
        return root;
    }
}
