/*
 * Scene record whose string id is kept in step with the numeric sceneNo. Both the two-argument
 * constructor and setSceneNo write the decimal form of the number into id, while the no-arg
 * constructor leaves id null. linkage and trigger are typed Object, so their shape is fixed by
 * whoever sets them.
 */
package com.talletor.service.bean;

public class SceneBean {
    private int delaySave;
    private String description;
    private String id;
    /**
     * Typed Object, so any value can be stored. Callers must check its runtime type before use.
     */
    private Object linkage;
    private int linkageCount;
    private int sceneNo;
    private String name;
    private Object trigger;
    private String uuid;
    private boolean isCheck;

    public int getDelaySave() {
        return delaySave;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public Object getLinkage() {
        return linkage;
    }

    public int getLinkageCount() {
        return linkageCount;
    }

    public String getName() {
        return name;
    }

    public int getSceneNo() {
        return sceneNo;
    }

    public Object getTrigger() {
        return trigger;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Accessors are named isCheck and setCheck for the field isCheck. Tools that infer property
     * names from accessors will see a property called "check".
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDelaySave(int delaySave) {
        this.delaySave = delaySave;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets id directly. A later setSceneNo call overwrites it, so call setId after setSceneNo to
     * keep a custom id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setLinkage(Object linkage) {
        this.linkage = linkage;
    }

    public void setLinkageCount(int linkageCount) {
        this.linkageCount = linkageCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneNo(int sceneNo) {
        this.sceneNo = sceneNo;
        // Keeps id in step with the number. For example, setSceneNo(12) makes id "12".
        this.id = String.valueOf(sceneNo);
    }

    public void setTrigger(Object trigger) {
        this.trigger = trigger;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * id stays null here until setSceneNo or setId is called.
     */
    public SceneBean() {
    }

    public SceneBean(int sceneNo, String name) {
        this.sceneNo = sceneNo;
        this.name = name;
        // For example, new SceneBean(7, "Home") gives id "7", the same value setSceneNo(7) would
        // produce.
        this.id = String.valueOf(sceneNo);
    }
}
