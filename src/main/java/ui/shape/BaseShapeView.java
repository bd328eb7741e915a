/*
 * Abstract layout that paints an icon background in one of several styles and leaves the glyph to
 * subclasses. The constructor reads the size, style number, colors and gradient colors from an
 * AppItem. It sets a square bounds of that size and a drawRect shrunk by the config's shrinkRatio.
 * drawShape picks a style by shapeType, prepares the shared paint, and calls drawContent,
 * drawForeground or drawOutline. Subclasses draw with that same paint and read size and drawRect.
 * drawRect can be changed once by the stroke style and once by expandBounds.
 */
package ui.shape;

import colorutil.ColorUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.RelativeLayout;

import iconset.GeometryUtils;

import pathutil.PathHelper;

public abstract class BaseShapeView extends RelativeLayout {
    public final Paint paint;
    public final Path path;
    public final RectF bounds;
    /**
     * Each row holds hex strings without the leading '#'; only row 0 is read in this class.
     */
    public final String[][] gradientColors;

    /**
     * size always tracks drawRect.width() and is updated wherever drawRect changes: in the
     * constructor, in style 2 and in expandBounds.
     */
    public float
            size, strokeWidth, radiusTopLeft, radiusTopRight,
            radiusBottomRight, radiusBottomLeft, marginLeft, marginTop, marginRight, marginBottom,
            insetLeft, insetTop, insetRight, insetBottom, offsetX, offsetY, scaleX,
            rotation, pivotX, pivotY, translateX, translateY, alphaValue,
            shadowRadius, shadowDx, shadowDy, glowRadius, glowAlpha,
            borderWidth, borderAlpha, highlightWidth, highlightAlpha,
            progressValue, startAngle, sweepAngle, cornerRatio;

    public int shapeType;
    public RectF area;
    public final RectF padRect, innerPadRect, outerPadRect, clipRect, extraRect;
    public String fillColor, mainColor, accentColor;
    /**
     * Both flags make a one-time change: expanded limits expandBounds to a single growth, and
     * needsSizeUpdate limits the style 2 inset to the first draw.
     */
    public boolean expanded, needsSizeUpdate;

    public double scaleFactor;
    public LinearGradient primaryGradient, secondaryGradient;
    public final RectF drawRect;

    public BaseShapeView(Context context, AppItem iconConfig) {
        super(context);
        this.shapeType = 1;
        this.expanded = false;

        final int viewSize = iconConfig.size;
        this.shapeType = iconConfig.shapeType;
        this.gradientColors = iconConfig.gradientColors;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        area = new RectF();
        padRect = new RectF();
        innerPadRect = new RectF();
        outerPadRect = new RectF();
        clipRect = new RectF();
        extraRect = new RectF();

        // bounds is a square at the origin sized from the config, not from the view's measured
        // size.
        bounds.set(0f, 0f, viewSize, viewSize);
        // The config ratio becomes the fraction to keep: 0.2 keeps 0.8. PathHelper computes each
        // edge of drawRect from bounds, that fraction and the center.
        float shrinkRatio = 1.0f - iconConfig.shrinkRatio;
        drawRect = new RectF();
        drawRect.set(
                PathHelper.scaledStart(bounds, shrinkRatio, 2.0f, bounds.centerX()),
                PathHelper.scaledStart(bounds, shrinkRatio, 2.0f, bounds.centerY()),
                PathHelper.scaledEnd(bounds, shrinkRatio, 2.0f, bounds.centerX()),
                PathHelper.scaledEnd(bounds, shrinkRatio, 2.0f, bounds.centerY())
        );
        size = drawRect.width();
        String[] colors = iconConfig.colors;
        // Colors are positional: 0 is the background fill, 1 the content color, 2 the accent. A
        // missing entry leaves its field null, and Color.parseColor("#null") then throws
        // IllegalArgumentException in any style that uses it.
        if (colors != null && colors.length > 0) {
            fillColor = colors[0];
        }
        if (colors != null && colors.length > 1) {
            mainColor = colors[1];
        }
        if (colors != null && colors.length > 2) {
            accentColor = colors[2];
        }
        if (gradientColors != null && gradientColors.length > 0) {
            primaryGradient = null;
        }
        if (gradientColors != null && gradientColors.length > 1) {
            secondaryGradient = null;
        }

        needsSizeUpdate = true;
    }

