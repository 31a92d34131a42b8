/*
 * Holds the state of one detector (serial, type, name, location, several int status flags and
 * three per-mode enable values) and carries it between Android components as a Parcelable.
 * writeToParcel writes the twelve fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must stay aligned. The int
 * fields are kept as raw values, and the class gives no meaning to particular numbers.
 */
package com.videogo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 配件
 */
public class DetectorEntity implements Parcelable {
    /**
     * 直连装置序列号
     */
    private String detectorSerial;
    /**
     * 直连接入的设备类型
     */
    private String detectorType;
    /**
     * 直连装置状态
     */
    private int    detectorState;
    /**
     * 直连装置类型名称
     */
    private String detectorTypeName;
    /**
     * 直连装置地点
     */
    private String location;
    /**
     * 遮蔽
     */
    private int    zfStatus;
    /**
     * 防拆
     */
    private int    uvStatus;
    /**
     * 低电量
     */
    private int    iwcStatus;
    /**
     * 离线
     */
    private int    olStatus;
    /**
     * 在家测区
     */
    private int    atHomeEnable;
    /**
     * 外出测区
     */
    private int    outerEnable;
    /**
     * 睡眠测区
     */
    private int    sleepEnable;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, because a Parcel keeps no
     * field names. If location were read before detectorTypeName, each string would land in the
     * other's field, and a swap between a string read and an int read would misread every value
     * after it.
     */
    protected DetectorEntity(Parcel in) {
        this.detectorSerial = in.readString();
        this.detectorType = in.readString();
        this.detectorState = in.readInt();
        this.detectorTypeName = in.readString();
        this.location = in.readString();
        this.zfStatus = in.readInt();
        this.uvStatus = in.readInt();
        this.iwcStatus = in.readInt();
        this.olStatus = in.readInt();
        this.atHomeEnable = in.readInt();
        this.outerEnable = in.readInt();
        this.sleepEnable = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild an instance that has crossed a Parcel, and
     * newArray when it needs a typed array; newArray returns an array of the given size whose
     * slots are all null.
     */
    public static final Creator<DetectorEntity> CREATOR = new Creator<DetectorEntity>() {
        @Override
        public DetectorEntity createFromParcel(Parcel in) {
            return new DetectorEntity(in);
        }

        @Override
        public DetectorEntity[] newArray(int size) {
            return new DetectorEntity[size];
        }
    };

    public int getAtHomeEnable() {
        return atHomeEnable;
    }

    public String getDetectorSerial() {
        return detectorSerial;
    }

    public int getDetectorState() {
        return detectorState;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public String getDetectorTypeName() {
        return detectorTypeName;
    }

    public int getIwcStatus() {
        return iwcStatus;
    }

    public String getLocation() {
        return location;
    }

    public int getOlStatus() {
        return olStatus;
    }

    public int getOuterEnable() {
        return outerEnable;
    }

    public int getSleepEnable() {
        return sleepEnable;
    }

    public int getUvStatus() {
        return uvStatus;
    }

    public int getZfStatus() {
        return zfStatus;
    }

    public void setAtHomeEnable(int atHomeEnable) {
        this.atHomeEnable = atHomeEnable;
    }

    public void setDetectorSerial(String detectorSerial) {
        this.detectorSerial = detectorSerial;
    }

    public void setDetectorState(int detectorState) {
        this.detectorState = detectorState;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public void setDetectorTypeName(String detectorTypeName) {
        this.detectorTypeName = detectorTypeName;
    }

    public void setIwcStatus(int iwcStatus) {
        this.iwcStatus = iwcStatus;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOlStatus(int olStatus) {
        this.olStatus = olStatus;
    }

    public void setOuterEnable(int outerEnable) {
        this.outerEnable = outerEnable;
    }

    public void setSleepEnable(int sleepEnable) {
        this.sleepEnable = sleepEnable;
    }

    public void setUvStatus(int uvStatus) {
        this.uvStatus = uvStatus;
    }

    public void setZfStatus(int zfStatus) {
        this.zfStatus = zfStatus;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These first five writes (three strings, one int, one string) mirror the constructor's
        // first five reads, and any new field must go at the same position in both methods.
        dest.writeString(this.detectorSerial);
        dest.writeString(this.detectorType);
        dest.writeInt(this.detectorState);
        dest.writeString(this.detectorTypeName);
        dest.writeString(this.location);
        dest.writeInt(this.zfStatus);
        dest.writeInt(this.uvStatus);
        dest.writeInt(this.iwcStatus);
        dest.writeInt(this.olStatus);
        dest.writeInt(this.atHomeEnable);
        dest.writeInt(this.outerEnable);
        dest.writeInt(this.sleepEnable);
    }
}
