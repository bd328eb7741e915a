/*
 * Draws a camera icon for BaseShapeView in three styles, one per overridden hook. drawContent
 * fills the body outline with the lens cut out and a solid lens inside. drawForeground fills the
 * same outline with a vertical gradient and adds a flat lens. drawOutline strokes the body in two
 * open pieces plus a lens ring, and fills a band over the top hump. Every hook reuses the base
 * view's single path and paint and scales offsets by size from bounds. buildBodyPath resets the
 * shared path, so anything added to it must come after that call.
 */
package iconset;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import colorutil.ColorUtils;
import drawutil.PaintHelper;
import pathutil.PathHelper;
import pathutil.TextPathHelper;
import ui.shape.AppItem;
import ui.shape.BaseShapeView;

/**
 * Camera app icon
 */

public final class CameraIcon extends BaseShapeView {

    /**
     * The body is traced clockwise from the lower left. Its sides rise to a shoulder at
     * top+0.25*size, a hump between roughly 0.29 and 0.72 of the width reaches top+0.1*size, the
     * corners are rounded, and the bottom edge is lifted to bottom-0.1*size. At size 100 with
     * bounds from 0, that means shoulders at y 25, hump at y 10 and bottom at y 90.
     */
    private void buildBodyPath(){
        Path bodyPath = this.path;
        bodyPath.reset();
        RectF pos = this.bounds;
        PathHelper.moveToMinusY(size, 0.19f, pos.bottom, bodyPath, pos.left);
        PaintHelper.lineToPlusY(size, 0.34f, pos.top, bodyPath, pos.left);
        bodyPath.quadTo(pos.left, pos.top + size * 0.34f - size * 0.07f, pos.left + size * 0.07f, pos.top + size * 0.32f - size * 0.07f);
        PaintHelper.lineToMinusY(size, 0.07f, pos.top + size * 0.32f, bodyPath, GeometryUtils.offsetByWidth(pos, 0.22f, pos.left));
        bodyPath.quadTo(GeometryUtils.offsetByWidth(pos, 0.27f, pos.left), pos.top + size * 0.32f - size * 0.07f, GeometryUtils.offsetByWidth(pos, 0.29f, pos.left), pos.top + size * 0.15f);
        bodyPath.quadTo(GeometryUtils.offsetByWidth(pos, 0.3f, pos.left), pos.top + size * 0.1f, pos.left + size * 0.33f, pos.top + size * 0.1f);
        PaintHelper.lineToPlusY(size, 0.1f, pos.top, bodyPath, pos.left + size * 0.67f);
        bodyPath.quadTo(pos.right - pos.width() * 0.29f, pos.top + size * 0.1f, pos.right - pos.width() * 0.28f, pos.top + size * 0.15f);
        PaintHelper.lineToPlusY(size, 0.22f, pos.top, bodyPath, pos.right - pos.width() * 0.26f);
        bodyPath.quadTo(pos.right - pos.width() * 0.26f, pos.top + size * 0.25f, pos.right - pos.width() * 0.22f, pos.top + size * 0.25f);
        PaintHelper.lineToPlusY(size, 0.25f, pos.top, bodyPath, pos.right - pos.width() * 0.09f);
        bodyPath.quadTo(pos.right, pos.top + size * 0.25f, pos.right, pos.top + size * 0.35f);
        PaintHelper.lineToMinusY(size, 0.19f, pos.bottom, bodyPath, pos.right);
        bodyPath.quadTo(pos.right, pos.bottom - size * 0.1f, pos.right - size * 0.1f, pos.bottom - size * 0.1f);
        PaintHelper.lineToMinusY(size, 0.1f, pos.bottom, bodyPath, pos.left + size * 0.1f);
        bodyPath.quadTo(pos.left, pos.bottom - size * 0.1f, pos.left, pos.bottom - size * 0.19f);
        bodyPath.close();
    }

    @Override
    public final void drawContent(Canvas canvas) {
        this.buildBodyPath();
        Path bodyPath = this.path;
        RectF pos = this.bounds;
        // The lens circle is added to the body path after buildBodyPath(), because buildBodyPath()
        // resets the path and would discard it.
        bodyPath.addCircle(pos.centerX(), pos.centerY() + size * 0.05f , size * 0.25f , Path.Direction.CW);
        // EVEN_ODD turns the circle into a hole in the body. Path.reset() keeps the fill type, so
        // this setting stays on this.path for later buildBodyPath() calls.
        bodyPath.setFillType(Path.FillType.EVEN_ODD);
        Paint paint = this.paint;
        canvas.drawPath(bodyPath, paint);

        // A solid lens disc of radius 0.15*size sits inside the 0.25*size hole, leaving an
        // unpainted ring 0.1*size wide; at size 100 that is 15 inside 25.
        canvas.drawCircle(pos.centerX(), pos.centerY() + size * 0.05f , size * 0.15f , paint);
    }

