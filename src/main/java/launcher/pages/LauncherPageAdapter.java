/*
 * Supplies the pages of a ViewPager for five kinds of screen: launcher tabs, two music pages,
 * theme settings pages, scaled home-screen previews and three home widget pages. Each constructor
 * stores its source object, clears that source's page list and builds every page view up front
 * into that list. getCount and instantiateItem then branch on the same kind code and read from the
 * same list. Pages are never rebuilt when they leave the pager: destroyItem only detaches them, so
 * a page keeps its state until a new adapter is made. Several builders also set shared state on
 * the launcher, such as the sliding panel, the all-apps controller and registered widget views.
 */
package launcher.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.viewpager.widget.PagerAdapter;

import allapps.AllAppsController;
import app.home.pages.HomePageBuilder;
import app.home.pages.NavClickListener;
import app.weather.CurrentWeatherView;
import app.weather.IndicatorLayout;
import app.weather.ShapeLayout;
import app.weather.WeatherForecastView;
import app.weather.WeatherWidget;
import apps.AppGridPage;
import iconset.GeometryUtils;
import listeners.ColorSelectListener;
import music.CircleButton;
import music.MusicPlayerView;
import musicpage.MusicPageSource;
import playback.PlayIconView;
import theme.ColorSelectorView;
import theme.HomePageData;
import theme.IconPaddingChangeListener;
import theme.IconPaddingView;
import theme.PageViewFactory;
import theme.PreviewClickListener;
import theme.ThemePageSource;
import theme.ThemePreviewBuilder;
import theme.ViewTouchListener;
import ui.shape.AppItem;
import common.IconViewFactory;

import java.util.ArrayList;

public final class LauncherPageAdapter extends PagerAdapter {
    // 0 launcher tabs, 1 music pages, 2 theme settings pages, 3 home previews, 4 home pages
    public final int kind;
    /**
     * The object the pages come from; each method casts it to the type that matches kind. The cast
     * and kind must agree, or a ClassCastException follows.
     */
    public final Object source;

    /**
     * Builds one view per launcher tab and stores them in the launcher's tabViews list. Clearing
     * the list first keeps a second adapter from appending to the first adapter's tabs, so the
     * list length stays equal to getCount. When the loop ends, lastTabIndex is tabCount - 1; if
     * tabCount is zero, the loop never runs and lastTabIndex keeps its earlier value.
     */
    public LauncherPageAdapter(Launcher sourceLauncher) {
        this.kind = 0;
        this.source = sourceLauncher;
        ((Launcher) this.source).tabViews.clear();
        for (int tabIndex=0;tabIndex<((Launcher) this.source).homePageBuilder.tabCount;tabIndex++){
            // createTabView may also set the launcher's sliding panel, all-apps layout and
            // all-apps controller, depending on the app list type, so tabs are built in index
            // order.
            RelativeLayout tabView = createTabView(tabIndex);
            ((Launcher) this.source).tabViews.add(tabView);
            ((Launcher) source).lastTabIndex = tabIndex;
        }
    }

    /**
     * Builds the three home widget pages into the builder's items list, in pager order. Index 0 is
     * the builder's own widget page, 1 is the music player page and 2 is the weather overlay page.
     * The count of three must match the fixed value getCount returns for kind 4.
     */
    public LauncherPageAdapter(HomePageBuilder builder) {
        this.kind = 4;
        this.source = builder;
        ((HomePageBuilder) this.source).items.clear();
        for (int pageIndex = 0; pageIndex < 3; pageIndex++) {
            RelativeLayout pageView;
            switch (pageIndex) {
                case 1:
                    pageView = buildMusicPlayerPage(builder);
                    break;
                case 2:
                    pageView = buildAnalogClockPage(builder);
                    break;
                default:
                    pageView = builder.buildWidgetPage();
                    break;
            }
            builder.items.add(pageView);
        }
    }

    /**
     * Builds two music pages: a page made by a fresh MusicPageSource(1) and a view made by an
     * AppGridPage(3). The list is cleared first so it holds exactly the two pages getCount
     * reports.
     */
    public LauncherPageAdapter(MusicPageSource musicPageSource) {
        this.kind = 1;
        this.source = musicPageSource;
        ((MusicPageSource) this.source).pages.clear();
        ((MusicPageSource) this.source).pages.add(new MusicPageSource(1).createPage());
        ((MusicPageSource) this.source).pages.add(new AppGridPage(3).createView());
    }

    /**
     * Builds pageCount theme settings pages. Each page's type is read from pageTypes at the
     * source's current pageTypeIndex, which moves forward by one per page. The index is not reset
     * here, so pages are taken from wherever it stands when the adapter is made. For example, if
     * it starts at 0 with a pageCount of 3, types 0, 1 and 2 are used and the index ends at 3.
     * Pages go into the static ThemePageSource.pages list, which is shared by every
     * ThemePageSource.
     */
    public LauncherPageAdapter(ThemePageSource themePageSource) {
        this.kind = 2;
        this.source = themePageSource;
        // The list is static, so clearing it also drops pages an earlier adapter built.
        ThemePageSource.pages.clear();
        for (int themePageIndex=0;themePageIndex<((ThemePageSource) this.source).pageCount;themePageIndex++){
            ThemePageSource.pages.add(createThemePageComponent(((ThemePageSource) source).pageTypes.get(((ThemePageSource) source).pageTypeIndex), (ThemePageSource) source));
            ((ThemePageSource) this.source).pageTypeIndex++;
        }
    }

