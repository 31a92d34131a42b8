/*
 * Holds the main entry's id, name and type. Both ints default to 0, so a value of 0 cannot be told
 * apart from one never set. Accessors only store and return.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;

public class SmartMainBean implements Serializable {
    private int mainId;
    private String mainName;
    private int mainType;

    public int getMainId() {
        return mainId;
    }

    public String getMainName() {
        return mainName;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }
}
