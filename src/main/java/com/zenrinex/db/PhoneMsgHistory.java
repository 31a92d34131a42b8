/*
 * Maps one row of the xUtils table "phone_msg_history", one entry in a conversation's message
 * history; PhoneMsgListener creates one row for each finished call. Each field is bound to the
 * column of the same name.
 */
package com.zenrinex.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "phone_msg_history")
public class PhoneMsgHistory {
    @Column(name = "chatDate")
    private String chatDate; //聊天时间

    /**
     * For call records, 1 when the call was placed (type 1 or 2) and 0 when it was received.
     */
    @Column(name = "isOut")
    private int isOut;	//是否是发送者，1 是，0 不是（我是收信人）

    @Column(name = "mySipId")
    private String mySipId; //我的sip账号

    @Column(name = "content")
    private String content; //聊天内容

    @Column(name = "friendSipId")
    private String friendSipId; //聊天的朋友的sip账号

    /**
     * Epoch milliseconds taken from System.currentTimeMillis when PhoneMsgListener saves the
     * record, unlike chatDate, which is the call's own date string.
     */
    @Column(name = "timestamp")
    private long timestamp; //该条消息的时间戳

    /**
     * For call records this holds the call type: 1 outgoing voice, 2 outgoing video, 3 incoming
     * voice, 4 incoming video.
     */
    @Column(name = "itemType")
    private int itemType; //该条消息的type

    @Column(name = "status")
    private int status; //该条消息的状态

    @Column(name = "ext")
    private String ext;

    @Column(name = "bigImg")
    private String bigImg; //大图照片名

    /**
     * Defaults to 0; PhoneMsgListener never sets it for call records, so those rows keep 0.
     */
    @Column(name = "unread")
    private int unread = 0; //阅读状态

    @Column(name = "progress")
    private int progress = 0;

    /**
     * Marked isId, so xUtils uses this column as the table's key when it saves or updates a row.
     */
    @Column(isId = true,name = "id",property = "NOT NULL")
    private int id;

    public String getBigImg() {
        return bigImg;
    }

    public String getChatDate() {
        return chatDate;
    }

    public String getContent() {
        return content;
    }

    public String getExt() {
        return ext;
    }

    public String getFriendSipId() {
        return friendSipId;
    }

    public int getId() {
        return id;
    }

    public int getIsOut() {
        return isOut;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMySipId() {
        return mySipId;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUnread() {
        return unread;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setChatDate(String chatDate) {
        this.chatDate = chatDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFriendSipId(String friendSipId) {
        this.friendSipId = friendSipId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMySipId(String mySipId) {
        this.mySipId = mySipId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

}
