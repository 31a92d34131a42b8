/*
 * Changes the account password. The finish button starts disabled and is enabled only when the
 * old-password field loses focus holding the password saved in login preferences; a mismatch
 * disables it and shows an error hint. One TextWatcher on the new and confirm fields clears them
 * and moves focus back to the old field whenever that field is empty. submitNewPassword checks
 * that both new entries are non-empty and equal, then posts them with CMD 164. On a JSON "result"
 * of 0 it finishes and stores the new password in preferences.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

public class AlterPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private TextView errorHintText;
	private Button finishButton;

	/**
	 * Attached to both the new and confirm fields, so typing in either while the old field is
	 * empty shows the toast and clears them. Each setText("") fires this watcher again. The length
	 * checks skip fields that are already empty, so the nested calls stop once both fields are
	 * empty.
	 */
	TextWatcher inputWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String oldPwd = oldPwdInput.getText().toString();
			if (oldPwd.length() == 0) {
				AppUtils.showToast(AlterPasswordActivity.this, "请先输入旧密码！");
				oldPwdInput.requestFocus();
				String newPwd = newPwdInput.getText().toString();
				String cmfPwd = confirmPwdInput.getText().toString();
				if (newPwd.length() != 0) {
					newPwdInput.setText("");
				}
				if (cmfPwd.length() != 0) {
					confirmPwdInput.setText("");
				}
			}
		}
	};

	/**
	 * Reads the value under the "pwd" login key; the focus listener compares the typed old
	 * password against it.
	 */
	private String readStoredPassword() {
		return PrefsUtil.getLoginValue(AlterPasswordActivity.this, "pwd");
	}

	private void submitNewPassword() {
		final String newPwd = newPwdInput.getText().toString();
		String confirmPwd = confirmPwdInput.getText().toString();
		if (newPwd.length() == 0) {
			AppUtils.showToast(this, "新密码不能为空！");
			return;
		}
		if (confirmPwd.length() == 0) {
			AppUtils.showToast(this, "确认码不能为空！");
			return;
		}
		// Reached only when both fields are non-empty. equals is case-sensitive, so "Abc" and
		// "abc" count as different.
		if (!confirmPwd.equals(newPwd)) {
			AppUtils.showToast(this, "两次密码不一致！");
			return;
		}
		// PV, SEQ and CMD frame the request to the shared service endpoint; CMD is 164 here. jyhid
		// comes from the logged-in user held in FirstPage.loginBean.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("PV", 1);
		params.put("SEQ", 1001);
		params.put("CMD", 164);
		params.put("jyhid", FirstPage.loginBean.getUsername());
		params.put("value", newPwd);
		XutilsHttp.getInstance().postWithCallback("https://www.vendor.example:8443/service_interface_cn.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable arg0) {
				AppUtils.showToast(AlterPasswordActivity.this, "密码更改失败！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				// Starting at -1 means a body that fails to decode or parse falls into the failure
				// branch, not the success one.
				int resultid = -1;

				try {
					String result = new String(responseBody, "utf-8");
					JSONObject object = new JSONObject(result);
					resultid = object.getInt("result");

				} catch (Exception e) {
					e.printStackTrace();
				}
				if (resultid == 0) {
					AppUtils.showToast(AlterPasswordActivity.this, "密码更改成功！");
					AlterPasswordActivity.this.finish();

					// Written only after a result of 0, so later old-password checks compare
					// against the new value.
					PrefsUtil.putLoginValue(AlterPasswordActivity.this, newPwd, "pwd");
				} else {
					AppUtils.showToast(AlterPasswordActivity.this, "密码更改失败！");
				}
			}
		});
	}

	private void bindViews() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headRigh = (LinearLayout) findViewById(ResourceIds.head_righ);
		headTitle = (TextView) findViewById(ResourceIds.head_title);

		newPwdInput = (EditText) findViewById(ResourceIds.et_newpwd);
		oldPwdInput = (EditText) findViewById(ResourceIds.et_oldpwd);
		confirmPwdInput = (EditText) findViewById(ResourceIds.et_confripwd);
		errorHintText = (TextView) findViewById(ResourceIds.tv_errorhint);
		// Hidden until the old-password check fails.
		errorHintText.setVisibility(View.GONE);
		finishButton = (Button) findViewById(ResourceIds.btn_finish);
		// Stays disabled until the focus listener matches the old password.
		finishButton.setEnabled(false);
		finishButton.setOnClickListener(this);

		headBack.setVisibility(View.VISIBLE);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText(getString(StringIds.app_pwd_title));
		headBack.setOnClickListener(this);
		headRigh.setOnClickListener(this);

		newPwdInput.addTextChangedListener(inputWatcher);
		confirmPwdInput.addTextChangedListener(inputWatcher);
		oldPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Every focus change hides the hint first. It reappears only when focus leaves the
				// field holding a non-empty, wrong old password.
				errorHintText.setVisibility(View.GONE);

				String oldPwd = oldPwdInput.getText().toString();
				if (!hasFocus) {
					// Leaving the field empty changes nothing, so the button keeps the state set
					// by the last check.
					if (oldPwd.length() != 0) {
						if (!oldPwd.equals(readStoredPassword())) {
							finishButton.setBackgroundResource(ColorResources.c_777777);
							finishButton.setEnabled(false);
							errorHintText.setVisibility(View.VISIBLE);
						} else {
							finishButton
									.setBackgroundResource(ColorResources.color_btns);
							finishButton.setEnabled(true);
							errorHintText.setVisibility(View.GONE);
						}
					}
				}
				Log.d("AlterPasswordActivity", "setOnFocusChangeListener::" + hasFocus);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.btn_finish:
			submitNewPassword();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_alterpassword);
		bindViews();
	}

}
