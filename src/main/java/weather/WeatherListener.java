/*
 * Implementers get a typeface to draw with and a call whenever the weather is updated, cleared or
 * refreshed.
 */
package weather;

import android.graphics.Typeface;

// A view that shows the weather from the settings store; the registry tells it about changes.
public interface WeatherListener {
    void applyTypeface(Typeface typeface);

    void onWeatherUpdated();

    void onWeatherCleared();

    void onWeatherRefreshed();
}
