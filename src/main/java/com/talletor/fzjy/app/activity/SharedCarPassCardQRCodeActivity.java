/*
 * Shows a vehicle pass as a QR code and, unless the pass status is 2 or 3, redraws it on a timer
 * so that its embedded time field keeps moving forward. onCreate builds the views, reads the
 * PropertyPassCarBean extra and starts the refresh thread, then asks the server for the refresh
 * interval. The thread posts showQrCode to the UI thread, which picks setQR for 66-character data
 * or setLongQR otherwise. Each of them splices a hex time from getRefreshTime into the data before
 * passing it through Rc4Util. qrBitmap is shared by the drawing methods, the share button and
 * onDestroy, which ends the loop through the volatile running flag.
 */
package com.talletor.fzjy.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.entity.PropertyPassCarBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.util.QrCodeUtils;
import com.talletor.util.Rc4Util;
import com.talletor.util.ShareUtil;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.talletor.fzjy.app.AppConstants;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SharedCarPassCardQRCodeActivity extends BaseActivity implements View.OnClickListener {

	private TextView nameView, timeView;
	private ImageView qrcodeView;
	private Button btnShared, btnRefresh;
	private PropertyPassCarBean propertyBean;// 物业车辆通行信息

	private Bitmap qrBitmap;// 二维码图像
	private Thread refreshThread;
	/**
	 * Read by the refresh thread and written on the UI thread, hence volatile; onDestroy clears it
	 * to end the loop and to skip redraws that are already queued.
	 */
	private volatile boolean running = true;// 需要刷新
	private String qrData = "";// 二维码数据
	/**
	 * Seconds between redraws, loaded from preferences in initQRCode; it stays 0 on the
	 * static-status path, so the refresh button does nothing there.
	 */
	private int refreshInterval = 0;// 刷新时间
	/**
	 * When set, getRefreshTime takes the end of this range instead of the current time.
	 */
	private String passcardTime = null;

	/*
	 * 66位的二维码数据：替换时间后加密，生成二维码图片。
	 */
	private void setQR(String data, int refreshInterval) {
		// The previous image is recycled before being replaced; the view is pointed at the new
		// bitmap at the end of the method.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
		if (data != null && !data.equals("")) {
			Log.i("==============", data);
			// Characters 16 to 23 are replaced by the hex time; with an 8-digit hex value the
			// string keeps its 66-character length.
			data = data.substring(0, 16)
					+ getRefreshTime(refreshInterval) + data.substring(24);
			data = Rc4Util.decryptHex(data, Rc4Util.keyChars);
			qrBitmap = QrCodeUtils.createQrCode(data);
		} else {
			// Empty data falls back to a fixed placeholder code so that the view still shows an
			// image.
			qrBitmap = QrCodeUtils
					.createQrCode("00000000000000000000000000000000000000000000000000000000000000000000000000");
		}
		qrcodeView.setImageBitmap(qrBitmap);
	}

	/*
	 * 其他长度的二维码数据：前66位替换时间后分别用两个钥匙加密，生成二维码图片。
	 */
	private void setLongQR(String data, int refreshInterval) {
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
		// Data shorter than 66 characters cannot be split this way and gets the longer placeholder
		// code.
		if (data != null && data.length() >= 66) {
			Log.i("==============", data);
			// Rebuilds the first 66 characters with the time at 16..23; with an 8-digit hex time,
			// plain is 16 + 8 + 42 = 66 characters.
			String plain = data.substring(0, 16)
					+ getRefreshTime(refreshInterval)
					+ data.substring(24, 66);
			// Characters 6 and 7 are forced to "02" in this format.
			plain = plain.substring(0, 6) + "02" + plain.substring(8);
			Log.i("==============", plain);
			// Everything after the rebuilt head is carried over unchanged; its start index is
			// plain's length, so a hex time that is not 8 digits long shifts where the tail
			// begins.
			String dataTail = data.substring(plain.length());
			// The result has three parts: the head through keyChars, the untouched tail, and head
			// characters 8..15 plus the expiry second in hex through saltChars. Unlike
			// getRefreshTime, that last second count is from the Unix epoch with no 946656000
			// offset.
			String qrContent = Rc4Util.decryptHex(plain, Rc4Util.keyChars)
					+ dataTail
					+ Rc4Util.decryptHex((plain.substring(8, 16) + Long
									.toHexString(System.currentTimeMillis() / 1000
											+ refreshInterval)), Rc4Util.saltChars);
			qrBitmap = QrCodeUtils.createQrCode(qrContent);
		} else {
			qrBitmap = QrCodeUtils
					.createQrCode("00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
		}
		qrcodeView.setImageBitmap(qrBitmap);
	}

	/**
	 * Returns seconds after the 946656000 offset as lowercase hex. It uses the end of passcardTime
	 * when that is set; otherwise it uses now plus refreshInterval, so each redraw moves the value
	 * forward by about one interval.
	 */
	private String getRefreshTime(int refreshInterval) {
		long hkTime;
		if (passcardTime != null) {
			// Splits a "start 至 end" range; s[1] is the end part.
			String s[] = passcardTime.split("至");
			hkTime = DateTimeUtils.parseToMillis(s[1])/1000-946656000;
			// 946656000是北京时间2000年1月1日0时的秒数
		} else {
			hkTime=System.currentTimeMillis()/1000-946656000+refreshInterval;
		}
		
		return Long.toHexString(hkTime);
	}

	/**
	 * Exactly 66 characters selects the short format; any other length, including shorter data,
	 * goes to setLongQR, which draws the placeholder below 66.
	 */
	private void showQrCode(String qrcode, int refreshInterval) {
		if (qrcode.length() == 66) {
			setQR(qrcode, refreshInterval);
		} else {
			setLongQR(qrcode, refreshInterval);
		}
	}

	private void initQRCode() {
		//初始化二维码，及定时刷新
		qrData="123413413AAAAA00001234132";
		int status = propertyBean.getStatus();//获取车辆的审核状态
		if (status == 2 || status == 3) {//二维码静止显示，隐藏分享按钮
			qrBitmap = QrCodeUtils.createQrCode(qrData);
			qrcodeView.setImageBitmap(qrBitmap);
			findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
			
		} 
		else {//定时更新二维码
			// Overwrites the time text set by initData with a prefixed form.
			String strTime = propertyBean.getStartTime() + " 至 "
					+ propertyBean.getEndTime();
			if (strTime != null && !strTime.equals(""))
				timeView.setText("时间：" + strTime);
			// Uses the interval saved by an earlier getRefreshTimeData call, or 10 seconds if none
			// was saved. The request started in onCreate runs after this line, so a newly fetched
			// value takes effect on the next launch.
			refreshInterval = (int) PrefsUtil.getPrefFrom(getApplicationContext(),
							"Login", "SP_LOGIN_QRCODETIME", 10);

			refreshThread = new Thread(new Runnable() {
				@Override
				public void run() {

					//循环刷新二维码，直到界面销毁
					while (running) {
						Log.i("=====================", "" + running);
						// Drawing touches views, so it is posted to the UI thread; running is
						// checked again there because onDestroy may run between posting and
						// execution.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (running) {
									showQrCode(qrData, refreshInterval);
								}

							}
						});
						try {
							// interrupt() from onDestroy ends this sleep early; the loop then sees
							// running as false and exits.
							Thread.sleep(refreshInterval * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			refreshThread.start();
		}
		
		// 根据界面需要的元素，进行隐藏
		if (getIntent().getBooleanExtra("isHideView", false)) {
			nameView.setVisibility(View.GONE);
			timeView.setVisibility(View.GONE);
			findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
			findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
			btnRefresh.setVisibility(View.VISIBLE);
			findViewById(ResourceIds.hint2).setVisibility(View.VISIBLE);
		} else if (getIntent().getBooleanExtra("hidebuttom", false)) {
			findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
			findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
			btnRefresh.setVisibility(View.VISIBLE);
			findViewById(ResourceIds.hint2).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置当前屏幕的亮度
	 * @param light
	 */
	private void setScreenBrightness(int light) {
		try {
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes();

			// Window brightness runs from 0 to 1, so the 0..255 input is scaled; for example, 200
			// / 255 ≈ 0.78.
			float f = light / 255.0F;
			params.screenBrightness = f;
			window.setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		String houseName = "";
		if (FirstPage.paramsList.size() > 0) {
			houseName = FirstPage.paramsList.get(AppConstants.village)
					.getXqname()
					+ FirstPage.paramsList.get(AppConstants.village)
							.getHousename();

		}
		try {
			// A missing or wrongly typed extra throws here and is swallowed, which leaves the name
			// and time as the layout had them.
			propertyBean = (PropertyPassCarBean) getIntent()//获取物业车辆的实体类
					.getSerializableExtra("bean");
			if (propertyBean.getPropertyName() != null) {
				nameView.setText(propertyBean.getPropertyName());
			}
			if (propertyBean.getStartTime() != null	&& propertyBean.getEndTime() != null) {
				timeView.setText(propertyBean.getStartTime() + " 至 "
						+ propertyBean.getEndTime());
			}
		} catch (Exception e) {
		}

	}

	private void initHead() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(this);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headBacktext.setText(getString(StringIds.app_door_back));
		headTitle = (TextView) findViewById(ResourceIds.head_title);
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			headTitle.setText(title);
		} else {
			headTitle.setText("二维码通行证");
		}
	}

	private void initView() {
		initHead();
		nameView = (TextView) findViewById(ResourceIds.tv_name);
		timeView = (TextView) findViewById(ResourceIds.tv_time);
		qrcodeView = (ImageView) findViewById(ResourceIds.iv_qrcode);
		btnShared = (Button) findViewById(ResourceIds.btn_shared);
		btnShared.setOnClickListener(this);
		btnRefresh = (Button) findViewById(ResourceIds.btn_qrcode_reflesh);
		btnRefresh.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.btn_shared) {// 分享二维码图片
			ShareUtil.shareBitmap(this, qrBitmap);
		} else if (id == ResourceIds.head_back) {
			finish();
		} else if (id == ResourceIds.btn_qrcode_reflesh) {// 点击刷新
			// Redraws at once only on the timed path, where qrData and refreshInterval are set;
			// the toast shows either way.
			if (!qrData.equals("") && refreshInterval!=0) {
				showQrCode(qrData, refreshInterval);
			}
			AppUtils.showToast(this, "刷新完成");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_sharedpasscard_qrcode);
		setScreenBrightness(200);
		initView();
		// initView must come first because the later steps write into its views, and initQRCode
		// reads propertyBean, so initData must run before it.
		initData();
		initQRCode();
		getRefreshTimeData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The flag is cleared before the interrupt so that the woken thread exits instead of
		// looping again.
		running = false;
		if (refreshThread != null) {
			refreshThread.interrupt();
		}
		// The bitmap is freed last; any redraw already queued is skipped because running is now
		// false.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
	}

	/**
	 * Asks the server for the QR refresh interval. On result 0 with resultNote "Success" it stores
	 * flush_time in the Login preferences; failures and malformed responses leave the stored value
	 * unchanged.
	 */
	private void getRefreshTimeData() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("PV", 1);
		params.put("SEQ", 1001);
		params.put("CMD", 210);
			XutilsHttp.getInstance().postWithCallback(
					"https://service.example:8443/interface_cn.php", params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							try {
								String str = new String(responseBody, "utf-8");
								JSONObject jsonObject = new JSONObject(str);
								if (0 == jsonObject.getInt("result")
										&& jsonObject.getString("resultNote")
												.equals("Success")) {
									PrefsUtil.putPrefTo(
													getApplicationContext(),
													"Login",
													"SP_LOGIN_QRCODETIME",
													jsonObject
															.getInt("flush_time"));// 刷新时间（秒）
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {

						}
					});
	}

}
