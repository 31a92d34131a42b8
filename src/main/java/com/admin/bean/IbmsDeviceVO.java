/*
 * Holds one device record as mutable fields behind getters and setters, with its attributes kept
 * as a nested list of IbmsDeviceAttributeVO items; it extends BaseListBean, so instances also
 * carry whatever that type defines.
 */
package com.admin.bean;

import com.telbetia.common_view.bean.BaseListBean;

import java.util.List;

public class IbmsDeviceVO extends BaseListBean{

    /**
     * alarmState, run and state are boxed Byte values, so each can be null when unset and can only
     * hold -128 to 127.
     */
    private Byte alarmState;
    private List<IbmsDeviceAttributeVO> attributes;
    private Long id;
    private String location;
    private String photoUrl;
    private Byte run;
    private Byte state;

    public Byte getAlarmState() {
        return alarmState;
    }

    public List<IbmsDeviceAttributeVO> getAttributes() {
        return attributes;
    }

    public Long getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Byte getRun() {
        return run;
    }

    public Byte getState() {
        return state;
    }

    public void setAlarmState(Byte alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * getAttributes.
     */
    public void setAttributes(List<IbmsDeviceAttributeVO> attributes) {
        this.attributes = attributes;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRun(Byte run) {
        this.run = run;
    }

    public void setState(Byte state) {
        this.state = state;
    }
}
