/*
 * Wraps one int count, 0 until set, with a getter and a setter.
 */
package com.service.bean;

import java.io.Serializable;

public class ServiceCountBean implements Serializable {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
