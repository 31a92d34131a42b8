/*
 * Models a list of door-station snapshot entries. The response header comes from BaseResponseBean,
 * and each DetailBean carries a picture name, a picture time and a url. Both classes implement
 * Parcelable and expose the public static CREATOR field that the Android Parcelable contract
 * requires for rebuilding instances from a Parcel.
 */
package com.talletor.fzjy.app.comunication.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 门口机抓拍图片列表
 */
public class DoorCameraMsgBean extends BaseResponseBean implements Parcelable {

    private List<DetailBean> Detail;

    public List<DetailBean> getDetail() {
        return Detail;
    }

    public void setDetail(List<DetailBean> Detail) {
        this.Detail = Detail;
    }

    protected DoorCameraMsgBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DoorCameraMsgBean> CREATOR = new Creator<DoorCameraMsgBean>() {
        @Override
        public DoorCameraMsgBean createFromParcel(Parcel in) {
            return new DoorCameraMsgBean(in);
        }

        @Override
        public DoorCameraMsgBean[] newArray(int size) {
            return new DoorCameraMsgBean[size];
        }
    };

    public static class DetailBean implements Parcelable {

        private String picname;
        private String pictime;
        private String url;

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getPictime() {
            return pictime;
        }

        public void setPictime(String pictime) {
            this.pictime = pictime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Reads the three strings in the same order that writeToParcel writes them. Parcel values
         * carry no field names, so reordering either side, or adding a field on only one side,
         * shifts every later value into the wrong field.
         */
        protected DetailBean(Parcel in) {
            picname = in.readString();
            pictime = in.readString();
            url = in.readString();
        }

        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel in) {
                return new DetailBean(in);
            }

            @Override
            public DetailBean[] newArray(int size) {
                // Only allocates an array of the requested size whose slots are all null.
                return new DetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(picname);
            dest.writeString(pictime);
            dest.writeString(url);
        }
    }
}
