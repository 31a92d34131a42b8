// Stand-in for the EZVIZ camera cloud SDK (com.videogo.openapi.EZOpenSDK), not loadable here (native libraries).
// The account's devices and their cameras come from the camera cloud (its open API, /api/lapp/device/list), asked with the
// access token the app set; the address goes through com.util.http.HostRewriter like the app's own calls.
package com.videogo.openapi;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.util.http.HostRewriter;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EZOpenSDK {
    private static final String DEVICE_LIST = "https://open.ys7.com/api/lapp/device/list";
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static String appKey;
    private final EZAccessToken token = new EZAccessToken();

    public static EZOpenSDK getInstance() { return INSTANCE; }

    /**
     * Only stores the key and always returns true in this stub, whereas the real SDK loads its
     * native libraries here and can report a failed start.
     */
    public static boolean initLib(Application application, String key) {
        appKey = key;
        return true;
    }

    /**
     * Ignores its argument in this stub, while the real SDK turns its own log output on or off
     * with it.
     */
    public static void showSDKLog(boolean show) { }

    /**
     * Ignores its argument in this stub, while the real SDK switches its peer-to-peer streaming on
     * or off with it.
     */
    public static void enableP2P(boolean enable) { }

    public void setAccessToken(String accessToken) { token.setAccessToken(accessToken); }

    public EZAccessToken getEZAccessToken() { return token; }

    /** One page of the account's devices; needs an access token (error 400902 without). Blocks on the cloud's answer. */
    public List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        if (token.getAccessToken() == null) throw new BaseException("no access token", 400902);
        JsonObject reply;
        try {
            String url = HostRewriter.rewrite(DEVICE_LIST) + "?accessToken=" + URLEncoder.encode(token.getAccessToken(), "UTF-8")
                    + "&pageStart=" + pageIndex + "&pageSize=" + pageSize;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
                reply = JsonParser.parseString(new String(bo.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new BaseException("network: " + e, 400031);
        }
        if (!"200".equals(reply.get("code").getAsString())) throw new BaseException(reply.get("msg").getAsString(), reply.get("code").getAsInt());
        List<EZDeviceInfo> out = new ArrayList<>();
        for (JsonElement e : reply.getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            EZDeviceInfo d = new EZDeviceInfo(o.get("deviceSerial").getAsString(), o.get("deviceName").getAsString(), o.get("deviceType").getAsString());
            d.setStatus(o.get("status").getAsInt());
            for (JsonElement ch : o.getAsJsonArray("cameras")) {
                JsonObject k = ch.getAsJsonObject();
                d.getCameraInfoList().add(new EZCameraInfo(d.getDeviceSerial(), k.get("channelNo").getAsInt(), k.get("channelName").getAsString()));
            }
            out.add(d);
        }
        return out;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) { return new EZPlayer(deviceSerial, cameraNo); }

    /** The account's device with this serial, or null (also when the cloud can't be asked). */
    public EZDeviceInfo getDeviceInfo(String deviceSerial) {
        try {
            for (int page = 0; ; page++) {
                List<EZDeviceInfo> list = getDeviceList(page, 50);
                for (EZDeviceInfo d : list) if (d.getDeviceSerial().equals(deviceSerial)) return d;
                if (list.size() < 50) return null;
            }
        } catch (BaseException e) {
            return null;
        }
    }
}
