/*
 * Path helpers that each finish one step and return what the next step needs: an x, or a new
 * colour builder.
 */
package pathutil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Path steps that hand a value on to the next drawing step.
 */
public final class TextPathHelper {
    // Line to (x, y), then returns the x the edge ends at on the far side: width / divisor - padding
    // (140 - 14 = 126 for width 420, divisor 3, padding 14).
    public static float lineToAndGetX(Path path, int x, int y, int width, int divisor, int padding) {
        path.lineTo(x, y);
        // Integer division truncates before the padding is taken off: width 421 still gives 140 -
        // 14 = 126.
        return width / divisor - padding;
    }

    // Draws the path with the paint as it is and starts a colour string with prefix.
    public static StringBuilder drawAndBuild(Canvas canvas, Path path, Paint paint, String prefix) {
        canvas.drawPath(path, paint);
        return new StringBuilder(prefix);
    }

    // Puts the colour prefix + hex on the paint and empties the path for the next shape.
    public static void applyColorAndReset(StringBuilder prefix, String hex, Paint paint, Path path) {
        // The append changes the builder, so pass the new one drawAndBuild returns, holding only
        // the prefix.
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
        path.reset();
    }
}
