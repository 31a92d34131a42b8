/*
 * Answers the BaseOtherMsgSpes getters from stored fields and adds setters to fill in the head
 * image, nickname and sysJyh.
 */
package com.talletor.fzjy.app.entity;

import java.io.Serializable;

public class BaseOtherMsgBean implements BaseOtherMsgSpes,Serializable{

    private String headImage;
    private String nickname;
    private String sysJyh;

    @Override
    public String getHeadImage() {
        return headImage;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getSysJyh() {
        return sysJyh;
    }

    /**
     * Setters exist only on this class, so code holding a BaseOtherMsgSpes reference can read
     * these values but not change them.
     */
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSysJyh(String sysJyh) {
        this.sysJyh = sysJyh;
    }
}
