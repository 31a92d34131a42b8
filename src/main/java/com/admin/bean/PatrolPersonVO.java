package com.admin.bean;

import java.io.Serializable;

public class PatrolPersonVO implements Serializable {

    private String name;
    private String sex;
    private String phone;
    private boolean check;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
