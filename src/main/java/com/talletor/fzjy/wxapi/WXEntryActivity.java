/*
 * Receives the callbacks that the WeChat SDK routes to this activity, and closes the activity
 * after each one. onCreate builds the IWXAPI and hands it the launching intent, so the SDK calls
 * onReq or onResp on this instance. A mini-program launch response whose extMsg is "0" or "1"
 * becomes a toast plus an in-app broadcast with action pay_success and status err or succ.
 */
package com.talletor.fzjy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
			api.handleIntent(getIntent(), this);

	}

	@Override
	public void onReq(BaseReq req) {
		// Only the show-message request is inspected, and its cast assumes the message carries a
		// WXAppExtendObject; every request type then reaches finish.
		switch (req.getType()) {
		   case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			   @SuppressWarnings("rawtypes")
				WXAppExtendObject obj = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
			   String extInfo = obj.extInfo;
			   break;
			default:
				break;
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			@SuppressWarnings("rawtypes")
			WXLaunchMiniProgram.Resp launchMiniProgramRe = (WXLaunchMiniProgram.Resp) resp;
			String extraData = launchMiniProgramRe.extMsg;
			// A switch on a null String throws NullPointerException, so a missing extMsg becomes
			// "" and falls into default, where nothing is sent.
			switch (extraData == null ? "" : extraData) {
			case "0":
				Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
				Intent intent=new Intent();
				intent.putExtra("status", "err");
				intent.setAction("pay_success");
				// Setting the package limits delivery to receivers inside this app.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				finish();

				break;
			case "1":
				Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
				Intent successIntent=new Intent();
				successIntent.putExtra("status", "succ");
				successIntent.setAction("pay_success");
				successIntent.setPackage(getPackageName());
				sendBroadcast(successIntent);
				finish();
				break;
			default:
				break;
			}
		}
		finish();
	}

}
