/*
 * Serializable record holding text fields, an image, house and xq ids and names, several int flags
 * and a list of member entries, all reached through plain getters and setters. The int fields read
 * 0 until set, while the string and list fields read null. Members are a nested type that extends
 * BaseOtherMsgBean and adds its own flag and display name.
 */
package com.taltezo.bean;

import com.talletor.fzjy.app.entity.BaseOtherMsgBean;

import java.io.Serializable;
import java.util.List;

public class CommitteeInfoBean implements Serializable {
    private String descDetail;
    private String headImage;
    private int houseId;
    private String houseName;
    /**
     * The is-prefixed fields are plain ints, not booleans; nothing here limits them to 0 or 1, so
     * callers get back whatever value was stored.
     */
    private int isJoin;
    private int isOpen;
    private int isOwner;
    private int isRange;
    private String itName;
    /**
     * Stored as given by setListUser, not copied, and null until set.
     */
    private List<Member> listUser;
    private String name;
    private String ownerName;
    private int xqId;
    private String xqName;

    /**
     * Non-static inner class, so each Member needs an enclosing CommitteeInfoBean instance to be
     * created (outer.new Member()), and serializing a Member also writes that enclosing object.
     */
    public class Member extends BaseOtherMsgBean implements Serializable {
        /**
         * Separate from the outer isOpen field; the inner getIsOpen and setIsOpen touch only this
         * one.
         */
        private int isOpen;
        private String showName;

        public int getIsOpen() {
            return this.isOpen;
        }

        public String getShowName() {
            return this.showName;
        }

        public void setIsOpen(int i) {
            this.isOpen = i;
        }

        public void setShowName(String str) {
            this.showName = str;
        }
    }

    public String getDescDetail() {
        return this.descDetail;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public int getHouseId() {
        return this.houseId;
    }

    public String getHouseName() {
        return this.houseName;
    }

    public int getIsJoin() {
        return this.isJoin;
    }

    public int getIsOpen() {
        return this.isOpen;
    }

    public int getIsOwner() {
        return this.isOwner;
    }

    public int getIsRange() {
        return this.isRange;
    }

    public String getItName() {
        return this.itName;
    }

    public List<Member> getListUser() {
        return this.listUser;
    }

    public String getName() {
        return this.name;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public int getXqId() {
        return this.xqId;
    }

    public String getXqName() {
        return this.xqName;
    }

    public void setDescDetail(String str) {
        this.descDetail = str;
    }

    public void setHeadImage(String str) {
        this.headImage = str;
    }

    public void setHouseId(int i) {
        this.houseId = i;
    }

    public void setHouseName(String str) {
        this.houseName = str;
    }

    public void setIsJoin(int i) {
        this.isJoin = i;
    }

    public void setIsOpen(int i) {
        this.isOpen = i;
    }

    public void setIsOwner(int i) {
        this.isOwner = i;
    }

    public void setIsRange(int i) {
        this.isRange = i;
    }

    public void setItName(String str) {
        this.itName = str;
    }

    public void setListUser(List<Member> list) {
        this.listUser = list;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setOwnerName(String str) {
        this.ownerName = str;
    }

    public void setXqId(int i) {
        this.xqId = i;
    }

    public void setXqName(String str) {
        this.xqName = str;
    }
}
