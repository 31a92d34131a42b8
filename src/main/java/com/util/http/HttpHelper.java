package com.util.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import cz.msebera.android.httpclient.HttpEntity;

/**
 * Static loopj helpers: form posts with RequestParams or a map, and JSON entity posts.
 * Every URL goes through {@link HostRewriter}.
 */
public class HttpHelper {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(30000);
    }

    public static void postWithParams(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(HostRewriter.rewrite(url), params, handler);
    }

    public static void postMap(String url, Map<String, ?> params, AsyncHttpResponseHandler handler) {
        client.post(HostRewriter.rewrite(url), XutilsHttp.toLoopj(params), handler);
    }

    /** Posts a JSON entity (StringEntity of a JSON text). */
    public static void postJson(Context context, String url, HttpEntity entity, AsyncHttpResponseHandler handler) {
        client.post(context, HostRewriter.rewrite(url), entity, "application/json", handler);
    }
}
