/*
 * Holds one service message with a title, content, time and an int type code; the accessors pass
 * values through unchanged.
 */
package com.talletor.fzjy.app.comunication.bean;

import java.io.Serializable;

/**
 * 服务系统消息
 */
public class ServiceMsgBean implements Serializable{
    /**
     * 服务消息标题
     */
    private String Title;

    /**
     * 服务消息内容
     */
    private String content;

    /**
     * 发布时间
     */
    private String time;

    /**
     * 服务类型 1：社区通知 2：报警知识 3：家居开关 4：新闻动态
     */
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Reads the capitalised field Title. An unset title returns null, and an unset type reads 0,
     * which is none of the listed codes.
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
