// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.bean), not loadable here: a device of the account and its cameras.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements Parcelable {
    private String deviceSerial;
    private String deviceName;
    private String deviceType;
    private int status = 1;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceType) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
    }

    public String getDeviceSerial() { return deviceSerial; }

    public String getDeviceName() { return deviceName; }

    public String getDeviceType() { return deviceType; }

    /** 1 online, 2 offline. */
    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public List<EZCameraInfo> getCameraInfoList() { return cameraInfoList; }

    public int getCameraNum() { return cameraInfoList.size(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeInt(status);
        dest.writeTypedList(cameraInfoList);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            EZDeviceInfo d = new EZDeviceInfo(in.readString(), in.readString(), in.readString());
            d.status = in.readInt();
            in.readTypedList(d.cameraInfoList, EZCameraInfo.CREATOR);
            return d;
        }

        @Override
        public EZDeviceInfo[] newArray(int size) { return new EZDeviceInfo[size]; }
    };
}
