/*
 * Runs the main tabbed screen, switching one container between home, service, interact and mine
 * fragments under a header that shows the selected house. onCreate reads the login mode from the
 * intent and loads the saved login bean into static fields (loginBean, paramsList, houseNames,
 * selectedHouseIndex, selectedXqId). It then builds the fragments, the tabs and the house picker
 * in that order, because each step reads what the one before it set. A Linphone core listener
 * stores incoming chat messages and reports registration failures, and an RxBus subscription on
 * PageState events opens alarm dialogs and payment prompts and reloads the login. HTTP calls write
 * personal data, the version check, unread state and a project message into preferences or static
 * fields, while onResume and onDestroy refresh or tear down SIP registration, call screens and
 * subscriptions.
 */
package com.taldania;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.HistoryActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.activity.NewMainActivity;
import com.talletor.fzjy.app.activity.TenementPaymentActivity;
import com.talletor.fzjy.app.activity.TopUpActivity;
import com.talletor.fzjy.app.comunication.activity.ConversationActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.comunication.bean.UpdateVersionBean;
import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.push.EmasPushHelper;
import com.talletor.util.AppUtils;
import com.talletor.util.UpdateUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.ralroria.DoorActivity;
import com.taldania.fragment.CommunityTribeFragment;
import com.taldania.fragment.FragmentMainPage;
import com.taldania.fragment.FragmentMinePage;
import com.taldania.fragment.FragmentServicePage;
import com.taldania.fragment.MainPageNoLoginFragment;
import com.zenrinex.PhoneMainActivity;
import com.norrabex.SecondActivity;
import com.norrabex.bean.AppMsgVO;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;

import res.R;

import app.callback.ResultCallback;
import app.chat.ChatRecordUtils;
import app.dialog.NewVersionDialog;
import app.dialog.TitledDialog;
import app.event.AlarmPrefs;
import app.event.AlertPrefs;
import app.event.IdHolder;
import app.event.LoginPrefs;
import app.event.MessageNotifier;
import app.event.NotifyPrefs;
import app.event.PageState;
import app.event.RxBus;
import app.event.ShakePrefs;
import app.event.SingletonSender;
import app.event.Slot;
import app.event.TabIndex;
import app.event.VibratePrefs;
import functions.EventConsumer;
import handlers.DefaultHandler;
import message.ChatMessageParser;
import app.schedulers.RxSchedulers;
import scheduling.DeliveryScheduler;
import toast.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.linphone.LinphoneUtils;
import org.linphone.UbiInCallActivity;
import org.linphone.UbiIncomingCallActivity;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Call;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.PayloadType;
import org.linphone.core.ProxyConfig;
import org.linphone.core.Reason;
import org.linphone.core.RegistrationState;
import org.linphone.core.VideoActivationPolicy;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

/**
 * Keeps a static reference to the last created instance for getInstance and isInstanciated, and
 * exposes shared state through public static fields that any class can read or write. loginMode is
 * 0 for a guest, 1 when the saved login bean has at least one param, and 2 when it has none.
 */
public class FirstPage extends BaseActivity implements View.OnClickListener {
    private TextView leftText;
    private RadioGroup tabsGroup;
    private RadioButton mainTab;
    private RadioButton serviceTab;
    private RadioButton interactTab;
    private RadioButton findTab;
    private RadioButton mineTab;
    private ImageView messageIcon;
    private ImageView qrIcon;
    private ImageView findIcon;
    private ImageButton addButton;
    private ImageButton sendVoiceButton;
    private ImageButton sendPhoneButton;
    private ImageButton sendDoorButton;
    private ImageButton sendMoreButton;
    private RelativeLayout mainLayout;

    /**
     * Text from the last loadProjectMessage response. It is reset to the empty string on a request
     * error and left unchanged when the response code is not 200 or carries no data.
     */
    public static String projectMessage = "";
    /**
     * Read only by checkAlarmsAndRegister in this class, which shows a dialog for the first one
     * that is true.
     */
    public static boolean alarmSecurity, alarmDoor, alarmMonitor;
    /**
     * Assigned only in onCreate and not cleared here, so it keeps pointing at the last created
     * activity.
     */
    private static FirstPage instance;
    public static LoginBean loginBean;
    /**
     * Index shared by paramsList, houseNames and deviceNameList, which are built in the same
     * order; loadLoginData resets it to 0 when it is past the end of paramsList.
     */
    public static Integer selectedHouseIndex = 0;
    /**
     * The xqid of the param at selectedHouseIndex; it is sent with the unread check and put into
     * the project message request path.
     */
    public static Integer selectedXqId = 0;
    /**
     * Labels of the type-2 params in paramsList order, each formed as xqname plus a space plus
     * housename.
     */
    public static String[] houseNames;
    /**
     * One map per entry of houseNames, each with the single key "name", built by initDevicePopup
     * for the house picker.
     */
    private List deviceNameList;
    private VillagePopupWindow devicePopup;

    private FragmentMainPage mainFragment;
    private MainPageNoLoginFragment homeFragment;
    private FragmentServicePage serviceFragment;
    private CommunityTribeFragment interactFragment;
    private FragmentMinePage mineFragment;

    /**
     * Set by markPendingRegisterAlert and cleared the first time a failed registration is
     * reported, so each mark produces at most one error toast.
     */
    private boolean pendingRegisterAlert;
    public static boolean isJzy = false;
    public static String ownerPhone = null;
    private UpdateVersionBean versionBean = null;
    private TextView redPointView;
    /**
     * Holds only params of type 2 from the saved login bean, at the same positions as houseNames,
     * so a picker position can index both lists.
     */
    public static List<LoginBean.ParamsBean> paramsList = new ArrayList();
    /**
     * Read from the intent extra "login" in onCreate, then raised to 1 or changed to 2 by
     * loadLoginData when a saved login bean is found.
     */
    public static int loginMode = 0;
    private List cachedList = new ArrayList();

