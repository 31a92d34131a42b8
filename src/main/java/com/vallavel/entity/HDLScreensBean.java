package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A scene: the command frames to send, with its on and off images.
 */
public class HDLScreensBean implements Serializable {

    private int roomId;
    private String name;
    private String img;
    private String imgoff;
    private List<List<Integer>> cmd;

    public int getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getImgoff() {
        return imgoff;
    }

    public List<List<Integer>> getCmd() {
        return cmd;
    }
}
