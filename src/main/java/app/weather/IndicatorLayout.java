/*
 * Paints a decorative background in one of two forms, fixed by which constructor is used. In mode
 * 0, two slanted bands in the theme colour sit left of a near-black mask, with thin black lines
 * along the slants. In mode 1, two horizontal stroked segments run near the bottom edge with a gap
 * between them. The theme colour is a hex string without '#' and can be replaced through the
 * LabelTarget hooks. Size and padding never change after construction.
 */
package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import drawutil.PaintHelper;
import iconset.GeometryUtils;
import labels.LabelTarget;
import pathutil.TextPathHelper;

public final class IndicatorLayout extends RelativeLayout implements LabelTarget {
    public String colorHex; public final int width; public final int height; public final int padding; public boolean attached = false;
    public final Path path = new Path(); public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The five-argument constructor leaves mode at 0 and the four-argument one sets it to 1;
     * onDraw branches on it.
     */
    public int mode = 0;

    public IndicatorLayout(Context context, int width, int height, int padding, String colorHex) {
        super(context); this.colorHex = colorHex; this.width = width; this.height = height; this.padding = padding;
    }
    public IndicatorLayout(Context context, int width, int height, String colorHex) {
        // Padding is derived from width: 300 gives 10.
        super(context);  this.mode = 1; this.colorHex = colorHex; this.width = width; this.height = height; this.padding = width / 30;
    }
    /**
     * Both modes store the colour and redraw only while attached.
     */
    @Override public final void setThemeColor(String t){
        if (mode == 0) {
            this.colorHex = t;
            if (attached) invalidate();
        }else{
            this.colorHex = t;
            if (attached) invalidate();
        }
    }
    @Override public final void clearState(){ }
    @Override public final void applyTypeface(Typeface tf){ /* backgrounds; no-op */ }
    @Override public final void onAttachedToWindow() {
        if (mode == 0) {
            super.onAttachedToWindow();
            this.attached = true;
        }else{
            super.onAttachedToWindow();
            this.attached = true;
        }
    }
    @Override public final void onDetachedFromWindow() {
        if (mode == 0) {
            this.attached = false;
            super.onDetachedFromWindow();
        }else{
            this.attached = false;
            super.onDetachedFromWindow();
        }
    }
    @Override public final void onDraw(Canvas canvas){
        Path p = this.path; Paint pt = this.paint;
        int mode = this.mode;
        int w= this.width; int h= this.height; int pd= this.padding;
        if (mode == 0) {
            // Filled background color band
            int band = Color.parseColor(GeometryUtils.styleAndBuilder(pt, Paint.Style.FILL, "#").append(colorHex).toString()); pt.setColor(band); pt.setStrokeWidth(2);
            // First trapezoid fill
            int topL = 0; p.moveTo(topL,0); int topR = w/4; p.lineTo(topR,0);
            int bottomR = w/7; p.lineTo(bottomR,h); p.lineTo(topL,h); p.lineTo(0,0); canvas.drawPath(p,pt);
            // Second trapezoid fill
            p.reset(); p.moveTo(topR,0);
            // With width 280 and padding 10 this is 140 - 10 - 5 = 125.
            int cutoutLeft = w/2 - pd - pd/2; // left edge of dark cut-out
            // The returned x is the lower end of the second band's right edge, and the accent line
            // and the mask reuse it.
            float topCut = TextPathHelper.lineToAndGetX(p, cutoutLeft, topL, w, 3,pd );
            p.lineTo(topCut,h);
            p.lineTo(bottomR,h);
            p.lineTo(topR,0); canvas.drawPath(p,pt);

            // Darker cut lines accents
            pt.setStyle(Paint.Style.STROKE); pt.setColor(Color.BLACK); pt.setStrokeWidth(1); p.reset();
            p.moveTo(cutoutLeft,0);
            p.lineTo(topCut,h);
            p.moveTo(bottomR,h);
            p.lineTo(topR,0); canvas.drawPath(p,pt);

            // Right mask shape
            pt.setStyle(Paint.Style.FILL); pt.setColor(Color.parseColor("#0f0f0f")); pt.setStrokeWidth(2); p.reset();
            p.moveTo(cutoutLeft,0); p.lineTo(w,0); p.lineTo(w,h);
            p.lineTo(topCut,h); p.lineTo(cutoutLeft,0); canvas.drawPath(p,pt);
        }else{
            // The stroke width uses integer division: padding 10 gives 3.
            PaintHelper.applyHexColor(new StringBuilder("#"), this.colorHex, pt); pt.setStyle(Paint.Style.STROKE); pt.setStrokeWidth(pd / 3);
            // The line sits half a padding above the bottom edge, so the stroke stays inside the
            // view. For width 300 and padding 10, the left segment runs x 13 to 130 and the right
            // one from 300 back to 180, leaving a gap from 130 to 180.
            int y = h - pd / 2;
            // Left short segment
            p.moveTo(pd + pd / 3, y); p.lineTo(w / 2 - 2 * pd, y);
            // Right short segment
            p.moveTo(w, y); p.lineTo(w - w / 3 - 2 * pd, y); canvas.drawPath(p, pt);
        }
    }
}
