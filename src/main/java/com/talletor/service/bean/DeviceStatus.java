/*
 * Serializable status of one device channel: its numbers, type, state, an alive flag and aliveTime
 * as a long. It can be built empty and filled by setters, or filled in one step by the
 * six-argument constructor.
 */
package com.talletor.service.bean;

import java.io.Serializable;

public class DeviceStatus implements Serializable {
    private int devNo;
    private int devCh;
    private int devType;
    private int state;
    private int alive;
    private long aliveTime;

    /**
     * Leaves every field at 0, for code that builds instances reflectively or sets fields one at a
     * time.
     */
    public DeviceStatus() {}

    /**
     * Arguments follow field order: devNo, devCh, devType, state, alive, aliveTime. Swapping two
     * int arguments compiles but stores values in the wrong fields.
     */
    public DeviceStatus(int devNo, int devCh, int devType, int state, int alive, long aliveTime) {
        this.devNo = devNo;
        this.devCh = devCh;
        this.devType = devType;
        this.state = state;
        this.alive = alive;
        this.aliveTime = aliveTime;
    }

    public int getAlive() {
        return alive;
    }

    public long getAliveTime() {
        return aliveTime;
    }

    public int getDevCh() {
        return devCh;
    }

    public int getDevNo() {
        return devNo;
    }

    public int getDevType() {
        return devType;
    }

    public int getState() {
        return state;
    }

    public void setAlive(int alive) {
        this.alive = alive;
    }

    public void setAliveTime(long aliveTime) {
        this.aliveTime = aliveTime;
    }

    public void setDevCh(int devCh) {
        this.devCh = devCh;
    }

    public void setDevNo(int devNo) {
        this.devNo = devNo;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Unlike DeviceInfo.toString, this prints every field, so a logged status can be read in
        // full.
        return "DeviceStatus{" +
                "devNo=" + devNo +
                ", devCh=" + devCh +
                ", devType=" + devType +
                ", state=" + state +
                ", alive=" + alive +
                ", aliveTime=" + aliveTime +
                '}';
    }
}
