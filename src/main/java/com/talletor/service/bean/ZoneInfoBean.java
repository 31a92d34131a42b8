/*
 * Serializable zone record: its uid, name and floor uid, an optional sort value, and lists of
 * DeviceInfo and SceneExtraInfoBean entries. Getters hand out the live lists, so a caller adding
 * to them changes the bean itself.
 */
package com.talletor.service.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZoneInfoBean implements Serializable {
    private String floorUid;
    /**
     * Integer rather than int, so an unset sort is null and must be checked before unboxing.
     */
    private Integer sort;
    private String zoneUid;
    private String zoneName;
    /**
     * Both lists start empty, so getters are non-null until a setter passes null.
     */
    private List<DeviceInfo> devices = new ArrayList<>();
    private List<SceneExtraInfoBean> sceneList = new ArrayList<>();

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public String getFloorUid() {
        return floorUid;
    }

    public List<SceneExtraInfoBean> getSceneList() {
        return sceneList;
    }

    public Integer getSort() {
        return sort;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getZoneUid() {
        return zoneUid;
    }

    /**
     * Replaces the list with the caller's reference. This may be null, which undoes the empty-list
     * default.
     */
    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    public void setFloorUid(String floorUid) {
        this.floorUid = floorUid;
    }

    public void setSceneList(List<SceneExtraInfoBean> sceneList) {
        this.sceneList = sceneList;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZoneUid(String zoneUid) {
        this.zoneUid = zoneUid;
    }
}
