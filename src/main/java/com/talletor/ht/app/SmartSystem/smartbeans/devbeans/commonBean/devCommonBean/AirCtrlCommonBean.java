/*
 * Air-conditioner state on top of the common device fields: run mode, fan speed mode, target
 * temperature and indoor temperature, with int constants for each mode.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.devCommonBean;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartDevCommonBean;

import java.io.Serializable;

public class AirCtrlCommonBean extends SmartDevCommonBean implements Serializable {
    //运行模式
    public static final int AIR_MODE_ZL=0;//自冷模式
    /**
     * Run modes use 0 to 4 and fan modes use 10 to 13, so the two ranges never overlap and a code
     * shows which group it belongs to.
     */
    public static final int AIR_MODE_ZR=1;//自热模式
    public static final int AIR_MODE_SF=2;//送风模式
    public static final int AIR_MODE_ZD=3;//自动模式
    public static final int AIR_MODE_CS=4;//除湿模式

    //风机模式
    public static final int AIR_FAN_ZD=10;//自动风模式
    public static final int AIR_FAN_GF=11;//高风模式
    public static final int AIR_FAN_ZF=12;//中风模式
    public static final int AIR_FAN_DF=13;//低风模式

    private int mode;//运行模式
    /**
     * Both modes default to 0; that equals AIR_MODE_ZL for mode but matches no AIR_FAN_* value for
     * speedMode until it is set.
     */
    private int speedMode;//风机模式
    /**
     * Temperatures are whole-number ints, and the setters apply no range check.
     */
    private int nowTemp;//调节温度
    private int inDoorTemp;//室内温度

    public int getInDoorTemp() {
        return inDoorTemp;
    }

    public int getMode() {
        return mode;
    }

    public int getNowTemp() {
        return nowTemp;
    }

    public int getSpeedMode() {
        return speedMode;
    }

    public void setInDoorTemp(int inDoorTemp) {
        this.inDoorTemp = inDoorTemp;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNowTemp(int nowTemp) {
        this.nowTemp = nowTemp;
    }

    public void setSpeedMode(int speedMode) {
        this.speedMode = speedMode;
    }
}
