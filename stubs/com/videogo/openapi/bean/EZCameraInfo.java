// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.bean), not loadable here: one camera (channel) of a device.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EZCameraInfo implements Parcelable {
    private String deviceSerial;
    private int cameraNo;
    private String cameraName;
    private int isShared;

    public EZCameraInfo(String deviceSerial, int cameraNo, String cameraName) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.cameraName = cameraName;
    }

    public String getDeviceSerial() { return deviceSerial; }

    public int getCameraNo() { return cameraNo; }

    public String getCameraName() { return cameraName; }

    /** 0 own camera, 1 shared to others, 2 shared by others. */
    public int getIsShared() { return isShared; }

    public void setIsShared(int isShared) { this.isShared = isShared; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeInt(cameraNo);
        dest.writeString(cameraName);
        dest.writeInt(isShared);
    }

    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel in) {
            EZCameraInfo c = new EZCameraInfo(in.readString(), in.readInt(), in.readString());
            c.isShared = in.readInt();
            return c;
        }

        @Override
        public EZCameraInfo[] newArray(int size) { return new EZCameraInfo[size]; }
    };
}
