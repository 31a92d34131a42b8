package com.talletor.fzjy.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_shortcut")
public class ShortcutList implements Serializable{

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * sip_id is NOT NULL and unique, so it must be set before create and each value appears at
     * most once; creating a second row with the same sip_id fails on the constraint.
     */
    @DatabaseField(canBeNull = false,unique = true)
    private	String sip_id;

    @DatabaseField(canBeNull = true)
    private	String user_name;

    @DatabaseField(canBeNull = true)
    private	String head_img;

    @DatabaseField(canBeNull = true)
    private	String state;

    @DatabaseField(canBeNull = true)
    private	String type;

    public String getHead_img() {
        return head_img;
    }

    public int getId() {
        return id;
    }

    public String getSip_id() {
        return sip_id;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSip_id(String sip_id) {
        this.sip_id = sip_id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
