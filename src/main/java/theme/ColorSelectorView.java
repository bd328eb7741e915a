/*
 * Draws the codes as round swatches on a grid of seven columns and maps a finished tap back to a
 * code. onDraw and onTouchEvent share the same cell pitch, swatchSize plus gap, with a gap-high
 * strip above the first row. A point in a cell's swatch, or in the gap after it, picks that cell.
 * setColorCode only marks which swatch is ringed; the listener decides what a pick changes.
 */
package theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.elegantlauncher.R;

import java.util.Arrays;

import listeners.ColorSelectListener;

/**
 * Swatches in rows of seven, one a colour code (one colour, or the colours of a gradient). The
 * swatch of the current code is ringed; a tap on a swatch hands its code to the listener.
 */
public final class ColorSelectorView extends View {
    public final int swatchSize;
    public final float gap;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The codes offered; the neon codes unless the page sets others.
    public String[][] codes;
    /**
     * Compared by contents with each code; null, or a code not in the list, rings no swatch.
     */
    public String[] colorCode;
    public ColorSelectListener listener;

    public ColorSelectorView(Context context, int swatchSize, float gap) {
        super(context);
        this.swatchSize = swatchSize;
        this.gap = gap;
        this.codes = readCodes(context, R.array.theme_neon_codes);
    }

    // Each item of the array is one code, its colours comma separated.
    public static String[][] readCodes(Context context, int arrayId) {
        String[] items = context.getResources().getStringArray(arrayId);
        String[][] codes = new String[items.length][];
        for (int i = 0; i < items.length; i++) {
            codes[i] = ThemeSettings.split(items[i]);
        }
        return codes;
    }

    public final void setColorCode(String[] code) {
        this.colorCode = code;
        invalidate();
    }

    public final void setOnColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = swatchSize / 2.0F;
        for (int i = 0; i < codes.length; i++) {
            float left = (i % 7) * (swatchSize + gap);
            // With swatchSize 40 and gap 8, swatch 9 sits in column 2, row 1: left 96 and top 8 +
            // 48 = 56.
            float top = gap + (i / 7) * (swatchSize + gap);
            String[] code = codes[i];
            // Reset for every swatch, so a gradient shader left from the one before does not tint
            // a solid swatch.
            paint.reset();
            paint.setAntiAlias(true);
            if (code.length > 1) {
                int[] colors = new int[code.length];
                for (int c = 0; c < code.length; c++) {
                    colors[c] = Color.parseColor("#" + code[c]);
                }
                // The gradient runs diagonally across the swatch's square; null positions spread
                // the colours evenly.
                paint.setShader(new LinearGradient(left, top, left + swatchSize, top + swatchSize, colors, null, Shader.TileMode.CLAMP));
            } else {
                paint.setColor(Color.parseColor("#" + code[0]));
            }
            // The current swatch is drawn smaller inside a white ring.
            boolean current = Arrays.equals(code, colorCode);
            canvas.drawCircle(left + radius, top + radius, current ? radius * 0.7F : radius, paint);
            if (current) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                // With radius 20, the ring's centre line is at 18.4 and its 2.4-wide stroke covers
                // 17.2 to 19.6, clear of the inner fill at 14.
                paint.setStrokeWidth(radius * 0.12F);
                canvas.drawCircle(left + radius, top + radius, radius * 0.92F, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Uses the same pitch as onDraw: a tap at (100, 60) with size 40 and gap 8 gives
            // column 2, row 1, index 9.
            int column = (int) (event.getX() / (swatchSize + gap));
            int row = (int) ((event.getY() - gap) / (swatchSize + gap));
            int index = row * 7 + column;
            // Casting truncates toward zero, so a y inside the top strip would count as row 0; the
            // y check keeps those taps out.
            if (event.getY() >= gap && column < 7 && index < codes.length) {
                listener.onColorSelected(codes[index]);
            }
        }
        // Returning true claims the gesture from its down event, and that is what lets the up
        // event arrive here.
        return true;
    }
}
