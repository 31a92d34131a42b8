/*
 * Forwards every broadcast it receives without reading the intent, so the filter it is registered
 * with decides which actions trigger the listener; a null listener makes it a no-op.
 */
package com.talletor.fzjy.app.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener whenever a Wi-Fi or connectivity change broadcast arrives. */
public class NetWorkChangReceiver extends BroadcastReceiver {

    public interface NetChangeListener {
        void onNetChangeListener();
    }

    private final NetChangeListener listener;

    public NetWorkChangReceiver(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) listener.onNetChangeListener();
    }
}
