/*
 * Serializable, read-only data of one express order: each field has a getter and none has a
 * setter.
 */
package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;

public class ExpressMainBean implements Serializable {

    /**
     * A long id, which is 0 until filled.
     */
    private long id;
    /**
     * status is a plain int; when the data lacks it, it stays 0.
     */
    private int status;
    private String address;
    private String createTime;
    private String checkItem;
    private String linkmanName;
    /**
     * The delivery fee is kept as text, so no number conversion or rounding happens here.
     */
    private String deliveryMoney;
    private String picture;
    private String intro;
    // the courier's call number (its systemJyh)
    private String shopSystemJyh;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public String getLinkmanName() {
        return linkmanName;
    }

    public String getDeliveryMoney() {
        return deliveryMoney;
    }

    public String getPicture() {
        return picture;
    }

    public String getShopSystemJyh() {
        return shopSystemJyh;
    }

    public String getIntro() {
        return intro;
    }
}
