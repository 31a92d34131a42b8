/*
 * Serializable description of one device channel: its channel number, its type and two string
 * lists.
 */
package com.talletor.service.bean;

import java.io.Serializable;
import java.util.List;

public class ChannelInfo implements Serializable {
    private int devCh;
    private int devType;
    /**
     * configs and reports have no initializer, so they stay null until their setters run. Callers
     * must null-check them before iterating.
     */
    private List<String> configs;
    private List<String> reports;
    public int getDevCh() { return devCh; }
    public int getDevType() { return devType; }
    public List<String> getConfigs() {
        return configs;
    }

    public void setConfigs(List<String> configs) {
        this.configs = configs;
    }

    public List<String> getReports() {
        return reports;
    }

    public void setReports(List<String> reports) {
        this.reports = reports;
    }

    public void setDevCh(int devCh) {
        this.devCh = devCh;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }
}
