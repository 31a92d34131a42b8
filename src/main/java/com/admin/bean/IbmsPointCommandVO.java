/*
 * Holds a name and value pair as two strings, with plain getters and setters and no checks on
 * either value.
 */
package com.admin.bean;

import java.io.Serializable;

public class IbmsPointCommandVO implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
