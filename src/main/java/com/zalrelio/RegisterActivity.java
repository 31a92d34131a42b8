/*
 * Runs phone sign-up. One method, sendRequest, either asks the server to send a verification code
 * (type 0) or submits phone, password and code to register (type 1). Both build the same signed
 * parameter map and post it, then read a result field where 0 means success. A successful code
 * request starts a 60-second countdown: a worker thread decrements the shared countdown field once
 * a second and posts to a handler that redraws the send button. Each button is made unclickable
 * when tapped and made clickable again on every validation exit and on every reply, success or
 * failure.
 */
package com.zalrelio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.AgreementActivity;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.mine.PhotoPicker;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.CircleImageView;
import com.util.http.XutilsHttp;

import cz.msebera.android.httpclient.Header;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;
import sign.SignUtils;
import net.valroza.SocketClient;
import statusbar.StatusBarHelper;
import toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit,passwordEdit,codeEdit ;
    private TextView registerButton,gotoLoginText,sendCodeButton ,agreementText;
    private CheckBox agreeCheck;

    private CircleImageView headImage;
    private PhotoPicker mineHelper;
    private boolean isEnabledFlag = true;
    private SocketClient tokenHelper = null;

    /**
     * Seconds left before a new code can be requested; written by the countdown thread and read by
     * the handler, not passed through the message.
     */
    private int countdown = 60;
    private String picTag = "registerPic";

    /**
     * Created while the activity is built on the UI thread, so its messages are handled there. It
     * reads countdown directly and ignores msg.arg1: above zero it shows, for example, "59 s" in
     * red at size 18; at zero it restores the prompt text, size 12 and theme colour and re-enables
     * the button.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown > 0) {
                sendCodeButton.setText(countdown+" s");
                sendCodeButton.setTextSize(18);
                sendCodeButton.setTextColor(Color.RED);
            } else {
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
                sendCodeButton.setTextSize(12);
                sendCodeButton.setTextColor(getResources().getColor(ColorResources.color_btns));
            }
        }
    };

    /**
     * Decrements before each one-second sleep, so from 60 the first message shows 59 after one
     * second and the sixtieth message, at 0, resets the button. An interrupt only skips that
     * tick's message and the loop goes on.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            while (countdown > 0){
                countdown--;
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.arg1 = countdown;
                    countdownHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * Resets to 60 and disables the button; unlike the clickable state, the enabled state is
     * turned back on only by the handler at zero.
     */
    private void startCountdown(){
        countdown = 60;
        sendCodeButton.setEnabled(false);
        new Thread(countdownTask).start();
    }

    /**
     * The phone checks apply to both types; the password and code checks apply only to type 1.
     */
    private void sendRequest(int type){

        String mobile = phoneEdit.getText().toString();
        if (mobile.length()==0){
            AppUtils.showToast(RegisterActivity.this, "请输入手机号！");
            registerButton.setClickable(true);
            sendCodeButton.setClickable(true);
            return;
        }
        if(!AppUtils.isValidPhoneNumber(mobile)) {
            AppUtils.showToast(RegisterActivity.this, "请输入正确的手机号！");
            registerButton.setClickable(true);
            sendCodeButton.setClickable(true);
            return;
        }
        Map<String,Object> parameters = new HashMap<>();
        parameters.put("PV",1);
        parameters.put("SEQ",1001);
        parameters.put("CMD",402);
        parameters.put("mobile",mobile);

        if (type==1){
            if(passwordEdit.getText() == null || passwordEdit.length() == 0){
                AppUtils.showToast(RegisterActivity.this, "请输入密码！");
                registerButton.setClickable(true);
                return;
            }
            // Six characters pass; five or fewer are rejected.
            if (passwordEdit.length() < 6) {
                AppUtils.showToast(RegisterActivity.this, "请输入大于六位数的密码！");
                registerButton.setClickable(true);
                return;
            }
            if(TextUtils.isEmpty(codeEdit.getText())){
                AppUtils.showToast(RegisterActivity.this, "请输入验证码！");
                registerButton.setClickable(true);
                return;
            }
            parameters.put("password",passwordEdit.getText().toString());
            parameters.put("code",codeEdit.getText().toString());
        }
        parameters.put("app_type", 0);
        // The token is a signature over the timestamp and a fixed key, so it belongs to the
        // t_timestamp sent with it; both come from one reading of the clock.
        Long mTimestamp= System.currentTimeMillis();
        parameters.put("t_timestamp",mTimestamp);
        String src = "ts:"+mTimestamp+",key:YOUR_SIGN_KEY";
        parameters.put("t_token", SignUtils.sign(src));

        AppUtils.showLoading(RegisterActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.api.example:8443/interface_cn.php", parameters, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                registerButton.setClickable(true);
                sendCodeButton.setClickable(true);
                AppUtils.dismissLoading();
                AppUtils.showToast(RegisterActivity.this, "请求失败！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AppUtils.dismissLoading();
                registerButton.setClickable(true);
                sendCodeButton.setClickable(true);

                try {
                    // The body is decoded as UTF-8; a non-JSON body or a missing result key throws
                    // and is only logged in the catch below.
                    String response = new String(responseBody,"utf-8");
                    JSONObject resultJson = new JSONObject(response);
                    int result = resultJson.getInt("result");

                    if(result == 0) {
                        // Only now does the countdown start, so a failed code request leaves the
                        // button free to retry at once.
                        if(type==0){
                            startCountdown();
                        } else if (type==1) {

                            UbiApplication app = UbiApplication.getInstance();
                            // The trimmed phone and the password as sent are stored. The login
                            // screen then replaces this one.
                            app.saveCredentials(phoneEdit.getText().toString().trim(),
                                    passwordEdit.getText().toString());

                            ToastUtil.show(getApplicationContext(),"注册成功！");
                            Intent loginIntent = new Intent(RegisterActivity.this,LoginVActivity.class);
                            startActivity(loginIntent);
                            // finish takes the register screen off the back stack, so going back
                            // from login does not return here.
                            finish();

                        }
                    } else {
                        // getString throws when the reply has no msg key, so that case ends in the
                        // catch with no toast shown.
                        String msg = resultJson.getString("msg");
                        if (msg!=null) {
                            ToastUtil.show(getApplicationContext(),msg);
                        } else {
                            ToastUtil.show(getApplicationContext(),"操作失败！");
                        }
                    }

                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.v_activity_register);
        StatusBarHelper.setDarkMode(this, false);
        StatusBarHelper.setTransparent(this);

        // 初始化
        initView();
        // 数据
        initData();
    }

    private void initView() {
        agreeCheck = (CheckBox)findViewById(ResourceIds.ck_check);
        phoneEdit = (EditText) findViewById(ResourceIds.et_phone);
        codeEdit = (EditText)findViewById(ResourceIds.edt_tel);
        passwordEdit = (EditText) findViewById(ResourceIds.pwd);

        registerButton = (TextView) findViewById(ResourceIds.btn_go);
        registerButton.setOnClickListener(this);
        gotoLoginText = (TextView)findViewById(ResourceIds.tv_goto_login);
        gotoLoginText.setOnClickListener(this);
        sendCodeButton = (TextView)findViewById(ResourceIds.btn_send_ac);
        sendCodeButton.setOnClickListener(this);
        agreementText = (TextView)findViewById(ResourceIds.tv_agreement);
        agreementText.setOnClickListener(this);

        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        int iid = v.getId();

        if (iid==ResourceIds.iv_head) {
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PermissionHelper.getInstance()
                            .checkCameraPermission(RegisterActivity.this)) {
                        if (mineHelper.isPicking()) {
                            mineHelper.setPicking(false);
                            mineHelper.togglePanel(false);
                        } else {
                            mineHelper.setPicking(true);
                            mineHelper.togglePanel(true);
                        }
                    }
                }
            });
        }  else if (iid == ResourceIds.tv_agreement){
            Intent aIntent = new Intent(RegisterActivity.this, AgreementActivity.class);
            startActivity(aIntent);
        } else if (iid == ResourceIds.head_back ||
                iid == ResourceIds.tv_goto_login) {
            finish();
        } else if (iid == ResourceIds.btn_go) {
            // The agreement box gates only registration; sending a code does not check it.
            if (!agreeCheck.isChecked()) {
                ToastUtil.show(getApplicationContext(),"请先阅读并同意相关注册协议！");
            } else {
                registerButton.setClickable(false);
                sendRequest(1);
            }
        } else if (iid == ResourceIds.btn_send_ac) {
            // Made clickable again by sendRequest on a phone error or by either reply callback.
            sendCodeButton.setClickable(false);
            sendRequest(0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
