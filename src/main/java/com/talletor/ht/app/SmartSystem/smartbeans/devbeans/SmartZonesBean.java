package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import java.io.Serializable;

public class SmartZonesBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
