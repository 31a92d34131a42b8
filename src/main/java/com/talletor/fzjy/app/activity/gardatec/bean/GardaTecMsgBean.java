/*
 * Serializable record for a single message, holding its String fields and two ints, pkId and type,
 * with a plain getter and setter for each. Nothing validates the values or relates fields such as
 * the sender and receiver identifiers. type is an unrestricted int, and no meaning for its values
 * is defined in this class.
 */
package com.talletor.fzjy.app.activity.gardatec.bean;

import java.io.Serializable;

/**
  pkId	消息id	Int
  fromSysJyh	发送方	String
  toSysJyh  	接收方	String
  hsSysJyh  	房屋SysJyh	String
  gmtCreate 	创建时间	String
  destContent	内容	String
  type        	消息类型	INT
  nickName	    用户显示昵称	    String
  headImg     	头像	String
 */
public class GardaTecMsgBean implements Serializable {
    private String destContent;
    private String fromSysJyh;
    private String gmtCreate;
    private String headImg;
    /**
     * hsSysJyh is a third identifier String beside fromSysJyh and toSysJyh and is stored as given.
     */
    private String hsSysJyh;
    private String nickName;
    /**
     * pkId and type default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int pkId;
    private String toSysJyh;
    private int type;

    public String getDestContent() {
        return destContent;
    }

    public String getFromSysJyh() {
        return fromSysJyh;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getHsSysJyh() {
        return hsSysJyh;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPkId() {
        return pkId;
    }

    public String getToSysJyh() {
        return toSysJyh;
    }

    public int getType() {
        return type;
    }

    public void setDestContent(String destContent) {
        this.destContent = destContent;
    }

    public void setFromSysJyh(String fromSysJyh) {
        this.fromSysJyh = fromSysJyh;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHsSysJyh(String hsSysJyh) {
        this.hsSysJyh = hsSysJyh;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public void setToSysJyh(String toSysJyh) {
        this.toSysJyh = toSysJyh;
    }

    public void setType(int type) {
        this.type = type;
    }
}
