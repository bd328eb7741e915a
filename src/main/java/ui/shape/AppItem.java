package ui.shape;

/**
 * An icon style and a theme. The icon views read size, shapeType, shrinkRatio, colors and
 * gradientColors; a theme also has its id, its colour codes and its icon padding.
 */
public final class AppItem {
    // Icon side in px, style 0 to 6 (see BaseShapeView.drawShape) and theme id.
    public int size, shapeType, id;
    // 0 keeps the whole size, 0.2 leaves 80% of it.
    public float shrinkRatio;
    // Hex without '#': 0 background, 1 main, 2 accent.
    public String[] colors;
    // Row 0 is the gradient: two colours, three for the neon style 6.
    public String[][] gradientColors, colorCodes;
    // Percent of the icon cell left free on each side, 0 to IconPaddingView.MAX_PADDING.
    public int iconPadding;
}
