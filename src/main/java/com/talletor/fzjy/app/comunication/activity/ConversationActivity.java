/*
 * Chat screen for one peer over Linphone. onCreate reads the peer's SIP id, user name, nickname
 * and id from the intent and looks up whether the conversation is a group call. It then binds
 * views, opens the chat room for the destination and registers listeners. Outgoing text gets the
 * login-name prefix, is sent through the room and recorded as history. Two maps keyed by history
 * id let delivery-state callbacks update the stored status. Incoming messages from the current
 * peer are saved as history, and the static currentFriendSipId ties these paths together until
 * onDestroy clears it. A popup lets the user send a pass card or blacklist the peer.
 */
package com.talletor.fzjy.app.comunication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import app.adapter2.CallRecordAdapter;
import app.chat.ChatRecordUtils;
import app.event.RxBus;
import app.event.SoundPrefs;
import io.reactivex.rxjava3.functions.Consumer;
import message.ChatMessageParser;
import app.popup.ReportPopup;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;

import com.google.gson.Gson;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.ChatPassCardBean;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.db.model.MsgList;
import com.talletor.fzjy.app.household.activity.ActivityPasscard;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.taldania.FirstPage;

import io.reactivex.rxjava3.disposables.Disposable;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.Buffer;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatMessageListener;
import org.linphone.core.ChatRoom;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ParticipantImdnState;

/**
 * Implements ChatMessageListener so onMsgStateChanged can update sent messages; onCreate registers
 * the activity with UbiLinphoneManager.addListener and onDestroy removes it.
 */
