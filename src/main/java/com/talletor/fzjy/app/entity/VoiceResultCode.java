package com.talletor.fzjy.app.entity;

/**
 * Reply of the voice (ASR/NLP) endpoint; data holds a VoiceResultBean.
 */
public class VoiceResultCode {

    private int code;
    private Object data;
    private String message;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
