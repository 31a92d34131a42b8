/*
 * Continues a video download started by VideoClickListener: progress updates go to the row's
 * photoProgress, and on success the message gets savePath in bigImg and progress 100, is saved
 * through the history DAO, and opens in VideoPreviewDialog.
 */
package app.adapter2;

import app.picker2.VideoPreviewDialog;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.db.DbHelper;

class VideoDownloadCallback implements BaseServer.DownloadCallback {
    final VideoClickListener listener;

    VideoDownloadCallback(VideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void httpSucc() {
        listener.msg.setBigImg(listener.savePath);
        listener.msg.setProgress(100);
        // A failed update is swallowed, so the preview still opens with the in-memory path.
        try {
            DbHelper.getInstance().getMsgHistoryDao().update(listener.msg);
        } catch (Exception ignored) {
        }
        new VideoPreviewDialog(ChatMsgAdapter.getContext(listener.adapter)).showVideo(listener.msg.getBigImg());
    }

    @Override
    public void httpErr() {
    }

    @Override
    public void httpProgress(int i) {
        listener.holder.photoProgress.updateProgress(i, true);
    }
}
