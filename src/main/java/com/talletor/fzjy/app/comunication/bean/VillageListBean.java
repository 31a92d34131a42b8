package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * A community (xq) the user can choose.
 */
public class VillageListBean implements Serializable {

    private String name;
    private int xqid;
    private String administrator;

    public String getName() {
        return name;
    }

    public int getXqid() {
        return xqid;
    }

    public String getAdministrator() {
        return administrator;
    }
}
