/*
 * Continues an audio download started by AudioClickListener: on success it stores savePath in the
 * message's bigImg, saves the message through the history DAO and plays the downloaded file.
 */
package app.adapter2;

import app.audio.AudioPlayer;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.db.DbHelper;

class AudioDownloadCallback implements BaseServer.DownloadCallback {
    final AudioClickListener listener;

    AudioDownloadCallback(AudioClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void httpSucc() {
        listener.msg.setBigImg(listener.savePath);
        // A failed update is swallowed, so playback still starts and the in-memory path serves
        // later taps.
        try {
            DbHelper.getInstance().getMsgHistoryDao().update(listener.msg);
        } catch (Exception ignored) {
        }
        AudioPlayer audioPlayer = new AudioPlayer();
        audioPlayer.play(listener.msg.getBigImg(), new DownloadCompletionListener(this));
    }

    @Override
    public void httpErr() {
    }

    @Override
    public void httpProgress(int i) {
    }
}
