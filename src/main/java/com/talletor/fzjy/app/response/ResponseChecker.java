/*
 * Only a parsed JSONObject can succeed; anything else, null included, fails, and a "result" key
 * takes precedence over "code", so {"result":0,"code":500} counts as success.
 */
package com.talletor.fzjy.app.response;

import org.json.JSONObject;

/**
 * 判断设备接口的应答是否成功：REST 应答 "code" 为 200，或命令应答 "result" 为 0。
 */
public class ResponseChecker {

    private static final ResponseChecker INSTANCE = new ResponseChecker();

    private ResponseChecker() {
    }

    public static ResponseChecker getInstance() {
        return INSTANCE;
    }

    public boolean isSuccess(Object response) {
        if (!(response instanceof JSONObject)) return false;
        JSONObject json = (JSONObject) response;
        if (json.has("result")) return json.optInt("result", -1) == 0;
        return json.optInt("code", -1) == 200;
    }
}
