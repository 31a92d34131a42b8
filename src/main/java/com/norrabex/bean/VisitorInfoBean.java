/*
 * Holds three values, two boxed Integers and a name string, with plain accessors. The ids stay
 * null until set, so callers must check them before unboxing.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class VisitorInfoBean implements Serializable {

    Integer houseid;
    String  housename;
    Integer xqid;

    public Integer getHouseid() {
        return houseid;
    }

    public String getHousename() {
        return housename;
    }

    public Integer getXqid() {
        return xqid;
    }

    public void setHouseid(Integer houseid) {
        this.houseid = houseid;
    }

    public void setHousename(String housename) {
        this.housename = housename;
    }

    public void setXqid(Integer xqid) {
        this.xqid = xqid;
    }
}
