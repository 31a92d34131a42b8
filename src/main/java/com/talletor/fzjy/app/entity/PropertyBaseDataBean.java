package com.talletor.fzjy.app.entity;

/**
 * Fields shared by the property records: when it was made and its text.
 */
public class PropertyBaseDataBean implements java.io.Serializable {

    private String createTime;
    private String desc;

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
