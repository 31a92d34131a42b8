/*
 * Plain holder for one contact row with cardname, nickname, show_name, an int type and username,
 * each read and written only through its getter and setter, with no checks on the values.
 */
package com.talletor.fzjy.app.comunication.bean;

/**
 * 描述：我的亲友  接收到通讯录添加进来的联系人     数据表bean
 */
public class AddFolkContactBean {

    private String cardname;// 手机通讯录姓名

    private String nickname;

    /**
     * Kept apart from cardname and nickname; nothing here derives it from them, so it is null
     * unless set directly.
     */
    private String show_name;

    /**
     * Reads 0 when never set.
     */
    private int type;

    private String username;// 电话号码

    public String getCardname() {
        return cardname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShow_name() {
        return show_name;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
