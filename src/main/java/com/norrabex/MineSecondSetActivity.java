/*
 * Shows the user's profile screen: nickname, phone and show_name are filled from a PersonalBean
 * cached under "personal_key" when the screen opens. Rows open the face upload, call settings and
 * privacy screens. The server is queried only when a result with request code 1 and result code 1
 * returns; success refreshes the three fields, rewrites the cache and enables the option row, and
 * failure disables it. Request code 2 reloads the avatar for the logged-in username. The three
 * string fields are the shared state read by the views, the cache writes and the face-upload
 * launch.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.R;
import app.res.ResourceIds;
import app.callback.ResultCallback;

import com.talletor.fzjy.app.SettingsActivity;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.PrivacyActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.mine.FaceImgLayout;
import com.talletor.util.PrefsUtil;
import com.util.http.ImageLoader;
import com.taldania.FirstPage;

import org.json.JSONObject;

public class MineSecondSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView showNameText;
    private TextView phoneText;
    private TextView nicknameText;
    private TextView titleText;
    private ImageView historyButton;
    private ImageView avatarView;
    private LinearLayout emailLayout;
    private LinearLayout privacyLayout;
    private LinearLayout callSettingLayout;
    private LinearLayout iconControlLayout;
    private LinearLayout commonLayout;
    private LinearLayout alterPhoneLayout;
    private LinearLayout optionLayout;
    private LinearLayout fingerprintLayout;
    private LinearLayout faceUploadLayout;

    private PersonalBean personalInfo;
    /**
     * Written by loadingFromCache and getAccountInfo and read back when the cache is rewritten, so
     * a partial fetch leaves earlier values in place.
     */
    private String nickname = "";
    private String phone = "";
    private String show_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_activity_mine_set);
        initViews();
        // Only the cache is read on create; a server fetch waits for onActivityResult.
        loadingFromCache();

    }



    private void initViews() {
        titleText = findViewById(ResourceIds.tv_title_name);
        titleText.setText("个人资料");
        historyButton = findViewById(ResourceIds.iv_his);
        historyButton.setVisibility(View.GONE);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText("返回");

        // 修改电话号码
        alterPhoneLayout = findViewById(ResourceIds.alter_phone);
        alterPhoneLayout.setOnClickListener(this);

        faceUploadLayout = findViewById(ResourceIds.mine_faceupload);
        faceUploadLayout.setOnClickListener(this);

        fingerprintLayout = findViewById(ResourceIds.mine_fingerprint);
        fingerprintLayout.setOnClickListener(this);

        emailLayout = findViewById(ResourceIds.mine_email);
        emailLayout.setOnClickListener(this);

        // 个人隐私
        privacyLayout = findViewById(ResourceIds.mine_privacy);
        privacyLayout.setOnClickListener(this);

        // 呼叫设置
        callSettingLayout = findViewById(ResourceIds.mine_call_setting);
        callSettingLayout.setOnClickListener(this);

        // 图标控制
        iconControlLayout = findViewById(ResourceIds.mine_icon_control);
        iconControlLayout.setOnClickListener(this);

        commonLayout = findViewById(ResourceIds.mine_common);
        commonLayout.setOnClickListener(this);

        phoneText = findViewById(ResourceIds.tv_phone);
        nicknameText = findViewById(ResourceIds.mine_nickname);
        showNameText = findViewById(ResourceIds.tv_home);
        // Enabled or disabled by the outcome of getAccountInfo; before any fetch its state comes
        // from the layout.
        optionLayout = findViewById(ResourceIds.ll_mine_home);
        avatarView = findViewById(ResourceIds.mine_headimg);
    }

    private void loadingFromCache() {
        // Reads the same "personal_key" entry getAccountInfo writes; the stored object must be a
        // PersonalBean or the cast throws. A cached profile fills the fields and the views.
        personalInfo = (PersonalBean) PrefsUtil.getSerializable(context, "personal_key");
        if (personalInfo != null) {
            nickname = personalInfo.getNickname();
            phone = personalInfo.getPhone();
            show_name = personalInfo.getShow_name();
            nicknameText.setText(nickname);
            phoneText.setText(phone);
            showNameText.setText(show_name);
        }
    }

    /**
     * Fetches the profile for the login username. On status 0 it copies three strings from the
     * JSONObject reply, updates the views and rewrites both the "personal_key" cache and the
     * "SP_UnClean" preference; any other status only disables optionLayout and keeps the old
     * values.
     */
    private void getAccountInfo() {
        UbiHttpPosts.getInstance().fetchUserInfo(FirstPage.loginBean.getUsername(), new ResultCallback() {

            @Override
            public void onCall(int statusCode, Object obj) {
                if (statusCode == 0) {
                    optionLayout.setEnabled(true);
                    // The three reads share one try block, so a missing key stops the rest: if
                    // "show_name" is absent, nickname takes the new value while show_name and
                    // phone keep their previous ones, and that mix is still shown and cached
                    // below.
                    try {
                        nickname = ((JSONObject) obj).getString("nickname");
                        show_name = ((JSONObject) obj).getString("show_name");
                        phone = ((JSONObject) obj).getString("phone");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nicknameText.setText(nickname);
                    phoneText.setText(phone);
                    showNameText.setText(show_name);

                    // A new bean is built instead of updating personalInfo, so the cache holds
                    // exactly the three values just shown.
                    PersonalBean bean = new PersonalBean();
                    bean.setNickname(nickname);
                    bean.setPhone(phone);
                    bean.setShow_name(show_name);
                    PrefsUtil.putSerializable(context, "personal_key", bean);
                    // Passes show_name and phone to PrefsUtil.putPrefTo under "SP_UnClean", using
                    // the application context rather than this activity.
                    PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_UnClean", show_name, phone);
                } else {
                    optionLayout.setEnabled(false);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 1 starts a fresh fetch; request 2 reloads the avatar whatever the
        // result code, keyed by the login username.
        if (requestCode == 1 && resultCode == 1) {
            getAccountInfo();
        } else if (requestCode == 2) {
            ImageLoader.getInstance().loadImage(FirstPage.loginBean.getUsername(), avatarView, MipmapIds.ic_launcher, 1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back: {
                finish();
            }
            break;
            case R.id.mine_faceupload: {
                // phone comes from the cached profile; without one it is "" until getAccountInfo
                // has succeeded once, so the face screen may receive an empty number.
                startActivity(new Intent(this, FaceImgLayout.class).putExtra("phone", phone));
            }
            break;
            case R.id.mine_call_setting: {
                // 呼叫设置
                startActivity(new Intent(this, SettingsActivity.class));
            }
            break;
            // Last case in the switch, so it needs no break.
            case R.id.mine_privacy: {
                // 个人隐私
                startActivity(new Intent(this, PrivacyActivity.class));
            }
        }
    }

}
