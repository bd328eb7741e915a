package labels;

import android.graphics.Typeface;

// A view that takes the theme colour (as hex text without '#') and the launcher font from the registry.
public interface LabelTarget {
    void setText(String text);

    void clearState();

    void applyTypeface(Typeface typeface);
}
