/*
 * Runs the launcher's clock, calendar, battery and weather widgets under Robolectric. It checks
 * what they show, when they redraw, which app or screen a tap opens, and which pager page a swipe
 * or long press selects. Most tests start the launcher through FakeApps and drive it with
 * broadcasts, store values and Touches gestures. They then read the widgets back from
 * Launcher.widgetRegistry. The helpers flush the main looper after broadcasts, make intents
 * resolve to another app, and find a weather view by class.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.lwsipl.elegantlauncher.FakeApps;
import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import common.AppPrefsHolder;
import common.IconViewFactory;
import common.Touches;
import common.WeatherData;
import pager.LauncherPager;
import weather.WeatherListener;

// The clock, calendar, battery and weather widgets on the started Launcher, at 1080x1920 px.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WidgetsTest {

    /**
     * Idling the main looper runs the receivers before the caller checks anything.
     */
    private static void broadcast(Launcher launcher, String action) {
        launcher.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the given action resolve to an activity of another app.
    private static void handle(Launcher launcher, String action) {
        // Registering this info for the intent makes the package manager return an activity for
        // it, so the launcher has something to start.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.system";
        info.activityInfo.name = "org.example.system.Screen";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    private static <T> T weatherView(Class<T> type) {
        // Returns the first registered weather view of the given type. If none is registered, the
        // test fails with the type as the message.
        for (WeatherListener view : Launcher.widgetRegistry.weatherViews) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError(type);
    }

    private static String format(String pattern) {
        // Uses the English locale, because the day names the tests compare against are English.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    @Test
    public void clockShowsTimeAfterAttachAndOnEachTick() {
        Launcher launcher = FakeApps.start();
        ClockView clock = Launcher.widgetRegistry.clockView;
        // The minute is already shown right after start, before any tick.
        assertEquals(DateFormat.format("mm", System.currentTimeMillis()), clock.minuteText);
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        // Advancing 61 minutes changes both hour and minute, so text left over from before the
        // tick would fail the checks.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61));
        broadcast(launcher, Intent.ACTION_TIME_TICK);
        assertEquals(DateFormat.format("HH", System.currentTimeMillis()), clock.hourText);
        assertEquals(DateFormat.format("mm", System.currentTimeMillis()), clock.minuteText);
        // In 24-hour mode the hour runs from 00 to 23 and there is no AM/PM text.
        assertEquals("", clock.amPmText);
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "12");
        broadcast(launcher, Intent.ACTION_TIME_TICK);
        assertEquals(DateFormat.format("hh", System.currentTimeMillis()), clock.hourText);
        // The 12/24 setting is read again on the next tick. In 12-hour mode, the AM/PM marker
        // follows a single space.
        assertEquals(" " + DateFormat.format("aa", System.currentTimeMillis()), clock.amPmText);
    }

    @Test
    public void eachWidgetRedrawsWhenItsFirstValuesLoad() {
        // setup runs the activity through to resume, so the widgets are attached before the
        // checks.
        Robolectric.buildActivity(Launcher.class).setup();
        View[] widgets = {Launcher.widgetRegistry.clockView, Launcher.widgetRegistry.calendarView, Launcher.widgetRegistry.batteryView,
                weatherView(WeatherWidget.class), weatherView(CurrentWeatherView.class), weatherView(WeatherForecastView.class)};
        for (View widget : widgets) {
            assertTrue(widget.isAttachedToWindow());
            // Flags are cleared after attach, so only later redraws count, such as those when the
            // first values load.
            shadowOf(widget).clearWasInvalidated();
        }
        // Each widget must invalidate within 400 ms of main-looper time. The widget's toString
        // names any that didn't.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        for (View widget : widgets) {
            assertTrue(widget.toString(), shadowOf(widget).wasInvalidated());
        }
    }

    @Test
    public void calendarShowsTodayAndFollowsDateChange() {
        Launcher launcher = FakeApps.start();
        CalendarView calendar = Launcher.widgetRegistry.calendarView;
        assertEquals("Mon", calendar.dayLabel1);
        assertEquals("Sun", calendar.dayLabel7);
        // The second pass checks the widget after the clock moves one day and the date-change
        // broadcast arrives.
        for (int day = 0; day < 2; day++) {
            assertEquals(format("dd"), calendar.dateNumber);
            // Monday is column 1, Sunday column 7
            assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1, calendar.todayIndex);
            ShadowSystemClock.advanceBy(Duration.ofDays(1));
            broadcast(launcher, Intent.ACTION_DATE_CHANGED);
        }
    }

    @Test
    public void batteryShowsLevelAndFollowsChanges() {
        Launcher launcher = FakeApps.start();
        BatteryManager manager = (BatteryManager) launcher.getSystemService(Context.BATTERY_SERVICE);
        // The shadow's capacity is the level the widget must show once ACTION_BATTERY_CHANGED
        // arrives.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 37);
        broadcast(launcher, Intent.ACTION_BATTERY_CHANGED);
        BatteryWidget battery = Launcher.widgetRegistry.batteryView;
        assertEquals("37%", battery.percentText);
        // 37% of 360 degrees is 133.2. The exact 133 with zero tolerance shows the angle is kept
        // in whole degrees here.
        assertEquals(133f, battery.sweepAngle, 0f);
    }

    @Test
    public void weatherViewsShowTheStoreAndRedrawOnRefresh() {
        FakeApps.start();
        WeatherData prefs = AppPrefsHolder.getInstance().prefs;
        // Values are stored in Celsius and shown in the stored unit. 21 gives 70°F (69.8,
        // rounded), the range 24 to 17 gives 75-63, and day 1's 25 to 15 gives 77-59.
        prefs.setInt(R.string.pref_key__temperature, 21);
        prefs.setString(R.string.pref_key__temp_unit, "F");
        prefs.setString(R.string.pref_key__temp_condition, "Rain");
        prefs.setInt(R.string.pref_key__temp_max, 24);
        prefs.setInt(R.string.pref_key__temp_min, 17);
        prefs.setInt(R.string.pref_key__day1_high, 25);
        prefs.setInt(R.string.pref_key__day1_low, 15);
        // Day 4 has no low stored, so it reads as 0, which shows as 32°F.
        prefs.setInt(R.string.pref_key__day4_high, 30);
        // bindWeatherView is called after each batch of store changes and before the views are
        // read.
        Launcher.bindWeatherView();
        CurrentWeatherView current = weatherView(CurrentWeatherView.class);
        assertEquals("70°F", current.tempText);
        assertEquals("Rain", current.conditionText);
        assertEquals("75-63°F", current.rangeText);
        WeatherForecastView forecast = weatherView(WeatherForecastView.class);
        assertEquals("77-59°F", forecast.range1);
        assertEquals("86-32°F", forecast.range4);
        assertEquals(IconViewFactory.getDayName(1), forecast.dayLabel1);
        WeatherWidget widget = weatherView(WeatherWidget.class);
        assertEquals("70°F", widget.temperatureText);
        assertEquals(prefs.getDateText(), widget.dateText);
        // Switching to C and binding again shows the stored Celsius values without conversion.
        prefs.setString(R.string.pref_key__temp_unit, "C");
        Launcher.bindWeatherView();
        assertEquals("21°C", widget.temperatureText);
        assertEquals("25-15°C", forecast.range1);
        assertEquals("24-17°C", current.rangeText);
    }

    @Test
    public void themeColourReachesBackgroundDockAndWidgets() {
        Launcher launcher = FakeApps.start();
        // The last ShapeLayout among the label views is taken as the background. If there were
        // none, it would stay null and the first check would fail.
        ShapeLayout background = null;
        for (Object view : Launcher.widgetRegistry.labelViews) {
            if (view instanceof ShapeLayout) {
                background = (ShapeLayout) view;
            }
        }
        // F0A30A is the colour the freshly started launcher shows.
        assertEquals("F0A30A", background.colorHex);
        // A single setThemeColor call must reach the stored colour, the background, the dock, the
        // calendar and the battery.
        launcher.setThemeColor("00FF00");
        assertEquals("00FF00", launcher.getThemeColor());
        assertEquals("00FF00", background.colorHex);
        assertEquals("00FF00", launcher.homePageBuilder.dock.colorHex);
        assertEquals("00FF00", Launcher.widgetRegistry.calendarView.colorHex);
        assertEquals("00FF00", Launcher.widgetRegistry.batteryView.colorHex);
    }

    @Test
    public void tapsOpenTheChosenAppElseTheSystemScreen() {
        // Two calendar packages are installed, but a calendar tap must start only
        // com.android.calendar. org.example.alpha is installed for the chosen-clock case at the
        // end.
        FakeApps.install("org.example.alpha", "com.android.calendar", "com.samsung.android.calendar");
        Launcher launcher = FakeApps.start();
        // With no app chosen, the clock falls back to the alarm screen and the battery to the
        // power usage screen, so both actions must resolve.
        handle(launcher, "android.intent.action.SHOW_ALARMS");
        handle(launcher, "android.intent.action.POWER_USAGE_SUMMARY");
        ClockView clock = Launcher.widgetRegistry.clockView;
        CalendarView calendar = Launcher.widgetRegistry.calendarView;
        BatteryWidget battery = Launcher.widgetRegistry.batteryView;
        Touches.tap(clock, 10, 10);
        assertEquals("android.intent.action.SHOW_ALARMS", FakeApps.nextStarted());
        Touches.tap(calendar, 10, 10);
        assertEquals("com.android.calendar", FakeApps.nextStarted());
        // The null check shows the calendar tap started exactly one thing.
        assertNull(FakeApps.nextStarted());
        // x 200 lies inside the battery's tap area, the right three quarters.
        Touches.tap(battery, 200, 10);
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", FakeApps.nextStarted());
        WeatherData prefs = AppPrefsHolder.getInstance().prefs;
        // Once a clock app is chosen in the store, a tap opens that app instead of the alarm
        // screen.
        prefs.setBoolean(R.string.pref_key__is_default_clock_changed, true);
        prefs.setString(R.string.pref_key__default_clock_activity_pkg, "org.example.alpha");
        Touches.tap(clock, 10, 10);
        assertEquals("org.example.alpha", FakeApps.nextStarted());
    }

    @Test
    public void weatherTapsOpenAWeatherSearchWhenOneResolves() {
        Launcher launcher = FakeApps.start();
        Touches.tap(weatherView(WeatherForecastView.class), 10, 10);
        // With nothing to handle a web search, the tap starts nothing.
        assertNull(FakeApps.nextStarted());
        handle(launcher, Intent.ACTION_WEB_SEARCH);
        // Once a web search resolves, all three weather views start the same search.
        for (Class<? extends View> type : new Class[]{WeatherForecastView.class, CurrentWeatherView.class, WeatherWidget.class}) {
            Touches.tap(weatherView(type), 10, 10);
            assertEquals(Intent.ACTION_WEB_SEARCH, FakeApps.nextStarted());
        }
    }

    @Test
    public void doubleTapLetsTheUserPickTheWidgetsApp() {
        FakeApps.install("org.example.alpha", "org.example.beta");
        FakeApps.start();
        View[] widgets = {Launcher.widgetRegistry.clockView, Launcher.widgetRegistry.calendarView, Launcher.widgetRegistry.batteryView};
        // For each widget, these are the key for the flag saying its app was changed and the key
        // holding the chosen package.
        int[][] keys = {
                {R.string.pref_key__is_default_clock_changed, R.string.pref_key__default_clock_activity_pkg},
                {R.string.pref_key__is_default_calender_changed, R.string.pref_key__default_calender_activity_pkg},
                {R.string.pref_key__is_default_battery_changed, R.string.pref_key__default_battery_activity_pkg}};
        WeatherData prefs = AppPrefsHolder.getInstance().prefs;
        for (int i = 0; i < widgets.length; i++) {
            Touches.doubleTap(widgets[i], 200, 10);
            // Item 1 of the chooser must be org.example.beta. Picking it sets the flag and stores
            // the package, and the next plain tap starts that app.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertTrue(prefs.getBoolean(keys[i][0], false));
            assertEquals("org.example.beta", prefs.getString(keys[i][1], ""));
            Touches.tap(widgets[i], 200, 10);
            assertEquals("org.example.beta", FakeApps.nextStarted());
        }
    }

    @Test
    public void swipesAndLongPressOnEachWidgetOpenPages12453() {
        Launcher launcher = FakeApps.start();
        // A top pager of six pages shows which page each gesture asks for.
        launcher.pager = new LauncherPager(launcher);
        launcher.pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 6;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        View[] widgets = {Launcher.widgetRegistry.clockView, Launcher.widgetRegistry.calendarView, Launcher.widgetRegistry.batteryView,
                weatherView(WeatherWidget.class), weatherView(CurrentWeatherView.class), weatherView(WeatherForecastView.class)};
        // Each fling moves 300 px from (400, 400): up gives page 1, right gives 2, down gives 4
        // and left gives 5. A long press gives 3. Each gesture must land on its own page, whatever
        // page the previous gesture left.
        float[][] moves = {{0, -300}, {300, 0}, {0, 300}, {-300, 0}};
        int[] pages = {1, 2, 4, 5};
        for (View widget : widgets) {
            for (int i = 0; i < moves.length; i++) {
                Touches.fling(widget, 400, 400, moves[i][0], moves[i][1]);
                // The widget's toString names the widget whose gesture went to the wrong page.
                assertEquals(widget.toString(), pages[i], launcher.pager.getCurrentItem());
            }
            Touches.longPress(widget, 400, 400);
            assertEquals(3, launcher.pager.getCurrentItem());
        }
    }

    @Test
    public void tapAreasEndAtTheirEdges() {
        FakeApps.start();
        ClockView clock = Launcher.widgetRegistry.clockView;
        BatteryWidget battery = Launcher.widgetRegistry.batteryView;
        WeatherData prefs = AppPrefsHolder.getInstance().prefs;
        // With chosen apps set, a hit starts org.example.alpha, so FakeApps.nextStarted tells hits
        // from misses. Installing the app after the store writes is enough, because the taps come
        // later.
        prefs.setBoolean(R.string.pref_key__is_default_clock_changed, true);
        prefs.setString(R.string.pref_key__default_clock_activity_pkg, "org.example.alpha");
        prefs.setBoolean(R.string.pref_key__is_default_battery_changed, true);
        prefs.setString(R.string.pref_key__default_battery_activity_pkg, "org.example.alpha");
        FakeApps.install("org.example.alpha");
        // Clock 540 x 192: taps count in the top three quarters (y < 144), strictly inside.
        float[][] clockMisses = {{0, 10}, {540, 10}, {10, 0}, {10, 144}};
        // Both edges of each range miss: x 0 and 540, y 0 and 144.
        for (float[] p : clockMisses) {
            Touches.tap(clock, p[0], p[1]);
        }
        assertNull(FakeApps.nextStarted());
        // y 143, just inside the top three quarters, is a hit.
        Touches.tap(clock, 10, 143);
        assertEquals("org.example.alpha", FakeApps.nextStarted());
        // Battery 280 x 280: only the right three quarters (x > 70) count.
        Touches.tap(battery, 70, 10);
        Touches.tap(battery, 280, 10);
        assertNull(FakeApps.nextStarted());
        // x 70 and the right edge at 280 both missed, and 71 is the first x that hits.
        Touches.tap(battery, 71, 10);
        assertEquals("org.example.alpha", FakeApps.nextStarted());
    }

    @Test
    public void temperatureConversionAndDayNames() {
        // Converts Celsius to Fahrenheit: 0 gives 32, 100 gives 212, -40 stays -40 where the
        // scales meet, and 21 gives 70 (69.8, rounded).
        assertEquals(32, IconViewFactory.convertTemperature(0));
        assertEquals(212, IconViewFactory.convertTemperature(100));
        assertEquals(-40, IconViewFactory.convertTemperature(-40));
        assertEquals(70, IconViewFactory.convertTemperature(21));
        assertEquals(format("EEE"), IconViewFactory.getDayName(0));
        // Day offsets wrap by week, so 7 days ahead names the same day as today.
        assertEquals(IconViewFactory.getDayName(0), IconViewFactory.getDayName(7));
        // Tomorrow's name comes from a calendar moved one day ahead, and it must differ from
        // today's.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(new SimpleDateFormat("EEE", Locale.ENGLISH).format(tomorrow.getTime()), IconViewFactory.getDayName(1));
        assertFalse(IconViewFactory.getDayName(1).equals(IconViewFactory.getDayName(0)));
    }
}
