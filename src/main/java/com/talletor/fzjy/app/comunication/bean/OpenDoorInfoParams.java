package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * One door-opening record.
 */
public class OpenDoorInfoParams implements Serializable {

    private String nickname;
    private String opendate;
    private String doorname;
    private String type;

    public String getNickname() {
        return nickname;
    }

    public String getOpendate() {
        return opendate;
    }

    public String getDoorname() {
        return doorname;
    }

    public String getType() {
        return type;
    }
}
