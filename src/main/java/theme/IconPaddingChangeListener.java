/*
 * Passes a new padding from the icon padding slider to the selected theme and to the settings
 * store. Only mode 7 reacts; any other mode ignores the value.
 */
package theme;

/**
 * Value changes on a theme page. Case 7 is the icon padding slider: the selected theme takes the
 * padding and the settings store keeps it.
 */
public final class IconPaddingChangeListener {
    public final ThemePageSource source;
    public final int mode;

    public IconPaddingChangeListener(ThemePageSource source, int mode) {
        this.source = source;
        this.mode = mode;
    }

    public final void onIconPaddingChange(int padding) {
        switch (mode) {
            case 7:
                source.theme.iconPadding = padding;
                source.settings.setIconPadding(padding);
                break;
        }
    }
}
