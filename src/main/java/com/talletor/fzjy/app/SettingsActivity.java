/*
 * Builds its screen in code as a vertical list of text lines. It reads the SIP account and domain
 * from UbiApplication, and the call state from AppConstants and UbiLinphoneManager.
 */
package com.talletor.fzjy.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.linphone.UbiLinphoneManager;

/**
 * 呼叫设置 (Mine, MineSecondSetActivity, MineSecondUserInfoActivity): shows the SIP account the
 * calls use, its server and whether calling is on.
 */
public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("呼叫设置");
        UbiApplication app = UbiApplication.getInstance();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp of padding turned into pixels by screen density; a density of 2.0 gives 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        String account = app.getSipAccount();
        // A null account shows the not-logged-in label instead of the text "null".
        addLine(root, "呼叫账号：" + (account == null ? "未登录" : account));
        addLine(root, "服务器：" + (app.getSipDomain() == null ? "" : app.getSipDomain()));
        // Calling shows as on only when the loading flag is set and the Linphone manager exists;
        // if either is missing it shows as off.
        addLine(root, "音视频通话：" + (AppConstants.loadingFlag && UbiLinphoneManager.isInstanciated() ? "已开启" : "未开启"));
        setContentView(root);
    }

    /**
     * Adds one 16sp text line under the last one.
     */
    private void addLine(LinearLayout root, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        root.addView(view);
    }
}
