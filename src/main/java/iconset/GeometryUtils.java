/*
 * Static helpers for icon and page geometry: an x offset from a rectangle's width, a colour int
 * parsed from prefix and hex, a paint styled with a new builder returned, a label such as "37%",
 * and a view's fixed size. styleAndBuilder returns a builder holding only the prefix, which is the
 * form hexColor and appendValue take.
 */
package iconset;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes, offsets and colour strings for the icon set and the pages.
 */
public final class GeometryUtils {
    // start plus a fraction of the rectangle's width.
    public static float offsetByWidth(RectF rect, float fraction, float start) {
        // Width 300, fraction 0.1 and start 20 give 50.
        return start + rect.width() * fraction;
    }

    // The colour prefix + hex as an int.
    public static int hexColor(StringBuilder prefix, String hex) {
        // The append changes the builder, so one builder serves a single colour.
        return Color.parseColor(prefix.append(hex).toString());
    }

    // Sets the paint's style and starts a colour string with prefix.
    public static StringBuilder styleAndBuilder(Paint paint, Paint.Style style, String prefix) {
        paint.setStyle(style);
        return new StringBuilder(prefix);
    }

    // builder + value + suffix: 37 and "%" give "37%".
    public static String appendValue(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    // Gives the view layout params of width by height.
    public static void setSize(int width, int height, View view) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
