/*
 * Lets the user set a home ID. bindViews reuses the et_username input with a home-ID hint. Finish
 * runs submitHomeId, which requires at least three characters and sends the value through
 * UbiHttpPosts.updateUserValue with kind 2. A JSON "result" of 0 returns result code 1 and closes.
 * Any other result is reported as the ID already existing, while transport or parse errors get a
 * generic failure toast.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;

import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.R;
import app.res.ResourceIds;
import app.res.StringIds;

import org.json.JSONObject;

public class AlterUserActivity extends BaseActivity implements View.OnClickListener {

	private EditText homeIdInput;
	private Button finishButton;

	/**
	 * 提交家园号
	 */
	private void submitHomeId() {
		final String homeId = homeIdInput.getText().toString();
		// Length is the only check. The toast asks for three or more letters or digits, but the
		// characters are not inspected, so "a-b" is accepted and "ab" is rejected.
		if (homeId.length() == 0) {
			AppUtils.showToast(this, "请输入家园号！");
			return;
		} else if (homeId.length() < 3) {
			AppUtils.showToast(this, "请输入3位以上的英文数字");
			return;
		}
		// Same call as the nickname screen, but with kind 2 instead of 1.
		UbiHttpPosts.getInstance().updateUserValue(homeId, 2, new ResultCallback() {
			@Override
			public void onCall(int statusCode, Object data) {
				if(statusCode == 0) {
					try {
						byte[] responseBody = (byte[]) data;
						String result = new String(responseBody, "utf-8");
						JSONObject object = new JSONObject(result);
						int resultid = object.getInt("result");
						// Any non-zero result is shown as the ID being taken, whatever the
						// server's actual reason.
						if (resultid == 0) {
							AlterUserActivity.this.setResult(1);
							AlterUserActivity.this.finish();
						} else {
							AppUtils.showToast(AlterUserActivity.this, "家园号已存在，修改失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppUtils.showToast(AlterUserActivity.this, "修改失败！");
					}
				} else {
					AppUtils.showToast(AlterUserActivity.this, "修改失败！");
				}
			}
		});
	}

	private void bindViews() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);

		homeIdInput = (EditText) findViewById(ResourceIds.et_username);
		// Set in code, so it replaces any hint the layout gives this input.
		homeIdInput.setHint("请输入家园号");

		finishButton = (Button) findViewById(ResourceIds.btn_finish);
		finishButton.setOnClickListener(this);

		headBack.setVisibility(View.VISIBLE);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("修改家园号");
		headBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.btn_finish:
			submitHomeId();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_alteruser);
		bindViews();
	}
}
