/*
 * Serializable holder for a name and two numeric ids; the ids are boxed Integer, so each is null
 * until set, and unboxing an unset one into an int throws NullPointerException.
 */
package com.taltezo.bean;

import java.io.Serializable;

public class ChooseDetailBean implements Serializable {
    private Integer houseid;
    private String name;
    private Integer xqid;

    public Integer getHouseid() {
        return this.houseid;
    }

    public String getName() {
        return this.name;
    }

    public Integer getXqid() {
        return this.xqid;
    }

    public void setHouseid(Integer num) {
        this.houseid = num;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setXqid(Integer num) {
        this.xqid = num;
    }
}
