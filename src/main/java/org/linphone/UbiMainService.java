/*
 * Runs as a long-lived foreground Android service that owns the SIP core and a separate socket
 * connection, and turns their events into activities, notifications and app-wide bus events.
 * onCreate prepares the notifications, starts the SIP core through UbiLinphoneManager and installs
 * one core listener; its call, registration and chat callbacks drive the public static call flags,
 * the floating in-call bar and the handlers for JSON commands. Chat messages carry these commands,
 * keyed by CMD, and their handlers update the pass database, show dialogs and send
 * acknowledgements through ChatSender. Each onStartCommand runs the socket login and heartbeat
 * steps under a wake lock, then schedules a three-second "ping" alarm broadcast. Other code
 * reaches the running service through the static instance.
 */
package org.linphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import androidx.core.app.NotificationCompat;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.TalletorActivity;
import com.talletor.fzjy.app.comunication.bean.AddFolkBean;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean;
import com.talletor.fzjy.app.comunication.bean.RequestPassBean;
import com.talletor.fzjy.app.comunication.bean.SaveInstanceBean;
import com.talletor.fzjy.app.comunication.bean.VideoServiceBean;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.BaseInfo;
import com.talletor.fzjy.app.db.model.ReceivePassInfo;
import com.talletor.fzjy.app.household.activity.ActivityPasscard;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.socket.EventReceiver;
import com.talletor.socket.SendData;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.NetUtil;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.taldania.FirstPage;

import de.greenrobot.event.EventBus;

import app.res.BoolIds;
import app.res.DrawableIds;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import request.HeartbeatRequest;
import request.LoginRequest;

import app.event.AlertPrefsA;
import app.event.AlertPrefsD;
import app.event.FolkUpdateEvent;
import app.event.IdHolder;
import app.event.MessageNotifier;
import app.event.PageState;
import app.event.RxBus;
import app.event.ShakePrefs;
import app.event.SoundPrefs;
import app.event.VibratePrefs;

import app.callback.ResultCallback;
import app.chat.ChatSender;
import app.schedulers.RxSchedulers;
import session.SessionHolder;
import dialog.OverlayDialog;

import io.reactivex.rxjava3.functions.Consumer;
import threading.IoScheduler;

import listener.RegisterListener;
import net.valroza.ConnectionListener;
import net.valroza.SocketClient;
import net.valroza.StatusListener;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.compatibility.Compatibility;
import org.linphone.core.AccountCreator;
import org.linphone.core.Call;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.DialPlan;
import org.linphone.core.Factory;
import org.linphone.core.GlobalState;
import org.linphone.core.LogCollectionState;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;
import org.linphone.mediastream.Version;

public final class UbiMainService extends Service {
    /**
     * True while the floating call bar is attached to the WindowManager. Both removeView paths
     * check it first, so the view is never removed twice.
     */
    public static boolean isAdded = false;
    /**
     * The floating call bar, its WindowManager and its layout params are static so that the
     * call-end handler and the package accessors can remove the bar without holding a service
     * reference.
     */
    private static View floatView = null;
    private static WindowManager wm = null;
    private static WindowManager.LayoutParams params = null;
    /**
     * Call-state flags are public static so activities can read them directly. Every state in End,
     * Error or Released clears the outgoing, video, connected and group flags.
     */
    public static boolean isCallingNow = false;
    public static boolean isOutGoingCall = false;
    /**
     * Starts true and stays true until the first successful registration. It returns to true on a
     * failed or cleared registration with no default proxy, and on RegistrationState.None.
     */
    public static boolean isFailToRegister = true;
    public static boolean isOutGoingVideo = false;
    public static boolean isInCommingVideo = false;
    public static boolean isConnectCall = false;
    public static boolean isGroupCallOutGoing = false;
    public static boolean isGroupCallAcceptV2A = false;
    public static boolean isOpenDoorWhenCall = false;
    public static boolean isTryingLoginNow = false;
    static AccountCreator mAccountCreator;
    /**
     * Set while the notification tap is redirected to the incoming-call screen, so that the end of
     * the call knows it must restore FirstPage as the target.
     */
    private boolean mCallNotifRedirected = false;
    private AllFolkResponseBean.AllFolkParams folkParams = null;
    private RequestPassBean sendPassBean = null;
    private RequestPassBean.ParamsBean paramsBean = null;
    private boolean accountCreated = false;

    private OnLoginStatus onLoginStatus;
    private boolean isFirstOpenActivity = true;

    /**
     * Assigned in both create helpers and cleared in ubiServiceDestroy. notifyWrapper and the call
     * listener use it to ignore events after teardown.
     */
    private static UbiMainService instance;
    private CoreListenerStub mListener;
    /**
     * Static guard that lets only one core listener be added, even across service instances.
     * Destroy resets it so a newly created service registers its own listener.
     */
    private static boolean isAddListener = false;
    private Notification mNotif, mIncallNotif, mMsgNotif, mCustomNotif;
    /**
     * Four notification slots: 1 for the persistent service notification, 2 for the initial
     * foreground notification on Android O and later, 3 for chat messages, and 4 for custom ones.
     * simpleNotify also posts to id 4, so the two kinds replace each other.
     */
    private static final int NOTIF_ID = 1;
    private static final int CUSTOM_NOTIF_ID = 4;
    private static final int INCALL_NOTIF_ID = 2;
    private static final int MESSAGE_NOTIF_ID = 3;
    private LinphonePreferences mPrefs;
    /**
     * Count of chat message notifications. It restarts at 1 when no message notification has been
     * built yet.
     */
    private int mMsgNotifCount;
    private String mNotificationTitle;
    /**
     * PendingIntent for a tap on the service notification. It is rebuilt whenever the activity to
     * launch changes.
     */
    private PendingIntent mNotifContentIntent;

    public static boolean isAnswerImcommingCall = false;
    private NotificationManager mNM;
    private com.talletor.socket.Account mAccount;
    private UbiMainService ubiMainService;
    // Version-independent state accessors
    private Method mSetForeground;
    private Method mStartForeground;
    private Method mStopForeground;
    private RegisterListener mRegisterListener;

