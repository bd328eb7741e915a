/*
 * Handles touch and gestures for the four widget views, branching on a mode number given at
 * construction. handleTouch acts on a press inside the view's area: it records the x position on
 * the view and opens a clock, calendar or weather app. bindView sends a bind request for the clock
 * or calendar, or asks Launcher to bind the weather view. The swipe and long-press handlers pass a
 * gesture number to Launcher.instance. The layout passed in must be the type that matches mode,
 * because every branch casts it.
 */
package app.weather;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import java.util.LinkedHashMap;
import java.util.Map;

import common.AppPrefsHolder;
import common.AppShortcut;
import common.BaseTouchAction;
import common.IconViewFactory;
import common.WidgetKey;

public final class WidgetTouchHandler extends BaseTouchAction {

    /** Render mode: 0=Clock, 1=Calendar, 2=Weather forecast, else current weather. */
    public final int mode;
    /**
     * The view this handler serves. Its runtime type must agree with mode, or the casts below
     * throw ClassCastException.
     */
    public final RelativeLayout layout;
    /**
     * Size of the accepted touch area, in the same pixel units as MotionEvent coordinates.
     */
    public final int width;
    public final int height;

    public WidgetTouchHandler(RelativeLayout layout, Context context, int width, int height, int mode) {
        super(context);
        this.mode = mode;
        this.layout = layout;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void bindView() {
        switch (mode) {
            case 0:
                ((ClockView) layout).getClass();
                IconViewFactory.sendAction(new WidgetKey().forWidget("CLOCK"), "BIND_VIEW");
                return;
            case 1:
                ((CalendarView) layout).getClass();
                IconViewFactory.sendAction(new WidgetKey().forWidget("CALENDER"), "BIND_VIEW");
                return;
            case 2:
                ((WeatherForecastView) layout).getClass();
                // getClass on Launcher.instance throws NullPointerException before the static bind
                // call if no instance is set.
                Launcher.instance.getClass();
                Launcher.bindWeatherView();
                return;
            default:
                ((CurrentWeatherView) layout).getClass();
                Launcher.instance.getClass();
                Launcher.bindWeatherView();
        }
    }

    @Override
    public final void onUpSwipe() {
        // Every branch makes the same call, so the gesture number does not depend on mode: up is
        // 1, down 4, left 5, right 2 and long press 3.
        switch (mode) {
            case 0:
                Launcher.instance.performGesture(1);
                return;
            case 1:
                Launcher.instance.performGesture(1);
                return;
            case 2:
                Launcher.instance.performGesture(1);
                return;
            default:
                Launcher.instance.performGesture(1);
        }
    }

    @Override
    public final void onDownSwipe() {
        switch (mode) {
            case 0:
                Launcher.instance.performGesture(4);
                return;
            case 1:
                Launcher.instance.performGesture(4);
                return;
            case 2:
                Launcher.instance.performGesture(4);
                return;
            default:
                Launcher.instance.performGesture(4);
        }
    }

    @Override
    public final void onLeftSwipe() {
        switch (mode) {
            case 0:
                Launcher.instance.performGesture(5);
                return;
            case 1:
                Launcher.instance.performGesture(5);
                return;
            case 2:
                Launcher.instance.performGesture(5);
                return;
            default:
                Launcher.instance.performGesture(5);
        }
    }

    @Override
    public final void onRightSwipe() {
        switch (mode) {
            case 0:
                Launcher.instance.performGesture(2);
                return;
            case 1:
                Launcher.instance.performGesture(2);
                return;
            case 2:
                Launcher.instance.performGesture(2);
                return;
            default:
                Launcher.instance.performGesture(2);
        }
    }

    @Override
    public final void onLongPress() {
        switch (mode) {
            case 0:
                Launcher.instance.performGesture(3);
                return;
            case 1:
                Launcher.instance.performGesture(3);
                return;
            case 2:
                Launcher.instance.performGesture(3);
                return;
            default:
                Launcher.instance.performGesture(3);
        }
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        switch (mode) {
            case 0:
                // Acts only on ACTION_DOWN. Every other action returns without effect.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return;
                }
                ClockView clockView = (ClockView) layout;
                // Stores the press position on the view so that its touchX holds the last tap.
                clockView.touchX = event.getX();
                // Only the top three quarters of the clock respond, so at height 400 a press at y
                // 310 is ignored. Edge pixels are excluded because the comparisons are strict.
                if (clockView.touchX > 0.0f && clockView.touchX < width && event.getY() > 0.0f && event.getY() < height * 3 / 4.0f) {
                    // A saved package preference takes precedence over the system alarm screen. A
                    // missing package key falls back to an empty string.
                    if (AppPrefsHolder.getInstance().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false)) {
                        IconViewFactory.launchApp(AppPrefsHolder.getInstance().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                        return;
                    }
                    Context clockContext = clockView.context;
                    Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started through a
                    // Context that may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starting only after resolveActivity finds a handler avoids
                    // ActivityNotFoundException; with no alarm app the tap does nothing.
                    if (clockContext.getPackageManager().resolveActivity(intent, 0) != null) {
                        clockContext.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return;
                }
                CalendarView calendarView = (CalendarView) layout;
                calendarView.touchX = event.getX();
                if (calendarView.touchX > 0.0f && calendarView.touchX < width && event.getY() > 0.0f && event.getY() < height) {
                    if (AppPrefsHolder.getInstance().prefs.getBoolean(R.string.pref_key__is_default_calender_changed, false)) {
                        IconViewFactory.launchApp(AppPrefsHolder.getInstance().prefs.getString(R.string.pref_key__default_calender_activity_pkg, ""));
                        return;
                    }
                    // LinkedHashMap keeps insertion order, so the packages are tried top to bottom
                    // and the first one that is installed is launched.
                    LinkedHashMap<String, String> calendarPackages = new LinkedHashMap<>();
                    calendarPackages.put("com.google.android.calendar", "Calendar");
                    calendarPackages.put("com.android.calendar", "Calendar");
                    calendarPackages.put("com.samsung.android.calendar", "Calendar");
                    calendarPackages.put("com.bbk.calendar", "Calendar");
                    calendarPackages.put("com.xiaomi.calendar", "Calendar");
                    try {
                        // The outer catch covers failures before the loop, such as
                        // Launcher.instance being null, and ends the tap without effect.
                        PackageManager pm = Launcher.instance.getPackageManager();
                        for (Map.Entry<String, String> entry : calendarPackages.entrySet()) {
                            String pkg = entry.getKey();
                            try {
                                // getPackageInfo throws NameNotFoundException for a package that
                                // is not installed, which moves on to the next entry. Any other
                                // exception stops the search.
                                pm.getPackageInfo(pkg, 0);
                                AppShortcut item = new AppShortcut();
                                item.packageName = pkg;
                                IconViewFactory.launchApp(item, null);
                                return;
                            } catch (PackageManager.NameNotFoundException ignored) {
                            } catch (Exception ignored2) {
                                return;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 2:
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return;
                }
                WeatherForecastView weatherForecastView = (WeatherForecastView) layout;
                weatherForecastView.touchX = event.getX();
                if (weatherForecastView.touchX > 0.0f && weatherForecastView.touchX < width && event.getY() > 0.0f && event.getY() < height) {
                    // Both weather modes open the weather app on a press anywhere inside the full
                    // width and height.
                    IconViewFactory.openWeatherApp();
                    return;
                }
                return;
            default:
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return;
                }
                CurrentWeatherView currentWeatherView = (CurrentWeatherView) layout;
                currentWeatherView.touchX = event.getX();
                if (currentWeatherView.touchX > 0.0f && currentWeatherView.touchX < width && event.getY() > 0.0f && event.getY() < height) {
                    IconViewFactory.openWeatherApp();
                }
        }
    }
}
