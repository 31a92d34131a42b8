/*
 * Mutable data holder for one entry described by the field table below, with a plain getter and
 * setter per field and no logic between them. It implements Serializable, so a whole instance can
 * be put into an Intent or Bundle extra or written by Java serialization. Every field is a String
 * or an int, so no other class has to be serializable for that to work. Int fields start at 0 and
 * String fields at null until a setter runs.
 */
package com.talletor.fzjy.app.activity.gardatec.bean;

import java.io.Serializable;

/**
 * isJoin	是否为会员	Int
 * xqId	社区id	Int
 * xqName	社区名称	String
 * id	兴趣部落id	Int
 * name	兴趣部落名称	String
 * isOwner	是否是创建者	int
 * headImage	兴趣部落头像地址	String
 * memberNum	成员数大小	int
 * gmtCreate	创建时间	String
 * houseId	房屋id	Int
 * houseName	房屋名称	String
 */

public class GardaTecBean implements Serializable {
    /**
     * gmtCreate is kept as a String; the class neither parses it nor checks its format.
     */
    private String gmtCreate;
    private String headImage;
    private int houseId;
    private String houseName;
    private int id;
    /**
     * isJoin and isOwner are ints, not booleans; the class gives no meaning to particular values
     * and does not limit their range.
     */
    private int isJoin;
    private int isOwner;
    /**
     * itName has no row in the table above; it is stored and returned like the other Strings.
     */
    private String itName;
    private int memberNum;
    private String name;
    private int xqId;
    private String xqName;

    public String getGmtCreate() {
        return gmtCreate;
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

    public void setHouseId(int houseId) {
        this.houseId = houseId;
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
