/*
 * Reads and writes the selected theme's colours, colour codes and icon padding in the shared
 * preference store. The keys don't depend on the theme, so one stored set serves whichever theme
 * is passed in. The theme is read only for the default padding.
 */
package theme;

import android.text.TextUtils;

import com.lwsipl.elegantlauncher.R;

import common.AppPrefsHolder;
import common.WeatherData;
import ui.shape.AppItem;

/**
 * The selected theme's colours, colour codes and icon padding as the settings store keeps them.
 * Colours are stored comma separated; nothing stored gives an empty array.
 */
public final class ThemeSettings {
    public final WeatherData prefs;
    public final AppItem theme;

    public ThemeSettings(AppItem theme) {
        this.prefs = AppPrefsHolder.getInstance().prefs;
        this.theme = theme;
    }

    public final String[] getColors() {
        return split(prefs.getString(R.string.pref_key__theme_colors, ""));
    }

    public final String[] getColorCodes() {
        return split(prefs.getString(R.string.pref_key__theme_color_codes, ""));
    }

    // Until a padding is stored the theme keeps its own.
    public final int getIconPadding() {
        return prefs.getInt(R.string.pref_key__icon_padding, theme.iconPadding);
    }

    public final void setColors(String[] colors) {
        // Joining with commas reverses split, as long as no entry itself contains a comma.
        prefs.setString(R.string.pref_key__theme_colors, TextUtils.join(",", colors));
    }

    public final void setColorCodes(String[] codes) {
        prefs.setString(R.string.pref_key__theme_color_codes, TextUtils.join(",", codes));
    }

    public final void setIconPadding(int padding) {
        prefs.setInt(R.string.pref_key__icon_padding, padding);
    }

    public static String[] split(String joined) {
        // String.split on an empty string would return one empty element, which the check avoids.
        // "a,b" splits into a and b.
        return joined.isEmpty() ? new String[0] : joined.split(",");
    }
}
