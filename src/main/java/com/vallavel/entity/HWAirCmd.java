/*
 * Bean holding the parts of one command as strings: subnet and devno, enable, openType, speed,
 * temp, and para1 and para2; it is not Serializable.
 */
package com.vallavel.entity;

public class HWAirCmd {
    private String devno;
    private String enable;
    private String openType;
    private String para1;
    private String para2;
    private String speed;
    /**
     * Every field, including ones that read like numbers such as subnet, devno, speed and temp, is
     * a plain string with no parsing, so callers convert the values themselves and must handle
     * null, which each field holds until set.
     */
    private String subnet;
    private String temp;

    public String getDevno() {
        return devno;
    }

    public String getEnable() {
        return enable;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPara1() {
        return para1;
    }

    public String getPara2() {
        return para2;
    }

    public String getSpeed() {
        return speed;
    }

    public String getSubnet() {
        return subnet;
    }

    public String getTemp() {
        return temp;
    }

    public void setDevno(String devno) {
        this.devno = devno;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPara1(String para1) {
        this.para1 = para1;
    }

    public void setPara2(String para2) {
        this.para2 = para2;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSubnet(String subnet) {
        this.subnet = subnet;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
