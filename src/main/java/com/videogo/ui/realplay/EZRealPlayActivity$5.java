package com.videogo.ui.realplay;

import com.videogo.openapi.EZConstants;
import com.videogo.ui.realplay.popWindow.TalkPopWindow;

/**
 * Passes talk popup events on to the activity's player.
 */
class EZRealPlayActivity$5 implements TalkPopWindow.OnTalkPopupWindowListener {
    final EZRealPlayActivity activity;

    EZRealPlayActivity$5(EZRealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceTalkStatusChanged(boolean success) {
        EZRealPlayActivity.getPlayer(activity).setVoiceTalkStatus(success);
    }

    @Override
    public void onVoiceTalkVoiceChangeClick(EZConstants.EZVoiceChangeType type) {
        // The result callback may come off the main thread, so the toast is posted with
        // runOnUiThread. The error code is added only when error info is present.
        EZRealPlayActivity.getPlayer(activity).startVoiceChange(type, (isSuccess, errorInfo) -> this.activity.runOnUiThread(() -> {
            if (isSuccess) {
                this.activity.showToast("voice change success");
            } else {
                String str = "voice change failed. ";
                if (errorInfo != null) {
                    str = str + errorInfo.errorCode;
                }
                this.activity.showToast(str);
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
