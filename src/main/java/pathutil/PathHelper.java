/*
 * Static steps for drawing icon shapes that keep no state. They give a span centred on a point and
 * scaled by the bounds' width, set a paint from a style and a colour, and move a path above or
 * below a base. drawAndGetCenterX joins a draw to the next x a caller needs.
 */
package pathutil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Path and rectangle steps for the icon shapes.
 */
public final class PathHelper {
    // Start edge of a span ratio * bounds width wide, centred on centre: centre - width * ratio / divisor.
    public static float scaledStart(RectF bounds, float ratio, float divisor, float centre) {
        // Width 200, ratio 0.5, divisor 2 and centre 100 give 50; scaledEnd gives 150 for the same
        // values.
        return centre - bounds.width() * ratio / divisor;
    }

    // End edge of the same span: centre + width * ratio / divisor.
    public static float scaledEnd(RectF bounds, float ratio, float divisor, float centre) {
        return centre + bounds.width() * ratio / divisor;
    }

    // Sets the style and the colour prefix + hex; a shader already on the paint stays.
    public static void setStyleAndColor(Paint paint, Paint.Style style, String prefix, String hex) {
        paint.setStyle(style);
        paint.setColor(Color.parseColor(prefix + hex));
    }

    // Move to x at base - size * fraction (above base).
    public static void moveToMinusY(float size, float fraction, float base, Path path, float x) {
        // Size 40, fraction 0.5 and base 100 move to y 80; moveToPlusY gives 120 for the same
        // values.
        path.moveTo(x, base - size * fraction);
    }

    // Move to x at base + size * fraction (below base).
    public static void moveToPlusY(float size, float fraction, float base, Path path, float x) {
        path.moveTo(x, base + size * fraction);
    }

    // Draws the path with the paint as it is and returns the x centre of pos.
    public static float drawAndGetCenterX(Canvas canvas, Path path, Paint paint, RectF pos) {
        canvas.drawPath(path, paint);
        return pos.centerX();
    }
}
