/*
 * Builds a full-screen page for the song list of the one shared player: a dark backdrop, a centred
 * title from the music string, and below it a list made by the player itself. Taps in that list go
 * through the player's own click handling. They play songs there and also close the player's list
 * sheet.
 */
package musicpage;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import java.util.ArrayList;

import app.home.pages.HomePageBuilder;
import music.MusicPlayerView;

/**
 * The music page set. The adapter fills pages with this set's pages; createPage builds the songs
 * page of the shared player: its song list, a tap plays a song.
 */
public final class MusicPageSource {
    public ArrayList pages = new ArrayList();

    /** The number only tells the set (0) from its songs page (1); both build the same page. */
    public MusicPageSource(int pageIndex) {
    }

    public View createPage() {
        Launcher launcher = Launcher.instance;
        // Read from the static controller each time, so the controller must exist before the first
        // page is built.
        MusicPlayerView player = HomePageBuilder.musicController.playerView;
        RelativeLayout page = new RelativeLayout(launcher);
        page.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        page.setBackgroundColor(0xE6000000);

        LinearLayout column = new LinearLayout(launcher);
        column.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        column.setOrientation(LinearLayout.VERTICAL);
        page.addView(column);

        TextView title = new TextView(launcher);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setText(launcher.getString(R.string.music));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        // Takes the launcher's font and spacing unit, so the title matches the other pages.
        title.setTypeface(launcher.getTypeface());
        title.setPadding(0, launcher.unitSize * 2, 0, launcher.unitSize * 2);
        column.addView(title);

        ListView songs = player.createSongList(launcher);
        // Height 0 with weight 1 lets the list take all the space left under the title and scroll
        // within it.
        songs.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        column.addView(songs);
        return page;
    }
}
