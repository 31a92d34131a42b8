/*
 * Maps one row of the xUtils table "phone_msg_list", the summary entry for one conversation shown
 * in a conversation list. PhoneMsgListener finds the entry by the pair (mySipId, sipId), takes the
 * newest one by lastTimestamp, and either creates or overwrites it after each call. Each field
 * maps to the column of the same name.
 */
package com.zenrinex.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "phone_msg_list")
public class PhoneMsgList {
    @Column(name = "userName")
    private String userName; //用户名

    @Column(name = "sipId")
    private String sipId; //用户的sip账号

    /**
     * Epoch milliseconds of the latest update; lookups sort on it in descending order to pick the
     * newest row for a pair.
     */
    @Column(name = "lastTimestamp")
    private long lastTimestamp; //最后的time（系统的time）

    /**
     * For calls, a bracketed call label with two leading spaces, chosen from the call type 1 to 4.
     */
    @Column(name = "lastMsg")
    private String lastMsg; //最后的消息

    /**
     * Holds the same 1 to 4 call type as PhoneMsgHistory.itemType for the latest call.
     */
    @Column(name = "lastType")
    private int lastType; //最后的消息类型

    @Column(name = "nickname")
    private String nickname;  //昵称

    /**
     * The latest call's date string, copied as received, whereas lastTimestamp is the save time.
     */
    @Column(name = "lastConversationTime")
    private String lastConversationTime; //最后的消息时间

    @Column(name = "mySipId")
    private String mySipId; //我的sip账号

    @Column(name = "msgType")
    private int msgType; //消息类型

    /**
     * Copied from the call's getHousecall value.
     */
    @Column(name = "isGC")
    private int isGC;

    @Column(name = "portraitUrl")
    private String portraitUrl; //联系人的头像地址

    /**
     * 1 when the latest call was incoming (type 3 or 4) with a talk time of 0 or less, otherwise
     * 0; each new call recomputes it.
     */
    @Column(name = "unread")
    private int unread; //阅读状态

    /**
     * Marked isId, so update() finds the row to change by this value.
     */
    @Column(isId = true,name = "id",property = "NOT NULL")
    private int id;

    public int getId() {
        return id;
    }

    public int getIsGC() {
        return isGC;
    }

    public String getLastConversationTime() {
        return lastConversationTime;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public int getLastType() {
        return lastType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getMySipId() {
        return mySipId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getSipId() {
        return sipId;
    }

    public int getUnread() {
        return unread;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsGC(int isGC) {
        this.isGC = isGC;
    }

    public void setLastConversationTime(String lastConversationTime) {
        this.lastConversationTime = lastConversationTime;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public void setLastType(int lastType) {
        this.lastType = lastType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMySipId(String mySipId) {
        this.mySipId = mySipId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
