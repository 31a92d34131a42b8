/*
 * Plays one camera live and offers a talk toggle and a voice-change button. Without the camera
 * extra the screen finishes at once. Otherwise it creates a player from the camera's serial and
 * number, starts live play at the end of onCreate and stops it in onDestroy. Button clicks go
 * through a TalkPopupListener, which reaches the player and the talk button through the static
 * helpers.
 */
package com.videogo.ui.realplay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.popWindow.TalkPopWindow;

/**
 * Live view of one camera (from CameraInfoActivity): starts the player and offers two-way talk,
 * whose controls report through TalkPopupListener. Uses lambdas only, no anonymous classes.
 */
public class EZRealPlayActivity extends Activity {
    private EZPlayer player;
    private TalkPopWindow.OnTalkPopupWindowListener talkListener;
    private TextView statusText;
    private Button talkButton;

    /**
     * Used by TalkPopupListener to reach the player; it is null if onCreate returned early.
     */
    static EZPlayer getPlayer(EZRealPlayActivity activity) {
        return activity.player;
    }

    /**
     * Turns talk off and resets the button label; needs onCreate to have set both player and
     * talkButton.
     */
    static void stopVoiceTalk(EZRealPlayActivity activity) {
        activity.player.setVoiceTalkStatus(false);
        activity.talkButton.setText("对讲");
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EZDeviceInfo device = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        EZCameraInfo camera = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // Returning here leaves player and the views unset, which onDestroy's null check allows
        // for.
        if (camera == null) {
            finish();
            return;
        }
        player = EZOpenSDK.getInstance().createPlayer(camera.getDeviceSerial(), camera.getCameraNo());
        talkListener = new TalkPopupListener(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setText((device != null ? device.getDeviceName() + " - " : "") + camera.getCameraName());
        root.addView(title);
        statusText = new TextView(this);
        root.addView(statusText);
        talkButton = new Button(this);
        talkButton.setText("对讲");
        talkButton.setOnClickListener(v -> {
            // If talk is running, the stop path runs through the listener, which also resets the
            // label; otherwise talk starts and the label is changed here.
            if (player.isVoiceTalking()) {
                talkListener.onStopVoiceTalk();
            } else {
                talkListener.onVoiceTalkStatusChanged(true);
                talkButton.setText("结束对讲");
            }
        });
        root.addView(talkButton);
        Button voiceChange = new Button(this);
        voiceChange.setText("变声");
        // Every click asks for the same male voice type.
        voiceChange.setOnClickListener(v -> talkListener.onVoiceTalkVoiceChangeClick(EZConstants.EZVoiceChangeType.VOICE_CHANGE_TYPE_MAN));
        root.addView(voiceChange);
        setContentView(root);
        // Live play starts only after the views are in place, and the status text reports the
        // boolean that startRealPlay returns.
        statusText.setText(player.startRealPlay() ? "正在播放" : "视频加载失败，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        if (player != null) player.stopRealPlay();
        super.onDestroy();
    }

    static class TalkPopupListener implements TalkPopWindow.OnTalkPopupWindowListener {
        final EZRealPlayActivity activity;

        TalkPopupListener(EZRealPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onVoiceTalkStatusChanged(boolean success) {
            EZRealPlayActivity.getPlayer(activity).setVoiceTalkStatus(success);
        }

        @Override
        public void onVoiceTalkVoiceChangeClick(EZConstants.EZVoiceChangeType type) {
            // The SDK's result is handed to runOnUiThread before any toast is shown.
            EZRealPlayActivity.getPlayer(activity).startVoiceChange(type, (isSuccess, errorInfo) -> this.activity.runOnUiThread(() -> {
                if (isSuccess) {
                    this.activity.showToast("voice change success");
                } else {
                    String message = "voice change failed. ";
                    if (errorInfo != null) {
                        // The error code is appended when error info is present, giving "voice
                        // change failed. " followed by the code.
                        message = message + errorInfo.errorCode;
                    }
                    this.activity.showToast(message);
                }
            }));
        }

        @Override
        public void onVoiceTalkRemoteMuted(boolean isMuted) {
            EZRealPlayActivity.getPlayer(activity).setTalkRemoteMuted(isMuted);
        }

        @Override
        public void onStopVoiceTalk() {
            EZRealPlayActivity.stopVoiceTalk(activity);
        }

    }
}
