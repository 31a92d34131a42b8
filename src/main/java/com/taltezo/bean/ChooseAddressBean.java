/*
 * Serializable holder pairing a string with a list of T; setDetail keeps the caller's list
 * reference itself, so later changes to that list show through getDetail.
 */
package com.taltezo.bean;

import java.io.Serializable;
import java.util.List;

public class ChooseAddressBean<T> implements Serializable {
    private List<T> detail;
    private String xqname;

    public List<T> getDetail() {
        return this.detail;
    }

    public String getXqname() {
        return this.xqname;
    }

    public void setDetail(List<T> list) {
        this.detail = list;
    }

    public void setXqname(String str) {
        this.xqname = str;
    }
}
