/*
 * Pairs an id with an array of PatrolPersonVO entries; the fields are package-private, so classes
 * in com.admin.bean can also set them directly.
 */
package com.admin.bean;

import java.io.Serializable;

public class PAndCSendOrderBean implements Serializable {

    Long id;
    PatrolPersonVO[] inspectorsName;

    public Long getId() {
        return id;
    }

    public PatrolPersonVO[] getInspectorsName() {
        return inspectorsName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInspectorsName(PatrolPersonVO[] inspectorsName) {
        this.inspectorsName = inspectorsName;
    }
}
