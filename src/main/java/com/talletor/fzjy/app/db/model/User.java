package com.talletor.fzjy.app.db.model;

import java.io.Serializable;

/**
 * A stored user; the date pickers start from the birthday (yyyy-MM-dd text).
 */
public class User implements Serializable {

    private String birthday;

    public String birthday() {
        return birthday;
    }
}
