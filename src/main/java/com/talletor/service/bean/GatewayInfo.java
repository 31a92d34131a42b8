/*
 * Gateway description whose fields are bound to JSON keys through JsonField annotations. Identity
 * rests only on udid: equals and hashCode ignore every other field, so gateways with different IPs
 * or names can still be equal. isValid accepts a gateway only when ip and udid are non-null and
 * non-empty and result equals "ok" exactly. A null result fails without an exception, and "OK"
 * fails because the comparison is case-sensitive. getDisplayName picks a label from modelId or the
 * IP.
 */
package com.talletor.service.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import json.JsonField;

public class GatewayInfo {
    @JsonField("action")
    private String action;

    @JsonField("coorVersion")
    private String coorVersion;

    @JsonField("cpu")
    private int cpu;

    @JsonField("dbusPort")
    private int dbusPort;

    @JsonField("devIotName")
    private String devIotName;

    @JsonField("devType")
    private int devType;

    @JsonField("gwIotName")
    private String gwIotName;

    @JsonField("ip")
    private String ip;

    @JsonField("limit")
    private int limit;

    @JsonField("mac")
    private String mac;

    /**
     * Starts as an empty list, so getMode is non-null unless setMode passes null.
     */
    @JsonField("mode")
    private List<String> mode = new ArrayList<>();

    @JsonField("modelId")
    private String modelId;

    /**
     * Defaults to 1883 when the JSON carries no mqttPort. Other int ports default to 0.
     */
    @JsonField("mqttPort")
    private int mqttPort = 1883;

    @JsonField("online")
    private int online;

    @JsonField("result")
    private String result;

    @JsonField("sdkVersion")
    private String sdkVersion;

    @JsonField("sourceip")
    private String sourceip;

    @JsonField("udid")
    private String udid;

    @JsonField("udpPort")
    private int udpPort;

    @JsonField("uuid")
    private String uuid;

    @JsonField("versionCode")
    private int versionCode;

    /**
     * The JSON key is upper-case "WLAN" while the field is lower-case, so the annotation alone
     * links the two.
     */
    @JsonField("WLAN")
    private int wlan;

    /**
     * 仅按udid判断是否为同一个网关
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // GatewayInfo, even with the same udid.
        if (o == null || getClass() != o.getClass()) return false;
        GatewayInfo that = (GatewayInfo) o;
        // Objects.equals treats two null udids as equal, so two gateways that both lack a udid
        // compare equal.
        return Objects.equals(udid, that.udid);
    }

    public String getAction() {
        return action;
    }

    public String getCoorVersion() {
        return coorVersion;
    }

    public int getCpu() {
        return cpu;
    }

    public int getDbusPort() {
        return dbusPort;
    }

    public String getDevIotName() {
        return devIotName;
    }

    public int getDevType() {
        return devType;
    }

    public String getDisplayName() {
        // A non-empty modelId wins. An empty string falls through to the IP-based label.
        if (modelId != null && !modelId.isEmpty()) {
            return modelId;
        }
        return "网关 " + (ip != null ? ip : "未知");
    }

    public String getGwIotName() {
        return gwIotName;
    }

    public String getIp() {
        return ip;
    }

    public int getLimit() {
        return limit;
    }

    public String getMac() {
        return mac;
    }

    public List<String> getMode() {
        return mode;
    }

    public String getModelId() {
        return modelId;
    }

    public int getMqttPort() {
        return mqttPort;
    }

    public int getOnline() {
        return online;
    }

    public String getResult() {
        return result;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSourceip() {
        return sourceip;
    }

    public String getUdid() {
        return udid;
    }

    public int getUdpPort() {
        return udpPort;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getWlan() {
        return wlan;
    }

    /**
     * 基于udid计算hashCode
     */
    @Override
    public int hashCode() {
        // Hashes udid alone to stay consistent with equals. A null udid hashes to 31, the result
        // of Objects.hash for a single null.
        return Objects.hash(udid);
    }

    /**
     * 检查网关信息是否有效
     */
    public boolean isValid() {
        // 必须有IP、udid和result="ok"
        return ip != null && !ip.isEmpty() &&
                udid != null && !udid.isEmpty() &&
                "ok".equals(result);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCoorVersion(String coorVersion) {
        this.coorVersion = coorVersion;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public void setDbusPort(int dbusPort) {
        this.dbusPort = dbusPort;
    }

    public void setDevIotName(String devIotName) {
        this.devIotName = devIotName;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setGwIotName(String gwIotName) {
        this.gwIotName = gwIotName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Accepts null, which replaces the default empty list.
     */
    public void setMode(List<String> mode) {
        this.mode = mode;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setMqttPort(int mqttPort) {
        this.mqttPort = mqttPort;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSourceip(String sourceip) {
        this.sourceip = sourceip;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUdpPort(int udpPort) {
        this.udpPort = udpPort;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setWlan(int wlan) {
        this.wlan = wlan;
    }

    @Override
    public String toString() {
        return "GatewayInfo{" +
                "modelId='" + modelId + '\'' +
                ", ip='" + ip + '\'' +
                ", mac='" + mac + '\'' +
                ", udid='" + udid + '\'' +
                '}';
    }
}
