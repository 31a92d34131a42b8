package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class LifeOnlineMainShopsBean implements Serializable {

    private long shopId;
    private String shopName;
    private String shopImage;
    private float rating;
    private double distance;
    private String subdivide;
    private String phone;

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public float getRating() {
        return rating;
    }

    public double getDistance() {
        return distance;
    }

    public String getSubdivide() {
        return subdivide;
    }

    public String getPhone() {
        return phone;
    }
}
