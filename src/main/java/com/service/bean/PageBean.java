/*
 * Wraps one page of results: records holds a single value of type T, which may itself be a
 * collection, beside boxed counts that read null until set.
 */
package com.service.bean;

import java.io.Serializable;

// 这里大家可将T改为任意你所需要的对象,都是可以的
public class PageBean<T> implements Serializable {
    //当前 页
    private Integer current;
    //分页 页
    private Integer pages;
    //T 可以替换 任意 所需 返回 JavaBean(Object)
    private  T records;
    //每页显示的条目数
    private  Integer size ;
    //总条 数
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

    /**
     * Nothing here derives pages from total and size. With total 45 and size 10, a caller must set
     * pages to 5 itself, rounding up.
     */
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
