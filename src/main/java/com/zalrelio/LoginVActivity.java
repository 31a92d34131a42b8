/*
 * Checks that account and password are non-empty and logs in through the static login method,
 * which other activities can also call. On a success reply it saves the credentials, SIP account
 * and parsed LoginBean and starts fetching the smart-home setups. It then opens FirstPage in a new
 * task with login mode 1 if any params entry has type 2, otherwise mode 2. The guest button opens
 * FirstPage with mode 0 instead. The loading indicator shown before the request is dismissed in
 * the callback however the request ends.
 */
package com.zalrelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taldania.FirstPage;
import com.talletor.fzjy.R;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PrefsUtil;

import org.json.JSONObject;

import app.callback.ValueCallback2;

/**
 * Login screen: account (jyh or phone) and password -> saved login, SIP account and the main
 * page FirstPage with "login" 1 (has houses) or 2 (no house); 游客 enters as guest ("login" 0).
 * Links to register and to find a forgotten password.
 */
public class LoginVActivity extends BaseActivity implements View.OnClickListener {
    private EditText accountEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_activity_login);
        accountEdit = findViewById(R.id.login_account);
        passwordEdit = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        findViewById(R.id.login_visit).setOnClickListener(this);
        String name = UbiApplication.getInstance().getLoginName();
        // Fills in the last saved login name, if there is one.
        if (name != null) accountEdit.setText(name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_submit) {
            submit();
        } else if (id == R.id.login_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else if (id == R.id.login_forget) {
            startActivity(new Intent(this, AlterPhoneActivity.class));
        } else if (id == R.id.login_visit) {
            startActivity(new Intent(this, FirstPage.class).putExtra("login", 0));
            finish();
        }
    }

    private void submit() {
        // The account is trimmed but the password is not, so spaces in the password count.
        String name = accountEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString();
        if (name.length() == 0) {
            AppUtils.showToast(this, "请输入账号！");
            return;
        }
        if (pwd.length() == 0) {
            AppUtils.showToast(this, "请输入密码！");
            return;
        }
        AppUtils.showLoading(this);
        login(this, name, pwd, ok -> {
            AppUtils.dismissLoading();
            // The screen closes only on success; after a failure it stays open for another try.
            if (Boolean.TRUE.equals(ok)) finish();
        });
    }

    /**
     * Logs in; on success saves the login (prefs "Login", SIP account, LoginBean under "ubi_key")
     * and opens FirstPage. A refusal shows the server's note. done gets true or false.
     */
    public static void login(Activity activity, String name, String pwd, ValueCallback2 done) {
        UbiHttpPosts.getInstance().login(name, pwd, (code, result) -> {
            JSONObject json = (JSONObject) result;
            // A null reply is reported as a network failure. A non-zero code with a reply shows
            // its resultNote, or a generic failure text if resultNote is missing.
            if (code != 0 || json == null) {
                AppUtils.showToast(activity, json == null ? "网络请求失败！" : json.optString("resultNote", "登录失败！"));
                done.call(false);
                return;
            }
            LoginBean bean = (LoginBean) JsonUtils2.fromJson(json.toString(), LoginBean.class);
            UbiApplication app = UbiApplication.getInstance();
            app.saveAutoLogin(true); // clears "save_ubi_home" first
            app.saveCredentials(name, pwd);
            app.saveJyhToken(bean.getUsername());
            // The SIP account falls back to the username when the reply has no sip_account.
            app.saveSipCredentials(json.optString("sip_account", bean.getUsername()), json.optString("sip_pwd"), json.optString("sip_domain"));
            app.saveLoginStatusKeep(true);
            PrefsUtil.putSerializable(activity, "ubi_key", bean);
            UbiHttpPosts.getInstance().fetchSmartSetups(bean.getUsername()); // "hdl_keydata", "smart_keydata"
            // Shared with FirstPage through its static field.
            FirstPage.loginBean = bean;
            boolean hasHouse = false;
            if (bean.getParams() != null) {
                // Once any entry has type 2, |= keeps hasHouse true: types [1, 2] give true and
                // login mode 1.
                for (LoginBean.ParamsBean p : bean.getParams()) hasHouse |= p.getType() == 2;
            }
            Intent intent = new Intent(activity, FirstPage.class);
            // Extras that reached the login screen are passed on to FirstPage. "login" is put
            // afterwards, so it overrides any forwarded value.
            if (activity.getIntent().getExtras() != null) intent.putExtras(activity.getIntent().getExtras());
            intent.putExtra("login", hasHouse ? 1 : 2);
            // the logged-in main page replaces the guest one and the start screens
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // done is called only after FirstPage has been started.
            done.call(true);
        });
    }
}
