/*
 * Shows the current user's application history in one of two kinds, chosen by the "type" intent
 * extra: property online applications or facility bookings. initView creates only the adapter for
 * that kind, and loadRecords then fetches the matching list. The callbacks write into that
 * adapter, so initView must run first. A cancel tap on a row opens a ConfirmDialog. On
 * confirmation the matching cancel request is posted, and on success the same list is reloaded.
 * All requests read shared static state from FirstPage: the login bean, the selected village id
 * and the owner phone.
 */
package com.taltezo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.service.bean.PageBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.bean.FacilityApplyHisBean;

import app.res.ResourceIds;
import app.res.LayoutRes;
import res.DrawableIds;

import app.adapter5.FacilityApplyAdapter;
import app.adapter5.PropertyApplyAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineApplyHisActivity extends BaseActivity {

    /**
     * Set once in onCreate from the intent and never changed. It decides which adapter exists and
     * which list is loaded.
     */
    private int type;//0:物业在线申请 1设备预约申请

    private RecyclerView recyclerView;
    private PropertyApplyAdapter propertyAdapter;
    private FacilityApplyAdapter facilityAdapter;

    private TextView titleText;
    private ImageView historyIcon;
    private LinearLayout backLayout;

    /**
     * These empty lists are handed to the adapters at construction. Later loads pass new data
     * through setData instead of mutating these lists.
     */
    private List<PropertyOnlineApplyRecordBean> propertyRecords=new ArrayList<>();
    private List<FacilityApplyHisBean> facilityRecords=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(LayoutRes.v_activity_third_online_apply_his);
        // Defaults to 0 when the extra is absent. A value other than 0 or 1 builds the facility
        // adapter in initView, but loadRecords then fetches nothing.
        type=this.getIntent().getIntExtra("type",0);
        initView();
        loadRecords();
    }

    /**
     * Sends a single record id wrapped in a JSON "ids" array. It returns silently when no user is
     * logged in.
     */
    private void cancelFacilityApply(FacilityApplyHisBean recordBean) {
        if(FirstPage.loginBean==null){
            return;
        }

        List cancelList=new ArrayList<>();
        cancelList.add(recordBean.getId());
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject object=new JSONObject();
        try {
            object.put("ids",new JSONArray(cancelList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.app-server.example/intellmanagerV3.0/app/room/info/cancelInfo", object.toString(), new BaseServer.MyObserver<JBaseBean<PageBean<List<FacilityApplyHisBean>>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }
            @Override
            public void onNext(JBaseBean<PageBean<List<FacilityApplyHisBean>>> bean) {
                AppUtils.dismissLoading();
                // Code 200 counts as success: it toasts and reloads the facility list. Any other
                // code shows the server message, or a fixed text when the bean is null.
                if (bean!=null&&bean.getCode()==200) {
                    try{
                        AppUtils.showToast(UbiApplication.getAppContext(),"取消成功！");
                        loadFacilityRecords();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    AppUtils.showToast(UbiApplication.getAppContext(),bean!=null?bean.getMsg():"取消申请失败！！！");
                }
            }
            @Override
            public void onError(Throwable e) {
                // Errors only hide the loading indicator, and the list keeps its current rows.
                AppUtils.dismissLoading();
            }
            @Override
            public void onComplete() {
            }
        });
    }
    private void cancelPropertyApply(PropertyOnlineApplyRecordBean recordBean) {
        if(FirstPage.loginBean==null){
            return;
        }
        // Both the record id and its record type are sent as strings, so the server can tell which
        // kind of property record to cancel.
        String id = String.valueOf(recordBean.getId());
        String type = String.valueOf(recordBean.getRecordType());
        AppUtils.showLoading(this);
        UbiHttpPosts.getInstance().cancelOnlineRecord(this, id, type, new ResultCallback() {
            @Override
            public void onCall(int code, Object obj) {
                AppUtils.dismissLoading();
                // Code 0 from the callback means success. The property list is then refetched
                // through initData rather than removing the row locally.
                if (code == 0) {
                    initData();
                } else {
                    AppUtils.showToast(OnlineApplyHisActivity.this, "取消申请失败！！！");
                }
            }
        });
    }

    private void loadFacilityRecords(){
        // The body asks for page 1 with size 50, so at most the first 50 bookings for the selected
        // village and phone are shown.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject object=new JSONObject();
        try {
            object.put("xqId",FirstPage.selectedXqId);
            object.put("phone",FirstPage.ownerPhone);
            object.put("size",50);
            object.put("current",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.app-server.example/intellmanagerV3.0/app/room/info/myTimedInfoList", object.toString(), new BaseServer.MyObserver<JBaseBean<PageBean<List<FacilityApplyHisBean>>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }
            @Override
            public void onNext(JBaseBean<PageBean<List<FacilityApplyHisBean>>> bean) {
                AppUtils.dismissLoading();
                if (bean!=null&&bean.getCode()==200) {
                    try{
                        if(bean.getData()!=null){
                            // Replaces the adapter's rows with this page's records. A null data
                            // object leaves the current rows unchanged.
                            facilityAdapter.setData(bean.getData().getRecords());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }
            @Override
            public void onComplete() {
            }
        });
    }

    private void loadRecords(){
        if(type==0){
            initData();
        }else if(type==1){
            loadFacilityRecords();
        }
    }

    /**
     * Loads property application records for the logged-in user and selected village. The xqId is
     * turned into a string by concatenation, since RequestParams takes it as text here.
     */
    private void initData(){
        if(FirstPage.loginBean==null){
            return;
        }
        RequestParams params=new RequestParams();
        params.put("systemJyh",FirstPage.loginBean.getUsername());
        params.put("xqId",FirstPage.selectedXqId+"");

        HttpHelper.postWithParams("https://www.app-server.example/intellmanagerV3.0/app/online/getOnlineRecord",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {

                try{
                    String responseStr=new String(responseBody,"UTF-8");
                    JSONObject object=new JSONObject(responseStr);
                    Gson gson=new Gson();
                    // Gson is used only to read the response code. The records themselves are
                    // walked by hand from the JSONObject below.
                    JBaseBean baseBean=gson.fromJson(responseStr, JBaseBean.class);
                    // Records are parsed when the code is 200, or when Gson yields no bean at all.
                    if(baseBean==null||baseBean.getCode()==200){
                        JSONArray dataList=object.getJSONObject("data").getJSONArray("records");
                        List<PropertyOnlineApplyRecordBean> recordBeanList=new ArrayList<>();
                        for(int i=0;i<dataList.length();i++){
                            PropertyOnlineApplyRecordBean recordBean=new PropertyOnlineApplyRecordBean();
                            JSONObject obj=dataList.getJSONObject(i);
                            // Each getInt or getString throws when its key is missing. The outer
                            // catch then drops the whole response, so one incomplete record leaves
                            // the list as it was.
                            recordBean.setId(obj.getInt("id"));
                            recordBean.setStatus(obj.getInt("status"));
                            recordBean.setRecordType(obj.getInt("recordType"));
                            recordBean.setTitle(obj.getString("title"));
                            recordBean.setCreateTime(obj.getString("createTime"));
                            recordBean.setPropertyName(obj.getString("propertyName"));
                            recordBean.setStartTime(obj.getString("startTime"));
                            recordBean.setEndTime(obj.getString("endTime"));
                            recordBean.setDesc(obj.getString("desc"));
                            recordBeanList.add(recordBean);
                        }

                        // The field and the adapter both get the new list, so propertyRecords
                        // always mirrors what is displayed after a successful load.
                        propertyRecords=recordBeanList;
                        propertyAdapter.setData(propertyRecords);
                    }
                }catch (Exception e){
                }

            }
            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

            }
        });


    }

    private void initView(){
        recyclerView=findViewById(ResourceIds.rv_online_apply_his);
        backLayout=findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText=findViewById(ResourceIds.tv_title_name);
        historyIcon=findViewById(ResourceIds.iv_his);
        titleText.setText("在线申请记录");
        historyIcon.setVisibility(View.GONE);

        // One layout manager is created here and attached in whichever branch runs.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Only the adapter for the current type is created. The other stays null, and only the
        // load and cancel paths for this type reach the created one.
        if(type==0){
            propertyAdapter=new PropertyApplyAdapter(this, propertyRecords, new PropertyApplyAdapter.OnPropertyApplyClickListener() {
                @Override
                public void onClickListener(PropertyOnlineApplyRecordBean messageBeanData, Integer pos) {

                }
                @Override
                public void onCandleClick(PropertyOnlineApplyRecordBean recordBean, Integer pos) {
                    // The dialog reports code 0 when the user confirms. Only then is the cancel
                    // request sent for the tapped record.
                    new ConfirmDialog(context, DrawableIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER,
                            new ResultCallback() {
                                @Override
                                public void onCall(int code, Object obj) {
                                    if (code == 0) {
                                        cancelPropertyApply(recordBean);
                                    }
                                }
                            }).show();
                }

            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(propertyAdapter);
        }else{

            facilityAdapter=new FacilityApplyAdapter(this, facilityRecords, new FacilityApplyAdapter.OnApplyClickListener() {
                @Override
                public void onClickListener(FacilityApplyHisBean messageBeanData, Integer pos) {

                }

                @Override
                public void onCandleClick(FacilityApplyHisBean recordBean,Integer pos) {
                    new ConfirmDialog(context, DrawableIds.emptydialog_bg, "您确定要取消申请？", Gravity.CENTER,
                            new ResultCallback() {
                                @Override
                                public void onCall(int code, Object obj) {
                                    if (code == 0) {
                                        cancelFacilityApply(recordBean);
                                    }
                                }
                            }).show();
                }
            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(facilityAdapter);

        }

    }

}
