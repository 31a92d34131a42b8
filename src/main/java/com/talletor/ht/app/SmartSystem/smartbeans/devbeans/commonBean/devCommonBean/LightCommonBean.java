/*
 * Light device that adds a lamp kind and a brightness level to the common device fields.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.devCommonBean;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartDevCommonBean;

import java.io.Serializable;

public class LightCommonBean extends SmartDevCommonBean implements Serializable {

    /**
     * These kind constants are static but not final, so any code can reassign them; lightType
     * defaults to 0, which matches dimmingLamp.
     */
    public static int nonDimmingLamp = 1;//不可调灯
    public static int dimmingLamp = 0;//可调(渐变)灯

    private int lightType;
    /**
     * Only meaningful when lightType equals dimmingLamp; the setter stores any int without a range
     * check.
     */
    private int process;//可调灯的亮度，可调灯才有效果

    public int getLightType() {
        return lightType;
    }

    public int getProcess() {
        return process;
    }

    public void setLightType(int lightType) {
        this.lightType = lightType;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
