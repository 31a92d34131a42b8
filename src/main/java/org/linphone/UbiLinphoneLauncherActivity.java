package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.util.PrefsUtil;
import com.zalrelio.LoginVActivity;

/**
 * The launcher: starts the SDKs and services, then logs in again with the saved login
 * (prefs "Login": name, pwd, autologin) or opens the login screen. A logout
 * (SP_BackLogin) always lands on the login screen. Extras of a restart are passed on.
 */
public class UbiLinphoneLauncherActivity extends Activity {
    /** True while this start logs in with the saved account. */
    public static boolean isAutoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UbiApplication app = UbiApplication.getInstance();
        app.startServices();
        // the SIP service runs once audio/video calling was allowed (Mine sets loadingFlag)
        if (AppConstants.loadingFlag && !UbiMainService.isReady()) {
            Intent service = new Intent(Intent.ACTION_MAIN).setClass(this, UbiMainService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(service);
            else startService(service);
        }
        String name = app.getLoginName();
        String pwd = app.getLoginPassword();
        boolean backLogin = (Boolean) PrefsUtil.getPrefFrom(this, "Login", "SP_BackLogin", false);
        boolean autoLogin = (Boolean) PrefsUtil.getPrefFrom(this, "Login", "autologin", false);
        if (backLogin) PrefsUtil.putPrefTo(this, "Login", "SP_BackLogin", false);
        isAutoLogin = autoLogin && !backLogin && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd);
        if (!isAutoLogin) {
            openLogin();
            return;
        }
        LoginVActivity.login(this, name, pwd, ok -> {
            isAutoLogin = false;
            if (!Boolean.TRUE.equals(ok)) openLogin();
            else finish();
        });
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginVActivity.class);
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }
}
