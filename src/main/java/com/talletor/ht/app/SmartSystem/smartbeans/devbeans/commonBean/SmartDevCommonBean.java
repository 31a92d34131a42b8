/*
 * Serializable data holder for one smart-home device: its brand, numeric type, owning gateway,
 * third-party id, name, on/off state, selection flag, URL and a list of MqttCmdBean commands. The
 * brand constants pair each string label with an int code, and the device-type constants give
 * numeric codes, some with Chinese display names. The device classes in devCommonBean (air,
 * curtain, floor heat, light, music) extend this class and add their own state on top of these
 * common fields.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.MqttCmdBean;

import java.io.Serializable;
import java.util.List;

public class SmartDevCommonBean implements Serializable {
    /**
     * Each brand has a string label and a parallel int code; the unknown brand uses -1, which
     * keeps it outside the 0-based codes of the known brands.
     */
    public static final String BRAND_UBKNOW = "BRAND_UBKNOW";
    public static final int I_BRAND_UBKNOW = -1;

    public static final String BRAND_HDL = "HDL";
    public static final int I_BRAND_HDL =0;
    public static final String BRAND_DC = "DC";
    public static final int I_BRAND_DC =1;

    //典型设备
    public static final int DEVICETYPE_TITLE = 0;
    /**
     * Type codes are not contiguous: 4 and 8 to 14 are not assigned in this class, so a code
     * cannot be checked by a simple range test.
     */
    public static final int DEVICETYPE_TV = 1;//电视
    public static final int DEVICETYPE_LIGHT = 2;//灯光类设备
    public static final int DEVICETYPE_AIR = 3;//空调
    public static final int DEVICETYPE_DVD = 5;//DVD
    public static final int DEVICETYPE_CURTAIN = 6;//窗帘
    public static final int DEVICETYPE_MUSIC = 7;//音乐
    public static final int DEVICETYPE_XF = 15;//新风
    public static final int DEVICETYPE_KQ = 16;
    public static final int DEVICETYPE_FLOORHEAT = 17;//地暖
    public static final int DEVICETYPE_DOOR = 18;//门/锁

    /**
     * Display names exist only for TV, light, air, DVD, curtain, music and floor heat; TITLE, XF,
     * KQ and DOOR have no name constant here.
     */
    public static final String DEVICETYPENAME_TV = "电视";
    public static final String DEVICETYPENAME_LIGHT = "灯光";
    public static final String DEVICETYPENAME_AIR = "空调";
    public static final String DEVICETYPENAME_DVD = "DVD";
    public static final String DEVICETYPENAME_CURTAIN = "窗帘";
    public static final String DEVICETYPENAME_MUSIC = "音乐";
    public static final String DEVICETYPENAME_FLOORHEAT = "地暖";

    /**
     * Null until setBrand is called; it does not start as BRAND_UBKNOW.
     */
    private String brand;
    /**
     * Defaults to 0, which equals DEVICETYPE_TITLE, until setDevType assigns a real type.
     */
    private int devType;
    private String gatewayId;//所属网关标识
    private String thirdId;
    private String devName;
    private boolean powerStatu;//设备的开关状态，true开，false关
    private int id;
    private boolean check;//用来判断是否选择的属性
    private String url;

    /**
     * Null until setMqttBean; the getter returns this same list reference, so a caller's changes
     * to it show up in the bean.
     */
    private List<MqttCmdBean> mqttBean;

    /**
     * Sets check to false, its default value anyway; every other field keeps its default (null, 0
     * or false).
     */
    public SmartDevCommonBean() {
        check=false;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevName() {
        return devName;
    }

    public int getDevType() {
        return devType;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public int getId() {
        return id;
    }

    public List<MqttCmdBean> getMqttBean() {
        return mqttBean;
    }

    public String getThirdId() {
        return thirdId;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isPowerStatu() {
        return powerStatu;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMqttBean(List<MqttCmdBean> mqttBean) {
        this.mqttBean = mqttBean;
    }

    public void setPowerStatu(boolean powerStatu) {
        this.powerStatu = powerStatu;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
