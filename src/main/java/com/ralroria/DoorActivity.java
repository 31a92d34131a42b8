/*
 * Hosts five door-access tabs as fragments in one container, backed by the QR, Net, Lift, Car and
 * Monitor fragments, and listens on the SIP core for chat messages that report a door-open result.
 * onCreate wires the tab views, then initFragments builds the fragment list, shows the tab chosen
 * by the "type" extra and registers the core listener. Tab clicks set the chosen layout to full
 * alpha, the rest to 0.5, and swap content by list index. checkDoorOpened and the listener share
 * the doorOpened flag: the check clears it and, five seconds later, reports failure unless a CMD
 * 101 reply has set it. onDestroy removes the listener and drops the LevelPrefs subscription; when
 * the "isfloat" extra is true it also reopens a call screen chosen from the saved call state.
 */
package com.ralroria;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.SaveInstanceBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.ralroria.fragment.DoorLiftFragment;
import com.ralroria.fragment.DoorMonitorFragment;
import com.ralroria.fragment.FragmentDoorCar;
import com.ralroria.fragment.FragmentDoorNet;
import com.ralroria.fragment.FragmentDoorQr;
import com.taldania.FirstPage;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.event.LevelPrefs;
import app.event.RxBus;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;
import io.reactivex.rxjava3.functions.Consumer;
import toast.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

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

