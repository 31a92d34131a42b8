/*
 * Collects a new household member's details in a form and sends them as an add-member request (CMD
 * 224) for the household passed in the "data" intent extra. The phone can be typed in, or filled
 * from a scanned QR code whose JSON carries a phone field. Picking from recent calls or the
 * address book submits the form right away. Five bottom popups only write labels into text views,
 * and submitAddFolk turns those labels into numeric codes. On success the household is saved under
 * "add_folk", a ShakePrefs(false) event is posted on RxBus and the screen closes.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean;
import com.talletor.fzjy.app.comunication.bean.QRCodeBean;
import com.talletor.fzjy.app.comunication.bean.RequestPassBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.ModelListPopup;
import com.taldania.FirstPage;
import com.zenrinex.PhoneRightActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import app.res.R;
import app.event.RxBus;
import app.event.ShakePrefs;
import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;
import sign.SignUtils;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.UbiLinphoneManager;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/***
 * @context 添加成员，支持扫码
 */
public class AddFolkActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "ActivityAddFolk";

	public List folkList = null;

	private String selfUsername = null;

	private RequestPassBean.ParamsBean.DetailBean passDetail = null;

	private RequestPassBean.ParamsBean passParams = null;

	private RequestPassBean passRequest = null;

	private List cachedFolks = null;

	/**
	 * The target household, read from the intent in initHeader. It supplies xqid, houseid and the
	 * names used in the duplicate-member toast. It must be non-null before submitAddFolk or a
	 * request-code-3 result, because both dereference it.
	 */
	private AllFolkResponseBean.AllFolkParams folkParams = null;

	/** 手机号码*/
	private EditText phoneEdit;

	/** 姓名*/
	private EditText nameEdit;

	/** 关系*/
	private EditText relationEdit;

	/** 证件号码*/
	private EditText carNumEdit;

	/** 登记时间*/
	private TextView timeText;

	/** 户籍所在地*/
	private EditText locationEdit;
	/** 国籍*/
	private EditText countryEdit;

	/** 政治面貌*/
	private TextView politicsText;
	/** 是否境外人员*/
	private TextView isForeignText;
	/** 居住类型*/
	private TextView liveTypeText;

	/** 性别*/
	private TextView sexText;
	/** 证件类型*/
	private TextView carTypeText;

	/**
	 * Created in initPopups. Each popup only sets the text of its matching TextView, so the
	 * selected value lives in that view's text until submit reads it.
	 */
	private ModelListPopup sexPopup;
	private ModelListPopup carTypePopup;
	private ModelListPopup politicsPopup;
	private ModelListPopup isForeignPopup;
	private ModelListPopup liveTypePopup;

	private CoreListenerStub coreListener;

	private EditText etClient;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selfUsername = UbiApplication.getInstance().getSipAccount();
		folkList = FirstPage.paramsList;

		// The layout must be set before the three init calls, because each of them looks up views
		// in it.
		setContentView(R.layout.activity_add_folk);

		initHeader();
		initView();
		initPopups();
	}

	private void initHeader() {
		findViewById(R.id.ll_scan).setOnClickListener(this);
		findViewById(R.id.ll_lately).setOnClickListener(this);
		findViewById(R.id.ll_address).setOnClickListener(this);
		findViewById(R.id.head_righ).setOnClickListener(this);

		headBack = findViewById(R.id.head_back);
		headBacktext = findViewById(R.id.head_backtext);
		headTitle = findViewById(R.id.head_title);
		headRightext = findViewById(R.id.head_rightext);
		etClient = findViewById(R.id.et_client);

		findViewById(R.id.head_righimg).setVisibility(View.GONE);
		headBack.setVisibility(View.VISIBLE);
		headBacktext.setText(getString(R.string.app_door_back));
		headTitle.setText(getString(R.string.app_folk_title));
		headRightext.setText("完成");
		headBack.setOnClickListener(this);
		// If the caller passes no "data" extra, this stays null.
		folkParams = (AllFolkResponseBean.AllFolkParams) getIntent().getSerializableExtra("data");
		System.out.println("folkParams:::::" + folkParams);
	}

	private void initView() {
		nameEdit = findViewById(R.id.name);
		relationEdit = findViewById(R.id.relation);
		phoneEdit = findViewById(R.id.phone);
		carNumEdit = findViewById(R.id.car_num);
		locationEdit = findViewById(R.id.location);
		countryEdit = findViewById(R.id.country);
		isForeignText = findViewById(R.id.is_foreign);
		sexText = findViewById(R.id.tv_sex);
		carTypeText = findViewById(R.id.car_type);
		timeText = findViewById(R.id.time);
		liveTypeText = findViewById(R.id.live_type);
		// The registration time starts as the current time in "yyyy-MM-dd HH:mm:ss". The picker
		// replaces it with a "yyyy-MM-dd HH:mm" string, and whichever text is shown is sent as
		// start_time unchanged.
		timeText.setText(DateTimeUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		politicsText = findViewById(R.id.politics);
		liveTypeText.setOnClickListener(this);
		isForeignText.setOnClickListener(this);
		sexText.setOnClickListener(this);
		carTypeText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		politicsText.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These request codes match the launches in onClick: 1 is recent calls, 2 is the scanner
		// and 3 is the address book.
		if (requestCode == 1) {
			if (data == null) {
				return;
			}
			// The picked "sip" value only decides whether to submit. The request is built from the
			// name and phone already in the form, not from this value.
			String username = data.getStringExtra("sip");
			if (!TextUtils.isEmpty(username)) {
				submitAddFolk();
			}
		} else if (requestCode == 2) {// 扫码
			// A null result intent fails inside this try and shows the same "数据有误" toast as bad
			// JSON. Gson returns null for a null or empty string, which takes the else branch.
			// Only the phone is copied, into the phone field the form sends.
			try {
				String qrCodeData = data.getStringExtra("codedContent");
				// 使用Gson解析JSON字符串
				Gson gson = new Gson();
				TypeToken<QRCodeBean> token = new TypeToken<QRCodeBean>() {
				};
				QRCodeBean qrCodeBean = gson.fromJson(qrCodeData, token.getType());
				if (qrCodeBean != null) {
					// 获取属性值
					phoneEdit.setText(qrCodeBean.getPhone());
					// Puts the cursor at the end of the scanned number.
					phoneEdit.setSelection(qrCodeBean.getPhone().length());
				}else {
					AppUtils.showToast(this,"数据有误");
				}
			} catch (Exception e) {
				AppUtils.showToast(this,"数据有误");
				return;
			}


		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			// Runs only on RESULT_OK. The picked "name" becomes folkParams' username and is
			// persisted under "add_folk" before submitting. A successful submit then overwrites it
			// with the phone number.
			String username = data.getStringExtra("name");
			folkParams.setUsername(username);
			PrefsUtil.putSerializable(this, "add_folk", folkParams);
			submitAddFolk();
		}

		// A null result for code 1 and a failed scan parse both return early and skip this call;
		// every other path reaches it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// The three launch branches use request codes 1, 2 and 3, which onActivityResult reads
		// back. The time and popup branches only change the text the form later submits.
		int id = v.getId();
		if (id == R.id.head_back) {
			// 返回
			finish();
			return;
		}else if(id==R.id.head_righ){
			submitAddFolk();
			return;
		}else if (id==R.id.ll_scan){
			Intent intent=new Intent(this, CaptureActivity.class);
			startActivityForResult(intent,2);
			return;
		}else if (id==R.id.ll_lately){
			// 最近通话
			Intent intent=new Intent(this,PhoneRightActivity.class);
			intent.putExtra("type", 0);
			startActivityForResult(intent,1);
			return;
		}else if (id==R.id.ll_address){
			// 通讯录
			Intent intent=new Intent(this,PhoneRightActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent,3);
			return;
		}else if (id==R.id.time){
			DateTimePicker dateTimePicker = new DateTimePicker();
			dateTimePicker.showTimePicker(this, "yyyy-MM-dd HH:mm", new
					DateTimePickerDialog.OnTimeChangedListener() {
						@Override
						public void onTimeChanged(String time, String format) {
							if (time != null) {
								timeText.setText(time);
							}
						}
					});
		}else if (id==R.id.tv_sex){
			// The null check guards against a click before initPopups has run. Every popup is
			// anchored at the bottom of the root R.id.layout view.
			if (sexPopup != null) {
				sexPopup.showAtLocation((View) findViewById(R.id.layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置在屏幕底部显示
			}
		}else if (id==R.id.car_type){
			if (carTypePopup != null) {
				carTypePopup.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置在屏幕底部显示
			}
		}else if (id==R.id.politics){
			if (politicsPopup != null) {
				politicsPopup.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置在屏幕底部显示
			}
		}else if (id==R.id.is_foreign){
			if (isForeignPopup != null) {
				isForeignPopup.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置在屏幕底部显示
			}
		}else if (id==R.id.live_type){
			if (liveTypePopup != null) {
				liveTypePopup.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置在屏幕底部显示
			}
		}
	}

	// 添加成员
	private void submitAddFolk() {
		// Validation runs in order: name, phone present, phone format. The first failure shows a
		// toast and returns before any request is sent.
		if (TextUtils.isEmpty(nameEdit.getText())) {
			ToastUtil.show(UbiApplication.getAppContext(), "姓名不能为空！");
			return;
		}
		if (TextUtils.isEmpty(phoneEdit.getText())) {
			ToastUtil.show(UbiApplication.getAppContext(), "手机号不能为空！");
			return;
		}
		if (!AppUtils.isValidPhoneNumber(phoneEdit.getText().toString())) {
			ToastUtil.show(UbiApplication.getAppContext(), "手机号错误！");
			return;
		}
		Map<String, Object> params = new HashMap<>();
		// CMD 224 selects the add-member command; PV and SEQ are sent as fixed values.
		params.put("CMD", 224);
		params.put("PV", 1);
		params.put("SEQ", 1001);
		params.put("xqid", folkParams.getXqid());
		params.put("houseid", folkParams.getHouseid());
		// The inviting host is the logged-in user's username, and theotherguy is the phone number
		// being invited.
		params.put("jyhidhost", FirstPage.loginBean.getUsername());
		params.put("theotherguy", phoneEdit.getText().toString());
		params.put("relation", relationEdit.getText().toString());
		params.put("name",
				nameEdit.getText().toString()
		);
		// Only the exact label "男" sends 1; any other text, including an unpicked field, sends 2.
		if (sexText.getText().toString().equals("男")) {
			params.put("sex", 1);
		} else {
			params.put("sex", 2);
		}
		// "常住" sends 0 and any other text sends 1.
		if (liveTypeText.getText().toString().equals("常住")) {
			params.put("reside", 0);
		} else {
			params.put("reside", 1);
		}

		// Only these four labels are mapped. If the text matches none of them, for example when
		// nothing was picked, id_number_type is left out of params entirely.
		if (carTypeText.getText().toString().equals("身份证")){
			params.put("id_number_type", 0);
		}else if (carTypeText.getText().toString().equals("港澳通行证")){
			params.put("id_number_type", 1);
		}else if (carTypeText.getText().toString().equals("护照")){
			params.put("id_number_type", 2);
		}else if (carTypeText.getText().toString().equals("其他")) {
			params.put("id_number_type", 3);
		}
		params.put("id_number",carNumEdit.getText().toString());
		params.put("start_time",timeText.getText().toString());
		params.put("census_register",locationEdit.getText().toString());
		// "群众" sends 0, "党员" sends 1 and any other text, such as "其他", sends 2.
		if (politicsText.getText().toString().equals("群众")){
			params.put("political", 0);
		}else if (politicsText.getText().toString().equals("党员")){
			params.put("political", 1);
		}else{
			params.put("political", 2);
		}
		// Only "是" sends 1; "否" or an unpicked field sends 0.
		if (isForeignText.getText().toString().equals("是")) {
			params.put("is_foreign", 1);
		} else {
			params.put("is_foreign", 0);
		}
		params.put("nationality", countryEdit.getText().toString());
		// The same millisecond value goes into t_timestamp and into the signed text
		// "ts:<ts>,key:<key>". For example, ts 1700 produces the text "ts:1700,key:" followed by
		// the key.
		Long ts = System.currentTimeMillis();
		params.put("t_timestamp", ts);
		params.put("t_token", SignUtils.sign("ts:" + ts + "," + "key:"
				+ "SIGN_KEY_PLACEHOLDER"));
		// The loading dialog is dismissed first thing in the callback, whatever the result code.
		AppUtils.showLoading(this);
		UbiHttpPosts.getInstance().addMember(params, (code, o) -> {
			AppUtils.dismissLoading();
			// Code 0 persists folkParams with the phone as username, posts ShakePrefs(false) and
			// finishes. Codes -1, -2 and -3 show a toast and keep the form open. Any other code
			// only dismisses the loading dialog.
			if (code == 0) {
				folkParams.setUsername(phoneEdit.getText().toString());
				PrefsUtil.putSerializable(AddFolkActivity.this, "add_folk", folkParams);
				AppUtils.showToast(context, "添加成功");
				RxBus.getInstance().post(new ShakePrefs(false));
				finish();
			} else if (code == -1) {
				// The message joins the community name and the house name directly, with no
				// separator.
				AppUtils.showToast(context, "对方已是“" + folkParams.getXqname() + folkParams.getHousename() + "”的成员");
			} else if (code == -2) {
				AppUtils.showToast(context, "您邀请的号码未注册，请先注册！");
			}else if (code == -3){
				AppUtils.showToast(context,"通行证过期,无法添加");
			}
		});
	}

	/**
	 * The item id passed to each callback is ignored and only the label text is kept.
	 * submitAddFolk compares these exact strings, so a label changed here must be changed there
	 * too.
	 */
	private void initPopups() {

		List<String> sexModelList = new ArrayList<>();
		sexModelList.add("男");
		sexModelList.add("女");
		sexPopup = new ModelListPopup(this, sexModelList, new ModelListPopup
				.OnModelClickListener() {
			@Override
			public void onClickListener(String service, Integer id) {
				sexText.setText(service);
			}
		});

		List<String> carTypeModelList = new ArrayList<>();
		carTypeModelList.add("身份证");
		carTypeModelList.add("港澳通行证");
		carTypeModelList.add("护照");
		carTypeModelList.add("其他");
		carTypePopup = new ModelListPopup(this, carTypeModelList, new ModelListPopup
				.OnModelClickListener() {
			@Override
			public void onClickListener(String service, Integer id) {
				carTypeText.setText(service);
			}
		});

		List<String> politicsModelList = new ArrayList<>();
		politicsModelList.add("群众");
		politicsModelList.add("党员");
		politicsModelList.add("其他");
		politicsPopup = new ModelListPopup(this, politicsModelList, new ModelListPopup
				.OnModelClickListener() {
			@Override
			public void onClickListener(String service, Integer id) {
				politicsText.setText(service);
			}
		});

		List<String> isForeignModeList = new ArrayList<>();
		isForeignModeList.add("否");
		isForeignModeList.add("是");
		isForeignPopup = new ModelListPopup(this, isForeignModeList, new ModelListPopup
				.OnModelClickListener() {
			@Override
			public void onClickListener(String service, Integer id) {
				isForeignText.setText(service);
			}
		});

		List<String> liveTypeModelList = new ArrayList<>();
		liveTypeModelList.add("常住");
		liveTypeModelList.add("暂住");
		liveTypePopup = new ModelListPopup(this, liveTypeModelList, new ModelListPopup
				.OnModelClickListener() {
			@Override
			public void onClickListener(String service, Integer id) {
				liveTypeText.setText(service);
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The listener is removed only when the manager still returns a core.
		Core lc = UbiLinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(coreListener);
		}
	}

}
