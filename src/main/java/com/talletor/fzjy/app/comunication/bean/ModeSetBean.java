/*
 * Holds a scene-setting result on top of the videogo EZBaseEntity base: counts of successful and
 * unsuccessful items, a sceneStatus int, and a list of ErrorBean entries that each give a code, a
 * deviceSerial and a msg. Everything is plain get and set with no computation.
 */
package com.talletor.fzjy.app.comunication.bean;

import android.os.Parcel;

import com.videogo.entity.EZBaseEntity;

import java.util.List;

/**
 * 场景设置bean
 */
public class ModeSetBean extends EZBaseEntity<ModeSetBean> {
    private int countSuccessful;

    public int getCountSuccessful() {
        return countSuccessful;
    }

    public int getCountUnSuccessful() {
        return countUnSuccessful;
    }

    public List<ErrorBean> getList() {
        return list;
    }

    public int getSceneStatus() {
        return sceneStatus;
    }

    private int countUnSuccessful;
    /**
     * Nothing here keeps countUnSuccessful equal to the size of list, since each is set on its
     * own.
     */
    private List<ErrorBean> list;
    private int sceneStatus;

    public void setCountSuccessful(int countSuccessful) {
        this.countSuccessful = countSuccessful;
    }

    public void setCountUnSuccessful(int countUnSuccessful) {
        this.countUnSuccessful = countUnSuccessful;
    }

    public void setList(List<ErrorBean> list) {
        this.list = list;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }




    /**
     * Static nested class, so ErrorBean instances exist independently of any ModeSetBean; its
     * fields are declared after the accessors.
     */
    public static class ErrorBean
    {
        private int code;

        public int getCode() {
            return code;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        private String deviceSerial;
        private String msg;
    }


    protected ModeSetBean(Parcel in) {
        super(in);
    }
}
