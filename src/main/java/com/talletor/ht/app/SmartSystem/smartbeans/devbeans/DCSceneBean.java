/*
 * Holds one scene entry on top of the fields inherited from SmartSceneCommonBean. It adds a nested
 * integer command list plus room, type and identifier strings. It is a plain Serializable holder:
 * each getter hands back the stored field and each setter overwrites it, with no validation.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.devCommonBean.SmartSceneCommonBean;

import java.io.Serializable;
import java.util.List;

public class DCSceneBean extends SmartSceneCommonBean implements Serializable {
    /**
     * Each inner list is one group of integers. The getter returns this same outer list, so
     * changes made through it alter the bean.
     */
    private List<List<Integer>> cmd;
    private String roomName;
    private String thirdId;
    private int typeCode; // 场景名称编码
    private String typeName;
    private String uuid;


    public List<List<Integer>> getCmd() {
        return cmd;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getThirdId() {
        return thirdId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCmd(List<List<Integer>> cmd) {
        this.cmd = cmd;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
