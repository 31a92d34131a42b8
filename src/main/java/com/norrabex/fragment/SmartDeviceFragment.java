/*
 * Drives a smart-home screen: a header whose title picks the current house, three scene-mode
 * buttons, and device cards that open other screens or offer a service call. onCreateView builds
 * every view through initViews, whose first step sets houseIndex and looks up the stored HDL
 * record (hdlData) that matches that house. Tapping a mode button posts the new scene, which
 * repaints the buttons on success, and also asks the server for the commands of that mode. Each
 * returned command list is packed into bytes and queued on CommandData for the host and port of
 * hdlData. The UDP link those commands use is opened in onResume and closed in onPause, while
 * houseIndex, hdlData and the login lists in FirstPage are shared by all handlers.
 */
package com.norrabex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vallavel.entity.HDLBaseBean;
import com.vallavel.entity.HDLDataBean;
import com.vallavel.entity.HDLModelQueryBean;
import com.vallavel.sdk.CommandData;
import com.vallavel.ui.HDLActivity;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.DoorCameraListActivity;
import com.talletor.fzjy.app.activity.EleDeviceDetailActivity;
import com.talletor.fzjy.app.activity.HwMsgActivity;
import com.talletor.fzjy.app.activity.ModeSetActivity;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.FocusHelper;
import com.talletor.util.JsonUtils2;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.videogo.ui.cameralist.EZCameraListActivity;

import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import app.dialog.ConfirmDialog;
import app.popup.RevokePopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.UbiLinphoneManager;

public class SmartDeviceFragment extends PsRepairBaseFragment implements View.OnClickListener{
	public static String deviceId = "";
	private String logTag = "IntelligenceDevActivity";
	private View rootView;
	TextView backText;
	ImageView msgIcon;
	private VillagePopupWindow modePopup;
	/**
	 * Holds one map per entry of FirstPage.houseNames, keyed "name", and feeds the house-picker
	 * popup.
	 */
	private List modeList;
	/**
	 * Position of the selected house; the same index is read from FirstPage.paramsList, loginBean
	 * params and houseNames, so those lists must stay in the same order.
	 */
	private int houseIndex;
	private LinearLayout lijiaLayout;//离家模式层
	private LinearLayout zaijiaLayout;//在家模式层
	private LinearLayout jiuqinLayout;//就寝模式层
	private ImageView lijiaIcon;//离家模式显示图标
	private ImageView zaijiaIcon;//在家模式显示图标
	private ImageView jiuqinIcon;//就寝模式显示图标
	private TextView lijiaText;//离家模式文字
	private TextView zaijiaText;//在家模式文字
	private TextView jiuqinText;//就寝模式文字


	private LinearLayout safetyLayout;//智能防御布局层
	private LinearLayout doorLayout;//智能门禁布局层
	private LinearLayout controlLayout;//智能控制布局层
	private LinearLayout airQualityLayout;//空气质量布局层
	private LinearLayout lockLayout;
	private LinearLayout moreLayout;//智能更多布局层
	private ImageView safetyAlarmIcon;
	private ImageView doorAlarmIcon;
	private ImageView controlAlarmIcon;
	/**
	 * Entry of hdlBaseData that matches the selected house, or null when none matches; while null,
	 * sendHdlCommands sends nothing.
	 */
	private HDLDataBean hdlData;
	private HDLBaseBean hdlBaseData;
	/**
	 * Non-empty only when there are house ids to show messages for; it controls both the message
	 * icon's visibility and whether its click opens anything.
	 */
	private StringBuilder msgSummary;

	/**
	 * initHeader goes first because it sets houseIndex, hdlData and titleView, which the popup's
	 * item handler later uses.
	 */
	private void initViews() {
		initHeader();
		initModeViews();
		initCardLayouts();
		initPopupMenu();
	}

