/*
 * Turns a swatch pick into a theme change. It writes the picked code into the theme the source
 * holds, saves it through the source's settings, rings it on the selector and passes it to the
 * launcher.
 */
package listeners;

import com.lwsipl.elegantlauncher.Launcher;

import theme.ColorSelectorView;
import theme.ThemePageSource;
import ui.shape.AppItem;

/**
 * A pick on a theme page's selector changes the selected theme's colours by the page: mode 0 the
 * background colour, 4 the icon colour, 2 the gradient and 5 the neon code (both kept as its
 * colour codes). The change is stored, ringed on the selector and sent to the home screen.
 */
public final class ColorSelectListener {
    public final ThemePageSource source;
    public final ColorSelectorView view;
    public final int mode;

    public ColorSelectListener(ThemePageSource source, ColorSelectorView view, int mode) {
        this.source = source;
        this.view = view;
        this.mode = mode;
    }

    public final void onColorSelected(String[] code) {
        AppItem theme = source.theme;
        // Any mode other than 0 and 4 takes the default branch, so modes 2 and 5 both replace the
        // theme's codes with a one-entry array holding the pick.
        switch (mode) {
            case 0:
                // The colours array is changed in place, and that same array is what gets saved.
                theme.colors[0] = code[0];
                source.settings.setColors(theme.colors);
                break;
            case 4:
                theme.colors[1] = code[0];
                source.settings.setColors(theme.colors);
                break;
            default:
                theme.colorCodes = new String[][]{code};
                source.settings.setColorCodes(code);
                break;
        }
        view.setColorCode(code);
        // Only the first colour is sent, even for a gradient code.
        Launcher.instance.setThemeColor(code[0]);
    }
}
