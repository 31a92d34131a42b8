/*
 * Music player state on top of the common device fields: whether it is playing, playback progress,
 * volume and the repeat mode, with int constants for the four play modes.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.devCommonBean;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartDevCommonBean;

import java.io.Serializable;

public class MusicCommonBean extends SmartDevCommonBean implements Serializable {

    /**
     * These four values 0 to 3 are the codes that musicRecycleMode holds, matching its field
     * comment.
     */
    public static final int Playmode_Shuffle=0;//随机播放
    public static final int Playmode_Single=1;//单曲循环
    public static final int Playmode_Cycle=2;//列表循环
    public static final int Playmode_Order=3;//顺序播放

    /**
     * A new bean starts stopped with progress 0 and volume 0; musicRecycleMode starts at 0, which
     * is Playmode_Shuffle.
     */
    private boolean playState;         //是否在播放
    private int musicProgress;         //音乐播放进度
    private int volProgress;          //音乐播放音量大小
    /**
     * The setter stores any int, so values outside 0 to 3 are not rejected here.
     */
    private int musicRecycleMode;       //0：随机播放 1：单曲循环 2: 列表循环 3：顺序播放

    public int getMusicProgress() {
        return musicProgress;
    }

    public int getMusicRecycleMode() {
        return musicRecycleMode;
    }

    public int getVolProgress() {
        return volProgress;
    }

    public boolean isPlayState() {
        return playState;
    }

    public void setMusicProgress(int musicProgress) {
        this.musicProgress = musicProgress;
    }

    public void setMusicRecycleMode(int musicRecycleMode) {
        this.musicRecycleMode = musicRecycleMode;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public void setVolProgress(int volProgress) {
        this.volProgress = volProgress;
    }
}
