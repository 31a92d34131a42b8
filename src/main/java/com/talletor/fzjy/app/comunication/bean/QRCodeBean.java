/*
 * Holds a user's homecode, nickname and phone, plus a list of QRVillageBean entries that each
 * carry a xqid, a xqname and a ubicellgroupid. Both levels implement Serializable, so the whole
 * object graph can go through Java serialization. The list is stored and returned as passed in, so
 * a caller that changes it after setBeans also changes this bean's contents.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;
import java.util.List;

public class QRCodeBean implements Serializable{
    private String homecode;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 手机号
     */
    private String phone;

    /**
     * Stays null until setBeans is called, so code reading getBeans must handle null as well as an
     * empty list.
     */
    private List<QRVillageBean> beans;

    public List<QRVillageBean> getBeans() {
        return beans;
    }

    public String getHomecode() {
        return homecode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setBeans(List<QRVillageBean> beans) {
        this.beans = beans;
    }

    public void setHomecode(String homecode) {
        this.homecode = homecode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Static nested, so entries can be built on their own; an unset xqid reads as 0 rather than
     * null.
     */
    public static class QRVillageBean implements Serializable {
        /**
         * 小区ID
         */
        private int xqid;
        /**
         * 小区名
         */
        private String xqname;

        private String ubicellgroupid;

        public String getUbicellgroupid() {
            return ubicellgroupid;
        }

        public int getXqid() {
            return xqid;
        }

        public String getXqname() {
            return xqname;
        }

        public void setUbicellgroupid(String ubicellgroupid) {
            this.ubicellgroupid = ubicellgroupid;
        }

        public void setXqid(int xqid) {
            this.xqid = xqid;
        }

        public void setXqname(String xqname) {
            this.xqname = xqname;
        }
    }
}
