/*
 * Serializable record for one scene, separate from SmartDevCommonBean: it has brand, id, name,
 * room id, a selection flag and two images. The on image and the off image each come in two forms,
 * a String and an int local value, both kept side by side.
 */
package com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.devCommonBean;

import java.io.Serializable;

public class SmartSceneCommonBean implements Serializable{

    private String brand;
    private int id;

    private String img;
    /**
     * A String and an int form are stored for the same image; this class does not choose between
     * them, and the int defaults to 0 when unset.
     */
    private int imgLocal;//本地图片

    private String imgoff;
    private int imgoffLocal;//本地图片

    private String name;
    /**
     * Defaults to 0 until setRoomId is called.
     */
    private int roomId;
    /**
     * The field is named isSelected while its accessors are isSelected and setSelected, so
     * anything that maps by field name sees isSelected and anything that maps by accessor sees
     * selected.
     */
    private boolean isSelected;

    public String getBrand() {
        return brand;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgoff() {
        return imgoff;
    }

    public String getName() {
        return name;
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgoff(String imgoff) {
        this.imgoff = imgoff;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getImgLocal() {
        return imgLocal;
    }

    public int getImgoffLocal() {
        return imgoffLocal;
    }

    public void setImgLocal(int imgLocal) {
        this.imgLocal = imgLocal;
    }

    public void setImgoffLocal(int imgoffLocal) {
        this.imgoffLocal = imgoffLocal;
    }
}
