package com.talletor.fzjy.app.entity;

import java.io.Serializable;

/**
 * A bookable facility; price is per hour, time the hours it can be booked.
 */
public class PropertyFacilityBean implements Serializable {

    private long id;
    private String title;
    private double price;
    private String time;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    // fastjson (BaseServer's POST replies) fills beans through setters
    public void setId(long id) { this.id = id; }

    public void setTitle(String title) { this.title = title; }

    public void setPrice(double price) { this.price = price; }

    public void setTime(String time) { this.time = time; }
}
