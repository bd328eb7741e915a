/*
 * Draws a filled, right-pointing triangle sized from the w and h given when the view is built, not
 * from the view's measured size. The paint and path are made once, and the path is reset on every
 * draw.
 */
package playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A play symbol: a triangle pointing right, filled with the colour (hex without '#') and
 * centred in a w x h box.
 */
public final class PlayIconView extends View {
    public final int width;
    public final int height;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public PlayIconView(Context context, int w, int h, String colourHex) {
        super(context);
        this.width = w;
        this.height = h;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + colourHex));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The triangle spans the middle half of the box; its tip is moved right by a twelfth so
        // it looks centred.
        float side = Math.min(width, height) / 2.0F;
        // With w 100 and h 80: side 40, left 30 + 3.33 = 33.33 and top 20, so the corners fall at
        // (33.33, 20), (73.33, 40) and (33.33, 60).
        float left = (width - side) / 2.0F + side / 12.0F;
        float top = (height - side) / 2.0F;
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + side, top + side / 2.0F);
        path.lineTo(left, top + side);
        path.close();
        canvas.drawPath(path, paint);
    }
}
