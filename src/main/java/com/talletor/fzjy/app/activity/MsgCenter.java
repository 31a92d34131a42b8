/*
 * Message-centre screen: a header with a back button and a pull-to-refresh list filled by
 * MsgCenterAdapter. Each row's adapter item is an int code that decides what a tap does.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.util.AppUtils;

import app.adapter2.MsgCenterAdapter;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

public class MsgCenter extends BaseActivity {

	private MyPullToRefreshLV listView;
	private MsgCenterAdapter adapter;

	private void initList() {
		listView = (MyPullToRefreshLV) findViewById(ResourceIds.mc_lv);
		// context is not declared here, so it is inherited from BaseActivity.
		adapter = new MsgCenterAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// The cast unboxes the adapter item. A non-Integer item throws ClassCastException
				// and a null item throws NullPointerException. Code 0 opens ServiceMsgActivity,
				// code 1 only shows a toast, and any other code does nothing.
				int data = (int) adapter.getItem(position);
				if (data == 0) {
					startActivity(new Intent(MsgCenter.this,
							ServiceMsgActivity.class));
				} else if (data == 1) {
					AppUtils.showToast(context, "1");
				}
			}
		});
	}

	private void initHead() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
		headRighimg.setImageResource(MipmapIds.app_right_set);
		headRighimg.setVisibility(View.VISIBLE);
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headBack.setVisibility(View.VISIBLE);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle.setText("消息中心");
		// Back only finishes the screen and sets no result.
		headBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MsgCenter.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_msgcenter);
		initHead();
		initList();
	}

}
