/*
 * Describes a result about members a device can be shared with: a type string, a number, and a
 * list of ShareListBean entries, each holding a name, account id and head image. All values move
 * through getters and setters, and EZBaseEntity is typed with this class itself.
 */
package com.videogo.entity;

import android.os.Parcel;

import java.util.List;

/**
 *  获取可分享成员列表
 */
public class DevShareEntity extends EZBaseEntity<DevShareEntity> {

    private String type;
    /**
     * Stored on its own; nothing in this class keeps it equal to the size of list.
     */
    private int number;
    private List<ShareListBean> list;

    public DevShareEntity() {
    }

    public List<ShareListBean> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public void setList(List<ShareListBean> list) {
        this.list = list;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Passes the parcel to EZBaseEntity; this constructor assigns none of the fields declared
     * here.
     */
    protected DevShareEntity(Parcel parcel) {
        super(parcel);
    }

    public static class ShareListBean {

        private String name;
        private String accountId;

        private String headImage;

        public String getAccountId() {
            return accountId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getName() {
            return name;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
