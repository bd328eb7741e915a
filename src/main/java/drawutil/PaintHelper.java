/*
 * Static drawing steps that keep no state. Each either puts a colour, built from a prefix and a
 * hex string, on a paint, or adds a line to a path at a y derived from a base, a size and a
 * fraction.
 */
package drawutil;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Small paint and path steps shared by the widgets and icons.
 */
public final class PaintHelper {
    // prefix is "#" (or a builder already holding it); hex is the colour without it.
    public static void applyHexColor(StringBuilder prefix, String hex, Paint paint) {
        // The append changes the builder, so pass one that holds only the prefix.
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }

    // Line to x at base + size * fraction (below base).
    public static void lineToPlusY(float size, float fraction, float base, Path path, float x) {
        // Size 200, fraction 0.25 and base 50 give y 100.
        path.lineTo(x, base + size * fraction);
    }

    // Line to x at base - size * fraction (above base).
    public static void lineToMinusY(float size, float fraction, float base, Path path, float x) {
        path.lineTo(x, base - size * fraction);
    }

    // Line to x at percent/whole of height: (100, 60, 100) gives y 60.
    public static void lineToPercent(float height, float percent, float whole, Path path, float x) {
        path.lineTo(x, height * percent / whole);
    }
}
