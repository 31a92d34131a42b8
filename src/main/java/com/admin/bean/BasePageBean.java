/*
 * Holds one page of a paged reply: the page number, a total count and that page's records, each
 * changed only through its setter.
 */
package com.admin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list reply.
 */
public class BasePageBean<T> implements Serializable {

    private int current;
    private int total;
    /**
     * Stays null until setRecords is called, and getRecords hands back that same list, so changes
     * made through it reach this bean.
     */
    private List<T> records;

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
