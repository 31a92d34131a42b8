/*
 * Holds one house search hit: id, section name and house name, each with a getter and a setter.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class SearchHouseNumBean implements Serializable {

    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;
    private String sectionName;
    private String name;

    public long getId() {
        return id;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
