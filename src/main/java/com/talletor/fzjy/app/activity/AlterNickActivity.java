/*
 * Lets the user change a nickname. bindViews wires the header and finish button, and shows the
 * current nickname taken from the "nickname" extra. Finish runs submitNickname, which rejects an
 * empty entry and otherwise sends the value through UbiHttpPosts.updateUserValue with kind 1. A
 * JSON "result" of 0 returns result code 1 to the caller and closes the screen. Every other
 * outcome shows the same failure toast and keeps the screen open.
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

public class AlterNickActivity extends BaseActivity implements View.OnClickListener {

	private EditText nicknameInput;
	private Button finishButton;

	/**
	 * 修改昵称
	 */
	private void submitNickname() {
		// The text is not trimmed, so a nickname made only of spaces passes the empty check and is
		// sent.
		final String nickname = nicknameInput.getText().toString();
		if (nickname.length() == 0) {
			AppUtils.showToast(this, "请输入昵称！");
			return;
		}
		UbiHttpPosts.getInstance().updateUserValue(nickname, 1, new ResultCallback() {
			@Override
			public void onCall(int statusCode, Object data) {
				// Status 0 means a response arrived; data is then cast to the raw body bytes and
				// decoded as UTF-8.
				if(statusCode == 0) {
					try {
						// A wrong data type, invalid JSON, or a missing or non-integer "result"
						// each throws into the catch below and ends as the failure toast.
						byte[] responseBody = (byte[]) data;
						String result = new String(responseBody, "utf-8");
						JSONObject object = new JSONObject(result);
						int resultid = object.getInt("result");
						if (resultid == 0) {
							// Result code 1 lets the launching screen tell a successful change
							// apart from a plain back press, which sets no result.
							AlterNickActivity.this.setResult(1);
							AlterNickActivity.this.finish();
						} else {
							AppUtils.showToast(AlterNickActivity.this, "修改失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppUtils.showToast(AlterNickActivity.this, "修改失败！");
					}
				} else {
					AppUtils.showToast(AlterNickActivity.this, "修改失败！");
				}
			}
		});
	}

	private TextView nicknameText;
	private void bindViews() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headTitle = (TextView) findViewById(ResourceIds.head_title);

		nicknameInput = (EditText) findViewById(ResourceIds.et_nickname);

		finishButton = (Button) findViewById(ResourceIds.btn_finish);
		finishButton.setOnClickListener(this);

		headBack.setVisibility(View.VISIBLE);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("修改昵称");
		headBack.setOnClickListener(this);

		nicknameText = (TextView) findViewById(ResourceIds.tv_nickname);
		String nickname = getIntent().getStringExtra("nickname");
		// Without the extra, the label keeps the text from its layout.
		if(nickname != null) {
			nicknameText.setText(nickname);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.btn_finish:
			submitNickname();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_alternickname);
		bindViews();
	}

}
