/*
 * Applies a tapped theme preview. In mode 6 it finds the theme by the page's index and makes it
 * the selected theme. It writes the theme's colours, first colour code row and padding to the
 * settings store, then sets the launcher's theme colour to the theme's main colour, colors[1].
 * Other modes do nothing.
 */
package theme;

import android.view.View;

import com.lwsipl.elegantlauncher.Launcher;

import ui.shape.AppItem;

/**
 * Taps on a theme preview. Case 6 applies the theme of the tapped page: it becomes the selected
 * theme, the settings store takes its colours, codes and padding, and the home screen its main
 * colour.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final HomePageData data;
    public final int mode;

    public PreviewClickListener(HomePageData data, int mode) {
        this.data = data;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 6:
                // The tapped view is the preview's holder; its parent is the page.
                AppItem theme = data.themes.get(data.pages.indexOf(view.getParent()));
                Launcher.instance.setSelectedThemeId(theme.id);
                ThemeSettings settings = new ThemeSettings(theme);
                settings.setColors(theme.colors);
                settings.setColorCodes(theme.colorCodes[0]);
                settings.setIconPadding(theme.iconPadding);
                Launcher.instance.setThemeColor(theme.colors[1]);
                break;
        }
    }
}
