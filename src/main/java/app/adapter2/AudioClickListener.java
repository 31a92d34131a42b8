/*
 * Handles a tap on a received voice row: with no local path in the message's bigImg it downloads
 * the content URL to savePath, continuing in AudioDownloadCallback; otherwise it plays that path
 * straight away.
 */
package app.adapter2;

import android.view.View;

import app.audio.AudioPlayer;

import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.util.http.XutilsHttp;

class AudioClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;
    final ImHistoryMsg msg;
    final String savePath;

    AudioClickListener(ChatMsgAdapter adapter, ImHistoryMsg msg, String savePath) {
        this.adapter = adapter;
        this.msg = msg;
        this.savePath = savePath;
    }

    @Override
    public void onClick(View view) {
        // Checked at tap time, because a finished download sets bigImg on this same message
        // object, so a second tap plays without downloading.
        if (msg.getBigImg() == null || msg.getBigImg().equals("")) {
            XutilsHttp.getInstance().downloadFile2(msg.getContent(), savePath, new AudioDownloadCallback(this));
        } else {
            AudioPlayer audioPlayer = new AudioPlayer();
            audioPlayer.play(msg.getBigImg(), new AudioCompletionListener(this));
        }
    }
}
