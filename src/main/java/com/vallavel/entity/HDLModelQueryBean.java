/*
 * Carries one queried model record, made of ids, names, image strings, room and xq fields and a
 * nested integer list named cmd. writeToParcel and the protected Parcel constructor must handle
 * these fields in the same order, and the platform finds that constructor through CREATOR.
 */
package com.vallavel.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable, so it can be passed between Android components.
 */
public class HDLModelQueryBean implements Parcelable {

    private int id;
    private String img;
    private String imgoff;
    private int mainId;
    private String mainName;
    private int mainType;
    private String name;
    private int roomId;
    private String roomName;
    private String xqName;
    private int xqid;
    private List<List<Integer>> cmd;

    /**
     * This constructor builds an instance to be filled by setters; every field starts at 0 or
     * null.
     */
    public HDLModelQueryBean() {
    }

    public List<List<Integer>> getCmd() {
        return cmd;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgoff() {
        return imgoff;
    }

    public int getMainId() {
        return mainId;
    }

    public String getMainName() {
        return mainName;
    }

    public int getMainType() {
        return mainType;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getXqName() {
        return xqName;
    }

    public int getXqid() {
        return xqid;
    }

    public void setCmd(List<List<Integer>> cmd) {
        this.cmd = cmd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgoff(String imgoff) {
        this.imgoff = imgoff;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }

    public void setXqid(int xqid) {
        this.xqid = xqid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
        // never set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Moving one line
        // without the other shifts every later field; for example, swapping img and imgoff here
        // alone would silently exchange the two strings.
        dest.writeInt(this.id);
        dest.writeString(this.img);
        dest.writeString(this.imgoff);
        dest.writeInt(this.mainId);
        dest.writeString(this.mainName);
        dest.writeInt(this.mainType);
        dest.writeString(this.name);
        dest.writeInt(this.roomId);
        dest.writeString(this.roomName);
        dest.writeString(this.xqName);
        dest.writeInt(this.xqid);
        // writeList encodes each inner list through writeValue, so cmd is written as nested lists
        // of Integer.
        dest.writeList(this.cmd);
    }

    protected HDLModelQueryBean(Parcel in) {
        this.id = in.readInt();
        this.img = in.readString();
        this.imgoff = in.readString();
        this.mainId = in.readInt();
        this.mainName = in.readString();
        this.mainType = in.readInt();
        this.name = in.readString();
        this.roomId = in.readInt();
        this.roomName = in.readString();
        this.xqName = in.readString();
        this.xqid = in.readInt();
        // readArrayList returns a raw ArrayList that is assigned here unchecked; the class loader
        // comes from Integer, which suffices for reading Integer and list values.
        this.cmd = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<HDLModelQueryBean> CREATOR = new Parcelable.Creator<HDLModelQueryBean>() {
        @Override
        public HDLModelQueryBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields back in the order
            // writeToParcel wrote them.
            return new HDLModelQueryBean(source);
        }

        @Override
        public HDLModelQueryBean[] newArray(int size) {
            // Returns an array of the given size in which every slot is null.
            return new HDLModelQueryBean[size];
        }
    };
}
