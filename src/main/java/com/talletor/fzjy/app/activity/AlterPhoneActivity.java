/*
 * Serves two flows, chosen by the integer "type" extra. Type 2 verifies a phone number by SMS code
 * and then opens FindPasswordActivity with it; any other type changes the logged-in user's phone
 * number. Both the code view and the finish button call submitPhoneRequest, passing "1" to request
 * an SMS and "2" to submit the code. A successful SMS request starts a 60-second countdown on a
 * background thread. That thread posts one message per second to a Handler, which updates the code
 * view and enables it again at zero.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.R;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlterPhoneActivity extends BaseActivity implements View.OnClickListener {

	private EditText newPhoneInput;
	private EditText codeInput;
	private TextView oldPhoneText;
	private TextView codeButton;
	private Button finishButton;
	private int type;
	/**
	 * Shared state: the countdown thread decrements it, the handler reads it, and startCountdown
	 * resets it to 60.
	 */
	private int countdownSeconds = 60;

	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler reads this field rather than msg.arg1. After the last tick it is 0, so
			// the label goes back to the get-code text and the view is enabled.
			if (countdownSeconds > 0) {
				codeButton.setText(countdownSeconds + " s");
				codeButton.setTextSize(18);
				codeButton.setTextColor(Color.RED);
			} else {
				codeButton.setText("获取验证码");
				codeButton.setEnabled(true);
				codeButton.setTextSize(12);
				codeButton.setTextColor(getResources().getColor(ColorResources.color_btns));
			}
		}
	};

	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// Each pass decrements, sleeps one second, then posts. Starting from 60, that sends 60
			// messages: "59 s" down to "1 s", then the final 0 that restores the view. An
			// interrupted sleep skips that pass's message but the loop keeps going.
			while (countdownSeconds > 0) {
				countdownSeconds--;
				try {
					Thread.sleep(1000);
					Message message = new Message();
					message.arg1 = countdownSeconds;
					AlterPhoneActivity.this.countdownHandler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void startCountdown() {
		AppUtils.showToast(this, "验证码发送成功！");
		// A disabled view means a countdown is already running, so no second one is started. The
		// success toast above is still shown.
		if (!codeButton.isEnabled()) {
			return;
		}
		// Reset before the view is disabled and the thread starts, so each countdown runs the full
		// 60 seconds.
		countdownSeconds = 60;
		codeButton.setEnabled(false);
		new Thread(countdownRunnable).start();
	}

	/**
	 * 提交手机信息
	 * @param send 是否发送短信
	 */
	private void submitPhoneRequest(final String send) {
		final String phone = newPhoneInput.getText().toString();
		String code = codeInput.getText().toString();
		if (phone.length() == 0) {
			AppUtils.showToast(this, "请输入手机号！");
			return;
		}
		if (!AppUtils.isValidPhoneNumber(phone)) {
			AppUtils.showToast(this, "请输入正确的手机号！");
			return;
		}
		// Only a submit needs a code. An SMS request goes through even with the code field empty.
		if (!send.equals("1")) { // 判断是否发送短信
			if (code.length() == 0) {
				AppUtils.showToast(this, "请输入验证码！");
				return;
			}
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("PV", 1);
		params.put("SEQ", 1001);
		// Recovery sends CMD 178 without a user id. A phone change sends CMD 166 plus the
		// logged-in username.
		if (type == 2) {
			params.put("CMD", 178); // 找回密码
		} else {
			params.put("CMD", 166);
			params.put("jyhid", FirstPage.loginBean.getUsername());
		}
		params.put("mobile", phone);
		// An SMS request leaves code out, so the server receives only the number.
		if (!send.equals("1")) {
			params.put("code", code);
		}
		// Both onFailure and onSuccess dismiss this loading indicator before anything else.
		AppUtils.showLoading(this);

		XutilsHttp.getInstance().postWithCallback("https://www.vendor.example:8443/service_interface_cn.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable arg0) {
				AppUtils.dismissLoading();
				AppUtils.showToast(AlterPhoneActivity.this, "请求失败！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				AppUtils.dismissLoading();
				
				int resultid = -1;
				try {
					String result = new String(responseBody, "utf-8");
					JSONObject object = new JSONObject(result);
					resultid = object.getInt("result");
					// A 0 on an SMS request starts the countdown. On a submit, recovery opens
					// FindPasswordActivity with the number; a change saves the number under the
					// "name" login key, returns result code 1 and closes.
					if (resultid == 0) {
						if (send.equals("1")) { // 发送短信
							startCountdown();
						} else {
							if (type == 2) {
								Intent intent = new Intent(AlterPhoneActivity.this, FindPasswordActivity.class);
								intent.putExtra("mobile", phone);
								AlterPhoneActivity.this.startActivity(intent);
							} else {
								AppUtils.showToast(AlterPhoneActivity.this, "手机修改成功！");
								PrefsUtil.putLoginValue(AlterPhoneActivity.this, phone, "name");
								AlterPhoneActivity.this.setResult(1);
								AlterPhoneActivity.this.finish();
							}
						}
					} else {
						// Error codes mean different things per path. For an SMS request, -2, -3
						// and -4 each get their own message, and -3 depends on type: not
						// registered for recovery, already in use for a change. For a submit, only
						// -1 gets the wrong-code message.
						if (send.equals("1")) { // 发送短信
							if (resultid == -2) {
								AppUtils.showToast(AlterPhoneActivity.this, "短信发送失败！");
							} else if(resultid == -3) {
								if (type == 2) {
									AppUtils.showToast(AlterPhoneActivity.this, "手机号未注册！");
								} else {
									AppUtils.showToast(AlterPhoneActivity.this, "手机号已被使用！");
								}
							} else if(resultid == -4) {
								AppUtils.showToast(AlterPhoneActivity.this, "短信服务异常！");
							} else {
								AppUtils.showToast(AlterPhoneActivity.this, "验证码发送失败！");
							}
						} else {
							if(resultid == -1) {
								AppUtils.showToast(AlterPhoneActivity.this, "验证码错误！");
							} else {
								AppUtils.showToast(AlterPhoneActivity.this, "手机更换失败！");
							}
						}
					}
				} catch (Exception e) {
					AppUtils.dismissLoading();
					AppUtils.showToast(AlterPhoneActivity.this, "请求失败！");
					e.printStackTrace();
				}
			}
		});
	}

	private void bindViews() {
		findViewById(ResourceIds.rl_headbar).setBackgroundColor(Color.parseColor("#ffffff"));
		findViewById(ResourceIds.head_backimg).setVisibility(View.GONE);

		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headBacktext.setTextColor(Color.parseColor("#333333"));
		headTitle = (TextView) findViewById(ResourceIds.head_title);

		newPhoneInput = (EditText) findViewById(ResourceIds.et_newphone);
		codeInput = (EditText) findViewById(ResourceIds.et_code);
		codeButton = (TextView) findViewById(ResourceIds.get_code);
		codeButton.setOnClickListener(this);
		oldPhoneText = (TextView) findViewById(ResourceIds.tv_oldphone);
		finishButton = (Button) findViewById(ResourceIds.btn_finish);
		finishButton.setOnClickListener(this);

		headBack.setVisibility(View.VISIBLE);
		headBacktext.setText(getString(StringIds.app_cancel));
		headBack.setOnClickListener(this);

		// Read after the views exist; the request builder and the response handler both branch on
		// it later.
		type = getIntent().getIntExtra("type", 0);
		if (type == 2) {
			// Recovery hides the current-phone section. The change flow shows the number from the
			// "phone" extra, and string concatenation prints "null" if that extra is absent.
			findViewById(ResourceIds.mine_property_service).setVisibility(View.GONE);
			headTitle.setText("找回密码");
		} else {
			oldPhoneText.setText("当前手机号码：" + getIntent().getStringExtra("phone"));
			headTitle.setText("更换手机号");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.btn_finish:
			submitPhoneRequest("2");
			break;
		case R.id.get_code:
			submitPhoneRequest("1");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_alterphone);
		bindViews();
	}

}
