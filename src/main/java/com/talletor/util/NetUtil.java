/*
 * Reports connectivity from the active network's capabilities. capabilities is the shared lookup,
 * isConnected checks for the internet capability, and isWifi checks for the WiFi transport.
 * isWeakSignal builds on isWifi and reads the RSSI. isNetworkAvailable just calls isConnected, and
 * the overloads without a Context use UbiApplication.getAppContext().
 */
package com.talletor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import com.talletor.fzjy.app.UbiApplication;

/**
 * 网络状态。不带 Context 的方法用应用 Context。
 */
public abstract class NetUtil {

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when there is no active network, and each caller reads that as not
        // connected or not on WiFi.
        if (cm == null || cm.getActiveNetwork() == null) return null;
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isConnected(Context context) {
        NetworkCapabilities nc = capabilities(context);
        // NET_CAPABILITY_INTERNET means the network claims internet access, not that the access
        // has been validated.
        return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnected() {
        return isConnected(UbiApplication.getAppContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkAvailable() {
        return isConnected(UbiApplication.getAppContext());
    }

    public static boolean isWifi(Context context) {
        NetworkCapabilities nc = capabilities(context);
        return nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** WiFi 信号在 5 级中低于 2 级时算弱；非 WiFi 不判断。 */
    public static boolean isWeakSignal(Context context) {
        if (!isWifi(context)) return false;
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null || wm.getConnectionInfo() == null) return false;
        // calculateSignalLevel maps the RSSI to levels 0 to 4, so levels 0 and 1 count as weak.
        return WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5) < 2;
    }
}