public class DoorActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Tab fragments in click order; switchTo indexes this list, so 0 QR, 1 Net, 2 Lift, 3 Car, 4
     * Monitor must match the ids handled in onClick.
     */
    private List fragments = new ArrayList();
    //我的Fragment
    private FragmentDoorQr qrFragment;
    private FragmentDoorNet netFragment;
    private DoorLiftFragment leftFragment;
    private FragmentDoorCar carFragment;
    private DoorMonitorFragment monitorFragment;

    private LinearLayout qrLayout, netLayout, leftLayout, monitorLayout, carLayout;

    private ImageView historyButton;

    /**
     * Starting tab from the "type" extra: 0 opens the QR tab, and any other value opens the Net
     * tab.
     */
    private int tabIndex = 0;

    /**
     * Set by the message listener when a CMD 101 reply arrives and cleared by checkDoorOpened;
     * read five seconds later on the UI thread to decide whether to show the timeout failure.
     */
    private boolean doorOpened = false;

    /**
     * Chat room for the first account's SIP id, fetched only so its messages can be marked read.
     */
    private ChatRoom chatRoom;
    /**
     * Kept so onDestroy can remove this same listener instance from the core.
     */
    private CoreListenerStub listener;

    /**
     * The selected tab shows at full alpha and the other four at 0.5; onClick repeats the same
     * pattern inline for each tab.
     */
    private void highlightQrTab()
    {
        qrLayout.setAlpha(1f);
        netLayout.setAlpha(0.5f);
        leftLayout.setAlpha(0.5f);
        monitorLayout.setAlpha(0.5f);
        carLayout.setAlpha(0.5f);
    }

    private void registerListener()
    {
        // The core is null once the manager is destroyed; then no chat room is fetched, and the
        // listener is built but never added.
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        // The SIP id comes from the first entry of FirstPage.paramsList, so that list must not be
        // empty when this runs.
        if (core != null && !TextUtils.isEmpty(FirstPage.extractSipId(((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getAccssipid())))
        {
            chatRoom = core.getChatRoomFromUri(FirstPage.extractSipId(((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getAccssipid()));
            chatRoom.markAsRead();
        }
        listener = new CoreListenerStub()
        {
            @Override
            public void onIsComposingReceived(Core core, ChatRoom chatRoom)
            {
                if (chatRoom == null)
                {
                    return;
                }

                if (chatRoom.getPeerAddress().asStringUriOnly().equals(chatRoom.getPeerAddress().asStringUriOnly()))
                {

                }
            }

            @Override
            public void onMessageReceived(Core core, ChatRoom chatRoom, ChatMessage message)
            {

                // Any incoming message dismisses the loading indicator, even one that turns out
                // not to be a door reply.
                AppUtils.dismissLoading();
                String msg = message.getTextContent();
                // Messages without text content give null and are ignored.
                if (msg == null)
                {
                    return;
                }
                try
                {
                    // The body must be JSON. A non-JSON body, or one missing CMD or resultNote,
                    // throws JSONException, which is only logged.
                    JSONObject object = new JSONObject(msg);
                    // 101: 开门结果
                    if (object.getInt("CMD") == 101)
                    {
                        String result = object.getString("resultNote");
                        // Only a resultNote of exactly "Success" counts as opened. Both branches
                        // set doorOpened, so any CMD 101 reply, success or not, stops
                        // checkDoorOpened from showing its timeout message.
                        if (result != null && result.equals("Success"))
                        {
                            doorOpened = true;
                            // Toasts are posted through runOnUiThread so they are shown on the
                            // main thread.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    AppUtils.showToast(UbiApplication.getAppContext(), "开门成功！");
                                }
                            });
                        }
                        else
                        {
                            doorOpened = true;
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    AppUtils.showToast(UbiApplication.getAppContext(), "开门失败！");
                                }
                            });
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };
        if (core != null)
        {
            // Added once per initFragments call; onDestroy removes it from the core.
            core.addListener(listener);
        }
    }

    /**
     * Creates the five fragments in tab order, shows the starting tab, then attaches the core
     * listener. It needs initView to have run first because it sets alpha on the tab layouts.
     */
    private void initFragments()
    {
        qrFragment = new FragmentDoorQr();
        netFragment = new FragmentDoorNet();
        leftFragment = new DoorLiftFragment();
        carFragment = new FragmentDoorCar();
        monitorFragment = new DoorMonitorFragment();

        fragments.add(qrFragment);
        fragments.add(netFragment);
        fragments.add(leftFragment);
        fragments.add(carFragment);
        fragments.add(monitorFragment);

        if (tabIndex == 0)
        {
            highlightQrTab();
            // Nothing is shown yet, so a new blank Fragment is passed where switchTo passes the
            // current mContent.
            switchContent(new Fragment(), qrFragment, ResourceIds.frag_item);
        }
        else
        {
            qrLayout.setAlpha(0.5f);
            netLayout.setAlpha(1f);
            leftLayout.setAlpha(0.5f);
            monitorLayout.setAlpha(0.5f);
            carLayout.setAlpha(0.5f);
            switchContent(new Fragment(), netFragment, ResourceIds.frag_item);
        }
        registerListener();
    }

    /**
     * Switches the container from the current mContent to the fragment at this list index; the
     * index must be 0 to 4.
     */
    private void switchTo(int index)
    {
        Fragment fragment = (Fragment) fragments.get(index);
        switchContent(mContent, fragment, ResourceIds.frag_item);
    }

    private void initView()
    {
        historyButton = (ImageView) findViewById(ResourceIds.iv_his);
        qrLayout = (LinearLayout) findViewById(ResourceIds.ly_door_qr);
        netLayout = (LinearLayout) findViewById(ResourceIds.ly_door_net);
        leftLayout = (LinearLayout) findViewById(ResourceIds.ly_door_left);
        carLayout = (LinearLayout) findViewById(ResourceIds.ly_door_car);
        monitorLayout = (LinearLayout) findViewById(ResourceIds.ly_door_monitor);

        historyButton.setOnClickListener(this);
        qrLayout.setOnClickListener(this);
        netLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        carLayout.setOnClickListener(this);
        monitorLayout.setOnClickListener(this);

        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * Clears doorOpened, waits five seconds on a new thread, then on the UI thread dismisses
     * loading and shows the failure hint unless a CMD 101 reply arrived meanwhile. For example, a
     * reply after 2 s sets the flag, so the check at 5 s returns silently.
     */
    public void checkDoorOpened()
    {
        doorOpened = false;

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(5000L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Placed in finally so the check still runs when the sleep is interrupted.
                    runOnUiThread(new Runnable()
                   {
                       @Override
                       public void run()
                       {
                           if (doorOpened)
                           {
                               return;
                           }
                           else
                           {
                               AppUtils.dismissLoading();
                               AppUtils.showToast(UbiApplication.getAppContext(), "开门失败，请检查网络或重新点击开门！");
                           }
                       }
                   });
                }
            }
        }).start();
    }

    /**
     * Listens for LevelPrefs events on the bus: level 0 reloads the QR fragment, level 1 closes
     * this screen, and other levels do nothing. Errors go to an empty consumer and are dropped.
     */
    public void initRx()
    {
        Disposable disposable = RxBus.getInstance()
                .observe(LevelPrefs.class)
                .observeOn(RxSchedulers.getNewThread())
                .subscribeOn(IoScheduler.get())
                .subscribe(new Consumer<LevelPrefs>()
                {
                    @Override
                    public void accept(LevelPrefs levelPrefs)
                    {
                        if (levelPrefs.getLevel() == 0)
                        {
                            if (qrFragment != null)
                            {
                                qrFragment.reload();
                            }
                        }
                        else if (levelPrefs.getLevel() == 1)
                        {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                    }
                });
        // Registers the disposable under LevelPrefs.class so unSubRx can release it by that key.
        RxBus.getInstance().subscribe(LevelPrefs.class, disposable);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == ResourceIds.ly_door_qr)
        {
            qrLayout.setAlpha(1f);
            netLayout.setAlpha(0.5f);
            leftLayout.setAlpha(0.5f);
            monitorLayout.setAlpha(0.5f);
            carLayout.setAlpha(0.5f);
            switchTo(0);
        }
        else if (id == ResourceIds.ly_door_net)
        {
            qrLayout.setAlpha(0.5f);
            netLayout.setAlpha(1f);
            leftLayout.setAlpha(0.5f);
            monitorLayout.setAlpha(0.5f);
            carLayout.setAlpha(0.5f);
            switchTo(1);
        }
        else if (id == ResourceIds.ly_door_left)
        {
            qrLayout.setAlpha(0.5f);
            netLayout.setAlpha(0.5f);
            monitorLayout.setAlpha(0.5f);
            carLayout.setAlpha(0.5f);
            leftLayout.setAlpha(1f);
            switchTo(2);
        }
        else if (id == ResourceIds.ly_door_car)
        {
            qrLayout.setAlpha(0.5f);
            netLayout.setAlpha(0.5f);
            monitorLayout.setAlpha(0.5f);
            leftLayout.setAlpha(0.5f);
            carLayout.setAlpha(1f);
            switchTo(3);
        }
        else if (id == ResourceIds.ly_door_monitor)
        {
            // The Monitor tab opens only when the main service is ready or loadingFlag is set.
            // Otherwise the current tab stays selected and a toast tells the user that storage
            // permission and a fresh login are needed.
            if (UbiMainService.isReady() || AppConstants.loadingFlag)
            {
                qrLayout.setAlpha(0.5f);
                netLayout.setAlpha(0.5f);
                monitorLayout.setAlpha(1f);
                leftLayout.setAlpha(0.5f);
                carLayout.setAlpha(0.5f);
                switchTo(4);
            }
            else
            {
                ToastUtil.show(UbiApplication.getAppContext(), "该功能使用到音视频需加载相关文件需要存储权限，需重新授权登录后才能使用！");
            }
        }
        else if (id == ResourceIds.iv_his)
        {
            // The history icon opens the door-open history screen.
            startActivity(new Intent(this, OpenDoorHisActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(LayoutRes.v_activity_door_page);

        // Read before initFragments, which uses it to choose the starting tab.
        tabIndex = getIntent().getIntExtra("type", 0);
        // initView must come before initFragments, which sets alpha on the layouts that initView
        // finds.
        initView();
        initFragments();
        initRx();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the listener added in registerListener; if the core is already gone, nothing is
        // removed.
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core != null)
        {
            core.removeListener(listener);
        }
        // Clears the service flag isOpenDoorWhenCall each time this screen is destroyed.
        UbiMainService.isOpenDoorWhenCall = false;

        // With "isfloat" true, the SaveInstanceBean stored under "call_key" picks the screen to
        // reopen. Outgoing calls go to UbiInCallActivity; incoming calls go to
        // UbiIncomingCallActivity until answered and to UbiInCallActivity after that.
        if (getIntent().getBooleanExtra("isfloat", false))
        {
            SaveInstanceBean bean = (SaveInstanceBean) PrefsUtil.getSerializable(getApplicationContext(), "call_key");
            Intent intent = null;

            if (bean.isOutGoingCall())
            {
                intent = new Intent(DoorActivity.this, UbiInCallActivity.class);
            }
            else
            {
                if (!UbiMainService.isAnswerImcommingCall)
                {
                    intent = new Intent(DoorActivity.this, UbiIncomingCallActivity.class);
                }
                else
                {
                    intent = new Intent(DoorActivity.this, UbiInCallActivity.class);
                }
            }
            intent.putExtra("float", "float");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            UbiMainService.isAdded = false;
        }

        // Drops the LevelPrefs subscription made in initRx.
        unSubRx();
    }

    public void unSubRx()
    {
        RxBus.getInstance().unsubscribe(LevelPrefs.class);
    }
}
