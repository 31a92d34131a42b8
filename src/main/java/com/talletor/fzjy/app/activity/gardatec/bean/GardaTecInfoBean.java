/*
 * Serializable holder for a group's detail data: description, image, house fields, several int
 * flags, the owner's name and a List of Member entries. It has only getters and setters, so any
 * rule linking the flags or the list to the other fields is kept by the code that fills it.
 */
package com.talletor.fzjy.app.activity.gardatec.bean;

import com.talletor.fzjy.app.entity.BaseOtherMsgBean;

import java.io.Serializable;
import java.util.List;

/**
 * descDetail	描述	String
 * isRange	可见	Int
 * listUser	成员	[]
 * ownerName	群主用户名	String
 * houseId	房屋id	int
 * houseName	房屋地址	String
 * isOpen	是否公开	int
 */
public class GardaTecInfoBean implements Serializable{
    private String descDetail;
    private String headImage;
    private int houseId;
    private String houseName;
    /**
     * This isOpen belongs to the outer bean. Each Member has its own isOpen field, and the two are
     * never synchronized.
     */
    private int isOpen;
    private int isOwner;
    private int isRange;
    private String itName;
    /**
     * Stored by reference: setListUser keeps the caller's list and getListUser hands the same list
     * back, or null if it was never set.
     */
    private List<Member> listUser;
    private String ownerName;

    public String getDescDetail() {
        return descDetail;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public int getIsRange() {
        return isRange;
    }

    public String getItName() {
        return itName;
    }

    public List<Member> getListUser() {
        return listUser;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setDescDetail(String descDetail) {
        this.descDetail = descDetail;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setIsRange(int isRange) {
        this.isRange = isRange;
    }

    public void setItName(String itName) {
        this.itName = itName;
    }

    public void setListUser(List<Member> listUser) {
        this.listUser = listUser;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Non-static inner class extending BaseOtherMsgBean. Each Member keeps a reference to its
     * enclosing GardaTecInfoBean, and serializing a Member writes that outer bean as well.
     */
    public class Member extends BaseOtherMsgBean implements Serializable{
        /**
         * Member's own two fields sit alongside whatever it inherits from BaseOtherMsgBean.
         * showName is held as given, with no fallback when it is null.
         */
        private int isOpen;
        private String showName;

        public int getIsOpen() {
            return isOpen;
        }

        public String getShowName() {
            return showName;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }
    }
}
