/*
 * Shows a personal pass QR code supplied through intent extras and, unless its status is 2 or 3,
 * redraws it on a timer. It also lets the user change screen brightness by dragging vertically on
 * the scroll view. The refresh thread posts showQrCode, which splices a hex time from
 * getRefreshTime into the data and passes it through Rc4Util. Each image also gets a suffix from
 * buildSignature, built with TripleDesUtils from a phone number and an expiry time. initData sets
 * passcardTime after initQRCode has run, but timed redraws are posted to the UI thread and so run
 * only after onCreate returns. The window is marked FLAG_SECURE, and brightness is kept in
 * preferences between visits.
 */
package com.talletor.fzjy.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.comunication.bean.AllPassBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.util.AppUtils;
import com.talletor.util.TripleDesUtils;
import com.talletor.util.ShareUtil;
import com.talletor.util.Rc4Util;
import com.talletor.util.PrefsUtil;
import com.talletor.util.QrCodeUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享通行证二维码图片界面
 */
public class SharedPassCardQRCodeActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Y position of the last ACTION_DOWN or clamp point; brightness changes are measured from it.
     */
    private int touchStartY;
    /**
     * Set from the passcard_time extra in initData; when it is non-null, getRefreshTime uses its
     * end time.
     */
    private String passcardTime = null;// 通行时间
    private ImageView qrcodeView;// 二维码的栏位
    private Button btnShared, btnRefresh;// 刷新及分享按钮
    private Bitmap qrBitmap;// 二维码图像
    /**
     * Read by the refresh thread and written on the UI thread, hence volatile; onDestroy clears it
     * to stop the loop and any queued redraws.
     */
    private volatile boolean running = true;// 需要刷新
    private String qrData = "";// 二维码数据
    /**
     * Seconds between redraws; it stays 0 on the static-status path, which turns the refresh
     * button into a no-op.
     */
    private int refreshInterval = 0;// 刷新时间

    private Thread refreshThread;
    /**
     * 亮度
     */
    private float brightness = (float) PrefsUtil.getPrefFrom(UbiApplication
            .getInstance().getApplicationContext(), "SP_AllStatus",
            "Light_Present", 200f);

    private PersonalBean personalBean; // 个人信息
    /**
     * When present, it supplies the name and time text in place of the separate extras.
     */
    private AllPassBean.AllPassParams allPassParams;

    /*
     * 66位的二维码数据：替换时间后加密，并生成二维码图片。
     */
    private void setQR(String data, int refreshInterval) {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (data != null && !data.equals("")) {
            Log.i("==============", data);
            // Characters 16 to 23 take the hex time; an 8-digit value keeps the data at 66
            // characters.
            data = data.substring(0, 16)
                    + getRefreshTime(refreshInterval) + data.substring(24);
            data = Rc4Util.decryptHex(data, Rc4Util.keyChars);
            // The signature is appended after the Rc4Util step, so it is not passed through it; a
            // null result leaves the code without a suffix.
            String nonce = buildSignature();
            if (nonce != null) {
                data = data + nonce;
            }
            qrBitmap = QrCodeUtils.createQrCode(data);
        } else {
            // Empty data draws a fixed placeholder with no signature.
            qrBitmap = QrCodeUtils
                    .createQrCode("00000000000000000000000000000000000000000000000000000000000000000000000000");
        }
        qrcodeView.setImageBitmap(qrBitmap);
    }

    /*
     * 其他长度的二维码数据：前66位替换时间后分别用两个钥匙加密，并生成二维码图片。
     */
    private void setLongQR(String data, int refreshInterval) {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        // Shorter data cannot be split into head and tail and gets the longer placeholder.
        if (data != null && data.length() >= 66) {
            Log.i("==============", data);
            // With an 8-digit hex time, plain is 16 + 8 + 42 = 66 characters, the head of the data
            // with its time replaced.
            String plain = data.substring(0, 16)
                    + getRefreshTime(refreshInterval)
                    + data.substring(24, 66);
            // Characters 6 and 7 are forced to "02" in this format.
            plain = plain.substring(0, 6) + "02" + plain.substring(8);
            Log.i("==============", plain);
            // The tail starts at plain's length, so a hex time that is not 8 digits long shifts
            // it.
            String dataTail = data.substring(plain.length());
            // Combines three parts: the head through keyChars, the untouched tail, and head
            // characters 8..15 plus the Unix-epoch expiry second in hex through saltChars.
            String qrContent = Rc4Util.decryptHex(plain, Rc4Util.keyChars)
                    + dataTail
                    + Rc4Util.decryptHex(
                    (plain.substring(8, 16) + Long
                            .toHexString(System.currentTimeMillis() / 1000
                                    + refreshInterval)), Rc4Util.saltChars);

            String nonce = buildSignature();
            if (nonce != null) {
                qrContent = qrContent + nonce;
            }
            qrBitmap = QrCodeUtils.createQrCode(qrContent);
        } else {
            qrBitmap = QrCodeUtils
                    .createQrCode("00000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        }
        qrcodeView.setImageBitmap(qrBitmap);
    }

    /**
     * Returns the TripleDesUtils result with a random hex nonce appended, or null when
     * personalBean or its phone is missing or encryption throws. The phone comes from
     * FirstPage.ownerPhone if that is set, otherwise from personalBean; the bean check applies in
     * both cases.
     */
    private String buildSignature() {
        String s = null;
        if (personalBean != null && personalBean.getPhone() != null) {
            String changeNonce = AppUtils.randomHex(8);
            String phone = FirstPage.ownerPhone;
            if (phone != null) {
                // Drops the first two characters and reads the rest as a decimal int; an 11-digit
                // number leaves 9 digits, at most 999999999 (hex 3B9AC9FF), which fits in an int.
                phone = phone.substring(2);
            } else {
                phone = personalBean.getPhone().substring(2);
            }
            int hour = Integer.parseInt(phone);
            String hours = Integer.toHexString(hour).toUpperCase();

            // Expiry is now plus refreshInterval seconds, formatted as 12 decimal digits,
            // yyMMddHHmmss, in the device time zone.
            long timeLong = new Date().getTime() + (refreshInterval * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
            String timeExpireStr = formatter.format(timeLong);
            // The digit string goes through hexToPackedBytes and back to text through bytesToHex,
            // then follows the phone hex; the combined hex string becomes the bytes that are
            // encrypted.
            byte[] hoursByte = AppUtils.hexToPackedBytes(timeExpireStr);
            byte[] timeBytes = AppUtils.hexStringToBytes(hours
                    + AppUtils.bytesToHex(hoursByte));

            try {
                s = TripleDesUtils.tripleDesEncrypt(timeBytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The nonce is added only on success; on failure s stays null and that null is
            // returned.
            if (s != null) {
                return s + changeNonce;
            }
        }
        return s;
    }

    /**
     * 按二维码数据的长度选择生成方式。
     */
    private void showQrCode(String qrcode, int refreshInterval) {
        // Exactly 66 characters selects the short format; every other length goes to setLongQR.
        if (qrcode.length() == 66) {
            setQR(qrcode, refreshInterval);
        } else {
            setLongQR(qrcode, refreshInterval);
        }
    }

    private void initQRCode() {
        qrData = getIntent().getStringExtra("passcard_data");
        // The status defaults to 0 when absent, which selects the timed path.
        int statu = getIntent().getIntExtra("passcard_statu", 0);
        // Statuses 2 and 3 show the raw data as a static code, with no time splice and no
        // signature, and hide sharing.
        if (statu == 2 || statu == 3) {
            qrBitmap = QrCodeUtils.createQrCode(qrData);
            qrcodeView.setImageBitmap(qrBitmap);
            findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);

        } else {
            // Written here with a prefix, then replaced by initData, which onCreate calls next.
            String time = getIntent().getStringExtra("passcard_time");
            if (time != null && !time.equals("")) {
                timeView.setText("时间：" + time);
            }

            // Uses the interval saved by an earlier getRefreshTimeData call, or 10 seconds; the
            // request in onCreate runs later, so a fetched value applies from the next launch.
            refreshInterval = (int) PrefsUtil.getPrefFrom(
                    getApplicationContext(), "Login",
                    "SP_LOGIN_QRCODETIME", 10);
            refreshThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        Log.i("=====================", "" + running);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Checked again on the UI thread because onDestroy may run between
                                // posting and execution.
                                if (running) {
                                    showQrCode(qrData, refreshInterval);
                                }

                            }
                        });
                        try {
                            // interrupt() from onDestroy wakes this sleep early; the loop then
                            // sees running as false and exits.
                            Thread.sleep(refreshInterval * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            refreshThread.start();
        }
        // 根据界面需求，隐藏部分view
        if (getIntent().getBooleanExtra("isHideView", false)) {
            nameView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_refresh_light).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.hint2).setVisibility(View.VISIBLE);
        } else if (getIntent().getBooleanExtra("hidebuttom", false)) {
            findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_refresh_light).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.hint2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置当前屏幕的亮度
     */
    private void setScreenBrightness(int light) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();

            // Converts to the window's 0..1 range; for example, 200 / 255 ≈ 0.78.
            float f = light / 255.0f;
            params.screenBrightness = f;
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView nameView, timeView;

    /**
     * Fetches the refresh interval. On result 0 with resultNote "Success" it stores flush_time
     * under Login/SP_LOGIN_QRCODETIME; failures and parse errors leave the saved value unchanged.
     */
    private void getRefreshTimeData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("PV", 1);
        params.put("SEQ", 1001);
        params.put("CMD", 210);
        XutilsHttp.getInstance().postWithCallback("https://service.example:8443/interface_cn.php",
                params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String str = new String(responseBody, "utf-8");
                            JSONObject jsonObject = new JSONObject(str);
                            if (0 == jsonObject.getInt("result")
                                    && jsonObject.getString("resultNote")
                                    .equals("Success")) {
                                PrefsUtil.putPrefTo(getApplicationContext(),
                                        "Login",
                                        "SP_LOGIN_QRCODETIME",
                                        jsonObject.getInt("flush_time"));// 刷新时间（秒）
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

    private String getRefreshTime(int refreshInterval) {
        long hkTime;
        if (passcardTime != null) {
            String s[] = passcardTime.split("至");
            // Uses the pass end time, so this field stays the same across redraws while
            // passcardTime is set; only the signature and the salt part change between images.
            hkTime = DateTimeUtils.parseToMillis(s[1]) / 1000
                    - 946656000;// 946656000是2000年1月1日的北京时间。
        } else {
            hkTime = System.currentTimeMillis() / 1000 - 946656000
                    + refreshInterval;
        }
        return Long.toHexString(hkTime);
    }

    private void initData() {
        // Read from saved preferences rather than from the intent; buildSignature depends on it.
        personalBean = (PersonalBean) PrefsUtil.getSerializable(this,
                "personal_key");
        allPassParams = (AllPassBean.AllPassParams) getIntent()
                .getSerializableExtra("data");

        String houseName = "";
        // The default name comes from the currently selected village entry; the houseName extra
        // overrides it below.
        if (FirstPage.paramsList.size() > 0) {
            houseName = FirstPage.paramsList.get(AppConstants.village)
                    .getXqname()
                    + FirstPage.paramsList.get(AppConstants.village)
                    .getHousename();

        }

        // allPassParams takes priority; in this branch passcardTime stays null, so getRefreshTime
        // falls back to the current time.
        if (allPassParams != null) {
            nameView.setText(allPassParams.getXqname()
                    + allPassParams.getHousename());
            timeView.setText(allPassParams.getStarttime() + "至"
                    + allPassParams.getEndtime());
        } else {
            String builname = getIntent().getStringExtra("houseName");
            if (builname != null) {
                houseName = builname;
            }
            if (houseName != null) {
                nameView.setText(houseName);
            }

            // Shown without a prefix; this is the same text that getRefreshTime splits on 至.
            passcardTime = getIntent().getStringExtra("passcard_time");
            if (passcardTime != null) {
                timeView.setText(passcardTime);
            } else {
                timeView.setText("");
            }
        }
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        String stringExtra = getIntent().getStringExtra("title");
        if (stringExtra != null) {
            headTitle.setText(stringExtra);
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
        scrollView = (ScrollView) findViewById(ResourceIds.qrcode_scroll);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int touchY;
                touchY = (int) event.getY();
                switch (event.getAction()) {
                    // 手指按下的时候
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = touchY;
                        break;
                    // 手指滑动的时候
                    case MotionEvent.ACTION_MOVE:
                        // Offset from touchStartY rather than from the previous event, so a held
                        // drag adds its full offset again on every move event.
                        int changeY = touchY - touchStartY;

                        // Moving up (negative changeY) raises brightness by 100 per screen height:
                        // changeY × -200 / (2 × height). On a 2000 px screen, -400 px adds 20.
                        brightness = brightness
                                + (changeY * (-200f))
                                / (AppUtils
                                .getScreenHeight(SharedPassCardQRCodeActivity.this) * 2);

                        // Capped at 200; reaching 0 or below jumps to 50. Resetting touchStartY
                        // restarts the offset from the clamp point.
                        if (brightness > 200) {
                            brightness = 200;
                            touchStartY = touchY;
                        } else if (brightness <= 0) {
                            brightness = 50;
                            touchStartY = touchY;
                        }

                        setScreenBrightness((int) brightness);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 入库保存
                        PrefsUtil.putPrefTo(UbiApplication.getInstance()
                                .getApplicationContext(), "SP_AllStatus",
                                "Light_Present", brightness);
                        break;
                }
                // Returning false leaves the event to the ScrollView, so it still scrolls.
                return false;
            }
        });

    }

    private ScrollView scrollView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_shared) {
            ShareUtil.shareBitmap(this, qrBitmap);
        } else if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.btn_qrcode_reflesh) {
            // Redraws at once only on the timed path, where qrData and refreshInterval are set;
            // the toast appears either way.
            if (!qrData.equals("") && refreshInterval != 0) {
                showQrCode(qrData, refreshInterval);
            }
            AppUtils.showToast(this, "刷新完成");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sharedpasscard_qrcode);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Applies the saved or default brightness before the views are built.
        setScreenBrightness((int) brightness);
        initView();
        // initQRCode runs before initData, so passcardTime is still null here; the first timed
        // redraw runs later on the UI thread, by which time initData has set it.
        initQRCode();
        initData();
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
        // Freed last; redraws that are already queued see running as false and skip drawing.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

}
