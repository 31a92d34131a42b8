/*
 * Shows a page with only a back button and a title taken from the "title" intent extra; back
 * closes it.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.R;

public class PleaseExpectingActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_please_expecting);
		initView();
	}

	private void initView() {
		headBack = (LinearLayout) findViewById(R.id.head_back);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(this);
		headBacktext = (TextView) findViewById(R.id.head_backtext);
		headBacktext.setText(getString(R.string.app_door_back));
		headTitle = (TextView) findViewById(R.id.head_title);
		// Without the extra, getStringExtra returns null and the title shows empty.
		headTitle.setText(getIntent().getStringExtra("title"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.head_back) {
			finish();
		}
	}
}
