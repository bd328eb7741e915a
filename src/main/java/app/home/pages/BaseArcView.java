/*
 * Base class for views that paint a dial: a thin circle plus three ring bands, all in the launcher
 * theme color. drawDial derives the stroke width and radius from the width of the given bounds and
 * ignores its height. It stores the outer and inner radii and rectangles in public fields, which
 * hold valid values only after drawDial has run. Each band is then handed to drawArcBand.
 */
package app.home.pages;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.lwsipl.elegantlauncher.Launcher;

public abstract class BaseArcView extends View {
    public float ratio = 0.45f;
    public float outerRadius;
    public float innerRadius;
    public float radius;
    public float strokeWidth;

    public final RectF outerBounds = new RectF();
    public final RectF innerBounds = new RectF();

    public BaseArcView(Launcher context) {
        super(context);
    }

    /**
     * Traces the outer arc forward 100 degrees from startAngle, then the inner arc back over the
     * same span, and closes the path into an annular wedge. The paint style is left as the caller
     * set it, so under drawDial the bands are 2-pixel outlines rather than fills. color must be a
     * "#..." string that Color.parseColor accepts, or it throws.
     */
    public static void drawArcBand(Canvas canvas, RectF outer, RectF inner, int startAngle, String color, Paint paint) {
        Path path = new Path();
        path.arcTo(outer, startAngle, 100);
        path.arcTo(inner, startAngle + 100, -100);
        path.close();
        paint.setColor(Color.parseColor(color));
        canvas.drawPath(path, paint);
    }

    public final void drawDial(Canvas canvas, Paint paint, RectF bounds) {
        float centerX = bounds.width() / 2;
        // For example, a width of 140 gives a stroke of 10 and a radius of 70 - 10 + 10 / 3,
        // about 63.
        strokeWidth = bounds.width() / 14.0f;
        radius = (centerX - strokeWidth) + strokeWidth / 3.0f;

        paint.setColor(Color.parseColor("#" + Launcher.instance.getThemeColor()));
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(3));
        paint.setAntiAlias(true);

        // The inner circle sits at three quarters of the radius, so the example radius of about 63
        // gives about 47.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - (radius / 4.0f), paint);

        outerRadius = radius;
        outerBounds.set(bounds.centerX() - outerRadius, bounds.centerY() - outerRadius,
                bounds.centerX() + outerRadius, bounds.centerY() + outerRadius);
        // The inner edge is half a stroke inside the outer one: with a stroke of 10, 63.3 becomes
        // about 58.3.
        innerRadius = outerRadius - (strokeWidth / 2.0f);
        innerBounds.set(bounds.centerX() - innerRadius, bounds.centerY() - innerRadius,
                bounds.centerX() + innerRadius, bounds.centerY() + innerRadius);

        // Start angles 280, 40 and 160 are 120 degrees apart and each band spans 100, which leaves
        // three 20-degree gaps.
        drawArcBand(canvas, outerBounds, innerBounds, 280, "#" + Launcher.instance.getThemeColor(), paint);
        drawArcBand(canvas, outerBounds, innerBounds, 40, "#" + Launcher.instance.getThemeColor(), paint);
        drawArcBand(canvas, outerBounds, innerBounds, 160, "#" + Launcher.instance.getThemeColor(), paint);
    }
}
