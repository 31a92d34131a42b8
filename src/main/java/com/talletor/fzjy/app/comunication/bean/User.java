package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * A row of the contact list; header is the first letter used to group rows.
 */
public class User implements Serializable {

    private String username;
    private String nick;
    private String avatar;
    private String header;

    public String getUsername() {
        return username;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
