/*
 * Plays one audio file at a time through a single static MediaPlayer shared by every call,
 * resetting it before each new file and again after a playback error. When loading throws
 * IOException, the caller's completion listener is still called, so a caller waiting for playback
 * to end is not left waiting.
 */
package app.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    private static MediaPlayer player;

    public static void play(String filePath, MediaPlayer.OnCompletionListener completionListener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else
            player.reset();

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completionListener);
            player.setDataSource(filePath);
            // prepare() is synchronous, so this call blocks until the file is ready to start.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
            if (completionListener != null)
                completionListener.onCompletion(player);
        }
    }
}
