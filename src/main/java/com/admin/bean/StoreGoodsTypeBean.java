package com.admin.bean;

import java.io.Serializable;

public class StoreGoodsTypeBean implements Serializable {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
