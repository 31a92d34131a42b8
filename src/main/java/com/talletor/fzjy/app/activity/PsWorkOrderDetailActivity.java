/*
 * Shows one repair work order, passed in the launching Intent as a serialized bean, and lets the
 * user set its cost or confirm it done through two HTTP posts. It also runs a text-and-photo chat
 * with the order's call owner over a linphone chat room. initData fills the views, then loads
 * stored history for friendSipId, builds the adapter, registers the get_im_msg receiver and the
 * linphone listener, and marks the room read; this order matters because later steps use the
 * adapter, friendSipId and the room. Outgoing messages are first saved as history rows by
 * createMessage, then appended to the list and sent by sendChatMessage. Photos go through
 * ImageSelector, whose upload callback sends the message, and a successful cost or completion
 * update broadcasts update_mine_page.
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ChatMsgAdapter;
import app.adapter2.CommunityImageAdapter;
import app.dialog.SendMessagePopup;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PsCommonRepairBean;
import com.talletor.fzjy.app.mine.ImageSelector;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import matisse.MatisseLauncher;

import org.linphone.UbiLinphoneManager;
import org.linphone.core.Buffer;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatMessageListener;
import org.linphone.core.ChatRoom;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.ParticipantImdnState;
import org.xutils.ex.DbException;

/**
 * Acts as its own click handler for the send, photo, cost, done and call controls, and as a
 * linphone ChatMessageListener whose callbacks do nothing.
 */
public class PsWorkOrderDetailActivity extends BaseActivity implements View.OnClickListener, ChatMessageListener {
    private TextView nameView;
    private TextView createTimeView;
    private TextView statusView;
    private TextView detailView;
    private RecyclerView photoRecycler;
    private TextView payView;
    private TextView bookTimeView;
    private TextView doneTimeView;
    private TextView workOrderStatusView;
    private TextView repairerNameView;
    private ImageView warnPayIcon;
    private ImageView doneIcon;
    private ImageView callRepairerIcon;
    /**
     * Order read from the "bean" Intent extra; the HTTP requests use its id and the call button
     * uses its callOwner.
     */
    private PsCommonRepairBean repairBean;
    private LinearLayout doneTimeLayout;


    private RecyclerView messageList;
    /**
     * Raw list of ImHistoryMsg rows; the constructor starts it empty so the adapter gets a list
     * even when the history query throws, and loadMessages replaces it.
     */
    private List messages;

    private TextView sendButton;
    private EditText messageEdit;

