/*
 * Holds mainId, mainName and mainType through plain getters and setters, and is Serializable so it
 * can be written as HDLDataBean's main field.
 */
package com.vallavel.entity;

import java.io.Serializable;

public class HDLMainBean implements Serializable {

    /**
     * The two int fields default to 0 when they are never set.
     */
    private int mainId;
    private String mainName;
    private int mainType;

    public int getMainId() {
        return mainId;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }


}
