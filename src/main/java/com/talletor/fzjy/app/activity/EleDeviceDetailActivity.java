/*
 * Shows the water, electricity and temperature readings for one house. onCreate reads the xqId and
 * houseId extras, then builds the header, then the list and its adapter, then posts a JSON
 * request. The response callback tags each record with its category and appends it to deviceList,
 * which feeds the adapter. Tapping a record passes its logs, each tagged with the record's
 * category, to EleDeviceHisActivity in the "hisList" extra. initView must run before initData,
 * because the response callback writes to the adapter that initView creates.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.DeviceDetailAdapter;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.EleDeviceHisBean;
import com.talletor.fzjy.app.entity.ResultCommonBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import hdl.adapter.ItemOffsetDecoration;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EleDeviceDetailActivity extends BaseActivity {
    /**
     * Assigned inside initView's setAdapter call; the network callback in initData uses it.
     */
    DeviceDetailAdapter adapter;
    /**
     * Raw list that holds records from all three categories in arrival order. It is never cleared,
     * so each successful response appends to what is already there.
     */
    List deviceList = new ArrayList();
    /**
     * Sent as "xqId" in the request body; 0 when the launching intent has no such extra.
     */
    private int communityId;
    private int houseId;

    /**
     * Fills the shared header fields inherited from BaseActivity; the back area closes this
     * screen.
     */
    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("水电表用量详情");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleDeviceDetailActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Body fields are the logged-in user name from FirstPage.loginBean, the house id and xqId.
        // If a put throws, the exception is only printed and the request still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("houseId", houseId);
            jsonObject.put("xqId", communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is dismissed in onError and at the end of onNext, not in
        // onComplete.
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("http://www.vendor.example:8080/PLJRGYL/energy/device/data/log", jsonObject.toString(), new BaseServer.MyObserver<ResultCommonBean<EleDeviceHisBean>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(ResultCommonBean<EleDeviceHisBean> bean) {
                // Only a non-null bean with code 200 is unpacked; any other response skips
                // straight to the size check below.
                if (bean != null && bean.getCode() == 200) {
                    EleDeviceHisBean responseBody = bean.getData();
                    if (responseBody.getWaterData() != null) {
                        for (int i = 0; i < responseBody.getWaterData().size(); i++) {
                            EleDeviceHisBean.DeviceData deviceData = responseBody.getWaterData().get(i);
                            // The category tags are 1 for water, 2 for electricity and 3 for
                            // temperature, and later code reads them back. For example, two water
                            // records and one electricity record give a list of types 1, 1, 2, in
                            // that order.
                            deviceData.setType(1);
                            deviceList.add(deviceData);
                        }
                    }
                    if (responseBody.getEletricData() != null) {
                        for (int i = 0; i < responseBody.getEletricData().size(); i++) {
                            EleDeviceHisBean.DeviceData deviceData = responseBody.getEletricData().get(i);
                            deviceData.setType(2);
                            deviceList.add(deviceData);
                        }
                    }
                    if (responseBody.getTemperatureData() != null) {
                        for (int i = 0; i < responseBody.getTemperatureData().size(); i++) {
                            EleDeviceHisBean.DeviceData deviceData = responseBody.getTemperatureData().get(i);
                            deviceData.setType(3);
                            deviceList.add(deviceData);
                        }
                    }
                    responseBody.getWaterData();
                }
                // An empty list never reaches the adapter, so an empty response leaves whatever
                // the adapter already shows.
                if (deviceList.size() > 0) {
                    adapter.setData(deviceList);
                }
                AppUtils.dismissLoading();
            }
        });
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.ry_device_detail);
        // standard_padding sets the spacing passed to each item's decoration.
        int halfSpace = getResources().getDimensionPixelOffset(DimenRes.standard_padding);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(halfSpace, false, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is assigned to the field inline, so it exists before initData starts the
        // request.
        recyclerView.setAdapter(adapter = new DeviceDetailAdapter(this, new DeviceDetailAdapter.DeviceDetailListener() {
            @Override
            public void onItemClick(EleDeviceHisBean.DeviceData deviceData) {
                // The history screen receives only the logs, so each log is stamped with its
                // device's category. This changes the log objects held in deviceList in place. The
                // Serializable cast assumes the list that getLogs returns is serializable at
                // runtime.
                List<EleDeviceHisBean.Log> hisDatas = deviceData.getLogs();
                for (EleDeviceHisBean.Log hisData : hisDatas) {
                    hisData.setType(deviceData.getType());
                }
                Intent intent = new Intent(EleDeviceDetailActivity.this, EleDeviceHisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("hisList", (Serializable) hisDatas);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tenement_device_detail);
        // Both extras fall back to 0 when missing, and the request then carries 0 for that field.
        communityId = getIntent().getIntExtra("xqId", 0);
        houseId = getIntent().getIntExtra("houseId", 0);
        initHeader();
        initView();
        initData();
    }
}
