/*
 * Pairs a material name with a requested count in a serializable holder. Getters and setters store
 * and return both values unchanged, and an unset count reads as null.
 */
package com.admin.bean;

import java.io.Serializable;

/**
 * 物资请购对象
 *
 */
public class SuppliesV implements Serializable {

    private Integer materialNumber;

    private String nameMaterial;

    public Integer getMaterialNumber() {
        return materialNumber;
    }

    public String getNameMaterial() {
        return nameMaterial;
    }

    public void setMaterialNumber(Integer materialNumber) {
        this.materialNumber = materialNumber;
    }

    public void setNameMaterial(String nameMaterial) {
        this.nameMaterial = nameMaterial;
    }
}
