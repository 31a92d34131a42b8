/*
 * Serializable holder for one device group passed between screens: a group type and name, its
 * scene list, its device list, and a gateway id and type. Getters exist only for type, name,
 * device list and scene list, and the list accessors use raw List, so element types are not
 * checked when compiling.
 */
package com.talletor.ht.app.SmartSystem.smartfactory;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.DCSceneBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能家居用户控制的实体类，该类包含：分组类型与分组名称，设备列表，
 * 情景列表，网关信息。
 */
public class DeviceTypeBean implements Serializable {
    private Integer type; //分组类型
    private String name;  //分组名称
    private List<DCSceneBean> sceneBeanList;
    /**
     * Starts as an empty list, not null, so getDevList returns a non-null list unless setDevList
     * is later given null.
     */
    private List<HdlDevicesBean> devList = new ArrayList<HdlDevicesBean>();
    // 设备列表
    private String gatewayId;
    // 网关ID
    private String gatewayType;
    // 网关类型

    private List<HdlDevicesBean> lightList;//用户控制设备部分
    private List<HdlDevicesBean> curtainList;
    private List<HdlDevicesBean> airList;
    private List<HdlDevicesBean> xfList;
    private List<HdlDevicesBean> doorList;
    private List<HdlDevicesBean> kqList;

    private List<HdlDevicesBean> airAndXfList;//空调与新风设备列表

    public DeviceTypeBean() {
    }

    /**
     * Returns a raw List, so callers such as DCRoomActivity must cast each element to
     * HdlDevicesBean.
     */
    public List getDevList() {
        return devList;
    }

    public String getName() {
        return name;
    }

    public List getSceneBeanList() {
        return sceneBeanList;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Stores the given list reference as is, replacing the initial empty list.
     */
    public void setDevList(List devList) {
        this.devList = devList;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneBeanList(List sceneBeanList) {
        this.sceneBeanList = sceneBeanList;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
