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

    // fastjson (BaseServer's POST replies) fills beans through setters
    public void setId(String id) { this.id = id; }

    public void setPrefix(String prefix) { this.prefix = prefix; }
}
