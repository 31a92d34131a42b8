/*
 * Shows the recent-conversation history list. Each resume reloads it from the server, copies it
 * into the local message tables and shows it through a ChooseListAdapter. Tapping a row opens
 * ConversationActivity; a long press opens a popup that places an audio or video call through the
 * Linphone manager; edit mode lets the user check rows and delete them locally. A Linphone core
 * listener and an RxBus subscription to ChatMessageEvent both trigger a reload, and registration
 * state shows or hides a network-error layer. All paths share historyList and adapter, and every
 * reload rebuilds the adapter, so checked states last only until the next refresh.
 */
package com.talletor.fzjy.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.activity.ConversationActivity;
import com.talletor.fzjy.app.comunication.bean.HistoryBean;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.MsgHistory;
import com.talletor.fzjy.app.db.model.MsgList;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.pack.Response;
import com.talletor.pack.message.SipResponse;
import com.talletor.util.AppUtils;
import com.talletor.util.FocusHelper;
import com.talletor.util.JsonParser;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import res.DrawableIds;
import app.res.StringIds;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.ChooseListAdapter;

import net.valroza.ConnectionListener;
import net.valroza.SocketClient;

import org.json.JSONObject;
import org.linphone.UbiLinphoneManager;
import org.linphone.UbiMainService;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;

import app.event.RefreshEvent;
import app.event.ChatMessageEvent;
import app.event.RxBus;

import app.callback.ResultCallback;
import app.chat.ChatRecordUtils;

import protocol.MessageParser;

public class HistoryActivity extends BaseActivity implements ConnectionListener, View.OnClickListener{

	/**
	 * Created once in initViews and handed to every new adapter; it is cleared by refreshList and
	 * again inside the loadHistory callback before being refilled.
	 */
	private List historyList;
	private ListView listView;
	private VillagePopupWindow popup;
	private String friendSipId = "";
	private String searchKeyword = "";
	private int pageIndex = 0;
	private long lastClickTime = 0;
	private SocketClient pendingHandler = null;
	/**
	 * When true, a successful SIP response in onRecvData places an audio call; otherwise it places
	 * a video call.
	 */
	private boolean audioCallMode = true;
	private RelativeLayout searchBarLayout;
	private EditText searchEditText;
	private Button cancelButton;
	private Button deleteButton;
	private CheckBox selectAllCheckBox;
	private LinearLayout selectAllLayout;
	private TextView selectAllText;
	private RelativeLayout controlLayout;
	/**
	 * Running count of checked rows in edit mode: selectAll sets it to the row count, single taps
	 * add or subtract one, and reaching zero triggers deselectAll.
	 */
	private int selectedCount;
	private String selectedSipId;
	private boolean selectAllFlag = false;
	private ChooseListAdapter adapter;
	CoreListenerStub coreListener;
	RelativeLayout netErrorLayer;
	/**
	 * Row index captured on long press, used by the popup to read the nickname and id of that row.
	 */
	private int longClickPosition;
	private boolean editMode;
	/**
	 * Static flag shared across instances; the core listener resets it to false whenever a chat
	 * message arrives.
	 */
	public static boolean hasNewMessage = false;
	private int retryCount = 0;

	public static boolean isVisible;
	/**
	 * Holds the ChatMessageEvent subscription created in initRx.
	 */
	private Disposable disposable;

