/*
 * Completion callback that AudioClickListener passes to AudioPlayer.play for a file already
 * stored; it keeps that listener.
 */
package app.adapter2;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioClickListener listener;

    AudioCompletionListener(AudioClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