	private void openCameraList() {
		Intent intent = new Intent(getActivity(), EZCameraListActivity.class);
		// Marks the safety card clickable again each time the camera list is opened.
		safetyLayout.setClickable(true);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	// cmd[2] is the device kind: 4 lights, 3 curtains, 7 air conditioner
	private void sendHdlCommands(List cmdList) {
		// Nothing is sent when no house record matched or the server returned no commands.
		if (hdlData != null && cmdList != null && cmdList.size() > 0) {
			// Each command is a list of Integers: items 0 and 1 go straight to AddSendData, item 2
			// is the kind, and the rest make the payload.
			for (List cmd : (List<List>) cmdList) {
				if (((Integer) cmd.get(2)).intValue() == 4) {
					try {
						byte[] con = new byte[4];
						// Masking keeps only the low 8 bits, so a value of 300 is sent as 44.
						con[0] = (byte) (((Integer) cmd.get(3)).intValue() & 0xFF);
						con[1] = (byte) (((Integer) cmd.get(4)).intValue() & 0xFF);
						con[2] = (byte) (((Integer) cmd.get(5)).intValue() & 0xFF);
						con[3] = (byte) (((Integer) cmd.get(6)).intValue() & 0xFF);
						// The command code comes from AppConstants.codes at the same index as the
						// kind. A non-numeric port throws here, is logged below, and the loop
						// moves on to the next command.
						CommandData.AddSendData(AppConstants.codes[4], (Integer) cmd.get(0),
								(Integer) cmd.get(1), con, hdlData.getProjectParam().getServerHost(),
								Integer.parseInt(hdlData.getProjectParam().getServerPort()));
					} catch (Exception e) {
						Log.e(logTag, "setHdlModle: 灯光模式开关异常", e);
						e.printStackTrace();
					}
				} else if (((Integer) cmd.get(2)).intValue() == 3) {
					try {
						// Curtains carry a two-byte payload built from items 3 and 4.
						byte[] con = new byte[2];
						con[0] = (byte) (((Integer) cmd.get(3)).intValue() & 0xFF);
						con[1] = (byte) (((Integer) cmd.get(4)).intValue() & 0xFF);
						CommandData.AddSendData(AppConstants.codes[3], (Integer) cmd.get(0),
								(Integer) cmd.get(1), con, hdlData.getProjectParam().getServerHost(),
								Integer.parseInt(hdlData.getProjectParam().getServerPort()));
					} catch (Exception e) {
						Log.e(logTag, "setHdlModle: 窗帘模式开关异常", e);
						e.printStackTrace();
					}
				} else if (((Integer) cmd.get(2)).intValue() == 7) {
					// con4 is never changed, so the last payload byte is always 0. If item 3 is
					// outside 11 to 19, the first two bytes stay 0 and the payload is still sent.
					byte con1 = 0;
					byte con3 = 0;
					byte con4 = 0;
					// This mapping runs outside any try, so a non-Integer or too-short command
					// throws out of the method and the remaining commands are skipped.
					if (((Integer) cmd.get(3)).intValue() == 11) {
						con1 = 3;
						// The value is inverted: 0 becomes 1, and any other value becomes 0.
						con3 = (byte) (((Integer) cmd.get(4)).intValue() == 0 ? 1 : 0);
					} else if (((Integer) cmd.get(3)).intValue() == 12) {
						con1 = 6;
						con3 = ((Integer) cmd.get(4)).byteValue();
					} else if (((Integer) cmd.get(3)).intValue() == 13) {
						con1 = 5;
						con3 = ((Integer) cmd.get(4)).byteValue();
					} else if (((Integer) cmd.get(3)).intValue() == 14) {
						con1 = 9;
						con3 = ((Integer) cmd.get(4)).byteValue();
					} else if (((Integer) cmd.get(3)).intValue() == 15) {
						con1 = 10;
						con3 = ((Integer) cmd.get(4)).byteValue();
					} else if (((Integer) cmd.get(3)).intValue() == 16) {
						con1 = 4;
						// Codes 16 to 19 shift item 4 up by 16, so item 4 = 8 gives a second byte
						// of 24.
						con3 = (byte) (((Integer) cmd.get(4)).intValue() + 16);
					} else if (((Integer) cmd.get(3)).intValue() == 17) {
						con1 = 7;
						con3 = (byte) (((Integer) cmd.get(4)).intValue() + 16);
					} else if (((Integer) cmd.get(3)).intValue() == 18) {
						con1 = 8;
						con3 = (byte) (((Integer) cmd.get(4)).intValue() + 16);
					} else if (((Integer) cmd.get(3)).intValue() == 19) {
						con1 = 19;
						con3 = (byte) (((Integer) cmd.get(4)).intValue() + 16);
					}
					try {
						byte[] con = new byte[4];
						con[0] = con1;
						con[1] = con3;
						// Item 5 fills the third byte in every branch. For example, [a, b, 7, 16,
						// 8, 2] traces to the payload {4, 24, 2, 0}.
						con[2] = (byte) (((Integer) cmd.get(5)).intValue() & 0xFF);
						con[3] = con4;
						CommandData.AddSendData(AppConstants.codes[7], (Integer) cmd.get(0),
								(Integer) cmd.get(1), con, hdlData.getProjectParam().getServerHost(),
								Integer.parseInt(hdlData.getProjectParam().getServerPort()));
					} catch (Exception e) {
						Log.e(logTag, "setHdlModle: 空调模式开关异常", e);
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void showServiceDialog() {
		new ConfirmDialog(getActivity(), MipmapIds.smartdev_dialog, new ResultCallback() {
			@Override
			public void onCall(int code, Object data) {
				// Only result code 0 places the outgoing call to the fixed service address; any
				// other code just closes the dialog.
				if (code == 0) {
					UbiLinphoneManager.getInstance().newOutgoingCall("talletor_service");
				}
			}
		}).show();
	}

	/**
	 * Action 1 highlights the zaijia button, 2 the lijia button and 3 the jiuqin button. The
	 * chosen button gets its alternate icon and color_btns text, and the other two are reset to
	 * their default icons and b_333333. Any other action leaves all three as they are.
	 */
	private void updateModeButtons(int action) {
		switch (action) {
			case 1:
				lijiaIcon.setImageResource(MipmapIds.smartdev_ljbf);
				lijiaText.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), ColorResources.b_333333));
				zaijiaIcon.setImageResource(MipmapIds.jy_ipc_zhineng4_x);
				zaijiaText.setTextColor(getResources().getColor(ColorResources.color_btns));
				jiuqinIcon.setImageResource(MipmapIds.smartdev_sj);
				jiuqinText.setTextColor(getResources().getColor(ColorResources.b_333333));
				break;
			case 2:
				lijiaIcon.setImageResource(MipmapIds.jy_ipc_zhineng3_x);
				lijiaText.setTextColor(getResources().getColor(ColorResources.color_btns));
				zaijiaIcon.setImageResource(MipmapIds.smartdev_zjbf);
				zaijiaText.setTextColor(getResources().getColor(ColorResources.b_333333));
				jiuqinIcon.setImageResource(MipmapIds.smartdev_sj);
				jiuqinText.setTextColor(getResources().getColor(ColorResources.b_333333));
				break;
			case 3:
				lijiaIcon.setImageResource(MipmapIds.smartdev_ljbf);
				lijiaText.setTextColor(getResources().getColor(ColorResources.b_333333));
				zaijiaIcon.setImageResource(MipmapIds.smartdev_zjbf);
				zaijiaText.setTextColor(getResources().getColor(ColorResources.b_333333));
				jiuqinIcon.setImageResource(MipmapIds.jy_ipc_zhineng2_x);
				jiuqinText.setTextColor(getResources().getColor(ColorResources.color_btns));
				break;
		}
	}

	/**
	 * Scans the stored records in order and returns the first whose xqid and main id equal the
	 * selected house's values and whose main type is 2. It returns null when nothing is stored,
	 * the house can't be resolved, or no record matches.
	 */
	private HDLDataBean findMatchedData() {
		if (hdlBaseData != null && hdlBaseData.getData() != null && hdlBaseData.getData().size() > 0) {
			androidx.collection.ArrayMap params = buildHouseParams();
			if (params != null && params.size() > 0) {
				for (int i = 0; i < hdlBaseData.getData().size(); i++) {
					if (hdlBaseData.getData().get(i).getXqid() == ((Integer) params.get("xqId")).intValue() &&
							hdlBaseData.getData().get(i).getMain().getMainId() == ((Integer) params.get("mainId")).intValue() &&
							hdlBaseData.getData().get(i).getMain().getMainType() == 2) {
						return hdlBaseData.getData().get(i);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns a map with "xqId" and "mainId" taken from loginBean params at houseIndex. It returns
	 * null when there is no login bean or no passcards, when houseIndex is past the end of params,
	 * or when that entry is null.
	 */
	private androidx.collection.ArrayMap buildHouseParams() {
		if (FirstPage.loginBean == null || FirstPage.loginBean.getPasscards() == null ||
				FirstPage.loginBean.getParams().size() <= houseIndex ||
				FirstPage.loginBean.getParams().get(houseIndex) == null) {
			return null;
		}
		androidx.collection.ArrayMap map = new androidx.collection.ArrayMap();
		map.put("xqId", FirstPage.loginBean.getParams().get(houseIndex).getXqid());
		map.put("mainId", FirstPage.loginBean.getParams().get(houseIndex).getHouseid());
		return map;
	}

	/**
	 * Sends two independent requests. The first saves the scene and repaints the buttons only on
	 * success. The second fetches that mode's device commands and sends them, whatever the first
	 * returns.
	 */
	private void switchMode(final int model) {
		UbiHttpPosts.getInstance().setSceneStatus(com.talletor.fzjy.app.activity.IntelligenceDevActivity.ezAccessToken, model, new ResultCallback() {
			@Override
			public void onCall(int code, Object data) {
				if (code == 0) {
					updateModeButtons(model);
				}
			}
		});
		androidx.collection.ArrayMap params = buildHouseParams();
		// Without a resolvable house, only the scene request goes out and no device commands are
		// fetched.
		if (params == null || params.size() <= 0) {
			return;
		}
		// For xqId 12 and mainId 34, the list below serializes to "[[12,34,2,0,0]]".
		Integer[] args = new Integer[]{(Integer) params.get("xqId"), (Integer) params.get("mainId"), 2, 0, 0};
		List arrList = new ArrayList();
		arrList.add(args);
		String targets = JSON.toJSONString(arrList);
		UbiHttpPosts.getInstance().controlHdlPattern(model, 3, targets, "screen/query", new ResultCallback() {
			@Override
			public void onCall(int code, Object data) {
				if (code == 0) {
					// Each query bean carries one list of commands, and each list is sent through
					// sendHdlCommands in turn.
					List<HDLModelQueryBean> cmdList = (List<HDLModelQueryBean>) data;
					for (int i = 0; i < cmdList.size(); i++) {
						sendHdlCommands(cmdList.get(i).getCmd());
					}
				}
			}
		});
	}

	private void initHeader() {
		// hdlBaseData has to be loaded before findMatchedData runs at the end of this method.
		hdlBaseData = (HDLBaseBean) PrefsUtil.getSerializable(getActivity(), "hdl_keydata");
		headerLayout = (LinearLayout) rootView.findViewById(ResourceIds.head_back);
		headerLayout.setVisibility(View.VISIBLE);
		headerLayout.setOnClickListener(this);
		backText = (TextView) rootView.findViewById(ResourceIds.head_backtext);
		backText.setText(getString(StringIds.app_door_back));
		titleView = (TextView) rootView.findViewById(ResourceIds.head_title);
		titleView.setOnClickListener(this);
		try {
			// A null or too-short paramsList makes the lookup throw, so the title falls back to
			// plain text and gets no drop-down arrow.
			houseIndex = AppConstants.village;
			titleView.setText(com.taldania.FirstPage.paramsList.get(houseIndex).getXqname() + " " + com.taldania.FirstPage.paramsList.get(houseIndex).getHousename());
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(MipmapIds.selecticon),null);
		} catch (Exception e) {
			titleView.setText("智能设备");
		}
		FocusHelper.getInstance().requestFocusOn(titleView);
		arrowView = (ImageView) rootView.findViewById(ResourceIds.head_righimg);
		arrowView.setImageResource(MipmapIds.app_right_set);
		arrowView.setOnClickListener(this);
		msgIcon = (ImageView) rootView.findViewById(ResourceIds.head_righmsg);
		msgIcon.setOnClickListener(this);
		// If the summary is empty, the message icon keeps the visibility set in the layout.
		msgSummary = AppUtils.joinXqids(com.taldania.FirstPage.paramsList);
		if (msgSummary != null && msgSummary.length() > 0) {
			msgIcon.setVisibility(View.VISIBLE);
		}
		hdlData = findMatchedData();
	}

	private void initCardLayouts() {
		safetyLayout = (LinearLayout) rootView.findViewById(ResourceIds.safety_layout);
		doorLayout = (LinearLayout) rootView.findViewById(ResourceIds.door_layout);
		controlLayout = (LinearLayout) rootView.findViewById(ResourceIds.control_layout);
		airQualityLayout = (LinearLayout) rootView.findViewById(ResourceIds.airquality_layout);
		lockLayout = (LinearLayout) rootView.findViewById(ResourceIds.lock_layout);
		moreLayout = (LinearLayout) rootView.findViewById(ResourceIds.more_layout);
		safetyAlarmIcon = (ImageView) rootView.findViewById(ResourceIds.alarm_notice_safety);
		doorAlarmIcon = (ImageView) rootView.findViewById(ResourceIds.alarm_notice_door);
		controlAlarmIcon = (ImageView) rootView.findViewById(ResourceIds.alarm_notice_control);
		safetyLayout.setOnClickListener(this);
		doorLayout.setOnClickListener(this);
		controlLayout.setOnClickListener(this);
		airQualityLayout.setOnClickListener(this);
		lockLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		rootView.findViewById(ResourceIds.elevator_layout).setOnClickListener(this);
		// Both alarm badges follow saved "Login" preference flags, and a missing flag counts as
		// false, which hides the badge.
		if ((Boolean) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(), "Login", "SP_IsDevAlarmMsg", false)) {
			safetyAlarmIcon.setVisibility(View.VISIBLE);
		} else {
			safetyAlarmIcon.setVisibility(View.GONE);
		}
		if ((Boolean) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(), "Login", "SP_IsDoorAlarmMsg", false)) {
			doorAlarmIcon.setVisibility(View.VISIBLE);
		} else {
			doorAlarmIcon.setVisibility(View.GONE);
		}
	}

	private void initModeViews() {
		lijiaLayout = (LinearLayout) rootView.findViewById(ResourceIds.mode_lijia);
		zaijiaLayout = (LinearLayout) rootView.findViewById(ResourceIds.mode_zaijia);
		jiuqinLayout = (LinearLayout) rootView.findViewById(ResourceIds.mode_jiuqin);
		lijiaIcon = (ImageView) rootView.findViewById(ResourceIds.iv_lijia);
		zaijiaIcon = (ImageView) rootView.findViewById(ResourceIds.iv_zaijia);
		jiuqinIcon = (ImageView) rootView.findViewById(ResourceIds.iv_jiuqin);
		lijiaText = (TextView) rootView.findViewById(ResourceIds.tv_lijia);
		zaijiaText = (TextView) rootView.findViewById(ResourceIds.tv_zaijia);
		jiuqinText = (TextView) rootView.findViewById(ResourceIds.tv_jiuqin);
		lijiaLayout.setOnClickListener(this);
		zaijiaLayout.setOnClickListener(this);
		jiuqinLayout.setOnClickListener(this);
	}

	private void initPopupMenu() {
		modeList = new ArrayList();
		// With no house names the list stays empty and the popup has nothing to pick.
		if (com.taldania.FirstPage.houseNames != null && com.taldania.FirstPage.houseNames.length > 0) {
			for (int i = 0; i < com.taldania.FirstPage.houseNames.length; i++) {
				Map map = new HashMap();
				map.put("name", com.taldania.FirstPage.houseNames[i]);
				modeList.add(map);
			}
		}
		modePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a house moves houseIndex to that row and re-matches hdlData, so later
				// mode switches and card taps use the new house.
				houseIndex = position;
				titleView.setText((CharSequence) ((Map) modeList.get(houseIndex)).get("name"));
				hdlData = findMatchedData();
				JsonUtils2.toJson(hdlData);
				if (modePopup != null && modePopup.isShowing()) {
					modePopup.dismiss();
				}
			}
		}, modeList, false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.head_back) {
			getActivity().finish();
		} else if (id == ResourceIds.mode_lijia) {
			// The lijia button sends mode 2, zaijia sends mode 1 and jiuqin sends mode 3, matching
			// the cases in updateModeButtons.
			switchMode(2);
		} else if (id == ResourceIds.mode_zaijia) {
			switchMode(1);
		} else if (id == ResourceIds.mode_jiuqin) {
			switchMode(3);
		} else if (id == ResourceIds.head_title) {
			if (modePopup != null) {
				modePopup.showAtLocation((View) getActivity().findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (id == ResourceIds.head_righimg) {
			RevokePopup revokePopup = new RevokePopup(getActivity(), true);
			revokePopup.showAsDropDown(v);
			revokePopup.bind(new ValueCallback2() {
				@Override
				public void call(Object arg) {
					// A popup item of type 1 opens the capture screen, but only when the camera
					// permission check passes. Any other type opens mode settings, but only when
					// zaijiaLayout is enabled and the house resolves.
					if (((Integer) ((Map) arg).get("type")).intValue() == 1) {
						if (PermissionHelper.getInstance().checkCameraPermission(getActivity())) {
							startActivity(new Intent(getActivity(), CaptureActivity.class));
						}
					} else if (zaijiaLayout.isEnabled()) {
						androidx.collection.ArrayMap params = buildHouseParams();
						if (params != null && params.size() > 0) {
							Intent iot = new Intent(getActivity(), ModeSetActivity.class);
							iot.putExtra("xqId", (Serializable) params.get("xqId"));
							iot.putExtra("mainId", (Serializable) params.get("mainId"));
							startActivity(iot);
						}
					}
				}
			}, 0, "");
		} else if (id == ResourceIds.safety_layout) {
			openCameraList();
		} else if (id == ResourceIds.door_layout) {
			startActivity(new Intent(getActivity(), DoorCameraListActivity.class));
		} else if (id == ResourceIds.control_layout) {
			// The device-control screen needs both house ids. Without them the service dialog is
			// shown instead.
			androidx.collection.ArrayMap params = buildHouseParams();
			if (params != null && params.size() > 0) {
				Intent intent = new Intent(getActivity(), HDLActivity.class);
				intent.putExtra("xqId", (Serializable) params.get("xqId"));
				intent.putExtra("mainId", (Serializable) params.get("mainId"));
				startActivity(intent);
			} else {
				showServiceDialog();
			}
		} else if (id == ResourceIds.airquality_layout) {
			showServiceDialog();
		} else if (id == ResourceIds.lock_layout) {
			showServiceDialog();
		} else if (id == ResourceIds.more_layout && buildHouseParams() != null) {
			Intent intent = new Intent(getActivity(), EleDeviceDetailActivity.class);
			intent.putExtra("xqId", com.taldania.FirstPage.loginBean.getParams().get(houseIndex).getXqid());
			intent.putExtra("xqName", com.taldania.FirstPage.loginBean.getParams().get(houseIndex).getXqname());
			intent.putExtra("houseId", com.taldania.FirstPage.loginBean.getParams().get(houseIndex).getHouseid());
			startActivity(intent);
		} else if (id == ResourceIds.head_righmsg) {
			// The message list opens only when there is a non-empty summary to pass along.
			if (msgSummary != null && msgSummary.length() >= 1) {
				Intent intent = new Intent(getActivity(), HwMsgActivity.class);
				intent.putExtra("xqs", msgSummary.toString());
				startActivity(intent);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view is inflated without being attached, and initViews must run before it is
		// returned because every lookup goes through rootView.
		rootView = inflater.inflate(LayoutRes.v_fragment_second_intelligence_dev, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		com.vallavel.sdk.ReceiveAndSendManager.Start(null); // the UDP link the modes' commands go out on, as the HDL screens open it
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing here pairs with the Start in onResume, so the link is open only while this
		// fragment is resumed.
		com.vallavel.sdk.ReceiveAndSendManager.Close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
