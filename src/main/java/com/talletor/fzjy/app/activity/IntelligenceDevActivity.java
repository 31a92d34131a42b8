/*
 * Runs a smart-home screen for one chosen house: three scene-mode buttons, device tiles, and a
 * house picker in the title bar. onCreate wires the header, mode buttons, tiles and picker.
 * selectedIndex, which starts at AppConstants.village, indexes the FirstPage house lists and fixes
 * currentData, the stored entry for that house. Each onResume requests an account token and then
 * the current mode, loads the door camera list, and after one second starts ReceiveAndSendManager
 * with messageHandler; onPause stops it. Picking a mode posts the new scene status and turns the
 * returned command lists into device commands through applyModeList.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.vallavel.entity.HDLBaseBean;
import com.vallavel.entity.HDLDataBean;
import com.vallavel.entity.HDLModelQueryBean;
import com.vallavel.sdk.CommandData;
import com.vallavel.sdk.ReceiveAndSendManager;
import com.vallavel.ui.HDLActivity;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.FocusHelper;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.videogo.ui.cameralist.EZCameraListActivity;

import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import hdl.command.HdlCommandSender;
import app.dialog.ConfirmDialog;
import app.popup.RevokePopup;
import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.UbiLinphoneManager;

/**
 * Every click target uses this activity as its listener, so all taps pass through onClick.
 */
