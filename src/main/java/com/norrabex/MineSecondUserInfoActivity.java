/*
 * Shows the signed-in user's profile: nickname, phone, display name and head image. onCreate binds
 * the views, then restoreUserInfo either fills them from a PersonalBean cached in preferences or,
 * when none is cached, asks the server through fetchUserInfo, which also rewrites that cache. Both
 * paths end in loadHeadImage, which downloads the picture to a file named after the phone field
 * and shows it with Glide. The phone, nickname and showName fields are shared by the loaders and
 * the click handlers, which pass them as extras to the screens they open. Returning from the
 * head-image screen reloads the picture.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.SettingsActivity;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.AlterPasswordActivity;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.PrivacyActivity;
import com.talletor.fzjy.app.activity.QRcodeActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.mine.ChangeHeadImgLayout;
import com.talletor.fzjy.app.mine.FaceImgLayout;
import com.talletor.util.FocusHelper;
import com.talletor.util.MediaImageHelper;
import com.talletor.util.PrefsUtil;
import com.util.http.ImageLoader;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.callback.ResultCallback;

import app.res.LayoutRes;
import res.MipmapIds;
import app.res.ResourceIds;

import org.json.JSONObject;

public class MineSecondUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView historyView;

    private ImageView headImageView;
    private TextView nicknameView;

    /**
     * These start as empty strings, so the text views and intent extras get "" rather than null
     * before any profile data arrives.
     */
    private String phone = "";
    private String showName = "";
    private TextView phoneView;

    private String nickname = "";
    private TextView homeView;


    private LinearLayout backLayout;
    private LinearLayout headImgLayout;
    private LinearLayout alterPhone;
    private RelativeLayout nicknameLayout;
    private LinearLayout homeLayout;
    private LinearLayout sexLayout;

    /**
     * Only restoreUserInfo assigns this field; fetchUserInfo builds its own local bean and leaves
     * this one unchanged.
     */
    private PersonalBean personalBean;

    /**
     * Does nothing when offline or when the bean is null; only the bean's presence is checked, not
     * its contents. The URL is built from the login username, but the local file is named from the
     * phone field, so phone must already be set, as both callers do before calling here.
     */
    private void loadHeadImage(PersonalBean personalBean) {
        if (!isNetAvailable()) {
            return;
        }
        if (personalBean != null) {
            String imageUrl = "https://www.visitor-portal.example:8443/head_image/" + FirstPage.loginBean.getUsername() + ".png";
            XutilsHttp.getInstance().downloadFile2(imageUrl, AppConstants.downloadDir + phone + ".png", new BaseServer.DownloadCallback() {
                @Override
                public void httpProgress(int progress) {

                }

                @Override
                public void httpSucc() {
                    // The memory cache is skipped and disk caching is off because each download
                    // overwrites the same file path; with caching, Glide could show the previous
                    // picture. The image is decoded at 200 by 200 pixels.
                    Glide.with(MineSecondUserInfoActivity.this).load(AppConstants.downloadDir + phone + ".png").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(200, 200).placeholder(MipmapIds.ic_launcher).into(headImageView);
                }

                @Override
                public void httpErr() {
                    // A failed download falls back to the launcher icon.
                    headImageView.setImageResource(MipmapIds.ic_launcher);
                }
            });
        }
    }

    /**
     * Runs when nothing is cached and again after a refresh result in onActivityResult. The home
     * row is clickable only after a reply with result code 0.
     */
    private void fetchUserInfo() {
        UbiHttpPosts.getInstance().fetchUserInfo(FirstPage.loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object resultData) {
                if (resultCode == 0) {
                    homeLayout.setEnabled(true);
                    // The keys are read in order, so a missing key stops the reads there. If
                    // show_name is absent, nickname is updated while showName and phone keep their
                    // earlier values, and the views below still show whatever the fields hold.
                    try {
                        nickname = ((JSONObject) resultData).getString("nickname");
                        showName = ((JSONObject) resultData).getString("show_name");
                        phone = ((JSONObject) resultData).getString("phone");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    nicknameView.setText(nickname);
                    phoneView.setText(phone);
                    homeView.setText(showName);

                    PersonalBean personalBean = new PersonalBean();
                    personalBean.setNickname(nickname);
                    personalBean.setPhone(phone);
                    personalBean.setShow_name(showName);
                    // Writes the cache that restoreUserInfo reads on the next start, so later
                    // opens skip this request.
                    PrefsUtil.putSerializable(context, "personal_key", personalBean);
                    // Also stores the phone in a separate preference file, keyed by the display
                    // name.
                    PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_UnClean", showName, phone);
                    loadHeadImage(personalBean);
                } else {
                    homeLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * The guide image hides itself when tapped.
     */
    private void showGuideOnce() {
        ImageView guideImg = (ImageView) findViewById(ResourceIds.iv_guaid);
        guideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        // 设置引导图
        boolean isFirstFlag = (Boolean) PrefsUtil.getPrefFrom(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_MINE", true);
        // The flag is cleared before the guide is shown, so the guide appears at most once for the
        // stored preferences, even if the screen closes without a tap.
        if (isFirstFlag) {
            PrefsUtil.putPrefTo(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_MINE", false);
            guideImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a cached bean, the views are filled at once and the locally stored image is shown
     * before loadHeadImage fetches a fresh copy. The server profile is not requested in that case,
     * so the cached text stays until a refresh result arrives.
     */
    private void restoreUserInfo() {
        Object obj = PrefsUtil.getSerializable(context, "personal_key");
        if (obj != null) {
            personalBean = (PersonalBean) obj;
            nickname = personalBean.getNickname();
            phone = personalBean.getPhone();
            showName = personalBean.getShow_name();
            nicknameView.setText(nickname);
            phoneView.setText(phone);
            homeView.setText(showName);
            MediaImageHelper.getInstance().showImage(this, personalBean.getPhone(), headImageView);
            loadHeadImage(personalBean);
        } else {
            fetchUserInfo();
        }
    }

    /**
     * Rows registered here are routed to onClick, while the back arrow has its own listener that
     * closes the screen. This must run before restoreUserInfo, which writes into these views.
     */
    private void initViews() {
        titleView = (TextView) findViewById(ResourceIds.tv_title_name);
        titleView.setText("个人资料");
        historyView = (ImageView) findViewById(ResourceIds.iv_his);
        historyView.setVisibility(View.GONE);

        backLayout = (LinearLayout) findViewById(ResourceIds.ly_back); // 回退键
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineSecondUserInfoActivity.this.finish();
            }
        });

        nicknameView = (TextView) findViewById(ResourceIds.mine_nickname);
        headImgLayout = (LinearLayout) findViewById(ResourceIds.mine_headimg_line);
        headImgLayout.setOnClickListener(this);
        sexLayout = (LinearLayout) findViewById(ResourceIds.ll_mine_sex);
        sexLayout.setOnClickListener(this);
        alterPhone = (LinearLayout) findViewById(ResourceIds.alter_phone);
        alterPhone.setOnClickListener(this);
        nicknameLayout = (RelativeLayout) findViewById(ResourceIds.ll_mine_nickname);
        nicknameLayout.setOnClickListener(this);
        homeLayout = (LinearLayout) findViewById(ResourceIds.ll_mine_home);
        homeLayout.setOnClickListener(this);
        headImageView = (ImageView) findViewById(ResourceIds.mine_headimg);
        homeView = (TextView) findViewById(ResourceIds.tv_home);
        phoneView = (TextView) findViewById(ResourceIds.tv_phone);

        showGuideOnce();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_activity_mine_user_info);
        initViews();
        restoreUserInfo();
    }


    /**
     * Request code 1 refreshes the profile only when the result code is also 1. Request code 2 is
     * the code this screen uses for the head-image editor. It reloads the picture by username
     * whatever the result code, so a cancelled edit also reloads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1: 个人信息刷新
        // 2: 跳转修改头像, 刷新头像.
        if (requestCode == 1 && resultCode == 1) {
            fetchUserInfo();
        } else if (requestCode == 2) {
            ImageLoader.getInstance().loadImage(FirstPage.loginBean.getUsername(), headImageView, MipmapIds.ic_launcher, 1);
        }
    }

    /**
     * Dispatches on the view id. The sex, phone, nickname, home and sign-name rows are accepted
     * but do nothing, and a tap on layout_mine takes focus away from the nickname view.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.mine_headimg_line) {
            // The head-image editor gets the current phone, which is an empty string if no profile
            // has loaded yet. It is started for result with code 2, so onActivityResult reloads
            // the picture when it returns.
            Intent changeHeadImgIntent = new Intent(MineSecondUserInfoActivity.this, ChangeHeadImgLayout.class);

            changeHeadImgIntent.putExtra("phone", phone);
            startActivityForResult(changeHeadImgIntent, 2);
        } else if (id == ResourceIds.mine_faceupload) {
            Intent mineFaceuploadIntent = new Intent(MineSecondUserInfoActivity.this, FaceImgLayout.class);
            mineFaceuploadIntent.putExtra("phone", phone);
            startActivity(mineFaceuploadIntent);
        } else if (id == ResourceIds.mine_changepw) {
            Intent mineChangepwIntent = new Intent(MineSecondUserInfoActivity.this, AlterPasswordActivity.class);
            startActivity(mineChangepwIntent);
        } else if (id == ResourceIds.mine_call_setting) {
            Intent settingsIntent = new Intent(MineSecondUserInfoActivity.this, SettingsActivity.class);
            startActivity(settingsIntent);
        } else if (id == ResourceIds.ll_mine_sex) {
            // no action
        } else if (id == ResourceIds.mine_privacy) {
            Intent mineGotoPrivacy = new Intent(MineSecondUserInfoActivity.this, PrivacyActivity.class);
            startActivity(mineGotoPrivacy);
        } else if (id == ResourceIds.layout_mine) {
            FocusHelper.getInstance().clearFocusFrom(nicknameView);
        } else if (id == ResourceIds.mine_signname || id == ResourceIds.alter_phone || id == ResourceIds.ll_mine_nickname || id == ResourceIds.ll_mine_home) {
            // no action
        } else if (id == ResourceIds.show_scan) {
            // Passes the three profile fields as extras to the QR screen.
            Intent showScanIntent = new Intent();
            showScanIntent.setClass(MineSecondUserInfoActivity.this, QRcodeActivity.class);
            showScanIntent.putExtra("nickname", nickname);
            showScanIntent.putExtra("show_name", showName);
            showScanIntent.putExtra("phone", phone);
            startActivity(showScanIntent);
        }
    }
}
