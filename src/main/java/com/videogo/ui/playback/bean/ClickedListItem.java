package com.videogo.ui.playback.bean;

/** The recording a user picked in the playback list: where it is and what span it covers. */
public class ClickedListItem {
    private final int position;
    private final int type;
    private final long beginTime;
    private final long endTime;
    private final int index;
    private long fileSize;

    public ClickedListItem(int position, int type, long beginTime, long endTime, int index) {
        this.position = position;
        this.type = type;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.index = index;
    }

    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