public class ConversationActivity extends BaseActivity
        implements ChatMessageListener {
    private TextView peerNameText;
    private ImageView settingIcon;
    private ListView messageList;
    private EditText messageInput;
    private Button sendButton;

    private CallRecordAdapter messageAdapter;

    private ChatRoom chatRoom;
    /**
     * Address used for the chat room and for calls: the "userName" extra, or friendSipId when that
     * is null or empty.
     */
    private String destinationAddress;

    private String userName;
    private String nickname;
    private String theGuyId;
    /**
     * Set by queryGroupFlag to 1 when the stored MsgList for the peer is marked as a group call,
     * else 0.
     */
    private int groupCallFlag;

    private String passCardInfo = null;
    private ChatPassCardBean passCardBean = null;

    /**
     * pendingMessages and pendingHistories are parallel maps under the same history id, one
     * holding the sent ChatMessage and the other its MsgHistory record.
     */
    private SparseArray pendingMessages = new SparseArray();
    private SparseArray pendingHistories = new SparseArray();
    private List messages = new ArrayList();

    /**
     * Static and shared across instances; onDestroy resets it to "" so no sender matches after the
     * screen closes.
     */
    public static String currentFriendSipId;
    private CoreListenerStub chatListener;

    private void requestData() {
        // Fetches call detail for the logged-in user and theGuyId; the callback does anything only
        // when index is 0.
        UbiHttpPosts.getInstance().fetchCallDetail(FirstPage.loginBean.getUsername(),
                theGuyId, (index, result) -> {
                    if (index == 0) {
                        // 此分支总会抛出异常 (decompiled null check; the detail itself is not shown)
                        java.util.Objects.requireNonNull(result);
                    }
                });
    }

    private void setupChatRoom() {
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core != null && !TextUtils.isEmpty(destinationAddress)) {
            // Resolves the room for destinationAddress and marks its messages as read.
            chatRoom = core.getChatRoomFromUri(destinationAddress);
            chatRoom.markAsRead();
        } else {
            finish();
        }

        chatListener = new CoreListenerStub() {
            @Override
            public void onMessageReceived(Core core, ChatRoom cr, ChatMessage message) {
                // Every message the core receives reaches this method, but only those whose parsed
                // sender SIP id equals currentFriendSipId are saved, so other peers' messages are
                // skipped here.
                ChatMessageParser parser = new ChatMessageParser(message.getText());
                String friendSipId = parser.getSenderSipId();
                if (friendSipId.equals(currentFriendSipId)) {
                    saveMessageHistory(parser);
                }
            }
        };
        if (core != null) {
            core.addListener(chatListener);
        }
    }

    private int queryGroupFlag(Activity context, String userSipId) {
        // Returns 0 when no MsgList row exists for the peer and then leaves
        // UbiMainService.isGroupCallOutGoing unchanged; otherwise that static flag becomes
        // getIsGC() == 1.
        int isGroupCall = 0;
        DbHelper helper = DbHelper.getInstance();
        MsgList msgList = helper.getMsgList(context, userSipId);

        if (msgList != null) {
            isGroupCall = msgList.getIsGC();
            if (isGroupCall == 1) {
                UbiMainService.isGroupCallOutGoing = true;
            } else {
                UbiMainService.isGroupCallOutGoing = false;
            }
        }

        return isGroupCall;
    }

    private void saveMessageHistory(ChatMessageParser message) {
        String content = message.getContent();

        MsgHistory history = new MsgHistory();
        Date curDate = new Date(System.currentTimeMillis());
        // Display date for the record, e.g. 5 March at 14:07 becomes "03月05日 14:07"; the epoch
        // milliseconds are stored separately below.
        SimpleDateFormat format =
                new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        String time = format.format(curDate);
        history.setChatDate(time);
        history.setMySipId(((UbiApplication) getApplication()).getSipKey());
        history.setTimestamp(System.currentTimeMillis());
        // Stored as an incoming record (item type 6, isOut 0), with this app's SIP key as mySipId
        // and the parsed sender as the friend.
        history.setItemType(6);
        history.setFriendSipId(message.getSenderSipId());
        history.setIsOut(0);
        history.setContent(content);
        try {
            // createOrUpdate inserts or updates the row; on SQLException the trace is printed and
            // the message is not stored.
            DbHelper.getInstance().getMsgHistoryDao().createOrUpdate(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void sendMessage(String message) {
        String userName =
                getSharedPreferences("Login", Context.MODE_PRIVATE).getString("name", null);
        // Builds the NAME#$body format: login name " alice" with body "hi" becomes "ALICE#$hi".
        userName = userName.toUpperCase(Locale.US).trim();
        message = userName + "#$" + message;

        Core core = null;
        boolean networkReachable = false;
        core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core == null) {
            networkReachable = false;
        } else {
            networkReachable = core.isNetworkReachable();
        }

        String msgText = message;
        // Takes back the body after the first "#$" so emptiness is judged on what the user typed:
        // input "" gives "ALICE#$", body "", and nothing is sent.
        int idIndex = msgText.indexOf("#$");
        if (idIndex >= 0) {
            msgText = msgText.substring(idIndex + 2);
        }
        // Sending needs a chat room, a non-empty body and a network the core reports as reachable;
        // the full prefixed string is what goes into the message.
        if (chatRoom != null && msgText != null && msgText.length() > 0 && networkReachable) {
            ChatMessage chatMessage = chatRoom.createMessage(message);
            chatMessage.send();
            FirstPage.isInstanciated();
            chatMessage.addListener(UbiLinphoneManager.getInstance());

            // The body, not the prefixed string, is recorded as sent history for
            // currentFriendSipId, and the returned record's id is the key for both pending maps.
            MsgHistory history =
                    ChatRecordUtils.recordPassCertificateSent(ConversationActivity.this,
                            currentFriendSipId, msgText);
            messageAdapter.notifyDataSetInvalidated();
            messageList.setSelection(0);

            // Kept so onMsgStateChanged can find this ChatMessage later and update the matching
            // record.
            pendingMessages.put(history.getId(), chatMessage);
            pendingHistories.put(history.getId(), history);
            // The input is cleared only after a send; in every other case the typed text stays.
            messageInput.setText("");
        } else if (!networkReachable) {
            FirstPage.isInstanciated();
        }
    }

    private void showCallDialogOptions() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(LayoutRes.alertdialog);

        TextView content = window.findViewById(ResourceIds.tv_content1);
        content.setVisibility(View.VISIBLE);
        content.setText("语音呼叫");
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SdCardPath")
            public void onClick(View v) {
                try {
                    // A pending incoming call is accepted instead of dialing; an outgoing call is
                    // placed only when none is pending.
                    if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                        if(destinationAddress != null) {
                            // When groupCallFlag is 1 this option dials through
                            // newOutgoingVideoCall; otherwise it places an audio call.
                            if (groupCallFlag == 1) {
                                UbiLinphoneManager.getInstance().newOutgoingVideoCall(destinationAddress);
                            } else {
                                UbiLinphoneManager.getInstance().newOutgoingCall(destinationAddress);
                            }
                            messageAdapter.notifyDataSetInvalidated();
                            messageList.setSelection(0);
                        } else {
                            Toast.makeText(ConversationActivity.this, "拨打账号无效！", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the current call, and the dialog is still cancelled
                    // afterwards.
                    UbiLinphoneManager.getInstance().terminateCall();
                }
                dialog.cancel();
            }
        });

        LinearLayout ll_content2 = window.findViewById(ResourceIds.ll_content2);
        ll_content2.setVisibility(View.VISIBLE);
        TextView content2 = window.findViewById(ResourceIds.tv_content2);
        content2.setText("视频呼叫");
        content2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()) {
                        if(destinationAddress != null) {
                            UbiLinphoneManager.getInstance().newOutgoingVideoCall(destinationAddress);
                            messageAdapter.notifyDataSetInvalidated();
                            messageList.setSelection(0);
                        } else {
                            Toast.makeText(ConversationActivity.this, "拨打账号无效！", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    UbiLinphoneManager.getInstance().terminateCall();
                    // Unlike the voice option, a failure here also shows the wrong-destination
                    // toast.
                    showWrongDestination();
                }
                dialog.cancel();
            }
        });
    }

    private void initViews() {
        peerNameText = findViewById(ResourceIds.name);
        peerNameText.setText(nickname);
        messageList = findViewById(ResourceIds.list);
        // The adapter is built on the messages list and the nickname; the notifyDataSetInvalidated
        // calls elsewhere refresh it.
        messageAdapter = new CallRecordAdapter(this, messages, nickname);
        messageList.setAdapter(messageAdapter);

        // Relies on theGuyId having been set in onCreate; initRx calls it again on each SoundPrefs
        // event.
        requestData();

        settingIcon = findViewById(ResourceIds.iv_setting);
        settingIcon.setOnClickListener(l -> showCallDialogOptions());
        findViewById(ResourceIds.iv_setting_group).setOnClickListener(l -> {
            // Popup choice 1 opens ActivityPasscard with request code 200 and the peer's SIP id;
            // choice 3 blacklists userName.
            ReportPopup repostPopup = new ReportPopup(this, null,
                    LayoutRes.bottomdialog, false, (index, result) -> {
                if (index == 1) {
                    Intent intent = new Intent(this, ActivityPasscard.class);
                    intent.putExtra("isChating", true);
                    intent.putExtra("mFriendSipId", currentFriendSipId);
                    startActivityForResult(intent, 200);
                } else if (index == 3) {
                    UbiHttpPosts.getInstance().blacklistUser(this, userName);
                }
            });
            // Placed at the top-right corner of the window, 70 dp down.
            repostPopup.showAtLocation((View) findViewById(ResourceIds.iv_setting_group), Gravity.TOP | Gravity.RIGHT, 0, AppUtils.dpToPx(this, 70.0F));
        });

        messageInput = findViewById(ResourceIds.et_sendmessage);
        sendButton = findViewById(ResourceIds.btn_send);
        // Reads the input at click time, and sendMessage adds the name prefix.
        sendButton.setOnClickListener(l -> sendMessage(messageInput.getText().toString()));

        findViewById(ResourceIds.rl_back).setOnClickListener(v -> finish());
    }

    protected void showWrongDestination() {
        // Fills the warning string resource with currentFriendSipId.
        Toast.makeText(this, String.format(getResources()
                .getString(StringIds.warning_wrong_destination_address), currentFriendSipId), Toast.LENGTH_LONG).show();
    }

    public void initRx() {
        // Each SoundPrefs event posted on RxBus triggers requestData and errors are ignored; the
        // resulting disposable is handed back to RxBus under SoundPrefs.class.
        Disposable disposable = RxBus.getInstance()
                .observe(SoundPrefs.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.io())
                .subscribe((Consumer<SoundPrefs>) soundPrefs -> requestData(), throwable -> { });
        RxBus.getInstance().subscribe(SoundPrefs.class, disposable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 200: the request code used by the popup's startActivityForResult and
        // the result code returned from the pass-card screen.
        if (requestCode == 200 && resultCode == 200) {
            passCardInfo = data.getStringExtra("passcard_info");
            // The pass-card JSON is sent as message text first, then parsed with Gson into
            // ChatPassCardBean, whose start time is logged.
            sendMessage(passCardInfo);
            passCardBean = new Gson().fromJson(passCardInfo, ChatPassCardBean.class);
            Log.i("sendPassBean", passCardBean.getStartTime() + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_chat);

        if (getIntent() != null) {
            Intent intent = getIntent();
            // The extras must be read before initViews and setupChatRoom, which use nickname,
            // theGuyId and destinationAddress.
            currentFriendSipId = intent.getStringExtra("friendSipId");
            userName = intent.getStringExtra("userName");
            destinationAddress = userName;
            if (userName == null || "".equals(userName)) {
                destinationAddress = currentFriendSipId;
            }
            groupCallFlag = queryGroupFlag(this, currentFriendSipId);

            nickname = intent.getStringExtra("nickname");
            // An empty nickname or theGuyId falls back to userName, which may itself be null.
            if (nickname == null || nickname.equals("")) {
                nickname = userName;
            }
            theGuyId = intent.getStringExtra("theguy_id");
            if (theGuyId == null || theGuyId.equals("")) {
                theGuyId = userName;
            }
        }

        // Views are bound before setupChatRoom attaches the incoming-message listener.
        UbiLinphoneManager.addListener(this);
        initViews();
        setupChatRoom();

        initRx();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        // Removes the listener added in setupChatRoom; clearing currentFriendSipId stops any later
        // sender match against this peer.
        if (core != null) {
            core.removeListener(chatListener);
        }
        currentFriendSipId = "";
        UbiLinphoneManager.removeListener(this);
    }

    /**
     * The remaining ChatMessageListener callbacks do nothing: file transfers are not handled and
     * onFileTransferSend supplies no buffer.
     */
    @Override
    public void onEphemeralMessageDeleted(ChatMessage message) { }

    @Override
    public void onEphemeralMessageTimerStarted(ChatMessage message) { }

    @Override
    public void onFileTransferProgressIndication(ChatMessage message, Content content,
                                                 int offset, int total) { }

    @Override
    public void onFileTransferRecv(ChatMessage message, Content content, Buffer buffer) {
    }

    @Override
    public Buffer onFileTransferSend(ChatMessage message, Content content, int offset, int size) {
        return null;
    }

    @Override
    public void onMsgStateChanged(ChatMessage message, ChatMessage.State state) {
        // Only messages sent from this screen are handled. Delivered sets status 1. NotDelivered
        // sets 2. Any other state sets 0. The status is
        // written to both the in-memory history and the database under the same id.
        for (int i = 0, size = pendingMessages.size(); i < size; i ++) {
            // Reference comparison, so only the exact ChatMessage object stored by sendMessage
            // matches.
            if (pendingMessages.valueAt(i) == message) {
                int key = pendingMessages.keyAt(i);
                MsgHistory history = (MsgHistory)pendingHistories.get(key);
                if (message.getState() == ChatMessage.State.Delivered) {
                    history.setStatus(1);
                    DbHelper.getInstance().updateMsgHistoryStatus(key, 1);
                } else if (message.getState() == ChatMessage.State.NotDelivered) {
                    history.setStatus(2);
                    DbHelper.getInstance().updateMsgHistoryStatus(key, 2);
                } else {
                    history.setStatus(0);
                    DbHelper.getInstance().updateMsgHistoryStatus(key, 0);
                }
                // After each status change the list is refreshed and scrolled to position 0.
                messageAdapter.notifyDataSetInvalidated();
                messageList.setSelection(0);
            }
        }
    }

    @Override
    public void onParticipantImdnStateChanged(ChatMessage message, ParticipantImdnState state) { }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
