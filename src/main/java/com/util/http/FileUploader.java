package com.util.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.File;

import app.callback.ResultCallback;
import cz.msebera.android.httpclient.Header;

/**
 * Uploads a file (the head image) to the CMD server: multipart CMD, jyhid, type, file.
 * The callback gets the server's result code (0 = done, -1 = no answer) and its note.
 */
public class FileUploader {
    public static final int CMD_UPLOAD_IMAGE = 148;
    private final AsyncHttpClient client = new AsyncHttpClient();

    public void uploadFile(Context context, String url, String username, String filepath, File file, int type, ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("CMD", String.valueOf(CMD_UPLOAD_IMAGE));
        params.put("jyhid", username);
        params.put("type", String.valueOf(type));
        params.put("filename", filepath);
        try {
            params.put("file", file);
        } catch (Exception e) {
            callback.onCall(-1, String.valueOf(e.getMessage()));
            return;
        }
        client.post(context, HostRewriter.rewrite(url), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                String s = body == null ? "" : new String(body);
                try {
                    JSONObject o = new JSONObject(s);
                    callback.onCall(o.optInt("result", -1), o.optString("resultNote", s));
                } catch (Exception e) {
                    callback.onCall(-1, s);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                callback.onCall(-1, String.valueOf(error));
            }
        });
    }
}
