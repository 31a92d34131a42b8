package com.ralroria.bean;

import java.io.Serializable;

/**
 * A building (section) whose lift can be called.
 */
public class DoorLiftBean implements Serializable {

    private String sectionId;
    private String sectionName;

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }
}
