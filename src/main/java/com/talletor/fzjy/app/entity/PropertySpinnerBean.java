package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class PropertySpinnerBean implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
