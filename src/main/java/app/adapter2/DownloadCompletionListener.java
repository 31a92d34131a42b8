/*
 * Completion callback that AudioDownloadCallback passes to AudioPlayer.play for a just-downloaded
 * file; it keeps that callback.
 */
package app.adapter2;

import android.media.MediaPlayer;

class DownloadCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioDownloadCallback callback;

    DownloadCompletionListener(AudioDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