	// 初始化View
	private void initViews() {
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headTitle.setText(StringIds.app_history_title);
		FocusHelper.getInstance().requestFocusOn(headTitle);
		headBackimg= (ImageView) findViewById(ResourceIds.head_backimg);
		headBackimg.setImageResource(DrawableIds.history_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headBacktext.setText(StringIds.app_door_back);
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBack.setOnClickListener(this);
		headBack.setVisibility(View.VISIBLE);
		headRightext=(TextView) findViewById(ResourceIds.head_rightext);
		headRightext.setText(StringIds.app_history_edit);
		headRightext.setOnClickListener(this);
		headRightext.setVisibility(View.GONE);
		deleteButton=(Button) findViewById(ResourceIds.btn_delete);
		deleteButton.setOnClickListener(this);
		searchBarLayout = (RelativeLayout) findViewById(ResourceIds.rl_searchbar);
		searchEditText = (EditText) findViewById(ResourceIds.searchbar);
		cancelButton = (Button) findViewById(ResourceIds.btn_cancle);
		cancelButton.setOnClickListener(this);
		selectAllCheckBox = (CheckBox) findViewById(ResourceIds.selectall);
		selectAllLayout = (LinearLayout) findViewById(ResourceIds.ll_selectall);
		selectAllLayout.setOnClickListener(this);
		selectAllText = (TextView) findViewById(ResourceIds.tv_selectall);
		controlLayout = (RelativeLayout) findViewById(ResourceIds.rl_control);
		netErrorLayer = (RelativeLayout) findViewById(ResourceIds.net_error_rl);
		// The list is created here, so refreshList's null guard passes only once initViews has
		// run.
		this.historyList = new ArrayList<>();
		listView = (ListView) findViewById(ResourceIds.lv_history);
		// Needs listView assigned first, because it attaches the click and long-click listeners to
		// it.
		setItemListeners();
	}
	// 点击事件
	@Override
	public void onClick(View v) {
		// The toggle reads the checkbox's selected state, not its checked state; that is the flag
		// selectAll and deselectAll set, and the delete button follows it.
		if(v.getId()==ResourceIds.ll_selectall){
			if(selectAllCheckBox.isSelected()){
				deselectAll();
				deleteButton.setVisibility(View.GONE);
			}else{
				selectAll();
				deleteButton.setVisibility(View.VISIBLE);
			}
		}else if(v.getId()==ResourceIds.btn_cancle){
			exitEditMode();
		}else if(v.getId()==ResourceIds.btn_delete){
			deleteSelected();
		}else if(v.getId()==ResourceIds.head_rightext){
			if(editMode){
				exitEditMode();
			}else{
				enterEditMode();
			}
		}else if(v.getId()==ResourceIds.head_back){
			// Hides the soft keyboard opened by the search box before finishing, so it does not
			// stay up over the previous screen.
			InputMethodManager imm = (InputMethodManager)searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
			}
			finish();
		}
	}
	// 删除选中的会话
	public void deleteSelected() {
		// Keys are adapter positions. A key can be present with a false value, so each entry's
		// value is tested, not just its presence.
		SparseBooleanArray checkedStates = adapter.getCheckedStates();
		List deleted = new ArrayList();
		for(int i=0; i<checkedStates.size(); i++){
			int positon = checkedStates.keyAt(i);
			// For example, states {0:true, 2:false, 3:true} delete the local records of rows 0 and
			// 3 and collect those two items for removal.
			if(checkedStates.get(positon)){
				MsgList dbList = DbHelper.getInstance().getMsgList(this, adapter.getItem(positon).getTheguy());
				ChatRecordUtils.deleteMsgList(this, dbList);
				deleted.add(adapter.getItem(positon));
			}
		}
		// Runs while the old adapter is still attached, so its edit flag and the header controls
		// are reset before it is replaced.
		exitEditMode();
		// The deleted rows leave the shown list; a reload from the server would bring them back.
		historyList.removeAll(deleted);
		// A fresh adapter starts with empty checked states, so positions from the old selection
		// cannot point at shifted rows.
		adapter = new ChooseListAdapter(HistoryActivity.this, historyList);
		listView.setAdapter(adapter);
	}
	// 初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_history);
		// Stores the install time on first launch; loadWelcomeChat later uses it as the welcome
		// entry's timestamp.
		if(AppUtils.isFirstInstall(this)){
			AppUtils.saveInstallInfo(this,false,System.currentTimeMillis());
		}
		// Views must exist before the popup and listeners are set up, because both core-listener
		// callbacks and Rx events touch listView and netErrorLayer.
		initViews();
		initPopup();
		registerCoreListener();
		initRx();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including on return from a conversation or a call, so unread
		// marks and deletions show up.
		refreshList();
	}

	private void selectAll() {
		selectAllCheckBox.setSelected(true);
		// Taken from historyList, so later single taps count down from the full total; with 5
		// rows, unchecking one leaves 4 and the delete button stays visible.
		selectedCount = historyList.size();
		selectAllText.setText("取消全选");
		selectAllFlag = true;
		for(int i=0;i<adapter.getCount(); i++){
			adapter.getCheckedStates().put(i, true);
		}
		adapter.setEditMode(true);
	}

	private void exitEditMode() {
		headBack.setVisibility(View.VISIBLE);
		editMode = false;
		headRightext.setText(StringIds.app_history_edit);
		selectAllCheckBox.setSelected(false);
		controlLayout.setVisibility(View.GONE);
		selectAllText.setText("全选");
		selectAllFlag = false;
		adapter.setEditMode(false);
		// runOnUiThread runs at once when already on the UI thread and posts otherwise, so this
		// works from any caller.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				searchBarLayout.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
			}
		});
	}

	private void enterEditMode() {
		headBack.setVisibility(View.GONE);
		editMode = true;
		headRightext.setText(StringIds.app_history_cancle);
		controlLayout.setVisibility(View.VISIBLE);
		adapter.setEditMode(true);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				searchBarLayout.setVisibility(View.GONE);
			}
		});

	}

	private void deselectAll() {
		selectAllCheckBox.setSelected(false);
		selectedCount = 0;
		selectAllText.setText("全选");
		selectAllFlag = false;
		for(int i=0;i<adapter.getCount(); i++){
			adapter.getCheckedStates().put(i, false);
		}
		// The adapter stays in edit mode; only the selection is cleared, so the user can keep
		// picking rows.
		adapter.setEditMode(true);
	}
	// 刷新历史列表
	private void refreshList() {
		// Returns quietly if called before initViews has created the list and view.
		if(historyList == null || listView == null){
			return;
		}
		// Shows an empty list right away while the asynchronous history request is in flight.
		historyList.clear();
		adapter = new ChooseListAdapter(HistoryActivity.this, historyList);
		listView.setAdapter(adapter);
		loadHistory();
		// Notifies other RxBus subscribers; this activity listens only for ChatMessageEvent, so
		// this post does not re-trigger its own reload.
		RxBus.getInstance().post(new RefreshEvent(1));
	}
	// 显示网络错误页面
	private void showNetErrorLayer() {
		// Posted through runOnUiThread so it can be called from the core listener callback on any
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netErrorLayer.setVisibility(View.VISIBLE);
			}
		});
	}
	// 隐藏网络错误页
	private void hideNetErrorLayer() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				netErrorLayer.setVisibility(View.GONE);
			}
		});
	}
	// 音视频通话逻辑
	private void callAudio(String sipId) {
		try {
			// A pending incoming call is accepted first; an outgoing call is dialed only when
			// nothing was waiting.
			if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()){
				if(sipId!=null){
					// A conversation stored as a group (flag 1) is dialed as a video call even
					// from the audio path.
					if(updateGroupCallFlag(this,sipId)==1){
						UbiLinphoneManager.getInstance().newOutgoingVideoCall(sipId);
					}else{
						UbiLinphoneManager.getInstance().newOutgoingCall(sipId);
					}
					refreshListAfterCall();
				}else
					Toast.makeText(this, "拨打账号无效！", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e){
			// Any failure while accepting or dialing terminates the current call instead of
			// leaving it half set up.
			UbiLinphoneManager.getInstance().terminateCall();
		}
	}
	private void callVideo(String sipId) {
		try {
			if (!UbiLinphoneManager.getInstance().acceptCallIfIncomingPending()){
				if(sipId!=null){
					UbiLinphoneManager.getInstance().newOutgoingVideoCall(sipId);
					refreshListAfterCall();
				}else
					Toast.makeText(this, "拨打账号无效！", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e){
			UbiLinphoneManager.getInstance().terminateCall();
		}
	}
	private void refreshListAfterCall(){
		refreshList();
	}
	/**
	 * 用户点击之后去掉红点
	 * @param cid
	 */
	private void checkRedDot(final int cid){
		// Sends the clear request for this conversation id. The reply is decoded as UTF-8 JSON and
		// logged, and any decode or parse error is caught and printed, so opening the conversation
		// goes on either way.
		UbiHttpPosts.getInstance().clearRedDot(cid, new ResultCallback() {
			@Override
			public void onCall(int code, Object object) {

				try {
					String response = new String((byte[]) object, "utf-8");
					JSONObject jsonObject = new JSONObject(response);
					Log.i("==“最近通讯”是否显示红点==",response);
					Log.i("======“cid======",cid+"");
					jsonObject.getInt("result");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Removes the listener only if the core still exists; when the manager is already
		// destroyed there is nothing to detach from.
		Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(coreListener);
		}
		super.onDestroy();
	}
	// 判断一个会话是群聊还是单聊
	private int updateGroupCallFlag(Activity ctx, String sipId) {
		// Returns 0 when no local row exists for the id, and then leaves
		// UbiMainService.isGroupCallOutGoing unchanged. For a stored flag of 1 it sets that static
		// to true and returns 1, which makes callAudio dial video.
		int IsGC=0;// 0单聊
		MsgList msgList = DbHelper.getInstance().getMsgList(ctx, sipId);
		if (msgList!=null){
			IsGC=msgList.getIsGC();
			if(IsGC==1){// 当前是群聊
				UbiMainService.isGroupCallOutGoing=true;
			}else{
				UbiMainService.isGroupCallOutGoing=false;
			}
		}
		return IsGC;
	}

	public void initRx(){
		// Subscribes on the io scheduler but observes on the main thread, so loadWelcomeChat,
		// which touches views, runs on the UI thread. The empty error consumer swallows stream
		// errors.
		disposable = RxBus.getInstance().observe(ChatMessageEvent.class)
				.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
				.observeOn(mainthread.MainThreadSchedulers.mainThread())
				.subscribe(new io.reactivex.rxjava3.functions.Consumer<ChatMessageEvent>() {
					@Override
					public void accept(final ChatMessageEvent event) {
						loadWelcomeChat();
					}
				}, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
					}
				});
		// Hands the disposable to RxBus under the event class.
		RxBus.getInstance().subscribe(ChatMessageEvent.class, disposable);
	}

	// 接收数据回调
	@Override
	public void onRecvData(byte[] packData, int packHead, int packType) {
		Log.d("ubi", "onRecvData!");
		MessageParser.parse(packData, 8194);
		// Only packets of type 8194 are acted on. They are parsed into a Response, and a
		// SipResponse with status 200 dials its sipAccount; any other status is only logged.
		if (8194 == packType) {
			Response rsp = MessageParser.parse(packData, packType);
			if (rsp != null && (rsp instanceof SipResponse)) {
				SipResponse ssr = (SipResponse) rsp;
				if (ssr.mStatus == 200) {
					if (audioCallMode) {//音频
						callAudio(ssr.sipAccount);
					}else{
						callVideo(ssr.sipAccount);
					}
				}else {
					Log.d("FragmentCommunication", "onRecvData sip account failed code: " + ssr.mStatus);
				}
			}
		}
	}

	@Override
	public void onConnectFailed() {

	}
	// 加载历史记录
	private void loadHistory() {

		UbiHttpPosts.getInstance().getHistory(new ResultCallback() {
			@SuppressLint("NewApi")
			@Override
			public void onCall(int code, Object object) {
				// The request can finish after the activity is destroyed; returning early keeps
				// the callback away from dead views.
				if(isDestroyed()){
					return;
				}

				try {
					String response = new String((byte[]) object, "utf-8");
					System.out.println(response);
					HistoryBean bean = JsonParser.fromJson(response, HistoryBean.class);

					// Both local tables are emptied before refilling, so the server reply fully
					// replaces the stored history.
					DbHelper.getInstance().getAllDao(MsgList.class).queryRaw("delete from msgList");
					DbHelper.getInstance().getAllDao(MsgHistory.class).queryRaw("delete from msgHistory");

					historyList.clear();
					if (bean != null) {
						// Rows go into the list in server order but are recorded locally in
						// reverse: with entries [A,B,C], the list gets A,B,C and recordCall sees
						// C, then B, then A.
						for(int i = 0; i < bean.getParams().size(); i++) {
							historyList.add(bean.getParams().get(i));
							ChatRecordUtils.recordCall(HistoryActivity.this, bean.getParams().get(bean.getParams().size()-1-i));
						}
						// Built only when parsing produced a bean; otherwise the list and both
						// tables stay empty.
						adapter = new ChooseListAdapter(HistoryActivity.this, historyList);
						if (null != listView){
							listView.setAdapter(adapter);
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			}, new ResultCallback() {
				@Override
				public void onCall(int code, Object object) {

					// The failure callback only shows a toast; the list keeps whatever refreshList
					// last cleared it to.
					AppUtils.showToast(HistoryActivity.this,"请求失败！");
				}
			});
	}
	// 核心监听器
	private void registerCoreListener() {

		coreListener = new CoreListenerStub() {
			@Override
			public void onMessageReceived(final Core lc, final ChatRoom cr, ChatMessage message) {
				// Any incoming chat message resets the static unread flag and reloads the list
				// through loadWelcomeChat.
				if(hasNewMessage){
					hasNewMessage = false;
				}
				loadWelcomeChat();
			}

			@Override
			public void onRegistrationStateChanged(final Core lc, final ProxyConfig cfg, final RegistrationState cstate, final String smessage) {
				// Ok hides the error layer, while Failed and None show it; other registration
				// states leave it as it is.
				if (cstate.equals(RegistrationState.Ok)){
					hideNetErrorLayer();
				}
				if(cstate.equals(RegistrationState.Failed)){
					showNetErrorLayer();// 显示网络链接错误
				}
				if (cstate.equals(RegistrationState.None)){
					showNetErrorLayer();
				}
			}
		};
		Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			// Registered only when the core is available; otherwise this instance never receives
			// message or registration callbacks.
			lc.addListener(coreListener);
		}
	}
	// 设置item监听器
	private void setItemListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In normal mode a tap marks the conversation read locally, opens it with the
				// row's identifiers, and asks the server to clear its red dot.
				if(!adapter.isEditMode()){
					ChatRecordUtils.setUnread(HistoryActivity.this, adapter.getItem(position).getTheguy(), 0);
					Log.d("msglist", "msglist is >>>"+ adapter.getItem(position));
					Intent intent = new Intent(HistoryActivity.this, ConversationActivity.class);
					intent.putExtra("friendSipId", adapter.getItem(position).getTheguy());
					// Both friendSipId and userName carry the same id value from the row.
					intent.putExtra("userName", adapter.getItem(position).getTheguy());
					intent.putExtra("nickname",adapter.getItem(position).getNickname());
					intent.putExtra("theguy_id",adapter.getItem(position).getTheguy_id());
					checkRedDot(adapter.getItem(position).getCid());
					startActivity(intent);
				}else{
					// In edit mode the row's checkbox is toggled by hand, and the new state is
					// written into the adapter's checked states so deleteSelected sees it.
					CheckBox localCheckBox = (CheckBox) view.findViewById(ResourceIds.cb_select);
					if(localCheckBox.isChecked()){
						localCheckBox.setButtonDrawable(DrawableIds.radio_unselect);
						localCheckBox.setChecked(false);
						adapter.getCheckedStates().put(position, false);
						selectedCount --;
					}else{
						localCheckBox.setButtonDrawable(DrawableIds.radio_select);
						localCheckBox.setChecked(true);
						adapter.getCheckedStates().put(position, true);
						selectedCount ++;
					}

					// For example, with two rows checked, unchecking both brings the count to 0,
					// and deselectAll then resets the select-all controls and hides delete.
					if(selectedCount <= 0){
						deleteButton.setVisibility(View.GONE);
						deselectAll();
					}else{
						deleteButton.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long press is ignored in edit mode; it returns true either way, so the event is
				// consumed and no click follows.
				if(!adapter.isEditMode()){
					longClickPosition = position;
					friendSipId = adapter.getItem(position).getTheguy();
					selectedSipId = adapter.getItem(position).getTheguy();
					popup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				return true;
			}
		});
	}

	private void initPopup(){
		// Popup positions map to these entries in order: 0 places an audio call, 1 a video call.
		String[] names = new String[] { "语音呼叫", "视频呼叫"};
		List list = new ArrayList();
		for (int i = 0; i < 2; i++) {
			Map map = new HashMap();
			map.put("name", names[i]);
			list.add(map);
		}
		popup = new VillagePopupWindow(HistoryActivity.this, new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(position==0){
					// selectedSipId is preferred and friendSipId is the fallback; a long press
					// sets both to the same row id.
					if (selectedSipId!=null){
						callAudio(selectedSipId);
					}else{
						callAudio(friendSipId);
					}
					popup.dismiss();
				}else if(position==1){
					if (selectedSipId!=null){
						callVideo(selectedSipId);
					}else{
						callVideo(friendSipId);
					}
					popup.dismiss();
				}else if(position==2){// 添加到联系人
					if(adapter!=null){
						Intent In = new Intent(HistoryActivity.this, AddContactsActivity.class);
						String[] data = new String[]{adapter.getItem(longClickPosition).getNickname(), adapter.getItem(longClickPosition).getTheguy()};
						In.putExtra("AddContactData", data);
						startActivity(In);
					}
					popup.dismiss();
				}else if(position==3){
					UbiHttpPosts.getInstance().openConversation(HistoryActivity.this,selectedSipId);
				}else if(position==4){// 删除会话
					// Falls back to the long-pressed id, then deletes that conversation's local
					// list and history rows before notifying the server.
					if(selectedSipId==null){
						selectedSipId=friendSipId;
					}
					MsgList msgList = DbHelper.getInstance().getMsgList(HistoryActivity.this, selectedSipId);
					ChatRecordUtils.deleteMsgList(HistoryActivity.this, msgList);
					MsgHistory dbMsg = DbHelper.getInstance().getMsgHistory(HistoryActivity.this, selectedSipId);
					ChatRecordUtils.deleteHistory(HistoryActivity.this, dbMsg);
					// Sends the conversation's last time to the server, then reloads so the list
					// reflects the deletion.
					uploadCallDate(msgList.getSipId(),msgList.getLastConversationTime());// 删除会话时，通知后台
					refreshList();
					popup.dismiss();
				}
			}
		}, list,false);
	}

	private void uploadCallDate(String sipaccount,String lastConversationTime) {// 删除会话时，通知后台
		// The fixed PV, SEQ and CMD fields go with the logged-in username and the call date. The
		// response is only parsed, and any error is printed.
		Map params = new HashMap();
		params.put("PV", 1);
		params.put("SEQ", 1001);
		params.put("CMD", 212);
		params.put("jyhid", FirstPage.loginBean.getUsername());
		params.put("calldate", lastConversationTime);
		XutilsHttp.getInstance().postWithCallback("https://server.example:8443/interface_cn.php", params,
				new AsyncHttpResponseHandler() {
					// 成功监听
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
						String responseBody = null;
						try {
							responseBody = new String(bytes, "utf-8");
							JSONObject json = new JSONObject(responseBody);
							json.getString("resultNote");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
						System.out.println(e);
					}
				});
	}

	/**
	 * 欢迎页
	 */
	public void loadWelcomeChat(){
		try {
			// Builds a customer-service welcome entry stamped with the install time and tied to
			// the app's SIP key, then reloads the list.
			MsgList msgl = new MsgList();

			msgl.setFriendJid("客服");
			msgl.setSipId("0");
			msgl.setLastMsg("欢迎来到示例社区！");
			msgl.setLastType(-1);
			msgl.setLastTimestamp(AppUtils.getInstallTime(this));
			msgl.setMySipId(((UbiApplication)getApplication()).getSipKey());
			List msgList = new ArrayList();
			if(msgList.size() > 0){
				historyList.addAll(msgList);
			}

			refreshList();
		} catch (Exception e) {
			// On any exception the user sees a toast, and a background thread waits 5 seconds
			// before calling this method again on the UI thread; this repeats until a run
			// succeeds.
			AppUtils.showToast(this,"正在获取数据，请稍候");
			// 5 秒后重试
			new Thread(new Runnable() {

				@Override
				public void run() {
					Log.i("-------->>>>>>>>>>", "loadHistoryWithRecentChat() == null");
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadWelcomeChat();
                        }
                    });
				}
			}).start();
		}
	}
}
