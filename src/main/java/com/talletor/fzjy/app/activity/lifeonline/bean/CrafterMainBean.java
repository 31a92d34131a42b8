/*
 * Holds one post: its content, author fields, counters and a nested list of CommentBean replies.
 * Only the praise and comment counters and the praise flag have setters, so they are the only
 * fields that can change after loading.
 */
package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A craftsman post (HousingMainBean, a housing post, has the same fields); picture is a comma list of urls, gmtCreate millis as text, isPraise 1 when liked.
 */
public class CrafterMainBean implements Serializable {

    private long id;
    private int typeId;
    private String title;
    private String descDetail;
    private String picture;
    private String gmtCreate;
    private int sumPraise;
    private int sumComment;
    /**
     * An int flag, unlike isRange below, which is kept as text.
     */
    private int isPraise;
    private String nickName;
    private String sysJyh;
    private String headImage;
    /**
     * Replies use the nested CommentBean type; the field stays null when nothing fills it.
     */
    private List<CommentBean> comment;
    /**
     * Has a getter only, and its values are not defined in this class.
     */
    private String isRange;

    public long getId() {
        return id;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getIsRange() {
        return isRange;
    }

    public String getTitle() {
        return title;
    }

    public String getDescDetail() {
        return descDetail;
    }

    public String getPicture() {
        return picture;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getSumPraise() {
        return sumPraise;
    }

    /**
     * Together with setSumComment and setIsPraise, lets a like or a new comment update this bean
     * in place without reloading the post.
     */
    public void setSumPraise(int sumPraise) {
        this.sumPraise = sumPraise;
    }

    public int getSumComment() {
        return sumComment;
    }

    public void setSumComment(int sumComment) {
        this.sumComment = sumComment;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSysJyh() {
        return sysJyh;
    }

    public String getHeadImage() {
        return headImage;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    /**
     * One reply: its own id, pkId, sender name, text, time text and avatar, all with getters only,
     * so they keep their defaults unless the private fields are written directly.
     */
    public static class CommentBean implements Serializable {

        private long id;
        /**
         * A long like id; what it refers to is not defined in this class.
         */
        private long pkId;
        private String fromSysName;
        private String commentInfo;
        private String gmtCreate;
        private String headImage;

        public long getId() {
            return id;
        }

        public long getPkId() {
            return pkId;
        }

        public String getFromSysName() {
            return fromSysName;
        }

        public String getCommentInfo() {
            return commentInfo;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getHeadImage() {
            return headImage;
        }
    }
}
