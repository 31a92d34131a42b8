/*
 * Main screen after login: it hosts a two-tab fragment view and connects the SIP core, the
 * shake-to-open door feature, the voice service and app-wide event buses. onCreate builds the
 * views first, because loadLoginBean and restoreVoiceStatus write into them. It then loads the
 * login data, hooks a listener and codec settings into the Linphone core, subscribes to PageState
 * events, registers the accelerometer and binds BLEService. PageState indexes from RxBus decide
 * which notice dots, alarm dialogs, camera screens or payment prompts appear. Static fields such
 * as loginBean, houseList, the alarm flags and isResumed are shared with other screens, and
 * onResume and onPause keep them current.
 */
package com.talletor.fzjy.app.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.voice.VoiceConnector;
import app.voice.VoiceController;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.dialog.ConfirmDialog;
import app.dialog.TitledDialog;
import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import app.chat.ChatRecordUtils;
import app.event.AlertPrefsA;
import app.event.AlertPrefsB;
import app.event.IdHolder;
import app.event.MessageNotifier;
import app.event.NotifyPrefs;
import app.event.PageState;
import app.event.RxBus;
import app.event.ShakePrefs;
import app.event.Slot;
import app.event.VibratePrefs;
import app.event.ViewUtils;

import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.bledoor.BLEService;
import com.talletor.fzjy.app.bledoor.DoorControlService;
import com.talletor.fzjy.app.comunication.activity.ConversationActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.UpdateMainBean;
import com.talletor.fzjy.app.comunication.bean.UpdateVersionBean;
import com.talletor.fzjy.app.comunication.bean.UserErrorBean;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.db.model.ReceivePassInfo;
import com.talletor.fzjy.app.fragment.HomeFragment;
import com.talletor.fzjy.app.fragment.MineFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.push.EmasPushHelper;
import com.talletor.fzjy.app.voice.SaveHDLUnitBean;
import com.talletor.fzjy.app.voice.VoiceService;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.NetUtil;
import com.talletor.util.OverlayUtils;
import com.talletor.util.PermissionUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.util.UpdateUtils;
import com.videogo.ui.cameralist.EZCameraListActivity;

import de.greenrobot.event.EventBus;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

import mainthread.MainThreadSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import schedulers.WorkerSchedulers;

import message.ChatMessageParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.linphone.LinphoneUtils;
import org.linphone.UbiIncomingCallActivity;
import org.linphone.UbiLinphoneLauncherActivity;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.linphone.core.VideoActivationPolicy;
import org.linphone.mediastream.Log;
import org.xutils.ex.DbException;

/**
 * Besides being the main screen, the activity acts as a ValueCallback2 whose call method restarts
 * the BLE binding when it receives "clear".
 */
public class NewMainActivity extends BaseActivity implements ValueCallback2 {

    private final String TAG = "NewMainActivity";
    private final int HW_ALARM_CODE = 10;
    /**
     * Static so that code outside this instance can read it; the RxBus handler shows an alarm
     * dialog at once only while this is true, and otherwise handleAlarmsOnResume shows it on the
     * next resume.
     */
    public static boolean isResumed = false;
    private boolean hasRecordPermission = false;
    private SaveHDLUnitBean voiceCheckBean;
    /**
     * A Failed registration produces a toast only while this is true, and the flag is reset to
     * false the first time that happens, so a failure is reported once.
     */
    private boolean registering;
    /**
     * Set when the "mine" tab is opened; after that, a tap on the guide image hides it instead of
     * moving to the next guide page.
     */
    private boolean myTabSelected;
    private boolean voiceServiceBound;
    private boolean bleBound;
    /**
     * Debounce flag for shake handling; it is set on the first strong reading and cleared by a
     * delayed runnable, so one physical shake triggers the door logic only once.
     */
    private boolean shakeDetected;
    private RelativeLayout permissionLayout;
    private RelativeLayout fragmentContainer;
    private RelativeLayout homeTab;
    private RelativeLayout myTab;
    private ImageView homeIcon;
    private ImageView myIcon;
    private View homeLine;
    private View myLine;
    private ImageView guideIcon;
    private ImageView permissionIcon;
    /**
     * Counts taps on the owner guide image; values 1 and 2 swap the image, and 3 hides it.
     */
    private int guideStep;
    private Button hidePermissionButton;
    /**
     * Index 0 is the home fragment and index 1 is the mine fragment, matching the indexes used by
     * the tab click handlers.
     */
    private Fragment[] fragments;
    private HomeFragment homeFragment;
    private MineFragment myFragment;
    private ImageButton sendButton;
    private TextView sendTextView;
    /**
     * Raw static list refilled by loadLoginBean with only the login params whose type is 2, in the
     * same order as houseNames.
     */
    public static List houseList = new ArrayList();

    /**
     * Labels built as the community name, a space and the house name, one for each entry added to
     * houseList.
     */
    public static String[] houseNames;
    private boolean isReady = false;
    private MainThreadHandler mainHandler;
    private OrientationEventListener orientationListener;
    private SensorManager sensorManager;
    public static LoginBean loginBean;
    private CoreListenerStub coreListener;
    /**
     * Nothing in this class changes it, so onResume restarts the voice controller only after other
     * code sets it to false.
     */
    public static boolean isFirstStart = true;
    public static boolean isJzyUser = false;

    /**
     * These static alarm flags are shared between screens; showAlarmDialg reads them to pick which
     * dialog to show and clears each one once its dialog is shown or dismissed.
     */
    public static boolean isAlarmShowing;
    public static boolean isSecurityAlarm;
    public static boolean isDoorAlarm;
    public static boolean isHwAlarm;
    /**
     * Set near the end of onCreate and cleared in onDestroy, so it refers to this activity only
     * while it is alive.
     */
    private static NewMainActivity instance;
    public static boolean isActive;
    private UpdateVersionBean updateVersionBean = null;

    public NewMainActivity() {
    }

