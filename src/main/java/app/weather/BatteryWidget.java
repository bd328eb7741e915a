/*
 * Draws a battery gauge: two concentric rings with arcs in the theme colour whose sweep follows
 * the charge, an accent line, a title and the percentage. refreshBatteryLevel() reads the charge
 * through Launcher.instance into batteryLevel, sweepAngle and percentText. onDraw only reads those
 * fields, so a new value appears only after a refresh followed by invalidate(). Geometry comes
 * from viewWidth and viewHeight, set by the constructor, not from the measured size. Touches go to
 * a BatteryTouchHandler, which writes the press x into touchX.
 */
package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import iconset.GeometryUtils;
import widgets.Refreshable;

/**
 * Battery level widget
 */

public final class BatteryWidget extends RelativeLayout
        implements Refreshable {

    public String colorHex, percentText, title;
    public Typeface typeface;

    /**
     * radius is recomputed on every draw, while margin is width/15.
     */
    public int viewWidth, viewHeight, margin, radius;
    public final int centerX, centerY;
    /**
     * sweepAngle is in degrees, 3.6 for each percent point.
     */
    public float touchX, sweepAngle, batteryLevel;
    public boolean attached;

    public final Path path;
    public final RectF bounds;
    public final Paint paint;

    public final Context context;

    public BatteryWidget(int width, int height, Context context, Typeface typeface, String hex) {
        super(context);
        this.title = "";
        this.percentText = "";
        this.radius = 0;
        this.attached = false;
        this.context = context;
        this.colorHex = hex;
        this.viewWidth = width;
        this.viewHeight = height;
        // For example, width 300 gives margin 20 and centreX 150.
        this.margin = width / 15;
        this.typeface = typeface;
        this.centerX = width / 2;
        this.centerY = height / 2;
        this.path = new Path();
        this.bounds = new RectF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // title text from the context resources
        this.title = context.getResources().getString(R.string.battery);
        this.setOnTouchListener(new BatteryTouchHandler(
                this,
                context,
                width,
                height,
                context
        ));
    }

    public final void refreshBatteryLevel(){
        // 50 is shown when Launcher.instance is null or the read throws.
        int levelValue = 50;
        Context context = Launcher.instance;
        if(context != null) {
            try {
                BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                // Capacity is the remaining charge as a whole percentage.
                levelValue = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e){ }
        }

        batteryLevel = levelValue;
        // The cast truncates: 75% gives 270 degrees, and 33% gives 118 (from 118.8).
        sweepAngle = (int)(batteryLevel * 3.6);
        percentText = GeometryUtils.appendValue(new StringBuilder(), (int)(batteryLevel), "%");
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow(); attached = true;
        // The level is first read, and drawn, 350 ms after attaching, on the main thread's handler.
        new Handler().postDelayed(() -> { refreshBatteryLevel(); invalidate(); },350);
    }
    @Override public final void onDetachedFromWindow() { attached = false; super.onDetachedFromWindow(); }

    @Override
    public final void onDraw(Canvas canvas) {
        int margin = this.margin;

        int width = this.viewWidth;
        int height = this.viewHeight;
        if (width < height) {
            // The smaller side is used so the rings fit. A 300 by 300 view with margin 20 gives
            // 130, which is stored in the field.
            radius = width / 2 - margin;
        } else {
            radius = height / 2 - margin;
        }

        // The rings sit two more margins inside that radius: 130 - 40 = 90.
        int radius = this.radius - margin - margin;
        RectF bounds = this.bounds;
        int centerX = this.centerX;
        int centerY = this.centerY;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        Paint paint = this.paint;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(5.0f);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        // The full grey track is drawn first, so the coloured arc drawn over it shows the charge.
        canvas.drawArc(bounds, 0.0f, 360.0f, false, paint);
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Color.parseColor throws IllegalArgumentException if colorHex is not a valid hex colour.
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(5.0f);
        paint.setStyle(style);
        // drawArc measures angles from 3 o'clock going clockwise, so -90 starts the outer arc at
        // 12 o'clock.
        canvas.drawArc(bounds, -90.0f, sweepAngle, false, paint);
        // The inner ring is radius/4 smaller on each side: a radius of 90 gives inset 22 and inner
        // radius 68.
        int inset = radius / 4;
        bounds.set(
                centerX - radius + inset,
                centerY - radius + inset,
                centerX + radius - inset,
                centerY + radius - inset
        );
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(4.0f);
        paint.setStyle(style);
        canvas.drawArc(bounds, 0.0f, 360.0f, false, paint);
        bounds.set(
                centerX - radius + inset,
                centerY - radius + inset,
                centerX + radius - inset,
                centerY + radius - inset
        );
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(8.0f);
        paint.setStyle(style);
        // The inner arc starts at 6 o'clock, opposite the outer one, and is drawn thicker.
        canvas.drawArc(bounds, 90.0f, sweepAngle, false, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(2.0f);
        paint.setStyle(style);
        Path path = this.path;
        path.reset();
        // This is an accent polyline. For 300 by 300 it runs from (175,60) to (200,42) and on to
        // the right edge at (300,42).
        path.moveTo(centerX + (centerX / 6), height / 5);
        path.lineTo(centerX + (centerX / 3), height / 7);
        path.lineTo(width, height / 7);
        canvas.drawPath(path, paint);

        // Fill style is set for the two text draws below.
        paint.setStyle(Paint.Style.FILL);

        path.reset();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeWidth(4.0f);
        paint.setTypeface(this.typeface);
        // RIGHT alignment and size 1.5*margin (30 for margin 20) stay on the paint. Alignment is
        // reset to CENTER for the percentage only.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(margin + (margin / 2));
        path.reset();
        // Right-aligned on this path, the title ends at width - margin/2. For width 300 the path
        // spans x 75 to 290 at y 30.
        path.moveTo(centerX / 2, height / 10);
        path.lineTo(width - (margin / 2), height / 10);
        canvas.drawTextOnPath(title, path, 0.0f, 0.0f, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        path.reset();
        // The percentage is centred between the inner edges of the outer ring, just below centre:
        // x 60 to 240 at y 160 for 300 by 300.
        path.moveTo((centerX - radius), (centerY + (height / 30)));
        path.lineTo((centerX + radius), (centerY + (height / 30)));
        canvas.drawTextOnPath(percentText, path, 0.0f, 0.0f, paint);
        path.reset();
    }
}
