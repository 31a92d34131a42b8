/*
 * Shows the doors of one house at a time and opens a door by sending a JSON command as a linphone
 * chat message, then reading the reply message. The house list comes from FirstPage.paramsList:
 * selectedPosition picks the house, the popup changes it, and RxBus level events reload the list
 * or close the page. A door tap records selectedDoorIndex, sendOpenDoor sends CMD 100 and starts a
 * 5 second timeout, and the core listener turns a CMD 101 reply into a success or failure toast.
 * doorOpened and openRequestId are shared by the reply listener and the timeout, so only an
 * unanswered, latest request reports a timeout.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.RequestDoorBean;
import com.talletor.fzjy.app.comunication.bean.SaveInstanceBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.GridMeasureUtil;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;

import res.R;

import app.adapter2.DoorGridAdapter;
import app.callback.ValueCallback2;
import app.chat.ChatSender;
import app.event.LevelPrefs;
import app.event.RxBus;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.UbiInCallActivity;
import org.linphone.UbiIncomingCallActivity;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

public class NewDoorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index of the current house, used for both paramsList and popupItems, so the popup rows must
     * be in the same order as paramsList.
     */
    private int selectedPosition ;
    private LinearLayout chooseLayout ;
    private DoorGridAdapter doorAdapter;
    private TextView nameText ;
    private GridView gridView;
    private VillagePopupWindow doorPopup;
    /**
     * Position of the tapped door inside the current house's detail list. The reply listener
     * highlights this position, so it always refers to the most recent tap.
     */
    private int selectedDoorIndex;
    /**
     * Set false when a request is sent and true by a successful CMD 101 reply; the timeout reads
     * it to skip its failure toast.
     */
    private boolean doorOpened;
    /**
     * Incremented for each request. Each timeout thread keeps its own copy and acts only if it
     * still matches: two quick taps give ids 1 and 2, and when the first thread wakes
     * openRequestId is 2, so that thread stays silent.
     */
    private int openRequestId;
    private CoreListenerStub coreListener;
    private String sipAccount;
    private ChatRoom chatRoom;
    /**
     * Popup rows as maps with a "name" key, rebuilt from FirstPage.houseNames by initPopup.
     */
    private List popupItems=null;
    private List paramsList =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_new);
        // initView must run first because it loads paramsList, sipAccount and the views the later
        // steps read. initCoreListener calls paramsList.get(selectedPosition) only when the list
        // is not empty.
        initView();
        initDoorAdapter();
        initPopup();
        initCoreListener();
        initRx();
    }

    /**
     * Subscribes to LevelPrefs events from RxBus. They are observed on the IO scheduler, so the
     * handler moves to the UI thread before touching views and adapters.
     */
    public void initRx(){
        Disposable disposable = RxBus.getInstance()
                                     .observe(LevelPrefs.class)
                                     .subscribeOn(RxSchedulers.getNewThread())
                                     .observeOn(IoScheduler.getScheduler())
                                     .subscribe(new Consumer<LevelPrefs>() {
                    @Override
                    public void accept(final LevelPrefs levelPrefs) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                        // 0: door list changed, reload it; 1: close this page
                        if (levelPrefs.getLevel() == 0) {
                            // Level 0 reloads the door list and rebuilds the popup from
                            // FirstPage's current data. selectedPosition is kept while it is still
                            // in range for the new list, otherwise it goes back to 0.
                            paramsList=FirstPage.paramsList;
                            if (paramsList!=null && selectedPosition>=paramsList.size()){
                                selectedPosition=0;
                                if(FirstPage.houseNames!=null && FirstPage.houseNames.length>0) {
                                    nameText.setText(FirstPage.houseNames[0]);
                                }
                            }
                            if (doorAdapter!=null && paramsList!=null && paramsList.size()>0){
                                // Only the door list is swapped here; the name label changes only
                                // when the position was reset above.
                                doorAdapter.setDoorList(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getDetail());
                            }
                            // Rebuilding the popup makes it list the new house names, and a click
                            // on it then indexes the reloaded paramsList.
                            doorPopup = null;
                            initPopup();

                        }else if (levelPrefs.getLevel() == 1){
                            finish();
                        }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxBus.getInstance()
             .subscribe(LevelPrefs.class,disposable);
    }

    /**
     * Builds the door grid. The adapter callback gets the tapped door's position, which is mapped
     * to that door's devid in the current house and sent as the open command.
     */
    private void initDoorAdapter() {
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        doorAdapter = new DoorGridAdapter(this, new ValueCallback2() {
            @Override
            public void call(Object obj) {
                int index=((Integer)obj).intValue();
                selectedDoorIndex =index;
                sendOpenDoor(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getDetail().get(index).getDevid());
            }
        });
        if(paramsList!=null && paramsList.size()>0){
            doorAdapter.setDoorList(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getDetail());
        }

       // The label starts at the first house name, matching the initial selectedPosition of 0.
       if(FirstPage.houseNames!=null && FirstPage.houseNames.length>0) {
            nameText.setText(FirstPage.houseNames[0]);
        }
        gridView.setAdapter(doorAdapter);
        // The grid is sized to twice the measured item height, leaving room for two rows; items
        // measured at 120 px give a 240 px grid.
        int h=GridMeasureUtil.measureItemHeight(doorAdapter,gridView);
        ViewGroup.LayoutParams lp=gridView.getLayoutParams();
        lp.height=h*2;
        gridView.setLayoutParams(lp);
    }


    /**
     * Builds the house picker. Picking row n sets selectedPosition to n, loads house n's doors,
     * sets the label from row n's "name", then closes the popup.
     */
    private void initPopup() {
        popupItems = new ArrayList();
        if(FirstPage.houseNames!=null && FirstPage.houseNames.length>0) {
           for (int i = 0; i < FirstPage.houseNames .length; i++) {
            Map m = new HashMap();
            m.put("name", FirstPage.houseNames [i]);
            popupItems.add(m);
            }
        }
        doorPopup = new VillagePopupWindow(NewDoorActivity.this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition =position;
                doorAdapter.setDoorList(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getDetail());
                nameText.setText((String) ((Map) popupItems.get(selectedPosition)).get("name"));
                if(doorPopup!=null && doorPopup.isShowing()) {
                    doorPopup.dismiss();
                }
            }
        }, popupItems, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared door-while-calling flag in UbiMainService when the page goes away.
        UbiMainService.isOpenDoorWhenCall = false;
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        // Removing the listener stops the core from delivering door replies to this finished
        // activity.
        if (core != null && coreListener != null) {
            core.removeListener(coreListener);
        }
        // When started with the "isfloat" extra, leaving reopens a call screen chosen from the
        // SaveInstanceBean stored under "call_key": outgoing calls and answered incoming calls go
        // to UbiInCallActivity, an unanswered incoming call goes to UbiIncomingCallActivity.
        boolean isfloat = getIntent().getBooleanExtra("isfloat", false);
        if (isfloat) {
            SaveInstanceBean mBean= (SaveInstanceBean)PrefsUtil.getSerializable(getApplicationContext(),"call_key");
            Intent intent;
            if(mBean.isOutGoingCall()){
               intent = new Intent(NewDoorActivity.this, UbiInCallActivity.class);
            }else{
                if (!UbiMainService.isAnswerImcommingCall) {
                    intent = new Intent(NewDoorActivity.this, UbiIncomingCallActivity.class);
                } else {
                    intent = new Intent(NewDoorActivity.this, UbiInCallActivity.class);
                }
            }
            // The call screen gets the "float" extra, and isAdded is cleared after it starts.
            intent.putExtra("float","float");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            UbiMainService.isAdded=false;
        }
    }
    /**
     * Marks the chat room of the selected house's access SIP id as read, then installs the
     * listener that handles door replies. The listener is registered only when a core exists.
     */
    private void initCoreListener() {
        Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null && paramsList != null && paramsList.size() > 0 && !TextUtils.isEmpty(FirstPage.extractSipId(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getAccssipid()))) {
            chatRoom = lc.getChatRoomFromUri(FirstPage.extractSipId(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getAccssipid()));
            chatRoom.markAsRead();
        }

        coreListener = new CoreListenerStub() {
            @Override
            public void onIsComposingReceived(Core core, ChatRoom room) {
                if (room != null) {
                    String mPeerSipUri = room.getPeerAddress().asStringUriOnly();
                    String mCurrentChatRoom = room.getPeerAddress().asStringUriOnly();
                    if (mPeerSipUri.equals(mCurrentChatRoom)) {
                    }
                }
            }

            @Override
            public void onMessageReceived(Core core, ChatRoom room, ChatMessage message) {
                // Every received message closes the loading dialog, including ones that are not
                // door replies.
                AppUtils.dismissLoading();
                String body = message.getTextContent();
                if (body == null) {
                    return;
                }
                try {
                    // Bodies that are not JSON, or lack CMD or resultNote, throw JSONException and
                    // are only logged.
                    JSONObject jsonObject = new JSONObject(body);
                    int cmd = jsonObject.getInt("CMD");
                    // CMD 101 answers the CMD 100 open request. Only the exact resultNote
                    // "Success" counts as opened, and setting doorOpened suppresses the pending
                    // timeout toast.
                    if (cmd == 101) {
                        String resultString = jsonObject.getString("resultNote");
                        if (resultString != null && resultString.equals("Success")) {
                            doorAdapter.setSelected(selectedDoorIndex, true);
                            doorOpened = true;
                            AppUtils.showToast(NewDoorActivity.this, "开门成功！");
                        } else {
                            AppUtils.showToast(NewDoorActivity.this, "开门失败！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        if (lc != null) {
            lc.addListener(coreListener);
        }
    }

    /**
     * The argument is the door's devid, not its grid position. Builds a CMD 100 request from this
     * user's SIP account to the selected house's access SIP id, carrying xqid, houseid, the login
     * user name and opertype 1, serializes it with Gson and sends it as chat text.
     */
    private void sendOpenDoor(int doorIndex) {
        Log.i("###mSipAccount", sipAccount);
        RequestDoorBean.OpenDoorParams params = new RequestDoorBean.OpenDoorParams();
        params.setDoorid(doorIndex);
        params.setJyhid(FirstPage.loginBean.getUsername());
        params.setOpertype(1);
        params.setXqid(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getXqid());
        params.setHouseid(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getHouseid());
        RequestDoorBean bean = new RequestDoorBean();
        bean.setCMD(100);
        bean.setFROM(sipAccount);
        bean.setPV(1);
        bean.setSEQ(1001);
        bean.setTO(FirstPage.extractSipId(((LoginBean.ParamsBean)paramsList.get(selectedPosition)).getAccssipid()));
        bean.setParams(params);
        String msg = new Gson().toJson(bean);
        System.out.println("DoorFragment:" + msg);
        // The loading dialog is shown and the timeout started, which resets doorOpened, before the
        // message is sent.
        AppUtils.showLoading(NewDoorActivity.this);
        startOpenTimeout();
        ChatSender.getInstance(NewDoorActivity.this).sendText(msg);

    }

    /**
     * Waits 5000 ms on a new thread, then checks on the UI thread. The check sits in finally, so
     * it runs even when the sleep is interrupted. A failure toast appears only if no success
     * arrived and no newer request was started.
     */
    private void startOpenTimeout() {
        doorOpened = false;
        final int requestId = ++openRequestId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!doorOpened && requestId == openRequestId) {
                                AppUtils.dismissLoading();
                                AppUtils.showToast(NewDoorActivity.this.context, "开门失败，请检查网络或重新点击开门！");
                            }
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Loads sipAccount and paramsList and binds the header and picker views; the back button and
     * the house-picker row both route to onClick.
     */
    private void initView() {
        sipAccount = UbiApplication.getInstance().getSipAccount();
        paramsList=FirstPage.paramsList;
        chooseLayout = (LinearLayout) findViewById(R.id.ll_choose);
        headBack = findViewById(R.id.head_back);
        headTitle = findViewById(R.id.head_title);
        nameText = findViewById(R.id.tv_name);
        gridView = findViewById(R.id.gridView);
        headBacktext=findViewById(R.id.head_backtext);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText(getString(R.string.app_home));
        chooseLayout.setOnClickListener(this);
        headBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.head_back){
            finish();
        }else if (v.getId()==R.id.ll_choose){
            // The popup is shown at the bottom centre of the R.id.layout view.
            if (doorPopup!=null){
                doorPopup.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }
}