    /**
     * Stores one incoming chat message in the IM history table and broadcasts "get_im_msg" after
     * the save. loginBean must be non-null because its username becomes the local sip id.
     */
    private void saveImHistory(ChatMessageParser chatMessageParser) {
        String fromSipId = chatMessageParser.getFromSipId();
        ImHistoryMsg msg = new ImHistoryMsg();
        // The first matching check wins: content that contains "http" together with one of three
        // media path markers gets type 0, 10 or 12, and anything else, including null content,
        // gets type 6. For example, content with "http" and "ubi_media_videos" gets type 10.
        if (chatMessageParser.getContent() != null && chatMessageParser.getContent().contains("http") && chatMessageParser.getContent().contains("ubi_media_pics")) {
            msg.setItemType(0);
        } else if (chatMessageParser.getContent() != null && chatMessageParser.getContent().contains("http") && chatMessageParser.getContent().contains("ubi_media_videos")) {
            msg.setItemType(10);
        } else if (chatMessageParser.getContent() != null && chatMessageParser.getContent().contains("http") && chatMessageParser.getContent().contains("ubi_media_audios")) {
            msg.setItemType(12);
        } else msg.setItemType(6);
        msg.setContent(chatMessageParser.getContent());
        msg.setFriendSipId(fromSipId);
        msg.setMySipId(loginBean.getUsername());
        msg.setTimestamp(System.currentTimeMillis());
        // Marks the message as incoming (isOut 0) with status 1 and the current time as its
        // timestamp.
        msg.setIsOut(0);
        msg.setStatus(1);
        try {
            // The broadcast is sent only after saveOrUpdate returns; a DbException is printed and
            // no broadcast goes out.
            UbiApplication.getDb().saveOrUpdate(msg);
            Intent action = new Intent();
            action.setAction("get_im_msg");
            sendBroadcast(action);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the characters from index 4 up to the first "@" and stores the same string in
     * AppConstants.tag. For "abcd1001@x" it returns "1001". Without an "@", indexOf gives -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public static String extractSipId(String account) {
        return AppConstants.tag = account.substring(4, account.indexOf("@"));
    }

    /**
     * Creates all five tab fragments and shows the main page only when loginMode is 1; every other
     * mode shows the no-login home page. It has to run after loadLoginData, which may change
     * loginMode.
     */
    private void initFragments() {
        homeFragment = new MainPageNoLoginFragment();
        mainFragment = new FragmentMainPage();
        serviceFragment = new FragmentServicePage();
        interactFragment = new CommunityTribeFragment();
        mineFragment = new FragmentMinePage();
        // A new empty Fragment is passed where later calls pass mContent, since no page has been
        // shown yet.
        if (loginMode != 1) switchContent(new Fragment(), homeFragment, R.id.ll_frameLayout);
        else switchContent(new Fragment(), mainFragment, R.id.ll_frameLayout);
    }

    /**
     * Sets the header and login state from loginMode. Mode 0 only shows the guest label. Any other
     * mode reloads the serialized login bean under "ubi_key", rebuilds paramsList and houseNames,
     * and picks mode 1 or 2 from whether the bean has params. If no bean is stored, loginMode
     * keeps its incoming value and personal info is not fetched.
     */
    private void loadLoginData() {
        if (loginMode == 0) {
            leftText.setText("游客");
            // The find and interact tabs are hidden in every mode, both here and in the else
            // branch.
            findTab.setVisibility(View.GONE);
            interactTab.setVisibility(View.GONE);
        } else {
            findTab.setVisibility(View.GONE);
            interactTab.setVisibility(View.GONE);
            // Drops the old bean and the old params so that a reload through PageState 21 or 22
            // does not append to the earlier houses.
            if (loginBean != null) loginBean = null;
            if (paramsList != null && paramsList.size() > 0) {
                paramsList.clear();
                paramsList = new ArrayList();
            }
            // Reads the bean saved under "ubi_key"; a null result skips the whole block below.
            loginBean = (LoginBean) PrefsUtil.getSerializable(this, "ubi_key");
            // isJzy is true only when a bean exists and its isjzy value is exactly 1.
            isJzy = loginBean != null && loginBean.getIsjzy() == 1;
            List values = new ArrayList();
            if (loginBean != null) {
                // Any param of any type moves the user to mode 1, even if none of them has type 2.
                if (loginBean.getParams().size() > 0) {
                    loginMode = 1;
                    for (LoginBean.ParamsBean params : loginBean.getParams()) {
                        // Only type-2 params become houses. With param types [2, 1, 2], values and
                        // paramsList each get two entries, at positions 0 and 1.
                        if (params.getType() == 2) {
                            values.add(params.getXqname() + " " + params.getHousename());
                            paramsList.add(params);
                        }
                    }
                    if (loginBean.getOwner() == 1) {
                        // Uses the param at index AppConstants.village of the full, unfiltered
                        // list, so that index must be valid for getParams(), not for paramsList.
                        AppConstants.accsSipNumber = FirstPage.extractSipId(loginBean.getParams().get(AppConstants.village).getAccssipid());
                        // Stores AppConstants.tag, which extractSipId has just set on the line
                        // above, so these two lines must stay in this order.
                        PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "Login", "SP_LOGIN_AccsSipNumber", AppConstants.tag);
                    }
                    // Needs at least one type-2 param. If there are none, paramsList is empty and
                    // selectedXqId keeps its previous value. A stale index falls back to the first.
                    if (selectedHouseIndex >= paramsList.size()) selectedHouseIndex = 0;
                    // Reads the xqid only after the index has been clamped, so an index kept from
                    // an earlier larger list cannot go out of range.
                    if (!paramsList.isEmpty()) selectedXqId = ((LoginBean.ParamsBean) paramsList.get(selectedHouseIndex)).getXqid();
                    // Copies the labels so that houseNames lines up with paramsList position by
                    // position.
                    houseNames = (String[]) values.toArray(new String[values.size()]);
                    if (houseNames.length > 0) leftText.setText(houseNames[0]);
                    // During the first call from onCreate the fragments do not exist yet, so this
                    // null check skips the update.
                    if (mineFragment != null && houseNames.length > 0) mineFragment.setPropertyName(houseNames[0]);
                    loadProjectMessage();
                } else {
                    // A bean with no params is treated as a visitor, mode 2, and gets a fixed
                    // label instead of a house name.
                    loginMode = 2;
                    leftText.setText("访客");
                    if (mineFragment != null) mineFragment.setPropertyName("访客");
                }
                // Runs for both mode 1 and mode 2, but only when a bean was loaded, since it reads
                // loginBean's username.
                fetchPersonalInfo();
            }
        }
    }

    /**
     * Looks up all header, tab and floating-button views and routes their clicks to onClick. It
     * must run before loadLoginData, which writes to leftText and the tab buttons.
     */
    private void initView() {
        redPointView = findViewById(R.id.tv_red_point);
        tabsGroup = findViewById(R.id.tabs_rg);
        mainTab = findViewById(R.id.ll_main);
        serviceTab = findViewById(R.id.ll_service);
        interactTab = findViewById(R.id.ll_interact);
        findTab = findViewById(R.id.ll_find);
        mineTab = findViewById(R.id.ll_mine);
        mainTab.setOnClickListener(this);
        serviceTab.setOnClickListener(this);
        interactTab.setOnClickListener(this);
        findTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        messageIcon = findViewById(R.id.iv_message);
        qrIcon = findViewById(R.id.iv_qr);
        findIcon = findViewById(R.id.iv_find);
        leftText = findViewById(R.id.tv_left);
        leftText.setSelected(true);
        leftText.setOnClickListener(this);
        findIcon.setOnClickListener(this);
        qrIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        addButton = findViewById(R.id.iv_add);
        sendVoiceButton = findViewById(R.id.send_voice);
        sendPhoneButton = findViewById(R.id.send_phone);
        sendDoorButton = findViewById(R.id.send_door);
        sendMoreButton = findViewById(R.id.send_btn);
        addButton.setOnClickListener(this);
        sendVoiceButton.setOnClickListener(this);
        sendPhoneButton.setOnClickListener(this);
        sendDoorButton.setOnClickListener(this);
        sendMoreButton.setOnClickListener(this);
        mainLayout = findViewById(R.id.mainLayout);
        showFloatView(mainLayout);
    }

    /**
     * True once onCreate has run at least once, because instance is never reset.
     */
    public final static boolean isInstanciated() {
        return instance != null;
    }

    /**
     * Called from onResume for logged-in users: it shows at most one pending alarm dialog, starts
     * the SIP service if needed and reports the user state.
     */
    private void checkAlarmsAndRegister() {
        // The else-if chain gives security the highest priority, then door, then monitor, so only
        // one dialog opens per call even when several flags are set.
        if (alarmSecurity == true) {
            showAlarmDialg(5, "安防监控报警");
        } else if (alarmDoor == true) {
            showAlarmDialg(8, "门口机监控报警");
        } else if (alarmMonitor == true) {
            showAlarmDialg(10, "安防监控报警");
        }
        // The service starts only when it is not already ready and AppConstants.loadingFlag allows
        // the audio and video files to be loaded.
        if (!UbiMainService.isReady() && AppConstants.loadingFlag) {
            // From Android O on, a service that may run in the background has to be started with
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(Intent.ACTION_MAIN).setClass(FirstPage.this, UbiMainService.class));
            } else {
                startService(new Intent(Intent.ACTION_MAIN).setClass(FirstPage.this, UbiMainService.class));
            }
        }
        // The state sync needs a username, so guests and a missing bean are skipped.
        if (null != loginBean && null != loginBean.getUsername()) {
            UbiHttpPosts.getInstance().syncUserState(loginBean.getUsername(), DefaultHandler.create());
        }
    }

    /**
     * Two-step token flow: the first request fetches a value into
     * IntelligenceDevActivity.ezAccessToken. The camera list opens right away if the SDK already
     * holds a usable token; otherwise a second request trades that value for a token and hands it
     * to the SDK before opening the list. A non-zero result at either step does nothing.
     */
    private void requestEzAccessToken() {
        UbiHttpPosts.getInstance().fetchEzAuth(loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int result, Object data) {
                if (result == 0) {
                    IntelligenceDevActivity.ezAccessToken = (String) data;
                    String accessToken = UbiApplication.getOblatixSdk().getEZAccessToken().getAccessToken();
                    // The SDK token counts as unusable when it is null, empty, or equal to either
                    // of the two listed codes.
                    if (accessToken != null && !accessToken.equals("") && !accessToken.equals("110002") && !accessToken.equals("110003")) {
                        openCameraList();
                    } else {
                        UbiHttpPosts.getInstance().fetchEzAccessToken(IntelligenceDevActivity.ezAccessToken, new ResultCallback() {
                            @Override
                            public void onCall(int result, Object data) {
                                if (result == 0) {
                                    UbiApplication.getOblatixSdk().setAccessToken((String) data);
                                    openCameraList();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    // 获取个人信息
    private void fetchPersonalInfo() {
        // Fetches the profile for loginBean's username and caches it as a PersonalBean under
        // "personal_key", then sends a separate request whose flush_time is stored in preferences.
        // loginBean must be non-null.
        UbiHttpPosts.getInstance().getPersonalInfo(loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int result, Object data) {
                if (result == 0) {
                    String nickname = null;
                    String show_name = null;
                    String phone = null;
                    // JSONObject.getString throws when a key is missing. Values read before the
                    // failure are kept, later ones stay null, and the bean is still saved with
                    // whatever was read.
                    try {
                        nickname = ((JSONObject) data).getString("nickname");
                        show_name = ((JSONObject) data).getString("show_name");
                        phone = ((JSONObject) data).getString("phone");
                        ownerPhone = phone;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PersonalBean bean = new PersonalBean();
                    bean.setNickname(nickname);
                    bean.setPhone(phone);
                    bean.setShow_name(show_name);
                    PrefsUtil.putSerializable(context, "personal_key", bean);
                    // The show name is used as the preference key and the phone as its value in
                    // the "SP_UnClean" file.
                    PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_UnClean", show_name, phone);
                }
            }
        });

        // Unrelated to the profile call above; it posts the PV, SEQ and CMD fields, and failures
        // are ignored.
        Map<String, Object> params = new HashMap<>();
        params.put("PV", 1);
        params.put("SEQ", 1001);
        params.put("CMD", 210);
        XutilsHttp.getInstance().postWithCallback("https://www.service.example:8443/interface_cn.php", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            String s = new String(arg2, "utf-8");
                            JSONObject object = new JSONObject(s);
                            int result = object.getInt("result");
                            String resultNote = object.getString("resultNote");
                            // flush_time is saved only when result is 0 and resultNote is exactly
                            // "Success"; otherwise the stored value stays as it was.
                            if (result == 0 && resultNote.equals("Success")) {
                                PrefsUtil.putPrefTo(UbiApplication.getAppContext(), "Login", "SP_LOGIN_QRCODETIME", object.getInt("flush_time"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 检查APP版本是否需要更新
    private void checkAppVersion() {
        // Posts the current version name and compares the server's version number with the local
        // version code. It records in LoginPrefs whether a newer version exists and shows an
        // update dialog if one does. Every response path dismisses the loading indicator.
        Map<String, Object> params = new HashMap<>();
        params.put("PV", "1");
        params.put("SEQ", "1001");
        params.put("CMD", "192");
        params.put("version", UpdateUtils.getVersionName());
        params.put("mobile", "8");
        XutilsHttp.getInstance().postWithCallback("https://www.service.example:8443/interface_cn.php", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            String s = new String(arg2, "utf-8");
                            AppUtils.dismissLoading();
                            System.out.println("=================== httpPost ===================");
                            // An empty body means no newer version and shows no dialog.
                            if (s.equals("")) {
                                LoginPrefs.setNewVersion(false);
                            } else {
                                versionBean = (UpdateVersionBean) JsonUtils2.fromJson(s,
                                        UpdateVersionBean.class);
                                // The comparison and the dialog run through runOnUiThread so the
                                // dialog is created on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The server version must parse as an int. With a local
                                        // version code of 12 and a server version of "13", 12 < 13
                                        // sets the flag and opens NewVersionDialog.
                                        if (versionBean != null && UpdateUtils.getVersionCode() < Integer.parseInt(versionBean.getVersion())) {
                                            LoginPrefs.setNewVersion(true);
                                            NewVersionDialog dialog = new NewVersionDialog(FirstPage.this, versionBean);
                                            dialog.show();
                                        } else {
                                            LoginPrefs.setNewVersion(false);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        // A failed request leaves the stored new-version flag as it was.
                        AppUtils.dismissLoading();
                    }
                });
    }

    /**
     * Builds one {"name": label} map per house name and creates the picker popup with them. It
     * must be called again whenever houseNames changes, which PageState 21 does.
     */
    private void initDevicePopup() {
        deviceNameList = new ArrayList();
        if (houseNames != null && houseNames.length > 0) {
            for (int i = 0; i < houseNames.length; i++) {
                Map map = new HashMap();
                map.put("name", houseNames[i]);
                deviceNameList.add(map);
            }
        }
        devicePopup = new VillagePopupWindow(FirstPage.this,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                        // The position indexes paramsList, deviceNameList and houseNames alike
                        // because all three follow the same order. selectedXqId is updated before
                        // the two requests that read it.
                        selectedHouseIndex = position;
                        selectedXqId = ((LoginBean.ParamsBean) paramsList.get(selectedHouseIndex)).getXqid();
                        loadProjectMessage();
                        checkUnreadMessages();
                        // The header shows the label of the picked row; loadLoginData instead
                        // shows the first house.
                        leftText.setText((CharSequence) ((Map) deviceNameList.get(selectedHouseIndex)).get("name"));
                        if (mineFragment != null) {
                            mineFragment.setPropertyName(houseNames[selectedHouseIndex]);
                        }
                        if (mainFragment != null) {
                            // Lets the main page reload for the newly selected house.
                            mainFragment.refreshData();
                        }
                        if (devicePopup != null && devicePopup.isShowing()) {
                            devicePopup.dismiss();
                        }
                    }
                }, this.deviceNameList, false);
    }

    /**
     * Maps each checked tab to a fragment. The interact and find tabs require a login (mode not
     * 0), and the add button is visible only on those two tabs.
     */
    private void setupTabs() {
        tabsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.ll_main) {
                    addButton.setVisibility(View.GONE);
                    // Only mode 1 shows the main page, which is refreshed before it is shown;
                    // guests and visitors get the no-login home page.
                    if (loginMode != 1) {
                        switchContent(mContent, homeFragment, R.id.ll_frameLayout);
                    } else {
                        mainFragment.refreshData();
                        switchContent(mContent, mainFragment, R.id.ll_frameLayout);
                    }
                } else if (i == R.id.ll_service) {
                    addButton.setVisibility(View.GONE);
                    switchContent(mContent, serviceFragment, R.id.ll_frameLayout);
                } else if (i == R.id.ll_interact) {
                    if (loginMode == 0) {
                        ToastUtil.show(UbiApplication.getAppContext(), "请先登录！");
                        // The return leaves the shown fragment unchanged, but the radio group has
                        // already checked this tab.
                        return;
                    }
                    // Interact is the only tab that recreates its fragment when it is null, for
                    // example after clearFragments.
                    if (interactFragment == null) interactFragment = new CommunityTribeFragment();
                    addButton.setVisibility(View.VISIBLE);
                    switchContent(mContent, interactFragment, R.id.ll_frameLayout);
                } else if (i == R.id.ll_find) {
                    if (loginMode == 0) {
                        ToastUtil.show(UbiApplication.getAppContext(), "请先登录！");
                        return;
                    }
                    // The find tab shows the add button but switches no fragment.
                    addButton.setVisibility(View.VISIBLE);
                } else if (i == R.id.ll_mine) {
                    addButton.setVisibility(View.GONE);
                    switchContent(mContent, mineFragment, R.id.ll_frameLayout);
                }
            }
        });
        // Checking the main tab after the listener is attached lets the listener handle it if the
        // checked state changes.
        mainTab.setChecked(true);
    }

    /**
     * Posts the user, app type 0 and selectedXqId as JSON and shows the red point as soon as one
     * returned item has an unread count above 0. Nothing in this method hides the point again, and
     * errors and cancellations are ignored.
     */
    private void checkUnreadMessages() {
        JSONObject requestBody = new JSONObject();
        try {
            // A failure while building the body is printed, and the request is still sent with
            // whatever fields were set.
            requestBody.put("sysJyh", loginBean.getUsername());
            requestBody.put("appType", 0);
            requestBody.put("xqId", selectedXqId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams("https://www.service.example/intellmanagerV3.0/app/message/message");
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(requestBody.toString());
        org.xutils.x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {
            public void onCancelled(org.xutils.common.Callback.CancelledException cancelledException) {
            }

            public void onError(Throwable ex, boolean isOnCallback) {
            }

            public void onFinished() {
            }

            public void onSuccess(String result) {
                // Parsed with fastjson; a missing "data" array leaves the red point unchanged.
                JSONArray jSONArray = JSON.parseObject(result).getJSONArray("data");
                if (jSONArray != null) {
                    for (int i = 0; i < jSONArray.size(); i++) {
                        AppMsgVO appMsgVO = (AppMsgVO) JsonUtils2.fromJson(jSONArray.getJSONObject(i).toString(), AppMsgVO.class);
                        // The return stops at the first unread item, since a single one is enough
                        // to show the point.
                        if (appMsgVO.getUnread() != null && appMsgVO.getUnread().intValue() > 0) {
                            redPointView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the project message for selectedXqId and stores it in the static projectMessage.
     * Sends an empty parameter map.
     */
    private void loadProjectMessage() {
        Map<String, Object> params = new HashMap<>();
        XutilsHttp.getInstance().postWithParams("https://www.service.example/intellmanagerV3.0/app/message/project/phone/" + selectedXqId + "/" + "ALL", params, new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onNext(JBaseBean o) {
                if (o.getCode() == 200) {
                    // The data is cast to String, so this code expects the data field to hold
                    // text.
                    if (o.getData() != null)
                        projectMessage = (String) o.getData();
                }
            }

            @Override
            public void onError(Throwable e) {
                projectMessage = "";
            }

            @Override
            public void onComplete() {
            }

            @Override
            public Boolean getCache() {
                // Returns null for the observer's cache setting.
                return null;
            }
        });
    }

    /**
     * Throws RuntimeException until onCreate has set instance; callers can check isInstanciated
     * first.
     */
    public static final FirstPage getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException("FirstPage not instantiated yet");
    }

    /**
     * Opens the camera list through the context field with FLAG_ACTIVITY_NEW_TASK.
     */
    private void openCameraList() {
        Intent intent = new Intent(this, EZCameraListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private CoreListenerStub linphoneListener;

    /**
     * Builds a core listener, attaches it to the Linphone core if one can be obtained, then
     * restricts codecs, sets the video policy and shortens the registration expiry. onCreate calls
     * it only for logged-in users whose SIP service is ready.
     */
    public void registerLinphoneListener() {
        linphoneListener = new CoreListenerStub() {
            @Override
            public void onMessageReceived(Core lc, ChatRoom cr, final ChatMessage message) {
                // Only message text containing "#$" is handled as a chat message; other texts are
                // ignored.
                if (message.getText().contains("#$")) {
                    MessageNotifier.notifyType2(true);
                    ChatMessageParser chatMessageParser = new ChatMessageParser(message.getText());
                    Log.i("============>>>>", "聊天消息");
                    String fromSipId = chatMessageParser.getFromSipId();
                    // Messages are stored only when the sender differs from the friend in the open
                    // conversation, including when no conversation is open.
                    if (!fromSipId.equals(ConversationActivity.currentFriendSipId) || ConversationActivity.currentFriendSipId == null) {
                        saveImHistory(chatMessageParser);
                        String messageText = chatMessageParser.getContent();
                        // Formats month, day, hour and minute with the device locale; for example
                        // March 5 at 14:07 becomes "03月05日 14:07".
                        DateFormat df = new SimpleDateFormat("MM月dd日 HH:mm",
                                Locale.getDefault());
                        MsgHistory msgHistory = new MsgHistory();
                        if (chatMessageParser.getContent() != null && chatMessageParser.getContent().contains("http") && chatMessageParser.getContent().contains("ubi_media_pics")) {
                            msgHistory.setItemType(0);
                        } else if (chatMessageParser.getContent() != null && chatMessageParser.getContent().contains("http") && chatMessageParser.getContent().contains("ubi_media_videos")) {
                            msgHistory.setItemType(10);
                        } else if (chatMessageParser.getContent() != null && chatMessageParser.getContent().contains("http") && chatMessageParser.getContent().contains("ubi_media_audios")) {
                            msgHistory.setItemType(12);
                        } else
                            msgHistory.setItemType(6);
                        msgHistory.setChatDate(df.format(new Date(System.currentTimeMillis())));
                        msgHistory.setMySipId(((UbiApplication) getApplication()).getSipKey());
                        msgHistory.setTimestamp(System.currentTimeMillis());
                        msgHistory.setFriendSipId(fromSipId);
                        msgHistory.setItemType(chatMessageParser.getItemType());
                        msgHistory.setContent(messageText);
                        msgHistory.setIsOut(0);
                        // Records the message text for this sender through ChatRecordUtils and
                        // sets the static flag that HistoryActivity reads.
                        ChatRecordUtils.recordPassCertificateReceived(FirstPage.this, fromSipId, messageText);
                        HistoryActivity.hasNewMessage = true;
                    } else {
                        Log.i("============>>>>", "已经进入和该好友的聊天界面，或者是其他消息");
                    }
                }
            }

            //监听注册状态
            @Override
            public void onRegistrationStateChanged(final Core lc, final ProxyConfig proxy, final RegistrationState state, String message) {
                // Only Failed states are handled. The error toast appears once per
                // markPendingRegisterAlert, and only for the Unauthorized and IOError reasons.
                if (state.equals(RegistrationState.Failed)) {
                    if (isPendingRegisterAlert(FirstPage.this) == true) {
                        FirstPage.setPendingRegisterAlert(FirstPage.this, false);
                        if (proxy.getError() == Reason.Unauthorized) {
                            displayCustomToast(getString(R.string.error_unauthorized), Toast.LENGTH_LONG);
                        }
                        if (proxy.getError() == Reason.IOError) {
                            displayCustomToast(getString(R.string.error_io_error), Toast.LENGTH_LONG);
                        }
                    }
                }
            }
        };

        // UnsatisfiedLinkError is caught so that a missing native library leaves lc null instead
        // of ending onCreate.
        Core lc = null;
        try {
            lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        // Listen for lc events
        if (lc != null) {
            lc.addListener(linphoneListener);
        }

        // Every video payload type except VP8 is disabled, and VP8 is enabled.
        if (lc != null) {
            {
                if (lc.getVideoPayloadTypes() != null) {
                    for (final PayloadType pt : lc.getVideoPayloadTypes()) {
                        String mime = pt.getMimeType();
                        if (mime.equals("VP8")) {
                            try {
                                pt.enable(true);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            try {
                                pt.enable(false);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
                if (lc.getAudioPayloadTypes() != null) {
                    for (final PayloadType pt : lc.getAudioPayloadTypes()) {
                        String mime = pt.getMimeType();

                        // Only SILK and PCMU stay enabled among the audio payload types; the rest
                        // are switched off.
                        if (mime.equals("SILK") || mime.equals("PCMU")) {
                            pt.enable(true);
                        } else {
                            pt.enable(false);
                        }
                    }

                }
            }
        }

        // If lc is null here, the NullPointerException is a RuntimeException and is caught below,
        // so the policy and expiry steps are skipped.
        try {
            VideoActivationPolicy videoPolicy = lc.getVideoActivationPolicy();
            // The app never starts video by itself on outgoing calls but accepts video offered by
            // the remote side.
            videoPolicy.setAutomaticallyInitiate(false);
            videoPolicy.setAutomaticallyAccept(true);
            lc.setVideoActivationPolicy(videoPolicy);

            ProxyConfig config = lc.getDefaultProxyConfig();
            if (config != null) {
                // The edit and done calls bracket the change so the proxy config applies the new
                // expiry of 10.
                config.edit();
                config.setExpires(10);
                config.done();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    // 自定义吐丝
    public void displayCustomToast(final String message, final int duration) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toastRoot));

        TextView toastText = (TextView) layout.findViewById(R.id.toastMessage);
        toastText.setText(message);

        final Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Subscribes to PageState events on a new thread and delivers them on DeliveryScheduler. The
     * index selects the action, and the subscription is handed to RxBus so that unSubRx can remove
     * it.
     */
    public void initRx() {
        io.reactivex.rxjava3.disposables.Disposable rx = RxBus.getInstance().observe(PageState.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(DeliveryScheduler.get())
                .subscribe(new EventConsumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // Catching here keeps one failing event from ending the RxJava
                        // subscription, which an exception thrown from onNext would do.
                        try {
                            accept((PageState) o);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    public void accept(PageState pageState) {
                        // Index 1 only logs, 20 does nothing, and any index without a branch is
                        // ignored.
                        if (pageState.getIndex() == 1) {
                            Log.i("============================", "MainActivity_Point");
                        } else if (pageState.getIndex() == 5) {
                            MessageNotifier.notifyWithType(true, 4);
                            // Alarm dialogs open only while this activity is resumed; the
                            // notification for indices 5 and 8 is raised either way.
                            if (isResumed == true) {
                                showAlarmDialg(5, "安防监控报警");
                            }
                        } else if (pageState.getIndex() == 6) {
                            // Index 6 starts the camera token flow, which needs loginBean to be
                            // non-null.
                            requestEzAccessToken();
                        } else if (pageState.getIndex() == 8) {
                            MessageNotifier.notifyWithType(true, 5);
                            if (isResumed == true) {
                                showAlarmDialg(8, "门口机监控报警");
                            }
                        } else if (pageState.getIndex() == 10) {
                            if (isResumed == true) {
                                showAlarmDialg(10, "安防监控报警");
                            }
                        } else if (pageState.getIndex() == 20) {

                        } else if (pageState.getIndex() == 23) {
                            if (mineFragment != null) {
                                // Index 23 only updates the mine page when it exists.
                                mineFragment.showUserClientType();
                            }
                        } else if (pageState.getIndex() == Integer.parseInt("1003")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TitledDialog titledDialog = new TitledDialog(FirstPage.this, new ResultCallback() {
                                        @Override
                                        public void onCall(int result, Object data) {
                                            // Only result 3 from the dialog opens the payment
                                            // screen; any other result just closes it.
                                            if (result == 3) {
                                                Intent intent = new Intent(FirstPage.this, TenementPaymentActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    titledDialog.setTitleText("物业缴费");
                                    titledDialog.setContentText(pageState.getTitle());
                                    titledDialog.setAcceptText("跳转");
                                    titledDialog.setCancelText("取消");
                                    titledDialog.show();
                                }
                            });
                        } else if (pageState.getIndex() == Integer.parseInt("1004")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TitledDialog titledDialog = new TitledDialog(FirstPage.this, new ResultCallback() {
                                        @Override
                                        public void onCall(int result, Object data) {
                                            if (result == 3) {
                                                Intent intent = new Intent(FirstPage.this, TopUpActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                    titledDialog.setTitleText("余额不足");
                                    titledDialog.setContentText(pageState.getTitle());
                                    titledDialog.setAcceptText("跳转");
                                    titledDialog.setCancelText("取消");
                                    titledDialog.show();
                                }
                            });
                        } else if (pageState.getIndex() == 21) {
                            // Index 21 forces mode 1 before reloading, posts TabIndex 1 and
                            // rebuilds the picker from the new houseNames.
                            loginMode = 1;
                            loadLoginData();
                            TabIndex tab = new TabIndex(1);
                            RxBus.getInstance().post(tab);
                            initDevicePopup();
                        } else if (pageState.getIndex() == 22) {
                            // Index 22 reloads without forcing a mode and sends level 0; it does
                            // not rebuild the picker, which keeps its earlier house list.
                            Log.i("MODE_LOGIN_UPDATE", "MODE_LOGIN_UPDATE");
                            loadLoginData();
                            SingletonSender.getInstance().sendLevel(0);
                            TabIndex tab = new TabIndex(1);
                            RxBus.getInstance().post(tab);
                        }
                    }
                }, new EventConsumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // The error consumer swallows stream errors, so RxJava does not report
                        // them as unhandled.
                        accept((Throwable) o);
                    }

                    public void accept(Throwable throwable) {
                    }
                });
        // Registered under PageState.class, the same key unSubRx passes to unsubscribe in
        // onDestroy.
        RxBus.getInstance().subscribe(PageState.class, rx);
    }

    /**
     * Drops all five fragment references. Afterwards only the interact tab recreates its fragment;
     * the other tabs pass null to switchContent.
     */
    public void clearFragments() {
        interactFragment = null;
        serviceFragment = null;
        mineFragment = null;
        homeFragment = null;
        mainFragment = null;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the voice button has no action here.
        if (view.getId() == R.id.send_voice) {

        } else if (view.getId() == R.id.send_phone) {
            if (loginMode == 0) {
                ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
                return;
            }
            // Calls need the SIP service; when it is not ready and loadingFlag is off, the user is
            // told to grant storage permission and log in again.
            if (!UbiMainService.isReady() && !AppConstants.loadingFlag) {
                ToastUtil.show(UbiApplication.getAppContext(), "该功能使用到音视频需加载相关文件需要存储权限，需重新授权登录后才能使用！");
                return;
            }
            startActivity(new Intent(this, PhoneMainActivity.class));
        } else if (view.getId() == R.id.send_door) {
            // The door screen opens only in mode 1 and gets type 0.
            if (loginMode == 1) {
                Intent intent = new Intent(this, DoorActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else {
                ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
            }
        } else if (view.getId() == R.id.send_btn) {
            // Toggles the floating buttons by the phone button's visibility: when it is visible,
            // all three are hidden, otherwise only phone and door are shown, so voice stays
            // hidden.
            if (sendPhoneButton.getVisibility() == View.VISIBLE) {
                sendVoiceButton.setVisibility(View.GONE);
                sendPhoneButton.setVisibility(View.GONE);
                sendDoorButton.setVisibility(View.GONE);
            } else {
                sendPhoneButton.setVisibility(View.VISIBLE);
                sendDoorButton.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.iv_add) {
            if (loginMode == 0) {
                ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
                return;
            }
            if (interactFragment != null) interactFragment.openAddPage();
        } else if (view.getId() == R.id.tv_left) {
            if (loginMode == 0) {
                ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
                return;
            }
            // The picker is anchored at the bottom center of mainLayout and is skipped if it has
            // not been built.
            if (devicePopup != null) devicePopup.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (view.getId() == R.id.iv_find) {
            ToastUtil.show(getApplicationContext(), "敬请期待");
        } else if (view.getId() == R.id.iv_qr) {
            // The scanner starts with request code 5 only when the camera permission check passes.
            if (PermissionHelper.getInstance().checkCameraPermission(this)) {
                startActivityForResult(new Intent(this, CaptureActivity.class), 5);
            }
        } else if (view.getId() == R.id.iv_message) {
            // Messages are limited to mode 1, so visitors in mode 2 are refused as well.
            if (loginMode != 1) {
                ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
                return;
            }
            Intent intent = new Intent(this, SecondActivity.class);
            intent.putExtra("type", "msg");
            startActivity(intent);
        }
    }

    /**
     * Sets up the screen in a fixed order: views first, because loadLoginData writes to them;
     * login data before the fragments, tabs and picker, which read loginMode and houseNames; then
     * push, SIP listener, the Rx subscription and the first network checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Set before any other setup so that getInstance works for code reached during onCreate.
        instance = this;
        setContentView(R.layout.v_activity_first_page);
        initView();
        // A missing "login" extra means guest mode 0.
        loginMode = getIntent().getIntExtra("login", 0);
        loadLoginData();
        initFragments();
        setupTabs();
        initDevicePopup();
        // Push and the SIP listener are set up only for logged-in modes; guests skip both.
        if (loginMode != 0) {
            System.out.println("phone restart()");
            // The EmasPushHelper.isPushOn check keeps push from being set up a second time.
            if (!EmasPushHelper.isPushOn) EmasPushHelper.getInstance().initPush(this);
            if (UbiMainService.isReady() && AppConstants.loadingFlag) {
                registerLinphoneListener();
            }
        }
        initRx();
        checkAppVersion();
        checkUnreadMessages();

    }

    /**
     * Removes the core listener, stops the Linphone core if it still exists, then drops the Rx
     * subscriptions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Core listenerCore = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (listenerCore != null && linphoneListener != null) {
            listenerCore.removeListener(linphoneListener);
        }
        if (UbiLinphoneManager.getLc() != null) {
            UbiLinphoneManager.getLc().stop();
        }
        unSubRx();
    }

    /**
     * The back key is consumed when LinphoneUtils.onKeyBackGoHome returns true; otherwise normal
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && LinphoneUtils.onKeyBackGoHome(this, keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static flag read by the PageState handler to decide whether an alarm dialog may open.
     */
    public static boolean isResumed = false;
    /**
     * Set on the first resume and never cleared in this class.
     */
    public static boolean hasResumed = false;

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * For logged-in users, each resume refreshes SIP registration, then runs the alarm and service
     * checks, then brings back any call screen that should be visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        hasResumed = true;
        if (loginMode != 0) {
            Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
            if (lc != null) {
                if (loginMode != 0) {
                    UbiLinphoneManager.getLc().refreshRegisters();
                }
            }

            checkAlarmsAndRegister();

            restoreCallScreen();
        }
    }

    /**
     * Switches the content directly and then checks the tab, which also runs the tab listener if
     * the checked tab changes.
     */
    public void showServiceTab() {
        switchContent(mContent, serviceFragment, R.id.ll_frameLayout);
        serviceTab.setChecked(true);
    }

    /**
     * Unlike the tab listener, this path does not check the login mode or recreate a null interact
     * fragment.
     */
    public void showInteractTab() {
        switchContent(mContent, interactFragment, R.id.ll_frameLayout);
        interactTab.setChecked(true);
    }

    /**
     * Looks only at the first call of the core. An incoming call opens the incoming-call screen,
     * and an active or outgoing call opens the in-call or video screen, each only when that screen
     * is not already open. Any exception is printed and ignored.
     */
    private void restoreCallScreen() {
        try {
            if (UbiLinphoneManager.isInstanciated()) {
                Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
                if (lc == null) return;

                //检测是否有通话和电话
                Call[] calls = lc.getCalls();
                if (calls != null && calls.length != 0) {
                    Call call = calls[0];
                    Call.State state = call.getState();

                    if (state == Call.State.IncomingReceived || state == Call.State.IncomingEarlyMedia) {
                        if (!UbiIncomingCallActivity.isInstanciated()) {
                            Intent it = new Intent(this, UbiIncomingCallActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // calltype is 4 when UbiMainService reports incoming video and 3
                            // otherwise.
                            it.putExtra("calltype", UbiMainService.isInCommingVideo == true ? 4 : 3);
                            startActivity(it);
                            Log.i("SIP_PROTOCOL", "[SIP] 主页就绪后补拉来电接听页");
                        }
                        // This return keeps an incoming call from reaching the active-call branch
                        // below.
                        return;
                    }

                    // Covers connected, outgoing, paused, resuming and updating states; other
                    // states such as End or Error open nothing.
                    if (state == Call.State.Connected || state == Call.State.StreamsRunning
                            || state == Call.State.OutgoingInit || state == Call.State.OutgoingProgress
                            || state == Call.State.OutgoingRinging || state == Call.State.OutgoingEarlyMedia
                            || state == Call.State.Pausing || state == Call.State.Paused
                            || state == Call.State.Resuming || state == Call.State.PausedByRemote
                            || state == Call.State.Updating || state == Call.State.UpdatedByRemote) {
                        if (UbiMainService.instance() != null && !UbiInCallActivity.isInstanciated()) {
                            // The current call params decide between the video screen and the
                            // audio in-call screen.
                            boolean video = call.getCurrentParams().videoEnabled();
                            if (video) {
                                UbiMainService.instance().startVideoActivity(call);
                            } else {
                                UbiMainService.instance().startIncallActivity(call);
                            }
                            Log.i("SIP_PROTOCOL", "[SIP] 主页就绪后补拉通话中界面, video=" + video);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks RxBus to unsubscribe every listed event class, PageState among them, which initRx
     * registers.
     */
    public void unSubRx() {
        RxBus.getInstance().unsubscribe(PageState.class);
        RxBus.getInstance().unsubscribe(AlarmPrefs.class);
        RxBus.getInstance().unsubscribe(AlertPrefs.class);
        RxBus.getInstance().unsubscribe(IdHolder.class);
        RxBus.getInstance().unsubscribe(NotifyPrefs.class);
        RxBus.getInstance().unsubscribe(VibratePrefs.class);
        RxBus.getInstance().unsubscribe(ShakePrefs.class);
        RxBus.getInstance().unsubscribe(Slot.class);
    }

    /**
     * Arms a single error toast for the next failed SIP registration.
     */
    public void markPendingRegisterAlert() {
        pendingRegisterAlert = true;
    }

    /**
     * Static accessors taking an instance give code in the same package read access to private
     * fields; each returns the field's current value, which may be null before onCreate or after
     * clearFragments.
     */
    static UpdateVersionBean getVersionBean(FirstPage firstPage) {
        return firstPage.versionBean;
    }

    static CommunityTribeFragment getInteractFragment(FirstPage firstPage) {
        return firstPage.interactFragment;
    }

    static ImageButton getAddButton(FirstPage firstPage) {
        return firstPage.addButton;
    }

    static FragmentMainPage getMainFragment(FirstPage firstPage) {
        return firstPage.mainFragment;
    }

    static FragmentMinePage getMineFragment(FirstPage firstPage) {
        return firstPage.mineFragment;
    }

    static boolean isPendingRegisterAlert(FirstPage firstPage) {
        return firstPage.pendingRegisterAlert;
    }

    static MainPageNoLoginFragment getHomeFragment(FirstPage firstPage) {
        return firstPage.homeFragment;
    }

    static VillagePopupWindow getDevicePopup(FirstPage firstPage) {
        return firstPage.devicePopup;
    }

    static FragmentServicePage getServiceFragment(FirstPage firstPage) {
        return firstPage.serviceFragment;
    }

    static TextView getLeftText(FirstPage firstPage) {
        return firstPage.leftText;
    }

    static TextView getRedPointView(FirstPage firstPage) {
        return firstPage.redPointView;
    }

    static List getDeviceNameList(FirstPage firstPage) {
        return firstPage.deviceNameList;
    }

    /**
     * Static setters that write private fields of the given instance for package code.
     */
    static void setVersionBean(FirstPage firstPage, UpdateVersionBean updateVersionBean) {
        firstPage.versionBean = updateVersionBean;
    }

    static void setInteractFragment(FirstPage firstPage, CommunityTribeFragment communityTribeFragment) {
        firstPage.interactFragment = communityTribeFragment;
    }

    static void setPendingRegisterAlert(FirstPage firstPage, boolean pending) {
        firstPage.pendingRegisterAlert = pending;
    }

    /**
     * Static wrappers let package code run private methods on the given instance; each has the
     * same preconditions as the method it calls, such as a non-null loginBean.
     */
    static void callLoadLoginData(FirstPage firstPage) {
        firstPage.loadLoginData();
    }

    static void callRequestEzAccessToken(FirstPage firstPage) {
        firstPage.requestEzAccessToken();
    }

    static void callInitDevicePopup(FirstPage firstPage) {
        firstPage.initDevicePopup();
    }

    static void callCheckUnreadMessages(FirstPage firstPage) {
        firstPage.checkUnreadMessages();
    }

    static void callLoadProjectMessage(FirstPage firstPage) {
        firstPage.loadProjectMessage();
    }

    static void callOpenCameraList(FirstPage firstPage) {
        firstPage.openCameraList();
    }

    /**
     * Delegates to saveImHistory, so the message is stored and "get_im_msg" is broadcast only
     * after a successful save.
     */
    static void dispatchChatMessage(FirstPage firstPage, ChatMessageParser chatMessageParser) {
        firstPage.saveImHistory(chatMessageParser);
    }
}