public class IntelligenceDevActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Static, so every instance shares it. It stays empty until the account check in
	 * requestEzToken succeeds, and queryModeState and setMode send whatever value it holds at that
	 * moment.
	 */
	public static String ezAccessToken="";
	private LinearLayout modeHomeLayout;
	private LinearLayout modeAwayLayout;
	private LinearLayout modeSleepLayout;
	private LinearLayout safetyLayout;//安防
	private LinearLayout doorLayout;//门口机
	private LinearLayout controlLayout;//物业控制
	private LinearLayout airQualityLayout;//环境质量
	private LinearLayout lockLayout;//门锁
	private LinearLayout moreLayout;//设备

	private ImageView ivHome;
	private ImageView ivAway;
	private ImageView ivSleep;
	private TextView tvHome;
	private TextView tvAway;
	private TextView tvSleep;
	/**
	 * Built by AppUtils.joinXqids from FirstPage.paramsList; the message icon is shown, and
	 * HwMsgActivity opened, only when it is non-empty.
	 */
	private StringBuilder messageSummary;
	private ImageView safetyAlarmImage;
	private ImageView doorAlarmImage;
	private ImageView controlAlarmImage;

	private VillagePopupWindow modePopup;
	/**
	 * Raw list of maps keyed "name", in the same order as FirstPage.houseNames, so a picker
	 * position can be used directly as selectedIndex.
	 */
	private List popupItems;
	private String logTag = "IntelligenceDevActivity";
	/**
	 * One index into FirstPage.paramsList, FirstPage.loginBean.getParams() and
	 * FirstPage.houseNames, which must line up position for position.
	 */
	private int selectedIndex;
	/**
	 * Stored entry for the selected house, or null when none matches; command sending reads its
	 * server host and port.
	 */
	private HDLDataBean currentData;
	/**
	 * Loaded from the "hdl_keydata" preference; findCurrentData searches its data list.
	 */
	private HDLBaseBean baseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_intelligencedev);
		context = this;
		initViews();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceIds.head_back) {
			finish();
			return;
		}
		// Mode codes are away 2, home 1, sleep 3, the same values queryModeState reads and
		// updateModeView switches on.
		if (id == ResourceIds.mode_lijia) {//离家
			setMode(2);
			return;
		}
		if (id == ResourceIds.mode_zaijia) {//在家
			setMode(1);
			return;
		}
		if (id == ResourceIds.mode_jiuqin) {//就寝
			setMode(3);
			return;
		}
		if (id == ResourceIds.head_title) {//标题-检测是否有子小区需要选择
			// The picker is built in initPopupWindow, after initHead has already attached this
			// listener, hence the null check.
			if (modePopup != null) {
				modePopup.showAtLocation((View) findViewById(ResourceIds.layout), 
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			return;
		}
		if (id == ResourceIds.head_righimg) {//右侧菜单
			RevokePopup pop = new RevokePopup(context, true);
			pop.showAsDropDown(view);
			pop.bind(new ValueCallback2() {
				@Override
				public void call(Object obj) {
					Map map = (Map) obj;
					// Type 1 is the scan entry, which needs camera permission first; any other
					// type opens mode settings.
					Integer msgType = (Integer) map.get("type");//比较是否是type=1，扫一扫入口

					if (msgType == 1) {
						if (!PermissionHelper.getInstance().checkCameraPermission(IntelligenceDevActivity.this))
							return;
						startActivity(new Intent(context, CaptureActivity.class));
						return;
					}
					// The mode buttons are disabled only by queryModeState, so mode settings open
					// only while the buttons are enabled and the house has query params.
					if (modeHomeLayout.isEnabled()) {
						//在家按钮
						androidx.collection.ArrayMap params = buildQueryParams();
						if (params == null || params.size() <= 0)
							return;
						Intent intent = new Intent(context, ModeSetActivity.class);
						intent.putExtra("xqId", (Serializable) params.get("xqId"));
						intent.putExtra("mainId", (Serializable) params.get("mainId"));
						startActivity(intent);
					}
				}
			}, 0, "");
			return;
		}
		if (id == ResourceIds.safety_layout) {
			openSafetyCamera();
			return;
		}
		if (id == ResourceIds.door_layout) {
			startActivity(new Intent(context, DoorCameraListActivity.class));
			return;
		}
		if (id == ResourceIds.control_layout) {
			androidx.collection.ArrayMap params = buildQueryParams();
			// Without house params the tile shows the service dialog instead of opening the
			// control screen.
			if (params == null || params.size() <= 0) {
				showServiceDialog();
				return;
			}
			Intent intent = new Intent(this, HDLActivity.class);
			intent.putExtra("xqId", (Serializable) params.get("xqId"));
			intent.putExtra("mainId", (Serializable) params.get("mainId"));
			startActivity(intent);
			return;
		}
		// Air quality and the door lock have no screen here; both tiles only show the service
		// dialog.
		if (id == ResourceIds.airquality_layout) {
			showServiceDialog();
			return;
		}
		if (id == ResourceIds.lock_layout) {
			showServiceDialog();
			return;
		}
		if (id == ResourceIds.more_layout) {
			Intent intent = new Intent(this, EleDeviceDetailActivity.class);
			// Passes the selected house's xqId, name and houseId straight from loginBean at
			// selectedIndex.
			intent.putExtra("xqId", (FirstPage.loginBean.getParams().get(selectedIndex)).getXqid());
			intent.putExtra("xqName", (FirstPage.loginBean.getParams().get(selectedIndex)).getXqname());
			intent.putExtra("houseId", (FirstPage.loginBean.getParams().get(selectedIndex)).getHouseid());
			startActivity(intent);
			return;
		}

		if (id == ResourceIds.head_righmsg){
			// Opens the message list only when at least one summary entry exists, matching when
			// the icon was made visible.
			if(messageSummary != null && messageSummary.length()>=1) {
				Intent intent = new Intent(context, HwMsgActivity.class);
				intent.putExtra("xqs", messageSummary.toString());
				startActivity(intent);
			}
			return;
		}
	}

	private void initHead() {
		// Must be loaded before findCurrentData runs at the end of this method.
		baseBean = (HDLBaseBean) PrefsUtil.getSerializable(this, "hdl_keydata");
		headBack = findViewById(ResourceIds.head_back);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(this);
		headBacktext = (TextView)findViewById(ResourceIds.head_backtext);
		headBacktext.setText(getString(StringIds.app_door_back));

		headTitle = (TextView)findViewById(ResourceIds.head_title);
		headTitle.setOnClickListener(this);
		try {
			// If the list lookup throws, for example when selectedIndex is past the end, the title
			// falls back to the default text and gets no drop-down icon.
			selectedIndex = AppConstants.village;
			headTitle.setText(FirstPage.paramsList.get(selectedIndex).getXqname() + " " + FirstPage.paramsList.get(selectedIndex).getHousename());
			headTitle.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(MipmapIds.selecticon),
					null);
		} catch (Exception e) {
			headTitle.setText("智能设备");
		}
		FocusHelper.getInstance().requestFocusOn(headTitle);

		headRighimg = findViewById(ResourceIds.head_righimg);
		headRighimg.setImageResource(MipmapIds.app_right_set);
		headRighimg.setOnClickListener(this);

		headRighmsg = findViewById(ResourceIds.head_righmsg);
		headRighmsg.setOnClickListener(this);

		// The icon is only ever made visible here; with an empty summary it keeps its layout
		// default.
		messageSummary = AppUtils.joinXqids(FirstPage.paramsList);
		if(messageSummary!=null && messageSummary.length()>0){
			headRighmsg.setVisibility(View.VISIBLE);
		}

		// Depends on baseBean and selectedIndex, both set earlier in this method.
		currentData = findCurrentData();
	}

	private void initViews() {
		// initHead goes first because it sets selectedIndex, baseBean and headTitle, and the
		// picker built in initPopupWindow writes to headTitle.
		initHead();
		initModeViews();
		initControlViews();
		initPopupWindow();
	}

	private void queryModeState() {
		// Result 0 carries the status as an Integer; it enables all three buttons and highlights
		// status 1, 2 or 3, while other statuses leave the icons as they are. Result -1 with code
		// 110 disables the buttons only when the house has no query params; with params it returns
		// and leaves them unchanged.
		UbiHttpPosts.getInstance().fetchSceneStatus(IntelligenceDevActivity.ezAccessToken, new ResultCallback() {
			@Override
			public void onCall(int resType, Object obj) {
				if (resType == 0) {
					modeHomeLayout.setEnabled(true);
					modeAwayLayout.setEnabled(true);
					modeSleepLayout.setEnabled(true);
					int status = (Integer) obj;
					if (status == 1) {//在家模式
						updateModeView(1);
					} else if (status == 2) {//离家模式
						updateModeView(2);
					} else if(status == 3) {//就寝模式
						updateModeView(3);
					}
				} else if (resType == -1) {
					if (((Integer) obj).intValue() == 110) {
						androidx.collection.ArrayMap params = buildQueryParams();
						if (params != null && params.size() > 0)
							return;
						modeHomeLayout.setEnabled(false);
						modeAwayLayout.setEnabled(false);
						modeSleepLayout.setEnabled(false);
					}
				}
			}
		});
	}

	/**
	 * The chosen mode gets its highlighted icon and color_btns; the other two get plain icons and
	 * b_333333. Any index outside 1 to 3 changes nothing.
	 */
	private void updateModeView(int index) {
		switch (index) {
			case 1: {
				ivHome.setImageResource(MipmapIds.jy_ipc_zhineng4_x);
				tvHome.setTextColor(getResources().getColor(ColorResources.color_btns));
				ivAway.setImageResource(MipmapIds.smartdev_ljbf);
				tvAway.setTextColor(ContextCompat.getColor(context, ColorResources.b_333333));
				ivSleep.setImageResource(MipmapIds.smartdev_sj);
				tvSleep.setTextColor(getResources().getColor(ColorResources.b_333333));
				return;
			}
			case 2: {
				ivHome.setImageResource(MipmapIds.smartdev_zjbf);
				tvHome.setTextColor(getResources().getColor(ColorResources.b_333333));
				ivAway.setImageResource(MipmapIds.jy_ipc_zhineng3_x);
				tvAway.setTextColor(getResources().getColor(ColorResources.color_btns));
				ivSleep.setImageResource(MipmapIds.smartdev_sj);
				tvSleep.setTextColor(getResources().getColor(ColorResources.b_333333));
				return;
			}
			case 3: {
				ivHome.setImageResource(MipmapIds.smartdev_zjbf);
				tvHome.setTextColor(getResources().getColor(ColorResources.b_333333));
				ivAway.setImageResource(MipmapIds.smartdev_ljbf);
				tvAway.setTextColor(getResources().getColor(ColorResources.b_333333));
				ivSleep.setImageResource(MipmapIds.jy_ipc_zhineng2_x);
				tvSleep.setTextColor(getResources().getColor(ColorResources.color_btns));
				return;
			}
		}
	}
	/**
	 * Two independent requests. The scene status post updates the icons only when it reports 0,
	 * and the mode query below is sent without waiting for that result.
	 */
	private void setMode(final int mode) {
		UbiHttpPosts.getInstance().setSceneStatus(IntelligenceDevActivity.ezAccessToken, mode, new ResultCallback() {
			@Override
			public void onCall(int errCode, Object obj) {
				if(errCode == 0) {
					updateModeView(mode);
				}
			}
		});

		androidx.collection.ArrayMap params = buildQueryParams();
		if(params==null || params.size()<=0)
			return;
		// Request body is a one-row list, e.g. xqId 15 and mainId 302 serialize to
		// [[15,302,2,0,0]].
		Integer[] hdlCode = new Integer[5];
		hdlCode[0] = (Integer) params.get("xqId");
		hdlCode[1] = (Integer) params.get("mainId");
		hdlCode[2] = 2;
		hdlCode[3] = 0;
		hdlCode[4] = 0;
		List data = new ArrayList();
		data.add(hdlCode);
		String req = JSON.toJSONString(data);
		// Each returned bean's getCmd list is applied in response order.
		UbiHttpPosts.getInstance().controlHdlPattern(mode, 3, req, "screen/query", new ResultCallback() {
			@Override
			public void onCall(int errCode, Object obj) {
				if (errCode == 0) {
					List result = (List) obj;
					for (int i = 0; i < result.size(); i++) {
						applyModeList(((HDLModelQueryBean) result.get(i)).getCmd());
					}
				}
			}
		});
	}

	private void loadDeviceList() {
		UbiHttpPosts.getInstance().fetchDoorCameraList(new ResultCallback() {
			@Override
			public void onCall(int errCode, Object obj) {
				if(errCode == 0) {
					// Each successful response replaces the list; the door tile is shown when the
					// list is non-empty and is never hidden here.
					deviceList = (List) obj;
					if (deviceList != null && deviceList.size() > 0) {
						doorLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	private List deviceList;
	private void initControlViews() {
		safetyLayout = findViewById(ResourceIds.safety_layout);
		doorLayout = findViewById(ResourceIds.door_layout);
		controlLayout = findViewById(ResourceIds.control_layout);
		airQualityLayout = findViewById(ResourceIds.airquality_layout);
		lockLayout = findViewById(ResourceIds.lock_layout);
		moreLayout = findViewById(ResourceIds.more_layout);

		safetyAlarmImage = (ImageView) findViewById(ResourceIds.alarm_notice_safety);
		doorAlarmImage = (ImageView) findViewById(ResourceIds.alarm_notice_door);
		controlAlarmImage = (ImageView) findViewById(ResourceIds.alarm_notice_control);

		safetyLayout.setOnClickListener(this);
		doorLayout.setOnClickListener(this);
		controlLayout.setOnClickListener(this);
		airQualityLayout.setOnClickListener(this);
		lockLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);

		findViewById(ResourceIds.elevator_layout).setOnClickListener(this);

		// Both alarm flags are read from the "Login" preferences with a default of false, which
		// hides the badge.
		boolean isDevAlarmMsg = (Boolean) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(),
				"Login",
				"SP_IsDevAlarmMsg",
				false);
		if(isDevAlarmMsg){
			safetyAlarmImage.setVisibility(View.VISIBLE);
		}else{
			safetyAlarmImage.setVisibility(View.GONE);
		}

		boolean isDoorAlarmMsg = (Boolean) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(),
				"Login",
				"SP_IsDoorAlarmMsg",
				false);
		if(isDoorAlarmMsg){
			doorAlarmImage.setVisibility(View.VISIBLE);
		}else{
			doorAlarmImage.setVisibility(View.GONE);
		}
	}

	private void initModeViews() {
		modeAwayLayout = findViewById(ResourceIds.mode_lijia);
		modeHomeLayout = findViewById(ResourceIds.mode_zaijia);
		modeSleepLayout = findViewById(ResourceIds.mode_jiuqin);
		ivAway = (ImageView) findViewById(ResourceIds.iv_lijia);
		ivHome = (ImageView) findViewById(ResourceIds.iv_zaijia);
		ivSleep = (ImageView) findViewById(ResourceIds.iv_jiuqin);
		tvAway = (TextView) findViewById(ResourceIds.tv_lijia);
		tvHome = (TextView) findViewById(ResourceIds.tv_zaijia);
		tvSleep = (TextView) findViewById(ResourceIds.tv_jiuqin);
		modeAwayLayout.setOnClickListener(this);
		modeHomeLayout.setOnClickListener(this);
		modeSleepLayout.setOnClickListener(this);
	}

	/**
	 * Receives CommandData from ReceiveAndSendManager, started in onResume. For what 12302 with
	 * flag 1, the bytes at indexes 29 to 34 become result[0..5] and result[6] is 1, so AddBytes
	 * shorter than 35 bytes makes arraycopy throw. Case 12304 reads its flag but sends nothing.
	 */
	private Handler messageHandler = new Handler() {//消息监听

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CommandData command = (CommandData) msg.obj;
			byte[] addBytes;
			byte flag;
			switch (msg.what) {
				case 12302:
					addBytes = command.AddBytes;
					// The flag for 12302 is the second-to-last byte; for 12320 it is the last
					// byte.
					flag = addBytes[addBytes.length - 2];

					if (flag == (byte) 1) {
						//取第29位起的6个字节，末尾补标志位后转发
						final byte[] result = new byte[7];
						final byte endFlag = (byte) 0x01;
						final int len = 6;
						result[6] = endFlag;
						System.arraycopy(addBytes, 29, result, 0, len);

						// The reply goes to the current house's server host and port.
						String hdlIp = currentData.getProjectParam().getServerHost();
						String hdlPort = currentData.getProjectParam().getServerPort();
						HdlCommandSender.getInstance().sendRaw(hdlIp, hdlPort, result);
					}
					break;
				case 12320:
					addBytes = command.AddBytes;
					flag = addBytes[addBytes.length - 1];
					if (flag == (byte) 1) {
						// Sends the stored user name, password and group remark to the same server
						// through sendEncrypted.
						String mysubCode = currentData.getProjectParam().getUserName();
						String mypwdCode = currentData.getProjectParam().getUserPass();
						String ip = currentData.getProjectParam().getGroupRemark();
						String host = currentData.getProjectParam().getServerHost();
						String port = currentData.getProjectParam().getServerPort();
						HdlCommandSender.getInstance().sendEncrypted(ip, mysubCode, mypwdCode, host, port);
					}
					break;
				case 12304:
					addBytes = command.AddBytes;
					flag = addBytes[0];
					break;
			}
		}
	};

	/**
	 * Builds one picker row per house name; a null or empty FirstPage.houseNames yields an empty
	 * picker.
	 */
	private void initPopupWindow() {
		popupItems = new ArrayList();
		String[] villageNames = FirstPage.houseNames;
		if (villageNames != null && villageNames.length > 0) {
			for (int i = 0; i < FirstPage.houseNames.length; i++) {
				Map item = new HashMap();
				item.put("name", FirstPage.houseNames[i]);
				popupItems.add(item);
			}
		}
		modePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int index, long id) {
				// A pick changes the title and currentData only; the receiver and the mode state
				// are refreshed on the next onResume.
				selectedIndex = index;
				headTitle.setText((String) ((Map) popupItems.get(selectedIndex)).get("name"));
				currentData = findCurrentData();
				JsonUtils2.toJson(currentData);
				if(modePopup != null && modePopup.isShowing())
					modePopup.dismiss();
			}
		}, popupItems, false);
	}

	private void openSafetyCamera() {
		Intent intent = new Intent(context, EZCameraListActivity.class);
		// Opens the camera list in a new task.
		safetyLayout.setClickable(true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Each cmd is a list of Integers: the first two are passed as the two address arguments, index
	 * 2 picks the type, and the rest are payload. Type 0x04 sends indexes 3 to 6 with codes[4],
	 * 0x03 sends indexes 3 and 4 with codes[3], and 0x07 is converted below; other types are
	 * skipped. Each send has its own try, so a short list or a non-numeric port is logged and the
	 * loop moves on.
	 */
	private void applyModeList(List list) {
		// Host and port come from currentData, so nothing can be sent without it.
		if(currentData==null || list==null || list.size() <= 0)
			return;
		for(List cmd : (List<List>) list) {
			if(((Integer)cmd.get(2)).intValue() == 0x04) {
				try {
					CommandData.AddSendData(AppConstants.codes[4],
							(Integer)cmd.get(0),
							(Integer)cmd.get(1),
							new byte[]{
									(byte)((Integer)cmd.get(3)).intValue(),
									(byte)((Integer)cmd.get(4)).intValue(),
									(byte)((Integer)cmd.get(5)).intValue(),
									(byte)((Integer)cmd.get(6)).intValue()
							},
							currentData.getProjectParam().getServerHost(),
							Integer.parseInt(currentData.getProjectParam().getServerPort())
					);
				} catch (Exception e) {
					Log.e(logTag, "setHdlModle: 灯光模式开关异常", e);
					e.printStackTrace();
				}
				continue;
			}
			if(((Integer)cmd.get(2)).intValue() == 0x03) {
				try {
					CommandData.AddSendData(AppConstants.codes[3],
							(Integer)cmd.get(0),
							(Integer)cmd.get(1),
							new byte[]{
									(byte)((Integer)cmd.get(3)).intValue(),
									(byte)((Integer)cmd.get(4)).intValue()
							},
							currentData.getProjectParam().getServerHost(),
							Integer.parseInt(currentData.getProjectParam().getServerPort())
					);
				} catch (Exception e) {
					Log.e(logTag, "setHdlModle: 窗帘模式开关异常", e);
					e.printStackTrace();
				}
				continue;
			}
			if(((Integer)cmd.get(2)).intValue() == 0x07) {
				//根据指令码换算子命令和参数值
				byte bByte = 0;
				int sub = 0;
				if (((Integer)cmd.get(3)).intValue() == 0x0b) {
					bByte = (byte)(((Integer)cmd.get(4)).intValue() == 0 ? 0x01 : 0x00);
					sub = 0x03;
				} else if(((Integer)cmd.get(3)).intValue() == 0x0c) {
					bByte = (byte)((Integer)cmd.get(4)).intValue();
					sub = 0x06;
				} else if(((Integer)cmd.get(3)).intValue() == 0x0d) {
					bByte = (byte)((Integer)cmd.get(4)).intValue();
					sub = 0x05;
				} else if(((Integer)cmd.get(3)).intValue() == 0x0e) {
					bByte = (byte)((Integer)cmd.get(4)).intValue();
					sub = 0x09;
				} else if(((Integer)cmd.get(3)).intValue() == 0x0f) {
					bByte = (byte)((Integer)cmd.get(4)).intValue();
					sub = 0x0a;
				} else if(((Integer)cmd.get(3)).intValue() == 0x10) {
					bByte = (byte)(((Integer)cmd.get(4)).intValue()+0x10);
					sub = 0x04;
				} else if(((Integer)cmd.get(3)).intValue() == 0x11) {
					bByte = (byte)(((Integer)cmd.get(4)).intValue()+0x10);
					sub = 0x07;
				} else if(((Integer)cmd.get(3)).intValue() == 0x12) {
					bByte = (byte)(((Integer)cmd.get(4)).intValue()+0x10);
					sub = 0x08;
				} else if(((Integer)cmd.get(3)).intValue() == 0x13) {
					bByte = (byte)(((Integer)cmd.get(4)).intValue()+0x10);
					sub = 0x13;
				}
				try {
					CommandData.AddSendData(AppConstants.codes[7],
							(Integer)cmd.get(0),
							(Integer)cmd.get(1),
							new byte[]{(byte)sub, bByte, (byte)((Integer)cmd.get(5)).intValue(), 0x00},
							currentData.getProjectParam().getServerHost(),
							Integer.parseInt(currentData.getProjectParam().getServerPort())
					);
				} catch (Exception e) {
					Log.e(logTag, "setHdlModle: 空调模式开关异常", e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when loginBean or its passcards are null, or when selectedIndex is past the end
	 * of params or points at a null entry. Otherwise mainId is taken from the entry's houseid.
	 */
	private androidx.collection.ArrayMap buildQueryParams() {
		if(FirstPage.loginBean==null || FirstPage.loginBean.getPasscards()==null)
			return null;
		if(FirstPage.loginBean.getParams().size() <= selectedIndex
				|| FirstPage.loginBean.getParams().get(selectedIndex)==null) {
			return null;
		}
		androidx.collection.ArrayMap params = new androidx.collection.ArrayMap();
		params.put("xqId", (FirstPage.loginBean.getParams().get(selectedIndex)).getXqid());
		params.put("mainId", (FirstPage.loginBean.getParams().get(selectedIndex)).getHouseid());
		return  params;
	}

	/**
	 * The safety tile stays disabled until the account check succeeds, and stays disabled if
	 * loginBean is null. queryModeState runs after the check whatever its result, using
	 * ezAccessToken as it then stands.
	 */
	private synchronized void requestEzToken() {
		safetyLayout.setEnabled(false);
		Log.i("IntelligenceDevActivity", "httpEZ");
		if(FirstPage.loginBean == null)
			return;
		UbiHttpPosts.getInstance().checkAccountLogin(FirstPage.loginBean.getUsername(), new ResultCallback() {
			@Override
			public void onCall(int errCode, Object obj) {
				if(errCode == 0) {
					safetyLayout.setEnabled(true);
					ezAccessToken = (String)obj;
					// The value from the account check is stored as ezAccessToken, then exchanged
					// for the token that the OBLATIX SDK uses.
					UbiHttpPosts.getInstance().fetchEzAccessToken(ezAccessToken, new ResultCallback() {
						@Override
						public void onCall(int code, Object obj) {
							if(code == 0) {
								String accessToken = (String) obj;
								UbiApplication.getOblatixSdk().setAccessToken(accessToken);
							}
						}
					});
				}
				queryModeState();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {// 当前Activity 被其它Activity 覆盖或被锁屏时调用
		super.onPause();
		// Drops pending messages, including the delayed start from onResume if the activity is
		// paused within that second, then closes the manager that onResume starts.
		messageHandler.removeCallbacksAndMessages(null);
		ReceiveAndSendManager.Close();
	}

	@Override
	protected void onResume() {// 用户可操作之前调用
		super.onResume();
		// Runs on every resume, so the token, the mode state and the door list are requested again
		// each time.
		requestEzToken();
		loadDeviceList();
		// With no matching house entry, the receiver is not started at all.
		if(currentData == null)
			return;
		// Posted on messageHandler, so onPause's removeCallbacksAndMessages cancels it; it checks
		// currentData again because the picker can change it during the delay.
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (currentData == null) return; // the house picked meanwhile has no HDL setup
				ReceiveAndSendManager.Start(messageHandler);
				String mysubCode = currentData.getProjectParam().getUserName();
				String ip = currentData.getProjectParam().getGroupRemark();
				String host = currentData.getProjectParam().getServerHost();
				String port = currentData.getProjectParam().getServerPort();
				HdlCommandSender.getInstance().sendMessage(mysubCode, ip, host, port);
			}
		}, 1000);
	}

	/**
	 * Linear scan that returns the first entry whose xqid equals the selected xqId, whose main id
	 * equals mainId and whose main type is 2. Returns null when baseBean is missing or empty, when
	 * there are no params, or when nothing matches.
	 */
	private HDLDataBean findCurrentData() {
		if (baseBean == null || baseBean.getData() == null
				|| baseBean.getData().size() <= 0)
			return null;
		androidx.collection.ArrayMap params = buildQueryParams();
		if(params==null || params.size()<=0)
			return null;
		for (int i = 0; i < baseBean.getData().size(); i++) {
			if(baseBean.getData().get(i).getXqid()==((Integer)params.get("xqId")).intValue() &&
					baseBean.getData().get(i).getMain().getMainId()==((Integer)params.get("mainId")).intValue() &&
					baseBean.getData().get(i).getMain().getMainType() == 2)
				return baseBean.getData().get(i);
		}
		return null;
	}

	/**
	 * Confirming with code 0 places an outgoing call to "helpdesk_line"; any other code just
	 * closes the dialog.
	 */
	private void showServiceDialog() {
		ConfirmDialog dialog = new ConfirmDialog(context, MipmapIds.smartdev_dialog, new ResultCallback() {
			@Override
			public void onCall(int code, Object obj) {
				if(code == 0)
					UbiLinphoneManager.getInstance().newOutgoingCall("helpdesk_line");
			}
		});
		dialog.show();
	}
}
