/*
 * Holds the detail of one entry as a serializable bean: text fields, primitive int counters and
 * flags, and a list of nested CommentBean records in comment. Each field has one getter and one
 * setter that store and return values unchanged, and CommentBean follows the same pattern.
 * sumComment is stored separately from comment, so nothing here keeps it equal to the size of that
 * list.
 */
package com.norrabex.bean;

import java.io.Serializable;
import java.util.List;

public class CommitteeDetailBean implements Serializable {
    private String auditFailureState;
    /**
     * Null when never set; the getter returns this list itself, so adding a CommentBean through it
     * changes this bean.
     */
    private List<CommentBean> comment;
    private String descDetail;
    /**
     * gmtCreate and gmtVerify are Strings kept exactly as set; no date handling happens in this
     * class.
     */
    private String gmtCreate;
    private String gmtVerify;
    private String headImage;
    private String houseName;
    /**
     * id, isPraise, isVerify, sumComment, sumPraise and typeId are primitive ints that read 0 when
     * unset, so an absent value and a zero look the same.
     */
    private int id;
    private int isPraise;
    private int isVerify;
    private String nickName;
    private String picture;
    private int sumComment;
    private int sumPraise;
    private String sysJyh;
    private String title;
    private int typeId;
    private String xqName;

    public String getAuditFailureState() {
        return auditFailureState;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public String getDescDetail() {
        return descDetail;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtVerify() {
        return gmtVerify;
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

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicture() {
        return picture;
    }

    public int getSumComment() {
        return sumComment;
    }

    public int getSumPraise() {
        return sumPraise;
    }

    public String getSysJyh() {
        return sysJyh;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getXqName() {
        return xqName;
    }

    public void setAuditFailureState(String auditFailureState) {
        this.auditFailureState = auditFailureState;
    }

    /**
     * Stores the given list reference, so later changes the caller makes to that list show up in
     * this bean.
     */
    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public void setDescDetail(String descDetail) {
        this.descDetail = descDetail;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtVerify(String gmtVerify) {
        this.gmtVerify = gmtVerify;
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

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setSumComment(int sumComment) {
        this.sumComment = sumComment;
    }

    /**
     * Setting sumPraise or sumComment touches neither the comment list nor isPraise; each field
     * changes only through its own setter.
     */
    public void setSumPraise(int sumPraise) {
        this.sumPraise = sumPraise;
    }

    public void setSysJyh(String sysJyh) {
        this.sysJyh = sysJyh;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setXqName(String xqName) {
        this.xqName = xqName;
    }

    /**
     * Static, so fastjson can build the comments of the post detail's comment reply on their own.
     */
    public static class CommentBean implements Serializable{
        /**
         * The from and to pairs are separate fields with their own setters, and nothing here
         * requires the to pair to be set.
         */
        private String commentInfo;
        private String fromSysJyh;
        private String fromSysName;
        private String gmtCreate;
        private String headImage;
        /**
         * pkId is a primitive int and reads 0 when it was never set.
         */
        private int pkId;
        private String toSysJyh;
        private String toSysName;

        public String getCommentInfo() {
            return commentInfo;
        }

        public String getFromSysJyh() {
            return fromSysJyh;
        }

        public String getFromSysName() {
            return fromSysName;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getPkId() {
            return pkId;
        }

        public String getToSysJyh() {
            return toSysJyh;
        }

        public String getToSysName() {
            return toSysName;
        }

        public void setCommentInfo(String commentInfo) {
            this.commentInfo = commentInfo;
        }

        public void setFromSysJyh(String fromSysJyh) {
            this.fromSysJyh = fromSysJyh;
        }

        public void setFromSysName(String fromSysName) {
            this.fromSysName = fromSysName;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setPkId(int pkId) {
            this.pkId = pkId;
        }

        public void setToSysJyh(String toSysJyh) {
            this.toSysJyh = toSysJyh;
        }

        public void setToSysName(String toSysName) {
            this.toSysName = toSysName;
        }
    }
}