    /**
     * Builds one preview page per theme, up to pageCount. Each preview is a phone frame holding a
     * scaled home screen: an eight-row icon grid above a dock of four icons. Every size is derived
     * from the page width, so previews scale with the pager. Theme i is read from themes, so that
     * list needs at least pageCount entries.
     */
    public LauncherPageAdapter(HomePageData data) {
        super();
        this.kind = 3;
        this.source = data;
        HomePageData homePageData = (HomePageData) this.source;
        homePageData.pages.clear();
        int i = 0;
        while (i < homePageData.pageCount) {
            // The preview takes 56 percent of the page width. For example, a page width of 1000
            // gives 560.
            int previewWidth = homePageData.pageWidth * 56 / 100;
            // The product is divided as an int before it becomes a float, so any fraction is
            // dropped. A height of 1501 gives 840.0.
            float previewHeight = homePageData.pageHeight * 56 / 100;
            RelativeLayout page = new RelativeLayout(homePageData.context);
            ViewGroup.MarginLayoutParams pageParams = new LinearLayout.LayoutParams(homePageData.pageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            page.setLayoutParams(pageParams);
            pageParams.setMargins(0, 0, 0, 0);
            page.setBackgroundColor(Color.TRANSPARENT);
            page.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            RelativeLayout holder = new RelativeLayout(homePageData.context);
            RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(homePageData.pageWidth,
                    (int) (previewHeight / previewWidth * previewWidth));
            holderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.setLayoutParams(holderParams);
            page.addView(holder);

            ThemePreviewBuilder preview = new ThemePreviewBuilder();
            // Grid icons start at index 4 because names 0 to 3 go to the dock further down.
            preview.iconIndex = 4;
            int pageWidth = homePageData.pageWidth;
            AppItem theme = homePageData.themes.get(i);
            preview.previewWidth = previewWidth;
            preview.theme = theme;
            preview.init();
            // For the theme now in use, the saved settings are copied onto its item, so the
            // preview shows the user's colors and icon padding and not the theme defaults. An
            // empty color array leaves the theme's own colors in place.
            if (theme.id == Launcher.instance.getSelectedThemeId()) {
                if (preview.settings.getColors().length > 0) {
                    theme.colors = preview.settings.getColors();
                }
                if (preview.settings.getColorCodes().length > 0) {
                    // colorCodes is two-dimensional, so the saved row of codes is wrapped as its
                    // only row.
                    theme.colorCodes = new String[][]{preview.settings.getColorCodes()};
                }
                theme.iconPadding = preview.settings.getIconPadding();
            }
            // Height over width of the preview's base layout, kept as a float so that the frame,
            // and the screen inside it, keep that shape.
            float aspect = (float) preview.baseHeight / preview.baseWidth;
            int frameWidth = preview.previewWidth;
            // The frame height comes from the width and the aspect ratio. With a width of 560 and
            // an aspect of 2.0, the frame is 1120 high.
            int frameHeight = preview.previewHeight = (int) (frameWidth * aspect);
            preview.frameWidth = frameWidth;
            preview.frameHeight = frameHeight;
            // The screen is 94 percent of the frame width and has the same aspect. With a frame of
            // 560, the screen is 526 wide.
            int screenWidth = frameWidth * 94 / 100;
            preview.screenWidth = screenWidth;
            preview.screenHeight = (int) (screenWidth * aspect);
            // The grid is 80 percent of the screen width, and one icon is a quarter of the grid,
            // so four icons fill a row exactly. With a screen of 526, the grid is 420 and an icon
            // is 105.
            preview.iconSize = (preview.gridWidth = screenWidth * 80 / 100) * 25 / 100;
            // The name list is filled before the grid and dock loops read it by index. It must
            // hold at least 36 names: 4 for the dock and 32 for the grid.
            PageViewFactory.fillIconNames(preview.iconNames = new ArrayList<>());

            RelativeLayout frame = new RelativeLayout(preview.context);
            frame.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, preview.previewHeight));
            // The frame is 56 percent wide, so an X offset of 22 percent leaves equal 22 percent
            // margins on each side.
            frame.setX(pageWidth * 22 / 100.0F);
            RelativeLayout screen = new RelativeLayout(preview.context);
            RelativeLayout.LayoutParams screenParams = new RelativeLayout.LayoutParams(preview.screenWidth, preview.screenHeight);
            screen.setLayoutParams(screenParams);
            // The screen is moved down by 3 percent of its own height, which leaves room above it
            // for the bar drawn at the top of the frame.
            screen.setY(preview.screenHeight * 3 / 100.0F);
            screenParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            int rowHeight = preview.iconSize * 100 / 100;
            RelativeLayout grid = new RelativeLayout(preview.context);
            // The grid is eight icons high, one row per icon height.
            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(preview.gridWidth, preview.iconSize * 8);
            grid.setLayoutParams(gridParams);
            gridParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            gridParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The grid sits at the bottom of the screen and is lifted by 1.5 icon heights, which
            // clears the dock, whose height is 1.2 icons.
            grid.setY(-preview.iconSize * 150 / 100.0F);
            int iconSize = preview.iconSize;
            int iconCount = 4;
            // Eight rows of four icons, taken from the icon list after the four dock icons
            for (int row = 0; row < 8; row++) {
                LinearLayout rowLayout = new LinearLayout(preview.context);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setY(rowHeight * row);
                // iconCount starts at 4, so the break fires after four icons in every row: 5, 6, 7
                // and then 8, which is divisible by 4. The slot bound is never reached. Across all
                // rows, iconIndex runs from 4 up to 35.
                for (int slot = 4; slot < 24; slot++) {
                    String iconName = preview.iconNames.get(preview.iconIndex);
                    preview.iconIndex++;
                    rowLayout.addView(preview.createIcon(iconSize, iconName));
                    iconCount++;
                    if (iconCount % 4 == 0) {
                        break;
                    }
                }
                grid.addView(rowLayout);
            }
            screen.addView(grid);

            int dockIconSize = preview.iconSize;
            RelativeLayout dock = new RelativeLayout(preview.context);
            // The dock is 1.2 icons high and aligned to the screen bottom. Its row of icons is one
            // icon high.
            RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(preview.gridWidth, dockIconSize * 120 / 100);
            dock.setLayoutParams(dockParams);
            dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            LinearLayout dockRow = new LinearLayout(preview.context);
            dockRow.setLayoutParams(new LinearLayout.LayoutParams(preview.gridWidth, dockIconSize * 100 / 100));
            dockRow.setOrientation(LinearLayout.HORIZONTAL);
            IconViewFactory.setGradientBackground(dockRow, "00262626", "00000000", 0, dockIconSize * 30 / 100);
            dock.addView(dockRow);
            // The dock takes names 0 to 3, which is why the grid's iconIndex started at 4.
            for (int dockIndex = 0; dockIndex < 4; dockIndex++) {
                dockRow.addView(preview.createIcon(dockIconSize, preview.iconNames.get(dockIndex)));
            }
            screen.addView(dock);
            frame.addView(screen);
            // The frame and bar views are added after the screen, so they are drawn on top of it.
            frame.addView(PageViewFactory.createFrameView(preview.frameWidth, preview.frameHeight));
            // The bar is 83 percent of the frame width and 3.2 percent of its height.
            View bar = PageViewFactory.createBarView(preview.frameWidth * 83 / 100, preview.frameHeight * 32 / 1000);
            bar.setY(preview.unit * 3.0F);
            frame.addView(bar);
            holder.addView(frame);
            // The click listener is set on the holder, which spans the whole page width, so a tap
            // anywhere in that band reaches PreviewClickListener.
            holder.setOnClickListener(new PreviewClickListener(homePageData, 6));
            homePageData.pages.add(page);
            i++;
        }
    }

    @Override
    public final int getCount() {
        // Each count must equal the number of pages the matching constructor put in its list. Kind
        // 1 adds two pages and kind 4 adds three. Kind 0 builds tabCount tabs, and the other
        // kinds build pageCount pages.
        switch (this.kind) {
            case 1:
                return 2;
            case 2:
                return ((ThemePageSource) this.source).pageCount;
            case 3:
                return ((HomePageData) this.source).pageCount;
            case 4:
                return 3;
            default:
                return ((Launcher) this.source).homePageBuilder.tabCount;
        }
    }

    @Override
    public final RelativeLayout instantiateItem(ViewGroup container, int position) {
        RelativeLayout view;
        switch (this.kind) {
            case 1:
                view = (RelativeLayout) ((MusicPageSource) this.source).pages.get(position);
                break;
            case 2:
                view = (RelativeLayout) ThemePageSource.pages.get(position);
                break;
            case 3:
                view = (RelativeLayout) ((HomePageData) this.source).pages.get(position);
                break;
            case 4:
                view = (RelativeLayout) ((HomePageBuilder) this.source).items.get(position);
                break;
            default:
                view = (RelativeLayout) ((Launcher) this.source).tabViews.get(position);
                break;
        }
        container.addView(view);
        // Only launcher tabs get a touch listener. A new listener is attached each time a tab is
        // instantiated again, replacing the one set before.
        if (this.kind == 0) {
            view.setOnTouchListener(new TouchListener(this, Launcher.instance, 1));
        }
        return view;
    }

    /**
     * Each page is its own key object, because instantiateItem returns the view itself.
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only detaches the view. The source list still holds it, so a later instantiateItem can add
     * the same view back with its state.
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds the tab view for one index. The dock and side app list types take priority at
     * dockPageIndex, even when that index is 0. Otherwise, index 0 gets the home page, the
     * reserved and extra indexes get null, and every other index gets a plain white layout.
     */
    public final RelativeLayout createTabView(int index) {
        LayoutInflater inflater = (LayoutInflater) ((Launcher) this.source).getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (((Launcher) this.source).homePageBuilder.appListType.equals("THEME_APP_LIST_TYPE_DOCK")
                && ((Launcher) this.source).homePageBuilder.dockPageIndex == index) {
            // The dock tab comes from the inflated fragment_default_dock layout. The home page
            // goes into its fragmentHomeBase, and the all-apps list sits in a sliding panel.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_default_dock, null);
            Launcher launcher = (Launcher) this.source;
            RelativeLayout dockSeat = layout.findViewById(R.id.dockSeat);
            // The dock seat height equals the launcher's dockHeight, and the panel height below
            // uses the same value, so the seat covers exactly the collapsed part of the panel.
            dockSeat.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, launcher.dockHeight));
            ImageView arrow = new ImageView(Launcher.instance);
            // The arrow is two units square and sits three units below the top of the seat.
            int arrowSize = Launcher.instance.unitSize * 2;
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
            arrowParams.setMargins(0, Launcher.instance.unitSize * 3, 0, 0);
            arrowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            arrow.setLayoutParams(arrowParams);
            arrow.setImageResource(R.drawable.arrow_down);
            // The down-arrow image is turned 180 degrees, so it points up, toward where the panel
            // opens.
            arrow.setRotation(180.0F);
            dockSeat.addView(arrow);
            launcher.slidingPanel = layout.findViewById(R.id.sliding_layout_base);
            // Only dockHeight of the panel shows while it is collapsed.
            launcher.slidingPanel.setPanelHeight(launcher.dockHeight);
            launcher.slidingPanel.setShadowHeight(0);
            if (launcher.slidingPanel != null) {
                launcher.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            launcher.allAppsLayout = layout.findViewById(R.id.slidingLayoutAllApps);
            // The all-apps layout starts fully transparent. It becomes visible only through the
            // panel slide listener registered below.
            launcher.allAppsLayout.setAlpha(0.0F);
            ViewGroup homeBase = layout.findViewById(R.id.fragmentHomeBase);
            DockPanelSlideListener slideListener = new DockPanelSlideListener(launcher, dockSeat);
            // The listener list is locked while a listener is added, so the add is guarded against
            // other code that locks the same list.
            synchronized (launcher.slidingPanel.panelSlideListeners) {
                launcher.slidingPanel.panelSlideListeners.add(slideListener);
            }
            // A new controller is made for each dock tab built, replacing any earlier one on the
            // launcher.
            launcher.allAppsController = new AllAppsController(launcher.allAppsLayout);
            View homePage = launcher.homePageBuilder.buildHomePage();
            homeBase.addView(homePage);
            // Mode 0 is used for the home page inside the dock tab. Tabs themselves get mode 1 in
            // instantiateItem.
            homePage.setOnTouchListener(new TouchListener(launcher, Launcher.instance, 0));
            return layout;
        }
        if (((Launcher) this.source).homePageBuilder.appListType.equals("THEME_APP_LIST_TYPE_SIDE")
                && ((Launcher) this.source).homePageBuilder.dockPageIndex == index) {
            // For the side list type, the tab is an empty full-size layout. It serves only as the
            // container for the all-apps controller.
            RelativeLayout layout = new RelativeLayout(Launcher.instance);
            GeometryUtils.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, layout);
            ((Launcher) this.source).allAppsController = new AllAppsController(layout);
            return layout;
        }
        // A plain home page for index 0, used when neither app list type claims index 0.
        if (index == 0) {
            return ((Launcher) this.source).homePageBuilder.buildHomePage();
        }
        // Never reached: index 0 is handled above
        if (index == 0) {
            return null;
        }
        HomePageBuilder builder = ((Launcher) this.source).homePageBuilder;
        // The reserved and extra page indexes return null instead of a view.
        if (builder.reservedPageIndex == index) {
            return null;
        }
        if (builder.extraPageIndex == index) {
            return null;
        }
        // Any other index gets a blank white page.
        RelativeLayout layout = new RelativeLayout(Launcher.instance);
        layout.setBackgroundColor(Color.WHITE);
        return layout;
    }

    /**
     * Builds the music page. It detaches the shared player view from any earlier parent, then lays
     * out the player's parts by screen fractions. The button containers belong to the shared
     * player view, so they are cleared before new children are added. Without that, each rebuild
     * would stack another set of icons. Example numbers below assume a 1080 by 1920 screen.
     */
    private RelativeLayout buildMusicPlayerPage(HomePageBuilder builder) {
        // w is one sixtieth of the screen width, the base unit for text sizes and offsets. On 1080
        // pixels it is 18.
        int w = Launcher.instance.screenWidth / 60;
        String theme = Launcher.instance.getThemeColor();
        int h = Launcher.instance.screenHeight;
        Typeface font = Launcher.instance.getTypeface();
        // The header band is a ninth of the height, 213 on 1920, and the page is the rest, 1707.
        int headerH = h / 9;
        ShapeLayout musicPageLayout = new ShapeLayout(builder.context, Launcher.instance.screenWidth, Launcher.instance.screenHeight, Launcher.instance.unitSize, theme);
        musicPageLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, h - headerH));
        musicPageLayout.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.registerView(musicPageLayout);

        // headerBase is 480 + 18 = 498, and headerOffset is 99 + 996 = 1095. The header's Y is
        // then 1095 - 124 - 18 = 953.
        int headerBase = (h / 4) + w;
        int headerOffset = (headerBase / 5) + headerBase * 2;
        IndicatorLayout headerLayout = new IndicatorLayout(builder.context, Launcher.instance.screenWidth, headerH, theme);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, headerH));
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        headerLayout.setY(headerOffset - (headerBase / 4) - w);
        // The header band is tilted and widened 1.2 times, so its ends stay off screen after the
        // tilt.
        headerLayout.setRotation(-17.0f);
        headerLayout.setScaleX(1.2f);
        Launcher.widgetRegistry.registerView(headerLayout);

        // Each header label is a third of the screen wide, 360, and the left label is inset by 4w,
        // 72.
        int textW = Launcher.instance.screenWidth / 3;
        int textMarginLeft = w * 4;
        TextView headerText = new TextView(builder.context);
        RelativeLayout.LayoutParams headerTextLp = new RelativeLayout.LayoutParams(textW, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerText.setLayoutParams(headerTextLp);
        headerTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        headerText.setBackgroundColor(Color.TRANSPARENT);
        headerText.setX(textMarginLeft);
        headerText.setMaxLines(1);
        headerText.setEllipsize(TextUtils.TruncateAt.END);
        headerText.setText(builder.context.getResources().getString(R.string.music));
        headerText.setGravity(Gravity.CENTER_HORIZONTAL);
        headerText.setTypeface(font);
        // setTextSize without a unit is read in scaled pixels, so 2w gives 36 sp.
        headerText.setTextSize(w * 2);
        headerText.setTextColor(Color.parseColor("#" + theme));
        headerLayout.addView(headerText);

        TextView headerSubText = new TextView(builder.context);
        RelativeLayout.LayoutParams headerSubTextLp = new RelativeLayout.LayoutParams(textW, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerSubText.setLayoutParams(headerSubTextLp);
        headerSubTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        headerSubText.setBackgroundColor(Color.TRANSPARENT);
        headerSubText.setMaxLines(1);
        headerSubText.setEllipsize(TextUtils.TruncateAt.END);
        // The second label mirrors the first from the right edge: 1080 - 360 - 72 = 648.
        headerSubText.setX(Launcher.instance.screenWidth - textW - textMarginLeft);
        headerSubText.setText(builder.context.getResources().getString(R.string.music_player));
        headerSubText.setGravity(Gravity.CENTER_HORIZONTAL);
        headerSubText.setTypeface(font);
        headerSubText.setTextSize((w * 3) / 2);
        headerSubText.setTextColor(Color.parseColor("#" + theme));
        headerLayout.addView(headerSubText);
        musicPageLayout.addView(headerLayout);

        RelativeLayout musicPlayerView = new RelativeLayout(builder.context);
        musicPlayerView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
        musicPlayerView.setBackgroundColor(Color.TRANSPARENT);
        musicPageLayout.addView(musicPlayerView);

        // The player view is a static shared object. A view can have only one parent, and addView
        // throws if it already has one, so any earlier parent is removed first.
        MusicPlayerView musicPlayer = HomePageBuilder.musicController.playerView;
        RelativeLayout.LayoutParams mppLP = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        mppLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPlayer.setLayoutParams(mppLP);
        musicPlayer.setBackgroundColor(Color.TRANSPARENT);
        if (musicPlayer.getParent() != null) {
            ((ViewGroup) musicPlayer.getParent()).removeView(musicPlayer);
        }
        musicPlayerView.addView(musicPlayer);

        View musicPlayerBase = musicPlayer.getMusicBaseView();
        RelativeLayout.LayoutParams musicBaseLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        musicBaseLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPlayerBase.setLayoutParams(musicBaseLP);
        musicPlayerBase.setBackgroundColor(Color.TRANSPARENT);

        View musicPlayerSongListBack = musicPlayer.getMusicSongListBackView();
        RelativeLayout.LayoutParams musicSongListBackLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        musicSongListBackLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicPlayerSongListBack.setLayoutParams(musicSongListBackLP);

        int width = Launcher.instance.screenWidth;
        int height = Launcher.instance.screenHeight;
        // The album area is 1.5 times the screen width and 30 percent of the height, 1620 by 576.
        int width2 = (width * 3) / 2;
        int height2 = (height * 30) / 100;

        HomePageBuilder.musicController.playerView.getAlbumButtonView().removeAllViews();
        RelativeLayout albumButton = HomePageBuilder.musicController.playerView.getAlbumButtonView();
        RelativeLayout.LayoutParams albumButtonParams = new RelativeLayout.LayoutParams(width2, height2);
        albumButton.setLayoutParams(albumButtonParams);
        albumButton.setX(0.0f);
        albumButton.setBackgroundColor(Color.TRANSPARENT);
        albumButton.setY(Launcher.instance.screenHeight * 18 / 100);
        // The album area is placed 18 percent down the screen, 345, and tilted to match the
        // header.
        albumButton.setRotation(-19.0f);

        RelativeLayout iconMask = new RelativeLayout(builder.context);
        RelativeLayout.LayoutParams iconMaskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        iconMask.setLayoutParams(iconMaskParams);
        iconMaskParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        albumButton.addView(iconMask);
        iconMask.setBackgroundColor(Color.TRANSPARENT);

        // The default album icon is padded by three units and aligned to the end of its box.
        int padding = Launcher.instance.unitSize * 3;
        ImageView defaultButtonIcon = new ImageView(builder.context);
        RelativeLayout.LayoutParams defaultButtonIconLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        defaultButtonIcon.setLayoutParams(defaultButtonIconLP);
        defaultButtonIconLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        defaultButtonIcon.setImageResource(R.drawable.music_node);
        defaultButtonIcon.setPadding(padding, padding, padding, padding);
        defaultButtonIcon.setScaleType(ImageView.ScaleType.FIT_END);
        defaultButtonIcon.setAdjustViewBounds(true);
        iconMask.addView(defaultButtonIcon);

        // The song and singer labels are three quarters of the screen wide, 810, and a tenth of
        // that high, 81.
        int singleLineTextW = (Launcher.instance.screenWidth * 3) / 4;
        int btnSize = Launcher.instance.screenWidth / 9;
        TextView mpSongNameTextView = HomePageBuilder.musicController.playerView.getSongNameView();
        RelativeLayout.LayoutParams sntvLP = new RelativeLayout.LayoutParams(singleLineTextW, singleLineTextW / 10);
        mpSongNameTextView.setLayoutParams(sntvLP);
        sntvLP.setMargins(Launcher.instance.unitSize, 0, Launcher.instance.unitSize, 0);
        mpSongNameTextView.setTextColor(Color.WHITE);
        mpSongNameTextView.setPadding(Launcher.instance.unitSize + (Launcher.instance.unitSize / 5), 0, Launcher.instance.unitSize, 0);
        mpSongNameTextView.setTypeface(Launcher.instance.getTypeface());
        mpSongNameTextView.setX(w * 2);
        mpSongNameTextView.setY(Launcher.instance.screenHeight / 60);

        TextView mpSingerNameTextView = HomePageBuilder.musicController.playerView.getSingerNameView();
        RelativeLayout.LayoutParams mpSingerNameTextViewLP = new RelativeLayout.LayoutParams(singleLineTextW, singleLineTextW / 10);
        mpSingerNameTextView.setLayoutParams(mpSingerNameTextViewLP);
        mpSingerNameTextViewLP.setMargins(Launcher.instance.unitSize, 0, Launcher.instance.unitSize, 0);
        mpSingerNameTextView.setTextColor(Color.WHITE);
        mpSingerNameTextView.setPadding(Launcher.instance.unitSize + (Launcher.instance.unitSize / 5), 0, Launcher.instance.unitSize, 0);
        mpSingerNameTextView.setX(w * 2);
        mpSingerNameTextView.setTypeface(Launcher.instance.getTypeface());
        // The singer label sits at a twentieth of the height, 96, below the song label at a
        // sixtieth, 32.
        int singerNameY = Launcher.instance.screenHeight / 20;
        mpSingerNameTextView.setY(singerNameY);

        // The playlist button is an eighth of the screen width, 135. It is right-aligned and moved
        // in by a twentieth of the width, 54.
        int listButtonSize = Launcher.instance.screenWidth / 8;

        HomePageBuilder.musicController.playerView.getSongsListButtonView().removeAllViews();
        RelativeLayout songsListButton = HomePageBuilder.musicController.playerView.getSongsListButtonView();
        RelativeLayout.LayoutParams listButtonLP = new RelativeLayout.LayoutParams(listButtonSize, listButtonSize);
        songsListButton.setLayoutParams(listButtonLP);
        listButtonLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        songsListButton.setX(-Launcher.instance.screenWidth / 20);
        songsListButton.setY(Launcher.instance.screenHeight / 60);

        String currentTheme = Launcher.instance.getThemeColor();
        ViewGroup circleButton = CircleButton.create(builder.context, listButtonSize, listButtonSize, currentTheme);
        songsListButton.addView(circleButton);

        padding = Launcher.instance.unitSize;
        ImageView songListIcon = new ImageView(builder.context);
        RelativeLayout.LayoutParams slicLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        songListIcon.setLayoutParams(slicLP);
        songListIcon.setImageResource(R.drawable.playlist);
        songListIcon.setPadding(padding, padding, padding, padding);
        circleButton.addView(songListIcon);

        // The previous, play and next icons share this padding of one and a half units.
        padding = Launcher.instance.unitSize * 3 / 2;
        HomePageBuilder.musicController.playerView.getPreviousButtonView().removeAllViews();
        RelativeLayout previousButton = HomePageBuilder.musicController.playerView.getPreviousButtonView();
        RelativeLayout.LayoutParams prevButtonLP = new RelativeLayout.LayoutParams(btnSize, btnSize);
        previousButton.setLayoutParams(prevButtonLP);
        prevButtonLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The previous button is centered and then shifted left by a fifth of the width, 216. Its
        // Y is 1536 - 128 = 1408, the same row as play and next.
        previousButton.setX(-Launcher.instance.screenWidth / 5);
        previousButton.setY(((Launcher.instance.screenHeight * 4) / 5) - (Launcher.instance.screenHeight / 15));

        currentTheme = Launcher.instance.getThemeColor();
        ViewGroup previousButtonCircle = CircleButton.create(builder.context, btnSize, btnSize, currentTheme);
        previousButton.addView(previousButtonCircle);

        ImageView prevImage = new ImageView(builder.context);
        RelativeLayout.LayoutParams piLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        prevImage.setLayoutParams(piLP);
        piLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        prevImage.setImageResource(R.drawable.previous);
        prevImage.setPadding(padding, padding, padding, padding);
        // The image goes in at child index 0, so it is drawn before, and beneath, anything
        // CircleButton.create put into the circle.
        previousButtonCircle.addView(prevImage, 0);

        // Play uses the same size as the other buttons, a ninth of the width, 120.
        int playButtonMeasure = btnSize;
        int nextButtonY = Launcher.instance.screenHeight * 4 / 5;
        HomePageBuilder.musicController.playerView.getPlayButtonView().removeAllViews();
        RelativeLayout playButton = HomePageBuilder.musicController.playerView.getPlayButtonView();
        RelativeLayout.LayoutParams playButtonLP = new RelativeLayout.LayoutParams(playButtonMeasure, playButtonMeasure);
        playButton.setLayoutParams(playButtonLP);
        playButtonLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        playButton.setY(nextButtonY - (Launcher.instance.screenHeight / 15));
        playButton.setX(0.0f);

        PlayIconView playPauseIcon = new PlayIconView(builder.context, playButtonMeasure, playButtonMeasure, Launcher.instance.getThemeColor());
        playPauseIcon.setLayoutParams(new RelativeLayout.LayoutParams(playButtonMeasure, playButtonMeasure));
        playPauseIcon.setBackgroundColor(Color.TRANSPARENT);
        currentTheme = Launcher.instance.getThemeColor();
        ViewGroup playButtonCircle = CircleButton.create(builder.context, playButtonMeasure, playButtonMeasure, currentTheme);
        playButton.addView(playButtonCircle);

        ImageView playImage = new ImageView(builder.context);
        RelativeLayout.LayoutParams playImageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        playImage.setLayoutParams(playImageLP);
        playImageLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        playImage.setImageResource(R.drawable.play);
        playImage.setPadding(padding, padding, padding, padding);
        playButtonCircle.addView(playImage, 0);

        nextButtonY = Launcher.instance.screenHeight * 4 / 5;
        HomePageBuilder.musicController.playerView.getNextButtonView().removeAllViews();
        RelativeLayout nextButton = HomePageBuilder.musicController.playerView.getNextButtonView();
        RelativeLayout.LayoutParams nbLP = new RelativeLayout.LayoutParams(btnSize, btnSize);
        nextButton.setLayoutParams(nbLP);
        nbLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The next button mirrors the previous one, 216 to the right of center.
        nextButton.setX(Launcher.instance.screenWidth / 5);
        nextButton.setY(nextButtonY - (Launcher.instance.screenHeight / 15));

        currentTheme = Launcher.instance.getThemeColor();
        ViewGroup nextButtonCircle = CircleButton.create(builder.context, btnSize, btnSize, currentTheme);
        nextButton.addView(nextButtonCircle);

        ImageView nextImage = new ImageView(builder.context);
        RelativeLayout.LayoutParams nextImageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        nextImage.setLayoutParams(nextImageLP);
        nextImageLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextImage.setImageResource(R.drawable.next);
        nextImage.setPadding(padding, padding, padding, padding);
        nextButtonCircle.addView(nextImage, 0);

        // The variables are reused here: width2 is the screen width, height is 63 percent of the
        // screen height (1209), and width is 65 percent of the screen width (702) for the seek
        // bar.
        width2 = Launcher.instance.screenWidth;
        height = Launcher.instance.screenHeight * 63 / 100;
        width = width2 * 65 / 100;
        RelativeLayout.LayoutParams sbLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        HomePageBuilder.musicController.playerView.getSeekBarView().setLayoutParams(sbLayoutParams);
        sbLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        HomePageBuilder.musicController.playerView.getSeekBarView().setY(height);

        width = width2 / 5;
        // Each time label is a fifth of the screen wide and 100 pixels high.
        RelativeLayout.LayoutParams sstvLayoutParams = new RelativeLayout.LayoutParams(width, 100);
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setLayoutParams(sstvLayoutParams);
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setGravity(Gravity.CENTER);
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setText("00:00");
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setTextColor(Color.WHITE);
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setMaxLines(1);
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setEllipsize(TextUtils.TruncateAt.END);
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setX(Launcher.instance.unitSize);
        // Both time labels sit 33 pixels above the seek bar's Y, 1176 on the example screen. The
        // start label is at one unit from the left and the end label at 80 percent of the width.
        HomePageBuilder.musicController.playerView.getSongStartTimeView().setY(height - 33);

        HomePageBuilder.musicController.playerView.getSongStartTimeView().setTypeface(Launcher.instance.getTypeface());

        RelativeLayout.LayoutParams setvLayoutParams = new RelativeLayout.LayoutParams(width, 100);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setLayoutParams(setvLayoutParams);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setGravity(Gravity.CENTER);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setText("00:00");
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setTextColor(Color.WHITE);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setMaxLines(1);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setEllipsize(TextUtils.TruncateAt.END);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setX((Launcher.instance.screenWidth * 80) / 100);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setY(height - 33);
        HomePageBuilder.musicController.playerView.getSongEndTimeView().setTypeface(Launcher.instance.getTypeface());
        return musicPageLayout;
    }

    /**
     * Builds the widget overlay page: a weather widget, a settings button, a current-weather view
     * and a forecast view, all on one ShapeLayout. The overlay is stored on the builder and
     * registered with the launcher's widget registry, and each weather view is registered
     * separately. The example numbers assume a 1080 by 1920 screen.
     */
    private RelativeLayout buildAnalogClockPage(HomePageBuilder builder) {
        int screenW = Launcher.instance.screenWidth;
        int gap = screenW / 60;
        String accent = Launcher.instance.getThemeColor();
        int screenH = Launcher.instance.screenHeight;

        // The page leaves out a seventh of the height, so it is 1646 high on 1920.
        int pageHeight = screenH - (screenH / 7);

        RelativeLayout page = new RelativeLayout(builder.context);
        page.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, pageHeight));
        page.setBackgroundColor(Color.TRANSPARENT);

        // The overlay is kept on the builder, so code holding the builder can reach it after this
        // page is built. Building the page again replaces it.
        builder.overlay = new ShapeLayout(builder.context, Launcher.instance.screenWidth, Launcher.instance.screenHeight, Launcher.instance.unitSize, accent);
        builder.overlay.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight));
        builder.overlay.setBackgroundColor(Color.TRANSPARENT);

        page.addView(builder.overlay);
        Launcher.widgetRegistry.registerView(builder.overlay);

        // The widget is half the screen wide. Its height is a seventh of (640 + 480 + 147), which
        // is 181 on 1920.
        int wx = Launcher.instance.screenWidth * 50 / 100;
        int wy = (((Launcher.instance.screenHeight / 3) + (Launcher.instance.screenHeight / 4)) + (Launcher.instance.screenHeight / 13)) / 7;
        WeatherWidget widget = new WeatherWidget(builder.context, wx, wy, Launcher.instance.getTypeface(), HomePageBuilder.prefs);
        widget.setLayoutParams(new RelativeLayout.LayoutParams(wx, wy));
        widget.setGravity(Gravity.CENTER);
        widget.setBackgroundColor(Color.TRANSPARENT);
        widget.setRotation(-15);
        widget.setX(gap * 4);
        // The widget is placed at 64 + 38 = 102, near the top, and tilted 15 degrees.
        widget.setY((screenH / 30) + (screenH / 50));
        builder.overlay.addView(widget);
        Launcher.widgetRegistry.registerWeatherView(widget);

        // The settings icon is an eighth of the width, 135. It is right-aligned, moved in by two
        // gaps and padded by one gap.
        int size = screenW / 8;
        ImageView settings = new ImageView(builder.context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        settings.setLayoutParams(lp);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settings.setBackgroundColor(Color.TRANSPARENT);
        settings.setImageResource(R.drawable.settings);
        settings.setX(-gap * 2);
        settings.setY(screenH / 60);
        settings.setPadding(gap, gap, gap, gap);
        builder.overlay.addView(settings);
        // Tapping the settings icon goes to NavClickListener with code 1 and this builder.
        settings.setOnClickListener(new NavClickListener(builder, 1));

        int w = Launcher.instance.screenWidth * 33 / 100;
        // The current-weather view is 33 percent of the width and a fifth of the height (half of
        // two fifths), 356 by 384. It sits at three fifths of the height, 1152.
        int h = Launcher.instance.screenHeight * 2 / 5;
        CurrentWeatherView current = new CurrentWeatherView(builder.context, w, h / 2, Launcher.instance.getTypeface(), HomePageBuilder.prefs);
        current.setLayoutParams(new RelativeLayout.LayoutParams(w, h / 2));
        current.setGravity(Gravity.CENTER);
        current.setBackgroundColor(Color.TRANSPARENT);
        current.setRotation(0);
        current.setX(gap * 4);
        current.setY(screenH * 3 / 5);
        builder.overlay.addView(current);
        Launcher.widgetRegistry.registerWeatherView(current);

        // The forecast is right-aligned, 65 percent wide and an eighth high, 702 by 240. It starts
        // at 70 percent of the height, 1344.
        int forecastW = Launcher.instance.screenWidth * 65 / 100;
        int forecastH = Launcher.instance.screenHeight / 8;
        WeatherForecastView forecast = new WeatherForecastView(builder.context, forecastW, forecastH, Launcher.instance.getTypeface(), HomePageBuilder.prefs);
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(forecastW, forecastH);
        forecast.setLayoutParams(fp);
        fp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        forecast.setGravity(Gravity.CENTER);
        forecast.setBackgroundColor(Color.TRANSPARENT);
        forecast.setRotation(0);
        forecast.setY(screenH * 70 / 100);
        builder.overlay.addView(forecast);
        Launcher.widgetRegistry.registerWeatherView(forecast);

        return page;
    }

    /**
     * Returns the settings page for one theme page type. The two gradient types share one page
     * builder, and any type not listed falls back to the icon color page. A null type would make
     * the string switch throw a NullPointerException.
     */
    private RelativeLayout createThemePageComponent(String pageType, ThemePageSource themePageSource) {
        switch (pageType) {
            case "BG_COLOR":
                return themePageSource.createBackgroundColorPage();

            case "ICON_PADDING":
                RelativeLayout paddingPage = new RelativeLayout(themePageSource.launcher);
                paddingPage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                int ml = IconViewFactory.dpToPx(20.0F);
                // The slider spans the screen width minus a 20 dp margin on each side.
                int totalW = Launcher.instance.screenWidth - (ml * 2);

                Launcher launcher = themePageSource.launcher;
                IconPaddingView ipv = new IconPaddingView(launcher);
                // The slider starts at zero progress. setIconPaddingValue below moves it to the
                // theme's saved padding.
                ipv.progress = 0.0f;
                // Drawing has to be turned on explicitly, since the slider paints its own border
                // and text in onDraw.
                ipv.setWillNotDraw(false);
                ipv.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                ipv.borderPaint.setColor(Color.WHITE);
                ipv.borderPaint.setStyle(Paint.Style.STROKE);
                ipv.borderPaint.setStrokeWidth(3.0f);
                ipv.borderRect = new RectF();
                ipv.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                ipv.labelPaint.setColor(Color.WHITE);
                // The 14 dp size is converted to pixels and truncated to an int.
                ipv.labelPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, ipv.getResources().getDisplayMetrics()));
                ipv.labelPaint.setTextAlign(Paint.Align.LEFT);
                ipv.labelPaint.setTypeface(Launcher.instance.getTypeface());
                ipv.valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                ipv.valuePaint.setColor(Color.WHITE);
                ipv.valuePaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, ipv.getResources().getDisplayMetrics()));
                ipv.valuePaint.setTextAlign(Paint.Align.CENTER);
                ipv.valuePaint.setTypeface(Launcher.instance.getTypeface());
                ipv.setOnTouchListener(
                        new ViewTouchListener(launcher, ipv, 3));
                RelativeLayout.LayoutParams ipvLP = new RelativeLayout.LayoutParams(
                        totalW,
                        totalW * 16 / 100
                );
                int marginTop = IconViewFactory.dpToPx(10);
                ipvLP.setMargins(ml, marginTop, 0, 0);
                ipv.setLayoutParams(ipvLP);
                ipvLP.addRule(RelativeLayout.CENTER_VERTICAL);
                paddingPage.addView(ipv);
                // The saved value is set before the change listener is attached.
                ipv.setIconPaddingValue(themePageSource.theme.iconPadding);
                ipv.setOnIconPaddingChange(new IconPaddingChangeListener(themePageSource, 7));
                return paddingPage;

            case "ICON_GRADIENT":
                return themePageSource.createGradientPage();

            case "BG_GRADIENT":
                // Background gradient uses the same page builder as icon gradient.
                return themePageSource.createGradientPage();

            case "ICON_COLOR":
                return themePageSource.createIconColorPage();

            case "NEON_GRADIENT":
                RelativeLayout neonPage = new RelativeLayout(themePageSource.launcher);
                GeometryUtils.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, neonPage);
                float screenW = Launcher.instance.screenWidth;
                // The gap is 2.8 percent of the screen width, 30.24 on 1080.
                float gap = 0.028f * screenW;

                int rowWidth = (int) (screenW - 2.0f * gap);
                // One row holds seven swatches with six gaps between them. On 1080, the row is
                // 1019 wide and each swatch is (1019 - 181.44) / 7, truncated to 119.
                int swatchSize = (int) ((rowWidth - 6.0f * gap) / 7.0f);

                ColorSelectorView neonSelector = new ColorSelectorView(themePageSource.launcher, swatchSize, gap);

                // The height allows two rows of swatches and three gaps: 90.72 + 238, truncated to
                // 328.
                RelativeLayout.LayoutParams neonSelectorLP = new RelativeLayout.LayoutParams(rowWidth, (int) (gap * 3.0f + swatchSize * 2));

                neonSelector.setLayoutParams(neonSelectorLP);
                neonSelectorLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                neonSelector.setBackgroundColor(Color.TRANSPARENT);
                neonPage.addView(neonSelector);
                AppItem theme = themePageSource.theme;
                // The saved color code row is applied only when the theme has colors.
                // colorCodes[0] is read in that case, so colorCodes must then have at least one
                // row.
                if (theme.colors.length > 0) {
                    neonSelector.setColorCode(theme.colorCodes[0]);
                }
                neonSelector.setOnColorSelectListener(new ColorSelectListener(themePageSource, neonSelector, 5));
                return neonPage;

            default:
                // An unknown page type gets the icon color page.
                return themePageSource.createIconColorPage();
        }
    }

}