    /**
     * Set on each take_photo click; the camera case of onActivityResult uploads the file at this
     * path.
     */
    private String  photoPath ;
    /**
     * Name without extension passed to every upload; it stays null until the photo control is
     * first clicked.
     */
    private String  photoBaseName = null;
    private ImageSelector imUploader;
    private ImageView photoIcon;
    private ChatRoom chatRoom;
    /**
     * Both maps are filled together in sendChatMessage under the history row's id, pairing the
     * linphone message with its stored row.
     */
    private SparseArray pendingChatMessages = new SparseArray();
    private SparseArray pendingHistoryMessages = new SparseArray();
    private ImageView takePhotoIcon;
    /**
     * Static, so the receiver and the upload callback read it through the class. Each opened order
     * sets it from its callOwner, which may be null.
     */
    public static String friendSipId;
    /**
     * Current login username, copied in initData and used as the prefix of photo file names.
     */
    private  String mySipId ;
    private List selectedPhotos;
    public PsWorkOrderDetailActivity() {
        super();
        messages = new ArrayList();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_ps_work_order_detail);
        initView();
        initData();
    }


    /**
     * On each get_im_msg broadcast, reads the newest stored row for this peer and login: orderBy
     * with true as the descending flag sorts by timestamp newest first, so findFirst returns the
     * latest row, which is appended only when one exists.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("get_im_msg")){
                try {
                    ImHistoryMsg imHistoryMsg =         UbiApplication.getDb().selector(ImHistoryMsg.class)
                            .where("friendSipId", "==", PsWorkOrderDetailActivity.friendSipId)
                            .and("mySipId", "==",FirstPage.loginBean.getUsername())
                            .orderBy("timestamp",true)
                            .findFirst();
                    if (imHistoryMsg != null) {
                        addMessageToList(imHistoryMsg);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Called once from initData after the adapter exists, since the receiver appends through
     * chatAdapter; onDestroy unregisters it.
     */
    public void registerMsgReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("get_im_msg");
        registerReceiver(msgReceiver,intentFilter);
    }




    /**
     * Reads FirstPage.loginBean without checking it. Each optional field is written only when
     * non-null, so absent values keep the layout's default text.
     */
    private void initData() {
        Intent intent = getIntent();
        repairBean = (PsCommonRepairBean) intent.getSerializableExtra("bean");
        if(repairBean != null){
            if(repairBean.getTitle()!=null){
                nameView.setText(repairBean.getTitle());
            }
            if(repairBean.getCreateTime()!=null){
                createTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",repairBean.getCreateTime()));
            }
            if(repairBean.getDesc()!=null){
                detailView.setText(repairBean.getDesc());
            }
            if(repairBean.getEndTime()!=null){
                doneTimeView.setText(DateTimeUtils.formatTimestamp(repairBean.getEndTime(),"yyyy-MM-dd HH:mm:ss"));
            }
            if(repairBean.getAppointmentTime()!=null){
                bookTimeView.setText(DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm:ss",repairBean.getAppointmentTime()));
            }
            // Status 1 hides the completion-time row; status 2 hides the cost and done controls so
            // a finished order offers no edits; any other value leaves the layout as it is.
            if(repairBean.getStatus() == 1){
                statusView.setText("已接单");
                workOrderStatusView.setText("已接单");
                doneTimeLayout.setVisibility(View.GONE);
            }else if(repairBean.getStatus() == 2){
                statusView.setText("已完成");
                workOrderStatusView.setText("已完成");
                warnPayIcon.setVisibility(View.GONE);
                doneIcon.setVisibility(View.GONE);
            }

            // A cost of exactly 0.0 shows the pending label; otherwise the label comes from
            // pay_status, e.g. cost 50.0 with pay_status 0 gives 未付款￥50.0. A pay_status other than
            // 0 or 1 leaves the view's default text.
            if(repairBean.getCost() == 0.0){
                payView.setText("待定");
            }else{
                if(repairBean.getPay_status() == 0 ){
                    payView.setText("未付款￥"+repairBean.getCost());

                }else if (repairBean.getPay_status() == 1 ){
                    payView.setText("已付款￥"+repairBean.getCost());
                }

            }


            // Sets the shared static chat peer before loadMessages, markChatRead and the receiver
            // read it.
            friendSipId = repairBean.getCallOwner();

            mySipId = FirstPage.loginBean.getUsername();
            if(repairBean.getPropertyName()!=null){
                repairerNameView.setText(repairBean.getPropertyName());
            }

        }

        if(repairBean.getPicture()!=null){
            // Picture holds comma-separated URLs shown three per row, e.g. "a.jpg,b.jpg" gives two
            // cells in a single row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
            photoRecycler.setLayoutManager(gridLayoutManager);
            String[] stringList = repairBean.getPicture().split(",");
            CommunityImageAdapter mAdapterGridView =new CommunityImageAdapter(this);
            mAdapterGridView.setUrls(stringList);
            photoRecycler.setAdapter(mAdapterGridView);
        }

        // Order matters: history must be loaded before the adapter wraps it, the adapter must
        // exist before the receiver can append, and markChatRead needs friendSipId.
        loadMessages() ;
        setupMessageList();
        registerMsgReceiver();
        UbiLinphoneManager.addListener(this);
        markChatRead();
    }

    /**
     * Loads every row for this peer and login in ascending timestamp order, so the newest message
     * ends at the bottom; on a database error the earlier list is kept.
     */
    private void loadMessages() {
        try {
            messages =UbiApplication.getDb().selector(ImHistoryMsg.class)
                    .where("friendSipId", "==", friendSipId)
                    .and("mySipId", "==",FirstPage.loginBean.getUsername() )
                    .orderBy("timestamp")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when there is no core or no peer id; otherwise it looks up the room by the
     * peer's URI, keeps it in chatRoom for sendChatMessage, and marks it read.
     */
    private void markChatRead() {
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core == null || TextUtils.isEmpty(friendSipId)) return;
        chatRoom = core.getChatRoomFromUri(friendSipId);
        chatRoom.markAsRead();
    }

    private ChatMsgAdapter chatAdapter;





    /**
     * Uses a vertical, non-reversed list; when there are messages it scrolls to the last index,
     * e.g. 12 messages scroll to position 11.
     */
    private void setupMessageList() {
        LinearLayoutManager messageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        messageList.setLayoutManager(messageLayoutManager);
        chatAdapter  = new ChatMsgAdapter(this, messages);
        messageList.setAdapter(chatAdapter);
        if(chatAdapter.getItemCount()>0){
            messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Opens a centered input popup anchored on the ly_item view; a null or empty entry does
     * nothing, and any other text is posted as the new cost.
     */
    private void showCostDialog() {
        SendMessagePopup sendMessagePopup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String name) {
                if(name == null || name.isEmpty()){

                }else{
                    updateCost(name);
                }
            }
        });
        sendMessagePopup.setSendText("确定");
        sendMessagePopup.configureInput();
        View diaView = findViewById(ResourceIds.ly_item);
        sendMessagePopup.showAtLocation(diaView, Gravity.CENTER, 0, 0);

    }

    /**
     * Posts the login name and order id to the confirm endpoint only when a login with a name
     * exists. A body with code 200 switches both status labels to completed, hides the cost and
     * done controls as status 2 does, and broadcasts update_mine_page. Parse errors are swallowed,
     * and a failed request shows a network-error toast.
     */
    private void confirmDone() {
        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean!=null && !TextUtils.isEmpty(loginBean.getUsername())){
            Map<String, String> params = new HashMap();
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("repairId", repairBean.getId()+"");
            AppUtils.showLoading(this);
            XutilsHttp.getInstance().postWithCallback("https://server.example/intellmanagerV3.0/app/repair/confirm", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String result = new String(responseBody, "UTF-8");
                        // The spinner is dismissed right after decoding and before parsing, so it
                        // closes whatever the body contains.
                        AppUtils.dismissLoading();
                        Gson gson = new Gson();
                        JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean>(){}.getType());
                        if(jBaseBean!=null && jBaseBean.getCode() == 200){
                            statusView.setText("已完成");
                            workOrderStatusView.setText("已完成");
                            warnPayIcon.setVisibility(View.GONE);
                            doneIcon.setVisibility(View.GONE);
                            broadcastMineUpdate();
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppUtils.dismissLoading();
                    Toast.makeText(PsWorkOrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Appends to the adapter and scrolls to the new last item.
     */
    private void addMessageToList (ImHistoryMsg message){
        chatAdapter.addMessage(message);
        if(chatAdapter.getItemCount()>0){
            messageList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }
    /**
     * Builds an outgoing row (isOut 1, status 1) stamped with the current time, with chatDate in
     * month-day hour:minute form and the login name as mySipId. It saves the row and returns it,
     * or returns null on a database error.
     */
    private ImHistoryMsg createMessage(int itemType, String friendSipId,String content,String bigImageUrl){
        ImHistoryMsg historyMessage = new ImHistoryMsg();
        Date date = new Date(System.currentTimeMillis());
        String chatDate = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
        historyMessage.setChatDate(chatDate);
        historyMessage.setMySipId(FirstPage.loginBean.getUsername());
        historyMessage.setTimestamp(System.currentTimeMillis());
        historyMessage.setFriendSipId(friendSipId);
        // Any content containing the literal "CMD":104 is stored with item type -1 instead of the
        // caller's type.
        if(content.contains("\"CMD\":104")){
            itemType = -1;
        }
        historyMessage .setItemType(itemType);
        historyMessage .setContent(content);
        historyMessage .setIsOut(1);
        if(bigImageUrl!=null){
            historyMessage.setBigImg(bigImageUrl);
        }
        historyMessage.setStatus(1);
        try {
            UbiApplication.getDb().saveOrUpdate(historyMessage);
            return historyMessage;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Sends the row's content through chatRoom, prefixed with the uppercased, trimmed login name
     * and "#$", e.g. login "ab" and content "hi" send "AB#$hi". It checks that the part after the
     * first "#$" ("hi") is non-empty. It returns without sending when there is no room or no core,
     * or when the network is unreachable. After sending, it tracks the message and clears the
     * input box.
     */
    private void sendChatMessage(ImHistoryMsg message) {
        String content = message.getContent();
        String text = FirstPage.loginBean.getUsername().toUpperCase(Locale.US).trim()+"#$"+content;
        boolean isNetworkReachable = true;
        Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) {
            isNetworkReachable = false;
        } else {
            isNetworkReachable = lc.isNetworkReachable();
        }
        int splitIndex = text.indexOf("#$");
        String newMsg = text;
        if (splitIndex >= 0) {
            newMsg = text.substring(splitIndex + 2);
        }
        if (chatRoom == null || newMsg == null || newMsg.length() <= 0 || !isNetworkReachable) {
            if (!isNetworkReachable) {
                FirstPage.isInstanciated();
            }
            return;
        }
        ChatMessage chatMessage = chatRoom.createMessage(text);
        chatMessage.send();
        FirstPage.isInstanciated();
        // The manager instance, not this activity, listens to the sent message's events.
        chatMessage.addListener(UbiLinphoneManager.getInstance());
        this.pendingChatMessages.put(message.getId(), chatMessage);
        this.pendingHistoryMessages.put(message.getId(), message);
        messageEdit.setText("");

    }



    /**
     * Binds views and click handlers; the header back button finishes the activity.
     */
    private void initView() {
        headBack =  findViewById(ResourceIds.head_back);
        headBacktext =  findViewById(ResourceIds.head_backtext);
        headTitle =  findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("详细信息");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PsWorkOrderDetailActivity.this.finish();
            }
        });
        nameView = findViewById(ResourceIds.tv_name);
        createTimeView = findViewById(ResourceIds.tv_create_time);
        statusView = findViewById(ResourceIds.tv_status);
        detailView = findViewById(ResourceIds.tv_detail);
        photoRecycler = findViewById(ResourceIds.recycler_view);
        messageList = findViewById(ResourceIds.list);
        payView =  findViewById(ResourceIds.tv_pay);
        bookTimeView =  findViewById(ResourceIds.tv_book_time);
        doneTimeView =findViewById(ResourceIds.tv_done_time);
        workOrderStatusView = findViewById(ResourceIds.tv_work_order_status);
        repairerNameView =  findViewById(ResourceIds.tv_repairer_name);
        warnPayIcon = findViewById(ResourceIds.iv_warn_pay);
        doneIcon=  findViewById(ResourceIds.iv_done);
        callRepairerIcon = findViewById(ResourceIds.iv_call_repairer);
        doneTimeLayout = findViewById(ResourceIds.ly_done_time);

        messageEdit =(EditText)findViewById(ResourceIds.edit_msg);
        sendButton =(TextView) findViewById(ResourceIds.send_msg);
        takePhotoIcon =(ImageView)findViewById(ResourceIds.take_photo);
        sendButton.setOnClickListener(this);
        takePhotoIcon.setOnClickListener(this);
        warnPayIcon.setOnClickListener(this);
        doneIcon.setOnClickListener(this);
        callRepairerIcon.setOnClickListener(this);
        // Upload callbacks: once a file is uploaded its row is sent over chat; each progress
        // change redraws the list, and reaching 100 stores the row so the final progress is kept.
        imUploader =new ImageSelector(new ImageSelector.UploadCallback() {
            @Override
            public void fileUpOk(ImHistoryMsg message) {
                sendChatMessage(message);
            }

            @Override
            public void onProgressChange(ImHistoryMsg message) {
                chatAdapter.refresh();
                if(message.getProgress() == 100){
                    try {
                        UbiApplication.getDb().saveOrUpdate(message);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Notifies receivers listening for update_mine_page that the order changed.
     */
    private void broadcastMineUpdate() {
        Intent intent = new Intent();
        intent.setAction("update_mine_page");
        sendBroadcast(intent);
    }
    /**
     * Posts the login name, order id and typed cost to modifyCost. On code 200 the local bean's
     * cost is set from the parsed string, the pay label shows unpaid with the text as typed, and
     * update_mine_page is broadcast. For example, "80" shows 未付款￥80, while initData would show
     * 80.0 for the same cost.
     */
    private void updateCost(String cost) {
        LoginBean loginBean = FirstPage.loginBean;
        if (loginBean!=null && !TextUtils.isEmpty(loginBean.getUsername())){
            Map<String, String> params = new HashMap();
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("repairId", repairBean.getId()+"");
            params.put("cost", cost);
            AppUtils.showLoading(this);
            XutilsHttp.getInstance().postWithCallback("https://server.example/intellmanagerV3.0/app/repair/modifyCost", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String result = new String(responseBody, "UTF-8");
                        AppUtils.dismissLoading();
                        Gson gson = new Gson();
                        JBaseBean jBaseBean = gson.fromJson(result, new TypeToken<JBaseBean>(){}.getType());
                        if(jBaseBean!=null && jBaseBean.getCode() == 200){
                            repairBean.setCost(Double.parseDouble(cost));
                            payView.setText("未付款￥"+cost);
                            broadcastMineUpdate();
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    AppUtils.dismissLoading();
                    Toast.makeText(PsWorkOrderDetailActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        int sid = v.getId();
        if(sid == ResourceIds.iv_warn_pay){
            showCostDialog();
        }else if(sid == ResourceIds.iv_done){
            confirmDone();
        }else if(sid == ResourceIds.iv_call_repairer){
            // The call button opens PhoneMainActivity with the order's callOwner as callNum.
            Intent  home_act = new Intent(this,
                    PhoneMainActivity.class)
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            home_act.putExtra("callNum", repairBean.getCallOwner());
            startActivity(home_act);

        }else if(sid == ResourceIds.send_msg){
            // Blank input is ignored; otherwise the text is saved as a type-5 row, shown, then
            // sent.
            if(TextUtils.isEmpty(messageEdit.getText())){
                return;
            }
            ImHistoryMsg historyMessage = createMessage(5, friendSipId,messageEdit.getText().toString(),null);
            addMessageToList( historyMessage);
            sendChatMessage(historyMessage);

        }else if(sid == ResourceIds.take_photo){
            // Each photo gets a name made of mySipId plus a 14-digit yyyyMMddHHmmss time, e.g.
            // "1001", then the time, then ".jpg" under picDir. The gallery and camera cases of
            // onActivityResult both upload under this same base name.
            photoBaseName = mySipId+ DateTimeUtils.formatNow("yyyyMMddHHmmss");
            photoPath = AppConstants.picDir + photoBaseName + ".jpg";
            imUploader.withContext(PsWorkOrderDetailActivity.this, new ImageSelector.FileUploadListener() {
                @Override
                public void onUpFileSucc(String bigImgPath,String msgContent) {
                    // After an upload succeeds, the returned content becomes a type-7 row carrying
                    // the large-image path; it is shown and sent before the spinner closes.
                    if (bigImgPath != null) {
                        ImHistoryMsg message = createMessage(7, PsWorkOrderDetailActivity.friendSipId,msgContent,bigImgPath);
                        PsWorkOrderDetailActivity.this.addMessageToList(message);
                        PsWorkOrderDetailActivity.this.sendChatMessage(message);
                        AppUtils.dismissLoading();
                    }
                }
            }).withImageView(photoIcon).setTargetPath(photoPath).initSelectBar();
            // Shows the picker panel with its animation.
            imUploader.setPanelVisible(true);
            imUploader.animatePanel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1 is a gallery pick resolved to a file path through the "_data" column, 2
        // is a camera shot into photoPath, 3 is a returned bitmap, and 20 is a Matisse selection.
        switch (requestCode) {
            // The picked URI is queried for its _data column. A null cursor ends the handling, and
            // the cursor is closed before the resolved path is uploaded.
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    String[] proj = new String[]{"_data"};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    try {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        String path = cursor.getString(column_index);
                        imUploader.setAbsolutePath(path);
                    } finally {
                        cursor.close();
                    }
                    imUploader.uploadImageFile( imUploader.getAbsolutePath(), photoBaseName);
                    AppUtils.showLoading(PsWorkOrderDetailActivity.this);
                    return;
                }
                return;
            case 2:
                // Camera result: uploads only when the target file exists and resultCode is -1,
                // the value of RESULT_OK.
                if (imUploader.getImageFile() == null || !imUploader.getImageFile().exists() || resultCode != -1) {
                    return;
                }
                imUploader.uploadImageFile(photoPath, photoBaseName);
                AppUtils.showLoading(PsWorkOrderDetailActivity.this);
                return;
            case 3:
                // Asks the selector to scan media only when the returned extras hold a "data"
                // bitmap.
                if (data != null && data.getExtras() != null) {
                    Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                    if(bitmap!=null){
                        imUploader.scanMediaFile();
                    }
                    return;
                }
                return;
            case 20:
                // Keeps Matisse's chosen items in selectedPhotos, using a new empty list when none
                // are returned.
                if (requestCode == 20 && resultCode == RESULT_OK) {
                    selectedPhotos = MatisseLauncher.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + selectedPhotos);
                    if(selectedPhotos == null || selectedPhotos.size()<=0){
                        selectedPhotos = new ArrayList();
                    }
                    selectedPhotos.add(null);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * msgReceiver is initialised with the field, so the receiver registered in initData is always
     * unregistered here, as is the chat message listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(msgReceiver!=null)  unregisterReceiver(msgReceiver);
        UbiLinphoneManager.removeListener(this);
    }
    /**
     * The activity is registered through UbiLinphoneManager.addListener in initData, but each
     * callback here does nothing, and onFileTransferSend returns null; per-message events go to
     * the manager instance added in sendChatMessage.
     */
    @Override
    public void onMsgStateChanged(ChatMessage msg, ChatMessage.State  state) {
    }

    @Override
    public Buffer onFileTransferSend(ChatMessage msg, Content content, int offset, int size) {
        return null;
    }

    @Override
    public void onFileTransferRecv(ChatMessage msg, Content content, Buffer buffer) {
    }


    @Override
    public void onFileTransferProgressIndication(ChatMessage msg, Content content, int offset,
                                                 int total) {
    }

    @Override
    public void onParticipantImdnStateChanged(ChatMessage message, ParticipantImdnState state) {
    }

    @Override
    public void onEphemeralMessageTimerStarted(ChatMessage message) {
    }

    @Override
    public void onEphemeralMessageDeleted(ChatMessage message) {
    }
}
