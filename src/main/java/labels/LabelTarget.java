/*
 * Lets the launcher push its theme colour and its font onto any label view.
 */
package labels;

import android.graphics.Typeface;

// A view that takes the theme colour (as hex without '#') and the launcher font from the registry.
public interface LabelTarget {
    void setThemeColor(String colorHex);

    void clearState();

    void applyTypeface(Typeface typeface);
}
