package com.admin.bean;

import java.io.Serializable;

/**
 * Count of to-do items of one kind (state) for the staff home page.
 */
public class TodoAppVO implements Serializable {

    private int type;
    private int state;
    private int num;

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getNum() {
        return num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
