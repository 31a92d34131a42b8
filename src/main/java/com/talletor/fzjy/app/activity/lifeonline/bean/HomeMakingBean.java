/*
 * Read-only serializable data of one housekeeping shop: it is read through getters and has no
 * setters.
 */
package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;

/**
 * A housekeeping shop in the list.
 */
public class HomeMakingBean implements Serializable {

    private long shopId;
    private String shopName;
    private String picture;
    /**
     * rating is a float and distance a double; both read 0 when the data lacks them.
     */
    private float rating;
    private double distance;
    private String subdivide;
    /**
     * systemJyh is kept as the string the data gives.
     */
    private String systemJyh;

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPicture() {
        return picture;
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

    public String getSystemJyh() {
        return systemJyh;
    }
}
