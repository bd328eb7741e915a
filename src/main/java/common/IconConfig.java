/*
 * A plain holder of size, placement, opacity, colour and font settings for one shortcut icon.
 * createIconView reads only width, height, the two percents, x, y, enabled and clickable.
 */
package common;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

// How one shortcut icon is drawn and placed; filled by HomePageBuilder.createIconConfig.
public final class IconConfig {
    public int width;
    public int height;
    public int margin;
    // Size of the icon image in percent of width and height
    public int widthPercent;
    public int heightPercent;
    // Opacities in percent
    public int alpha;
    public int backgroundAlpha;
    public int iconAlpha;
    public String iconType;
    public String iconColor;
    public Typeface typeface;
    public String themeColor;
    public boolean animated;
    // Position in the parent
    public int x;
    public int y;
    // Left null by createIconConfig; createIconView draws no overlay
    public Drawable overlay;
    public boolean enabled;
    /**
     * clickable decides whether createIconView attaches the launch listener; enabled is only
     * passed to the view.
     */
    public boolean clickable;
}
