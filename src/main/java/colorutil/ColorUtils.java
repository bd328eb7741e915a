/*
 * Sets a paint's colour by joining prefix and hex and parsing them with Color.parseColor, which
 * throws IllegalArgumentException on unreadable text.
 */
package colorutil;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colour strings onto paints.
 */
public final class ColorUtils {
    // prefix is "#"; hex is the colour without it.
    public static void applyHexColor(String prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix + hex));
    }
}
