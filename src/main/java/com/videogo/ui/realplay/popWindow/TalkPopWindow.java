package com.videogo.ui.realplay.popWindow;

import com.videogo.openapi.EZConstants;

/** The two-way talk controls of the live view; the live view listens to them. */
public class TalkPopWindow {
    public interface OnTalkPopupWindowListener {
        void onVoiceTalkStatusChanged(boolean success);

        void onVoiceTalkVoiceChangeClick(EZConstants.EZVoiceChangeType type);

        void onVoiceTalkRemoteMuted(boolean isMuted);

        void onStopVoiceTalk();
    }
}
