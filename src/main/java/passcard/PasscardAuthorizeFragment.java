/*
 * Lets a user grant a time-limited pass for one of their houses to another account and send it as
 * a chat message. The form starts from FirstPage.paramsList, showing its first house, and from the
 * current time. Date and time pickers feed listeners that reject past choices. The two popups pick
 * a house or open a contact picker, whose result lands in onActivityResult. Pressing go runs
 * queryUser, which checks the form and asks the server whether the typed account exists; on
 * success requestAuthorize builds a CMD 104 RequestPassBean and a ChatPassCardBean from the
 * selected house and the form, refuses duplicates already in the local database, then sends the
 * request and, in chat mode, returns the pass to the caller.
 */
package passcard;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.AddChooseFolkActivity;
import com.talletor.fzjy.app.activity.AddFolkContactActivity;
import com.talletor.fzjy.app.comunication.bean.ChatPassCardBean;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.LoginBean.DoorBean;
import com.talletor.fzjy.app.comunication.bean.RequestPassBean;
import com.talletor.fzjy.app.comunication.bean.RequestPassBean.ParamsBean;
import com.talletor.fzjy.app.comunication.bean.RequestPassBean.ParamsBean.DetailBean;
import com.talletor.fzjy.app.db.DbHelper;
import com.talletor.fzjy.app.db.model.SendPassInfo;
import com.talletor.fzjy.app.db.model.SendPassInfo.SendParamsInfo;
import com.talletor.fzjy.app.household.activity.ActivityPasscard;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResultCallback;

import app.chat.ChatSender;

