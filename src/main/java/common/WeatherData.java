/*
 * Wraps one SharedPreferences file in getters and setters keyed by string resource ids, each
 * resolved to its text on every call. Setters use apply, so a getter sees a write at once and the
 * write reaches disk later. Weather values are stored in Celsius; getTempRange converts them for
 * display, and the other getters return them as stored.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lwsipl.elegantlauncher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The settings store. Keys are R.string.pref_key__* resource ids; the key saved is the resource's
 * value. The weather the widgets show is read from the same store.
 */
public final class WeatherData {
    public final Context context;
    public final SharedPreferences preferences;

    public WeatherData(Context context) {
        this.context = context;
        // This is the file name the default shared preferences use, so settings saved through that
        // API land in the same file.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public final void setInt(int resKey, int value) {
        preferences.edit().putInt(context.getString(resKey), value).apply();
    }

    public final int getInt(int resKey, int defaultValue) {
        // A missing key gives defaultValue; a key stored with another type throws
        // ClassCastException.
        return preferences.getInt(context.getString(resKey), defaultValue);
    }

    public final void setString(int resKey, String value) {
        preferences.edit().putString(context.getString(resKey), value).apply();
    }

    public final String getString(int resKey, String defaultValue) {
        return preferences.getString(context.getString(resKey), defaultValue);
    }

    public final void setBoolean(int resKey, boolean value) {
        preferences.edit().putBoolean(context.getString(resKey), value).apply();
    }

    public final boolean getBoolean(int resKey, boolean defaultValue) {
        return preferences.getBoolean(context.getString(resKey), defaultValue);
    }

    // A colour is kept as hex text without '#'.
    public final void setColor(int resKey, String hex) {
        // The text is not checked; it is stored as given.
        setString(resKey, hex);
    }

    // Current temperature in Celsius
    public final int getTemperature() {
        return getInt(R.string.pref_key__temperature, 0);
    }

    // "C" or "F"
    public final String getTempUnit() {
        return getString(R.string.pref_key__temp_unit, "C");
    }

    // Today's range as max-min and the unit, like the forecast: 24, 17 and C give "24-17°C".
    public final String getTempRange() {
        int max = getInt(R.string.pref_key__temp_max, 0);
        int min = getInt(R.string.pref_key__temp_min, 0);
        String unit = getTempUnit();
        // Any unit other than C, in either case, is converted: with F, 24 and 17 become 75 and 63,
        // giving "75-63°F".
        if (!"C".equalsIgnoreCase(unit)) {
            max = IconViewFactory.convertTemperature(max);
            min = IconViewFactory.convertTemperature(min);
        }
        // The unit prints exactly as stored, so a lowercase "c" is shown lowercase.
        return max + "-" + min + "°" + unit;
    }

    // Today's date, for example "Tue, 15 Dec"
    public final String getDateText() {
        // Unlike getDayName, this follows the device locale, so the names and their order change
        // with it.
        return new SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(new Date());
    }

    public final int getDay1High() {
        // Forecast highs and lows come back in Celsius as stored, or 0 if never set.
        return getInt(R.string.pref_key__day1_high, 0);
    }

    public final int getDay1Low() {
        return getInt(R.string.pref_key__day1_low, 0);
    }

    public final int getDay2High() {
        return getInt(R.string.pref_key__day2_high, 0);
    }

    public final int getDay2Low() {
        return getInt(R.string.pref_key__day2_low, 0);
    }

    public final int getDay3High() {
        return getInt(R.string.pref_key__day3_high, 0);
    }

    public final int getDay3Low() {
        return getInt(R.string.pref_key__day3_low, 0);
    }

    public final int getDay4High() {
        return getInt(R.string.pref_key__day4_high, 0);
    }

    public final int getDay4Low() {
        return getInt(R.string.pref_key__day4_low, 0);
    }
}
