/*
 * Holds one message about a craftsman post as read-only data: every field has a getter and none
 * has a setter.
 */
package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;

/**
 * A message about a craftsman post (a like or a reply).
 */
public class CrafterMsgbean implements Serializable {

    /**
     * A long id; a reply without it leaves 0, as it does for type.
     */
    private long pkId;
    private String headImg;
    private String nickName;
    /**
     * The creation time is kept as text and is not parsed into a date.
     */
    private String gmtCreate;
    private int type;
    private String destContent;
    private String fromSysJyh;
    private String toSysJyh;

    public long getPkId() {
        return pkId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getType() {
        return type;
    }

    public String getDestContent() {
        return destContent;
    }

    public String getFromSysJyh() {
        return fromSysJyh;
    }

    public String getToSysJyh() {
        return toSysJyh;
    }
}
