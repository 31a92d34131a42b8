/*
 * Shows one committee's detail screen. It reads the group bean passed in the launching Intent,
 * posts its id with the logged-in username to load details, and binds the result into the header
 * image, name, description, range label, privacy checkbox and a four-column member grid. bindInfo
 * stores the loaded bean in info and only then enables the action button, because the click
 * handler reads info to choose among dissolve, join and leave. The privacy checkbox asks for
 * confirmation and posts the new state, and the updating flag absorbs the change events caused by
 * the code's own reverts. A successful join or removal broadcasts update_mine_page and closes the
 * screen.
 */
package com.taltezo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.ShowOtherOneMsgActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecInfoModifyActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.entity.CommonOtherMsgBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.mine.Mine;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taltezo.bean.CommitteeInfoBean;

import cz.msebera.android.httpclient.Header;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;
import app.picker2.CameraPreviewDialog;
import app.adapter5.CommitteeMemberAdapter;
import app.listener.NoDoubleClickListener;
import toast.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the three edit icons and the action button share one onClick,
 * which dispatches on the view id.
 */
public class CommitteeInfoActivity extends BaseActivity implements View.OnClickListener {
    //详情
    private ImageView headImage;
    private TextView clubName;
    private TextView describeView;
    private TextView memberCountView;
    private TextView rangeView;
    private CheckBox publicCheckBox;
    private TextView exitButton;
    private ImageView icon1,icon2,icon3;
    //其它
    private String rangeValue = "0";
    /**
     * Set just before the code itself calls setChecked to revert the checkbox, so the next
     * onCheckedChanged call consumes it and returns instead of opening another dialog.
     */
    private boolean updating = false;
    //列表
    private CommitteeMemberAdapter memberAdapter;
    //数据
    private GardaTecBean tribe;
    /**
     * Detail loaded by loadDetail; null until bindInfo runs, which is why the action button starts
     * disabled.
     */
    private CommitteeInfoBean info;
    //布局
    private LinearLayout publicMsgLayout;
    private RecyclerView memberList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData because loadDetail's callback writes into the views
        // found here.
        setContentView(LayoutRes.activity_committee_info);
        initView();
        initData();
    }

    private void initView() {
        //头
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headRighimg = findViewById(ResourceIds.head_righimg);
        headRighimg.setVisibility(View.GONE);
        headRightext = findViewById(ResourceIds.head_rightext);
        headTitle = findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("业委会资料");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headImage = findViewById(ResourceIds.cv_club_headImg);
        clubName = findViewById(ResourceIds.tv_club_name);
        describeView = findViewById(ResourceIds.tv_club_describe);
        memberCountView = findViewById(ResourceIds.tv_all_member);
        rangeView = findViewById(ResourceIds.tv_rang);
        publicCheckBox = findViewById(ResourceIds.cb_is_public);
        exitButton = findViewById(ResourceIds.btn_exit_club);
        icon1 = findViewById(ResourceIds.iv_1);
        icon2 = findViewById(ResourceIds.iv_2);
        icon3 = findViewById(ResourceIds.iv_3);
        publicMsgLayout = findViewById(ResourceIds.ly_public_msg);
        memberList = findViewById(ResourceIds.ry_member);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // Kept disabled until bindInfo enables it, because onClick dereferences info, which is
        // still null before the detail arrives.
        exitButton.setEnabled(false);
        // Members are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        memberList.setLayoutManager(gridLayoutManager);
        memberAdapter = new CommitteeMemberAdapter(this, new CommitteeMemberAdapter.OnMemberClickListener() {
            @Override
            public void onItemClick(CommitteeInfoBean.Member member) {
                // Tapping your own entry, where the member id equals the logged-in username, opens
                // the Mine screen instead of a profile.
                if (member.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
                    startActivity(new Intent(CommitteeInfoActivity.this, Mine.class));
                    return;
                }
                // An isOpen value of 0 marks a member whose profile is private, so only a toast is
                // shown.
                if (member.getIsOpen() == 0) {
                    ToastUtil.show(UbiApplication.getAppContext(), "该用户已设置个人信息保密!");
                    return;
                }
                // Other members are wrapped in CommonOtherMsgBean and passed as the Serializable
                // "bean" extra.
                CommonOtherMsgBean bean = new CommonOtherMsgBean();
                bean.setBean(member);
                Intent intent = new Intent(CommitteeInfoActivity.this, ShowOtherOneMsgActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        memberList.setAdapter(memberAdapter);

    }

    private void initData() {
        //拿到上个页面传递的数据
        tribe = (GardaTecBean) getIntent().getSerializableExtra("bean");
        //获取业委会详情数据
        loadDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one openModifyPage uses; a returned "data" extra of "1" shows
        // the selected-range label, any other non-null value shows the fully-public label, and the
        // raw value is kept in rangeValue.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("data") != null) {
                if (data.getStringExtra("data").equals("1")) {
                    rangeView.setText("选定范围");
                } else {
                    rangeView.setText("全公开");
                }
                rangeValue = data.getStringExtra("data");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All three icons do the same thing; bindInfo makes them visible when the user owns the
        // group.
        if (v.getId() == ResourceIds.iv_1) {
            openModifyPage();
        } else if (v.getId() == ResourceIds.iv_2) {
            openModifyPage();
        } else if (v.getId() == ResourceIds.iv_3) {
            openModifyPage();
        } else if (v.getId() == ResourceIds.btn_exit_club) {
            // The branch order mirrors the label chosen in bindInfo: an owner gets the dissolve
            // prompt, a non-member (isJoin 0) the join prompt, and anyone else the leave prompt;
            // in each dialog callback id 0 is handled as confirmation.
            if (info.getIsOwner() == 1) {
                new ConfirmDialog(CommitteeInfoActivity.this, MipmapIds.emptydialog_bg, "如果您退出部落,该部落将会接撒！确定退出部落？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object obj) {
                        if (id == 0) {
                            removeTribe();
                        }
                    }
                }).show();
            } else if (info.getIsJoin() == 0) {
                new ConfirmDialog(CommitteeInfoActivity.this, MipmapIds.emptydialog_bg, "加入该部落，且部落内公开个人资料？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object obj) {
                        if (id == 0) {
                            joinTribe();
                        }
                    }
                }).show();
            } else {
                new ConfirmDialog(CommitteeInfoActivity.this, MipmapIds.emptydialog_bg, "确定退出部落？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object obj) {
                        if (id == 0) {
                            removeTribe();
                        }
                    }
                }).show();
            }
        }
    }

    //退出/解散
    private void removeTribe() {
        // Used for both leaving and dissolving, and the same request is sent whichever label the
        // button shows: the username plus the group id as pkId.
        HashMap params = new HashMap();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("pkId", tribe.getId()+"");
        AppUtils.showLoading(CommitteeInfoActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/tribe/remove", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The toast text is built from the button's current label, so after bindInfo
                    // set "退出部落" a success reads "退出部落成功!".
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean jbBaseBean = new Gson().fromJson(json, new TypeToken<JBaseBean>() {
                    }.getType());
                    // A null parse result or any code other than 200 counts as failure.
                    if (jbBaseBean != null && jbBaseBean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), exitButton.getText().toString().trim() + "成功!");
                        Intent intent = new Intent();
                        // Announces the change to any receiver registered for update_mine_page
                        // before this screen finishes.
                        intent.setAction("update_mine_page");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        ToastUtil.show(UbiApplication.getAppContext(), exitButton.getText().toString().trim() + "失败!");
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(UbiApplication.getAppContext(), exitButton.getText().toString().trim() + "失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), exitButton.getText().toString().trim() + "失败!");
            }
        });
    }

    //参加部落
    private void joinTribe() {
        // Join sends the group id under the key "id", unlike removeTribe's "pkId".
        HashMap params = new HashMap();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("id", tribe.getId()+"");
        AppUtils.showLoading(CommitteeInfoActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/owner/committee/add", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean jbBaseBean = new Gson().fromJson(json, new TypeToken<JBaseBean>() {
                    }.getType());
                    // Only code 200 gives feedback here; the loading indicator was already
                    // dismissed right after decoding the bytes.
                    if (jbBaseBean != null && jbBaseBean.getCode() == 200) {
                        ToastUtil.show(UbiApplication.getAppContext(), exitButton.getText().toString().trim() + "成功!");
                        Intent intent = new Intent();
                        intent.setAction("update_mine_page");
                        sendBroadcast(intent);
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), exitButton.getText().toString().trim() + "失败!");
            }
        });
    }

    //修改个人设置
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Disabled at once so the box can't be toggled again while its dialog or request is
            // pending.
            publicCheckBox.setEnabled(false);
            // Worked trace: the box is unchecked and the user taps it, so isChecked is true and
            // the dialog opens; on cancel updating is set and setChecked(false) fires this method
            // again, which clears updating, re-enables the box and returns.
            if (updating) {//点击取消,不起作用
                updating = false;
                publicCheckBox.setEnabled(true);
                return;
            }
            if (isChecked) {
                new ConfirmDialog(CommitteeInfoActivity.this, MipmapIds.emptydialog_bg, "将您的个人资料设置为公开？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object obj) {
                        if (id == 0) {
                            // Confirming leaves the box checked and posts isOpen 1; the box stays
                            // disabled until the request answers.
                            updateOpenState(true);
                        } else {
                            publicCheckBox.setEnabled(true);
                            updating = true;
                            publicCheckBox.setChecked(false);
                        }
                    }
                }).show();
            } else {
                new ConfirmDialog(CommitteeInfoActivity.this, MipmapIds.emptydialog_bg, "将您的个人资料设置为保密？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object obj) {
                        if (id == 0) {
                            updateOpenState(false);
                        } else {
                            publicCheckBox.setEnabled(true);
                            updating = true;
                            publicCheckBox.setChecked(true);
                        }
                    }
                }).show();

            }
        }
    }

    //请求接口
    private void updateOpenState(boolean isOpen) {
        // The state is sent as the string "1" or "0" under isOpen, alongside the username and
        // pkId.
        HashMap params = new HashMap();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("pkId", tribe.getId()+"");
        if (isOpen) {
            params.put("isOpen", "1");
        } else {
            params.put("isOpen", "0");
        }
        AppUtils.showLoading(CommitteeInfoActivity.this);
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/tribe/user/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    JBaseBean jbBaseBean = new Gson().fromJson(json, new TypeToken<JBaseBean>() {
                    }.getType());
                    // Success re-enables the checkbox. Other codes, the exception and failure
                    // paths show "设置失败".
                    if (jbBaseBean != null && jbBaseBean.getCode() == 200) {
                        publicCheckBox.setEnabled(true);
                    } else {
                        ToastUtil.show(UbiApplication.getAppContext(), "设置失败");
                        publicCheckBox.setEnabled(true);
                        updating = true;
                        // Setting updating before reverting makes the listener swallow the
                        // resulting change instead of asking again; for example, a rejected
                        // attempt to go public puts the box back to unchecked with no second
                        // dialog.
                        publicCheckBox.setChecked(!isOpen);
                    }
                } catch (Exception e) {
                    ToastUtil.show(UbiApplication.getAppContext(), "设置失败");
                    publicCheckBox.setEnabled(true);
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.show(UbiApplication.getAppContext(), "设置失败");
                publicCheckBox.setEnabled(true);
                AppUtils.dismissLoading();
            }
        });
    }

    //获取详情数据
    private void loadDetail() {
        // The detail request is a JSON body, unlike the form-style maps sent by the other
        // requests.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("sysJyh", FirstPage.loginBean.getUsername());
            jsonBody.put("id", tribe.getId()+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(CommitteeInfoActivity.this);
        // onError only dismisses the loading indicator, so a failed load leaves the screen unbound
        // with the action button disabled.
        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/app/owner/committee/detail", jsonBody.toString(), new BaseServer.MyObserver<JBaseBean<CommitteeInfoBean>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<CommitteeInfoBean> value) {
                AppUtils.dismissLoading();
                // Non-200 codes skip binding, so info stays null and the action button stays
                // disabled.
                if (value.getCode() == 200) {
                    CommitteeInfoBean bean = value.getData();
                    if (bean.getDescDetail() != null) {
                        describeView.setText(bean.getDescDetail());
                    }
                    bindInfo(bean);
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    //绑定数据
    private void bindInfo(final CommitteeInfoBean bean) {
        // Storing info first is what onClick and openModifyPage rely on.
        info = bean;
        if (bean.getHeadImage() != null) {
            Glide.with(CommitteeInfoActivity.this).load(bean.getHeadImage()).into(headImage);
            // Tapping the head image opens it in CameraPreviewDialog; the listener is attached
            // only when an image URL exists.
            headImage.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new CameraPreviewDialog(CommitteeInfoActivity.this).loadImage(Uri.parse(bean.getHeadImage()));
                }
            });
        }
        if (bean.getName() != null) {
            clubName.setText(bean.getName());
        }
        if (bean.getDescDetail() != null) {
            describeView.setText(bean.getDescDetail());
        }
        // isOwner is checked before isJoin, matching the branch order in onClick.
        if (bean.getIsOwner() == 1) {
            icon1.setVisibility(View.VISIBLE);
            icon2.setVisibility(View.VISIBLE);
            icon3.setVisibility(View.VISIBLE);
            exitButton.setText("解散部落");
        } else if (bean.getIsJoin() == 0) {
            exitButton.setText("加入");
            publicMsgLayout.setVisibility(View.GONE);
        } else if (bean.getIsJoin() == 1) {
            exitButton.setText("退出部落");
        }
        // An isRange of 0 shows the fully-public label; any other value shows the range label.
        if (bean.getIsRange() == 0) {
            rangeView.setText("全部公开");
        } else {
            rangeView.setText("范围公开");
        }
        // The checkbox is set before its listener is attached, so this initial state opens no
        // confirmation dialog.
        if (bean.getIsOpen() == 0) {
            publicCheckBox.setChecked(false);
        } else {
            publicCheckBox.setChecked(true);
        }
        publicCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());
        // The member count comes from the Intent's bean, not from the loaded detail.
        memberCountView.setText("共同爱好者 " + tribe.getMemberNum() + "人");
        if (bean.getListUser() != null) {
            memberAdapter.setData(bean.getListUser());
        }
        // Enabling the button last means onClick can run only once info and the button label are
        // in place.
        exitButton.setEnabled(true);
    }

    private void openModifyPage() {
        Intent intent = new Intent(CommitteeInfoActivity.this, GardaTecInfoModifyActivity.class);
        Bundle bundle = new Bundle();
        // Passes the loaded detail as "bean" and the group id as the string "pkId"; the result
        // comes back to onActivityResult under request code 100.
        bundle.putSerializable("bean", info);
        intent.putExtras(bundle);
        intent.putExtra("pkId", tribe.getId() + "");//pkId
        startActivityForResult(intent, 100);
    }
}
