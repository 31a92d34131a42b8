/*
 * Holds one page of results plus its paging numbers, with T as the type of the whole records
 * payload, so a list of rows is carried as PageBean<List<X>>.
 */
package com.admin.bean;

import java.io.Serializable;

public class PageBean<T> implements Serializable{

    private Integer current;
    /**
     * Stored as given and never derived; with total 45 and size 10 the caller must set pages to 5
     * itself.
     */
    private Integer pages;
    private T records;
    private Integer size;
    private Integer total;

    public Integer getCurrent() {
        return current;
    }

    public Integer getPages() {
        return pages;
    }

    public T getRecords() {
        return records;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setRecords(T records) {
        this.records = records;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
