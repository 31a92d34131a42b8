/*
 * Pairs an untyped Object payload with an int type code; nothing links the two, so readers must
 * check objType before casting objData.
 */
package com.talletor.fzjy.app.entity;


public class PropertyHomeBean {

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
