/*
 * Stores four boxed Integer counters (current, pages, size, total) beside an untyped records value
 * in one serializable object; nothing here checks that the counters agree with each other or with
 * the records.
 */
package com.miretor.bean;

import java.io.Serializable;

public class CarPayHisBean implements Serializable {
    private Integer current;
    private Integer pages;
    /**
     * Typed Object, so a reader must cast it to whatever type the setter received; a wrong cast
     * fails only at run time with ClassCastException.
     */
    private Object records;
    private Integer size;
    private Integer total;

    public Integer getCurrent() {
        return this.current;
    }

    public Integer getPages() {
        return this.pages;
    }

    public Object getRecords() {
        return this.records;
    }

    public Integer getSize() {
        return this.size;
    }

    public Integer getTotal() {
        return this.total;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(Object records) {
        this.records = records;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
