/*
 * Aggregates one configuration: a main record, lists of screens and zones, project and global
 * parameters, and an xqid number, each reachable through its own getter and setter.
 */
package com.vallavel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * hdl配置实体
 */
public class HDLDataBean implements Serializable{

    /**
     * HDLMainBean and HDLGlobalBean both implement Serializable, so these two fields can be
     * written by Java serialization along with this object.
     */
    private HDLMainBean main;
    private List<HDLScreensBean> screens;
    private List<HDLZonesBean> zones;
    private HDLProjectBean projectParam;
    private HDLGlobalBean globalParam;
    /**
     * As a primitive int, xqid reads 0 until it is set, never null.
     */
    private int xqid;

    public HDLMainBean getMain() {
        return main;
    }

    public void setMain(HDLMainBean main) {
        this.main = main;
    }

    public List<HDLScreensBean> getScreens() {
        return screens;
    }

    public void setScreens(List<HDLScreensBean> screens) {
        this.screens = screens;
    }

    public List<HDLZonesBean> getZones() {
        return zones;
    }

    public void setZones(List<HDLZonesBean> zones) {
        this.zones = zones;
    }

    public HDLProjectBean getProjectParam() {
        return projectParam;
    }

    public void setProjectParam(HDLProjectBean projectParam) {
        this.projectParam = projectParam;
    }

    public HDLGlobalBean getGlobalParam() {
        return globalParam;
    }

    public void setGlobalParam(HDLGlobalBean globalParam) {
        this.globalParam = globalParam;
    }

    public int getXqid() {
        return xqid;
    }

    public void setXqid(int xqid) {
        this.xqid = xqid;
    }




}
