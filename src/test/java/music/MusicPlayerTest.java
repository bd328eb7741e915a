/*
 * Tests the music page's player against a fake MediaStore. A content provider registered under the
 * MediaStore authority returns the static songs table, and ShadowMediaPlayer is given each song's
 * length for its content URI, so the player reports real durations and positions. Each test gets
 * fakeSongs before start, then drives the MusicPlayerView reached through
 * HomePageBuilder.musicController and reads the text back through names and the time views. Idling
 * the looper moves playback time forward, since the shadow player's position follows the
 * main-looper clock.
 */
package music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.lwsipl.elegantlauncher.FakeApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import app.home.pages.HomePageBuilder;
import common.IconViewFactory;
import pager.LauncherPager;

/** The music page, its player on a fake MediaStore, and the music page set. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    // id, title, artist, length in ms; the provider serves them for music queries
    static Object[][] songs = {{11L, "Alpha", "Ann", 185000}, {12L, "Beta", "Bob", 61000}, {13L, "Gamma", "Cy", 4000}};

    /**
     * Each row carries only id, title and artist, in that order; if the query's projection does
     * not have exactly three columns, addRow throws IllegalArgumentException.
     */
    public static class FakeMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The test fails if the player queries without restricting the results to music.
            assertEquals(MediaStore.Audio.Media.IS_MUSIC + " != 0", where);
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] song : songs) cursor.addRow(new Object[]{song[0], song[1], song[2]});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Set by start from the static musicController; null until start runs.
     */
    MusicPlayerView player;

    @Before
    public void fakeSongs() {
        // The provider is registered before the Launcher starts, so the first MediaStore query
        // reaches it.
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
        for (Object[] song : songs) {
            // Each song's URI is EXTERNAL_CONTENT_URI with its id appended (11 for Alpha),
            // matching what the player opens.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, (Long) song[0]);
            // MediaInfo takes the duration in ms and a preparation delay of 0, so preparing
            // completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo((Integer) song[3], 0));
        }
    }

    void start() {
        FakeApps.start();
        player = HomePageBuilder.musicController.playerView;
    }

    String names() {
        // Song and singer are joined with a slash; with no song both are empty and the result is
        // just the slash.
        return player.getSongNameView().getText() + "/" + player.getSingerNameView().getText();
    }

    @Test
    public void musicPageHoldsPlayerViewsAndShowsCurrentSong() {
        start();
        assertTrue(player.isAttachedToWindow());
        View[] views = {player.getMusicBaseView(), player.getMusicSongListBackView(), player.getAlbumButtonView(),
                player.getSongNameView(), player.getSingerNameView(), player.getSongsListButtonView(),
                player.getPreviousButtonView(), player.getPlayButtonView(), player.getNextButtonView(),
                player.getSeekBarView(), player.getSongStartTimeView(), player.getSongEndTimeView()};
        // All twelve views are direct children of the player view.
        for (View view : views) assertSame(player, view.getParent());
        // the adapter put a round button with its icon into each button
        assertEquals(1, player.getPlayButtonView().getChildCount());
        assertEquals(1, ((ViewGroup) player.getPlayButtonView().getChildAt(0)).getChildCount());
        assertEquals("Alpha/Ann", names());
        // The end time reads 00:00 before playing, although Alpha lasts 185000 ms, so the duration
        // only appears once playback starts.
        assertEquals("00:00", player.getSongEndTimeView().getText().toString());
    }

    @Test
    public void playPausesAndNextPreviousChangeSong() {
        start();
        player.getPlayButtonView().performClick();
        assertTrue(player.player.isPlaying());
        // 185000 ms is 3 min 5 s, shown as 03:05.
        assertEquals("03:05", player.getSongEndTimeView().getText().toString());
        player.getPlayButtonView().performClick();
        assertFalse(player.player.isPlaying());
        player.getPlayButtonView().performClick();
        assertTrue(player.player.isPlaying());

        // Next loads Beta and keeps playing, showing 61000 ms as 01:01.
        player.getNextButtonView().performClick();
        assertEquals("Beta/Bob", names());
        assertTrue(player.player.isPlaying());
        assertEquals("01:01", player.getSongEndTimeView().getText().toString());
        player.getPreviousButtonView().performClick();
        assertEquals("Alpha/Ann", names());
    }

    @Test
    public void nextAtLastGoesToFirstAndPreviousAtFirstToLast() {
        start();
        // Previous on the first song wraps to the last one (Gamma); next on the last wraps to
        // Alpha and leaves the player playing although play was never pressed.
        player.getPreviousButtonView().performClick();
        assertEquals("Gamma/Cy", names());
        player.getNextButtonView().performClick();
        assertEquals("Alpha/Ann", names());
        assertTrue(player.player.isPlaying());
    }

    @Test
    public void seekBarFollowsPositionAndSeeks() {
        start();
        player.getPlayButtonView().performClick();
        // Two seconds of looper time advance playback to 2000 ms; the seek bar's maximum is
        // Alpha's 185000 ms duration.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(185000, player.getSeekBarView().getMax());
        assertEquals(2000, player.getSeekBarView().getProgress());
        assertEquals("00:02", player.getSongStartTimeView().getText().toString());

        // the user drags the thumb to 1:30
        ShadowSeekBar bar = shadowOf(player.getSeekBarView());
        // Calling the listener with fromUser true acts like a drag; 90000 ms shows at once as
        // 01:30.
        bar.getOnSeekBarChangeListener().onProgressChanged(player.getSeekBarView(), 90000, true);
        assertEquals("01:30", player.getSongStartTimeView().getText().toString());
        // One more second runs the periodic update: 90000 + 1000 = 91000 ms, which shows the seek
        // reached the player.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(91000, player.player.getCurrentPosition());
        assertEquals(91000, player.getSeekBarView().getProgress());
        assertEquals("01:31", player.getSongStartTimeView().getText().toString());
    }

    @Test
    public void timeTextIsMinutesAndSeconds() {
        // formatTime truncates to whole seconds (999 ms gives 00:00) and never rolls minutes into
        // hours (3725000 ms is 62 min 5 s).
        assertEquals("00:00", MusicPlayerView.formatTime(999));
        assertEquals("01:05", MusicPlayerView.formatTime(65000));
        assertEquals("62:05", MusicPlayerView.formatTime(3725000));
    }

    @Test
    public void withNoSongsButtonsDoNothing() {
        // songs is static and read by FakeMedia, so emptying it makes the provider return no rows;
        // the finally block restores it for the other tests.
        Object[][] all = songs;
        songs = new Object[0][];
        try {
            start();
            player.getPlayButtonView().performClick();
            player.getNextButtonView().performClick();
            player.getPreviousButtonView().performClick();
            player.getSongsListButtonView().performClick();
            // With no songs no MediaPlayer is created, no names are set, and the list button
            // leaves the list hidden.
            assertNull(player.player);
            assertEquals("/", names());
            assertEquals(View.GONE, player.getMusicSongListBackView().getVisibility());
        } finally {
            songs = all;
        }
    }

    @Test
    public void songsListButtonShowsListAndTapPlays() {
        start();
        player.getSongsListButtonView().performClick();
        assertEquals(View.VISIBLE, player.getMusicSongListBackView().getVisibility());
        ListView list = player.songList;
        // Items render as title, a dash, then artist.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Beta - Bob", list.getAdapter().getItem(1).toString());
        // Clicking an item plays that song and hides the list again.
        shadowOf(list).performItemClick(1);
        assertEquals("Beta/Bob", names());
        assertTrue(player.player.isPlaying());
        assertEquals(View.GONE, player.getMusicSongListBackView().getVisibility());
    }

    @Test
    public void appListShowsSongsPageAndAppGrid() {
        FakeApps.install("org.example.mail");
        start();
        // openAppList is static and shows a dialog; idling the looper lets the dialog appear.
        IconViewFactory.openAppList();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LauncherPager pager = find(dialog.getWindow().getDecorView(), LauncherPager.class);
        // Two pages, songs first and the app grid second, and both exist as views.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());

        ListView songsList = find(pager.getChildAt(0), ListView.class);
        // Item 2 of the dialog's song list is Gamma, and it plays on the same player as the music
        // page.
        shadowOf(songsList).performItemClick(2);
        assertEquals("Gamma/Cy", names());
        assertTrue(player.player.isPlaying());

        GridView grid = find(pager.getChildAt(1), GridView.class);
        // Three columns with one item, for the one installed app.
        assertEquals(3, grid.getNumColumns());
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        assertEquals("org.example.mail", FakeApps.nextStarted());
    }

    @SuppressWarnings("unchecked")
    static <T> T find(Object view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
