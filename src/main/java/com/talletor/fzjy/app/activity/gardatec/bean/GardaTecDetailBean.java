/*
 * Serializable holder for one posted item together with its comments: text fields, counters, int
 * flags and a List of CommentBean entries. It has only getters and setters, with no validation or
 * derived values, so any rule linking its fields is kept by whoever fills the bean. Because
 * CommentBean is an inner class, each comment object carries a link to a GardaTecDetailBean.
 * Serializing this bean also serializes every element of its comment list.
 */
package com.talletor.fzjy.app.activity.gardatec.bean;

import java.io.Serializable;
import java.util.List;

public class GardaTecDetailBean implements Serializable{
    /**
     * id	Int
     * sysJyh	系统交易号	String
     * typeId	分类id	Int
     * title	标题	String
     * descDetail	描述	String
     * picture	图片路径	String
     * isPraise	我是否点赞	Int
     * gmtCreate	时间	String
     * auditFailureState	审核不能通过原因      String
     */
    private String auditFailureState;
    /**
     * Holds whatever list reference setComment received and stays null until it is set. The getter
     * returns that same list, so changes made through it show up in this bean.
     */
    private List<CommentBean> comment;
    private String descDetail;
    private String gmtCreate;
    private String gmtVerify;
    private String headImage;
    private String houseName;
    private int id;
    /**
     * isPraise and sumPraise are set independently; changing one through its setter does not
     * adjust the other.
     */
    private int isPraise;
    /**
     * isVerify, gmtVerify and auditFailureState are separate fields; the bean does not tie their
     * values together, so a failure text may be present whatever isVerify holds.
     */
    private int isVerify;
    private String nickName;
    private String picture;
    /**
     * sumComment is a separately stored count; it is not derived from the size of the comment list
     * and is not kept equal to it.
     */
    private int sumComment;
    private int sumPraise;
    private String sysJyh;
    private String title;
    private int typeId;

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

    public void setAuditFailureState(String auditFailureState) {
        this.auditFailureState = auditFailureState;
    }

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

    /**
     * Non-static inner class: each CommentBean holds a reference to an enclosing
     * GardaTecDetailBean and can only be created through one. Serializing a CommentBean also
     * writes that outer bean.
     */
    public class CommentBean implements Serializable{
        /**
         * commentInfo holds the String exactly as given; no length or emptiness check is made
         * here.
         */
        private String commentInfo;
        /**
         * The from and to pairs each carry an identifier String and a name String. Nothing here
         * checks that a name matches its identifier, and any of the four may be null.
         */
        private String fromSysJyh;
        private String fromSysName;
        private String gmtCreate;
        private String headImage;
        /**
         * pkId is an int, so a value that was never set reads as 0 rather than null.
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
