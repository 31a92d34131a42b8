/*
 * Models one device in a device list, mixing identity fields (id, module id, type, name) with live
 * UI state such as power, playback, slider positions and the list selection flag. Plain accessors
 * read and replace each field. Only equals and hashCode add logic, and they look at identity
 * alone, so a bean whose state changes still matches its earlier self in sets and maps. Commands
 * for the device are held as a list of MqttCmdBean, next to an untyped cmd value.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;


import java.io.Serializable;
import java.util.List;

/**
 * 楼控智能设备列表
 */
public class HdlDevicesBean implements Serializable {
    private int id;
    private int moduleId;//设备所在模组的id
    private String name;//设备名称
    private boolean powerState;// 用于模式（相当于设备电源开关） 回路开关状态
    private int type;//设备兑现类型
    private String img;//设备开启状态图标
    private String thirdId;//设备id
    private String mac;
    private int lightProgress;//灯光用的进度条
    private int musicProgress;//音乐用的进度条
    private int volProgress;//音量用的进度条
    private String gatewayId;
    private String gatewayType;
    private int musicRecycleMode;// 音乐循环模式
    private boolean playState;//电台播放状态
    /**
     * Starts false, so a freshly constructed device is unselected until setCheck is called.
     */
    private boolean isCheck = false;//用于选择群组设备 list选中状态
    /**
     * setMqttCmds stores the caller's list and getMqttCmds returns that same list, so both sides
     * share one reference.
     */
    private List<MqttCmdBean> mqttCmds;
    private String imgoff; //off 状态图片
    private boolean haveDimming = false;
    private String locationName;
    /**
     * Typed as Object, so callers must know what was stored before casting the value returned by
     * getCmd.
     */
    private Object cmd;
    /**
     * Kept apart from type: equals and hashCode use type only, so two beans that differ only in
     * typeCode are equal.
     */
    private int typeCode;

    public boolean isHaveDimming() {
        return haveDimming;
    }

    public void setHaveDimming(boolean haveDimming) {
        this.haveDimming = haveDimming;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Object getCmd() {
        return cmd;
    }

    public void setCmd(Object cmd) {
        this.cmd = cmd;
    }

    public String getImgoff() {
        return imgoff;
    }

    public void setImgoff(String imgoff) {
        this.imgoff = imgoff;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isPlayState() {
        return playState;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public int getMusicRecycleMode() {
        return musicRecycleMode;
    }

    public void setMusicRecycleMode(int musicRecycleMode) {
        this.musicRecycleMode = musicRecycleMode;
    }

    public int getVolProgress() {
        return volProgress;
    }

    public void setVolProgress(int volProgress) {
        this.volProgress = volProgress;
    }

    public int getMusicProgress() {
        return musicProgress;
    }

    public void setMusicProgress(int musicProgress) {
        this.musicProgress = musicProgress;
    }

    public int getLightProgress() {
        return lightProgress;
    }

    public void setLightProgress(int lightProgress) {
        this.lightProgress = lightProgress;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPowerState() {
        return powerState;
    }

    public void setPowerState(boolean powerState) {
        this.powerState = powerState;
    }

    public List<MqttCmdBean> getMqttCmds() {
        return mqttCmds;
    }

    public void setMqttCmds(List<MqttCmdBean> mqttCmds) {
        this.mqttCmds = mqttCmds;
    }

    /**
     * Two devices are equal when id, moduleId, type and name all match; every other field,
     * including power and progress state, is ignored. getClass rather than instanceof means a
     * subclass instance never equals a plain HdlDevicesBean, and a null name only equals another
     * null name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HdlDevicesBean that = (HdlDevicesBean) o;
        if (id != that.id) {
            return false;
        }
        if (moduleId != that.moduleId) {
            return false;
        }
        if (type != that.type) {
            return false;
        }
        return name != null ? name.equals(that.name) : that.name == null;
    }

    /**
     * Mixes the same four fields that equals compares, so equal beans always hash alike. For id 1,
     * moduleId 2, null name and type 3: 1, then 31*1+2=33, then 33*31+0=1023, then
     * 1023*31+3=31716.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + moduleId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
