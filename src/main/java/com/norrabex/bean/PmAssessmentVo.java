/*
 * Holds one evaluation entry as a Serializable bean with a numeric level, the text, the evaluating
 * user's fromSystemJyh and nickname, a creation time and an image address. Getters return exactly
 * what the setters stored.
 */
package com.norrabex.bean;

import java.io.Serializable;

public class PmAssessmentVo implements Serializable {
    /**
     * Boxed Integer with no range check, so null or any int value is kept as given.
     */
    private Integer level;//评价等级
    private String assess;//评价内容
    private String fromSystemJyh;//评价用户
    private String nickName;//评价用户
    /**
     * Kept as text, not a date type, so sorting entries by createTime compares characters rather
     * than instants.
     */
    private String createTime;//评价时间
    private String imageUrl;

    public String getAssess() {
        return assess;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFromSystemJyh() {
        return fromSystemJyh;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAssess(String assess) {
        this.assess = assess;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromSystemJyh(String fromSystemJyh) {
        this.fromSystemJyh = fromSystemJyh;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
