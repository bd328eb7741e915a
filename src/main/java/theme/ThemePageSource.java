/*
 * Loads the selected theme with its stored overrides and builds the colour selector pages that
 * change it. The constructor picks the theme, then lays the stored colours, colour codes and
 * padding over it. Each page method passes createSelectorPage a resource array of choices, the
 * current value and a mode. createSelectorPage sizes a ColorSelectorView and hands it, this source
 * and the mode to a ColorSelectListener.
 */
package theme;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import iconset.GeometryUtils;
import listeners.ColorSelectListener;
import ui.shape.AppItem;

/**
 * The pages that change the selected theme, one a page type; the adapter (kind 2) builds them
 * into pages.
 */
public final class ThemePageSource {
    public static final ArrayList pages = new ArrayList();

    public final Launcher launcher;
    public final List<String> pageTypes = Arrays.asList(
            "BG_COLOR", "ICON_PADDING", "ICON_GRADIENT", "BG_GRADIENT", "ICON_COLOR", "NEON_GRADIENT");
    public final int pageCount = pageTypes.size();
    public int pageTypeIndex;
    // The selected theme with what the settings store keeps for it.
    public final AppItem theme;
    public final ThemeSettings settings;

    public ThemePageSource(Launcher launcher) {
        this.launcher = launcher;
        ArrayList<AppItem> themes = HomePageData.readThemes(launcher);
        // The first theme is the fallback when no id matches, so readThemes must return at least
        // one theme. With duplicate ids, the last match wins.
        AppItem selected = themes.get(0);
        for (AppItem item : themes) {
            if (item.id == launcher.getSelectedThemeId()) {
                selected = item;
            }
        }
        this.theme = selected;
        this.settings = new ThemeSettings(selected);
        // Stored values replace the theme's own only when something is stored. The stored codes
        // come back as a single row, which becomes row 0 for the gradient.
        if (settings.getColors().length > 0) {
            theme.colors = settings.getColors();
        }
        if (settings.getColorCodes().length > 0) {
            theme.colorCodes = new String[][]{settings.getColorCodes()};
        }
        // This needs no check, because getIconPadding falls back to the theme's own padding.
        theme.iconPadding = settings.getIconPadding();
    }

    public final RelativeLayout createBackgroundColorPage() {
        return createSelectorPage(R.array.theme_colors, new String[]{theme.colors[0]}, 0);
    }

    // Serves ICON_GRADIENT and BG_GRADIENT alike.
    public final RelativeLayout createGradientPage() {
        return createSelectorPage(R.array.theme_gradients, theme.colorCodes[0], 2);
    }

    public final RelativeLayout createIconColorPage() {
        return createSelectorPage(R.array.theme_colors, new String[]{theme.colors[1]}, 4);
    }

    // Laid out as the adapter lays out the neon page: two rows of seven swatches.
    private RelativeLayout createSelectorPage(int codesId, String[] current, int mode) {
        RelativeLayout page = new RelativeLayout(launcher);
        GeometryUtils.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, page);
        float screenW = Launcher.instance.screenWidth;
        // On a screen 1080 wide, the gap is 30.24 and the width is 1019. The swatch is (1019 -
        // 181.44) / 7 = 119, and the height is 90.72 + 238 = 328. Seven swatches and six gaps fill
        // the width, and three gaps frame the two rows.
        float gap = 0.028f * screenW;
        int width = (int) (screenW - 2.0f * gap);
        int swatchSize = (int) ((width - 6.0f * gap) / 7.0f);
        ColorSelectorView selector = new ColorSelectorView(launcher, swatchSize, gap);
        selector.codes = ColorSelectorView.readCodes(launcher, codesId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (gap * 3.0f + swatchSize * 2));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        selector.setLayoutParams(params);
        selector.setBackgroundColor(Color.TRANSPARENT);
        page.addView(selector);
        selector.setColorCode(current);
        selector.setOnColorSelectListener(new ColorSelectListener(this, selector, mode));
        return page;
    }
}
