package com.norrabex.bean;

import java.io.Serializable;

/**
 * Order made by an online application, to be paid.
 */
public class OnlineApplyResultBean implements Serializable {

    private String id;
    private String prefix;

    public String getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }
}
