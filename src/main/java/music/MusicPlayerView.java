/*
 * Plays the device's songs through one MediaPlayer and keeps a set of exposed child views in step
 * with it. Button clicks go to playPause, next, previous and toggleSongList. Every song change
 * ends in playSong, which releases the old player, prepares the new one and starts the tick. The
 * tick runs on the main looper and reposts itself every TICK_MS while the song plays, moving the
 * seek bar and the start time; seek-bar drags go back to the player. The songs list is read once
 * in the constructor and shared by every list createSongList builds.
 */
package music;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The music player on the device's songs (MediaStore audio marked as music, by title). Its
 * children are the views the music page lays out. Only the current song is prepared; previous
 * and next wrap around the ends of the list and start the song they reach. With no songs every
 * button does nothing.
 */
public final class MusicPlayerView extends RelativeLayout {

    /** One song of the device. toString is the line the song lists show. */
    public static final class Song {
        /**
         * MediaStore row id; playSong appends it to the audio content URI to open the song.
         */
        public final long id;
        public final String title;
        public final String artist;

        public Song(long id, String title, String artist) {
            this.id = id;
            this.title = title;
            this.artist = artist;
        }

        @Override
        public final String toString() {
            return title + " - " + artist;
        }
    }

    // How often the seek bar and the start time follow the position
    public static final int TICK_MS = 500;

    public final ArrayList<Song> songs = new ArrayList<>();
    /**
     * Index into songs of the song shown and played; only playSong changes it, and next and
     * previous step from it.
     */
    public int current = 0;
    /**
     * Null until the first song is prepared, and again after a song fails to prepare.
     */
    public MediaPlayer player;
    /**
     * Bound to the main looper, so ticks run on the UI thread that owns the views they change.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Made once, so removeCallbacks finds the very Runnable that postDelayed queued; a new method
     * reference each time would never be removed.
     */
    public final Runnable tick = this::updatePosition;

    public final RelativeLayout musicBase;
    public final RelativeLayout songListBack;
    public final ListView songList;
    public final RelativeLayout albumButton;
    public final TextView songName;
    public final TextView singerName;
    public final RelativeLayout songsListButton;
    public final RelativeLayout previousButton;
    public final RelativeLayout playButton;
    public final RelativeLayout nextButton;
    public final SeekBar seekBar;
    public final TextView songStartTime;
    public final TextView songEndTime;

    public MusicPlayerView(Context context) {
        super(context);
        // Runs before any view exists; it only fills songs, which showNames below needs.
        loadSongs();

        // Children in drawing order: the controls, then the song list over them, then the button
        // that opens and closes the list on top of both.
        musicBase = new RelativeLayout(context);
        albumButton = new RelativeLayout(context);
        songName = new TextView(context);
        singerName = new TextView(context);
        previousButton = new RelativeLayout(context);
        playButton = new RelativeLayout(context);
        nextButton = new RelativeLayout(context);
        seekBar = new SeekBar(context);
        songStartTime = new TextView(context);
        songEndTime = new TextView(context);
        songListBack = new RelativeLayout(context);
        songsListButton = new RelativeLayout(context);
        addView(musicBase);
        addView(albumButton);
        addView(songName);
        addView(singerName);
        addView(previousButton);
        addView(playButton);
        addView(nextButton);
        addView(seekBar);
        addView(songStartTime);
        addView(songEndTime);
        addView(songListBack);
        addView(songsListButton);

        songName.setMaxLines(1);
        singerName.setMaxLines(1);
        songStartTime.setText(formatTime(0));
        songEndTime.setText(formatTime(0));
        // Shows the first song's names before anything plays; with no songs the texts stay empty.
        showNames();

        songList = createSongList(context);
        songList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        songListBack.addView(songList);
        // A dark sheet that takes the touches while the list is open
        songListBack.setBackgroundColor(0xE6000000);
        songListBack.setClickable(true);
        songListBack.setVisibility(View.GONE);

        playButton.setOnClickListener(v -> playPause());
        nextButton.setOnClickListener(v -> next());
        previousButton.setOnClickListener(v -> previous());
        songsListButton.setOnClickListener(v -> toggleSongList());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // updatePosition also sets the progress; the fromUser check keeps those updates
                // from seeking the player to where it already is.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    songStartTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public final View getMusicBaseView() {
        return musicBase;
    }

    public final View getMusicSongListBackView() {
        return songListBack;
    }

    public final RelativeLayout getAlbumButtonView() {
        return albumButton;
    }

    public final TextView getSongNameView() {
        return songName;
    }

    public final TextView getSingerNameView() {
        return singerName;
    }

    public final RelativeLayout getSongsListButtonView() {
        return songsListButton;
    }

    public final RelativeLayout getPreviousButtonView() {
        return previousButton;
    }

    public final RelativeLayout getPlayButtonView() {
        return playButton;
    }

    public final RelativeLayout getNextButtonView() {
        return nextButton;
    }

    public final SeekBar getSeekBarView() {
        return seekBar;
    }

