/*
 * Screen where the user picks share permissions for one device and submits the share through two
 * chained network requests. The launching screen passes the device identifiers and a target
 * account key as intent extras through startActivity. Those extras are read back when the request
 * is built. Tapping the right header text runs startShare, which calls sharing to resolve the
 * target account and then shareDevice to post the share. A success callback then shows a toast and
 * closes the screen. The checkbox state is read only at submit time.
 */
package com.videogo.ui.cameralist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.taldania.FirstPage;
import com.videogo.entity.ShareDevToUser;

import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class SelectShareAuthActivity extends BaseActivity {
    /**
     * Read in shareDevice: when checked, Config is appended to the permission list.
     */
    private CheckBox selecedYdzc;

    /**
     * Configures the header bar; must run after onCreate has looked up the header views, since it
     * dereferences them.
     */
    private void initHead() {
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("分享权限");
        headRighimg.setVisibility(View.GONE);
        headRightext.setText("完成");

    }

    /**
     * Each extra set here is read later through getIntent in sharing or shareDevice, so the key
     * strings must match exactly.
     */
    public static void startActivity(Context context, String resourceId, String resourceType, String validateCode, String deviceName, String jyhid) {
        Intent intent = new Intent(context, SelectShareAuthActivity.class);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("resourceType", resourceType);
        intent.putExtra("validateCode", validateCode);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("jyhid", jyhid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_select_share_auth);
        selecedYdzc = findViewById(ResourceIds.seleced_ydzc);
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headRightext = findViewById(ResourceIds.head_rightext);
        headRighimg = findViewById(ResourceIds.head_righimg);
        // The right header text acts as the submit button for the whole share flow.
        headRightext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShare();
            }
        });
        initHead();
    }

    /**
     * Callback fired only when the share request returns result code 0.
     */
    private interface ShareSuccess {
        void onSuccess();
    }

    /**
     * Builds a one-element resource list from the intent extras and the given target. It wraps the
     * list with the current user's token and name, posts it, and routes the outcome by result
     * code.
     */
    public void shareDevice(String toShowName, String toAccountId, final ShareSuccess shareSuccess) {
        List<ShareDevToUser.YsResource> shares = new ArrayList<>();
        ShareDevToUser.YsResource share = new ShareDevToUser.YsResource();
        share.setResourceType(getIntent().getStringExtra("resourceType"));
        share.setResourceId(getIntent().getStringExtra("resourceId"));
        share.setValidateCode(getIntent().getStringExtra("validateCode"));
        share.setToAccountId(toAccountId);
        share.setToShowName(toShowName);
        share.setDeviceName(getIntent().getStringExtra("deviceName"));
        // Base permission set always granted; with the box checked the final string ends in
        // ",Ptz,Config".
        String permission = "Update,Get,Real,Replay,Alarm,Capture,Video,Ptz";
        if (selecedYdzc.isChecked()) {
            permission += ",Config";
        }
        share.setPermission(permission);
        shares.add(share);
        ShareDevToUser shareDevToUser = new ShareDevToUser();
        // The account id comes from the shared static access token and the show name from the
        // logged-in user, so both must be set before this screen submits.
        shareDevToUser.setAccountId(IntelligenceDevActivity.ezAccessToken);
        shareDevToUser.setShowName(FirstPage.loginBean.getUsername());
        shareDevToUser.setResource(shares);

        UbiHttpPosts.getInstance().shareDevice(this, shareDevToUser, new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object result) {
                // Code 0 runs the success callback, 112 gets its own toast, and any other code
                // gets a generic failure toast.
                if (resultCode == 0) {
                    shareSuccess.onSuccess();
                } else if (resultCode == 112) {
                    Toast.makeText(context, "用户已被分享", Toast.LENGTH_SHORT).show();
                } else {
                    AppUtils.showToast(SelectShareAuthActivity.this, "请求失败，请稍后再试");
                }
            }
        });


    }

    /**
     * First step of the flow: checks the jyhid account. On code 0, the result's string form
     * becomes the target account id passed to shareDevice, with jyhid used as the display name.
     */
    public void sharing(ShareSuccess shareSuccess) {
        final String jyhid = getIntent().getStringExtra("jyhid");
        UbiHttpPosts.getInstance().checkAccountLogin(jyhid, new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object result) {
                System.out.println("==========================================================");
                if (resultCode == 0) {
                    shareDevice(jyhid, result.toString(), shareSuccess);
                } else {
                    AppUtils.showToast(SelectShareAuthActivity.this, "请求失败，请稍后再试");
                }
            }
        });

    }

    /**
     * Starts the chain; on success the screen toasts and finishes, returning to the caller.
     */
    public void startShare() {
        sharing(new ShareSuccess() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

}