@SuppressLint("LongLogTag")
public final class PasscardAuthorizeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Bundle key read in onCreate to restore content; content keeps "???" when the saved state
	 * lacks that key.
	 */
	private static final String ARG_CONTENT = "TestFragment:Content";
	private String content = "???";

	/**
	 * Index into both FirstPage.paramsList and passcardList; it starts at 0, matching the house
	 * initViews shows by default, and only a village popup click changes it.
	 */
	private int selectedIndex;  // 选中的小区索引
	private View rootView;
	private VillagePopupWindow villagePopup;
	private List villageItems = null;
	private TextView estateNameView;
	private ImageView friendSelectIcon;
	private VillagePopupWindow friendPopup;
	/**
	 * Labels of the friend popup; their order matters because its click handler maps position 0 to
	 * the recent-contacts screen and position 1 to the address book.
	 */
	private String[] tabNames = {"最近通讯", "通讯录"};
	private List friendItems = null;
	/**
	 * Shared by both pickers: created on first use, and reset to the current time only by
	 * showTimePicker.
	 */
	private Calendar calendar = null;
	private LinearLayout villageLayout;

	private EditText nameEdit;
	private Button btnGo;
	private LinearLayout startDateLayout;
	private LinearLayout startTimeLayout;
	private LinearLayout endDateLayout;
	private LinearLayout endTimeLayout;
	private TextView startDateView;
	private TextView startTimeView;
	private TextView endDateView;
	private TextView endTimeView;
	private EditText remarkEdit;
	private final int requestCode = 100;

	LinearLayout mainLayout;
    /**
     * Holds the list object FirstPage.paramsList referred to at onCreate; requestAuthorize reads
     * the selected house from it and treats null as failure.
     */
    private List<LoginBean.ParamsBean> passcardList;

	/**
	 * These four are left by the last requestAuthorize run and read later by savePasscard.
	 */
	private List detailList = null;
	private DetailBean detailBean = null;
	private ParamsBean params = null;
	private RequestPassBean request = null;
	/**
	 * Static text "start 至 end", rebuilt on each authorize attempt and readable from outside the
	 * fragment.
	 */
	public static String passcardTime;
    private String nickname;
	/**
	 * Filled alongside the request and handed back to the chat; set to null on failure so
	 * returnPassToChat answers 404.
	 */
	private ChatPassCardBean chatPassCard;

	/**
	 * DatePicker months are zero-based, hence monthOfYear + 1: monthOfYear 0 becomes "01" in the
	 * yyyy-MM-dd text. A past date is rejected with a toast and the shown date stays as it was.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d("FragmentPasscardAuthorize", "monthOfYear is >>"+monthOfYear);
					// The flag is updated before the range check; true lets startTimeListener
					// accept any time of day, because the day itself lies after today.
					startDateValid = AppUtils.isDateAfterToday(year, monthOfYear + 1, dayOfMonth);
					String result = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
					if (AppUtils.isDateNotBeforeToday(year, monthOfYear + 1, dayOfMonth)) {
						startDateView.setText(result);
						if (FirstPage.isJzy) {  // 起始与截止日期同步为同一天
							endDateView.setText(result);
							// Copies the flag so the end-time check matches the mirrored date.
							endDateValid = startDateValid;
						}
					} else {
						Toast.makeText(getActivity(), "不能选择过去的时间段", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	};

	/**
	 * True only when the last picked start date lies after today; it stays false for the initial
	 * date from initViews, so start times are then checked against the clock.
	 */
	boolean startDateValid = false;

	boolean endDateValid = false;
	/**
	 * Mirror of startDateListener for the end date; with FirstPage.isJzy set, the start date and
	 * its flag follow the end date instead.
	 */
	private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					endDateValid = AppUtils.isDateAfterToday(year, monthOfYear + 1, dayOfMonth);
					String result = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
					if (AppUtils.isDateNotBeforeToday(year, monthOfYear + 1, dayOfMonth)) {
						endDateView.setText(result);
						if (FirstPage.isJzy) {  // 同步更新起始日期
							startDateView.setText(result);
							startDateValid = endDateValid;
						}
					} else {
						Toast.makeText(getActivity(), "不能选择过去的时间段", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	};

	/**
	 * Rejects a time only when it is not after now and the start date is not after today. At 10:00
	 * with today's date, 09:30 is refused; with a later date the same 09:30 is accepted. Hour 9
	 * and minute 5 give "09:05", the shape showTimePicker parses back.
	 */
	private TimePickerDialog.OnTimeSetListener startTimeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String hourStr = String.format("%02d:%02d", hourOfDay, minute);

					if (!AppUtils.isTimeAfterNow(hourOfDay, minute) && !startDateValid) {
						Toast.makeText(getActivity(), "不能选择过去的时间段", Toast.LENGTH_SHORT).show();
						return;
					}

					startTimeView.setText(hourStr);
				}
			});
		}
	};
	
	/**
	 * Same rule as startTimeListener, checked against endDateValid.
	 */
	private TimePickerDialog.OnTimeSetListener endTimeListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String hourStr = String.format("%02d:%02d", hourOfDay, minute);

					if (!AppUtils.isTimeAfterNow(hourOfDay, minute) && !endDateValid) {
						Toast.makeText(getActivity(), "不能选择过去的时间段", Toast.LENGTH_SHORT).show();
						return;
					}

					endTimeView.setText(hourStr);
				}
			});
		}
	};

	/**
	 * Checks run in the order name, dates, times; the first failure shows its toast and returns
	 * before any request. Here dates and times are only checked for being non-empty; start against
	 * end is checked later in requestAuthorize.
	 */
	private void queryUser() {
		// Kept in the field userName; the trimmed text is what the server lookup receives.
		userName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
        	AppUtils.showToast(getActivity(), "用户名不能为空！");
        	return ;
        }
        if (startDateView.length() == 0 || endDateView.length() == 0) {
        	AppUtils.showToast(getActivity(), "日期不能为空！");
        	return ;
        }
        if (startTimeView.length() == 0 || endTimeView.length() == 0) {
        	AppUtils.showToast(getActivity(), "时间不能为空！");
        	return ;
        }
		// Lookup request: PV, SEQ and CMD are fixed values, and the typed account goes in as
		// jyhid.
		final Map<String, ?> data = new HashMap<String, Object>();
		((HashMap<String, Object>) data).put("PV", 1);
		((HashMap<String, Object>) data).put("SEQ", 1001);
		((HashMap<String, Object>) data).put("CMD", 160);
		((HashMap<String, Object>) data).put("jyhid", userName);
		  // On success the loading indicator stays up into requestAuthorize; each failure branch
		  // below dismisses it.
		  AppUtils.showLoading(getActivity());
		   XutilsHttp.getInstance().postWithCallback("https://server.example:8443/interface_cn.php", data, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				AppUtils.dismissLoading();
				AppUtils.showToast(getActivity(), "请求超时，发送失败！");
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Any decoding or JSON error, including a missing "result" or "username" key
				// (getInt and getString throw), lands in the catch and is reported like an unknown
				// user.
				try {
					String str = new String(responseBody, "utf-8");
					JSONObject json = new JSONObject(str);
					String username =null;
					int result = json.getInt("result");
					// Proceeds only with result 0 and a non-empty username; the server's username,
					// not the typed text, is passed on and becomes the pass holder.
					if (result==0 && json.getString("username")!=null && !json.getString("username").equals("")) {
						username = json.getString("username");

						requestAuthorize(username);  // 开始通行证授权请求

					} else {
						AppUtils.dismissLoading();
						AppUtils.showToast(getActivity(), "用户不存在，发送失败！");
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					AppUtils.dismissLoading();
					AppUtils.showToast(getActivity(), "用户不存在，发送失败！");
				}
			}
		});
		
	}

	/**
	 * Builds rows "xqname-housename" from FirstPage.paramsList in the same order, so a clicked
	 * position indexes that list directly; a null or empty list gives a popup with no rows.
	 */
	private void initVillagePopup() {
		villageItems = new ArrayList();
		if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0 ) {
			for (int i = 0; i < FirstPage.paramsList.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", FirstPage.paramsList.get(i).getXqname()+"-"+FirstPage.paramsList.get(i).getHousename());
				villageItems.add(map);
			}
		}
		villagePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position becomes selectedIndex, which requestAuthorize uses to pick the
				// house.
				String housestr = FirstPage.paramsList.get(position).getXqname()+"-"+FirstPage.paramsList.get(position).getHousename();
				estateNameView.setText(housestr);
				selectedIndex = position;
				if (villagePopup != null && villagePopup.isShowing()) {
					villagePopup.dismiss();
				}
			}
		}, villageItems, false);
	}

	private void initFriendPopup() {
		friendItems = new ArrayList();
		for (int i = 0; i < tabNames.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", tabNames[i]);
			friendItems.add(map);
		}
		friendPopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (friendPopup != null && friendPopup.isShowing()) {
					friendPopup.dismiss();
				}
				// Request codes 1 and 2 are the ones onActivityResult switches on to read the
				// returned contact.
				switch (position) {
					case 0:
						Intent chatPerson = new Intent(getActivity(), AddChooseFolkActivity.class);
						chatPerson.putExtra("type", 2);
						startActivityForResult(chatPerson, 1);
						break;
					case 1:
						Intent addFriend = new Intent(getActivity(), AddFolkContactActivity.class);
						addFriend.putExtra("type", 2);
						startActivityForResult(addFriend, 2);
						break;
				}
			}
		}, friendItems, false);
	}

	/**
	 * Must run before initVillagePopup, initFriendPopup and setDefaultTimes, which use the views
	 * found here.
	 */
	private void initViews() {
		mainLayout = (LinearLayout) rootView.findViewById(ResourceIds.main);
        nameEdit = (EditText) rootView.findViewById(ResourceIds.edt_name);
        // Prefills the recipient from the hosting activity's "mFriendSipId" extra; a missing extra
        // leaves the field empty.
        nameEdit.setText(getActivity().getIntent().getStringExtra("mFriendSipId"));  // 设置初始授权人

        remarkEdit = (EditText) rootView.findViewById(ResourceIds.et_remark);
		btnGo = (Button) rootView.findViewById(ResourceIds.btn_go);
		startDateLayout = (LinearLayout) rootView.findViewById(ResourceIds.start_date);
		startTimeLayout = (LinearLayout) rootView.findViewById(ResourceIds.start_time);
		endDateLayout = (LinearLayout) rootView.findViewById(ResourceIds.end_date);
		endTimeLayout = (LinearLayout) rootView.findViewById(ResourceIds.end_time);
		villageLayout = (LinearLayout) rootView.findViewById(ResourceIds.choose_village);
		startDateView = (TextView) rootView.findViewById(ResourceIds.tv_startdate);
		startTimeView = (TextView) rootView.findViewById(ResourceIds.tv_starttime);
		endDateView = (TextView) rootView.findViewById(ResourceIds.tv_enddate);
		endTimeView = (TextView) rootView.findViewById(ResourceIds.tv_endtime);

		startDateLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		btnGo.setOnClickListener(this);
		villageLayout.setOnClickListener(this);
		// 初始化其他界面组件
		friendSelectIcon = (ImageView) rootView.findViewById(ResourceIds.ib_friendselect);
		friendSelectIcon.setOnClickListener(this);

		estateNameView = (TextView) rootView.findViewById(ResourceIds.housingestate_name);  // 小区名称
		// Shows the first house because selectedIndex starts at 0.
		if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0 ) {
			estateNameView.setText(FirstPage.paramsList.get(0).getXqname()+"-"+FirstPage.paramsList.get(0).getHousename());
		}
		// 初始化时间
		String cDate = DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", System.currentTimeMillis());
		// Splits "yyyy-MM-dd HH:mm" at the space, so a formatted "<date> 09:30" gives mDate
		// "<date>" and mTime "09:30"; start and end get the same values, which setDefaultTimes may
		// then overwrite.
		if (cDate != null) {
			String mDate = cDate.substring(0, cDate.indexOf(" "));
			String mTime = cDate.substring(cDate.indexOf(" ") + 1, cDate.length());
			startDateView.setText(mDate);
			startTimeView.setText(mTime);
			endDateView.setText(mDate);
			endTimeView.setText(mTime);
		}
	}

	/**
	 * Request 1 reads the "sip" extra and request 2 the "name" extra. The result code is not
	 * checked; null data or an empty extra leaves the field unchanged, and otherwise the cursor
	 * moves to the end of the new text.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
				case 1://最近通信
					String sip = data.getStringExtra("sip");
					if (!TextUtils.isEmpty(sip)) {
						nameEdit.setText(sip);
						nameEdit.setSelection(sip.length());
					}
					break;
				case 2://通信录
					String name = data.getStringExtra("name");
					if (!TextUtils.isEmpty(name)) {
						nameEdit.setText(name);
						nameEdit.setSelection(name.length());
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Last name accepted by queryUser's empty check.
	 */
	private String userName;

	/**
	 * Takes the house list from FirstPage before any view exists and creates one ChatPassCardBean
	 * per fragment instance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey(ARG_CONTENT)) {
			content = savedInstanceState.getString(ARG_CONTENT);
		}
		passcardList = FirstPage.paramsList;
		chatPassCard = new ChatPassCardBean();  // 聊天授权配置
	}

	/**
	 * Runs after the server confirms the account. With a non-null passcardList it fetches the
	 * nickname and builds everything in that callback; a null list fails at once and, in chat
	 * mode, returns 404 to the caller.
	 */
	private void requestAuthorize(final String username) {
		if(passcardList!=null){
			UbiHttpPosts.getInstance().fetchUserInfo(username, new ResultCallback() {
				@Override
				public void onCall(int status, Object obj) {
					// A failed lookup or missing nickname only leaves nickname unchanged; the pass
					// is still built.
					if(status==0){
						try {
							JSONObject json=(JSONObject) obj;
							nickname=json.getString("nickname");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					// Every house value comes from passcardList at selectedIndex, the house picked
					// in the village popup.
					int xqid = passcardList.get(selectedIndex).getXqid();
					int houseid = passcardList.get(selectedIndex).getHouseid();
					int passCardId = passcardList.get(selectedIndex).getPasscardid();
					String jyhidclient = passcardList.get(selectedIndex).getJyhidclient();
					String remarks = remarkEdit.getText().toString();
					String passcard = passcardList.get(selectedIndex).getPasscard();

					String jyhidhost = UbiApplication.getInstance().getSipAccount();

					String sDate = startDateView.getText().toString().trim();
					String carName =username;
					String eDate = endDateView.getText().toString().trim();
					// Seconds are appended so times become "HH:mm:ss": "14:05" becomes "14:05:00",
					// and the start reads "<sDate> 14:05:00".
					String sTime = startTimeView.getText().toString().trim()+":00";
					String eTime = endTimeView.getText().toString().trim()+":00";
					passcardTime = sDate + " " + sTime + " 至 " + eDate + " " + eTime;
					// One DetailBean per door of the selected house, carrying only the door's
					// devid; a house without detail sends an empty list.
					detailList = new ArrayList<DetailBean>();
					if (passcardList != null && passcardList.get(selectedIndex).getDetail() != null) {
						for (DoorBean door : passcardList.get(selectedIndex).getDetail()) {
							detailBean = new DetailBean();
							detailBean.setDoorid(door.getDevid());
							detailList.add(detailBean);
						}
					}
					params = new ParamsBean();
					params.setEndtime(eDate + " " + eTime);
					params.setHouseid(houseid);
					// jyhidclient is the username returned by the server lookup; jyhidhost comes
					// from FirstPage.loginBean, while FROM below uses the SIP account.
					params.setJyhidclient(carName);
					params.setJyhidhost(FirstPage.loginBean.getUsername());
					params.setPasscard(passcard);
					params.setStarttime(sDate + " " + sTime);
					params.setType(3);
					params.setXqid(xqid);
					params.setRemark(remarks);
					params.setDetail(detailList);

					request = new RequestPassBean();
					request.setCMD(104);
					request.setFROM(jyhidhost);
					request.setPV(1);
					request.setSEQ(1001);
					// Addressed to the id FirstPage.extractSipId derives from the house's
					// accssipid.
					request.setTO(FirstPage.extractSipId(passcardList.get(selectedIndex).getAccssipid()));
					request.setParams(params);
					Gson gson = new Gson();
					// This JSON is what sendAuthorize sends, so the beans must be complete by this
					// point.
					String strReq = gson.toJson(request);
					System.out.println(strReq);

					chatPassCard.setCMD(104);
					chatPassCard.setPasscard(passcard);
					// Sender is the "name" pref under "Login", upper-cased with Locale.US so the
					// result does not depend on the device locale.
					chatPassCard.setSenter( ((String)(PrefsUtil.getPrefFrom(getActivity(), "Login", "name", ""))).toUpperCase(Locale.US));
					chatPassCard.setXqName(passcardList.get(selectedIndex).getXqname());
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					Date currentTime = new Date();
					String currentTimeStr = dateFormat.format(currentTime);
					// Yeah_month gets today's date as yyyy-MM-dd, not the pass dates.
					chatPassCard.setYeah_month(currentTimeStr);
					chatPassCard.setStartTime(sTime);
					chatPassCard.setEndTime(eTime);
					chatPassCard.setRemark(params.getRemark());
					// Goes on only when DateTimeUtils.diffMinutes(start, end) is positive;
					// otherwise the end-before-start toast shows and nothing is sent.
					if (DateTimeUtils.diffMinutes(params.getStarttime(), params.getEndtime()) > 0) {
						if (request != null) {
							try {
								System.out.println(DateTimeUtils.diffSeconds(params.getEndtime(), params.getStarttime()));
							} catch (Exception e) {
							}
							try {
								// A stored SendParamsInfo with the same holder, start, end and
								// xqid blocks the grant; savePasscard writes such rows.
								List<SendParamsInfo> list = DbHelper.getInstance().getAllDao(SendParamsInfo.class).queryBuilder().where()
										.eq("jyhidclient", username).and()
										.eq("starttime", params.getStarttime()).and()
										.eq("endtime", params.getEndtime()).and()
										.eq("xqid", params.getXqid()).query();
								if (list != null && list.size() > 0) {
									AppUtils.dismissLoading();
									Toast.makeText(getActivity(), "无法授权相同的通行证！", Toast.LENGTH_SHORT).show();
								} else {
									// Sends first, then calls returnPassToChat, which in chat mode
									// finishes the activity, so nothing after it may rely on the
									// fragment's views.
									sendAuthorize(strReq);
									returnPassToChat();
								}
							} catch (SQLException e1) {
								// A database error dismisses loading and reports failure without
								// sending.
								e1.printStackTrace();
								AppUtils.dismissLoading();
								Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_SHORT).show();
							}

						}
					} else {
						AppUtils.showToast(getActivity(), "终止时间不能小于起始时间");
						AppUtils.dismissLoading();
					}
				}
			});

		}else{
			AppUtils.dismissLoading();
			Toast.makeText(getActivity(),"授权失败",Toast.LENGTH_SHORT).show();
			// A null chatPassCard makes returnPassToChat answer 404.
			chatPassCard = null;
			returnPassToChat();
		}
	}

	/**
	 * Chat mode: hands the built pass back to the chat and closes the hosting activity. Runs in
	 * the fetchUserInfo callback, once chatPassCard is filled and the CMD 104 request is sent.
	 */
	private void returnPassToChat() {
		if (getActivity().getIntent().getBooleanExtra("isChating",false)){
			// 聊天中授权：返回通行证信息，200 表示成功，404 表示失败
			Intent pass_card_info = new Intent();
			if (chatPassCard!=null) {
				pass_card_info.putExtra("passcard_info",new Gson().toJson(chatPassCard));
				getActivity().setResult(200, pass_card_info);
			}else{
				getActivity().setResult(404,pass_card_info);
			}

			getActivity().finish();
		}
	}

	/**
	 * Sends the JSON as a chat text through ChatSender after showing the loading indicator.
	 */
	private void sendAuthorize(String strReq) {
		AppUtils.showLoading(getActivity());
		ChatSender.getInstance(getActivity()).sendText(strReq);
		// 发请求的时候把房屋名称带过去
		ActivityPasscard.houseName = estateNameView.getText().toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.fragment_passcard_authorize, container, false);
		// initViews comes first because the popups and setDefaultTimes use its views;
		// setDefaultTimes runs last so it can replace the initial times.
		initViews();
		initVillagePopup();
        initFriendPopup();
		setDefaultTimes();
		return rootView;
	}

	/**
	 * With FirstPage.isJzy set: up to 08:00 the range is 08:00 to 19:00; from 09:00 to 18:59 it is
	 * now to 19:00, e.g. 14:05 gives start "14:05". From 08:01 to 08:59 and from 19:00 on, the
	 * current time set by initViews stays.
	 */
	void setDefaultTimes() {
		if (FirstPage.isJzy) {
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int min = calendar.get(Calendar.MINUTE);

			if (hour < 8 || (hour == 8 && min == 0)) {  // 八点整之前：起始8:00，终止19:00
				startTimeView.setText("08:00");
				endTimeView.setText("19:00");
			} else if (hour > 8 && hour < 19) {  // 9-19点：起始当前时间，终止19:00
				String curr = String.format("%02d:%02d", hour, min);
				startTimeView.setText(curr);
				endTimeView.setText("19:00");
			}
		}
	}

	/**
	 * Opens at the date held in calendar, not at the date already shown in the view.
	 */
	private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	/**
	 * Resets calendar to now, then seeds the dialog from the shown "HH:mm" text: "09:30" gives
	 * hour 9 (characters 0 to 2) and minute 30 (from index 3). Text too short or not numeric
	 * throws and falls back to the current hour and minute. The dialog uses 24-hour mode, matching
	 * the listeners' format.
	 */
	private void showTimePicker(boolean isStart, TimePickerDialog.OnTimeSetListener listener) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		if (calendar != null) {
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		// 取已选时间，解析失败时用当前系统时间
		int hour = -1;
		int minute = -1;
		try {
			if (isStart) {
				hour = Integer.parseInt(startTimeView.getText().toString().substring(0, 2));
				minute = Integer.parseInt(startTimeView.getText().toString().substring(3));
			} else {
				hour = Integer.parseInt(endTimeView.getText().toString().substring(0, 2));
				minute = Integer.parseInt(endTimeView.getText().toString().substring(3));
			}
		} catch (Exception e) {
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}
		TimePickerDialog timePickerDialog = new TimePickerDialog( getActivity(), listener, hour, minute, true);
		timePickerDialog.show();
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; both popups anchor at the bottom center of the main layout and
		// show only once onCreateView has created them.
		int id = view.getId();
		if (id == ResourceIds.btn_go) {
			queryUser();  // 开始授权
		} else if (id == ResourceIds.start_date) {
			showDatePicker(startDateListener);
		} else if (id == ResourceIds.start_time) {
			showTimePicker(true, startTimeListener);
		} else if (id == ResourceIds.end_date) {
			showDatePicker(endDateListener);
		} else if (id == ResourceIds.end_time) {
			showTimePicker(false, endTimeListener);
		} else if (id == ResourceIds.choose_village) {
			if (villagePopup != null) {
				villagePopup.showAtLocation((View) rootView.findViewById(ResourceIds.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (id == ResourceIds.ib_friendselect) {
			if (friendPopup != null) {
				friendPopup.showAtLocation((View) rootView.findViewById(ResourceIds.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Stores a SendParamsInfo built from params, with detailBean serialized as detail, then a
	 * SendPassInfo carrying the request's header fields, both by createOrUpdate. It needs a prior
	 * requestAuthorize run: with params or request still null the exception is caught and only
	 * logged, and a null passcardList skips it all.
	 */
	public void savePasscard(int passcardId) {
		if (passcardList != null) {
			try {
				SendParamsInfo sendpInfo = new SendParamsInfo();
				Gson gson = new Gson();
				String detailstr = gson.toJson(detailBean);
				sendpInfo.setDetail(detailstr);
				sendpInfo.setEndtime(params.getEndtime());
				sendpInfo.setHouseid(params.getHouseid());
				sendpInfo.setJyhidclient(params.getJyhidclient());
				sendpInfo.setJyhidhost(params.getJyhidhost());
				sendpInfo.setPasscard(params.getPasscard());
				sendpInfo.setStarttime(params.getStarttime());
				sendpInfo.setType(params.getType());
				sendpInfo.setXqid(params.getXqid());
				sendpInfo.setPasscardid(passcardId);
				DbHelper.getInstance().getAllDao(SendParamsInfo.class).createOrUpdate(sendpInfo);

				SendPassInfo sendInfo = new SendPassInfo();
				sendInfo.setCMD(request.getCMD());
				sendInfo.setFROM(request.getFROM());
				sendInfo.setPV(request.getPV());
				sendInfo.setSEQ(request.getSEQ());
				sendInfo.setTO(request.getTO());
				sendInfo.setParams(sendpInfo);
				DbHelper.getInstance().getAllDao(SendPassInfo.class).createOrUpdate(sendInfo);
				Log.v("FragmentPasscardAuthorize", "通行证储存成功！");
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("FragmentPasscardAuthorize", "通行证储存失败：" + e.getMessage());
			}
		}
	}
}
