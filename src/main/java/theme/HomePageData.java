/*
 * Reads the themes from a string array once and fixes the page size the previews use. Each row is
 * split on ';' and its numbers parsed, so a row with fewer than four parts, or a part that is not
 * a number, throws and stops the whole read.
 */
package theme;

import android.content.Context;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import java.util.ArrayList;

import ui.shape.AppItem;

/**
 * The theme previews: one page a theme, built by the adapter (kind 3) into pages.
 */
public final class HomePageData {
    public final ArrayList pages = new ArrayList();
    public final ArrayList<AppItem> themes;
    public final int pageCount, pageWidth, pageHeight;
    public final Context context;

    public HomePageData(Launcher launcher) {
        this.context = launcher;
        this.themes = readThemes(launcher);
        this.pageCount = themes.size();
        // A page is the screen at 3/4 scale: its preview frame, 56% of the page wide at the
        // screen's aspect, is then 42% of the screen high and fits the half of the screen the
        // previews get in openWidgetList, in the holder's 56% of this height.
        this.pageWidth = launcher.screenWidth * 3 / 4;
        // Both sizes are multiplied before dividing, in ints: a 1080 by 2340 screen gives pages
        // 810 by 1755.
        this.pageHeight = launcher.screenHeight * 3 / 4;
    }

    /**
     * The shipped themes (res/values/theme_data.xml), each "style;colours;colour codes;padding";
     * a theme's id is its position.
     */
    public static ArrayList<AppItem> readThemes(Context context) {
        ArrayList<AppItem> themes = new ArrayList<>();
        String[] rows = context.getResources().getStringArray(R.array.themes);
        for (int i = 0; i < rows.length; i++) {
            String[] parts = rows[i].split(";");
            AppItem theme = new AppItem();
            // The id is the row's position, so reordering the array changes the ids.
            theme.id = i;
            theme.shapeType = Integer.parseInt(parts[0]);
            theme.colors = ThemeSettings.split(parts[1]);
            // The one code is wrapped as the only entry of colorCodes.
            theme.colorCodes = new String[][]{ThemeSettings.split(parts[2])};
            theme.iconPadding = Integer.parseInt(parts[3]);
            themes.add(theme);
        }
        return themes;
    }
}