    public final TextView getSongStartTimeView() {
        return songStartTime;
    }

    public final TextView getSongEndTimeView() {
        return songEndTime;
    }

    /** Reads the device's songs. Without permission to read them the list stays empty. */
    public final void loadSongs() {
        // Emptied first, so a second call does not add the songs twice.
        songs.clear();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
        Cursor cursor;
        try {
            // Only rows marked as music are read, ordered by title; the columns are read back by
            // position 0 to 2 in this order.
            cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        } catch (SecurityException e) {
            return;
        }
        // query may return null; the list then stays empty.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closed in finally, so a row that fails to read still releases the cursor.
            cursor.close();
        }
    }

    /** A list of the songs, white text; a tap plays the song and closes the player's list. */
    public final ListView createSongList(Context context) {
        ListView list = new ListView(context);
        // The adapter is built over songs itself, so every list createSongList makes shows the
        // same songs.
        list.setAdapter(new ArrayAdapter<Song>(context, android.R.layout.simple_list_item_1, songs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView line = (TextView) super.getView(position, convertView, parent);
                line.setTextColor(Color.WHITE);
                return line;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // position matches the index in songs because the adapter shows songs in order.
            playSong(position);
            // Hides the player's own sheet even when the tap comes from a list built for another
            // page.
            songListBack.setVisibility(View.GONE);
        });
        return list;
    }

    /** Starts the current song, or pauses or resumes the one prepared. */
    public final void playPause() {
        if (songs.isEmpty()) {
            return;
        }
        // No prepared song yet, as at start or after a failed prepare, so playSong starts the
        // current one.
        if (player == null) {
            playSong(current);
        } else if (player.isPlaying()) {
            player.pause();
            // Stops the tick so the seek bar rests at the paused spot.
            handler.removeCallbacks(tick);
        } else {
            player.start();
            // Restarts the tick loop that the pause stopped.
            updatePosition();
        }
    }

    /** The next song; after the last comes the first. */
    public final void next() {
        if (songs.isEmpty()) {
            return;
        }
        // Wraps forward: with 5 songs, index 4 goes to (4 + 1) % 5 = 0.
        playSong((current + 1) % songs.size());
    }

    /** The previous song; before the first comes the last. */
    public final void previous() {
        if (songs.isEmpty()) {
            return;
        }
        // Adding size before subtracting keeps the value non-negative: from 0 with 5 songs, (0 + 5
        // - 1) % 5 = 4 rather than -1.
        playSong((current + songs.size() - 1) % songs.size());
    }

    /** Releases the song playing and starts song index from its beginning. */
    public final void playSong(int index) {
        // index must lie in 0 to songs.size() - 1, or songs.get throws; the callers here pass only
        // such values.
        current = index;
        // Removed first, so that updatePosition at the end starts a single tick loop and not a
        // second one beside the old.
        handler.removeCallbacks(tick);
        if (player != null) {
            // A released MediaPlayer cannot be used again, so it is replaced just below.
            player.release();
        }
        showNames();
        player = new MediaPlayer();
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songs.get(index).id);
        try {
            player.setDataSource(getContext(), uri);
            // prepare blocks until the song is ready, so the duration read and start can follow at
            // once.
            player.prepare();
        } catch (Exception e) {
            // An unreadable song: nothing plays, the next tap tries it again.
            player.release();
            player = null;
            return;
        }
        // The duration in milliseconds becomes the seek bar's max, so progress and seekTo both
        // work in milliseconds.
        int length = player.getDuration();
        seekBar.setMax(length);
        songEndTime.setText(formatTime(length));
        player.start();
        updatePosition();
    }

    /** Shows or hides the song list, below the songs-list button. */
    public final void toggleSongList() {
        if (songs.isEmpty()) {
            return;
        }
        if (songListBack.getVisibility() == View.VISIBLE) {
            songListBack.setVisibility(View.GONE);
        } else {
            // The top padding is the button's y plus its layout height, so the list's first row
            // starts just under the button that closes it. It is worked out at each opening, so it
            // follows the button's current place.
            songList.setPadding(0, (int) (songsListButton.getY() + songsListButton.getLayoutParams().height), 0, 0);
            songListBack.setVisibility(View.VISIBLE);
        }
    }

    /** The seek bar and the start time follow the position while the song plays. */
    public final void updatePosition() {
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        seekBar.setProgress(position);
        songStartTime.setText(formatTime(position));
        // Reposts itself only while playing, so a pause or the song's end stops the loop after one
        // last update.
        if (player.isPlaying()) {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    /**
     * Sets the title and artist text of the current song; with no songs it leaves them as they
     * are.
     */
    public final void showNames() {
        if (songs.isEmpty()) {
            return;
        }
        songName.setText(songs.get(current).title);
        singerName.setText(songs.get(current).artist);
    }

    /** Milliseconds as mm:ss; minutes go past 59 rather than adding hours. */
    public static String formatTime(int ms) {
        // Integer division drops the part below a second: 125999 ms gives 125 s, shown as 02:05;
        // 3725000 ms gives 62:05.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
