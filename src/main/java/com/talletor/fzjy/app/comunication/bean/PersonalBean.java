package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * The signed-in user's own contact card (nickname, phone, name shown to others), kept in prefs.
 */
public class PersonalBean implements Serializable {

    private String nickname;
    private String phone;
    private String show_name;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }
}
