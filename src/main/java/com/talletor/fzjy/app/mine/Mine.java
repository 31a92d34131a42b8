/*
 * Shows the personal-settings screen: it fills the nickname, phone and show name, shows the
 * avatar, and sends each row tap to another screen or dialog. onCreate binds the views first and
 * then calls restoreProfile, which reads the cached PersonalBean or, if there is none, calls
 * loadUserInfo; loadUserInfo writes that cache and then calls fetchAvatar. The phone, showName and
 * nickname fields are shared state: child screens get them as extras, and onActivityResult reloads
 * user info for request code 1 and reloads the avatar file for code 2. The privacy row asks for
 * microphone and camera permissions and, once they are granted, starts the SIP login.
 */
package com.talletor.fzjy.app.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.SettingsActivity;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.AlterNickActivity;
import com.talletor.fzjy.app.activity.AlterPasswordActivity;
import com.talletor.fzjy.app.activity.AlterPhoneActivity;
import com.talletor.fzjy.app.activity.AlterUserActivity;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.QRcodeActivity;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.voice.SetVoiceActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.FocusHelper;
import com.talletor.util.MediaImageHelper;
import com.talletor.util.PermissionHelper;
import com.talletor.util.PrefsUtil;
import com.talletor.util.SipLoginHelper;
import com.util.http.ImageLoader;
import com.taldania.FirstPage;

import app.callback.ResultCallback;
import app.dialog.TitledDialog;
import app.res.R;

import org.json.JSONObject;
import org.linphone.UbiMainService;

public class Mine extends BaseActivity implements OnClickListener {
    // 我的头像
    private ImageView headImgView;
    // 头像布局
    private LinearLayout headImgLine;
    // 修改密码布局
    private LinearLayout changePwLine;
    // 性别布局
    private LinearLayout sexLine;
    // 呼叫设置布局
    private LinearLayout callSettingLine;
    // 隐私设置
    private LinearLayout privacyLine;
    // 绑定手机布局
    private LinearLayout alterPhoneLine;
    /**
     * Home-number row: it is disabled when the user-info fetch fails and enabled again when it
     * succeeds, and a tap opens the user editor only when phone equals showName.
     */
    private LinearLayout homeLine;
    // 语音朗读设定
    private LinearLayout voiceLine;
    //头像录入
    private LinearLayout faceUploadLine;
    // 个性签名输入框
    private EditText signEdit;
    // 个性签名
    private TextView signView;
    // 昵称布局
    private RelativeLayout nicknameLine;
    // 昵称
    private TextView nicknameView;
    //家用本机号显示
    private TextView showNameView;
    //手机号显示
    private TextView phoneView;


