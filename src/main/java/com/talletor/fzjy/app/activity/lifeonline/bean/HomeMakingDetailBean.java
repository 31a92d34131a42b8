/*
 * Holds a housekeeping shop's details together with its evaluations. The outer bean and each
 * nested Evaluation are read-only serializable data, with getters only.
 */
package com.talletor.fzjy.app.activity.lifeonline.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Details of a housekeeping shop with its evaluations.
 */
public class HomeMakingDetailBean implements Serializable {

    private String systemJyh;
    private String address;
    private String subdivide;
    private String phone;
    private String intro;
    private String shopName;
    private String shopImage;
    /**
     * messages holds the evaluations; it is null until filled, and the getter returns that same
     * list.
     */
    private List<Evaluation> messages;

    public String getSystemJyh() {
        return systemJyh;
    }

    public String getAddress() {
        return address;
    }

    public String getSubdivide() {
        return subdivide;
    }

    public String getPhone() {
        return phone;
    }

    public String getIntro() {
        return intro;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public List<Evaluation> getMessages() {
        return messages;
    }

    /**
     * Evaluation is static, so each one stands alone and is serialized with its own fields.
     */
    public static class Evaluation implements Serializable {

        private long messageId;
        private float rating;
        private String content;
        /**
         * isAnonymous is an int, not a boolean, so the flag arrives as a number from the data.
         */
        private int isAnonymous;
        private String userName;
        /**
         * leaveTime is kept as text and is not parsed into a date.
         */
        private String leaveTime;
        private String headPortrait;
        /**
         * picture is a single string, not a list.
         */
        private String picture;

        public long getMessageId() {
            return messageId;
        }

        public float getRating() {
            return rating;
        }

        public String getContent() {
            return content;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public String getUserName() {
            return userName;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getPicture() {
            return picture;
        }
    }
}
