/*
 * Holds one access request: id, user type code, applicant name, house name and phone, each with a
 * getter and a setter.
 */
package com.norrabex.bean;

import java.io.Serializable;

/**
 * An access request waiting for the owner's check.
 */
public class ApplyPowerCheckBean implements Serializable {

    /**
     * Primitive long, so a missing id reads as 0, not null.
     */
    private long id;
    /**
     * An int code; its values are not defined in this class.
     */
    private int userType;
    private String name;
    private String houseName;
    private String phone;

    public long getId() {
        return id;
    }

    public int getUserType() {
        return userType;
    }

    public String getName() {
        return name;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getPhone() {
        return phone;
    }

    // fastjson fills POST replies through setters.
    public void setId(long id) { this.id = id; }

    public void setUserType(int userType) { this.userType = userType; }

    public void setName(String name) { this.name = name; }

    public void setHouseName(String houseName) { this.houseName = houseName; }

    public void setPhone(String phone) { this.phone = phone; }
}
