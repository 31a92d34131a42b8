/*
 * Holds project-wide settings: a protocol version string and an integer work pattern, which
 * defaults to 0 until set. Accessors store and return values unchanged.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;

public class SmartGlobalBean implements Serializable {
    private String protocolVersion;
    private int workPattern;

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public int getWorkPattern() {
        return workPattern;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setWorkPattern(int workPattern) {
        this.workPattern = workPattern;
    }
}
