/*
 * Serializable holder for a titled group of SmartDevCommonBean devices. Along with the list it
 * carries display resources (background, icon, URL), the area and gateway the group belongs to, a
 * host model string and an untyped extra payload.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartGroupBean implements Serializable {
    /**
     * type and areaId start at -1, so a group that was never given a value can be told apart from
     * one set to 0.
     */
    private int type = -1;
    private int localBg;

    private int resIcon;
    private String title;
    /**
     * Starts as an empty list, so the getter returns null only if setSmartDevCommonBeans was
     * passed null; the getter hands back the live list, and adding to it changes the group.
     */
    private List<SmartDevCommonBean> smartDevCommonBeans=new ArrayList<>();

    private int areaId = -1;
    private String gatewayId;
    private String url;
    //判断主机型号
    private String gatewayType;

    /**
     * Holds any Object, so readers must cast it back themselves; for the group to serialize, the
     * stored object must also be serializable.
     */
    private Object extraData;

    public int getType() {
        return type;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getTitle() {
        return title;
    }

    public int getLocalBg() {
        return localBg;
    }

    public List<SmartDevCommonBean> getSmartDevCommonBeans() {
        return smartDevCommonBeans;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocalBg(int localBg) {
        this.localBg = localBg;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setSmartDevCommonBeans(List<SmartDevCommonBean> smartDevCommonBeans) {
        this.smartDevCommonBeans = smartDevCommonBeans;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayType() {return gatewayType;}

    public void setGatewayType(String gatewayType) {this.gatewayType = gatewayType;}

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }
}
