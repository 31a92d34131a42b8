package com.talletor.fzjy.app.entity;

/**
 * Reply of the energy and payment services: {"code":200,"data":...}.
 */
public class ResultCommonBean<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    // fastjson (BaseServer.httpPost parses POST replies with it) fills fields through setters
    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static class DataBean {

        private String carNo;
        private String payTime;
        private String amount;
        private String payType;

        public String getCarNo() {
            return carNo;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getAmount() {
            return amount;
        }

        public String getPayType() {
            return payType;
        }
    }
}
