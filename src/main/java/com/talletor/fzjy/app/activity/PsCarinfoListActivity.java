/*
 * Shows the logged-in user's vehicles from the carGroup endpoint and lets the user delete them or
 * open PsCarinfoAddActivity to add one. initData posts the username, parses a JBaseBean wrapping a
 * list of PropertyCarInfoBean and hands that list to CarInfoAdapter. It runs on create, after a
 * delete the server confirms, and when the add screen returns RESULT_OK for request 100. The
 * header's right text toggles editMode, which shows or hides the adapter's delete controls, and
 * the adapter's delete callback calls requestDeleteCar.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyCarInfoBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.MipmapIds;
import app.res.StringIds;

import java.util.HashMap;
import java.util.List;

import app.adapter2.CarInfoAdapter;

public class PsCarinfoListActivity extends BaseActivity  {

    private ListView listView;
    private CarInfoAdapter adapter;
    private  List carInfoList;

    /**
     * Starts false, so delete controls stay hidden until the header text is tapped.
     */
    private boolean editMode=false;

    /**
     * Posts the username and carId. On code 200 it reloads the whole list from the server instead
     * of removing the row locally; other codes leave the list as it is, and a parse exception
     * shows the failure toast.
     */
    private void requestDeleteCar(PropertyCarInfoBean bean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("carId", bean.getCarId());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.parking.example/intellmanagerV3.0/app/park/delCar",  //request url
        params, //request params
                new AsyncHttpResponseHandler() {


                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String data=new String(responseBody);
                            //解析返回results
                            AppUtils.dismissLoading();
                            JBaseBean jsonBean=JSON.parseObject(data, new TypeReference<JBaseBean>(){});
                              if (jsonBean != null && jsonBean.getCode()==200) {
                                  initData();
                                  AppUtils.showToast(UbiApplication.getAppContext(),"删除成功!");
                            }
                        } catch (Exception e) {
                            AppUtils.showToast(UbiApplication.getAppContext(),"删除失败!");
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,  byte[] responseBody, Throwable error) {
                        AppUtils.dismissLoading();
                        AppUtils.showToast(UbiApplication.getAppContext(), "删除失败!");
                    }
                });


    }

    private void initViews() {
        headBack =  this.findViewById(ResourceIds.head_back);
        headBacktext =  this.findViewById(ResourceIds.head_backtext);
        headRighimg = this.findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.app_message);
        headRighimg.setVisibility(View.GONE);
        headRightext = this.findViewById(ResourceIds.head_rightext);
        headRightext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips editMode and swaps the label between the delete and cancel texts.
                if(editMode){
                    editMode=false;
                    headRightext.setText("删除");
                }else{
                    editMode=true;
                    headRightext.setText("取消");
                }
                // Guards against a tap before initView has created the adapter.
                if(adapter!=null){
                    adapter.setDeleteVisible(editMode);
                }
            }
        });
        // Sets the first label from resources; later taps overwrite it with literal strings.
        headRightext.setText(getString(StringIds.delete));
        headTitle =  this.findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText(getString(StringIds.ps_carinfo_clxx));
        headBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        findViewById(ResourceIds.add_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PsCarinfoListActivity.this,PsCarinfoAddActivity.class);
                // Request code 100 is what onActivityResult matches before reloading.
                startActivityForResult(intent,100);
            }
        });
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Both the first load and every reload go through here, and each one replaces the adapter's
     * whole data set.
     */
    private void initData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.parking.example/intellmanagerV3.0/app/park/carGroup",  //request url
                params, //request params
                new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String data=new String(responseBody);
                    //解析返回结果
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean jsonBean = null;
                    try {
                        // The TypeToken carries the generic type so Gson builds
                        // PropertyCarInfoBean objects instead of generic maps; a parse failure
                        // leaves jsonBean null, so the list stays unchanged.
                        jsonBean = gson.fromJson(data, new TypeToken<JBaseBean<List< PropertyCarInfoBean>>>(){}.getType());
                    } catch (Exception ex) {

                    }
                    if (jsonBean != null && jsonBean.getCode() == 200) {
                        carInfoList= (List)jsonBean.getData();
                        // Gives the adapter the new list, then notifies it so the ListView
                        // redraws.
                        adapter.setData(carInfoList);
                        notifyAdapter();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "加载失败!");
            }
        });
    }

    /**
     * Must run before initData's callback arrives, because that callback and the delete toggle
     * both use adapter.
     */
    private void initView() {
        listView = (ListView) findViewById(ResourceIds.list_view);
        adapter = new CarInfoAdapter(this, new CarInfoAdapter.OnDeleteListener() {
            @Override
            public void delItem(PropertyCarInfoBean bean) {
                requestDeleteCar(bean);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen reports success for request 100, not when it is closed
        // with back.
        if (resultCode == RESULT_OK && requestCode == 100) {
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header and list lookups in initViews and initView need this layout, and initData
        // needs the adapter that initView creates.
        setContentView(LayoutRes.activity_ps_carinfo_list);
        initViews();
        initView();
        initData();
    }
}
