/*
 * Handles WeChat Pay results that the SDK delivers to this activity. onCreate creates the IWXAPI
 * and passes it the launching intent, which leads to a call of onReq (only logged) or onResp. For
 * a pay response, errCode picks the toast: 0 is success, -1 is request failed and -2 is cancelled.
 * Only success also broadcasts action pay_success with status succ to this app's package.
 */
package com.talletor.fzjy.wxapi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talletor.fzjy.app.activity.BaseActivity;

import app.res.ResourceIds;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

	/**
	 * The LongLogTag suppressions below are needed because this tag is longer than the 23
	 * characters Android lint allows for a log tag.
	 */
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    private TextView payResult;

    @Override
	public void onClick(View v) {
		if(v.getId()==ResourceIds.head_back){
			finish();
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);


		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

	@SuppressLint("LongLogTag")
	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "onPayFinish, errCode = " + req.toString());
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		if(resp.getType()==ConstantsAPI.COMMAND_PAY_BY_WX){
			switch (resp.errCode){
				case 0:
					Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.setAction("pay_success");
					intent.putExtra("status", "succ");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					finish();
					break;
				case -1:
					Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case -2:
					Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
					finish();
					break;
			}
			// Finishes for any pay errCode, including ones not listed above; responses of other
			// types leave the activity open.
			finish();
		}

	}
}
