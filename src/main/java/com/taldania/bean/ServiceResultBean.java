/*
 * Serializable response envelope that carries a status code, message, path, timestamp, success and
 * error flags, and a list of ServiceChildBean entries as data. It holds values only and does no
 * checks of its own. Every field is a wrapper type, so any value that is never set reads back as
 * null.
 */
package com.taldania.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceResultBean implements Serializable {
    private Integer code;
    private List<ServiceChildBean> data;
    private Boolean isError;
    private String extra;
    private String msg;
    private String path;
    private Boolean isSuccess;
    private Long timestamp;

    public Integer getCode() {
        return code;
    }

    public List<ServiceChildBean> getData() {
        return data;
    }

    /**
     * The accessor drops the "is" prefix, so bean-style tools see a property named error, while
     * the field keeps the name isError.
     */
    public Boolean getError() {
        return isError;
    }

    public String getExtra() {
        return extra;
    }

    public String getMsg() {
        return msg;
    }

    public String getPath() {
        return path;
    }

    /**
     * The same naming rule applies here: the property is success and the field is isSuccess. A
     * null value throws if the caller unboxes it to boolean.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<ServiceChildBean> data) {
        this.data = data;
    }

    public void setError(Boolean error) {
        isError = error;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
