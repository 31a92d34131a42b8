/*
 * Lets the user enter a new phone number, request an SMS code for it and submit the number with
 * the code; on success it opens FindPasswordActivity with the number. Both requests post the same
 * command fields, a millisecond timestamp and a token signed over that timestamp to one endpoint,
 * then read an integer result from the JSON reply. A successful code request starts a 60-second
 * countdown. A background thread lowers the shared second field once a second and posts a message
 * each time. changeHandler, on the main thread, redraws get_code from that field and re-enables it
 * at zero.
 */
package com.zalrelio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;

import cz.msebera.android.httpclient.Header;

import statusbar.StatusBarHelper;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.HashMap;
import java.util.Map;

import sign.SignUtils;
import toast.ToastUtil;

import org.json.JSONObject;

public class AlterPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_newphone;
    private EditText et_code;
    private TextView get_code;
    private TextView tv_oldphone;
    private Button btn_finish;
    private int type;

    /**
     * Seconds left in the countdown. The countdown thread writes it and changeHandler reads it; it
     * is reset to 60 only when a new countdown starts.
     */
    private int second = 60;




    private Handler changeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (second > 0) {
                get_code.setText(second + " s");
                get_code.setTextSize(16);
                get_code.setTextColor(Color.RED);
            } else {
                get_code.setText("获取验证码");
                get_code.setEnabled(true);
                get_code.setTextSize(12);
                get_code.setTextColor(getResources().getColor(
                        ColorResources.color_btns));
            }
        };
    };

    Runnable runable = new Runnable() {
        public void run() {
            // From 60, each pass lowers second by one, sleeps one second, then posts. The loop
            // makes 60 passes, and its last post comes at 0, which resets the label about a minute
            // after the start.
            while (second > 0) {
                second--;
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.arg1 = second;
                    changeHandler.sendMessage(message);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    };

    private void startCountDown() {
        // The success toast appears before the guard, so it shows even when a countdown is already
        // running.
        AppUtils.showToast(AlterPhoneActivity.this, "验证码发送成功！");
        // get_code is disabled only while a countdown runs; returning here keeps two threads from
        // lowering the same counter.
        if (!get_code.isEnabled()) {
            return;
        }
        second = 60;
        get_code.setEnabled(false);
        Thread thread = new Thread(runable);
        thread.start();
    }

    private void requestSmsCode() {
        String phone = et_newphone.getText().toString();
        // An empty number and a number that AppUtils.isValidPhoneNumber rejects each stop here
        // with their own toast, before any request or loading indicator.
        if (phone.length() == 0){
            AppUtils.showToast(AlterPhoneActivity.this, "请输入手机号！");
            return;
        }else {
            if (!AppUtils.isValidPhoneNumber(phone)) {
                AppUtils.showToast(AlterPhoneActivity.this, "请输入正确的手机号！");
                return;
            }
        }

        Map<String, Object> _params = new HashMap<>();
        _params.put("PV", 1);
        _params.put("SEQ", 1001);
        _params.put("CMD", 178);
        _params.put("mobile", phone);


        // The same timestamp goes into t_timestamp and into the signed string, so the token is
        // tied to this request's time value.
        Long t = System.currentTimeMillis();
        _params.put("t_timestamp", t);
        String src = "ts:" + t + ",key:YOUR_API_KEY";
        _params.put("t_token", SignUtils.sign(src));

        // Shown before posting; both onSuccess and onFailure dismiss it.
        AppUtils.showLoading(AlterPhoneActivity.this);

        XutilsHttp.getInstance().postWithCallback(
                "https://service.example:8443/interface_cn.php", _params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        AppUtils.dismissLoading();

                        try {
                            String jsonString = new String(responseBody, "utf-8");
                            JSONObject o = new JSONObject(jsonString);
                            int result = o.getInt("result");
                            // Only result 0 starts the countdown; any other result shows a failure
                            // toast and leaves get_code enabled.
                            if (result == 0) {
                                startCountDown();
                            } else {
                                ToastUtil.show(
                                        getApplicationContext(),
                                        "获取验证码失败！");
                            }
                        } catch (Exception e) {
                            // Reached when the body is not valid JSON or has no integer result
                            // field.
                            AppUtils.dismissLoading();
                            AppUtils.showToast(AlterPhoneActivity.this,
                                    "请求失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        AppUtils.dismissLoading();
                        AppUtils.showToast(AlterPhoneActivity.this,
                                "请求失败！");
                    }
                });
    }

    private void initViews() {
        et_newphone = (EditText) findViewById(ResourceIds.et_newphone);
        et_code = (EditText) findViewById(ResourceIds.et_code);
        get_code = (TextView) findViewById(ResourceIds.get_code);
        get_code.setOnClickListener(this);

        tv_oldphone = (TextView) findViewById(ResourceIds.tv_oldphone);
        btn_finish = (Button) findViewById(ResourceIds.btn_finish);
        btn_finish.setOnClickListener(this);
        View head_back = findViewById(ResourceIds.head_back);

        head_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when the launching intent carries no type extra.
        type = getIntent().getIntExtra("type", 0);

    }

    private void submitNewPhone() {
        // final so the response callback can pass it on to FindPasswordActivity.
        final String phone = et_newphone.getText().toString();
        if (phone.length() == 0){
            AppUtils.showToast(AlterPhoneActivity.this, "请输入手机号！");
            return;
        }else {
            if (AppUtils.isValidPhoneNumber(phone)==false){
                AppUtils.showToast(AlterPhoneActivity.this, "请输入正确的手机号！");
                return;
            }
        }

        // Here the code is only checked for being non-empty; whether it is correct is decided by
        // the server's result.
        String code = et_code.getText().toString();
        if (code.length() == 0){
            AppUtils.showToast(AlterPhoneActivity.this, "请输入验证码！");
            return;
        }

        Map<String, Object> _params = new HashMap<>();
        _params.put("PV", 1);
        _params.put("SEQ", 1001);
        _params.put("CMD", 178);
        _params.put("mobile", phone);
        _params.put("code", code);

        Long t = System.currentTimeMillis();
        _params.put("t_timestamp", t);
        String src = "ts:" + t + ",key:YOUR_API_KEY";
        _params.put("t_token", SignUtils.sign(src));
        AppUtils.showLoading(AlterPhoneActivity.this);

        XutilsHttp.getInstance().postWithCallback(
                "https://service.example:8443/interface_cn.php", _params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        AppUtils.dismissLoading();

                        try {
                            String jsonString = new String(responseBody, "utf-8");
                            JSONObject o = new JSONObject(jsonString);
                            int result = o.getInt("result");
                            // Result 0 opens FindPasswordActivity with the number in the mobile
                            // extra, which that screen sends along with the new password. -1 means
                            // a wrong code, -2 a failed SMS send, and any other value a service
                            // error.
                            if (result == 0) {
                                Intent intent = new Intent(AlterPhoneActivity.this, FindPasswordActivity.class);
                                intent.putExtra("mobile", phone);
                                startActivity(intent);
                            } else if (result == -1){
                                AppUtils.showToast(AlterPhoneActivity.this
                                        , "验证码错误！");
                            } else if (result == -2){
                                AppUtils.showToast(AlterPhoneActivity.this
                                        , "短信发送失败（手机号错误)!");
                            } else {
                                AppUtils.showToast(AlterPhoneActivity.this
                                        , "短信服务异常！");
                            }
                        } catch (Exception e) {
                            AppUtils.dismissLoading();
                            AppUtils.showToast(AlterPhoneActivity.this,
                                    "请求失败！");
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        AppUtils.dismissLoading();
                        AppUtils.showToast(AlterPhoneActivity.this,
                                "请求失败！");
                    }
                });
    }

    /**
     * Routes clicks from btn_finish and get_code, which initViews registers with this listener.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back ) {
            finish();
        } else if (id == ResourceIds.btn_finish) {
            submitNewPhone();
        } else if (id == ResourceIds.get_code) {
            requestSmsCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since its findViewById calls search this
        // content view.
        setContentView(LayoutRes.v_activity_check_code);
        StatusBarHelper.setStatusBarMode(AlterPhoneActivity.this, false);
        StatusBarHelper.setTransparent(AlterPhoneActivity.this);
        initViews();
    }
}
