package com.talletor.fzjy.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 小米推送消息返回实体
 */
@DatabaseTable(tableName = "mi_push_msg")
public class MiPushMsgInfo {
    /**
     * Assigned by the database on create; ORMLite writes the new value back into this field.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Every column after id is NOT NULL: the int ones are satisfied by their default 0, but
     * pushTime, message and deviceId must be set before the row is created or the insert fails.
     */
    @DatabaseField(canBeNull = false)
    private	int pushState;

    @DatabaseField(canBeNull = false)
    private	String pushTime;

    @DatabaseField(canBeNull = false)
    private	int isRead;

    @DatabaseField(canBeNull = false)
    private	String message;

    @DatabaseField(canBeNull = false)
    private	String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public int getPushState() {
        return pushState;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

}
