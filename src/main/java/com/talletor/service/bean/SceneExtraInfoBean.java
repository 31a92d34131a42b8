/*
 * Serializable record tying a scene uid and number to a zone uid, with a scene name and a String
 * named extraJson. ZoneInfoBean collects these in its scene list.
 */
package com.talletor.service.bean;

import java.io.Serializable;

public class SceneExtraInfoBean implements Serializable {
    private String sceneUid;
    /**
     * A primitive int, so an unset number reads as 0, not null.
     */
    private int sceneNo;
    private String extraJson;
    private String sceneName;
    private String zoneUid;

    public String getExtraJson() {
        return extraJson;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSceneNo() {
        return sceneNo;
    }

    public String getSceneUid() {
        return sceneUid;
    }

    public String getZoneUid() {
        return zoneUid;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSceneNo(int sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setSceneUid(String sceneUid) {
        this.sceneUid = sceneUid;
    }

    public void setZoneUid(String zoneUid) {
        this.zoneUid = zoneUid;
    }
}