    /**
     * These start as empty strings, not null, so phone.equals(showName) in onClick and the intent
     * extras work before any profile is loaded.
     */
    private String phone = "";
    private String showName = "";
    private String nickname = "";
    /**
     * Created on first use and then reused; each showing gets a freshly inflated layout.
     */
    private AlertDialog passwordDialog;
    /**
     * Set only from the cache in restoreProfile; loadUserInfo builds its own local bean and does
     * not update this field.
     */
    private PersonalBean personalBean;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PermissionHelper.REQUEST_CODE is handled here.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // Only the missing permissions are asked for, so the results may hold one entry.
            boolean granted = grantResults.length > 0;
            // Combines all results: a single denial makes granted false, and an empty array (a
            // cancelled request) leaves it false.
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // Marks a login as under way, so another tap on the privacy row shows the
                // already-on toast instead of asking again; a failed login clears it.
                AppConstants.loadingFlag = true;
                new SipLoginHelper().startLogin(new UbiMainService.OnLoginStatus() {
                    @Override
                    public void onLoginResult(Integer errCode) {
                        // 0 means login succeeded. Other results clear the flag and show
                        // nothing.
                        if (errCode == 0) {
                            // FirstPage registers its linphone listener only if the main service
                            // is already up.
                            if (UbiMainService.isReady()) {
                                FirstPage.getInstance().registerLinphoneListener();
                            }
                            // The callback ignores both buttons, so the dialog only informs the
                            // user.
                            TitledDialog dialog = new TitledDialog(Mine.this, new ResultCallback() {
                                @Override
                                public void onCall(int caller, Object result) {
                                }
                            });
                            dialog.setTitleText("提示");
                            dialog.setContentText("您申请的音视频服务已开启，为方便接听音视频通话服务，如您应用未开启弹窗权限，请前往设置开启");
                            dialog.setAcceptText("确定");
                            dialog.setCancelText("取消");
                            dialog.show();
                        } else {
                            AppConstants.loadingFlag = false;
                        }
                    }
                });
            }else {
                // Records the refusal with value 1; loadingFlag stays false, so a later tap on the
                // privacy row asks again.
                PrefsUtil.putPref(this, "LOGIN_REFUSE_POWER",1);
            }
        }
    }

    // 下载头像并显示，失败时显示默认图标
    private void fetchAvatar(PersonalBean personalBean) {
        // Nothing is done offline or without a profile, and headImgView keeps the image it already
        // has.
        if (!isNetAvailable() || personalBean == null) return;
        // Downloads into AppConstants.picDir for the logged-in username and the profile's phone;
        // callback code 0 means success, and any other code shows the launcher icon.
        ImageLoader.getInstance().downloadFile(null, "https://www.service.example:8443/interface_cn.php", AppConstants.picDir, FirstPage.loginBean.getUsername(), 1, personalBean.getPhone(), new ResultCallback() {

            @Override
            public void onCall(int code, Object result) {
                if (code != 0) {
                    headImgView.setImageResource(R.drawable.ic_launcher);
                    return;
                }

                try {
                    // Shows the file stored under the phone number; if it throws, the launcher
                    // icon is shown instead.
                    MediaImageHelper.getInstance().showImage(Mine.this, personalBean.getPhone(), headImgView);
                } catch (Exception e) {
                    e.printStackTrace();
                    headImgView.setImageResource(R.drawable.ic_launcher);
                }

            }
        });

    }

    //获取用户信息
    private void loadUserInfo() {

        // On code 0 the result is a JSONObject read in the order nickname, show_name, phone. A
        // missing key throws and leaves that field and the ones after it at their previous values,
        // but the views, the cache and the avatar are still updated.
        UbiHttpPosts.getInstance().fetchUserInfo(
                FirstPage.loginBean.getUsername(), new ResultCallback() {

                    @Override
                    public void onCall(int code, Object result) {
                        if (code == 0) {
                            homeLine.setEnabled(true);
                            try {
                                nickname = ((JSONObject) result).getString("nickname");
                                showName = ((JSONObject) result).getString("show_name");
                                phone = ((JSONObject) result).getString("phone");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            nicknameView.setText(nickname);
                            phoneView.setText(phone);
                            showNameView.setText(showName);
                            PersonalBean personalBean = new PersonalBean();
                            personalBean.setNickname(nickname);
                            personalBean.setPhone(phone);
                            personalBean.setShow_name(showName);
                            // Caching the profile lets the next onCreate fill the screen in
                            // restoreProfile without a network call.
                            PrefsUtil.putSerializable(context, "personal_key", personalBean);
                            // Also saves the phone under a key equal to showName in the SP_UnClean
                            // store.
                            PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_UnClean", showName, phone);
                            fetchAvatar(personalBean);
                        } else {
                            homeLine.setEnabled(false);
                        }
                    }

                });

    }

    /**
     * The flag is cleared before the overlay is shown, so it appears only on the first visit even
     * if the user leaves without tapping it; a tap hides it.
     */
    private void showGuideIfFirst() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_guaid);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        // Defaults to true when the flag has never been written.
        boolean isFirst = (Boolean) PrefsUtil.getPrefFrom(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_MINE", true);
        if (isFirst) {
            PrefsUtil.putPrefTo(getApplicationContext(), "SP_FIRST_IN", "SP_FIRST_MINE", false);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a cached bean, the views are filled at once, the avatar is shown from disk and then
     * refreshed by fetchAvatar, and user info is not fetched again. Without a cache, loadUserInfo
     * fills everything from the server.
     */
    private void restoreProfile() {
        personalBean = (PersonalBean) PrefsUtil.getSerializable(context, "personal_key");
        if (personalBean != null) {
            nickname = personalBean.getNickname();
            phone = personalBean.getPhone();
            showName = personalBean.getShow_name();
            nicknameView.setText(nickname);
            phoneView.setText(phone);
            showNameView.setText(showName);
            MediaImageHelper.getInstance().showImage(this, personalBean.getPhone(), headImgView);
            fetchAvatar(personalBean);
        } else {
            loadUserInfo();
        }
    }

    /**
     * 弹出手机号修改提示框
     */
    private void showPasswordDialog() {
        if (passwordDialog == null)
            passwordDialog = new AlertDialog.Builder(this).create();
        // Each call inflates a new layout and makes it the dialog's view, so the text field and
        // the button listeners belong to this showing only.
        View dialogLayout= LayoutInflater.from(Mine.this).inflate(R.layout.dialog_password,null);
        final EditText passwordEditText = dialogLayout.findViewById(R.id.password);
        passwordDialog.setInverseBackgroundForced(true);
        passwordDialog.setView(dialogLayout);
        passwordDialog.show();
        dialogLayout.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (passwordDialog != null && passwordDialog.isShowing())
                    passwordDialog.dismiss();
            }
        });
        dialogLayout.findViewById(R.id.finish).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                String password=passwordEditText.getText().toString();
                // Compared with the stored login password; only an exact match opens
                // AlterPhoneActivity.
                String passwordShared= PrefsUtil.getLoginValue(Mine.this,"pwd");
                if (password.length()==0){
                    AppUtils.showToast(Mine.this, "密码不能为空！");
                }else {
                    if (!password.equals(passwordShared))
                        AppUtils.showToast(Mine.this, "密码不正确！");
                    else{
                        Intent intent = new Intent(Mine.this, AlterPhoneActivity.class);
                        intent.putExtra("phone", phone);
                        // Request code 1: onActivityResult reloads user info when this screen
                        // returns result 1.
                        startActivityForResult(intent, 1);
                        passwordEditText.setText("");
                        if (passwordDialog != null && passwordDialog.isShowing())
                            passwordDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Must run before restoreProfile, which writes into the text and image views looked up here.
     */
    private void initViews() {
        // 设置标题
        headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setText("个人设置");
        FocusHelper.getInstance().requestFocusOn(headTitle);
        // 绑定事件
        headBack = (LinearLayout) findViewById(R.id.head_back);
        headBack.setOnClickListener(this);
        headBack.setVisibility(View.VISIBLE);
        headBacktext = (TextView) findViewById(R.id.head_backtext);
        headBacktext.setText("返回");
        nicknameView = (TextView) findViewById(R.id.mine_nickname);
        // 绑定头像布局事件
        headImgLine = (LinearLayout) findViewById(R.id.mine_headimg_line);
        headImgLine.setOnClickListener(this);
        // 绑定修改密码布局事件
        changePwLine = (LinearLayout) findViewById(R.id.mine_changepw);
        changePwLine.setOnClickListener(this);

        // 绑定性别设置布局事件
        sexLine = (LinearLayout) findViewById(R.id.ll_mine_sex);
        sexLine.setOnClickListener(this);
        // 绑定呼叫设置布局事件
        callSettingLine = (LinearLayout) findViewById(R.id.mine_call_setting);
        callSettingLine.setOnClickListener(this);
        // 绑定隐私设置布局事件
        privacyLine = (LinearLayout) findViewById(R.id.mine_privacy);
        privacyLine.setOnClickListener(this);
        // 绑定手机绑定布局事件
        alterPhoneLine = (LinearLayout) findViewById(R.id.alter_phone);
        alterPhoneLine.setOnClickListener(this);
        // 语音布局
        voiceLine = (LinearLayout) findViewById(R.id.mine_voice);
        voiceLine.setOnClickListener(this);
        //脸纹提交布局
        faceUploadLine = (LinearLayout) findViewById(R.id.mine_faceupload);
        faceUploadLine.setOnClickListener(this);

        //绑定点击
        nicknameLine = (RelativeLayout) findViewById(R.id.ll_mine_nickname);
        nicknameLine.setOnClickListener(this);
        homeLine = (LinearLayout) findViewById(R.id.ll_mine_home);
        homeLine.setOnClickListener(this);
        //绑定二维码点击
        findViewById(R.id.show_scan).setOnClickListener(this);


        headImgView = (ImageView) findViewById(R.id.mine_headimg);
        showNameView = (TextView) findViewById(R.id.tv_home);
        phoneView = (TextView) findViewById(R.id.tv_phone);

        showGuideIfFirst();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is used by the phone, nickname and home-number screens; a fresh server load
        // refreshes the views and overwrites the cache.
        if (requestCode == 1 && resultCode == 1) {
            loadUserInfo();
            return;
        }
        // Code 2 comes from both the avatar and voice screens, and resultCode is not checked.
        if (requestCode == 2) {
            // Memory and disk caching are turned off so a replaced file with the same name is
            // shown rather than an old copy; a missing file shows the launcher icon.
            Glide.with(context).load(AppConstants.picDir + phone + ".png").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(200, 200).error(R.drawable.ic_launcher).into(headImgView);
            return;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        if (id == R.id.head_back) {
            finish();
            return;
        }
        //头像布局
        if (id == R.id.mine_headimg_line) {
            intent = new Intent(this, ChangeHeadImgLayout.class);
            intent.putExtra("phone", phone);
            // Request code 2 makes onActivityResult reload the avatar file from disk.
            startActivityForResult(intent, 2);
            return;
        }
        if (id == R.id.mine_faceupload) {
            intent = new Intent(this, FaceImgLayout.class);
            intent.putExtra("phone", phone);
            startActivity(intent);
            return;
        }
        //修改密码
        if (id == R.id.mine_changepw) {
            intent = new Intent(this, AlterPasswordActivity.class);
            startActivity(intent);
            return;
        }
        // 呼叫设置
        if (id == R.id.mine_call_setting) {
            Intent settings = new Intent(this, SettingsActivity.class);
            startActivity(settings);

            return;
        }
        if(id == R.id.ll_mine_sex){
            SexDialogFragment sexDialogFragment=new SexDialogFragment();
            sexDialogFragment.show(getSupportFragmentManager(),"EditNameDialog");
            return;
        }
        if (id == R.id.mine_privacy) {
            // The service counts as on if it is running or if a login started in
            // onRequestPermissionsResult is still pending.
            if (UbiMainService.isReady() || AppConstants.loadingFlag) {
                AppUtils.showToast(Mine.this, "服务已开启！");
            } else {
                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                if (PermissionHelper.getInstance().requestPermissionsWithRationale(this, "音视频通话需加载文件并使用相机、话筒功能，是否同意该权限的申请？如您已拒绝该权限请在设置中手动开启并重新登录", permissions)) {
                    // Already granted (e.g. in an earlier run): go on as after a grant.
                    onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
                }
            }
            return;
        }
        //个性签名、
        if (id == R.id.layout_mine) {
            FocusHelper.getInstance().requestFocusOn(signView);
            FocusHelper.getInstance().clearFocusFrom(nicknameView);
            FocusHelper.getInstance().clearFocusFrom(signEdit);
            // 编辑框隐藏
            this.signEdit.setVisibility(View.GONE);
            return;
        }
        if (id == R.id.mine_signname) {
            view.setVisibility(View.GONE);
            this.signEdit.setVisibility(View.VISIBLE);
            FocusHelper.getInstance().requestFocusOn(signEdit);
            return;
        }

        if (id == R.id.alter_phone) {
            // The current password must be confirmed before the phone screen opens.
            showPasswordDialog();
        }
        //昵称设置
        if (id == R.id.ll_mine_nickname) {
            intent = new Intent(this, AlterNickActivity.class);
            intent.putExtra("nickname", nickname);
            startActivityForResult(intent, 1);
            return;
        }
        if (id == R.id.ll_mine_home) {
            // Continues only when the show name equals the phone, for example both still empty or
            // both the same number; any other pair returns with no action.
            if (!phone.equals(showName))
                return;
            intent = new Intent(this, AlterUserActivity.class);
            startActivityForResult(intent, 1);
        }
        // The QR screen gets all three profile values as extras.
        if (id == R.id.show_scan) {
            intent = new Intent(this, QRcodeActivity.class);
            intent.putExtra("nickname", nickname);
            intent.putExtra("show_name", showName);
            intent.putExtra("phone", phone);
            startActivity(intent);
            return;
        }
        if (id == R.id.mine_voice) {
            intent = new Intent(this, SetVoiceActivity.class);
            // Shares request code 2 with the avatar screen, so returning from here also reloads
            // the avatar.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前layout
        setContentView(R.layout.layout_mine);
        // Views must exist before restoreProfile fills them.
        initViews();
        restoreProfile();
    }
}
