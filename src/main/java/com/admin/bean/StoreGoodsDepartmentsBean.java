/*
 * Holds a goods department's id and name; the id is boxed, so it stays null until set.
 */
package com.admin.bean;

import java.io.Serializable;

public class StoreGoodsDepartmentsBean implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
