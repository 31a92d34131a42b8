/*
 * Bundles eight boolean call-state flags into one Serializable object, so the call state can be
 * written out and restored as a unit. Each flag defaults to false and has one plain getter and
 * setter. No rule ties the flags together, so a caller may set combinations such as isMiko and
 * isSpreaker both true.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * A new instance has every flag false, and that is what a restore yields when nothing was set.
 */
public class SaveInstanceBean implements Serializable {
    /**
     * 群呼互动V2A(审批同意)
     */
    private boolean isGroupCallAcceptV2A;
    /**
     *  群呼互动V2A(监控)
     */
    private boolean isGroupCallOutGoing;
    /**
     * 是否话机接听
     */
    private boolean isMiko;
    /**
     * 是否外放接听
     */
    private boolean isSpreaker;
    /**
     * 是否存在Notify
     */
    private boolean isConnectCall;
    /**
     * 是否A2V请求
     */
    private boolean isOutGoingVideo;

    /**
     * 是否接收V2A的请求
     */
    private boolean isInCommingVideo;
    /**
     * 是否是主动发起的呼叫
     */
    private boolean isOutGoingCall;

    /**
     * The accessors drop the field's is prefix for setters: field isConnectCall pairs with
     * isConnectCall() and setConnectCall().
     */
    public boolean isConnectCall() {
        return isConnectCall;
    }

    public boolean isGroupCallAcceptV2A() {
        return isGroupCallAcceptV2A;
    }

    public boolean isGroupCallOutGoing() {
        return isGroupCallOutGoing;
    }

    public boolean isInCommingVideo() {
        return isInCommingVideo;
    }

    public boolean isMiko() {
        return isMiko;
    }

    public boolean isOutGoingCall() {
        return isOutGoingCall;
    }

    public boolean isOutGoingVideo() {
        return isOutGoingVideo;
    }

    public boolean isSpreaker() {
        return isSpreaker;
    }

    public void setConnectCall(boolean connectCall) {
        isConnectCall = connectCall;
    }

    public void setGroupCallAcceptV2A(boolean groupCallAcceptV2A) {
        isGroupCallAcceptV2A = groupCallAcceptV2A;
    }

    public void setGroupCallOutGoing(boolean groupCallOutGoing) {
        isGroupCallOutGoing = groupCallOutGoing;
    }

    public void setInCommingVideo(boolean inCommingVideo) {
        isInCommingVideo = inCommingVideo;
    }

    public void setMiko(boolean miko) {
        isMiko = miko;
    }

    public void setOutGoingCall(boolean outGoingCall) {
        isOutGoingCall = outGoingCall;
    }

    public void setOutGoingVideo(boolean outGoingVideo) {
        isOutGoingVideo = outGoingVideo;
    }

    public void setSpreaker(boolean spreaker) {
        isSpreaker = spreaker;
    }

}
