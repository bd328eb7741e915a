/*
 * Draws the icon padding slider and holds its value. setIconPaddingValue clamps the value and
 * turns it into the knob's progress. It then redraws and reports the clamped value to the
 * listener. onDraw uses that progress to place the knob between trackStart and trackEnd.
 * borderPaint, borderRect, labelPaint and valuePaint must be set before the first draw, because
 * onDraw uses them without checks.
 */
package theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.lwsipl.elegantlauncher.R;

/**
 * The icon padding slider: a label, a track and a knob showing the value. The adapter makes the
 * paints; setIconPaddingValue keeps the value within 0 to MAX_PADDING and tells the listener.
 */
public final class IconPaddingView extends View {
    // A padding of 20% on each side still leaves the icon 60% of its cell.
    public static final int MAX_PADDING = 20;

    // Knob position, 0 at the track's start to 1 at its end.
    public float progress;
    public int iconPadding;
    public Paint borderPaint;
    public RectF borderRect;
    public TextPaint labelPaint, valuePaint;
    public IconPaddingChangeListener listener;

    public IconPaddingView(Context context) {
        super(context);
    }

    public final void setIconPaddingValue(int value) {
        // 25 becomes 20 and -3 becomes 0, so progress stays within 0 to 1. The listener is called
        // on every set, even when the value is unchanged.
        iconPadding = Math.max(0, Math.min(MAX_PADDING, value));
        progress = iconPadding / (float) MAX_PADDING;
        invalidate();
        if (listener != null) {
            listener.onIconPaddingChange(iconPadding);
        }
    }

    public final void setOnIconPaddingChange(IconPaddingChangeListener listener) {
        this.listener = listener;
    }

    // The track runs from 45% of the width, right of the label, to half the height short of the
    // right edge.
    public final float trackStart() {
        return getWidth() * 0.45F;
    }

    public final float trackEnd() {
        return getWidth() - getHeight() / 2.0F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Insetting by half the stroke keeps the whole outline inside the view, and a corner
        // radius of half the height gives round ends.
        float inset = borderPaint.getStrokeWidth() / 2;
        borderRect.set(inset, inset, w - inset, h - inset);
        canvas.drawRoundRect(borderRect, h / 2, h / 2, borderPaint);
        float middle = h / 2;
        // Subtracting half of descent plus ascent, where ascent is negative, puts the text's
        // visual centre on the middle line.
        canvas.drawText(getResources().getString(R.string.icon_padding), h / 2,
                middle - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
        // With width 1000 and height 100, the track runs from 450 to 950. Progress 0.5 puts the
        // knob at 700 with radius 25, so the lines run 450 to 675 and 725 to 950. At progress 0
        // the max clamp shrinks the left line to nothing.
        float knobX = trackStart() + progress * (trackEnd() - trackStart());
        float knobRadius = h / 4;
        // The track stops at the knob, which holds the value.
        canvas.drawLine(trackStart(), middle, Math.max(trackStart(), knobX - knobRadius), middle, borderPaint);
        canvas.drawLine(Math.min(trackEnd(), knobX + knobRadius), middle, trackEnd(), middle, borderPaint);
        canvas.drawCircle(knobX, middle, knobRadius, borderPaint);
        canvas.drawText(String.valueOf(iconPadding), knobX,
                middle - (valuePaint.descent() + valuePaint.ascent()) / 2, valuePaint);
    }
}
