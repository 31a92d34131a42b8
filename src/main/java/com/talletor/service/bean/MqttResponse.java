/*
 * Response bound to JSON keys msgId, action, code and data. Here code is a String, not a number,
 * and data is an untyped map.
 */
package com.talletor.service.bean;

import java.util.Map;

import json.JsonField;

public class MqttResponse {
    @JsonField("msgId")
    private String msgId;

    @JsonField("action")
    private String action;

    @JsonField("code")
    private String code;

    /**
     * Holds whatever the JSON supplied. It stays null when the key is absent, because there is no
     * initializer.
     */
    @JsonField("data")
    private Map<String, Object> data;

    public String getAction() {
        return action;
    }

    public String getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
