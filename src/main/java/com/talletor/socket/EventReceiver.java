package com.talletor.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.linphone.UbiMainService;

/** The "ping" wake-up alarm of UbiMainService: runs its onStartCommand (keep-alive) again. */
public class EventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ping".equals(intent.getAction()) && UbiMainService.isReady()) {
            context.startService(new Intent(context, UbiMainService.class));
        }
    }
}
