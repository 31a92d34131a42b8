/*
 * Bound service that hosts the voice feature. On Android O and later it creates a notification
 * channel and runs in the foreground. It also registers a receiver for Wi-Fi and connectivity
 * broadcasts, whose callback here does nothing, and unregisters it in onDestroy. Clients bind to
 * receive VoiceBinder and call setInitData, which stores the status views, initialises the
 * VoiceController singleton and sets the static serviceReady flag.
 */
package com.talletor.fzjy.app.voice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.heytap.mcssdk.a.NotificationChannelFactory;

import app.voice.VoiceController;

public class VoiceService extends Service {

    private TextView statusText;
    /**
     * Static and set only by setInitData; nothing in this class sets it back to false.
     */
    public static boolean serviceReady = false;
    private NetWorkChangReceiver netWorkReceiver;
    private ImageButton button;
    private boolean receiverRegistered = false;
    /**
     * The same binder instance is returned to every client.
     */
    private VoiceBinder binder = new VoiceBinder();

    public class VoiceBinder extends Binder {
        public VoiceService getService() {
            return VoiceService.this;
        }

        /**
         * serviceReady is set only after VoiceController.init returns, so it stays false if init
         * throws.
         */
        public void setInitData(Context context, TextView statusText, ImageButton button, SaveHDLUnitBean bean) {
            VoiceService.this.statusText = statusText;
            VoiceService.this.button = button;
            VoiceController voiceController = VoiceController.getInstance();
            voiceController.init(context, VoiceService.this.statusText, VoiceService.this.button, bean);
            serviceReady = true;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before a notification naming its id is built; the string id "5"
        // and the foreground notification id 5 are separate values.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            String serviceId="5";
            String serviceName="VoiceService";
            NotificationManager manager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel= NotificationChannelFactory.create(serviceId,serviceName, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(notificationChannel);
            Notification notification=new NotificationCompat.Builder(this,serviceId).build();
            startForeground(5,notification);
        }
        netWorkReceiver = new NetWorkChangReceiver(new NetWorkChangReceiver.NetChangeListener() {
            @Override
            public void onNetChangeListener() {

            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // receiverRegistered lets onDestroy skip unregistering, since unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(netWorkReceiver, filter);
        receiverRegistered = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unregisterReceiver(netWorkReceiver);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }
}
