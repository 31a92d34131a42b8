/*
 * Pairs an Object payload with an int objType, exactly as PropertyHomeBean does; callers must test
 * objType before casting objData.
 */
package com.talletor.fzjy.app.entity;


public class PropertyManagerHomeBean {

    private Object objData;
    private int objType;

    public Object getObjData() {
        return objData;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjData(Object objData) {
        this.objData = objData;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }
}
