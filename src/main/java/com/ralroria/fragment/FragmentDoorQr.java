/*
 * Shows a door-access QR code for the selected house and keeps it current. getQR takes the
 * passcard of the selected FirstPage.paramsList entry. A 66-character passcard starts a
 * RefreshThread that, every refreshSeconds, asks refreshHandler to rebuild the code on the main
 * thread through refreshQr; any other passcard is encoded once as it is. Each getQR also asks the
 * server for a code, and a returned value other than "000000" replaces the local one and clears
 * isRunning, ending the refresh loop. Vertical drags on the scroll view change the window
 * brightness, which is saved to preferences when the finger lifts.
 */
package com.ralroria.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.QrCodeUtils;
import com.talletor.util.TripleDesUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.Rc4Util;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.callback.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDoorQr extends PsRepairBaseFragment implements
		View.OnClickListener {
	private View v;
	private TextView timeView;
	private TextView nameView;
	private ImageView qrImage;
	private Bitmap qrBitmap;
	/**
	 * Seconds between refreshes, read in getQR; it is also added as an offset to the timestamps
	 * built into the code and the token.
	 */
	private int refreshSeconds = 0;
	/**
	 * Loaded in getQR; without a phone, getAuthToken returns null and no token is appended.
	 */
	private PersonalBean personal;
	private String passcard;
	/**
	 * Y of the drag anchor; it is reset when brightness hits a limit, so further movement counts
	 * from that point.
	 */
	private int touchStartY;
	/**
	 * 门禁PopupWindow
	 */
	private VillagePopupWindow doorPopup;
	/**
	 * 门禁数据源
	 */
	private List doorList;
	
	/** 刷新二维码线程 */
	private volatile Thread t;
	
	private String timeRange = null;

	/**
	 * 标记是否继续刷新二维码
	 */
	private volatile boolean isRunning = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(LayoutRes.v_fragment_door_qr, container, false);
		// FLAG_SECURE keeps the window out of screenshots and screen recordings while the code is
		// shown.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		/**
		 * 初始化view
		 */
		initView();
		
		/**
		 * 设置屏幕亮度
		 */
		setScreenBrightness((int)brightness);

		/**
		 * 初始化popupwindow
		 */
		initDoorPopup();

		/**
		 * 获取二维码
		 */
		getQR();
		return v;
	}

	/**
	 * The loop ends when isRunning is cleared or when getQR installs a new thread in t, so only
	 * the newest thread keeps posting.
	 */
	class RefreshThread implements Runnable {
		public void run() {
			while (isRunning && t == Thread.currentThread()) {
				Log.i("=====================", isRunning+"");
				try {
					// An interrupt is only logged and the loop goes on; with a stale t it still
					// exits on the check below.
					Thread.sleep(refreshSeconds * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// t may have changed during the sleep; checking again stops a replaced thread from
				// posting one more refresh.
				if (t != Thread.currentThread()) {
					break;
				}
				Message msg = new Message();
				msg.what = 1;
				// The thread is attached so that the handler can ignore messages from threads that
				// were replaced.
				msg.obj = Thread.currentThread();
				refreshHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the fragment, and
	 * refreshQr touches the ImageView there.
	 */
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Drops messages from any thread that is no longer t, including after t is set to
				// null.
				if (msg.obj == t) {
					refreshQr(passcard, refreshSeconds);
				}
				break;
			}
		}
	};
	
	/**
	 * Kept on a 0–200 scale with default 200; setScreenBrightness divides by 255, so the brightest
	 * setting is 200/255 ≈ 0.78.
	 */
	private float brightness = (Float)PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(), "SP_AllStatus", "Light_Present", 200f);
	private void initView() {
		nameView = (TextView) v.findViewById(ResourceIds.tv_name);
		nameView.setOnClickListener(this);
		timeView = (TextView) v.findViewById(ResourceIds.tv_time);
		qrImage = (ImageView) v.findViewById(ResourceIds.iv_qrcode);
		v.findViewById(ResourceIds.btn_shared).setOnClickListener(this);
		ScrollView sv = (ScrollView)v.findViewById(ResourceIds.qrcode_scroll);
		sv.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int posY = (int)event.getY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchStartY = posY;
					break;
				case MotionEvent.ACTION_UP:
					PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_AllStatus", "Light_Present", brightness);
					break;
				case MotionEvent.ACTION_MOVE:
					int dy = posY - touchStartY;
					// Dragging up raises brightness: on a 2000 px screen, a 100 px upward drag
					// gives -100 * -200 / 4000 = +5, so a full screen-height drag moves it by 100.
					float delta = dy * -200f / (AppUtils.getScreenHeight(getActivity()) * 2);
					brightness +=delta;
					if(brightness>200){
						brightness=200;
						touchStartY = posY;
					}else if(brightness<=0){
						brightness=50;
						touchStartY = posY;
					}
					setScreenBrightness((int)brightness);
					break;
				default:
					break;
				}
				// Returning false lets the ScrollView still handle the same touch.
				return false;
			}
		});
	}
	private void setScreenBrightness(int value) {
		try {
			Window window = getActivity().getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			float screenBrightness = value/255f;
			layoutParams.screenBrightness = screenBrightness;
			window.setAttributes(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the house list from FirstPage and requests a fresh code.
	 */
	public void reload() {
		initDoorPopup();
		getQR();
	}

	private void initDoorPopup() {
		doorList = new ArrayList<>();

		if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
			for (int i = 0; i < FirstPage.houseNames.length; i++) {
				Map<String, String> districtMap = new HashMap<String, String>();
				districtMap.put("name", FirstPage.houseNames[i]);
				doorList.add(districtMap);
			}
		}

		if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
			// The label always shows the first house here, whatever selectedIndex holds.
			nameView.setText(FirstPage.houseNames[0]);
		}

		doorPopup = new VillagePopupWindow(getActivity(),
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectedIndex = position;
						nameView.setText((CharSequence) ((Map) doorList.get(selectedIndex))
								.get("name"));
						passcard = FirstPage.paramsList.get(selectedIndex)
								.getPasscard();
						getQR();
						if (doorPopup != null && doorPopup.isShowing()) {
							doorPopup.dismiss();
						}
					}
				}, doorList, false);
	}

	/**
	 * Shared by the picker, getQR and fetchQRFromServer; starts at 0.
	 */
	private int selectedIndex;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceIds.tv_name) {
			if (doorPopup != null) {
				doorPopup.showAtLocation((View) this.v.findViewById(ResourceIds.qrcode_scroll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (id == ResourceIds.btn_shared) {
			getQR();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the refresh loop once its current sleep ends.
		isRunning = false;
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
	}

	/** Hex seconds since 2000-01-01 00:00 (UTC+8), taken from the end of the time range if one is set. */
	private String getTimeHex(int refreshP) {
		// With refreshP 10 and a current time of 946660086 s, 946660086 - 946656000 + 10 = 4096
		// gives "1000"; the time-range path ignores refreshP.
		return Long.toHexString(timeRange != null
				? DateTimeUtils.parseToMillis(timeRange.split("至")[1]) / 1000L - 946656000L
				: System.currentTimeMillis() / 1000L - 946656000L + refreshP);
	}

	private void refreshQr(String str, int refreshP) {
		// a 66-character passcard uses the short format, any other the long one
		if (str.length() == 66) {
			generateShortQr(str, refreshP);
		} else {
			generateLongQr(str, refreshP);
		}
	}

	/**
	 * Keeps passcard characters 0–15 and 24 onward, puts the time hex in place of characters
	 * 16–23, runs Rc4Util.decryptHex with keyChars and appends the token when there is one.
	 */
	private void generateShortQr(String str, int refreshP) {
		// The previous bitmap is recycled before a new one is made, because this runs on every
		// refresh.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}

		String s = null;
		// A null or empty passcard is encoded as a fixed string of zeros instead.
		if (str == null || str.equals("")) {
			s = "00000000000000000000000000000000000000000000000000000000000000000000000000";
		} else {
			String firstStr = str.substring(0, 16);
			String lastStr = str.substring(24);
			String p = Rc4Util.decryptHex((firstStr + getTimeHex(refreshP) + lastStr), Rc4Util.keyChars);
			String tokenStr = getAuthToken();
			if (tokenStr != null) {
				p += tokenStr;
			}
			s = p;
		}
		qrBitmap = QrCodeUtils.createQrCode(s);
		qrImage.setImageBitmap(qrBitmap);
	}

	/**
	 * Builds the first block like the short format but from characters 24–65 only, and sets
	 * characters 6–7 to "02". It appends the passcard's tail unchanged, then a second block made
	 * from characters 8–15 plus a timestamp, using saltChars.
	 */
	private void generateLongQr(String str, int refreshP) {
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
		String s = null;
		if (str == null || str.equals("")) {
			s = "00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
		} else {
			String firstStr = str.substring(0, 16);
			String middleStr = str.substring(24, 66);
			String ps = firstStr + getTimeHex(refreshP) + middleStr;
			ps = ps.substring(0, 6) + "02" + ps.substring(8);
			// The tail starts where the first block ends: with an 8-character time hex the block
			// is 16 + 8 + 42 = 66 long, so the tail starts at index 66.
			String ps2 = str.substring(ps.length());
			String p = Rc4Util.decryptHex(ps, Rc4Util.keyChars);
			p += ps2;
			// Unlike getTimeHex, this timestamp counts seconds from the Unix epoch.
			String timeStr2 = Long.toHexString((long)(System.currentTimeMillis() / 1000 + refreshP));
			String ps3 = ps.substring(8, 16);
			p += Rc4Util.decryptHex(ps3 + timeStr2, Rc4Util.saltChars);
			String tokenStr = getAuthToken();
			if (tokenStr != null) {
				p += tokenStr;
			}
			s = p;
		}
		qrBitmap = QrCodeUtils.createQrCode(s);
		qrImage.setImageBitmap(qrBitmap);
	}

	/**
	 * Returns null when no phone is known. Otherwise it uses FirstPage.ownerPhone if set, else the
	 * saved phone. It drops the first two digits and parses the rest as an int, so "13812345678"
	 * becomes 812345678 and then "306B694E". The rest must fit an int, or parseInt throws.
	 */
	private String getAuthToken() {
		if(personal != null && personal.getPhone() != null){
			String rndStr = AppUtils.randomHex(8);
			
			String p = FirstPage.ownerPhone;
			String sw2 = Integer.toHexString(Integer.parseInt(p != null ? p.substring(2) : this.personal.getPhone().substring(2))).toUpperCase();
			
			// The timestamp is shifted forward by refreshSeconds, so it matches the time of the
			// next refresh.
			String date = new SimpleDateFormat("yyMMddHHmmss").format(new Date().getTime() + refreshSeconds * 1000);
			String sw3 = AppUtils.bytesToHex(AppUtils.hexToPackedBytes(date));
			// Phone hex followed by the converted date form the bytes for the triple-DES
			// encryption.
			byte[] tokenBytes = AppUtils.hexStringToBytes(sw2 + sw3);
			String tokenStr = null;
			try {
				tokenStr = TripleDesUtils.tripleDesEncrypt(tokenBytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When encryption fails, null is returned without the random suffix, so callers append
			// nothing.
			if(tokenStr != null){
				tokenStr += rndStr;
			}
			return tokenStr;
		}
		return null;
	}

	private void getQR() {
		// When nothing is saved, fetchUserInfo fills personal asynchronously, so codes made before
		// its reply carry no token.
		personal = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");
		if(personal ==null){
			fetchUserInfo();
		}
		passcard = FirstPage.paramsList.get(selectedIndex).getPasscard();
		if (passcard.length() == 66) {
			// The interval defaults to 10 seconds when no preference is stored.
			refreshSeconds = (Integer)PrefsUtil.getPrefFrom(getActivity(), "Login", "SP_LOGIN_QRCODETIME", 10);
			isRunning = true;
			// Replacing t makes any earlier RefreshThread exit after its current sleep.
			t = new Thread(new RefreshThread());
			t.start();
			refreshQr(passcard, refreshSeconds);
		} else {
			// Clearing t stops any running refresh thread and makes the handler ignore its
			// messages.
			t = null;
			qrBitmap = QrCodeUtils.createQrCode(passcard);
			qrImage.setImageBitmap(qrBitmap);
		}
		
		// Always sent, whichever local form was shown.
		fetchQRFromServer();
		
	}
	
	private void fetchQRFromServer() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("talletorJyh", FirstPage.loginBean.getUsername());
			jsonObject.put("houseId", FirstPage.paramsList.get(selectedIndex).getHouseid());
			jsonObject.put("projectId", FirstPage.paramsList.get(selectedIndex).getXqid());
			jsonObject.put("passCardId", FirstPage.paramsList.get(selectedIndex).getPasscardid());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		XutilsHttp.getInstance().postJsonBody("https://www.smartgate.example/intellmanagerV3.0/app/door/get/qr",
				jsonObject.toString(), new BaseServer.MyObserver<String>() {
					@Override
					public Boolean getCache() {
						return null;
					}

					// Errors are ignored, so the local code stays on screen.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}

					@Override
					public void onNext(String data) {
						if(data != null){
							try {
								JSONObject jsonObject = new JSONObject(data);
								// A missing "data" key throws JSONException, which is rethrown as
								// a RuntimeException.
								if(jsonObject.getString("data") != null && !jsonObject.getString("data").equals("000000")){
									String dataStr= jsonObject.getString("data");
									qrBitmap = QrCodeUtils.createQrCode(dataStr);
									qrImage.setImageBitmap(qrBitmap);
									// Clearing isRunning keeps the refresh thread from overwriting
									// the server's code.
									isRunning = false;
								}
							} catch (JSONException e) {
								throw new RuntimeException(e);
							}
						}
					}
				});

	}

	private void fetchUserInfo() {
		UbiHttpPosts.getInstance().fetchUserInfo(FirstPage.loginBean.getUsername(), new ResultCallback() {

			@Override
			public void onCall(int messageWhat, Object result) {
				// Only messageWhat 0 is handled; fields that fail to parse stay null, but the bean
				// is still saved.
				if (messageWhat == 0) {
					String phone = null, nickName = null, show_name = null;
					try {
						nickName = ((JSONObject) result).getString("nickname");
						show_name = ((JSONObject) result).getString("show_name");
						phone = ((JSONObject) result).getString("phone");

					} catch (Exception e) {
						e.printStackTrace();
					}
					PersonalBean personalBean = new PersonalBean();
					personalBean.setNickname(nickName);
					personalBean.setPhone(phone);
					personalBean.setShow_name(show_name);
					personal = personalBean;
					// 先存本地
					PrefsUtil.putSerializable(getActivity(),
							"personal_key", personalBean);

					// Stored with show_name as the key and phone as the value.
					PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_UnClean", show_name, phone);
				}
			}
		});

	}

}
