/*
 * Runs the chat screen of one repair order between the logged-in user and the order's property
 * phone, over a SIP chat room from the shared Linphone core. onCreate reads the order, loads the
 * stored history for that pair oldest first and starts listening for the get_im_msg broadcast, and
 * onCreateView builds the list over that history and looks up the chat room. Text, camera photos,
 * media from MakeMediaActivity and press-and-hold voice clips each become an outgoing ImHistoryMsg
 * that is saved locally and shown at once. Media is first uploaded through ImageSelector, and
 * sendMessage then passes the message to the chat room.
 */
package com.talletor.fzjy.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ChatMsgAdapter;
import app.audio.AudioRecorder;
import app.res.ResourceIds;
import app.res.LayoutRes;
import app.time.DateFormatter;
import matisse.MatisseLauncher;

import com.telbetia.common_view.activity.MakeMediaActivity;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.db.imdb.ImHistoryMsg;
import com.talletor.fzjy.app.mine.ImageSelector;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;
import com.norrabex.bean.RepairHisListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.linphone.UbiLinphoneManager;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatMessageListener;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.xutils.ex.DbException;

public class PsRepairChatFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * The chat's peer. onCreate sets it from this order's property phone, which may be null.
     */
    private String friendSipId;

    /**
     * Username of the logged-in user, read in onCreate; it prefixes the generated photo names.
     */
    private String mySipId;
    private String name;


    private Long repairId;




    private RecyclerView messageList;

    private EditText editMsg;
    private TextView sendButton;
    private ImageView pictureButton;
    private ImageView takePhotoButton;
    private ImageView audioButton;
    private ImageView callMasterButton;

    /**
     * Wraps historyMsgs; addMessage appends to it.
     */
    private ChatMsgAdapter adapter;



    private LinearLayoutManager layoutManager;


    private RepairHisListBean repairBean;


    /**
     * Path returned by MakeMediaActivity under request code 102.
     */
    private String filePath;
    /**
     * Target file for a camera photo, set on the take_photo click and uploaded under request code
     * 2.
     */
    private String photoPath;

    /**
     * Stays null until markChatRoomAsRead finds both a core and a peer; sendMessage sends nothing
     * while it is null.
     */
    private ChatRoom chatRoom;

    /**
     * Keyed by local message id; sendMessage fills it with the Linphone message it sent.
     */
    private SparseArray chatMessages = new SparseArray();
    /**
     * Keyed by the same local id as chatMessages, holding the stored record of each sent message.
     */
    private SparseArray messagesById = new SparseArray();
    /**
     * Replaced in onCreate by the query result; this empty list is what the adapter gets if that
     * query throws.
     */
    private List historyMsgs = new ArrayList<>();

    private ImageView audioShowIcon;
    private AudioRecorder audioRecorder;

    private ImageSelector uploader;
    /**
     * Matisse result with a null placeholder always appended.
     */
    private List selectedMedia;

    private String tempValue = null;
    /**
     * Upload name chosen at the last picture or camera click: mySipId followed by a 14-digit
     * timestamp.
     */
    private String photoNameValue = null;

    /**
     * Media message built for request 102, updated by the uploader's progress callbacks.
     */
    private ImHistoryMsg pendingMsg;

    /**
     * Millisecond time of ACTION_DOWN on the audio button, used on release to measure the clip.
     */
    private long recordStartTime;


    public PsRepairChatFragment() {
// Required empty public constructor
    }

    private void registerMessageListener() {
        // The host activity must implement ChatMessageListener, or this cast throws.
        UbiLinphoneManager.addListener((ChatMessageListener) getActivity());
        markChatRoomAsRead();
    }

    private void markChatRoomAsRead() {
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (core == null || TextUtils.isEmpty(friendSipId)) {
            return;
        }
        // Sets the chatRoom field that sendMessage needs; markAsRead is called on the room this
        // returns.
        chatRoom = core.getChatRoomFromUri(friendSipId);
        chatRoom.markAsRead();
    }

    /**
     * Needs repairBean from onCreate, since the edit-box rule below reads its status.
     */
    private void initViews(View view) {
        messageList = view.findViewById(ResourceIds.list);
        editMsg = view.findViewById(ResourceIds.edit_msg);
        sendButton = view.findViewById(ResourceIds.send_msg);
        pictureButton = view.findViewById(ResourceIds.check_picture);
        audioButton = view.findViewById(ResourceIds.check_audio);
        takePhotoButton = view.findViewById(ResourceIds.take_photo);
        audioShowIcon = view.findViewById(ResourceIds.iv_audio_show);
        callMasterButton = view.findViewById(ResourceIds.call_master);
        sendButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        audioButton.setOnTouchListener(this);
        callMasterButton.setOnClickListener(this);
        // Vertical and not reversed, so the newest message of the timestamp-ordered history is at
        // the bottom; the list scrolls to the last index.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(layoutManager);
        adapter = new ChatMsgAdapter(getActivity(), historyMsgs);
        messageList.setAdapter(adapter);
        if (adapter.getItemCount() > 0) {
            messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
        }

        // Only statuses 0, 1 (new) and 3 (accepted) leave the message box editable.
        if (!(repairBean.getStatus() == 0 || repairBean.getStatus() == 1 || repairBean.getStatus() == 3)) {
            editMsg.setEnabled(false);
            editMsg.setEnabled(false);
        }

        /**
         * 图片发送的回调
         */
        uploader = new ImageSelector(new ImageSelector.UploadCallback() {
            // Each progress step redraws the list; once progress reaches 100 the message is saved
            // again with its final state.
            @Override
            public void onProgressChange(ImHistoryMsg msg) {
                adapter.refresh();
                if (msg.getProgress() == 100) {
                    try {
                        UbiApplication.getDb().saveOrUpdate(msg);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Called once the upload succeeds; the message goes to the chat room through the same
            // path as text.
            @Override
            public void fileUpOk(final ImHistoryMsg msg) {
                sendMessage(msg);
            }
        });
    }

    /**
     * Stores the order under key "param1", the key onCreate reads back.
     */
    public static PsRepairChatFragment newInstance(RepairHisListBean repairBean) {
        PsRepairChatFragment fragment = new PsRepairChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", repairBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: the order and login bean must be available before the peer and history query
     * are derived from them. Without arguments repairBean stays null and the following lines
     * throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            repairBean = (RepairHisListBean) getArguments().getSerializable("param1");
        }
        // FirstPage.loginBean must already be set when the fragment is created.
        mySipId = FirstPage.loginBean.getUsername();

        friendSipId = repairBean.getPropertyPhone();
        if (repairBean.getName() != null) {
            name = repairBean.getName();
        }
        repairId = repairBean.getId();

        try {
            // Loads only messages between this user and this peer, oldest first.
            historyMsgs = UbiApplication.getDb().selector(ImHistoryMsg.class)
                    .where("friendSipId", "==", friendSipId)
                    .and("mySipId", "==", FirstPage.loginBean.getUsername())
                    .orderBy("timestamp")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Paired with the unregister call in onDestroy.
        registerMessageReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View view = inflater.inflate(LayoutRes.fragment_ps_repair_chat, container, false);
        initViews(view);
        // Runs after initViews so the chat room lookup happens once the views exist.
        registerMessageListener();
        return view;
    }

    /**
     * Appends to the adapter and scrolls to the new last item.
     */
    private void addMessage(ImHistoryMsg msg) {
        adapter.addMessage(msg);
        if (adapter.getItemCount() > 0) {
            messageList.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Creates an outgoing record (isOut 1, status 1) stamped with the current time and saves it
     * before returning. Callers pass 5 for text, 7 for camera photos, 11 for media from
     * MakeMediaActivity and 13 for voice. Any content containing "CMD":104 is stored as type -1
     * instead. chatDate shows month, day and time of day with no year.
     */
    private ImHistoryMsg buildMessage(int itemType, String friendSipId, String content, String bigImg) {
        ImHistoryMsg message = new ImHistoryMsg();
        Date curDate = new Date(System.currentTimeMillis());
        message.setChatDate(new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(curDate));
        message.setMySipId(FirstPage.loginBean.getUsername());
        message.setTimestamp(System.currentTimeMillis());
        message.setFriendSipId(friendSipId);
        message.setItemType(content.contains("\"CMD\":104") ? -1 : itemType);
        message.setContent(content);
        message.setIsOut(1);
        if (bigImg != null) {
            message.setBigImg(bigImg);
        }
        message.setStatus(1);
        try {
            UbiApplication.getDb().saveOrUpdate(message);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Sends only when a chat room was found, the core reports the network reachable and the
     * content is not empty. Otherwise nothing goes out and the message stays as buildMessage saved
     * it. The text sent is the upper-cased, trimmed username, the marker #$, then the content.
     */
    private void sendMessage(ImHistoryMsg message) {
        String text = FirstPage.loginBean.getUsername().toUpperCase(Locale.US).trim() + "#$" + message.getContent();
        Core core = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
        boolean isNetworkReachable = core == null ? false : core.isNetworkReachable();
        // Example: username "ab12" and content "hi" give text "AB12#$hi". The marker starts at 4,
        // so dstBegin is 6 and msgText is "hi". Empty content leaves msgText empty and skips the
        // send.
        final int dstBegin = text.indexOf("#$") >= 0 ? text.indexOf("#$") + "#$".length() : 0;
        String msgText = text.substring(dstBegin);
        if (chatRoom != null && msgText != null && msgText.length() > 0 && isNetworkReachable) {
            ChatMessage chatMessage = chatRoom.createMessage(text);
            chatMessage.send();
            FirstPage.isInstanciated();
            // The listener is attached after send() has been called.
            chatMessage.addListener(UbiLinphoneManager.getInstance());
            // Links the sent Linphone message to its stored record by the local id.
            chatMessages.put(message.getId(), chatMessage);
            messagesById.put(message.getId(), message);
            // The input box is cleared after every send, photo and voice messages included.
            editMsg.setText("");
        } else if (!isNetworkReachable) {
            FirstPage.isInstanciated();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:// 用户点击发送图片
                if (resultCode == FragmentActivity.RESULT_OK) {
                    if (null != data) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        // Resolves the picked image's file path through the MediaStore DATA column
                        // and reads the first row.
                        Cursor c = getActivity().getContentResolver().query(selectedImage,
                                filePathColumns, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        // A local variable; the photoPath field is left unchanged.
                        String photoPath = c.getString(columnIndex);
                        uploader.setAbsolutePath(photoPath);
                        c.close();
                        // Uploads under the name chosen at the last click and shows a loading
                        // indicator, which the take_photo listener dismisses on success.
                        uploader.uploadImageFile(uploader.getAbsolutePath(), photoNameValue);
                        AppUtils.showLoading(getActivity());
                    }
                }
                break;
            case 2:
                // Uploads the photoPath field set by the last take_photo click, and only when the
                // file exists and the result is OK.
                if (uploader.getImageFile() != null) {
                    if (uploader.getImageFile().exists() && resultCode == FragmentActivity.RESULT_OK) {
                        uploader.uploadImageFile(photoPath, photoNameValue);
                        AppUtils.showLoading(getActivity());
                    }
                }
                break;
            case 3:
                // Only the presence of the "data" bitmap is checked; uploadBitmap takes no
                // argument, so the bitmap here just gates the call.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                    if (photo != null) {
                        uploader.uploadBitmap();
                    }
                }
                break;
            case 20:
                if (resultCode == FragmentActivity.RESULT_OK) {
                    selectedMedia = MatisseLauncher.obtainResult(data);
                    Log.d("Matisse", "mSelected: " + selectedMedia);
                    // A null or empty result becomes a fresh list. The placeholder is added either
                    // way, so picking two items yields size 3 and picking none yields size 1.
                    if (selectedMedia == null || selectedMedia.size() <= 0) {
                        selectedMedia = new ArrayList();
                    }
                    selectedMedia.add(null);//占位
                }
                break;

            // The message is built with empty content and the returned path as bigImg, shown at
            // once, then handed to uploadImage with 3. Progress and completion arrive through the
            // ImageSelector callbacks in initViews.
            case 102:
                if (data != null) {
                    pendingMsg = null;
                    filePath = null;
                    filePath = data.getStringExtra("PATH");
                    pendingMsg = buildMessage(11, friendSipId, "", filePath);
                    addMessage(pendingMsg);
                    uploader.uploadImage(filePath, 3, pendingMsg);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // An empty input box sends nothing and leaves the box as it is.
        if (v.getId() == ResourceIds.send_msg) {
            if (!TextUtils.isEmpty(editMsg.getText())) {
                ImHistoryMsg msg = buildMessage(5, friendSipId, editMsg.getText().toString(), null);
                addMessage(msg);
                sendMessage(msg);
            }
        } else if (v.getId() == ResourceIds.check_picture) {
            // For example mySipId "u1" yields "u1" followed by yyyyMMddHHmmss digits; the result
            // names the upload for request 102.
            photoNameValue = mySipId + DateTimeUtils.formatNow("yyyyMMddHHmmss");
            startActivityForResult(new Intent(getActivity(), MakeMediaActivity.class), 102);
        } else if (v.getId() == ResourceIds.take_photo) {
            photoNameValue = mySipId + DateTimeUtils.formatNow("yyyyMMddHHmmss");
            // Photo file is picDir plus the generated name plus ".jpg".
            photoPath = AppConstants.picDir + photoNameValue + ".jpg";
            // On a successful upload with a non-null result, a type 7 message is built with
            // newName as content and result as bigImg, shown and sent, and the loading indicator
            // closes.
            uploader.withFragment(this, new ImageSelector.FileUploadListener() {
                @Override
                public void onUpFileSucc(String result, String newName) {
                    if (result != null) {
                        ImHistoryMsg msg = buildMessage(7, friendSipId, newName, result);
                        addMessage(msg);
                        sendMessage(msg);
                        AppUtils.dismissLoading();
                    }
                }
            })
                    .withImageView(pictureButton)
                    .setTargetPath(photoPath)
                    .initSelectBar();
            // Opens the uploader's selection panel with animation.
            uploader.setPanelVisible(true);
            uploader.animatePanel(true);
        } else if (v.getId() == ResourceIds.call_master) {
            Intent mIntent = new Intent(getActivity(), PhoneMainActivity.class).setFlags(1);
            // Passes the order's property phone as the number to call.
            mIntent.putExtra("callNum", repairBean.getPropertyPhone());
            startActivity(mIntent);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == ResourceIds.check_audio) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    recordStartTime = System.currentTimeMillis();
                    // Clips go under the app's external files directory in media/audio, named by
                    // timestamp with an .amr extension.
                    String audioPath = UbiApplication.getInstance().getExternalFilesDir(null) + "/media/audio";
                    String fileName = new DateFormatter().format("yyyyMMddHHmmss") + ".amr";
                    audioRecorder = new AudioRecorder(audioPath, fileName);
                    audioRecorder.setListener(new AudioRecorder.RecordingListener() {
                        @Override
                        public void wellPrepared() {

                        }
                    });
                    audioShowIcon.setVisibility(View.VISIBLE);
                    audioRecorder.startRecording();
                    break;

                case MotionEvent.ACTION_UP:

                    audioShowIcon.setVisibility(View.GONE);
                    // Duration in whole seconds: the millisecond difference is cast to int and
                    // divided by 1000. So 1999 ms gives 1 and is kept, while 999 ms gives 0 and
                    // the clip is deleted.
                    long recordTimeCount =
                            (int) (new Date(System.currentTimeMillis()).getTime() - new Date(recordStartTime).getTime()) / 1000;
                    // A recording that failed to start has no file path and is dropped too.
                    if (recordTimeCount < 1 || audioRecorder.getFilePath() == null) {
                        audioRecorder.deleteRecording();
                    } else {
                        // The path is read before stopRecording. The clip becomes a type 13
                        // message with empty content and the path as bigImg, and is passed to
                        // uploadImage with 2.
                        String audioFilePath = audioRecorder.getFilePath();
                        audioRecorder.stopRecording();
                        ImHistoryMsg msg = buildMessage(13, friendSipId, "", audioFilePath);
                        addMessage(msg);
                        uploader.uploadImage(audioFilePath, 2, msg);
                    }
                    break;
            }
        }
        return true;
    }


    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; getActivity must still return the host here.
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    //    广播
    public void registerMessageReceiver() {
        // Registers on the host activity for action get_im_msg only.
        IntentFilter filter = new IntentFilter();
        filter.addAction("get_im_msg");
        getActivity().registerReceiver(messageReceiver, filter);
    }

    // 广播接收器
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        // The broadcast's extras are not read. Each broadcast appends the row that is newest at
        // that moment for this user and peer, in descending timestamp order. The message is
        // therefore expected to be stored before the broadcast is sent.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if (action.equals("get_im_msg")) {
                    ImHistoryMsg lastMessage = UbiApplication.getDb().selector(ImHistoryMsg.class)
                            .where("friendSipId", "==", friendSipId)
                            .and("mySipId", "==", FirstPage.loginBean.getUsername())
                            .orderBy("timestamp", true).findFirst();
                    if (lastMessage != null) {
                        addMessage(lastMessage);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    };

}
