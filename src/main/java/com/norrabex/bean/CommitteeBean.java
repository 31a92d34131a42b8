/*
 * Plain serializable bean for one committee entry, mixing String fields with primitive int fields
 * such as memberNum, isJoin and isOwner. Values are stored and returned without checks.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class CommitteeBean implements Serializable {
    /**
     * gmtCreate is a String that is kept as given and never parsed here.
     */
    private String  gmtCreate;
    private String headImage;
    private String  houseName;
    /**
     * The int fields default to 0 when never set, so a missing id, isJoin, isOwner, memberNum or
     * xqId reads as 0 and cannot be told apart from a real 0.
     */
    private int id;
    private int isJoin;
    private int isOwner;
    private String  itName;
    private int memberNum;
    private String name;
    private int xqId;
    private String  xqName;

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getId() {
        return id;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public String getItName() {
        return itName;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public String getName() {
        return name;
    }

    public int getXqId() {
        return xqId;
    }

    public String getXqName() {
        return xqName;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public void setItName(String itName) {
        this.itName = itName;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setXqId(int xqId) {
        this.xqId = xqId;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }
}
