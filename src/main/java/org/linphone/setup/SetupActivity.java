package org.linphone.setup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.zalrelio.LoginVActivity;
import com.zalrelio.RegisterActivity;

import org.linphone.UbiMainService;

import com.talletor.util.AppUtils;

/**
 * Host of the legacy setup form UbiLoginFragment: logs in with the
 * account, or registers the SIP account at a given server, or opens the register screen.
 */
public class SetupActivity extends FragmentActivity {
    private static SetupActivity instance;

    public static SetupActivity instance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout root = new FrameLayout(this);
        root.setId(android.view.View.generateViewId());
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(root.getId(), new UbiLoginFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public void goRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    /** Logs in with the app account, as the login screen does. */
    public void UbiLogIn(String username, String password, boolean validate) {
        LoginVActivity.login(this, username, password, ok -> {
            AppUtils.dismissLoading();
            if (Boolean.TRUE.equals(ok)) finish();
        });
    }

    /** Registers the SIP account at serverIP:serverPort through the SIP service. */
    public void UbiLogIn(String username, String password, boolean validate, String serverIP, int serverPort) {
        if (!UbiMainService.isReady()) {
            AppUtils.dismissLoading();
            AppUtils.showToast(this, "请先开启音视频通话");
            return;
        }
        UbiMainService.instance().loginSip(username, password, serverIP + ":" + serverPort, code -> AppUtils.dismissLoading());
    }
}
