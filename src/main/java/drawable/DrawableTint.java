package drawable;

import android.graphics.drawable.Drawable;

/**
 * Tints a drawable in one colour.
 */
public final class DrawableTint {
    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
