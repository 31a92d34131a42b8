/*
 * Generic reply envelope with a string status code, a message and a typed data payload. The Parcel
 * constructor reads only code, then msg, so data stays null for an object built from a parcel.
 */
package com.videogo.entity;

import android.os.Parcel;

/** Envelope of the camera cloud's JSON answers: {"code": "200", "msg": ..., "data": T}. */
public class EZBaseEntity<T> {
    private String code;
    private String msg;
    private T data;

    public EZBaseEntity() {
    }

    protected EZBaseEntity(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public T getData() { return data; }

    public void setData(T data) { this.data = data; }
}
