/*
 * Reads the saved SIP credentials, starts UbiMainService if it is not ready, then polls on the
 * main thread every 500 ms until the service is ready and hands it the login. The callback gets -1
 * when a credential is missing, when the domain has no colon, or when the service is still not
 * ready after the retries. Otherwise the result comes from loginSip.
 */
package com.talletor.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.talletor.fzjy.app.UbiApplication;

import org.linphone.UbiMainService;

/**
 * 用保存的 SIP 账号（"Login" 中的 sp_login_sip_account、Login_Sip_Pwd、Login_Sip_Domain）登录音视频服务。
 * 服务未起时先启动它，等它就绪（最多约 10 秒）再登录。没有账号或服务起不来时回调 -1。
 */
public class SipLoginHelper {

    /**
     * The first check plus 20 retries at 500 ms bound the wait to about 10 seconds.
     */
    private static final int MAX_TRIES = 20;
    /**
     * Bound to the main looper, so each retry and the final loginSip call run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startLogin(final UbiMainService.OnLoginStatus status) {
        Context context = UbiApplication.getInstance();
        SharedPreferences sp = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        final String name = sp.getString("sp_login_sip_account", null);
        final String pwd = sp.getString("Login_Sip_Pwd", null);
        final String domain = sp.getString("Login_Sip_Domain", null);
        if (name == null || pwd == null || domain == null || !domain.contains(":")) {
            status.onLoginResult(-1);
            return;
        }
        if (!UbiMainService.isReady()) {
            // startService only launches the service. It becomes ready later, which is why
            // waitAndLogin polls.
            context.startService(new Intent(context, UbiMainService.class));
        }
        waitAndLogin(name, pwd, domain, status, 0);
    }

    private void waitAndLogin(final String name, final String pwd, final String domain,
                              final UbiMainService.OnLoginStatus status, final int tries) {
        // tries counts delayed retries. It is 0 on the first call, and the helper gives up once it
        // reaches MAX_TRIES.
        if (UbiMainService.isReady()) {
            UbiMainService.instance().loginSip(name, pwd, domain, status);
        } else if (tries >= MAX_TRIES) {
            status.onLoginResult(-1);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitAndLogin(name, pwd, domain, status, tries + 1);
                }
            }, 500);
        }
    }
}
