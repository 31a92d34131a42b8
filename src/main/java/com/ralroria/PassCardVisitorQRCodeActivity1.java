/*
 * Shows a visitor pass as a QR code and lets the user change screen brightness by dragging
 * vertically over it. onCreate applies the saved brightness and binds the views, then initData
 * reads the visitor bean from the intent and loadPassCard picks how to draw the code. An expired
 * pass shows the raw pass string; a 66-character pass is built locally from RC4 output with an
 * embedded time plus a Triple DES signature; any other pass is fetched from the server, with a DES
 * "iot:" code as fallback. qrBitmap, passCard and timeOffset are shared between loading, refresh,
 * share and onDestroy, and initView must run before initData because loading writes into
 * qrCodeImage.
 */
package com.ralroria;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.util.AppUtils;
import com.talletor.util.TripleDesUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.DesUtils;
import com.talletor.util.ShareUtil;
import com.talletor.util.Rc4Util;
import com.talletor.util.PrefsUtil;
import com.talletor.util.QrCodeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.VisitorHisInfoBean;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PassCardVisitorQRCodeActivity1 extends BaseActivity implements View.OnClickListener{
    private boolean isActive = true;
    private TextView nameText;
    private TextView timeText;
    private ImageView qrCodeImage;
    private VisitorHisInfoBean visitorInfo;
    private PersonalBean personalInfo;
    private Button shareButton;
    private Bitmap qrBitmap;
    private Button refreshButton;
    private String passCard = "";
    /**
     * Seconds from loading to the pass end time; it is set only on the 66-character path, and
     * while it is 0 the refresh button does not redraw.
     */
    private int timeOffset = 0;
    private ScrollView qrScroll;
    private int lastTouchY;
    /**
     * Brightness on a 0–255 scale, read from the "SP_AllStatus" preferences with 200 as default
     * and written back when a drag ends.
     */
    private float brightness = (Float) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(),"SP_AllStatus","Light_Present",200f);;

    /**
     * Exactly 66 characters selects the standard layout; every other length goes to the extended
     * builder.
     */
    private void showQrCode(String passCard, int offset) {
        if (passCard.length() == 66) {
            buildPassQrCode(passCard, offset);
            return;
        }
        buildExtendedQrCode(passCard, offset);
    }

    /**
     * 构建扩展支持长度的二维码
     */
    private void buildExtendedQrCode(String passCard, int offset) {
        // The previous bitmap is recycled before a new one is made, so each rebuild frees the code
        // it replaces.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        if (passCard != null && !passCard.equals("")) {
            // Characters 16–23 are replaced by the hex time; when that hex has 8 digits, passCard1
            // is 16 + 8 + 42 = 66 characters.
            String passCard1 = passCard.substring(0, 16) +
                    computeTimeHex(offset) +
                    passCard.substring(24, 66);

            // Characters 6–7 are overwritten with "02" and the length is unchanged.
            String passCard2 = passCard1.substring(0, 6) +
                    "02" +
                    passCard1.substring(8);

            // The tail of the original pass that lies past passCard2's length, which is everything
            // after character 66 when passCard2 has 66 characters.
            String passCard3 = passCard.substring(passCard2.length());

            // The payload is the RC4 output for passCard2 with the key table, then the raw tail,
            // then the RC4 output with the salt table for characters 8–15 of passCard2 joined with
            // the hex Unix time shifted by offset.
            String passKey1 = Rc4Util.decryptHex(passCard2, Rc4Util.keyChars) +
                    passCard3 +
                    Rc4Util.decryptHex(passCard2.substring(8, 16) +
                            Long.toHexString(System.currentTimeMillis() / 1000 + offset), Rc4Util.saltChars);

            String signature = createQrSignature();
            if (signature != null) {
                passKey1 += signature;
            }
            qrBitmap = QrCodeUtils.createQrCode(passKey1);
        } else {
            qrBitmap = QrCodeUtils
                    .createQrCode("000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        }
        qrCodeImage.setImageBitmap(qrBitmap);
    }

    /**
     * 构建标准长度的通行证二维码
     */
    private void buildPassQrCode(String passCard, int offset) {
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }

        if (passCard != null && !passCard.equals("")) {
            // Characters 16–23 are swapped for the hex time, so with an 8-digit hex value the key
            // stays 66 characters long.
            String key1 = passCard.substring(0, 16) +
                    computeTimeHex(offset) + passCard.substring(24);

            String decryptedKey = Rc4Util.decryptHex(key1, Rc4Util.keyChars);
            String signature = createQrSignature();

            // If Triple DES encryption failed, the QR code holds the RC4 output alone, without a
            // signature.
            if (signature != null) {
                decryptedKey += signature;
            }

            qrBitmap = QrCodeUtils.createQrCode(decryptedKey);
        } else {
            qrBitmap = QrCodeUtils
                    .createQrCode("00000000000000000000000000000000000000000000000000000000000000000000000000");
        }
        qrCodeImage.setImageBitmap(qrBitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.btn_shared) {
            ShareUtil.shareBitmap(this, qrBitmap);
        } else if (v.getId() == ResourceIds.head_back) {
            finish();
        } else if (v.getId() == ResourceIds.btn_qrcode_reflesh) {
            // A redraw happens only after the 66-character path has set timeOffset; the toast
            // appears either way. Because the embedded time is the current time plus the stored
            // offset, it moves forward by the time elapsed since loading, and the signature's
            // random suffix changes on every refresh.
            if (!passCard.equals("")&&timeOffset!=0) {
                showQrCode(passCard, timeOffset);
            }
            AppUtils.showToast(PassCardVisitorQRCodeActivity1.this,"刷新完成");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sharedpasscard_qrcode);
        setScreenBrightness((int)brightness);
        // Views must exist before initData, because loadPassCard draws into qrCodeImage and hides
        // layout sections.
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        // The personal bean is needed later by createQrSignature when FirstPage.ownerPhone is
        // null.
        personalInfo = (PersonalBean) PrefsUtil.getSerializable(
                PassCardVisitorQRCodeActivity1.this, "personal_key");
        visitorInfo = (VisitorHisInfoBean) getIntent().getSerializableExtra(
                "data");
        if (visitorInfo != null) {
            nameText.setText(visitorInfo.getXqName()
                    + visitorInfo.getHouseName());
        }
        if (visitorInfo.getEndtime() != null) {
            timeText.setText(
                    visitorInfo.getStarttime() + " 至 " + visitorInfo.getEndtime())
            ;
        } else {
            timeText.setText("");
        }
        loadPassCard();
    }

    private void loadPassCard() {
        passCard = visitorInfo.getPasscard();
        String endTime = visitorInfo.getEndtime();
        // The end time must match "yyyy-MM-dd HH:mm:ss"; the difference from now decides whether
        // the pass has expired.
        long endTimestamp = DateTimeUtils.parseToMillisWithFormat(endTime,"yyyy-MM-dd HH:mm:ss" );
        long currentTimestamp = System.currentTimeMillis();
        long timeDiff = endTimestamp - currentTimestamp;
        // An expired pass shows the stored pass string unchanged, and the hint and share sections
        // are hidden.
        if (timeDiff<0){
            qrBitmap = QrCodeUtils.createQrCode(passCard);
            qrCodeImage.setImageBitmap(qrBitmap);
            findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
        }else {

            if (passCard.length() == 66) {
                // Assigning timeOffset here makes the embedded time now + remaining seconds, the
                // pass end time. For example, with 3600 s left the offset is 3600.
                showQrCode(passCard, timeOffset = (int) (timeDiff/1000));
            } else {
                fetchPassCardFromServer();
            }
        }
        applyHideViewOptions();
    }

    /**
     * 计算时间部分的十六进制表示
     */
    private String computeTimeHex(int offset) {
        // 以2000-01-01 00:00:00（UTC+8）为起点的秒数
        long timestamp = System.currentTimeMillis() / 1000L - 946656000L + offset;

        // When timeRange is set, the text after "至" is parsed as the end date and offset is
        // ignored; text without "至" makes the [1] index throw.
        if (timeRange != null) {
            String endDateString = timeRange.split("至")[1];
            timestamp = DateTimeUtils.parseToMillis(endDateString) / 1000L - 946656000L;
        }

        return Long.toHexString(timestamp);
    }

    private String timeRange = null;
    private void fetchPassCardFromServer() {
      // Posts an empty body to the pass URL with the visitor's tid appended; onError and
      // onComplete do nothing, so a failed request leaves the image unchanged.
      XutilsHttp.getInstance().postJsonBody("https://server.example/intellmanagerV3.0/app/door/temporary/pass_card/qr/0/" + visitorInfo.getTid(), "", new BaseServer.MyObserver<String>() {
          @Override
          public Boolean getCache() {
              return null;
          }

          @Override
          public void onNext(String s) {
              if (s!=null){
                  try {
                      JSONObject jsonObject = new JSONObject(s);
                      // Any "data" other than "000000" is encoded into the QR code as it is.
                      if(jsonObject.getString("data")!=null&&!jsonObject.getString("data").equals("000000")){
                          String str=jsonObject.getString("data");
                          qrBitmap = QrCodeUtils.createQrCode(str);
                          qrCodeImage.setImageBitmap(qrBitmap);
                      }else {
                          generateIotQrCode();
                      }
                  } catch (JSONException e) {
                      generateIotQrCode();
                  }


              }
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
      });

    }


    private void generateIotQrCode() {
        try {
            // Expiry is now plus 12 hours (43200 s) as uppercase hex, appended to the pass before
            // encryption.
            String timestamp = Long.toHexString(System.currentTimeMillis() / 1000 + 3600 * 12).toUpperCase();
            String encryptedData = DesUtils.encrypt("YOUR_KEY", passCard + timestamp);

            if (encryptedData != null) {
                qrBitmap = QrCodeUtils.createQrCode("iot:" + encryptedData);
                qrCodeImage.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
            // Encryption errors are rethrown unchecked instead of leaving the old image in place.
            throw new RuntimeException(e);
        }
    }

    private String createQrSignature() {
        String randomStr = AppUtils.randomHex(8);
        String phone = FirstPage.ownerPhone;
        // The owner phone kept on FirstPage takes precedence, and the saved personal bean is used
        // only when it is null.
        if (phone == null){
            phone = personalInfo.getPhone();
        }
        // The first two characters are dropped and the rest is read as a decimal int and written
        // in hex; for example, "123456789" becomes "75bcd15", later uppercased.
        String ip = Integer.toHexString(Integer.parseInt(phone
                .substring(2)));

        // Formats now + timeOffset, the pass end time on the local path, as 12 digits
        // "yyMMddHHmmss".
        String time = new SimpleDateFormat("yyMMddHHmmss").format(new Date(
                new Date().getTime()
                        + (timeOffset * 1000L)));
        String key = ip.toUpperCase()
                + AppUtils.bytesToHex(AppUtils.hexToPackedBytes(time));
        byte[] secKey = AppUtils.hexStringToBytes(key);
        String str = null;
        try {
            str = TripleDesUtils.tripleDesEncrypt(secKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is the Triple DES output followed by 8 random hex characters, or null when
        // encryption threw.
        if (str != null)
            return str + randomStr;
        else
            return str;
    }

    private void applyHideViewOptions() {
        // "isHideView" is checked first and also hides the name and time; "hidebuttom" only swaps
        // the hint and share sections for the refresh row.
        if (getIntent().getBooleanExtra("isHideView", false)) {
            nameText.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_refresh_light).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.hint2).setVisibility(View.VISIBLE);
        }else if (getIntent().getBooleanExtra("hidebuttom", false)){
            findViewById(ResourceIds.ll_hint).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_shared).setVisibility(View.GONE);
            findViewById(ResourceIds.ll_refresh_light).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.hint2).setVisibility(View.VISIBLE);
        }
    }

    private void setScreenBrightness(int brightness) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The 0–255 value becomes the window's 0.0–1.0 brightness fraction; for example, 200
            // gives about 0.78.
            float fl = (float) brightness / 255.0F;
            lp.screenBrightness = fl;
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        initHead();
        nameText = (TextView) findViewById(ResourceIds.tv_name);
        timeText = (TextView) findViewById(ResourceIds.tv_time);
        qrCodeImage = (ImageView) findViewById(ResourceIds.iv_qrcode);
        shareButton = (Button) findViewById(ResourceIds.btn_shared);
        shareButton.setOnClickListener(this);
        refreshButton = (Button) findViewById(ResourceIds.btn_qrcode_reflesh);
        refreshButton.setOnClickListener(this);
        qrScroll = (ScrollView) findViewById(ResourceIds.qrcode_scroll);
        qrScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastTouchY = y;
                        break;
                    }
                    case MotionEvent.ACTION_UP:{
                        PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(),"SP_AllStatus","Light_Present",brightness);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // lastTouchY changes only on ACTION_DOWN or when a limit is hit, so each
                        // MOVE adds the whole distance since that point.
                        int offsety = y - lastTouchY;

                        // Dragging up raises brightness; for example, on a 2000-pixel screen,
                        // moving up 100 px adds 200·100/4000 = 5.
                        brightness += offsety * -200.0F
                                / (AppUtils.getScreenHeight(PassCardVisitorQRCodeActivity1.this) * 2);

                        // Values above 200 are capped at 200, and values at or below 0 reset to
                        // 50; either way the reference point moves to the current finger position.
                        if (brightness > 200) {
                            brightness = 200;
                            lastTouchY = y;
                        } else if (brightness <= 0) {
                            brightness = 50;
                            lastTouchY = y;
                        }
                        setScreenBrightness((int)brightness);
                        break;
                    }
                }

                // Returning false leaves the event to the ScrollView, so scrolling still works
                // while brightness changes.
                return false;
            }
        });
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
            // Used as the default title when the intent carries no "title" extra.
            headTitle.setText("二维码通行证");
        }
    }

}
