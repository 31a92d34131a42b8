/*
 * Holds contract data with getters only, so its fields keep their defaults (0 or null) unless
 * something writes the private fields directly.
 */
package com.norrabex.bean;

import java.io.Serializable;

/**
 * A repair contract offered to a resident.
 */
public class Contract implements Serializable {

    private long id;
    private String picture;
    /**
     * Kept as text, not as a number, so the format is whatever the source sends.
     */
    private String unitPrice;
    private String phone;
    private int status;

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }
}
