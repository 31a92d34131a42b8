/*
 * Collects the account of a user to share a device with, checks it against a server, then moves on
 * to choosing share permissions. The account field can be typed, filled from a scanned QR code, or
 * picked from the recent-contacts or contacts screens. Each picker is started for a result under
 * its own request code and handled in onActivityResult. Tapping the header's right-hand text runs
 * userValidate, then getShareUser posts the account. Only a reply with result 0 and a non-empty
 * username reaches the callback, which opens SelectShareAuthActivity with this activity's device
 * extras plus that username.
 */
package com.videogo.ui.cameralist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.AddChooseFolkActivity;
import com.talletor.fzjy.app.activity.AddFolkContactActivity;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.QRCodeBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.yzq.zxinglibrary.android.CaptureActivity;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AddShareUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes tell onActivityResult which picker returned, so each value must stay distinct.
     */
    private static final int REQUEST = 1;
    private static final int SCAN_REQUESTCODE = 2;
    private static final int CONTACT_REQUEST = 3;
    /**
     * Single place the account lives: every fill path writes here and getShareUser reads it.
     */
    private EditText shareUsername;

    private LinearLayout scanner;
    private LinearLayout latest;
    private LinearLayout constacts;

    /**
     * Relies on onCreate having bound the inherited header views first. The right-hand text routes
     * to onClick, which matches it by the head_rightext id.
     */
    private void initHead() {
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("分享用户");
        headRighimg.setVisibility(View.GONE);
        headRightext.setText("完成");
        headRightext.setOnClickListener(this);
    }

    /**
     * Posts the typed account as "jyhid" alongside the fixed fields PV, SEQ and CMD. Loading is
     * shown before the post and dismissed both in onSuccess's finally block and in onFailure, so
     * it closes on every reply path.
     */
    public void getShareUser(final GetShareSuccess shareSuccess){
        if(!userValidate()){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("PV", 1);
        params.put("SEQ", 1001);
        params.put("CMD", 0xA0);
        params.put("jyhid", shareUsername.getText().toString());

        //loading显示
        AppUtils.showLoading(this);
        XutilsHttp.getInstance()
                .postWithCallback("https://www.service.example:8443/interface_cn.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String jsonStr = new String(responseBody, "utf-8");
                            JSONObject resultObject = JSON.parseObject(jsonStr);
                            int result = resultObject.getInteger("result");
                            // For example, {"result":0,"username":"alice"} calls back with
                            // "alice". A username of "" or a nonzero result shows the
                            // user-not-found toast instead. A reply without "result" throws when
                            // the Integer is unboxed and falls into the catch below.
                            if (result == 0 && resultObject.getString("username") != null && !resultObject.getString("username").equals("")) {
                                shareSuccess.onSuccess(resultObject.getString("username"));
                            } else {
                                AppUtils.showToast(context, "分享失败，用户不存在");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(AddShareUserActivity.this, "请求失败，请稍后再试");
                        } finally {
                            //loading消失
                            AppUtils.dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        //loading消失
                        AppUtils.dismissLoading();
                        AppUtils.showToast(AddShareUserActivity.this, "请求超时，发送失败！");
                    }
                });
    }

    /**
     * Hands the confirmed username back to whichever caller decides where to go next.
     */
    private interface GetShareSuccess{

        void onSuccess(String username);

    }

    public void initView() {
        shareUsername = findViewById(ResourceIds.share_username);
        scanner = findViewById(ResourceIds.share_device_scanner);
        latest = findViewById(ResourceIds.select_latest);
        constacts = findViewById(ResourceIds.select_contacts);

        scanner.setOnClickListener(this);
        latest.setOnClickListener(this);
        constacts.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one returning no Intent, leaves the field unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST:
                    // The recent-contacts picker returns the account under "sip". Empty values are
                    // skipped so the field is not cleared.
                    String sip = data.getStringExtra("sip");
                    if (!TextUtils.isEmpty(sip)) {
                        shareUsername.setText(sip);
                    }
                    break;
                case SCAN_REQUESTCODE:
                    // A null or non-JSON scan result, or one without a phone, throws here and is
                    // reported with a toast, so the field keeps its text.
                    try {
                        String resultStr = data.getStringExtra("codedContent");
                        Type type = new TypeToken<QRCodeBean>() {
                        }.getType();
                        Gson gson = new Gson();
                        QRCodeBean qrCodeBean = gson.fromJson(resultStr, type);
                        String phone = qrCodeBean.getPhone();
                        if (TextUtils.isEmpty(phone)) {
                            throw new IllegalArgumentException("no phone in the scanned code");
                        }
                        shareUsername.setText(phone);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(AddShareUserActivity.this, "二维码无效");
                    }
                    break;
                case CONTACT_REQUEST:
                    // Unlike the other two paths, the contact name is written even when it is null
                    // or empty.
                    String contactName = data.getStringExtra("name");
                    shareUsername.setText(contactName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceIds.head_rightext) {
            getShareUser(new GetShareSuccess() {
                @Override
                public void onSuccess(String username) {
                    // Forwards the four extras this activity received unchanged, so whoever starts
                    // it must set them; DevShareActivity does.
                    SelectShareAuthActivity.startActivity(AddShareUserActivity.this, getIntent().getStringExtra("resourceId"), getIntent().getStringExtra("resourceType"), getIntent()
                            .getStringExtra("validateCode"), getIntent().getStringExtra("deviceName"),username);
                }
            });

        } else if (viewId == ResourceIds.share_device_scanner) {
            Intent int_scan = new Intent(AddShareUserActivity.this, CaptureActivity.class);
            startActivityForResult(int_scan, SCAN_REQUESTCODE);
        } else if (viewId == ResourceIds.select_latest) {
            Intent intent_latest = new Intent(AddShareUserActivity.this, AddChooseFolkActivity.class);
            // Both pickers get "type" 1; what it selects is decided by those screens.
            intent_latest.putExtra("type", 1);
            startActivityForResult(intent_latest, REQUEST);
        } else if (viewId == ResourceIds.select_contacts) {
            Intent intent_contacts = new Intent(AddShareUserActivity.this, AddFolkContactActivity.class);
            intent_contacts.putExtra("type", 1);
            startActivityForResult(intent_contacts,CONTACT_REQUEST);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_add_share_user);
        //头部视图
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headRightext = findViewById(ResourceIds.head_rightext);
        headRighimg = findViewById(ResourceIds.head_righimg);
        //其他所有视图
        initHead();
        initView();
    }

    public boolean userValidate() {
        String userAccount = shareUsername.getText().toString();
        // The trim is only for the check. "  " is rejected, while " bob " passes and getShareUser
        // sends it untrimmed.
        if (userAccount == null || "".equals(userAccount.trim())) {
            //提示先填写要分享的用户
            Toast.makeText(context, "请先填写要分享的用户", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