    @Override
    public final void drawForeground(Canvas canvas) {
        RectF pos = this.bounds;
        // The primary gradient runs from the bottom centre up to 0.1*size above centre; the
        // secondary one is prepared for the base class.
        initPrimaryGradient(pos.centerX(), pos.bottom, pos.centerX(), pos.centerY() - size * 0.1f, 0, 1);
        initSecondaryGradient(pos.centerX(), pos.top, pos.centerX(), pos.bottom, 0, 1);

        Paint paint = this.paint;
        PaintHelper.applyHexColor(new StringBuilder().append("#"), this.mainColor, paint);

        // Whether the lens circle added below cuts a hole depends on the path's fill type, which
        // this method leaves as it finds it.
        this.buildBodyPath();
        Path bodyPath = this.path;
        // The returned x centres the lens circle, and the body is then drawn again with the
        // gradient shader.
        float centerX = PathHelper.drawAndGetCenterX(canvas, bodyPath, paint, pos);
        bodyPath.addCircle(centerX, pos.centerY() + size * 0.05f , size * 0.25f , Path.Direction.CW);
        paint.setShader(this.primaryGradient);
        canvas.drawPath(bodyPath, paint);
        // The reset clears the shader so the lens disc is flat mainColor. It also restores FILL
        // style and drops anti-aliasing, which is why that is turned back on.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#" + this.mainColor));
        canvas.drawCircle(pos.centerX(), pos.centerY() + size * 0.05f , size * 0.15f , paint);

        // This leaves the shared paint at its defaults plus anti-aliasing for whatever draws next.
        paint.reset();
        paint.setAntiAlias(true);
    }

    @Override
    public final void drawOutline(Canvas canvas) {
        //draw the outline

        this.radiusBottomRight = size * 0.01f;
        Paint paint = this.paint;
        // Stroke style and width are not set here; they come from the paint's existing state.
        PaintHelper.applyHexColor(new StringBuilder().append("#"), this.mainColor, paint);

        paint.setStrokeCap((Paint.Cap.ROUND));
        paint.setStrokeJoin(Paint.Join.ROUND);

        Path bodyPath = this.path;
        bodyPath.reset();
        RectF pos = this.bounds;
        // The first stroke starts on the right edge at top+0.315*size, goes up and round over the
        // top, down the left side, then 0.46*size along the bottom. With size 100 and bounds from
        // 0, it ends at x 52.2, leaving the bottom open until the second piece ends at x 62.7.
        PathHelper.moveToPlusY(size, 0.315f, pos.top, bodyPath, pos.right - size * 0.003f);
        bodyPath.rLineTo(0f, -size * 0.026f);
        bodyPath.rQuadTo(0, -radiusBottomRight * 6, -radiusBottomRight * 6, -radiusBottomRight * 6);
        bodyPath.rLineTo(-size * 0.875f, 0);
        bodyPath.rQuadTo(-radiusBottomRight * 6, 0, -radiusBottomRight * 6, radiusBottomRight * 6);
        bodyPath.rLineTo(0, size * 0.585f);
        bodyPath.rQuadTo(0, radiusBottomRight * 6, radiusBottomRight * 6, radiusBottomRight * 6);

        bodyPath.rLineTo(size * 0.46f, 0);
        // The first piece is passed to TextPathHelper along with accentColor, and the second piece
        // and the lens ring use the paint it leaves.
        TextPathHelper.applyColorAndReset(TextPathHelper.drawAndBuild(canvas, bodyPath, paint, "#"), this.accentColor, paint,bodyPath);

        // The second stroke restarts lower on the right edge, leaving the right side open between
        // y 31.5 and 45 at size 100.
        PathHelper.moveToPlusY(size, 0.45f, pos.top, bodyPath, pos.right - size * 0.003f);
        bodyPath.rLineTo(0f, size * 0.424f);
        bodyPath.rQuadTo(0, radiusBottomRight * 6, -radiusBottomRight * 6, radiusBottomRight * 6);
        bodyPath.rLineTo(-size * 0.31f, 0);
        canvas.drawPath(bodyPath, paint);

        // The lens ring is centred 0.58*size below the top, with radius 0.2*size.
        canvas.drawCircle(pos.right - size * 0.5f, pos.top + size * 0.58f, size * 0.2f, paint);

        ColorUtils.applyHexColor("#", this.mainColor, paint);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // Fill is used for the band over the top hump.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);

        bodyPath.reset();
        // The band's first half traces its inner edge from left to right, the 0.05*size step moves
        // outward, and the return traces the outer edge back before close() joins the start.
        PathHelper.moveToPlusY(size, 0.206f, pos.top, bodyPath, pos.left + size * 0.25f);
        bodyPath.rLineTo(size * 0.037f, -size * 0.108f);
        bodyPath.rQuadTo(size * 0.002f, -radiusBottomRight, radiusBottomRight, -radiusBottomRight);
        bodyPath.rLineTo(size * 0.398f, 0);

        bodyPath.rQuadTo(radiusBottomRight, 0, radiusBottomRight + size * 0.002f, radiusBottomRight);
        bodyPath.rLineTo(size * 0.037f, size * 0.108f);

        bodyPath.rLineTo(size * 0.050f, 0);
        bodyPath.rLineTo(-size * 0.04f, -size * 0.12f);

        bodyPath.rQuadTo(-radiusBottomRight * 2, -radiusBottomRight * 5, -radiusBottomRight * 7, -radiusBottomRight * 5 + size * 0.005f);
        bodyPath.rLineTo(-size * 0.38f, 0);
        bodyPath.rQuadTo(-radiusBottomRight * 5, 0, -radiusBottomRight * 7 + size * 0.005f, radiusBottomRight * 5);

        bodyPath.rLineTo(-size * 0.0385f, size * 0.12f);
        bodyPath.close();
        canvas.drawPath(bodyPath, paint);


    }

    @Override
    public final void onDraw(Canvas canvas){
        // The base drawing runs first, then drawShape from the base class.
        super.onDraw(canvas);
        this.drawShape(canvas);
    }

    public CameraIcon(Context context, AppItem appData){
        super(context, appData);
    }
}
