/*
 * Serializable holder for one activity record, filled field by field from a JSON list entry and
 * passed whole in an Intent extra. Which of url, mapPicture or content and detailsImg is used
 * depends on type.
 */
package com.taldania.bean;

import java.io.Serializable;

public class ActivityInfoBean implements Serializable {
    private String content;
    /**
     * Stored and returned as the same array reference. The fragment sets it to a zero-length array
     * when the JSON entry has no picture list.
     */
    private String[] detailsImg;
    private String intro;
    private Long updator;
    private Long id;
    /**
     * Chooses how a click opens the record: 1 uses mapPicture, 2 uses url, 3 sends the whole bean
     * on. Any other value opens a page with no link.
     */
    private Integer type;
    //标题
    private String title;

    //小区Id
    private Long xqId;
    //对应 type 的配置
    private String url;
    //地图
    private String mapPicture;

    public String getContent() {
        return content;
    }

    public String[] getDetailsImg() {
        return detailsImg;
    }

    public Long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMapPicture() {
        return mapPicture;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Long getUpdator() {
        return updator;
    }

    public String getUrl() {
        return url;
    }

    public Long getXqId() {
        return xqId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailsImg(String[] detailsImg) {
        this.detailsImg = detailsImg;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMapPicture(String mapPicture) {
        this.mapPicture = mapPicture;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdator(Long updator) {
        this.updator = updator;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setXqId(Long xqId) {
        this.xqId = xqId;
    }
}
