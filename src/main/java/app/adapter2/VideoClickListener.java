/*
 * Handles a tap on a received video row: with no local path in bigImg it downloads the content URL
 * to savePath, continuing in VideoDownloadCallback; otherwise it opens the local file in
 * VideoPreviewDialog.
 */
package app.adapter2;

import android.view.View;

import app.picker2.VideoPreviewDialog;

import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.util.http.XutilsHttp;

class VideoClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;
    final ImHistoryMsg msg;
    final String savePath;
    /**
     * Kept so VideoDownloadCallback can show download progress in this row's photoProgress.
     */
    final ChatMsgAdapter.ReceivedVideoHolder holder;

    VideoClickListener(ChatMsgAdapter adapter, ImHistoryMsg msg, String savePath, ChatMsgAdapter.ReceivedVideoHolder holder) {
        this.adapter = adapter;
        this.msg = msg;
        this.savePath = savePath;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (msg.getBigImg() == null || msg.getBigImg().equals("")) {
            XutilsHttp.getInstance().downloadFile2(msg.getContent(), savePath, new VideoDownloadCallback(this));
        } else {
            new VideoPreviewDialog(ChatMsgAdapter.getContext(adapter)).showVideo(msg.getBigImg());
        }
    }
}