    private Logger gLogger;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager powerManager;
    private boolean mLoginSuccessed = false;

    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }
    };

    /**
     * Local binder that hands callers in the same process the service object itself.
     */
    public class UbiServiceBinder extends Binder {
        public UbiMainService getService() {
            return UbiMainService.this;
        }
    }
    /**
     * Parameter types for the reflective lookups of setForeground(boolean), startForeground(int,
     * Notification) and stopForeground(boolean).
     */
    private static final Class<?>[] mSetFgSign = new Class[] { boolean.class };
    private static final Class<?>[] mStartFgSign = new Class[] { int.class, Notification.class };
    private static final Class<?>[] mStopFgSign = new Class[] { boolean.class };

    static {
        Version.sdkAboveOrEqual(16);
    }

    /**
     * Argument arrays reused for every reflective invocation instead of allocating a new array per
     * call.
     */
    private Object[] mSetForegroundArgs = new Object[1];
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];

    /**
     * Activity that a tap on the service notification opens. It starts as FirstPage, becomes the
     * incoming-call screen while a call rings, and goes back to FirstPage when the call ends.
     */
    private Class<? extends Activity> incomingReceivedActivity = FirstPage.class;
    private UbiServiceBinder binder = new UbiServiceBinder();

    /**
     * Level values passed to Compatibility.createNotification together with the status_level
     * drawable.
     */
    public static final int IC_LEVEL_OFFLINE = 3;
    public static final int IC_LEVEL_ORANGE = 0;
    public static final String START_LINPHONE_LOGS = " ==== Phone information dump ====";
    private final static int SEND_HEARTBEAT_INTERVAL = 1000 * 30;
    private final static int CHECK_GPS_INTERVAL = 1000 * 60 * 5;
    private final static int WAKE_UP_OFFLINE_INTERVAL = 3;
    private final static int WAKE_UP_OTHEROFF_INTERVAL = 3;
    private static final int MSG_SEND_HEARTBEAT = 2;
    private static final int MSG_CHECK_GPS = 1;
    private static final int MSG_REGISTER_USER = 3;
    private static final int MSG_DELAY_CHECK = 110;
    public static int notifcationsPriority = 0;
    /**
     * Last socket message id handed out by generateID. It is static, so the sequence carries on
     * across service instances within one process.
     */
    private static int messageId = 1000;
    private static int FailsTims;



    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS. When the reason is a short home-key press it asks
     * for the floating call bar and stores a snapshot of the call flags under "call_key". A tap on
     * the bar reads that snapshot to choose which screen to reopen.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey"; //home key
        String SYSTEM_HOME_KEY_LONG = "recentapps"; //long home key

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //  短按home键
                    VideoServiceBean videoServiceBean = new VideoServiceBean();
                    videoServiceBean.setHome(true);
                    // EventBus delivers this to onEventMainThread. That handler adds the bar only
                    // if a call is in progress and no bar is shown yet.
                    EventBus.getDefault().post(videoServiceBean);
                    SaveInstanceBean saveInstanceBean = new SaveInstanceBean();
                    saveInstanceBean.setOutGoingCall(isOutGoingCall);
                    saveInstanceBean.setInCommingVideo(isInCommingVideo);
                    saveInstanceBean.setOutGoingVideo(isOutGoingVideo);
                    saveInstanceBean.setConnectCall(isConnectCall);
                    saveInstanceBean.setGroupCallOutGoing(isGroupCallOutGoing);
                    saveInstanceBean.setGroupCallAcceptV2A(isGroupCallAcceptV2A);
                    saveInstanceBean.setMiko(UbiInCallActivity.isMicMuted);
                    saveInstanceBean.setSpreaker(UbiInCallActivity.isSpeakerEnabled);
                    // The old snapshot is removed before the new one is written, so the bar's
                    // click handler only ever reads the flags from the latest home press.
                    PrefsUtil.removePref(getApplicationContext(), "call_key");
                    PrefsUtil.putSerializable(UbiMainService.this.getApplicationContext(), "call_key", saveInstanceBean);
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    // 长按home键
                }
            }
        }
    };

    /**
     * Returns the running service, or null before onCreate or after onDestroy.
     */
    public static UbiMainService instance() {
        if (isReady()) {
            return instance;
        }
        return null;
    }

    public static boolean isReady() {
        return instance != null;
    }

    static UbiMainService getRunningInstance() {
        return instance;
    }

    static View getFloatView() {
        return floatView;
    }

    static WindowManager getWindowManager() {
        return wm;
    }

    /**
     * Binding returns the local binder. onUnbind returns false, so clients that bind again get no
     * onRebind call.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Sends the user's answer to a family invite to the HTTP API. Error code 0 refreshes login
     * data and posts FolkUpdateEvent so member lists reload. Error code -1 shows a generic error
     * toast when the answer was accept (status 0) and a rejection toast otherwise. Any other error
     * code is ignored.
     */
    private void isEnjoy(AddFolkBean addFolkBean, final int status) {
        UbiHttpPosts.getInstance().replyFamilyInvite(status, addFolkBean.getParams().getXqid(), addFolkBean.getParams().getHouseid(), addFolkBean.getParams().getJyhidhost(), addFolkBean.getParams().getJyhidclient(), new ResultCallback() {
            @Override
            public void onCall(int errcode, Object obj) {
                if (errcode == 0) {
                    updateData(UbiMainService.this);
                    RxBus.getInstance().post(new FolkUpdateEvent());
                } else if (errcode == -1) {
                    if (status == 0)
                        AppUtils.showToast(getApplicationContext(), "出现异常");
                    else
                        AppUtils.showToast(getApplicationContext(), "您已拒绝对方请求");
                }
            }
        });
    }

    /**
     * Re-fetches login info for the current user. When the fetch calls back, whatever the error
     * code, it posts PageState(22) on RxBus if FirstPage exists and loginMode is non-zero.
     * Exceptions in the callback are only printed.
     */
    private void isUpdateData() {
        UbiHttpPosts.getInstance().fetchLoginInfo(FirstPage.loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int errcode, Object obj) {
                try {
                    if (FirstPage.getInstance() != null)
                    {
                       if (FirstPage.loginMode!=0)
                        {
                            RxBus.getInstance().post(new PageState(22));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes every received-pass row with the given pass card id through raw SQL on the
     * ReceiveParamsBean DAO, then posts VibratePrefs(false). A SQL failure is printed and the
     * event is skipped.
     */
    private void deletePass(int passCardId) {
        try {
            DbHelper.getInstance().getAllDao(ReceivePassInfo.ReceiveParamsBean.class).
                    executeRaw("delete from recive_params where passcardid = ?", String.valueOf(passCardId));
            RxBus.getInstance().post(new VibratePrefs(false));

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes device, model, SDK level and first CPU ABI to stdout for diagnostics. It assumes the
     * ABI list is not empty.
     */
    private void dumpDeviceInformation() {
        StringBuilder sb = new StringBuilder();
        sb.append("DEVICE=").append(Build.DEVICE).append("\n");
        sb.append("MODEL=").append(Build.MODEL).append("\n");
        sb.append("SDK=").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("EABI=").append(Version.getCpuAbis().get(0)).append("\n");
        StringBuilder infos = new StringBuilder();
        infos.append(sb.toString());
        System.out.println(infos.toString());
    }

    /**
     * Logs the installed app's version name and code. If the package lookup fails, info stays null
     * and the "unknown" line is printed instead.
     */
    private void dumpInstalledLinphoneInformation() {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException nnfe) {
        }

        if (info != null) {
            Log.i("Linphone version is ", info.versionName + " (" + info.versionCode + ")");
        } else {
            System.out.println("Linphone version is unknown");
        }
    }

    /**
     * Pre-increments before returning, so the first id is 1001. Once the counter reaches
     * Integer.MAX_VALUE - 1 it wraps back to 1000 and returns 1000. It is synchronized so
     * concurrent callers never get the same value.
     */
    private synchronized int generateID() {
        if (++messageId >= Integer.MAX_VALUE - 1) {
            messageId = 1000;
        }
        Log.d("ubi", "generate id:" + messageId);
        return messageId;
    }

    private static final int WAKE_UP_INTERVAL = 2 * 60;



    /**
     * Case-insensitive match of an ISO country code against the core factory's dial plans. Returns
     * null for a null or empty code, or when no plan matches.
     */
    private DialPlan getDialPlanFromCountryCode(String countryCode) {

        if (countryCode == null || countryCode.isEmpty()) {
            return null;
        }

        DialPlan[] dialPlans = Factory.instance().getDialPlans();
        for (DialPlan dialPlan : dialPlans) {
            if (countryCode.equalsIgnoreCase(dialPlan.getIsoCountryCode())) {
                return dialPlan;
            }
        }

        return null;
    }

    /**
     * Uses the ISO code of the mobile network the device is registered on. Any exception, for
     * example a missing telephony service, is logged and turned into null.
     */
    DialPlan getDialPlanForCurrentCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);


            String currentCountryIso = tm.getNetworkCountryIso();
            String defaultCountryIso = currentCountryIso;

            return getDialPlanFromCountryCode(defaultCountryIso);
        } catch (Exception ex) {
            org.linphone.core.tools.Log.e("[Assistant] " + ex);
            return null;
        }
    }

    /**
     * Callback for one loginSip attempt. The registration listener calls it once with 0 on success
     * or 1 on failure, then clears it.
     */
    public interface OnLoginStatus {
        void onLoginResult(Integer errCode);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both create helpers assign instance; the push-side helper only adds the wake lock.
        ubiServieceCreate();
        ubiPushServicerOnCreate();
    }

    /**
     * Prepares the notifications, starts the SIP core, clears stale accounts if needed and
     * installs the listener, then promotes the service to foreground with the regular
     * notification. startForeground must come before the core starts because the Android O+ branch
     * puts the service in the foreground right away.
     */
    private void ubiServieceCreate() {
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later the service must call startForeground soon after being
            // started, so a channel "1" and an empty notification are posted at once under
            // INCALL_NOTIF_ID. The same channel id is used later by simpleNotify.
            NotificationChannel notificationChannel = com.heytap.mcssdk.a.NotificationChannelFactory.create("1", "UbiMainService", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, "1").build();
            startForeground(INCALL_NOTIF_ID, notification);
        }
        Log.i("-----------", "UbiMainService Oncreate");
        EventBus.getDefault().register(this);
        initRx();
        registerMessageReceiver();
        mNotificationTitle = getString(StringIds.service_name);
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Dump some debugging information to the logs
        String basePath = this.getFilesDir().getAbsolutePath();
        Factory.instance().setLogCollectionPath(basePath);
        Factory.instance().enableLogCollection(LogCollectionState.Disabled);
        System.out.println(START_LINPHONE_LOGS);
        dumpDeviceInformation();
        dumpInstalledLinphoneInformation();

        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes any leftover notification in the in-call slot before the regular service
        // notification is built.
        mNM.cancel(INCALL_NOTIF_ID);
        Intent notifIntent = new Intent(this, incomingReceivedActivity);
        // The extra marks launches that come from this notification. PendingIntents rebuilt later
        // by resetIntentLaunchedOnNotificationClick do not carry it.
        notifIntent.putExtra("Notification", true);
        mNotifContentIntent = PendingIntent.getActivity(this, 0, notifIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(getResources(), MipmapIds.logo);
        } catch (Exception e) {
        }
		mNotif = Compatibility.createNotification(this, mNotificationTitle, "",
                DrawableIds.status_level, IC_LEVEL_OFFLINE, bm, mNotifContentIntent, true, notifcationsPriority);

        // The core must be created and started here, before getLc is used below or the listener is
        // attached.
        UbiLinphoneManager.createAndStart(this);
        // When login status is not kept, every proxy config and all auth info are removed, so the
        // core does not register an old account before a new login.
        if (!UbiApplication.getInstance().isLoginStatusKept()) {
            Core core = UbiLinphoneManager.getLc();
            ProxyConfig proxyConfig[] = core.getProxyConfigList();
            for (ProxyConfig activeProxyConfig : proxyConfig) {
                core.removeProxyConfig(activeProxyConfig);
            }
            core.clearAllAuthInfo();
        }
        mPrefs = LinphonePreferences.instance();
        addSipListener();
        Log.i("----isAddListener----", "isAddListener = " + isAddListener);
        // Picks which foreground API to call by reflection: setForeground on very old SDKs,
        // startForeground and stopForeground otherwise. getMethod also finds these public methods
        // inherited from Service.
        if (Version.sdkStrictlyBelow(Build.VERSION_CODES.ECLAIR)) {
            try {
                mSetForeground = getClass().getMethod("setForeground",
                        mSetFgSign);
            } catch (NoSuchMethodException e) {
                System.out
                        .println(e + "Couldn't find foreground method");
            }
        } else {
            try {
                mStartForeground = getClass().getMethod("startForeground",
                        mStartFgSign);
                mStopForeground = getClass().getMethod("stopForeground",
                        mStopFgSign);
            } catch (NoSuchMethodException e) {
                System.out
                        .println(e + "Couldn't find startForeground or stopForeground");
            }
        }

        startForegroundCompat(NOTIF_ID, mNotif);
    }

    /**
     * Clears instance before destroying the core, so any listener callback or notification raised
     * during teardown sees a stopped service and is dropped. It then removes foreground state and
     * notifications, and detaches the receivers and bus subscriptions registered in create.
     */
    private void ubiServiceDestroy() {
        Log.e("xxxxxxxxxxxxxxxxxxxxxxxxxxxxx", "UbiMainService onDestroy()");
        if (ubiMainService != null) {
            ubiMainService = null;
        }
        unregisterReceiver(mHomeKeyEventReceiver);
        // Resets the static guard so the next service instance attaches a listener to the new
        // core.
        isAddListener = false;
        instance = null;
        UbiLinphoneManager.destroy();
        stopForegroundCompat(NOTIF_ID);
        mNM.cancel(INCALL_NOTIF_ID);
        mNM.cancel(MESSAGE_NOTIF_ID);
        getContentResolver().unregisterContentObserver(mObserver);
        unSubRx();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the single core listener. Call events drive activities, flags and the floating bar.
     * Chat messages carry JSON commands. Registration events report the result to the pending
     * OnLoginStatus callback.
     */
    private void addSipListener() {
        if (!isAddListener) {
            isAddListener = true;
            mListener = new CoreListenerStub() {
                @Override
                public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
                    // Events from a core that outlives the service are ignored, since the handlers
                    // below use the service as a Context.
                    if (UbiMainService.getRunningInstance() == null) {
                        Log.i("Service not ready, discarding call state change to ", state.toString());
                        return;
                    }
                    if (state == Call.State.IncomingReceived) {
                        UbiLinphoneManager.getLc().setInCallTimeout(5 * 60);//通话最多5分钟

                        Log.i("========state==========", "Call.State.IncomingReceived");
                        int mType;
                        // Remote video picks calltype 4 for the incoming screen, otherwise 3. The
                        // flag is kept for the home-key snapshot.
                        if (call.getRemoteParams().videoEnabled()) {
                            mType = 4;
                            isInCommingVideo = true;
                        } else {
                            mType = 3;
                            isInCommingVideo = false;
                        }

                        MessageNotifier.notifyType2(true);

                        // While the call rings, a tap on the service notification opens the
                        // incoming-call screen. The end-of-call branch reverses this.
                        setActivityToLaunchOnIncomingReceived(UbiIncomingCallActivity.class);
                        setCallNotifRedirected(UbiMainService.this, true);
                        // If the incoming screen is already showing, no second copy is launched.
                        if (UbiIncomingCallActivity.isInstanciated()) {
                            return;
                        }
                        if (FirstPage.isInstanciated()) {
                            Intent intent = new Intent(getApplicationContext(), UbiIncomingCallActivity.class);
                            // NEW_TASK is required because the activity is started from a service
                            // context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("calltype", mType);
                            startActivity(intent);
                        } else {
                            Log.i("========state==========", "[SIP] 主页尚未就绪，来电页延后至 FirstPage.onResume 补拉");
                        }
                    } else if (state == Call.State.OutgoingInit) {
                        // The video choice is read from the call's own current parameters, not
                        // from the remote side.
                        if (call.getCurrentParams().copy().videoEnabled()) {

                            startVideoActivity(call);
                        } else {
                            startIncallActivity(call);
                        }
                    } else if (state == Call.State.Connected) {
                        isConnectCall = true;
                    } else if (state == Call.State.End || state == Call.State.Error || state == Call.State.Released) {
                        if (getCallNotifRedirected(UbiMainService.this)) {
                            setActivityToLaunchOnIncomingReceived(FirstPage.class);
                            setCallNotifRedirected(UbiMainService.this, false);
                        }

                        // A port change held back during the call is applied only now that the
                        // call is over.
                        if (NetworkManager.ChangePortAfterCall) {
                            NetworkManager.ChangePortAfterCall = false;
                            NetworkManager.setPort();
                        }

                        // The door status is reset to an empty string for the next call.
                        PrefsUtil.putSerializable(UbiMainService.this, "door_status", "");
                        isAnswerImcommingCall = false;
                        isCallingNow = false;

                        //reset
                        RxBus.getInstance().post(new AlertPrefsD(1));
                        RxBus.getInstance().post(new SoundPrefs(false));

                        if (getWindowManager()!=null){
                            if (isAdded){
                                getWindowManager().removeView(getFloatView());
                                isAdded=false;
                            }
                        }
                        isOutGoingCall = false;
                        isOutGoingVideo = false;
                        isInCommingVideo = false;
                        isConnectCall = false;
                        isGroupCallOutGoing = false;
                        isGroupCallAcceptV2A = false;
                        if (message != null && call.getReason() == Reason.Declined) {
                        } else if (message != null) {
                            if (call.getReason() == Reason.NotFound) {
                            }
                        }

                    }
                    // When the remote side asks to add video while the local side has none, the
                    // update is deferred instead of being answered at once. This only happens when
                    // auto-accept is off and the call is not in a conference, and it lets the UI
                    // accept or refuse the request later.
                    if (state == Call.State.UpdatedByRemote) {
                        boolean remoteVideo = call.getRemoteParams().videoEnabled();
                        boolean localVideo = call.getCurrentParams().copy().videoEnabled();
                        boolean autoAcceptCameraPolicy = LinphonePreferences.instance().shouldAutomaticallyAcceptVideoRequests();
                        if (remoteVideo && !localVideo && !autoAcceptCameraPolicy && !UbiLinphoneManager.getLc().isInConference()) {
                            try {
                                UbiLinphoneManager.getLc().deferCallUpdate(call);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (state == Call.State.Idle) {

                    }
                }

                @Override
                public void onGlobalStateChanged(Core core, GlobalState state, String message) {
                    // When the core reaches GlobalState.On, the service notification is rebuilt
                    // with the started text at the offline level.
                    if (state == GlobalState.On) {
                        sendNotification(IC_LEVEL_OFFLINE, StringIds.notification_started);
                    }
                }


                @Override
                public void onMessageReceived(Core core, ChatRoom room, org.linphone.core.ChatMessage message) {
                    AppUtils.dismissLoading();
                    System.out.println("UbiMainService::"+message.getText());
                    String json = message.getText();
                    if (json != null && !json.contains("#$"))
                    {
                        Log.d("UbiMainService::messageReceived", "messageReceived is::::" + message.getText());
                        if (json!=null) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                int CMD = (int) jsonObject.get("CMD");
                                // CMD 110: a pass arrived. An alert event is posted, then addPass
                                // stores it, notifies the user and acknowledges with CMD 111.
                                if (CMD==110) //添加通行证
                                {
                                    RxBus.getInstance().post(new AlertPrefsA(true,1));
                                    addPass(json);
                                }
                                else if (CMD==134)  //添加成员
                                {
                                    System.out.println("++++++++++++++++++++++++++++++++"+json);
                                    showAlertDialog(json);
                                    RxBus.getInstance().post(new FolkUpdateEvent());
                                }
                                else if (CMD==135)  //反馈结果
                                {
                                    if (jsonObject.getInt("result")==0)
                                    {
                                        AppUtils.showToast(UbiMainService.this,"对方同意您的添加请求！");
                                    }
                                    else if (jsonObject.getInt("result")==1)
                                    {
                                        AppUtils.showToast(UbiMainService.this,"对方不同意，添加失败！");
                                    }
                                    else
                                    {
                                        AppUtils.showToast(UbiMainService.this,"异常，添加失败！");
                                    }
                                }
                                else if (CMD==122)
                                {
                                    String params = jsonObject.get("params").toString();
                                    JSONObject paramObj = new JSONObject(params);
                                    deletePassById(UbiMainService.this, paramObj.getInt("passcardid"));

                                    if (paramObj.getInt("type")==2)
                                    {
                                        updateData(UbiMainService.this);
                                        String name = paramObj.getString("remark");
                                        if (name!=null)
                                        {
                                            if (!name.equals("")) {
                                                AppUtils.showToast(getApplicationContext(), "你已被移出 " + name);
                                            }
                                        }
                                    }
                                    replyAccounts(UbiMainService.this, jsonObject.toString());
                                }
                                else if (CMD==186)
                                {
                                    //被顶号
                                    String deviceId = jsonObject.getString("device_id");
                                    showBackAccountAlert(UbiMainService.this, deviceId);
                                } else if (CMD==184)
                                {
                                        if (isConnectCall  && UbiInCallActivity.isInstanciated()){
                                            UbiInCallActivity.instance().V2G();
                                        }
                                }
                                else if (CMD==228)
                                {
                                    String content = jsonObject.getString("content");
                                    AppUtils.showToast(UbiMainService.this,content);
                                    RxBus.getInstance().post(new ShakePrefs(false));

                                }
                                else if (CMD==999){
                                    updateData(UbiMainService.this);
                                    Log.i("999999999999999999","只需999，您值得拥有！");
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                }




                @Override
                public void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState state, String message) {
                    // Success counts only if the core has a default proxy config. The pending
                    // login callback gets 0 and is cleared, so a later registration does not
                    // report again.
                    if (state == RegistrationState.Ok
                            && UbiLinphoneManager.getLc().getDefaultProxyConfig() != null) {
                        System.out.println("finish111");
                        if (onLoginStatus != null) {
                            onLoginStatus.onLoginResult(0);
                            onLoginStatus = null;
                        }

                        // Only the first Ok after a failure passes this point. The SIP key is then
                        // saved once per service instance, and only for an account that
                        // saveCreatedAccount stored without error. The login name is upper-cased
                        // with Locale.US before saving.
                        if (isFailToRegister) {
                            isFailToRegister = false;
                            if (accountCreated) {
                                Log.i("----------------->>>>>>>>>", "=== RegistrationOk ===");
                                if (isFirstOpenActivity) {
                                    Log.i("----------------->>>>>>>>>", "=== 存状态 ===");
                                    isFirstOpenActivity = false;
                                    ((UbiApplication) getApplication()).saveSipKey(UbiApplication.getInstance().getLoginName().toUpperCase(Locale.US));

                                }
                            }
                        }
                    }
                    // Failure is reported only when no default proxy remains. A Failed state while
                    // a proxy still exists leaves the callback pending and isFailToRegister
                    // unchanged.
                    if (
                            (state == RegistrationState.Failed || state == RegistrationState.Cleared)
                                    && UbiLinphoneManager.getLc().getDefaultProxyConfig() == null
                            ) {
                        System.out.println("finish63");
                        if (onLoginStatus != null) {
                            onLoginStatus.onLoginResult(1);
                            onLoginStatus = null;

                        }

                        isFailToRegister = true;
                    }
                    if (state == RegistrationState.None) {
                        isFailToRegister = true;
                        System.out.println("finish64");
                    }
                }
            };
            UbiLinphoneManager.getLc().addListener(mListener);
        }


    }

    private synchronized void reLogin() {
        isFailToRegister = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // retries every 20 seconds while registration keeps failing
                while (isFailToRegister && !isTryingLoginNow) {
                    if (NetUtil.isNetworkAvailable()) {
                        Log.i("----------------->>>>>>>>>", "===reLogin===");
                    }
                    try {
                        Thread.sleep(20000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public synchronized void onDestroy() {
        ubiServiceDestroy();
        ubiPushServicerOnDestroy();
        super.onDestroy();

    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    /**
     * The listener is detached before disconnecting, so the closing socket's callbacks no longer
     * change the account. The account becomes OFFLINE when a retry is wanted and DISABLED
     * otherwise.
     */
    public void disconnect(com.talletor.socket.Account account, boolean onErrorRetry) {
        if (mSocketClient != null) {
            mSocketClient.setListener(null);
            mSocketClient.disconnect(false);
            mSocketClient = null;
        }
        account.setState(onErrorRetry ? com.talletor.socket.Account.State.OFFLINE : com.talletor.socket.Account.State.DISABLED);
    }

    /**
     * Replaces any existing socket with a new client running on its own thread, then queues the
     * login frame. The account goes through OFFLINE (in disconnect) to CONNECTING. The
     * requestRoster argument is not read here.
     */
    public synchronized void reconnectAccount(com.talletor.socket.Account account, boolean requestRoster) {
        disconnect(account, true);
        account.setState(com.talletor.socket.Account.State.CONNECTING);
        mSocketClient = new SocketClient(this, "www.service.example", 5120, 30000);
        mSocketClient.setListener(mConnectionListener);
        new Thread(mSocketClient).start();
        LoginRequest();
    }

    private SocketClient mSocketClient;

    /** Answers of the socket server: a login answer (4100) with status 200 puts the account online. */
    private final ConnectionListener mConnectionListener = new ConnectionListener() {
        @Override
        public void onConnectFailed() {
            // A failed connect marks the account OFFLINE, which makes the next onStartCommand call
            // reconnectAccount.
            mAccount.setState(com.talletor.socket.Account.State.OFFLINE);
        }

        @Override
        public void onRecvData(byte[] data, int requestId, int protocolNo) {
            // Any received frame refreshes mLastRcvTime. onStartCommand treats a gap of more than
            // 9 seconds as a dropped link.
            mLastRcvTime = System.currentTimeMillis();
            if (protocolNo == protocol.MessageParser.LOGIN) {
                mLoginSuccessed = ((com.talletor.pack.message.LoginResponse) protocol.MessageParser.parse(data, protocolNo)).mStatus == 200;
                mAccount.setState(mLoginSuccessed ? com.talletor.socket.Account.State.ONLINE : com.talletor.socket.Account.State.DISABLED);
            }
        }
    };

    public void setRegisterListener(RegisterListener listener) {
    }

    public com.talletor.socket.Account getAccount() {
        return mAccount;
    }

    /**
     * Looks up the platform dimen status_bar_height. Returns 0 when the resource is missing, in
     * which case the floating bar gets zero height.
     */
    public int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = UbiMainService.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = UbiMainService.this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Voice calls also require the camera permission. Without both permissions only a toast is
     * shown. No second in-call activity is started if one already exists.
     */
    public void startIncallActivity(Call currentCall) {
        String[] incallPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,};
        if (!PermissionHelper.getInstance().hasAllPermissions(UbiApplication.getInstance(), incallPermissions)) {
            AppUtils.showToast(UbiApplication.getInstance(), "语音通话请先打开相机和话筒权限");
            return;
        }
        if (UbiInCallActivity.isInstanciated()) {
            return;
        }
        Intent mintent = new Intent(this, UbiInCallActivity.class);
        mintent.putExtra("VideoEnabled", false);
        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mintent);
        return;
    }

    /**
     * Same permission check as the voice path, but it launches the in-call activity with
     * VideoEnabled true without first checking for an existing instance.
     */
    public void startVideoActivity(Call currentCall) {
        String[] incallPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,};
        if (!PermissionHelper.getInstance().hasAllPermissions(UbiApplication.getInstance(), incallPermissions)) {
            AppUtils.showToast(UbiApplication.getInstance(), "语音通话请先打开相机和话筒权限");
            return;
        }
        {
            Intent mintent = new Intent(this, UbiInCallActivity.class);
            mintent.putExtra("VideoEnabled", true);
            mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mintent);
        }
    }

    /**
     * Forwards to saveCreatedAccount through logIn. isSave and the echo-calibration flag are not
     * passed on to it.
     */
    public void UbiLogIn(String username, String password, boolean isSave, String domain, int port) {

        logIn(username, password, domain, true, port);
    }

    private void logIn(String username, String password, String domain, boolean sendEcCalibrationResult, int port) {

        saveCreatedAccount(username, password, domain, port);
    }

    /**
     * Normalises the user and domain before building a UDP account with AVPF off. For example
     * "sip:1001@d" becomes "1001", and domain "sip:d" with port 5060 becomes "d:5060".
     * accountCreated is set only when saving succeeds; a failure is only logged.
     */
    public void saveCreatedAccount(String username, String password, String domian, int port) {
        if (username.startsWith("sip:")) {
            username = username.substring(4);
        }

        if (username.contains("@")) {
            username = username.split("@")[0];
        }

        if (domian.startsWith("sip:")) {
            domian = domian.substring(4);
        }

        Core lc = UbiLinphoneManager.getLc();

        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(lc).setUsername(username).setDomain(domian + ":" + port).setUsername(username).setDisplayName(username).setPassword(password).setTransport(TransportType.Udp);
        builder.setAvpfEnabled(false);
        if (!TextUtils.isEmpty("")) {
            builder.setOutboundProxyEnabled(true);
        }
        try {

            builder.saveNewAccount();
            accountCreated = true;
        } catch (Exception e) {
            Log.e("tishi", ">>>>" + e.getMessage());
        }
    }

    /**
     * Changes which activity a tap on the service notification opens, and re-posts that
     * notification with the new intent at once.
     */
    public void setActivityToLaunchOnIncomingReceived(Class<? extends Activity> activity) {
        incomingReceivedActivity = activity;
        resetIntentLaunchedOnNotificationClick();
    }

    static boolean getCallNotifRedirected(UbiMainService linphoneService) {
        return linphoneService.mCallNotifRedirected;
    }


    static void setCallNotifRedirected(UbiMainService linphoneService, boolean value) {
        linphoneService.mCallNotifRedirected = value;
    }

    /**
     * Uses request code 0 with FLAG_UPDATE_CURRENT, so the system updates the existing
     * PendingIntent in place instead of creating a second one.
     */
    private void resetIntentLaunchedOnNotificationClick() {

        mNotifContentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, incomingReceivedActivity),
                PendingIntent.FLAG_UPDATE_CURRENT);

        if (mNotif != null) {
            mNotif.contentIntent = mNotifContentIntent;
        }
        notifyWrapper(NOTIF_ID, mNotif);
    }

    /**
     * Posts a chat notification that opens FirstPage on the sender's chat. The title is the
     * display name, or the SIP URI when that is null. The contact photo is used if one can be
     * found and loaded; otherwise the unknown_small image is shown.
     */
    public void displayMessageNotification(String fromSipUri, String displayName, String textMessage) {
        Intent notifIntent = new Intent(this, FirstPage.class);
        notifIntent.putExtra("GoToChat", true);
        notifIntent.putExtra("ChatContactSipUri", fromSipUri);
        PendingIntent notifMsgPendingIntent = PendingIntent.getActivity(this, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = displayName == null ? fromSipUri : displayName;
        if (mMsgNotif == null)
            mMsgNotifCount = 1;
        else
            mMsgNotifCount++;

        Bitmap bm = null;
        Uri pictureUri = null;
        try {
            Contact contact = ContactsManager.getInstance().findContactWithAddress(getContentResolver(),
                    Factory.instance().createAddress(fromSipUri));
            if (contact != null) {
                pictureUri = contact.getPhotoUri();
            }
        } catch (Exception se) {
            System.out.println("Cannot parse from address " + se);
        }
        if (pictureUri != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), pictureUri);
            } catch (Exception e) {
                bm = BitmapFactory.decodeResource(getResources(),
                        MipmapIds.unknown_small);
            }
        } else {
            bm = BitmapFactory.decodeResource(getResources(),
                    MipmapIds.unknown_small);
        }
		mMsgNotif = Compatibility.createMessageNotification(getApplicationContext(), mMsgNotifCount, title, textMessage, bm, notifMsgPendingIntent);

        notifyWrapper(MESSAGE_NOTIF_ID, mMsgNotif);
    }

    /**
     * Starts a new socket session: a fresh account in DISABLED state with the login name and the
     * password as token, then a connect and login.
     */
    public void startLogin(String accountname, String password) {
        mAccount = new com.talletor.socket.Account();
        mAccount.setState(com.talletor.socket.Account.State.DISABLED);
        mAccount.setUserName(accountname);
        mAccount.setToken(password);

        this.reconnectAccount(mAccount, true);
    }

    /**
     * This should be used to set an android notification.
     */
    public void addCustomNotification(Intent onClick, int iconResourceId, String title, String text, boolean autoCancel) {
        PendingIntent pending = PendingIntent.getActivity(this, 0, onClick, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(getResources(), MipmapIds.ic_launcher);
        } catch (Exception e) {
        }
		mCustomNotif = Compatibility.createNotification(this, title, text, iconResourceId, 0, bm, pending, autoCancel, notifcationsPriority);

        // Adds sound, vibration and lights on top of whatever defaults createNotification set.
        mCustomNotif.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        notifyWrapper(CUSTOM_NOTIF_ID, mCustomNotif);
    }

    /** This should be used to set an android notification.
     */
    @Deprecated
    public void addNotification(Intent onClick, int iconResourceId, String title, String text) {
        addCustomNotification(onClick, iconResourceId, title, text, true);

    }

    /**
     * Prefers startForeground when the reflective lookup found it. Otherwise it flags the service
     * with setForeground when available and always posts the notification normally.
     */
    void startForegroundCompat(int id, Notification notification) {
        // If we have the new startForeground API, then use it.
        if (mStartForeground != null) {
            // The boxed id and the notification fill the reused argument array in
            // startForeground's parameter order.
            mStartForegroundArgs[0] = Integer.valueOf(id);
            mStartForegroundArgs[1] = notification;
            invokeMethod(mStartForeground, mStartForegroundArgs);
            return;
        }
        // Fall back on the old API.
        if (mSetForeground != null) {
            mSetForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(mSetForeground, mSetForegroundArgs);
        }
        notifyWrapper(id, notification);
    }

    /**
     * Parses "sip,account" pairs separated by "|". For example "a,b|c,d" stores b→a and d→c in
     * SIPTOACCOUNTS and a→b and c→d in ACCOUNTSTOSIP. Entries without a comma, or that do not
     * split into exactly two parts, are skipped. Input with no "|" and a single pair writes only
     * the SIPTOACCOUNTS mapping.
     */
    private void saveSipInfo(String result) {
        SharedPreferences sharedPreferences_sip_to = getSharedPreferences("SIPTOACCOUNTS", Context.MODE_PRIVATE);
        SharedPreferences sharedPreferences_accounts_to = getSharedPreferences("ACCOUNTSTOSIP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_sip_to = sharedPreferences_sip_to.edit();
        SharedPreferences.Editor editor_accounts_to = sharedPreferences_accounts_to.edit();

        if (result.contains("|")) {
            String[] temp_list = result.split("\\|");
            for (int i = 0; i < temp_list.length; i++) {
                if (temp_list[i].contains(",")) {
                    String[] temp_sip_account = temp_list[i].split(",");
                    if (temp_sip_account.length == 2) {
                        editor_sip_to.putString(temp_sip_account[1], temp_sip_account[0]);
                        editor_accounts_to.putString(temp_sip_account[0], temp_sip_account[1]);
                    }
                }
            }

        } else if (result.contains(",")) {
            String[] temp_sip_account = result.split(",");
            if (temp_sip_account.length == 2) {
                editor_sip_to.putString(temp_sip_account[1], temp_sip_account[0]);
            }

        }
        editor_sip_to.commit();
        editor_accounts_to.commit();
    }

    /**
     * Stores one SIP id and display name in the SIPACCOUNT preferences. A second call overwrites
     * both values.
     */
    private void saveSipInfo(String sip, String name) {

        SharedPreferences sp = getSharedPreferences("SIPACCOUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sip", sip);
        editor.putString("name", name);

        editor.commit();
    }

    /**
     * The domain must be "host:port"; without a colon the split has one element and reading index
     * 1 throws. The callback is stored before the login so that the registration listener can
     * report to it, and the credentials are then saved through the application.
     */
    public void loginSip(String userName, String pwd, String domain, OnLoginStatus loginStatus) {
        this.onLoginStatus = loginStatus;
        UbiLogIn(userName, pwd, getResources().getBoolean(BoolIds.setup_account_validation_mandatory), domain.split(":")[0], Integer.valueOf(domain.split(":")[1]));
        ((UbiApplication) getApplication()).saveSipCredentials(userName, pwd, domain);
    }

    /**
     * Logs in again with the SIP credentials stored in Login_Sip, but only when name, password and
     * domain are all present. The domain must be in "host:port" form, as in loginSip.
     */
    public void initSip() {
        SharedPreferences sharedPreferences = getSharedPreferences("Login_Sip", Context.MODE_PRIVATE);
        String sipName = sharedPreferences.getString("Login_Sip_Name", null);
        String sipPwd = sharedPreferences.getString("Login_Sip_Pwd", null);
        String sipDomain = sharedPreferences.getString("Login_Sip_Domain", null);
        if (sipName != null && sipPwd != null && sipDomain != null) {
            UbiLogIn(sipName, sipPwd, getResources().getBoolean(BoolIds.setup_account_validation_mandatory), sipDomain.split(":")[0], Integer.valueOf(sipDomain.split(":")[1]));
        }

    }

    /**
     * With the newer API, stopForeground(true) also removes the notification. Otherwise the
     * notification is cancelled by hand.
     */
    void stopForegroundCompat(int id) {
        // If we have the new stopForeground API, then use it.
        if (mStopForeground != null) {
            mStopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(mStopForeground, mStopForegroundArgs);
            return;
        }

        // Fall back on the old API.  Note to cancel BEFORE changing the
        // foreground state, since we could be killed at that point.
        mNM.cancel(id);
        if (mSetForeground != null) {
            mSetForegroundArgs[0] = Boolean.FALSE;
            invokeMethod(mSetForeground, mSetForegroundArgs);
        }
    }

    /**
     * Calls the looked-up method on this service. Reflection failures are printed, and execution
     * continues without foreground state.
     */
    void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            System.out.println(e + " Unable to invoke method");
        } catch (IllegalAccessException e) {
            System.out.println(e + " Unable to invoke method");
        }
    }




    /**
     * Rebuilds the persistent service notification with the given level and message. A "%s" in the
     * string resource is filled with the default proxy's identity address, or an empty string when
     * there is none.
     */
    public synchronized void sendNotification(int level, int messageId) {
        String message = getString(messageId);
        if (message.contains("%s") && UbiLinphoneManager.getLc() != null) {
            ProxyConfig lpc = UbiLinphoneManager.getLc().getDefaultProxyConfig();
            message = String.format(message, lpc != null ? lpc.getIdentityAddress().asString() : "");
        }
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(getResources(), MipmapIds.logo2);
        } catch (Exception e) {
        }
		mNotif = Compatibility.createNotification(this, mNotificationTitle, message,
				DrawableIds.status_level, level, bm, mNotifContentIntent, true, notifcationsPriority);

        notifyWrapper(NOTIF_ID, mNotif);
    }

    /**
     * Drops the notification once the service is torn down or when none was built, so nothing is
     * posted after destroy.
     */
    private synchronized void notifyWrapper(int id, Notification notification) {
        if (instance == null || notification == null) {
            System.out.println("Service not ready, discarding notification");
            return;
        }
        mNM.notify(id, notification);
    }

    /**
     * Shows a tappable bar the height of the status bar across the top of the screen while a call
     * runs in the background. The WindowManager is fetched once and kept in the static field.
     */
    public void onEventMainThread(VideoServiceBean videoServiceBean) {
        if (wm == null) {
            wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        }

        // Only one bar at a time, only during a call, and never while isOpenDoorWhenCall is set.
        if (!isAdded && isCallingNow && !isOpenDoorWhenCall) {
            floatView = LayoutInflater.from(this).inflate(LayoutRes.floating_window, null);
            Chronometer chronometer = (Chronometer) floatView.findViewById(ResourceIds.chronometer);
            chronometer.start();

            floatView.findViewById(ResourceIds.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // The screen to reopen is chosen from the home-key snapshot: an outgoing call
                    // goes to the in-call screen, an answered incoming call also goes there, and a
                    // call still ringing goes back to the incoming screen.
                    SaveInstanceBean saveInstanceBean = (SaveInstanceBean) PrefsUtil.getSerializable(UbiMainService.this.getApplicationContext(), "call_key");
                    if (saveInstanceBean.isOutGoingCall()) {
                        intent = new Intent(UbiMainService.this, UbiInCallActivity.class);
                    } else {
                        if (isAnswerImcommingCall) {
                            intent = new Intent(UbiMainService.this, UbiInCallActivity.class);
                        } else {
                            intent = new Intent(UbiMainService.this, UbiIncomingCallActivity.class);
                        }
                    }
                    intent.putExtra("float", "float");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UbiMainService.this.startActivity(intent);
                    // The bar is removed and isAdded cleared as the call screen opens, so a later
                    // home press can add it again.
                    wm.removeView(floatView);
                    isAdded = false;
                }
            });

            params = new WindowManager.LayoutParams();
            // 设置window type
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            // Not focusable and not touch-modal, so the bar takes only its own taps and the rest
            // of the screen keeps input.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // 设置浮动窗口长宽
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getStatusBarHeight();
            params.gravity = Gravity.TOP;
            wm.addView(floatView, params);
            isAdded = true;
        }
    }

    /**
     * Registers the single outside listener that is told about socket account status. A new call
     * replaces the previous listener.
     */
    public void setStatusChangedCallback(StatusListener socketStatusChangedListener) {
        mStatusChangedCallback = socketStatusChangedListener;
    }

    private StatusListener mStatusChangedCallback;

    /**
     * Forwards status changes to the outside callback only for ONLINE, OFFLINE and CONNECTING.
     * Other states, such as DISABLED, are not passed on.
     */
    private StatusListener mStatusListener = new StatusListener() {

        @Override
        public void onStatusChanged(com.talletor.socket.Account account) {
            if (account.getState() == com.talletor.socket.Account.State.ONLINE) {
                if (mStatusChangedCallback != null) {
                    mStatusChangedCallback.onStatusChanged(account);
                }
            } else if (account.getState() == com.talletor.socket.Account.State.OFFLINE) {

                if (mStatusChangedCallback != null) {
                    mStatusChangedCallback.onStatusChanged(account);
                }
            } else if (account.getState() == com.talletor.socket.Account.State.CONNECTING) {
                if (mStatusChangedCallback != null) {
                    mStatusChangedCallback.onStatusChanged(account);
                }
            }
        }
    };
    /**
     * Time of the last received socket frame in wall-clock milliseconds. Zero means nothing has
     * been received yet.
     */
    private long mLastRcvTime = 0;

    @SuppressLint("InvalidWakeLockTag")
    private void ubiPushServicerOnCreate() {
        Log.d("ubi", "LocationService onStartCommand()...onCreate");
        Log.d("ubi", "LocationService onCreate()...");
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Partial wake lock that keeps the CPU running while one onStartCommand pass runs. It is
        // taken and released within that pass.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "LocationService");
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ubiPushServiceOnStartCommand();

        // START_STICKY asks the system to recreate the service after it is killed. The intent,
        // which may then be null, is not read.
        return Service.START_STICKY;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onTaskRemoved(Intent intent) {
        // A boolean resource decides whether removing the app's task also stops the service. If it
        // does, the core is first marked unreachable so it stops network activity.
        if (getResources().getBoolean(BoolIds.kill_service_with_task_manager)) {
            System.out.println("Task removed, stop service");
            UbiLinphoneManager.getLc().setNetworkReachable(false);
            stopSelf();
        }
        super.onTaskRemoved(intent);
    }

    /**
     * One pass of the socket state machine, all in one wake-lock hold. Before any login succeeds
     * it logs in when there is no account or it is OFFLINE and a login name exists. After a login
     * it sends a heartbeat when ONLINE and reconnects when OFFLINE. Every branch schedules the
     * next ping three seconds ahead.
     */
    private void ubiPushServiceOnStartCommand() {
        Log.d("ubi", "UbiPushService onStartCommand()...onStartCommand");

        long now = System.currentTimeMillis();

        // 初次启动服务，mLastRcvTime 为 0

        if (mLastRcvTime != 0 && (now - mLastRcvTime) > 9000) {

            mAccount.setState(com.talletor.socket.Account.State.OFFLINE);

        }
        if (mWakeLock != null) {

            // acquire wake lock
            mWakeLock.acquire();
            if (!mLoginSuccessed) {

                if ((mAccount == null || mAccount.getState() == com.talletor.socket.Account.State.OFFLINE) && !TextUtils.isEmpty(UbiApplication.getInstance().getLoginName())) {
                    startLogin(UbiApplication.getInstance().getLoginName(), UbiApplication.getInstance().getLoginPassword());
                }
                this.scheduleWakeUpCall(3, 0);

            } else if (mAccount.getState() == com.talletor.socket.Account.State.ONLINE) {

                sendHeartbeat();

                this.scheduleWakeUpCall(3, 0);

            } else if (mAccount.getState() == com.talletor.socket.Account.State.OFFLINE) {

                this.reconnectAccount(mAccount, false);

                this.scheduleWakeUpCall(3, 0);

            } else if (mAccount.getState() == com.talletor.socket.Account.State.CONNECTING) {

                this.scheduleWakeUpCall(3, 0);

            } else {

                this.scheduleWakeUpCall(3, 0);

            }
            // Checking isHeld avoids releasing a lock that is not held, and any runtime error from
            // release is ignored.
            if (mWakeLock.isHeld()) {
                try {
                    mWakeLock.release();
                } catch (RuntimeException e) {
                }

            }
        }
    }

    private void ubiPushServicerOnDestroy() {
        Log.i("ubi", "定位服务退出...");
        // A final disconnect passes false, so the account is left DISABLED and not OFFLINE.
        if (mAccount != null) disconnect(mAccount, false);
    }

    /**
     * Queues one heartbeat frame with a single try when logged in. Otherwise it reports the
     * account's current state through mStatusListener.
     */
    private void sendHeartbeat() {

        if (mLoginSuccessed) {

            try {

                HeartbeatRequest heartbeatRequest = new HeartbeatRequest();

                SendData sendData = new SendData();

                sendData.isSuccessed = false;

                sendData.tryTimes = 1;

                sendData.data = heartbeatRequest.build();

                mSocketClient.enqueue(sendData);

            } catch (IOException e) {

                e.printStackTrace();

            }

        } else {

            if (mStatusListener != null) {

                mStatusListener.onStatusChanged(mAccount);

            }

        }

    }

    /**
     * Builds the login request from the account's user name and token plus the app device id and
     * platform "2". A fresh generateID value is used both as the frame's message id and as the
     * queued SendData's id.
     */
    private void LoginRequest() {

        LoginRequest loginRequest = new LoginRequest(1, mAccount.getUserName(),

                mAccount.getToken(), UbiApplication.getAppDeviceId(), "2");

        loginRequest.checksum = generateID();

        SendData sendData = new SendData();

        sendData.isSuccessed = false;

        sendData.messageId = loginRequest.checksum;

        sendData.protocolNo = loginRequest.type;

        try {
            // the login frame (type 4100) carries the request's fields
            protocol.LoginRequest frame = new protocol.LoginRequest(loginRequest.type, loginRequest.userName, loginRequest.token, loginRequest.deviceId, loginRequest.platform);
            frame.messageId = loginRequest.checksum;
            sendData.data = frame.toBytes();
            mSocketClient.enqueue(sendData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets an elapsed-realtime wakeup alarm that broadcasts "ping" to EventReceiver after the
     * given number of seconds; for example, 3 gives now + 3000 ms. With the same request code the
     * same PendingIntent is reused, so each call replaces the alarm that was pending.
     */
    protected void scheduleWakeUpCall(int timeInSeconds, int messageId) {

        long now = SystemClock.elapsedRealtime();

        long time = now + timeInSeconds * 1000;

        Context context = getApplicationContext();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, EventReceiver.class);

        intent.setAction("ping");

        PendingIntent pending = PendingIntent.getBroadcast(context, messageId, intent, 0);

        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pending);

    }

    /**
     * Static package accessors that take the service explicitly, so code outside this object can
     * read or change its login and first-open state and run its handlers.
     */
    static boolean getAccountCreated(UbiMainService service) {
        return service.accountCreated;
    }

    static boolean getFirstOpenActivity(UbiMainService service) {
        return service.isFirstOpenActivity;
    }

    static StatusListener getStatusChangedCallback(UbiMainService service) {
        return service.mStatusChangedCallback;
    }

    static void setFirstOpenActivity(UbiMainService service,boolean isFirstOpenActivity) {
        service.isFirstOpenActivity= isFirstOpenActivity;
    }

    static OnLoginStatus getOnLoginStatus(UbiMainService service){
        return service.onLoginStatus;
    }

    static void setOnLoginStatus(UbiMainService service,OnLoginStatus onLoginStatus){
        service.onLoginStatus = onLoginStatus;
    }

    static void enjoyFolk(UbiMainService service,AddFolkBean addFolkBean, int status)
    {
        service.isEnjoy(addFolkBean,status);
    }

    static void deletePassById(UbiMainService service,int passcardId)
    {
        service.deletePass(passcardId);
    }

    static void replyAccounts(UbiMainService service,String json){
        service.replyAccs(json);
    }

    static void addPassFromJson(UbiMainService service,String json) {
        service.addPass(json);
    }

    static void showAddFolkDialog(UbiMainService service,String json) {
        service.showAlertDialog(json);
    }

    static void showBackAccountAlert(UbiMainService service,String deviceId) {  service.showBackAccount(deviceId); }

    static void updateData(UbiMainService service) {
        service.isUpdateData();
    }


    /**
     * Stores a received pass and acknowledges it. An empty community name is filled from
     * params.remark. The row is created or updated, and the user is notified. For type 2, login
     * data is refreshed after 100 ms. The sender's FROM, TO, PV and SEQ are echoed back in a CMD
     * 111 success reply.
     */
    private void addPass(String json) {
        ReceivePassInfo info = JsonUtils2.fromJson(json, ReceivePassInfo.class);
        ReceivePassInfo.ReceiveParamsBean params = info.getParams();
        if (params.getXqname() == null || params.getXqname().equals(""))
        {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsonParams = jsonObject.getJSONObject("params");
                String xqname = jsonParams.getString("remark");
                params.setXqname(xqname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // createOrUpdate keys on the bean's id, so receiving the same pass again updates the
            // row instead of adding a duplicate. A failure is only printed, and the notification
            // and reply are still sent.
            DbHelper.getInstance().getAllDao(ReceivePassInfo.ReceiveParamsBean.class).createOrUpdate(params);
            System.out.println("添加成功！");
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("添加失败！");
        }

        simpleNotify(params);
        if (params.getType()==2) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    updateData(UbiMainService.this);
                }
            }, 100);
        }
        RxBus.getInstance().post(new VibratePrefs(false));

