/*
 * Reads and toggles two privacy switches, phone_call and show_name_call, stored on a server.
 * requestSettings posts CMD 170 to read, or CMD 168 with both current values to write. A CMD 169
 * reply with result 0 triggers a new read, and any other reply is parsed by applySettings, which
 * sets the icons and the stored copies. A tap flips the in-memory value and writes it, so the icon
 * changes only once the follow-up read returns, and a failed write restores the stored copies.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import res.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PrivacyActivity extends BaseActivity implements View.OnClickListener {
	private final String settingsKey = "privacy_seting";
	private final String photoCallKey = "registerphotocall";
	private final String jyhCallKey = "registerjyhcall";
	private LinearLayout photoCallLayout;
	private LinearLayout jyhCallLayout;

	private ImageView photoCallIcon;
	private ImageView jyhCallIcon;
	private int phoneCallEnabled;
	private int showNameEnabled;
	/**
	 * Last values read from the server, used to undo a toggle whose write request fails.
	 */
	private int storedPhoneCallEnabled;
	private int storedShowNameEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_privacy);
		initViews();
		requestSettings("");
	}
	private void setSwitchIcon(ImageView icon,boolean isOn){
		if (isOn){
			icon.setImageResource(R.drawable.seting_on);
		}else {
			icon.setImageResource(R.drawable.seting_off);
		}
	}
	/**
	 * The "params" field is read as a string and parsed as JSON a second time. Zero shows the off
	 * icon and any other number shows on. Parsing errors are only logged.
	 */
	private void applySettings(String body){
		try {
			JSONObject responseObj_1=new JSONObject(body);
			JSONObject body_2=new JSONObject(responseObj_1.getString("params"));
			phoneCallEnabled =body_2.getInt("phone_call");
			showNameEnabled=body_2.getInt("show_name_call");
			storedPhoneCallEnabled = phoneCallEnabled;
			storedShowNameEnabled = showNameEnabled;
			if (phoneCallEnabled ==0){
				setSwitchIcon(photoCallIcon,false);
			}else {
				setSwitchIcon(photoCallIcon,true);
			}
			if (showNameEnabled==0){
				setSwitchIcon(jyhCallIcon,false);
			}else {
				setSwitchIcon(jyhCallIcon,true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * cmd "1" writes the current values with CMD 168; any other value, including "" or null, reads
	 * with CMD 170. isWrite keeps that choice for the failure handler.
	 */
	private void requestSettings(String cmd){
		Map<String,Object> params=new HashMap<>();
		params.put("PV",1);
		params.put("SEQ",1001);
		params.put("jyhid",FirstPage.loginBean.getUsername());
		if (cmd!=null&&cmd.equals("1")){
			params.put("phone_call", phoneCallEnabled);
			params.put("show_name_call",showNameEnabled);
			params.put("CMD",168);
		}else {
			params.put("CMD",170);
		}
		final boolean isWrite = cmd!=null&&cmd.equals("1");
		AppUtils.showLoading(this);
		XutilsHttp.getInstance().postWithCallback("https://www.portal.example:8443/interface_cn.php", params,new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				AppUtils.dismissLoading();
				// CMD and result stay 0 if the body cannot be parsed, so such a reply falls
				// through to applySettings.
				int CMD=0;
				int result = 0;
				String body=null;
				try {
					body=new String(responseBody,"utf-8");
					JSONObject responseObj=new JSONObject(body);
					CMD=responseObj.getInt("CMD");
					result=responseObj.getInt("result");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// CMD 169 acknowledges a write; result 0 triggers a fresh read so the icons follow
				// the server.
				if (CMD ==169){
					if (result ==0){
						requestSettings("");
					}
				}else {
					applySettings(body);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				AppUtils.dismissLoading();
//				请求失败
				if (isWrite){
					phoneCallEnabled = storedPhoneCallEnabled;
					showNameEnabled = storedShowNameEnabled;
					AppUtils.showToast(PrivacyActivity.this, "设置失败!");
				}
			}
		});
	}
	private void initViews() {
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("隐私");
		headBack = (LinearLayout) findViewById(R.id.head_back);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(this);
		headBacktext = (TextView) findViewById(R.id.head_backtext);
		headBacktext.setText("返回");
		photoCallLayout = (LinearLayout) findViewById(R.id.ll_registerphotocall);
		photoCallLayout.setOnClickListener(this);
		jyhCallLayout = (LinearLayout) findViewById(R.id.ll_registerjyhcall);
		jyhCallLayout.setOnClickListener(this);
		photoCallIcon=findViewById(R.id.iv_registerphotocall);
		jyhCallIcon=findViewById(R.id.iv_registerjyhcall);
	}

	@Override
	public void onClick(View v) {
		int id =v.getId();
		if (id==R.id.head_back){
			finish();
		}else if (id ==R.id.ll_registerphotocall){
			// The value is flipped first and then written; the icon is not touched here.
			if(phoneCallEnabled==0){
				phoneCallEnabled=1;
			}else {
				phoneCallEnabled=0;
			}
			requestSettings("1");
		}else if (id==R.id.ll_registerjyhcall){
			if (showNameEnabled==0){
				showNameEnabled=1;
			}else {
				showNameEnabled=0;
			}
			requestSettings("1");
		}
	}
}
