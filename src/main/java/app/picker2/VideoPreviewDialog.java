/*
 * Plays a video file in a full-screen dialog and reports its path when the user confirms.
 * showVideo stores the path, starts playback and shows the dialog. The ok button dismisses and
 * then passes that path to the OnImageSelectListener, while cancel only dismisses. Every dismissal
 * stops playback and rewinds before forwarding to the listener set through the overridden
 * setOnDismissListener.
 */
package app.picker2;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import listener.OnImageSelectListener;
import app.picker.Layouts;
import app.picker.ViewIds;

public class VideoPreviewDialog extends FullScreenDialog {

    private VideoView videoView;
    private MediaController mediaController;
    private ImageView cancelButton;
    private ImageView okButton;
    private OnImageSelectListener itemClickListener;
    /**
     * Set by each showVideo call and reported by confirm, so it is null if confirm runs before any
     * showVideo.
     */
    private String videoPath;
    private OnDismissListener dismissListener;

    public VideoPreviewDialog(Context context) {
        super(context, Layouts.c_activity_make_media_record_preview);
        View view = getContentView();
        cancelButton = view.findViewById(ViewIds.tv_cancel);
        okButton = view.findViewById(ViewIds.tv_ok);
        videoView = view.findViewById(ViewIds.video_view);
        mediaController = new MediaController(context);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        // Registered on the superclass directly, because this class's setOnDismissListener only
        // stores the caller's listener. The cleanup therefore always runs first, followed by the
        // caller's listener.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                videoView.stopPlayback();
                videoView.seekTo(0);
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Dismissal comes first, so playback is already stopped and the dismiss listener has run
        // before onItemClick receives the path.
        this.dismiss();
        if(itemClickListener != null){
            itemClickListener.onItemClick(videoPath);
        }
    }

    public void setOnItemClickListener(OnImageSelectListener listener){
        this.itemClickListener = listener;
    }

    public void showVideo(String videoPath) {
        this.videoPath = videoPath;
        videoView.setVideoPath(videoPath);
        videoView.start();
        // The controller is bound to the view on each showVideo call, after playback has been
        // started.
        mediaController.setMediaPlayer(videoView);
        super.show();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Stores the listener instead of registering it, because registering it through super
        // would replace the cleanup listener set in the constructor.
        this.dismissListener = listener;
    }

}
