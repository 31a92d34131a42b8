/*
 * Holds one person entry: id, name, sex code, phone and a check flag, read and written through
 * getters and setters.
 */
package com.admin.bean;

import java.io.Serializable;

public class PatrolPersonVO implements Serializable {

    private Long id;
    private String name;
    /**
     * Boxed Integer, so it reads null until set; its code values are not defined in this class.
     */
    private Integer sex;
    private String phone;
    /**
     * Primitive boolean, so it starts false and changes only through setCheck.
     */
    private boolean check;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
