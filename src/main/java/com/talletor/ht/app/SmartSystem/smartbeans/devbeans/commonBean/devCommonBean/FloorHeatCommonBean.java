/*
 * Floor-heating device that adds one temperature value, tem, held as a String with no parsing or
 * range check here; it is null until set.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.devCommonBean;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartDevCommonBean;

import java.io.Serializable;

public class FloorHeatCommonBean extends SmartDevCommonBean implements Serializable {
    private String tem;

    public String getTem() {
        return tem;
    }

    public void setTem(String tem) {
        this.tem = tem;
    }
}