//      回复回传证消息

        JSONObject jsonObject = new JSONObject();

        try{

            jsonObject.put("FROM",info.getFROM());
            jsonObject.put("TO",info.getTO());
            jsonObject.put("PV",info.getPV());
            jsonObject.put("SEQ",info.getSEQ());
            jsonObject.put("CMD",111);
            jsonObject.put("result",0);
            jsonObject.put("resultNote","Success");
            jsonObject.put("errCode",0);

        } catch (Exception e){

        }

        Log.d("UbiMainService","收到通行证回复>>>"+jsonObject.toString());
        ChatSender.getInstance(getApplicationContext()).sendText(jsonObject.toString());

    }

    /**
     * Posts one of three notices on channel "1": type 2 says the user joined a community, named
     * "对方小区" when the name is missing; type 4 says the member was added and posts
     * ShakePrefs(false); any other type announces a pass that opens ActivityPasscard. All use id
     * 4, so a newer notice replaces the older one.
     */
    private void simpleNotify(ReceivePassInfo.ReceiveParamsBean bean){

        Intent resultIntent;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this, "1");
        if (bean.getType()==2)
        {
            String xqName = bean.getXqname();
            if (xqName==null){
                xqName = "对方小区";
            }else{
                if (xqName.equals("")) xqName="对方小区";
            }
            mNotifyBuilder.setTicker("您已成为"+xqName+"的成员");
            mNotifyBuilder.setContentTitle("添加成员通知");
            mNotifyBuilder.setContentText("您已成为"+xqName+"的成员");
            resultIntent = null;

        }
        else  if (bean.getType()==4)
        {
            mNotifyBuilder.setTicker("添加成员成功！");
            mNotifyBuilder.setContentTitle("添加成员通知");
            mNotifyBuilder.setContentText("添加成功");
            RxBus.getInstance().post(new ShakePrefs(false));
            resultIntent = null;
        }
        else
        {
            mNotifyBuilder.setTicker("您收到一个通行证");
            mNotifyBuilder.setContentTitle("收到通行证");
            mNotifyBuilder.setContentText("您收到一个通行证，请点击查阅");
            resultIntent = new Intent(getApplicationContext(), ActivityPasscard.class);
            // The pass screen is flagged as freshly entered when the pass notification is built,
            // before the user taps it.
            ActivityPasscard.firstEntry=true;
        }
        if (resultIntent!=null) {
            PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);
            mNotifyBuilder.setContentIntent(mPendingIntent);
        }
        mNotifyBuilder.setNumber(1);
        mNotifyBuilder.setAutoCancel(true);
        mNotifyBuilder.setSmallIcon(MipmapIds.logo2);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), MipmapIds.logo2);
        mNotifyBuilder.setLargeIcon(bitmap);
        mNotifyBuilder.setDefaults(Notification.DEFAULT_ALL);
        int notificationId = 4;
        notificationManager.notify(notificationId, mNotifyBuilder.build());
    }

    /**
     * Acknowledges a CMD 122 revocation by echoing the routing fields, with one item counted and
     * one deleted.
     */
    private void replyAccs(String json) {
        //      回复回传证消息
        BaseInfo info = JsonUtils2.fromJson(json, ReceivePassInfo.class);
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("FROM",info.getFROM());
            jsonObject.put("TO",info.getTO());
            jsonObject.put("PV",info.getPV());
            jsonObject.put("SEQ",info.getSEQ());
            jsonObject.put("CMD",122);
            jsonObject.put("result",0);
            jsonObject.put("resultNote","Success");
            jsonObject.put("errCode",0);
            jsonObject.put("sumcount",1);
            jsonObject.put("delcout",1);
        } catch (Exception e){
        }
        Log.d("UbiMainService","收到通行证回复>>>"+jsonObject.toString());
        ChatSender.getInstance(getApplicationContext()).sendText(jsonObject.toString());
    }

    /**
     * Shows a system-overlay warning only when deviceId equals the current session account.
     * Confirming sets the logging-out flag and exits the app through the running service.
     */
    private void showBackAccount(String deviceId) {
        if (!deviceId.equals(SessionHolder.getAccount())) return;
        OverlayDialog overlayDialog = new OverlayDialog(getApplicationContext(), "提示", "您的账号已在另一台设备登陆,如不是您的操作，请立即修改您的账号密码。");
        overlayDialog.getBuilder().setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                TalletorActivity.loggingOut=true;
                UbiApplication.getInstance().exitApp(UbiMainService.getRunningInstance(),true);

            }
        });
        overlayDialog.show();
    }

    /**
     * Asks the user whether to join the named community. The nickname is used, or the host id when
     * it is empty. Accept sends status 0 and refuse sends -1 through isEnjoy.
     */
    private void showAlertDialog(String json) {
        AddFolkBean addFolkBean = JsonUtils2.fromJson(json, AddFolkBean.class);
        String remarkName = addFolkBean.getParams().getNickname();
        if (null==remarkName || remarkName.equals(""))   remarkName = addFolkBean.getParams().getJyhidhost();

        OverlayDialog overlayDialog = new OverlayDialog(getApplicationContext(), "添加成员", remarkName+"请求将您添加为"+addFolkBean.getParams().getXqname()+"的成员");
        overlayDialog.getBuilder().setIcon(MipmapIds.logo2);
        overlayDialog.getBuilder().setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enjoyFolk(UbiMainService.this,addFolkBean,0);
                dialog.cancel();
            }
        });
        overlayDialog.getBuilder().setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enjoyFolk(UbiMainService.this,addFolkBean,-1);
                dialog.cancel();
            }
        });
        overlayDialog.show();
    }



    public void registerMessageReceiver() {

    }

    /**
     * Subscribes to IdHolder events on RxBus. Id 4 shows the account warning for the current
     * session account. The subscriber runs on an IO thread, so the dialog is posted to the main
     * looper. Errors are swallowed. The subscription is stored under IdHolder.class so unSubRx can
     * drop it on destroy.
     */
    public void initRx() {

        Consumer<IdHolder> onNext = new Consumer<IdHolder>() {
            @Override
            public void accept(IdHolder idHolder) {
                if (idHolder.getId() == 4) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showBackAccount(SessionHolder.getAccount());
                        }
                    });
                }
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {

            }
        };
        Disposable subscription = RxBus.getInstance().observe(IdHolder.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.io())
                .subscribe(onNext, onError);
        RxBus.getInstance().subscribe(IdHolder.class, subscription);
    }

    public void unSubRx() {
        RxBus.getInstance().unsubscribe(IdHolder.class);
    }

}
