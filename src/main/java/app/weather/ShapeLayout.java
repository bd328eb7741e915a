package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import drawutil.PaintHelper;
import labels.LabelTarget;
import launcher.pages.TouchListener;

// Background panel: colored band with a slanted edge above a dark lower section

public final class ShapeLayout extends RelativeLayout implements LabelTarget {
    /**
     * Sizes are fixed at construction; onDraw never reads getWidth()/getHeight().
     */
    public final int width; public final int height; public final int padding; public boolean attached = false;
    public String colorHex; public final Path path = new Path(); public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int midY; public final int slopeOffset; public final int bottomGap;
    public ShapeLayout(Context context, int width, int height, int padding, String colorHex){
        super(context); this.width = width; this.height=height; this.padding = padding; this.colorHex = colorHex;
        // Integer maths. For example, height 400 and padding 10 give slopeOffset 110, midY 22+220
        // = 242 and bottomGap 44.
        this.slopeOffset = (height / 4) + padding;
        this.midY = slopeOffset / 5 + slopeOffset * 2;
        this.bottomGap = height / 9;

        setOnTouchListener(new TouchListener(this, context, 2));
    }
    /**
     * Redraw is requested only while attached; a detached view picks up the new colour on its
     * next draw.
     */
    @Override public final void setThemeColor(String t){ this.colorHex = t; if (attached) invalidate(); }
    @Override public final void clearState(){ }
    @Override public final void applyTypeface(Typeface tf){ /* backgrounds; no-op */ }
    @Override public final void onAttachedToWindow() { super.onAttachedToWindow(); this.attached = true; }
    @Override public final void onDetachedFromWindow() { this.attached = false; super.onDetachedFromWindow(); }
    @Override public final void onDraw(Canvas canvas){
        // colorHex must be a hex colour without '#'; it is prefixed here.
        PaintHelper.applyHexColor(new StringBuilder("#"), this.colorHex, this.paint); Path path = this.path; Paint paint = this.paint;

        // Solid primary band with a slanted lower edge
        path.moveTo(0, 0); path.lineTo(this.width, 0); path.lineTo(this.width, slopeOffset / 3);
        // The band's bottom edge slants from slopeOffset/3 at the right (36 in the example) to
        // slopeOffset+padding at the left (120).
        path.lineTo(0, slopeOffset + padding); path.lineTo(0,0); canvas.drawPath(path, paint);

        // Dark inset with matching angled corner (lower section)
        paint.setStyle(Paint.Style.FILL); paint.setColor(Color.parseColor("#0f0f0f")); paint.setStrokeWidth(2f); path.reset();
        // The dark section's top edge slants the same way: 237 at the left and 242-74 = 168 at the
        // right in the example. It ends bottomGap above the bottom.
        path.moveTo(0, midY - padding / 2);
        path.lineTo(width, midY - (slopeOffset - (slopeOffset / 3))); path.lineTo(width, height - bottomGap);
        path.lineTo(0, height - bottomGap); path.lineTo(0, midY); canvas.drawPath(path, paint);
    }
}
