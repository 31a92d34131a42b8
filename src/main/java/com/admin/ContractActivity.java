/*
 * Shows a filled-in repair contract built from the PmRepairVO passed as "data" plus the labour,
 * material and service phone extras, and lets the user save it. Saving is a chain: onClick asks
 * for confirmation and shows a loading indicator, uploadPicturesForContract renders the scroll
 * view to an image and uploads it, and on success submitContract posts the contract with the
 * returned picture URLs. The loading indicator is dismissed in every upload and submit callback,
 * and a successful submit posts two RxBus events before finishing the screen.
 */
package com.admin;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.admin.bean.PmRepairVO;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.MipmapIds;
import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;
import app.event.ItemIndex;
import app.event.MessageEvent;
import app.event.RxBus;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContractActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_1; //姓名
    private TextView tv_2; //工号
    private TextView tv_3; //服务商账号
    private TextView tv_4; //服务商名称
    private TextView tv_5; //接单人姓名
    private TextView tv_6; //联系方式
    private TextView tv_7; //家庭地址
    private TextView tv_8; //问题描述
    private TextView tv_9; //报修类目
    private TextView tv_10; //总费用
    private TextView tv_11; //人工费用
    private TextView tv_12; //材料费用
    private TextView tv_13; //服务商人员姓名
    private TextView tv_14; //电话
    private TextView tv_15; //现场地址
    private TextView tv_16; //日期
    private TextView btn_update; //保存按钮
    private ScrollView ly_view;
    private PmRepairVO data;
    /**
     * Comma-joined URLs from the upload; null until an upload succeeds.
     */
    private String pictureUrls;
    /**
     * Labour and material costs arrive as strings from the intent; they are sent unchanged and
     * summed with BigDecimal for the total field.
     */
    private String person;//人工
    private String materials;//材料
    private String servicePhone;//服务电话

    //点击监听
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_update) {
            new ConfirmDialog(this, MipmapIds.emptydialog_bg, "您确定合同无误且保存？", Gravity.CENTER, new ResultCallback() {
                @Override
                public void onCall(int which, Object extra) {
                    // Only which == 0 starts the save; any other choice does nothing here.
                    if (which==0){
                        AppUtils.showLoading(ContractActivity.this);
                        uploadPicturesForContract();
                    }

                }
            }).show();
        }
    }

    private void uploadPicturesForContract() {
        // The contract as laid out in the scroll view is saved as an image file, and its path
        // becomes the only URI in the upload list.
        String imageUrl = AppUtils.saveScrollViewAsImage(ly_view);
        Uri uri = Uri.fromFile(new File(imageUrl));
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        XutilsHttp.getInstance().uploadFiles(this, uris, "appol", new BaseServer.MyObserver<JBaseBean<List<String>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                AppUtils.showToast(ContractActivity.this, "图片上传失败!");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<List<String>> jBaseBean) {
                AppUtils.dismissLoading();
                if (jBaseBean != null) {
                    // Only a non-null response with code 200 goes on to submitContract; every
                    // other response, like onError, ends with the loading indicator cleared and
                    // the upload failure toast.
                    if (jBaseBean.getCode() == 200) {
                        pictureUrls = null;
                        // Joins the returned URLs with commas, for example ["a.jpg", "b.jpg"]
                        // gives "a.jpg,b.jpg"; an empty list leaves pictureUrls null.
                        for (String s : jBaseBean.getData()) {
                            if (pictureUrls == null) {
                                pictureUrls = s;
                            } else {
                                pictureUrls += "," + s;
                            }
                        }
                        submitContract();
                        // return skips the failure toast below.
                        return;
                    }
                }
                AppUtils.showToast(ContractActivity.this, "图片上传失败!");
            }

        });
    }

    private void submitContract() {
        JSONObject jo = new JSONObject();
        try {
            // Ids are sent as strings by appending ""; a failing put is only printed, so the
            // request still goes out with the fields set so far.
            jo.put("contractId", data.getContractsId() + "");
            jo.put("cost", person);
            jo.put("mateCost", materials);
            jo.put("phone", FirstPage.ownerPhone);
            jo.put("picture", pictureUrls);
            jo.put("repairId", data.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String module = "";
        // A non-empty contract URL means the existing contract is updated, otherwise a new one is
        // generated; both requests send the same body.
        if (data.getContractUrl() != null && !data.getContractUrl().isEmpty()) {
            module = "outletsReceipt/upContract";
        } else {
            module = "outletsReceipt/generateContract";
        }
        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/app/" + module, jo.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // Errors only clear the loading indicator; the screen stays open and no message is
                // shown.
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean jBaseBean) {
                AppUtils.dismissLoading();
                if (jBaseBean != null) {
                    // On code 200 the MessageEvent (4, 0, null) and an ItemIndex of 0 are posted
                    // before finish; any other response leaves the screen open without a message.
                    if (jBaseBean.getCode() == 200) {
                        MessageEvent event = new MessageEvent(4, 0, null);
                        RxBus.getInstance().post(event);
                        RxBus.getInstance().post(new ItemIndex(0)); // closes the cost screen that opened this one
                        finish();
                    }
                }
            }
        });
    }

    private void initData() {
        // data is used below without a null check, so the caller must supply it.
        data = (PmRepairVO) getIntent().getSerializableExtra("data");
        person = getIntent().getStringExtra("person");
        materials = getIntent().getStringExtra("materials");
        servicePhone = getIntent().getStringExtra("servicePhone");
        //初始化数据
        if (data.getNickname() != null) tv_1.setText(data.getNickname());
        if (data.getName() != null) tv_2.setText(data.getName());
        if (data.getOderId() != null) tv_3.setText(data.getOderId());
        if (data.getTypeName() != null) tv_4.setText(data.getTypeName());
        if (data.getNickname() != null) tv_5.setText(data.getNickname());
        if (data.getPhone() != null) tv_6.setText(data.getPhone());
        if (data.getAddress() != null) tv_7.setText(data.getAddress());
        if (data.getDesc() != null) tv_8.setText(data.getDesc());
        if (data.getTypeName() != null) tv_9.setText(data.getTypeName());
        if (data.getTypeName() != null)
            tv_10.setText(new BigDecimal(person).add(new BigDecimal(materials)) + "");
        if (person != null) tv_11.setText(person);
        if (materials != null) tv_12.setText(materials);
        if (data.getServiceName() != null) tv_13.setText(data.getServiceName());
        if (servicePhone != null) tv_14.setText(servicePhone);
        if (data.getAddress() != null) tv_15.setText(data.getAddress());
        // The contract date is today in year.month.day form, not a date from the repair record.
        tv_16.setText(DateTimeUtils.formatNow("yyyy.MM.dd"));
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
    }

    private void initView() {
        tv_1 = findViewById(ResourceIds.tv_1);
        tv_2 = findViewById(ResourceIds.tv_2);
        tv_3 = findViewById(ResourceIds.tv_3);
        tv_4 = findViewById(ResourceIds.tv_4);
        tv_5 = findViewById(ResourceIds.tv_5);
        tv_6 = findViewById(ResourceIds.tv_6);
        tv_7 = findViewById(ResourceIds.tv_7);
        tv_8 = findViewById(ResourceIds.tv_8);
        tv_9 = findViewById(ResourceIds.tv_9);
        tv_10 = findViewById(ResourceIds.tv_10);
        tv_11 = findViewById(ResourceIds.tv_11);
        tv_12 = findViewById(ResourceIds.tv_12);
        tv_13 = findViewById(ResourceIds.tv_13);
        tv_14 = findViewById(ResourceIds.tv_14);
        tv_15 = findViewById(ResourceIds.tv_15);
        tv_16 = findViewById(ResourceIds.tv_16);
        btn_update = findViewById(ResourceIds.btn_update);
        ly_view = findViewById(ResourceIds.ly_view);
        btn_update.setOnClickListener(this);

        headTitle = findViewById(ResourceIds.tv_title_name);
        headTitle.setText("合同详情");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_contract_detail);
        // initView must run first because initData writes into the text views it looks up.
        initView();
        initData();
    }
}
