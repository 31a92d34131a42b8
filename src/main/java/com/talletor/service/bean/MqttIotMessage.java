/*
 * Message envelope bound to JSON keys through JsonField: a uuid, sender and receiver names, an
 * action string and a free-form params map. It can be built empty for JSON binding or filled
 * through the five-argument constructor.
 */
package com.talletor.service.bean;

import java.util.Map;

import json.JsonField;

public class MqttIotMessage {
    @JsonField("uuid")
    private String uuid;
    @JsonField("fromDev")
    private String fromDev;
    @JsonField("toDev")
    private String toDev;
    @JsonField("action")
    private String action;
    /**
     * Values are typed Object, so readers must cast each entry to the type the action expects.
     */
    @JsonField("params")
    private Map<String, Object> params;

    public MqttIotMessage() {
    }

    /**
     * Arguments follow the order uuid, fromDev, toDev, action, params. All five are Strings except
     * params, so mixing up the first four still compiles.
     */
    public MqttIotMessage(String uuid, String fromDev, String toDev, String action, Map<String, Object> params) {
        this.uuid = uuid;
        this.fromDev = fromDev;
        this.toDev = toDev;
        this.action = action;
        this.params = params;
    }

    public String getAction() {
        return action;
    }

    public String getFromDev() {
        return fromDev;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getToDev() {
        return toDev;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFromDev(String fromDev) {
        this.fromDev = fromDev;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setToDev(String toDev) {
        this.toDev = toDev;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
