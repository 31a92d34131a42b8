/*
 * Shows one tribe's detail page for the logged-in user. The tribe bean from the launching intent
 * supplies the id, loadTribeDetail fetches the details, and showInfo fills the header,
 * description, range label, public checkbox and member grid. The bottom button stays disabled
 * until showInfo runs. Depending on ownership and join state it then confirms and calls
 * removeTribe or addTribe, which broadcast "update_mine_page" and finish on code 200. The public
 * checkbox goes through a confirm dialog and updateOpenState, and both share the ignoreCheckChange
 * flag.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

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
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.ShowOtherOneMsgActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecInfoBean;
import com.talletor.fzjy.app.entity.CommonOtherMsgBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.mine.Mine;
import com.talletor.util.AppUtils;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import app.gardatec.MemberAdapter;
import app.callback.ResultCallback;
import cz.msebera.android.httpclient.Header;
import app.dialog.ConfirmDialog;
import app.listener.NoDoubleClickListener;
import app.picker2.CameraPreviewDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

/**
 * The header fields assigned in initView (headBack, headTitle and the rest) are not declared here,
 * so they come from BaseActivity.
 */
public class GardaTecInfoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView memberList;
    private MemberAdapter memberAdapter;
    private TextView memberCountText;
    private LinearLayout publicMsgLayout;
    private ImageView headImage;
    private TextView clubNameText;
    private TextView describeText;
    private ImageView image1,image2,image3;
    private TextView rangeText;
    private TextView exitButton;
    /**
     * Summary bean read from the intent's "bean" extra in initData. Every request takes its id
     * from it, and showInfo and onClick read its join state and member count from it.
     */
    private GardaTecBean tribe;
    /**
     * Detail bean, null until showInfo runs. onClick dereferences it for the exit button, which is
     * safe only because that button is disabled until showInfo enables it.
     */
    private GardaTecInfoBean tribeInfo;
    private String rangeData = "0";
    private CheckBox publicCheckBox;
    /**
     * Handles every toggle of the public checkbox. The user must confirm the change in a dialog;
     * declining flips the box back, and confirming sends the new state through updateOpenState.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Disabled at once so the user cannot toggle again while the dialog or the request is
            // pending; every path below re-enables it.
            publicCheckBox.setEnabled(false);

            // A change made in code to revert the box lands here. The flag is cleared and the box
            // re-enabled without showing a second dialog.
            if(ignoreCheckChange){
                ignoreCheckChange = false;
                publicCheckBox.setEnabled(true);

                return;

            }
            if(isChecked){
                new ConfirmDialog(GardaTecInfoActivity.this, MipmapIds.emptydialog_bg, "将您的个人资料设置为公开？",
                        Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object ob) {
                        // Throughout this class, a ResultCallback id of 0 is treated as the
                        // confirm button.
                        if (id == 0) {
                            updateOpenState(true);
                        }else{
                            publicCheckBox.setEnabled(true);
                            // The flag must be set before setChecked, because setChecked calls
                            // this listener again right away. Trace: the user checks the box, the
                            // dialog opens, the user cancels, the flag becomes true and
                            // setChecked(false) fires; the listener then sees the flag, clears it,
                            // re-enables the box and returns.
                            ignoreCheckChange = true;
                            publicCheckBox.setChecked(false);
                        }
                    }
                }).show();
            }else{
                new ConfirmDialog(GardaTecInfoActivity.this, MipmapIds.emptydialog_bg, "将您的个人资料设置为保密？",
                        Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object ob) {
                        if (id == 0) {
                            updateOpenState(false);

                        }else{
                            publicCheckBox.setEnabled(true);

                            ignoreCheckChange = true;
                            publicCheckBox.setChecked(true);
                        }
                    }
                }).show();
            }

        }

    }
    // Set when the checkbox is reverted in code, so the next change event is skipped
    private boolean ignoreCheckChange = false;
    /**
     * Posts the username and tribe id. On code 200 it toasts the button label plus a success
     * suffix, broadcasts "update_mine_page" and finishes; any other code, and a network failure,
     * toasts the label plus a failure suffix. The label is whatever showInfo set, so an owner's
     * toast starts with the dissolve wording.
     */
    private void removeTribe(){
        RequestParams params=new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("pkId",""+tribe.getId());
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.tribe-server.example/intellmanagerV3.0/app/tribe/remove", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                // If decoding fails, body stays null. Gson returns null for a null string, so rs
                // is null and the failure branch runs.
                String body = null;
                try {
                    body = new String(responseBody, "UTF-8");
                } catch (Exception e) {

                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean rs = gson.fromJson(body, new TypeToken<JBaseBean>() {
                }.getType());
                if (rs != null && rs.getCode() == 200) {
                    ToastUtil.show(UbiApplication.getAppContext(),exitButton.getText().toString().trim()+"成功!");
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                    finish();
                } else {
                    ToastUtil.show(UbiApplication.getAppContext(),exitButton.getText().toString().trim()+"失败!");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
               AppUtils.dismissLoading();
               ToastUtil.show(UbiApplication.getAppContext(),exitButton.getText().toString().trim()+"失败!");
            }
        });
    }
    /**
     * Opens the modify page with the detail bean and the tribe id. Request code 100 is the one
     * onActivityResult checks for.
     */
    private void openModifyPage(){
        Intent intent = new Intent(GardaTecInfoActivity.this,GardaTecInfoModifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",tribeInfo);
        intent.putExtras(bundle);
        intent.putExtra("pkId", ""+tribe.getId());
        startActivityForResult(intent, 100);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 is used. A "data" extra equal to "1" shows the
        // selected-range label, any other non-null value shows the fully-public label, and the raw
        // value is kept in rangeData.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if(data.getStringExtra("data") != null){
                if(data.getStringExtra("data").equals("1")){
                    rangeText.setText("选定范围");
                }else{
                    rangeText.setText("全公开");
                }
                rangeData = data.getStringExtra("data");
            }
        }
    }
    // 获取俱乐部详情
    private void loadTribeDetail(){
        RequestParams params=new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("pkId",""+tribe.getId());
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.tribe-server.example/intellmanagerV3.0/app/tribe/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String body = null;
                try {
                    body = new String(responseBody, "UTF-8");
                } catch (Exception e) {

                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean rs = gson.fromJson(body, new TypeToken<JBaseBean<GardaTecInfoBean>>() {
                }.getType());
                if (rs != null && rs.getCode() == 200) {
                    // The typed TypeToken makes Gson build getData() as an GardaTecInfoBean.
                    GardaTecInfoBean info = (GardaTecInfoBean) rs.getData();
                    if(info.getDescDetail()!=null){
                        describeText.setText(info.getDescDetail());
                    }
                    showInfo(info);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }
        });
    }
    // 设置用户对俱乐部是否保密
    private void updateOpenState(final boolean isOpen){
        // Sends isOpen as "1" or "0". The checkbox stays at the new state unless the server rejects
        // it, in which case it is flipped back. This re-enables it on any response and also on a
        // network failure, where a toast is shown.
        RequestParams params=new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("pkId",""+tribe.getId());
        // The server receives the boolean as "1" for public and "0" for private.
        if(isOpen){
            params.put("isOpen", "1");
        }else{
            params.put("isOpen", "0");
        }
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.tribe-server.example/intellmanagerV3.0/app/tribe/user/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String body = null;
                try {
                    body = new String(responseBody, "UTF-8");
                } catch (Exception e) {

                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean rs = gson.fromJson(body, new TypeToken<JBaseBean<GardaTecInfoBean>>() {
                }.getType());
                if (rs != null && rs.getCode() == 200) {
                    publicCheckBox.setEnabled(true);

                } else {
                    ToastUtil.show(UbiApplication.getAppContext(), "设置失败");
                    // The flag is set before the revert so the listener swallows the change event
                    // instead of opening another dialog.
                    ignoreCheckChange = true;
                    publicCheckBox.setChecked(!isOpen);
                    publicCheckBox.setEnabled(true);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.show(UbiApplication.getAppContext(), "设置失败");
                publicCheckBox.setEnabled(true);
                AppUtils.dismissLoading();
            }
        });
    }
    //加入俱乐部
    private void addTribe(){

        RequestParams params=new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("pkId",""+tribe.getId());
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.tribe-server.example/intellmanagerV3.0/app/tribe/add", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String body = null;
                try {
                    body = new String(responseBody, "UTF-8");
                } catch (Exception e) {

                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean rs = gson.fromJson(body, new TypeToken<JBaseBean>() {
                }.getType());
                if (rs != null && rs.getCode() == 200) {
                    ToastUtil.show(UbiApplication.getAppContext(),exitButton.getText().toString().trim()+"成功!");
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),exitButton.getText().toString().trim()+"失败!");
            }
        });
    }
    /**
     * initView must run before initData, because the detail response is handled by showInfo, which
     * writes into the views found in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe_info);
        initView();
        initData();
    }
    private void initData(){
        // The launching intent must carry a GardaTecBean under "bean". Every request in this class
        // reads its id.
        tribe = (GardaTecBean)getIntent().getSerializableExtra("bean");
        loadTribeDetail();
    }
    /**
     * Binds the header and body views, wires the click handlers and sets up the member grid. The
     * exit button starts disabled until the detail has loaded.
     */
    private void initView(){
        headBack = (LinearLayout)findViewById(ResourceIds.head_back);
        headBacktext = (TextView)findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView)findViewById(ResourceIds.head_righimg);
        headRightext = (TextView)findViewById(ResourceIds.head_rightext);
        headTitle = (TextView)findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headRighimg.setVisibility(View.GONE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("部落资料");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headImage = (ImageView)findViewById(ResourceIds.cv_club_headImg);
        clubNameText = (TextView)findViewById(ResourceIds.tv_club_name);
        describeText = (TextView)findViewById(ResourceIds.tv_club_describe);
        memberCountText = (TextView)findViewById(ResourceIds.tv_all_member);
        rangeText = (TextView)findViewById(ResourceIds.tv_rang);
        publicCheckBox = (CheckBox)findViewById(ResourceIds.cb_is_public);
        exitButton = (TextView)findViewById(ResourceIds.btn_exit_club);
        image1 = (ImageView)findViewById(ResourceIds.iv_1);
        image2 = (ImageView)findViewById(ResourceIds.iv_2);
        image3 = (ImageView)findViewById(ResourceIds.iv_3);

        publicMsgLayout = (LinearLayout)findViewById(ResourceIds.ly_public_msg);
        memberList = (RecyclerView)findViewById(ResourceIds.ry_member);


        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        exitButton.setEnabled(false);

        // Members are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        memberList.setLayoutManager(layoutManager);

        memberAdapter = new MemberAdapter(this, new MemberAdapter.MemberClickListener() {
            @Override
            public void onItemClick(final GardaTecInfoBean.Member member) {
                // Tapping your own entry, matched by username, opens the Mine page. A member whose
                // isOpen is 0 only gets a privacy toast. Anyone else is wrapped in a
                // CommonOtherMsgBean and shown on ShowOtherOneMsgActivity.
                if (member.getSysJyh().equals(FirstPage.loginBean.getUsername())) {
                    startActivity(new Intent(GardaTecInfoActivity.this, Mine.class));
                } else {
                    if (member.getIsOpen() == 0) {
                        ToastUtil.show(UbiApplication.getAppContext(), "该用户已设置个人信息保密!");
                    } else {
                        CommonOtherMsgBean bean = new CommonOtherMsgBean();
                        bean.setBean(member);
                        Intent intent = new Intent(GardaTecInfoActivity.this, ShowOtherOneMsgActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", bean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            }
        });
        memberList.setAdapter(memberAdapter);

    }
    /**
     * Keeps the detail bean for openModifyPage and onClick, then fills the views. Text fields left
     * null by the server keep their layout defaults.
     */
    private void showInfo(final GardaTecInfoBean info){
        tribeInfo = info;
        if(info.getHeadImage() != null){
            Glide.with(this).load(info.getHeadImage()).into(headImage);
            // Tapping the head image opens it in a preview dialog, loaded from the same address
            // string.
            headImage.setOnClickListener(new NoDoubleClickListener(){
                @Override
                public void onNoDoubleClick(View v) {
                    CameraPreviewDialog cameraPreviewDialog = new CameraPreviewDialog(
                            GardaTecInfoActivity.this);
                    cameraPreviewDialog.loadImage(Uri.parse(info.getHeadImage()));
                }
            });
        }
        if(info.getItName() != null){
            clubNameText.setText(info.getItName());
        }
        if(info.getDescDetail() != null){
            describeText.setText(info.getDescDetail());
        }
        // Owners get the three edit icons and the dissolve label. Other users are judged by the
        // join state in the intent's summary bean: 0 shows the join label and hides the
        // public-profile section, and 1 shows the leave label. onClick branches on the same two
        // values, so the label and the action always match.
        if(info.getIsOwner() == 1){
            image1.setVisibility(View.VISIBLE);
            image2.setVisibility(View.VISIBLE);
            image3.setVisibility(View.VISIBLE);
            exitButton.setText("解散部落");
        }else if(tribe.getIsJoin() == 0){
            exitButton.setText("加入");
            publicMsgLayout.setVisibility(View.GONE);
        }else if(tribe.getIsJoin() == 1){
            exitButton.setText("退出部落");
        }
        // isRange 0 shows the all-public label; any other value shows the ranged label.
        if(info.getIsRange() == 0){
            rangeText.setText("全部公开");
        }else{
            rangeText.setText("范围公开");
        }
        // The initial checked state is set before the listener is attached at the end of this
        // block, so loading the detail never opens a confirm dialog.
        if(info.getIsOpen() == 0){
            publicCheckBox.setChecked(false);
        }else{
            publicCheckBox.setChecked(true);
        }
        publicCheckBox.setOnCheckedChangeListener(new CheckedChangeListener());

        // The member count comes from the intent's summary bean, not from the fetched detail.
        memberCountText.setText("共同爱好者 "+tribe.getMemberNum()+"人");
        if(info.getListUser() != null){
            memberAdapter.setData(info.getListUser());
        }
        // Enabling the button here guarantees tribeInfo is set before onClick can use it.
        exitButton.setEnabled(true);

    }

    /**
     * All three edit icons open the same modify page. The exit button asks for confirmation first:
     * owners are warned that leaving dissolves the tribe and then removeTribe runs; non-joined
     * users are asked to join with a public profile and then addTribe runs; members confirm
     * leaving and then removeTribe runs.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.iv_1) {
            openModifyPage();

        } else if (id == ResourceIds.iv_2) {
            openModifyPage();

        } else if (id == ResourceIds.iv_3) {
            openModifyPage();
        } else if (id == ResourceIds.btn_exit_club) {
            if (tribeInfo.getIsOwner() == 1) {
                new ConfirmDialog(GardaTecInfoActivity.this, MipmapIds.emptydialog_bg, "如果您退出部落,该部落将会接撒！确定退出部落？",
                        Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int id, Object ob) {
                        if (id == 0) {
                            removeTribe();
                        }
                    }
                }).show();
            } else {
                if (tribe.getIsJoin() == 0) {
                    new ConfirmDialog(GardaTecInfoActivity.this, MipmapIds.emptydialog_bg, "加入该部落，且部落内公开个人资料？",
                            Gravity.CENTER, new ResultCallback() {
                        @Override
                        public void onCall(int id, Object ob) {
                            if (id == 0) {
                                addTribe();
                            }
                        }
                    }).show();
                } else {
                    new ConfirmDialog(GardaTecInfoActivity.this, MipmapIds.emptydialog_bg, "确定退出部落？",
                            Gravity.CENTER, new ResultCallback() {
                        @Override
                        public void onCall(int id, Object ob) {
                            if (id == 0) {
                                removeTribe();
                            }
                        }
                    }).show();
                }
            }
        }
    }
}
