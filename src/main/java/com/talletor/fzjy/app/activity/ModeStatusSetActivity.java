/*
 * Lets the user view and change a device's defence mode. The current mode, the layout type, a mode
 * type and the device serial are read from the launching intent. A layout type of 0 shows one
 * on/off switch; any other value shows three mutually exclusive switches for home, away and sleep.
 * Each tap stores the chosen code in isDefence and sends it through UbiHttpPosts.setDefenceMode
 * with the access token held in IntelligenceDevActivity. The switch images are redrawn only from
 * the server callback.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.FocusHelper;

import app.callback.ResultCallback;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

public class ModeStatusSetActivity extends BaseActivity {

	private TextView onHomeText;
	private ImageView onHomeImage;
	private ImageView offHomeImage;
	private ImageView sleepImage;

	private RelativeLayout onHomeLayout;
	private RelativeLayout offHomeLayout;
	private RelativeLayout sleepLayout;

	/**
	 * Set by the click handler before each request, so it holds the last requested mode, which may
	 * not be the one the server confirmed.
	 */
	private int isDefence;// 0休眠/1移动侦测开/8在家/16离家
	/**
	 * Read once from the intent. It decides both which rows initView hides and how a tap on the
	 * home switch changes isDefence.
	 */
	private int defenceType;// 0时只显示移动侦测一项
	/**
	 * Sent to the server unchanged. The success callback also uses it to decide whether a sleep
	 * reply redraws one image or all three.
	 */
	private int modeType;
	private String deviceSerial;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			// Back always reports RESULT_OK, even when no mode change succeeded, so the caller
			// cannot tell from the result code whether anything changed.
			if (id == ResourceIds.head_back) {
				// 点击返回
				ModeStatusSetActivity.this.setResult(RESULT_OK);
				finish();
			} else if (id == ResourceIds.img_onhome) {
				// In single-switch mode the home image toggles: 1 becomes 0, and any other value
				// becomes 1, so an incoming 8 turns into 1.
				if (defenceType == 0) {
					if (isDefence == 1) {// on->off
						isDefence = 0;
					} else {// off->on
						isDefence = 1;
					}
				}else {
					// In three-switch mode a tap always selects 8, and the request is sent even
					// when 8 was already selected.
					if (isDefence != 8) {
						isDefence = 8;
					}
				}
				requestModeChange();
			} else if (id == ResourceIds.img_offhome) {
				if (isDefence != 16) {
					isDefence = 16;
				}
				requestModeChange();
			} else if (id == ResourceIds.img_sleep) {
				if (isDefence != 0) {
					isDefence = 0;
				}
				requestModeChange();
			}
		}
	};

	/**
	 * The switch images change only after the server returns code 0. On any other code only a
	 * toast is shown and the images stay as they were; in three-switch mode isDefence keeps the
	 * newly chosen value, while in single-switch mode it is switched back.
	 */
	private void requestModeChange() {
		// Snapshot of the requested code, so the failure path can tell whether a later tap has
		// changed isDefence since this request was sent.
		final int requested = isDefence;
		UbiHttpPosts.getInstance().setDefenceMode(IntelligenceDevActivity.ezAccessToken, modeType, isDefence, deviceSerial, new ResultCallback() {
			
			@Override
			public void onCall(int code, Object content) {
				if (code==0) {
					// 成功
					switch (isDefence) {
					case 0://休眠
						// When modeType is 0, only the home image is turned off; any other
						// modeType also lights the sleep image and turns off the away image.
						if (modeType==0) {
							onHomeImage.setImageResource(MipmapIds.seting_off);
						}else {
							onHomeImage.setImageResource(MipmapIds.seting_off);
							offHomeImage.setImageResource(MipmapIds.seting_off);
							sleepImage.setImageResource(MipmapIds.seting_on);
						}
						break;
					// Code 1 only touches the home image, which is the single switch shown when
					// defenceType is 0.
					case 1://移动侦测开
						onHomeImage.setImageResource(MipmapIds.seting_on);
						break;
					case 8://在家
						onHomeImage.setImageResource(MipmapIds.seting_on);
						offHomeImage.setImageResource(MipmapIds.seting_off);
						sleepImage.setImageResource(MipmapIds.seting_off);
						break;
					case 16://离家
						onHomeImage.setImageResource(MipmapIds.seting_off);
						offHomeImage.setImageResource(MipmapIds.seting_on);
						sleepImage.setImageResource(MipmapIds.seting_off);
						break;
					// Codes other than 0, 1, 8 and 16 leave every image unchanged.
					default:
						break;
					}
				}else {
					// Example: in single mode the switch shows on (1), a tap sets 0, and the
					// server fails; isDefence equals the requested 0, so it goes back to 1,
					// matching the image that never changed.
					if (defenceType == 0 && isDefence == requested) {
						isDefence = requested == 1 ? 0 : 1;
					}
					AppUtils.showToast(ModeStatusSetActivity.this, "设置失败");
				}
			}
		});
	}

	private void initHead() {
		Intent intent=getIntent();
		String deviceName=intent.getStringExtra("deviceName");
		// headBack, headBacktext and headTitle are not declared in this class, so they come from
		// BaseActivity.
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(clickListener);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headTitle.setText(deviceName);
		FocusHelper.getInstance().requestFocusOn(headTitle);
	}

	private void initView() {
		Intent intent=getIntent();
		// Each missing extra defaults to 0, which means sleep/off for isDefence and single-switch
		// mode for defenceType. A missing deviceSerial stays null.
		isDefence=intent.getIntExtra("isDefence", 0);
		defenceType=intent.getIntExtra("defenceType", 0);
		modeType=intent.getIntExtra("modeType", 0);
		deviceSerial=intent.getStringExtra("deviceSerial");
		
		onHomeLayout=(RelativeLayout) findViewById(ResourceIds.rl_onhome);
		offHomeLayout=(RelativeLayout) findViewById(ResourceIds.rl_offhome);
		sleepLayout=(RelativeLayout) findViewById(ResourceIds.rl_sleep);
		
		onHomeImage = (ImageView) findViewById(ResourceIds.img_onhome);
		offHomeImage = (ImageView) findViewById(ResourceIds.img_offhome);
		sleepImage = (ImageView) findViewById(ResourceIds.img_sleep);
		
		onHomeText=(TextView) findViewById(ResourceIds.text_onhome);
		
		onHomeImage.setOnClickListener(clickListener);
		offHomeImage.setOnClickListener(clickListener);
		sleepImage.setOnClickListener(clickListener);
		
		// Single-switch mode hides the away and sleep rows and relabels the home row as motion
		// detection.
		if (defenceType == 0) {// 只显示移动侦测
			offHomeLayout.setVisibility(View.GONE);
			sleepLayout.setVisibility(View.GONE);
			onHomeText.setText("移动侦测");
			if (isDefence == 1) {
				onHomeImage.setImageResource(MipmapIds.seting_on);
			}else {
				onHomeImage.setImageResource(MipmapIds.seting_off);
			}
		}else{
			// Any code other than 0 and 8, including 1 and 16, shows the away switch as on.
			switch (isDefence) {
			case 0:
				sleepImage.setImageResource(MipmapIds.seting_on);
				onHomeImage.setImageResource(MipmapIds.seting_off);
				offHomeImage.setImageResource(MipmapIds.seting_off);
				break;
			case 8:
				sleepImage.setImageResource(MipmapIds.seting_off);
				onHomeImage.setImageResource(MipmapIds.seting_on);
				offHomeImage.setImageResource(MipmapIds.seting_off);
				break;
			default:
				sleepImage.setImageResource(MipmapIds.seting_off);
				onHomeImage.setImageResource(MipmapIds.seting_off);
				offHomeImage.setImageResource(MipmapIds.seting_on);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initHead and initView, because both look up their views
		// with findViewById.
		setContentView(LayoutRes.activity_mode_status_set);
		initHead();
		initView();
	}
}
