package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;

public class HomeMakingSubdivideBean implements Serializable {

    private long genreId;
    private String name;
    private boolean check;

    public long getGenreId() {
        return genreId;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
