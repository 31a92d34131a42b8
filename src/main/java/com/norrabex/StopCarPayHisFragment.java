/*
 * Shows the owner's online parking payment records for the last three months in a RecyclerView.
 * initView hides the history icon, sets the title and binds CarPayHistoryAdapter to the shared
 * records list, then calls loadRecords straight away; initData does nothing. loadRecords posts a
 * JSON body with FirstPage.selectedXqId, FirstPage.ownerPhone, a time window and paging fields. On
 * a 200 response it refills records from the returned data and hands them to the adapter.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.miretor.PayHisActivity;
import com.miretor.bean.BillDetail;
import com.miretor.bean.CarPayHisBean;
import com.miretor.bean.CarPayHisDetailBean;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.adapter4.CarPayHistoryAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StopCarPayHisFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private ImageView historyButton;
    private TextView titleNameView;
    private RecyclerView recyclerView; // 账单列表
    private CarPayHistoryAdapter adapter;
    /**
     * Sent as "current". Nothing in this class changes it, so the request always asks for page 1
     * of 20.
     */
    private int pageNum = 1;
    /**
     * Given to the adapter when it is built, then cleared and refilled in place on each successful
     * load.
     */
    private List<CarPayHisDetailBean> records = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_stop_car_pay_his, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initData() {

    }

    private void initView() {
        historyButton = (ImageView) rootView.findViewById(ResourceIds.iv_his);
        // The history icon from the shared layout is hidden on this screen.
        historyButton.setVisibility(View.GONE);
        titleNameView = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
        titleNameView.setText("停车缴费记录");
        recyclerView = rootView.findViewById(ResourceIds.rv_lift_pay);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Item detail clicks are accepted and ignored.
        adapter = new CarPayHistoryAdapter(getActivity(), records, new CarPayHistoryAdapter.OnPayDetailClickListener(){

            @Override
            public void onClickListener(BillDetail detail, Integer type) {

            }
        });
        recyclerView.setAdapter(adapter);
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // 点击返回按钮
                getActivity().finish();
            }
        });
        // Loading starts inside initView, so it is sent before initData runs.
        loadRecords();
    }

    private void loadRecords() {
        // inTime is the millisecond value of the date three months back and deadline is now, so
        // the request asks for records between those two instants; size and current select one
        // page.
        JSONObject object = new JSONObject();
        try {
            object.put("xqId", FirstPage.selectedXqId);
            object.put("phone", FirstPage.ownerPhone);
            object.put("inTime", DateTimeUtils.parseToMillis(DateTimeUtils.getDateMonthsAgo(3)));
            object.put("deadline", new Date().getTime());
            object.put("size", 20);
            object.put("current", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/dnakeCar/onlinePayRecords", object.toString(), new BaseServer.MyObserver<JBaseBean<CarPayHisBean>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                // getActivity() is null once the fragment is detached, and in that case the toast
                // is skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载缴费记录失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(JBaseBean<CarPayHisBean> bean) {

                AppUtils.dismissLoading();
                if (bean != null && bean.getCode() == 200) {
                    // Clearing happens only on a 200 response, so an error or a different code
                    // leaves the previous list on screen.
                    records.clear();
                    CarPayHisBean data = bean.getData();
                    try {
                        Gson gson = new Gson();
                        // The records are written back to JSON with Gson and parsed element by
                        // element into CarPayHisDetailBean, whatever type getRecords returns.
                        String jsonString = gson.toJson(data.getRecords());
                        JsonArray parse = new JsonParser().parse(jsonString).getAsJsonArray();
                        for (int i = 0; i < parse.size(); i++) {
                            CarPayHisDetailBean model = gson.fromJson(parse.get(i).toString(), CarPayHisDetailBean.class);
                            records.add(model);
                        }
                        // setItems runs only when at least one record came back. With zero records
                        // the shared list has been emptied in place, but setItems is not called.
                        if(records != null && records.size() > 0){
                            adapter.setItems(records);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens PayHisActivity for the iv_his view.
        if(v.getId() == ResourceIds.iv_his){
            startActivity(new Intent(getActivity(), PayHisActivity.class));
        }
    }
}
