/*
 * Holds the measures of one theme preview and makes its icons. init must run after previewWidth
 * and theme are set, because it reads both together with the launcher's screen size. createIcon
 * then reads the theme's padding, shape and colours for each cell.
 */
package theme;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lwsipl.elegantlauncher.Launcher;

import java.util.ArrayList;

import iconset.CameraIcon;
import ui.shape.AppItem;

/**
 * Sizes and icons of one theme preview. The adapter sets previewWidth and theme, calls init() and
 * then works out the frame, screen, grid and icon sizes.
 */
public final class ThemePreviewBuilder {
    public int iconIndex, previewWidth, previewHeight, baseWidth, baseHeight, frameWidth, frameHeight,
            screenWidth, screenHeight, gridWidth, iconSize;
    public AppItem theme;
    public ThemeSettings settings;
    public ArrayList<String> iconNames;
    public Context context;
    // 1% of the frame's height.
    public float unit;

    // The preview keeps the proportions of the real screen.
    public final void init() {
        context = Launcher.instance;
        baseWidth = Launcher.instance.screenWidth;
        baseHeight = Launcher.instance.screenHeight;
        settings = new ThemeSettings(theme);
        // A preview 300 wide on a 1080 x 1920 screen gives a frame 533.3 high, so unit is 5.33.
        unit = previewWidth * (float) baseHeight / baseWidth / 100.0F;
    }

    /**
     * One icon cell size px square: the icon set's camera in the theme's style and colours, with
     * the theme's icon padding (percent of size) left free on each side.
     */
    public final View createIcon(int size, String iconName) {
        // The padding is an integer percent. Size 100 at padding 20 gives 20 px and a 60 px icon;
        // size 50 at 15 gives 7 px (750 / 100, truncated) and a 36 px icon. The icon plus both
        // margins always adds back up to size.
        int padding = size * theme.iconPadding / 100;
        AppItem icon = new AppItem();
        icon.size = size - padding * 2;
        icon.shapeType = theme.shapeType;
        icon.colors = theme.colors;
        icon.gradientColors = theme.colorCodes;
        CameraIcon view = new CameraIcon(context, icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(icon.size, icon.size);
        params.setMargins(padding, padding, padding, padding);
        view.setLayoutParams(params);
        // A layout draws nothing of its own unless told to.
        view.setWillNotDraw(false);
        view.setContentDescription(iconName);
        return view;
    }
}
