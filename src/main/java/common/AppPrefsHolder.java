/*
 * A single shared holder created eagerly; its prefs stays null until Launcher.onCreate assigns it.
 */
package common;

// Holds the settings store the Launcher makes at start.
public final class AppPrefsHolder {
    public static final AppPrefsHolder instance = new AppPrefsHolder();

    public WeatherData prefs;

    public static AppPrefsHolder getInstance() {
        return instance;
    }
}
