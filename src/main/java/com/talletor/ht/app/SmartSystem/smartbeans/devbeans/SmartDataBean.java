/*
 * Acts as the root of a project data tree: global settings, the main entry, project connection
 * parameters, a list of DCSceneBean scenes and a list of SmartZonesBean zones, plus an int xqid.
 * Being Serializable, the whole tree can only be serialised if every nested bean type is
 * Serializable too.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;
import java.util.List;

public class SmartDataBean implements Serializable {
    private SmartGlobalBean globalParam;
    private SmartMainBean main;
    private SmartProjectBean projectParam;
    private List<DCSceneBean> screens;//场景
    private int xqid;
    /**
     * Lists are stored and returned by reference, and a list stays null until its setter is
     * called.
     */
    private List<SmartZonesBean> zones;//回路 房屋 信息 包含各种设备数据


    public SmartGlobalBean getGlobalParam() {
        return globalParam;
    }

    public SmartMainBean getMain() {
        return main;
    }

    public SmartProjectBean getProjectParam() {
        return projectParam;
    }

    public List<DCSceneBean> getScreens() {
        return screens;
    }

    public int getXqid() {
        return xqid;
    }

    public List<SmartZonesBean> getZones() {
        return zones;
    }

    public void setGlobalParam(SmartGlobalBean globalParam) {
        this.globalParam = globalParam;
    }

    public void setMain(SmartMainBean main) {
        this.main = main;
    }

    public void setProjectParam(SmartProjectBean projectParam) {
        this.projectParam = projectParam;
    }

    public void setScreens(List<DCSceneBean> screens) {
        this.screens = screens;
    }

    public void setXqid(int xqid) {
        this.xqid = xqid;
    }

    public void setZones(List<SmartZonesBean> zones) {
        this.zones = zones;
    }
}
