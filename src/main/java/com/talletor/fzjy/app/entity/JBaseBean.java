package com.talletor.fzjy.app.entity;

/**
 * Common reply of the property server: {"code":200,"msg":"...","data":...}. A code of 200 means
 * success; data holds the payload of the type the caller asks Gson for.
 */
public class JBaseBean<T> {

    private int code;

    private String msg;

    private T data;

    // LifeOnlineFragment reads its adverts as a list of these, each with objType and objData
    private Integer objType;

    private Object objData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Integer getObjType() {
        return objType;
    }

    public void setObjType(Integer objType) {
        this.objType = objType;
    }

    public Object getObjData() {
        return objData;
    }

    public void setObjData(Object objData) {
        this.objData = objData;
    }
}
