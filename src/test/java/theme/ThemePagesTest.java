/*
 * Tests the theme dialog opened by IconViewFactory.openWidgetList, which has a pager of theme
 * previews and a pager of six theme pages, and tests drawing of CameraIcon directly. Before each
 * test the Launcher starts, the dialog opens and its two LauncherPagers are found in tree order,
 * giving the preview and page adapters. The built pages are read through the static
 * ThemePageSource.pages. Choices made on the pages are checked through ThemeSettings, Launcher
 * state and the colours of the home screen's ShapeLayouts in the widget registry. NATIVE graphics
 * mode lets the icon tests read real pixels.
 */
package theme;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.weather.ShapeLayout;
import common.IconViewFactory;
import iconset.CameraIcon;
import launcher.pages.LauncherPageAdapter;
import pager.LauncherPager;
import ui.shape.AppItem;

// The theme previews and theme pages, opened from the started Launcher as the settings icon does.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePagesTest {
    Launcher launcher;
    LauncherPageAdapter previews, pages;

    @Before
    public void openWidgetList() {
        // The Launcher is built directly rather than through FakeApps.start, so no looper time
        // passes and no fake apps are installed.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        IconViewFactory.openWidgetList();
        ShadowLooper.idleMainLooper();
        // find returns pagers in tree order; the first is used as the previews and the second as
        // the theme pages.
        ArrayList<LauncherPager> pagers = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LauncherPager.class);
        previews = (LauncherPageAdapter) pagers.get(0).getAdapter();
        pages = (LauncherPageAdapter) pagers.get(1).getAdapter();
    }

    /**
     * Collects every matching view depth-first, a matching group before its descendants, and keeps
     * searching inside matches.
     */
    static <T> ArrayList<T> find(Object view, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    // The home screen's theme-coloured backgrounds (registered LabelTargets).
    ArrayList<String> homeColours() {
        ArrayList<String> colours = new ArrayList<>();
        // labelViews can hold other objects; only the ShapeLayouts among them give a colorHex.
        for (Object view : Launcher.widgetRegistry.labelViews) {
            if (view instanceof ShapeLayout) colours.add(((ShapeLayout) view).colorHex);
        }
        // Fails if no ShapeLayout is registered, so the colour loops that follow cannot pass with
        // nothing to check.
        assertFalse(colours.isEmpty());
        return colours;
    }

    static void touch(View view, int action, float x, float y) {
        // Event times are 0 and the event is not recycled; the views under test see only the
        // action and position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Builds a 100 px icon in the given shape style with three fixed colours and one gradient row
     * made from the arguments; with no arguments that row is empty.
     */
    static CameraIcon icon(int style, String... gradient) {
        AppItem item = new AppItem();
        item.size = 100;
        item.shapeType = style;
        item.colors = new String[]{"FF0000", "00FF00", "0000FF"};
        item.gradientColors = new String[][]{gradient};
        // Launcher.instance is the Launcher started in the setup method, so icons can only be
        // built after it.
        return new CameraIcon(Launcher.instance, item);
    }

    @Test
    public void widgetListShowsPreviewsAndEveryThemePage() {
        assertEquals(launcher.getResources().getStringArray(R.array.themes).length, previews.getCount());
        assertEquals(6, pages.getCount());
        // BG_COLOR, ICON_PADDING, ICON_GRADIENT, BG_GRADIENT, ICON_COLOR, NEON_GRADIENT
        int[] modes = {0, -1, 2, 2, 4, 5};
        for (int i = 0; i < 6; i++) {
            Object page = ThemePageSource.pages.get(i);
            // Page 1 is the padding slider, not a colour selector, so its -1 in modes is never
            // read.
            if (i == 1) {
                assertEquals(1, find(page, IconPaddingView.class).size());
            } else {
                assertEquals(modes[i], find(page, ColorSelectorView.class).get(0).listener.mode);
            }
        }
    }

    @Test
    public void previewHasDockRowAndEightRowsOfFourIconsInItsThemesStyle() {
        HomePageData data = (HomePageData) previews.source;
        // Each of the pageCount previews is checked against the theme at the same index in themes.
        for (int i = 0; i < data.pageCount; i++) {
            ArrayList<LinearLayout> rows = find(data.pages.get(i), LinearLayout.class);
            // Eight grid rows and the dock row.
            assertEquals(9, rows.size());
            // Every row, the dock row included, holds four CameraIcons in the theme's shapeType.
            for (LinearLayout row : rows) {
                assertEquals(4, row.getChildCount());
                for (int c = 0; c < 4; c++) {
                    assertEquals(data.themes.get(i).shapeType, ((CameraIcon) row.getChildAt(c)).shapeType);
                }
            }
        }
    }

    @Test
    public void tappingPreviewSelectsItsThemeAndTheHomeScreenTakesItsColour() {
        HomePageData data = (HomePageData) previews.source;
        AppItem theme = data.themes.get(2);
        // Theme 2's colour must differ from the current one, or the checks after the click could
        // pass without any change.
        assertNotEquals(theme.colors[1], launcher.getThemeColor());
        ((ViewGroup) data.pages.get(2)).getChildAt(0).performClick();
        // Clicking child 0 of preview page 2 selects theme 2, and its colors[1] becomes the
        // Launcher's theme colour and every home ShapeLayout's colour.
        assertEquals(2, launcher.getSelectedThemeId());
        assertEquals(theme.colors[1], launcher.getThemeColor());
        for (String colour : homeColours()) assertEquals(theme.colors[1], colour);
        // Its colours are the stored ones the pages change from now on.
        ThemeSettings stored = new ThemeSettings(theme);
        // A ThemeSettings built from the theme starts from its colours, its first colour-code row
        // and its padding.
        assertArrayEquals(theme.colors, stored.getColors());
        assertArrayEquals(theme.colorCodes[0], stored.getColorCodes());
        assertEquals(theme.iconPadding, stored.getIconPadding());
    }

    @Test
    public void pickingColourGradientOrNeonCodeStoresItAndRecoloursTheHomeScreen() {
        ThemeSettings stored = ((ThemePageSource) pages.source).settings;
        for (int page : new int[]{0, 2, 4, 5}) {
            ColorSelectorView selector = find(ThemePageSource.pages.get(page), ColorSelectorView.class).get(0);
            // Swatch 10: the fourth of the second row.
            float x = 3 * (selector.swatchSize + selector.gap) + selector.swatchSize / 2f;
            // Columns start at x 0 but rows start after a gap; with swatch 40 and gap 10 the tap
            // is at (170, 80), and index 10 being the fourth of the second row means seven
            // swatches per row.
            float y = 2 * selector.gap + selector.swatchSize * 1.5f;
            touch(selector, MotionEvent.ACTION_DOWN, x, y);
            touch(selector, MotionEvent.ACTION_UP, x, y);
            String[] code = selector.codes[10];
            // The tap stores the very array from codes, as assertSame shows.
            assertSame(code, selector.colorCode);
            // Page 0 (background colour) sets colours[0] and page 4 (icon colour) sets colours[1];
            // gradient pages 2 and 5 replace the colour codes with the picked code, two colours
            // for a gradient and three for neon.
            if (page == 0) {
                assertEquals(code[0], stored.getColors()[0]);
            } else if (page == 4) {
                assertEquals(code[0], stored.getColors()[1]);
            } else {
                assertEquals(page == 5 ? 3 : 2, stored.getColorCodes().length);
                assertArrayEquals(code, stored.getColorCodes());
            }
            // Every page recolours the home screen with the code's first colour, whatever it
            // stores.
            for (String colour : homeColours()) assertEquals(code[0], colour);
        }
    }

    @Test
    public void draggingPaddingChangesStoredPaddingWithinItsBounds() {
        IconPaddingView slider = find(ThemePageSource.pages.get(1), IconPaddingView.class).get(0);
        // Laying the slider out at 1000x160 gives the track real bounds, since it is not otherwise
        // measured.
        slider.layout(0, 0, 1000, 160);
        ThemeSettings stored = ((ThemePageSource) pages.source).settings;
        float start = slider.trackStart(), end = slider.trackEnd();
        // Touching the middle of the track sets progress 0.5 and padding MAX_PADDING / 2, rounded
        // down by integer division.
        touch(slider, MotionEvent.ACTION_DOWN, (start + end) / 2, 80);
        assertEquals(IconPaddingView.MAX_PADDING / 2, stored.getIconPadding());
        assertEquals(0.5f, slider.progress, 0.001f);
        // Dragging past either end clamps: x 2000 gives MAX_PADDING and x -500 gives 0, and the up
        // event still applies its position.
        touch(slider, MotionEvent.ACTION_MOVE, 2000, 80);
        assertEquals(IconPaddingView.MAX_PADDING, stored.getIconPadding());
        touch(slider, MotionEvent.ACTION_UP, -500, 80);
        assertEquals(0, stored.getIconPadding());
        // The padding also reaches the source's theme object, not only the settings.
        assertEquals(0, ((ThemePageSource) pages.source).theme.iconPadding);
    }

    @Test
    public void unknownPageTypeBuildsIconColourPage() {
        // Building an adapter on a fresh source whose first page type is unknown rebuilds the
        // static pages, so page 0 becomes an icon-colour selector (mode 4) preset to the theme's
        // colors[1].
        ThemePageSource source = new ThemePageSource(launcher);
        source.pageTypes.set(0, "UNKNOWN");
        new LauncherPageAdapter(source);
        ColorSelectorView selector = find(ThemePageSource.pages.get(0), ColorSelectorView.class).get(0);
        assertEquals(4, selector.listener.mode);
        assertArrayEquals(new String[]{source.theme.colors[1]}, selector.colorCode);
    }

    static Bitmap draw(CameraIcon icon) {
        // The bitmap matches the icon's size of 100 px.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        icon.drawShape(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void cameraIconDrawsInStylesZeroToSixAndNothingOutside() {
        // Style 7 is past the known styles and must paint nothing, while styles 0 to 6 each paint
        // more than 1000 of the 10000 pixels.
        for (int style = 0; style <= 7; style++) {
            Bitmap bitmap = draw(icon(style, "FFFF00", "00FFFF", "FF00FF"));
            int painted = 0;
            for (int x = 0; x < 100; x++) {
                for (int y = 0; y < 100; y++) if (Color.alpha(bitmap.getPixel(x, y)) > 0) painted++;
            }
            assertEquals("style " + style, style == 7, painted == 0);
            if (style != 7) assertTrue("style " + style, painted > 1000);
            // Styles 1, 3 and 4 fill a rounded background; the others draw the camera alone.
            boolean background = style == 1 || style == 3 || style == 4;
            // Pixel (50, 1) sits at the top centre, inside a rounded background but outside the
            // camera drawing, so full alpha there marks a background.
            assertEquals("style " + style, background, Color.alpha(bitmap.getPixel(50, 1)) == 255);
        }
        // With no gradient colours, style 4 fills its background with a plain colour.
        assertEquals(Color.RED, draw(icon(4)).getPixel(50, 1));
    }

    @Test
    public void strokeStyleInsetsItsDrawRectOnlyOnce() {
        CameraIcon icon = icon(2);
        draw(icon);
        // Stroke 4.5% of 100: each side moves in 2.25.
        assertEquals(new RectF(2.25f, 2.25f, 97.75f, 97.75f), icon.drawRect);
        // The size shrinks by the whole stroke: 100 - 4.5 = 95.5.
        assertEquals(95.5f, icon.size, 0.001f);
        // Drawing a second time must not inset again: the rect stays the same, and the stroke
        // stays 4.5 instead of being taken from the shrunk size of 95.5.
        icon.drawShape(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(new RectF(2.25f, 2.25f, 97.75f, 97.75f), icon.drawRect);
        assertEquals(4.5f, icon.strokeWidth, 0.001f);
    }

    @Test
    public void gradientNeedsTwoColoursAndTheNeonStyleThree() {
        CameraIcon one = icon(3, "FFFF00");
        // Without a gradient the background falls back to the paint's default black.
        assertEquals(Color.BLACK, draw(one).getPixel(50, 1));
        // One colour cannot make a gradient, so primaryGradient stays null.
        assertNull(one.primaryGradient);
        CameraIcon two = icon(3, "FFFF00", "00FFFF");
        assertNotEquals(Color.BLACK, draw(two).getPixel(50, 1));
        assertNotNull(two.primaryGradient);
        // The neon style 6 needs three gradient colours; two leave primaryGradient null.
        CameraIcon neonTwo = icon(6, "FFFF00", "00FFFF");
        draw(neonTwo);
        assertNull(neonTwo.primaryGradient);
        CameraIcon neonThree = icon(6, "FFFF00", "00FFFF", "FF00FF");
        draw(neonThree);
        assertNotNull(neonThree.primaryGradient);
    }
}
