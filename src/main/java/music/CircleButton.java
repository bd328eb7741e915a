/*
 * Makes round containers for the music player: a RelativeLayout whose background is a
 * GradientDrawable oval of one solid colour, sized w by h. A w and h that differ give an ellipse.
 */
package music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Round button containers for the music player.
 */
public final class CircleButton {

    /**
     * A w x h container whose background is an oval filled with the colour (hex without '#'). The
     * caller adds the button's icon to it.
     */
    public static ViewGroup create(Context context, int w, int h, String colourHex) {
        RelativeLayout button = new RelativeLayout(context);
        button.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // hex that already carries its own '#'.
        circle.setColor(Color.parseColor("#" + colourHex));
        button.setBackground(circle);
        return button;
    }
}