    /**
     * Refreshes the user data when logged in automatically with a network. It then registers the
     * shake listener and binds BLEService, but only when the device reports Bluetooth LE support.
     */
    private void initBleAndSensor() {
        // The callback only prints a line; the fetch is made to refresh user data on the server
        // side, and its result is not used here.
        if (UbiLinphoneLauncherActivity.isAutoLogin && NetUtil.isNetworkAvailable()) {
            UbiHttpPosts.getInstance().fetchLoginInfo(loginBean.getUsername(), new ResultCallback() {
                @Override
                public void onCall(int resultCode, Object extra) {
                    System.out.print("进入主界面获取用户数据");
                }
            });
        }

        //判断设备是否支持 蓝牙4.0
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Returning here skips both the accelerometer registration and the BLE binding, so
            // shaking has no effect on devices without Bluetooth LE.
            Toast.makeText(this, "设备不支持摇一摇功能！", Toast.LENGTH_SHORT).show();
            return;
        }

        //注册监听传感器
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            // SENSOR_DELAY_NORMAL is enough for shake detection; the same listener object is
            // unregistered in onDestroy.
            sensorManager.registerListener(shakeListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        //绑定开门服务
        Intent bleIntent = new Intent(this, BLEService.class);
        // BIND_AUTO_CREATE starts the service if needed; bleBound turns true only once
        // onServiceConnected runs.
        bindService(bleIntent, bleServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Creates the main-thread handler and loads the login data. If the Linphone manager does not
     * exist yet, it relaunches the startup activity with the same intent.
     */
    private void initCoreServices() {
        mainHandler = new MainThreadHandler(Looper.getMainLooper());
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        //用户信息
        loadLoginBean();

        if (!UbiLinphoneManager.isInstanciated()) {
            // finish() only schedules the close; the rest of onCreate still runs after this call.
            startActivity(getIntent().setClass(this, UbiLinphoneLauncherActivity.class));
            finish();
        }
    }

    private void setupUnused() {

    }

    /**
     * Message handler bound to the main looper; onDestroy clears its pending messages.
     */
    class MainThreadHandler extends Handler {
        public static final int MSG_SIP_REGISTER = 0x01;

        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i("=====================", "MainThdHandler");
            switch (msg.what) {
                case MSG_SIP_REGISTER:
                    break;
                // Binds DoorControlService through bleServiceConnection, so bleBound reflects
                // whichever of the two door services connected last.
                case 10:
                    bindService(new Intent(NewMainActivity.this, DoorControlService.class), bleServiceConnection, Context.BIND_AUTO_CREATE);
                    Log.i("NewMainActivity", "检测到摇晃，执行操作！");
                    break;
                default:
                    break;
            }
            // The base Handler.handleMessage does nothing, so calling it after the switch has no
            // extra effect.
            super.handleMessage(msg);
        }

    }

    /**
     * Creates both tab fragments once and shows the home fragment first.
     */
    private void initFragments() {
        homeFragment = new HomeFragment();
        myFragment = new MineFragment();
        fragments = new Fragment[]{homeFragment, myFragment};
        // A fresh empty Fragment is passed as the current content because nothing has been shown
        // yet.
        switchContent(new Fragment(), fragments[0],
                ResourceIds.fragment_container);
    }

    /**
     * Tracks only whether a door service is bound; onDestroy and call() check bleBound before
     * unbinding, since unbinding a connection that is not bound throws IllegalArgumentException.
     */
    private final ServiceConnection bleServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("==========>>>>>>>>","ubilinphone onServiceConnected to dcs");
            bleBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("==========>>>>>>>>","ubilinphone onServiceDisconnected to dcs");
            bleBound = false;
        }
    };

    /**
     * Handles the two tabs, the guide image and the two buttons of the permission banner, told
     * apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.rl_home) {
                homeIcon.setImageResource(MipmapIds.app_home_on);
                myIcon.setImageResource(MipmapIds.app_my_off);
                homeLine.setVisibility(View.VISIBLE);
                myLine.setVisibility(View.GONE);
                switchContent(mContent, fragments[0], ResourceIds.fragment_container);
            } else if (id == ResourceIds.rl_my) {
                homeIcon.setImageResource(MipmapIds.app_home_off);
                myIcon.setImageResource(MipmapIds.app_my_on);
                homeLine.setVisibility(View.GONE);
                myLine.setVisibility(View.VISIBLE);
                switchContent(mContent, fragments[1], ResourceIds.fragment_container);
                myTabSelected = true;
                // For owners only, the mine-tab guide appears once: the SP_FIRST_WDWY flag is set
                // to false before the image is shown, so later visits skip it.
                if (loginBean.getOwner() == 1) {
                    if (guideIcon != null) {
                        if ((Boolean) PrefsUtil.getPrefFrom(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_WDWY", true)) {
                            PrefsUtil.putPrefTo(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_WDWY", false);
                            guideIcon.setVisibility(View.VISIBLE);
                            guideIcon.setImageResource(MipmapIds.guaid_wdwy);
                        }
                    }
                }

            } else if (id == ResourceIds.iv_guaid) {
                // Non-owners never step through the guide, so any tap on it just hides it.
                if (loginBean.getOwner() != 1) {
                    guideIcon.setVisibility(View.GONE);
                    return;
                }
                if (myTabSelected)
                    guideIcon.setVisibility(View.GONE);
                else {
                    // Example: the first tap makes guideStep 1 and shows guide page 2, the second
                    // makes it 2 and shows page 3, the third makes it 3 and hides the image.
                    guideStep = guideStep + 1;
                    if (guideStep == 1) {
                        guideIcon.setImageResource(MipmapIds.guaid_owner_mainactivity2);
                    } else if (guideStep == 2) {
                        guideIcon.setImageResource(MipmapIds.guaid_owner_mainactivity3);
                    } else if (guideStep == 3) {
                        guideIcon.setVisibility(View.GONE);
                    }
                }
            } else if (id == ResourceIds.iv_permissionsetting) {
                // Opens the system permission settings and stores one more than
                // permissionDialogCount under SP_DIALOG, the same value the hide button stores.
                PermissionUtils.openPermissionSettings(NewMainActivity.this);
                PrefsUtil.putPrefTo(getApplicationContext(), "SP_FIRST_IN", "SP_DIALOG", permissionDialogCount + 1);
                permissionLayout.setVisibility(View.GONE);

            } else if (id == ResourceIds.hide_permission) {
                permissionLayout.setVisibility(View.GONE);
                PrefsUtil.putPrefTo(getApplicationContext(), "SP_FIRST_IN", "SP_DIALOG", permissionDialogCount + 1);
            }
        }
    };
    /**
     * Takes the text between index 4 and the first "@". For example, "sip:1001@host" gives "1001".
     * It also writes the result to AppConstants.tag as a side effect. A string without "@", or
     * with "@" before index 4, makes substring throw StringIndexOutOfBoundsException.
     */
    public static String extractSipNumber(String accssipid){
        String sipNumber = accssipid.substring(4, accssipid.indexOf("@"));
        AppConstants.tag = sipNumber;
        return sipNumber;
    }
    /**
     * Starts at 0, and this class never reassigns it.
     */
    int permissionDialogCount = 0;

    private void updateAllNoticePoints(){
        updateNoticePoints(null);
    }
    /**
     * A null state refreshes both dots from the fragments. Index 1 or 2 updates only that dot from
     * the event's own visibility. Any other index applies the event's visibility to both dots.
     */
    private void updateNoticePoints(final PageState pageState){
        if (pageState != null) {
            if (pageState.getIndex() == 1) {
                bindNoticePoint(pageState, findViewById(ResourceIds.main_notice_piont1), 1);
            } else if (pageState.getIndex() == 2) {
                bindNoticePoint(pageState, findViewById(ResourceIds.main_notice_piont2), 2);
            } else {
                bindNoticePoint(pageState, findViewById(ResourceIds.main_notice_piont1), 1);
                bindNoticePoint(pageState, findViewById(ResourceIds.main_notice_piont2), 2);
            }
        } else {
            bindNoticePoint(pageState, findViewById(ResourceIds.main_notice_piont1), 1);
            bindNoticePoint(pageState, findViewById(ResourceIds.main_notice_piont2), 2);
        }
    }
    /**
     * Computes the dot's visibility on a new worker thread, so fragment queries stay off the main
     * thread, then applies the result on the main thread through the consumer.
     */
    private void bindNoticePoint(final PageState pageState, final View view, final int index){
        Consumer<Boolean> c = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isVisible) {
                ViewUtils.setVisible(view, isVisible);
            }
        };
        // The visibility is computed off the main thread and applied on it
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Throwable {
                // Indexes other than 1 and 2 emit nothing, so the view is left unchanged.
                if (index == 1) {
                    emitter.onNext(canShowNoticePoint1(pageState));
                } else if (index == 2) {
                    emitter.onNext(canShowNoticePoint2(pageState));
                }
            }
        }).subscribeOn(WorkerSchedulers.newThread())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(c);
    }

    /**
     * A non-null state decides directly. A null state asks the home fragment, which must already
     * exist; initFragments runs before updateAllNoticePoints for this reason.
     */
    private boolean canShowNoticePoint1(PageState pageState) {
        if (pageState != null) {
            return pageState.isVisible();
        } else {
            if (homeFragment.checkNotices(null)) {
                return true;
            }
            return false;
        }
    }
    /**
     * Same rule as canShowNoticePoint1, but the mine fragment is queried for the second dot.
     */
    private boolean canShowNoticePoint2(PageState pageState) {
        if (pageState != null) {
            return pageState.isVisible();
        } else {
            if (myFragment.queryNotePoint(null)) {
                return true;
            }
            return false;
        }
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed even though it goes through the context field
     * instead of the activity.
     */
    private void openCameraList(){
        Intent intent = new Intent(this, EZCameraListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Checks the account on the server. On result 0 it opens the camera list either with the SDK's
     * current access token or after fetching a new one with the token returned by the check. Any
     * non-zero result does nothing.
     */
    private void loadCameraAccessToken(){
        UbiHttpPosts.getInstance().checkAccountLogin(loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object extra) {
                if (resultCode == 0) {
                    IntelligenceDevActivity.ezAccessToken = (String) extra;
                    String accessToken = UbiApplication.getOblatixSdk().getEZAccessToken().getAccessToken();
                    // The existing token is reused only when it is non-null, non-empty and not one
                    // of the two listed code strings; any other value leads to a new fetch.
                    if (accessToken != null && !accessToken.equals("") && !accessToken.equals("110002") && !accessToken.equals("110003")) {
                        openCameraList();
                    } else {
                        // The camera list opens only if the token fetch returns 0; on failure the
                        // user sees nothing.
                        UbiHttpPosts.getInstance().fetchEzAccessToken(IntelligenceDevActivity.ezAccessToken, new ResultCallback() {
                            @Override
                            public void onCall(int resultCode, Object extra) {
                                if (resultCode == 0) {
                                    UbiApplication.getOblatixSdk().setAccessToken((String) extra);
                                    openCameraList();
                                }
                            }
                        });

                    }
                }
            }
        });

    }
    /**
     * Builds the core listener, then on an existing core restricts codecs, sets the video policy
     * and shortens the registration expiry. If the native core cannot be reached, only the
     * listener is created.
     */
    private void initLinphoneListener() {
        coreListener = new CoreListenerStub() {
            @Override
            public void onRegistrationStateChanged(Core lc, ProxyConfig proxy, RegistrationState state, String smessage) {
                // The registering guard means only the first failure after it was set shows a
                // toast; unauthorized and I/O errors each have their own message, and other
                // reasons stay silent.
                if (state.equals(RegistrationState.Failed) && registering) {
                    registering = false;
                    if (proxy.getError() == Reason.Unauthorized) {
                        displayCustomToast(getString(StringIds.error_unauthorized), Toast.LENGTH_LONG);
                    }
                    if (proxy.getError() == Reason.IOError) {
                        displayCustomToast(getString(StringIds.error_io_error), Toast.LENGTH_LONG);
                    }
                }
            }


            @Override
            public void onMessageReceived(Core lc, ChatRoom cr, ChatMessage message) {
                // Only texts containing "#$" are treated as chat payloads; every other message is
                // ignored by this listener.
                if (message.getText().contains("#$")) {
                    MessageNotifier.notifyType2(true);
                    ChatMessageParser parser = new ChatMessageParser(message.getText());
                    Log.i("============>>>>", "聊天消息");
                    String accessSipNumber = parser.getSenderSipId();
                    // Messages from the friend whose chat screen is open are neither stored nor
                    // flagged here; equals returns false when currentFriendSipId is null, so in
                    // that case the message is always stored.
                    if (accessSipNumber.equals(ConversationActivity.currentFriendSipId) && ConversationActivity.currentFriendSipId != null) {
                        Log.i("============>>>>", "已经进入和该好友的聊天界面，或者是其他消息");
                    } else {
                        saveImMessage(parser);
                        String text = parser.getContent();
                        DateFormat fmt = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                        MsgHistory nowMsg = new MsgHistory();
                        if (parser.getContent() != null && parser.getContent().contains("http") && parser.getContent().contains("ubi_media_pics")) {
                            nowMsg.setItemType(0);
                        } else if (parser.getContent() != null && parser.getContent().contains("http") && parser.getContent().contains("ubi_media_videos")) {
                            nowMsg.setItemType(10);
                        } else if (parser.getContent() != null && parser.getContent().contains("http") && parser.getContent().contains("ubi_media_audios")) {
                            nowMsg.setItemType(12);
                        } else {
                            nowMsg.setItemType(6);
                        }
                        nowMsg.setChatDate(fmt.format(new Date(System.currentTimeMillis())));
                        nowMsg.setMySipId(((UbiApplication) getApplication()).getSipKey());
                        nowMsg.setTimestamp(System.currentTimeMillis());
                        nowMsg.setFriendSipId(accessSipNumber);
                        nowMsg.setItemType(parser.getItemType());
                        nowMsg.setContent(text);
                        nowMsg.setIsOut(0);

                        // The received text is also passed to ChatRecordUtils with the sender, for
                        // its pass-certificate record.
                        ChatRecordUtils.recordPassCertificateReceived(NewMainActivity.this, accessSipNumber, text);


                        // Static flag read by HistoryActivity to learn that a new message arrived
                        // while it was not in front.
                        HistoryActivity.hasNewMessage = true;


                    }
                }
            }
        };
        Core lc = null;
        try {
            // UnsatisfiedLinkError is caught so a native library that cannot be loaded leaves lc
            // null instead of crashing the activity.
            lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        if (lc != null) {
            lc.addListener(coreListener);
        }
        if (lc != null) {
            // 编码器的选择
            if (lc.getVideoPayloadTypes() != null) {
                // VP8 is enabled and every other video codec disabled; each call is wrapped
                // separately so one failing codec does not stop the loop.
                for (PayloadType pt : lc.getVideoPayloadTypes()) {
                    if (pt.getMimeType().equals("VP8")) {
                        try {
                            pt.enable(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            pt.enable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (lc.getAudioPayloadTypes() != null) {
                // Only SILK and PCMU stay enabled for audio, so calls negotiate one of those two.
                for (PayloadType pt : lc.getAudioPayloadTypes()) {
                    if (pt.getMimeType().equals("SILK") || pt.getMimeType().equals("PCMU")) {
                        pt.enable(true);
                    } else {
                        pt.enable(false);
                    }
                }
            }


        }
        // Video is never started automatically but incoming video is accepted; any
        // RuntimeException from these calls is caught and printed so onCreate carries on.
        try {
            VideoActivationPolicy pol = lc.getVideoActivationPolicy();
            pol.setAutomaticallyInitiate(false);
            pol.setAutomaticallyAccept(true);
            lc.setVideoActivationPolicy(pol);
            ProxyConfig proxyConfig = lc.getDefaultProxyConfig();
            if (proxyConfig != null) {
                // Proxy settings are changed between edit() and done(); the expiry of 10 is the
                // SIP Expires value in seconds, so registration is renewed often.
                proxyConfig.edit();
                proxyConfig.setExpires(10);
                proxyConfig.done();
            }
        } catch (RuntimeException rt) {

            rt.printStackTrace();
        }
    }
    /**
     * On connect, it passes the context, the two voice controls and the saved voice state to the
     * service through its binder; voiceServiceBound guards the unbind in onDestroy.
     */
    ServiceConnection voiceServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            voiceServiceBound = true;
            VoiceService.VoiceBinder binder = (VoiceService.VoiceBinder) service;
            binder.setInitData(context, sendTextView, sendButton, voiceCheckBean);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            voiceServiceBound = false;
        }
    };
    /**
     * Asks for the microphone with request code 1, the code onRequestPermissionsResult handles; if
     * the permission is already granted, it only sets the flag.
     */
    private void requestRecordPermission() {
        try {
            int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                hasRecordPermission = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores an incoming chat message as unread-style history (isOut 0, status 1), then broadcasts
     * "get_im_msg" so open screens can reload.
     */
    private void saveImMessage(ChatMessageParser parser) {
        String accessSipNumber = parser.getSenderSipId();
        ImHistoryMsg imMsg = new ImHistoryMsg();
        // The content must contain both "http" and a media folder marker: pictures give type 0,
        // videos 10, audios 12, and anything else, including null content, gives 6.
        if (parser.getContent() != null && parser.getContent().contains("http") && parser.getContent().contains("ubi_media_pics")) {
            imMsg.setItemType(0);
        } else if (parser.getContent() != null && parser.getContent().contains("http") && parser.getContent().contains("ubi_media_videos")) {
            imMsg.setItemType(10);
        } else if (parser.getContent() != null && parser.getContent().contains("http") && parser.getContent().contains("ubi_media_audios")) {
            imMsg.setItemType(12);
        } else {
            imMsg.setItemType(6);
        }
        imMsg.setContent(parser.getContent());
        imMsg.setFriendSipId(accessSipNumber);
        imMsg.setMySipId(loginBean.getUsername());
        imMsg.setTimestamp(System.currentTimeMillis());
        imMsg.setIsOut(0);
        imMsg.setStatus(1);
        try {
            // The broadcast is sent only after a successful save; a DbException skips it and is
            // only printed.
            UbiApplication.getDb().saveOrUpdate(imMsg);
            Intent broad = new Intent();
            broad.setAction("get_im_msg");
            sendBroadcast(broad);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any stored received pass has an end time at or after now. A failed
     * query, an empty table or end times that cannot be parsed all give false.
     */
    private boolean hasValidPass() {

        boolean hasAvailable = false;
        List<ReceivePassInfo.ReceiveParamsBean> recPass = null;
        try {
            recPass = DbHelper.getInstance().getDao(ReceivePassInfo.ReceiveParamsBean.class).queryForAll();
        } catch (java.sql.SQLException e) {

            e.printStackTrace();
        }
        if (recPass != null && recPass.size() > 0) {
            for (ReceivePassInfo.ReceiveParamsBean pass : recPass) {
                // The end time text is converted to a millisecond string; null or empty results
                // skip that pass instead of failing Long.valueOf.
                String endtime = DateTimeUtils.parseToMillisWithLocale(pass.getEndtime(), "yyyy-MM-dd HH:mm:ss");
                if (endtime == null || endtime.equals("")) {
                    continue;
                }
                // Example: an end of "5000" with the clock at 4000 returns true, while an end of
                // "3000" moves on to the next pass.
                if (Long.valueOf(endtime) >= System.currentTimeMillis()) {
                    return true;
                }
            }
        }

        return hasAvailable;
    }



    /**
     * Consumes the one-shot flag from the incoming-call screen and sends the user to the launcher
     * home screen, moving this app to the background.
     */
    private void goBackHomeIfNeeded() {
        if (UbiIncomingCallActivity.isGoBackHome) {
            UbiIncomingCallActivity.isGoBackHome = false;
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mHomeIntent);
        }
    }

    /**
     * Skips binding when VoiceService reports it is already ready, so the connection callback runs
     * only for a fresh bind.
     */
    private void bindVoiceService() {
        if (!VoiceService.serviceReady) {
            bindService(new Intent(this, VoiceService.class), voiceServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * API 18 is the first level with Bluetooth LE support; below it the user only gets a toast,
     * and startup continues.
     */
    private void checkBleSdkVersion() {
        if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Toast.makeText(this, "您的手机不支持蓝牙摇一摇开门", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a new thread so the one-second sleep does not block the main thread.
     */
    private void scheduleVersionParams() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                buildVersionParams();

            }
        }).start();
    }

    /**
     * Created during field initialisation on the thread that builds the activity, so the shake
     * reset runnables run on that thread's looper.
     */
    public Handler handler = new Handler();
    /**
     * Turns accelerometer readings into door-opening attempts, but only when the user holds a pass
     * that has not yet ended.
     */
    private SensorEventListener shakeListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // A strong acceleration on any axis counts as a shake; repeated shakes within a second are ignored
            if (Math.abs(x) > 14 || Math.abs(y) > 14 || Math.abs(z) > 14) {
                // Every strong reading schedules a reset one second later. Example: readings at 0
                // ms and 300 ms post resets for 1000 ms and 1300 ms. The first reading triggers
                // the door logic, the second is ignored, and the flag clears at 1000 ms.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        shakeDetected = false;
                    }
                }, 1000);

                if (!shakeDetected) {
                    shakeDetected = true;
                    // The database check runs on the sensor callback thread for each accepted
                    // shake.
                    if (hasValidPass()) {
                        // If the BLE service is running and bound, it scans at once; otherwise
                        // this shake only binds it, and a later shake starts the scan.
                        if (BLEService.isRunning() && bleBound) {
                            BLEService.instance.startScan();
                        } else {
                            bindService(new Intent(NewMainActivity.this, BLEService.class), bleServiceConnection, Context.BIND_AUTO_CREATE);
                        }
                    }
                }

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * The data is cast to String, so any other type throws ClassCastException. "clear" unbinds and
     * rebinds BLEService and toasts, but only while a door service is bound.
     */
    @Override
    public void call(Object data) {
        String flag = (String) data;
        if (flag != null && flag.equals("clear")) {
            if (bleServiceConnection != null && bleBound) {
                unbindService(bleServiceConnection);
                bindService(new Intent(NewMainActivity.this, BLEService.class), bleServiceConnection, Context.BIND_AUTO_CREATE);
                AppUtils.showToast(this, "清除成功！开始摇一摇吧~");
            }
        }
    }

    /**
     * Builds a centered toast from the custom toast layout, with the message placed in its text
     * view.
     */
    public void displayCustomToast(String message, int duration) {
        View layout = getLayoutInflater().inflate(LayoutRes.toast, (ViewGroup) findViewById(ResourceIds.toastRoot));
        ((TextView) layout.findViewById(ResourceIds.toastMessage)).setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * When the overlay permission is missing, it shows a dialog that cannot be cancelled; result 0
     * opens the system request. Any exception falls back to a toast asking the user to set it by
     * hand.
     */
    private void checkOverlayPermission(){
        try {
            if (!OverlayUtils.hasPermission(this)) {

                ConfirmDialog dialog = new ConfirmDialog(this, MipmapIds.open_suspension_win_permission, new ResultCallback() {
                    @Override
                    public void onCall(int resultCode, Object extra) {
                        if (resultCode == 0) {
                           OverlayUtils.requestPermission(NewMainActivity.this);
                        }
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
            AppUtils.showToast(this, "无法跳转到悬浮窗设置，请手动设置");
        }
    }
    /**
     * Reacts only to "update_voice_status" with status "open" or "close"; other or missing
     * statuses leave the voice controls as they are.
     */
    private BroadcastReceiver voiceStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("update_voice_status")) {
                String status = intent.getStringExtra("status");
                if (status != null) {
                    switch (status) {
                        case "open":
                            sendTextView.setVisibility(View.VISIBLE);
                            sendButton.setVisibility(View.VISIBLE);
                            break;
                        case "close":
                            sendTextView.setVisibility(View.GONE);
                            sendButton.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        }
    };

    /**
     * Must stay paired with the unregisterReceiver in onDestroy; registering twice without
     * unregistering would leak the receiver.
     */
    public void registerVoiceReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_voice_status");
        registerReceiver(voiceStatusReceiver, intentFilter);
    }

    /**
     * Subscribes to PageState events. By index: 1 notice dots, 5 security alarm, 6 camera list, 8
     * door alarm, 10 the alarm with HW_ALARM_CODE, 20 voice service, 1003 payment prompt, 1004
     * low-balance prompt. Other indexes are ignored.
     */
    public void initRx() {
        Disposable ld = RxBus.getInstance().observe(PageState.class)
                .subscribeOn(WorkerSchedulers.newThread())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new Consumer<PageState>() {
                    @Override
                    public void accept(final PageState pageState) {
                        if (pageState.getIndex() == 1) {
                            Log.i("============================", "MainActivity_Point");
                            updateNoticePoints(pageState);
                        } else if (pageState.getIndex() == 5) {
                            // The notification is posted even when the screen is not in front; the
                            // dialog is attempted only while resumed, and showAlarmDialg still
                            // requires the matching static flag to be set.
                            MessageNotifier.notifyWithType(true, 4);
                            if (isResumed) {
                                showAlarmDialg(5, "安防监控报警");
                            }
                        } else if (pageState.getIndex() == 6) {
                            loadCameraAccessToken();
                        } else if (pageState.getIndex() == 8) {
                            MessageNotifier.notifyWithType(true, 5);
                            if (isResumed) {
                                showAlarmDialg(8, "门口机监控报警");
                            }
                        } else if (pageState.getIndex() == 10) {
                            if (isResumed) {
                                showAlarmDialg(HW_ALARM_CODE, "安防监控报警");
                            }
                        } else if (pageState.getIndex() == 20) {
                            bindVoiceService();
                        } else if (pageState.getIndex() == Integer.parseInt("1003")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TitledDialog dialog = new TitledDialog(NewMainActivity.this, new ResultCallback() {
                                        @Override
                                        public void onCall(int resultCode, Object extra) {
                                            // Only result code 3 opens the payment screen; every
                                            // other result just closes the dialog.
                                            if (resultCode == 3) {
                                                Intent intent = new Intent(NewMainActivity.this, TenementPaymentActivity.class);
                                                NewMainActivity.this.startActivity(intent);
                                            }
                                        }
                                    });

                                    dialog.setTitleText("物业缴费");
                                    dialog.setContentText(pageState.getTitle());
                                    dialog.setAcceptText("跳转");
                                    dialog.setCancelText("取消");
                                    dialog.show();
                                }
                            });
                        } else if (pageState.getIndex() == Integer.parseInt("1004")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TitledDialog dialog = new TitledDialog(NewMainActivity.this, new ResultCallback() {
                                        @Override
                                        public void onCall(int resultCode, Object extra) {
                                            if (resultCode == 3) {
                                                Intent intent = new Intent(NewMainActivity.this, TopUpActivity.class);
                                                NewMainActivity.this.startActivity(intent);
                                            }
                                        }
                                    });

                                    dialog.setTitleText("余额不足");
                                    dialog.setContentText(pageState.getTitle());
                                    dialog.setAcceptText("跳转");
                                    dialog.setCancelText("取消");
                                    dialog.show();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        // Registers the disposable under PageState so unSubRx can dispose it in onDestroy.
        RxBus.getInstance().subscribe(PageState.class, ld);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        isActive = true;
        setContentView(LayoutRes.activity_main_new);
        if (!EmasPushHelper.isPushOn){
            EmasPushHelper.getInstance().initPush(getApplicationContext());
        }
        // Registers for the onEventMainThread methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        PrefsUtil.putPrefTo(getApplicationContext(), "Login", "SP_BackLogin", false);
        checkBleSdkVersion();
        initView();
        initFragments();
        initCoreServices();
        initLinphoneListener();
        initRx();
        // Called with a null state, so both dots are recomputed from the fragments.
        updateAllNoticePoints();
        scheduleVersionParams();
        instance = this;
        initBleAndSensor();
        setupUnused();
        restoreVoiceStatus();
        registerVoiceReceiver();
        checkOverlayPermission();
        // Starts the core only if the manager exists; otherwise initCoreServices has already sent
        // the user to the startup activity.
        if (UbiLinphoneManager.isInstanciated()) {
            UbiLinphoneManager.getLc().start();
        }
    }

    /**
     * Looks up the tab, guide, permission banner and voice views and attaches the shared click
     * listener.
     */
    private void initView() {
        fragmentContainer = (RelativeLayout) findViewById(ResourceIds.fragment_container);
        homeTab = (RelativeLayout) findViewById(ResourceIds.rl_home);
        myTab = (RelativeLayout) findViewById(ResourceIds.rl_my);
        homeIcon = (ImageView) findViewById(ResourceIds.iv_home);
        myIcon = (ImageView) findViewById(ResourceIds.iv_my);
        homeLine = findViewById(ResourceIds.home_line);
        myLine = findViewById(ResourceIds.my_line);
        homeTab.setOnClickListener(clickListener);
        myTab.setOnClickListener(clickListener);

        guideIcon = (ImageView) findViewById(ResourceIds.iv_guaid);
        guideIcon.setOnClickListener(clickListener);
        // The owner guide shows only on the first launch; the flag is set to false before the view
        // becomes visible, so later launches skip it.
        if ((Boolean) PrefsUtil.getPrefFrom(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_OWNER_MAINACTIVITY", true)) {
            PrefsUtil.putPrefTo(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_OWNER_MAINACTIVITY", false);
            guideIcon.setVisibility(View.VISIBLE);
        }
        permissionLayout = (RelativeLayout) findViewById(ResourceIds.rl_permissionsetting);
        permissionIcon = (ImageView) findViewById(ResourceIds.iv_permissionsetting);
        permissionIcon.setOnClickListener(clickListener);
        hidePermissionButton = (Button) findViewById(ResourceIds.hide_permission);
        hidePermissionButton.setOnClickListener(clickListener);
        sendButton = (ImageButton) findViewById(ResourceIds.send_btn);
        sendTextView = (TextView) findViewById(ResourceIds.send_text_view);
    }

    /**
     * Releases everything onCreate acquired: sensor, core listener, EventBus, handler messages,
     * service bindings, Rx subscriptions and the voice receiver.
     */
    @Override
    protected void onDestroy() {
        isActive = false;
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        // The core can already be gone at shutdown, so the listener is removed only from a live
        // core.
        Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.removeListener(coreListener);
        }
        EventBus.getDefault().unregister(this);
        instance = null;
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        Log.d(TAG, "mainactivity onDestroy");

        // Detaches background drawables and child views from the top layout down, so they no
        // longer hold references back to this activity.
        unbindDrawables(findViewById(ResourceIds.topLayout));
        // Unbinding only when the bound flags are true avoids the IllegalArgumentException thrown
        // for connections that are not bound.
        if (bleServiceConnection != null && bleBound) {
            unbindService(bleServiceConnection);
        }
        if (voiceServiceConnection != null && voiceServiceBound) {
            unbindService(voiceServiceConnection);
        }
        unSubRx();
        System.gc();
        if (voiceStatusReceiver != null) {
            unregisterReceiver(voiceStatusReceiver);
        }
    }

    /**
     * Drops the RxBus subscriptions for eight event classes, including ones other screens may have
     * registered under the same classes.
     */
    public void unSubRx() {
        RxBus.getInstance().unsubscribe(PageState.class);
        RxBus.getInstance().unsubscribe(AlertPrefsA.class);
        RxBus.getInstance().unsubscribe(AlertPrefsB.class);
        RxBus.getInstance().unsubscribe(IdHolder.class);
        RxBus.getInstance().unsubscribe(NotifyPrefs.class);
        RxBus.getInstance().unsubscribe(VibratePrefs.class);
        RxBus.getInstance().unsubscribe(ShakePrefs.class);
        RxBus.getInstance().unsubscribe(Slot.class);
    }

    private void buildVersionParams() {
        Map<String, String> map = new HashMap<>();
        map.put("PV", "1");
        map.put("SEQ", "1001");
        map.put("CMD", "192");
        map.put("version", UpdateUtils.getVersionName());
        map.put("mobile", "2");
    }

    /**
     * Recursive walk: it clears each background's callback, visits the children first, then
     * removes them from their parent.
     */
    private void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                unbindDrawables(((ViewGroup) view).getChildAt(i));

            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    /**
     * Back is first offered to LinphoneUtils; if it handles the key, the event is consumed and the
     * activity is not closed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean onKeyBackGoHome = LinphoneUtils.onKeyBackGoHome(this, keyCode, event);
            if (onKeyBackGoHome) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread by EventBus because of the onEventMainThread name; this handler
     * only logs the error number.
     */
    public void onEventMainThread(UserErrorBean userErrorBean) {
        android.util.Log.i(TAG, "onEventMainThread: =========" + userErrorBean.getnErrNo());
    }

    /**
     * Reloads the stored login data, then asks the home fragment to refresh with "update".
     */
    public void onEventMainThread(UpdateMainBean updateMainBean) {
        loadLoginBean();
        if (homeFragment != null) {
            homeFragment.call("update");
        }
    }


    /**
     * 加载当前登陆信息
     */
    private void loadLoginBean() {
    	if(loginBean != null){
    		loginBean = null;
    	}
    	// The list is replaced only when it has entries; an empty list is reused as it is.
    	if(houseList != null && houseList.size() > 0){
    		houseList.clear();
    		houseList = new ArrayList<LoginBean.ParamsBean>();
    	}
       	// Reads the saved LoginBean under "ubi_key"; if nothing is stored, house names, the SIP
       	// number and the guide image are all left unchanged.
       	loginBean = (LoginBean) PrefsUtil.getSerializable(this, "ubi_key");
        // Only ever switches isJzyUser on; a later login without the flag does not reset it here.
        if (loginBean != null && loginBean.getIsjzy() == 1) {
            isJzyUser = true;
        }

        List ownerHouseNames = new ArrayList();
        if(loginBean != null){
            Iterator<LoginBean.ParamsBean> iter = loginBean.getParams().iterator();
            while (iter.hasNext()){
                LoginBean.ParamsBean item = iter.next();
                // Only params of type 2 become house entries, so houseList and houseNames can be
                // shorter than getParams().
                if (item.getType() == 2) {
                    ownerHouseNames.add(item.getXqname() + " " + item.getHousename());
                    houseList.add(item);
                }
            }

            if (loginBean.getOwner() == 1) {
                // Indexes the full params list, not the filtered houses. Example: with params [A
                // of type 1, B of type 2] and village 0, A's SIP id is used while houseNames holds
                // only B.
                LoginBean.ParamsBean temp = (LoginBean.ParamsBean) loginBean.getParams().get(AppConstants.village);
                String accssipid = temp.getAccssipid();
                AppConstants.accsSipNumber = extractSipNumber(accssipid);
                // Persists the extracted number, which extractSipNumber has also written into
                // AppConstants.tag.
                PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "Login", "SP_LOGIN_AccsSipNumber", AppConstants.tag);
                guideIcon.setImageResource(MipmapIds.guaid_owner_mainactivity1);
            } else {
                guideIcon.setImageResource(MipmapIds.guaid_owner_mainactivity2);
                guideIcon.setVisibility(View.GONE);
            }

            houseNames = (String[]) ownerHouseNames.toArray(new String[ownerHouseNames.size()]);
        }
    }

    /**
     * Voice controls show only when the saved voice state belongs to the current username and is
     * marked open; in that case the service is bound and the microphone requested. Every other
     * case hides the controls.
     */
    private void restoreVoiceStatus() {
        voiceCheckBean = (SaveHDLUnitBean) PrefsUtil.getSerializable(this, "voice_his_check");
        if (voiceCheckBean != null) {
            if (voiceCheckBean.getSysJyh() != null && voiceCheckBean.getSysJyh().equals(loginBean.getUsername())) {
                if (voiceCheckBean.isOpen()) {

                    bindVoiceService();
                    sendTextView.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.VISIBLE);
                    requestRecordPermission();


                } else {
                    sendTextView.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                }

            } else {
                sendTextView.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
            }
        } else {
            sendTextView.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one pending alarm, in the order security, door, then the HW_ALARM_CODE alarm.
     * It also makes sure UbiMainService runs and reports the login and device id.
     */
    private void handleAlarmsOnResume() {
        if (isSecurityAlarm) {
            showAlarmDialg(5, "安防监控报警");
        } else if (isDoorAlarm) {
            showAlarmDialg(8, "门口机监控报警");
        } else if(isHwAlarm) {
            showAlarmDialg(HW_ALARM_CODE, "安防监控报警");
        }
        if (!UbiMainService.isReady()) {
            // From API 26 a service started while the app may be in the background must use
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(Intent.ACTION_MAIN).setClass(this, UbiMainService.class));
            } else {
                startService(new Intent(Intent.ACTION_MAIN).setClass(this, UbiMainService.class));
            }
        }
        // Read after showAlarmDialg, which clears isHwAlarm when its dialog is shown, so the post
        // is skipped only while that alarm is still pending.
        if (!isHwAlarm) {
            RxBus.getInstance().post(new AlertPrefsA(1));
        }
        UbiHttpPosts.getInstance().notifyLoginChanged(loginBean.getUsername(), UbiApplication.getAppDeviceId());
    }

    /**
     * Marks the screen as no longer in front, so RxBus alarms wait for the next resume, and closes
     * the voice connection.
     */
    @Override
    protected void onPause() {
    	getIntent().putExtra("PreviousActivity", 0) ;
        isResumed = false;

        VoiceConnector.closeVoiceConnect();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Denial, or an empty result from a cancelled request, hides the voice controls
                // because they need the microphone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasRecordPermission = true;
                } else {
                    hasRecordPermission = false;
                    sendTextView.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Resyncs SIP state and shared flags each time the screen returns, then handles alarms queued
     * while it was hidden.
     */
    @Override
    protected void onResume() {
    	// Restores the tag from the saved SIP number, since other code such as extractSipNumber
    	// may have overwritten it.
    	AppConstants.tag = AppConstants.accsSipNumber ;
        if(UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull() != null){
            UbiLinphoneManager.getLc().refreshRegisters();
        }

        isResumed = true;
        if (!isFirstStart) {
            VoiceController.getInstance().restartVoice();
        }
        if (!EmasPushHelper.isPushOn){
            EmasPushHelper.getInstance().initPush(getApplicationContext());
        }

        UbiLinphoneManager.getInstance().changeStatusToOnline();
        goBackHomeIfNeeded();
        handleAlarmsOnResume();

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The dialog shown depends on the static flags, not on alarmType: only the first pending flag,
     * in the order security, door, HW, is shown, and only when no alarm dialog is already open.
     * alarmType only picks the message and the action on dismiss.
     */
    @Override
    public void showAlarmDialg(final int alarmType, String alarmMsg) {
        if (alarmType == HW_ALARM_CODE) {
            // The HW alarm text comes from the value saved under "SP_IsHwAlarmMsg", replacing the
            // text passed in.
            alarmMsg = (String) PrefsUtil.getSerializable(context, "SP_IsHwAlarmMsg");
        }
        ConfirmDialog dialog = new ConfirmDialog(NewMainActivity.this, MipmapIds.emptydialog_bg, alarmMsg, Gravity.CENTER, new ResultCallback() {
            // Any result clears the flag for this type and allows the next dialog. Result 0 opens
            // the door camera list for type 8, and for any other type except HW_ALARM_CODE it goes
            // through loadCameraAccessToken.
            @Override
            public void onCall(int resultCode, Object extra) {
                if (alarmType == 8) {
                    isDoorAlarm = false;
                } else if (alarmType == HW_ALARM_CODE) {
                    isHwAlarm = false;
                } else {
                    isSecurityAlarm = false;
                }
                isAlarmShowing = false;
                if (resultCode == 0) {
                    if (alarmType == 8) {
                        startActivity(new Intent(context, DoorCameraListActivity.class));
                    } else if (alarmType != HW_ALARM_CODE) {
                        loadCameraAccessToken();
                    }
                }
            }
        });
        dialog.setCancelable(false);
        // A security alarm is not shown while the camera list screen is open, because the user is
        // already watching the cameras.
        if (!isAlarmShowing && isSecurityAlarm && !EZCameraListActivity.isOnEZCameraListActivity) {
            isSecurityAlarm = false;
            isAlarmShowing = true;
            dialog.show();
        } else if (!isAlarmShowing && isDoorAlarm) {
            isDoorAlarm = false;
            isAlarmShowing = true;
            dialog.show();
        } else if (!isAlarmShowing && isHwAlarm) {
            isHwAlarm = false;
            isAlarmShowing = true;
            dialog.show();
        }
        // Drops a pending security alarm whenever the camera list screen is showing, so it does
        // not pop up later.
        if (EZCameraListActivity.isOnEZCameraListActivity) {
            isSecurityAlarm = false;
        }

    }
}
