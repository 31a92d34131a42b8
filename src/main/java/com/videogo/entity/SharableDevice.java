/*
 * Plain bean for one device offered for sharing: name, resource id and type, validate code, and a
 * mutable selection flag. It implements no interface and has no base class.
 */
package com.videogo.entity;

/**
 * 可分享的设备
 */
public class SharableDevice {
    /**
     * 设备名称
     */
    private String  deviceName;
    /**
     * 资源id
     */
    private String  resourceId;
    /**
     * 资源类型
     */
    private String  resourceType;
    /**
     * 该设备是否已经选择分享
     */
    private boolean seleted;
    /**
     * 校验码
     */
    private String  validateCode;

    public SharableDevice() {
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * The flag is not tied to any other field, so setting it changes nothing else.
     */
    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    /**
     * Sets only resourceId and deviceName; resourceType and validateCode stay null, and seleted
     * stays false.
     */
    public SharableDevice(String resourceId, String deviceName) {
        this.resourceId = resourceId;
        this.deviceName = deviceName;
    }
}
