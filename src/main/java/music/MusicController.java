/*
 * Creating one builds the player view, which reads the device's songs at once.
 */
package music;

import android.content.Context;

/**
 * Holds the one music player the launcher's pages share.
 */
public final class MusicController {
    public MusicPlayerView playerView;

    public MusicController(Context context) {
        this.playerView = new MusicPlayerView(context);
    }
}