    // Draws the background and content according to the configured shape style.
    public final void drawShape(Canvas canvas) {
        // The paint is shared and reused, so a shader, style or stroke width left by an earlier
        // draw or a subclass must be cleared first.
        paint.reset();
        paint.setAntiAlias(true);

        switch (shapeType) {
            case 0:
                // Style 0 has no background; the content is drawn in mainColor.
                paint.setColor(Color.parseColor("#" + mainColor));
                drawContent(canvas);
                break;
            case 1:
                ColorUtils.applyHexColor("#", fillColor, paint);
                paint.setStyle(Paint.Style.FILL);
                // Corners are 20% of the width, so a 100-pixel icon gets 20-pixel corners.
                canvas.drawRoundRect(bounds, bounds.width() * 0.2f, bounds.width() * 0.2f, paint);
                // Style 1 calls drawForeground, not drawContent.
                drawForeground(canvas);
                break;
            case 2:
                // Shrink the drawing area once so the stroke stays inside it
                if (needsSizeUpdate) {
                    needsSizeUpdate = false;
                    // With size 80 the stroke is 3.6, each edge moves in by 1.8, and size becomes
                    // 76.4. The stroke width stays fixed after that because the flag blocks any
                    // recompute.
                    strokeWidth = size * 0.045f;
                    drawRect.set(
                            drawRect.left + strokeWidth / 2.0f,
                            drawRect.top + strokeWidth / 2.0f,
                            drawRect.right - strokeWidth / 2.0f,
                            drawRect.bottom - strokeWidth / 2.0f
                    );
                    size = drawRect.width();
                }
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                drawOutline(canvas);
                break;
            case 3:
                // The gradient is built on first use and then cached, and it needs two colors in
                // row 0. Without them the shader is null and the rectangle takes the reset paint's
                // default black.
                if (primaryGradient == null && gradientColors != null && gradientColors.length > 0) {
                    String[] gradParts = gradientColors[0];
                    if (gradParts != null && gradParts.length >= 2) {
                        int[] gradColors = {GeometryUtils.hexColor(new StringBuilder("#"), gradParts[0]), GeometryUtils.hexColor(new StringBuilder("#"), gradParts[1])};
                        // Runs diagonally from the top-left to the bottom-right of bounds.
                        primaryGradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, gradColors, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
                    }
                }
                paint.setShader(primaryGradient);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(bounds, bounds.width() * 0.2f, bounds.width() * 0.2f, paint);
                // Clears the gradient so the content is drawn in plain mainColor.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#" + mainColor));
                drawContent(canvas);
                break;
            case 4:
                ColorUtils.applyHexColor("#", fillColor, paint);
                paint.setStyle(Paint.Style.FILL);
                // The content is drawn over the filled rectangle with the same FILL paint,
                // recolored to mainColor.
                canvas.drawRoundRect(bounds, bounds.width() * 0.2f, bounds.width() * 0.2f, paint);
                paint.setColor(Color.parseColor("#" + mainColor));
                drawContent(canvas);
                break;
            case 5:
                // Style 5 draws only the foreground on a bare paint, with no background.
                paint.reset();
                paint.setAntiAlias(true);
                drawForeground(canvas);
                break;
            case 6:
                if (primaryGradient == null && gradientColors != null && gradientColors.length > 0) {
                    String[] gradParts = gradientColors[0];
                    if (gradParts != null && gradParts.length >= 3) {
                        int[] gradColors = {GeometryUtils.hexColor(new StringBuilder("#"), gradParts[0]), GeometryUtils.hexColor(new StringBuilder("#"), gradParts[1]), GeometryUtils.hexColor(new StringBuilder("#"), gradParts[2])};
                        // Stops at 0.25, 0.5 and 0.75 with CLAMP: the first quarter is solid color
                        // 0 and the last quarter is solid color 2.
                        primaryGradient = new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.bottom, gradColors, new float[]{0.25f, 0.5f, 0.75f}, Shader.TileMode.CLAMP);
                    }
                }
                // The shader stays set while drawContent runs, so the glyph is filled with the
                // gradient, and mainColor contributes only its alpha.
                paint.setShader(primaryGradient);
                PathHelper.setStyleAndColor(paint, Paint.Style.FILL, "#", mainColor);
                drawContent(canvas);
                break;
        }
    }

    /**
     * Subclasses pass the gradient line and two stop positions from 0 to 1. The call does nothing
     * once primaryGradient exists, including one already built by drawShape, or when row 0 has
     * fewer than two colors.
     */
    public final void initPrimaryGradient(float startX, float startY, float endX, float endY, float offsetStart, float offsetEnd) {
        if (primaryGradient == null) {
            if (gradientColors != null && gradientColors.length > 0) {
                String[] colorPair = gradientColors[0];
                if (colorPair != null && colorPair.length >= 2) {
                    int[] gradColors = {GeometryUtils.hexColor(new StringBuilder("#"), colorPair[0]), GeometryUtils.hexColor(new StringBuilder("#"), colorPair[1])};
                    primaryGradient = new LinearGradient(startX, startY, endX, endY, gradColors, new float[]{offsetStart, offsetEnd}, Shader.TileMode.CLAMP);
                }
            }
        }
    }

    /**
     * Follows the same rules as initPrimaryGradient but fills secondaryGradient.
     */
    public final void initSecondaryGradient(float startX, float startY, float endX, float endY, float offsetStart, float offsetEnd) {
        if (secondaryGradient == null) {
            if (gradientColors != null && gradientColors.length > 0) {
                String[] colorPair = gradientColors[0];
                if (colorPair != null && colorPair.length >= 2) {
                    int[] gradColors = {GeometryUtils.hexColor(new StringBuilder("#"), colorPair[0]), GeometryUtils.hexColor(new StringBuilder("#"), colorPair[1])};
                    secondaryGradient = new LinearGradient(startX, startY, endX, endY, gradColors, new float[]{offsetStart, offsetEnd}, Shader.TileMode.CLAMP);
                }
            }
        }
    }

    /**
     * Grows drawRect by amount on every side only on the first call: a width of 76.4 with amount 2
     * becomes 80.4. Later calls are ignored, whatever their amount.
     */
    public final void expandBounds(float amount) {
        if (!expanded) {
            expanded = true;
            drawRect.set(drawRect.left - amount, drawRect.top - amount, drawRect.right + amount, drawRect.bottom + amount);
            size = drawRect.width();
        }
    }
    /**
     * drawContent serves styles 0, 3, 4 and 6, drawForeground serves 1 and 5, and drawOutline
     * serves 2.
     */
    public abstract void drawContent(Canvas canvas);
    public abstract void drawForeground(Canvas canvas);
    public abstract void drawOutline(Canvas canvas);
}
