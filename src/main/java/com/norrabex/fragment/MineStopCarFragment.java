/*
 * Lists the cars returned by the carGroup endpoint for the community in
 * MineSecondCarActivity.communityId, in a vertical list whose taps and long presses do nothing.
 * loadStopCars fills the adapter at creation, on setHouseIndex, and when request 100 returns
 * RESULT_OK. The host must be a MineSecondCarActivity, because initViews casts to it.
 */
package com.norrabex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.MineSecondCarActivity;
import com.norrabex.bean.MyCarInfoBean;

import app.adapter4.StopCarAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineStopCarFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView stopCarListView;
    private StopCarAdapter stopCarAdapter;
    /**
     * Read from the host at setup and set by setHouseIndex; the request uses communityId, not this
     * index.
     */
    private int selectedHouseIndex = 0;
    /**
     * Initial list handed to the adapter; replies reach the adapter through setItems.
     */
    private List stopCars = new ArrayList();

    /**
     * Posts the username and community id as form fields to carGroup, with no path segments. The
     * reply comes as text and is parsed with Gson. A bad reply ends like a null one: the spinner
     * closes and the list stays as it was. A 200 code replaces the adapter's items, and other
     * codes change nothing.
     */
    private void loadStopCars() {
        HashMap params = new HashMap();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("xqId",  MineSecondCarActivity.communityId +"");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://service.example/intellmanagerV3.0/app/park/carGroup"
                , params
                , new BaseServer.MyObserver<String>() {
                    @Override
                    public void onError(Throwable body) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        AppUtils.dismissLoading();
                        JBaseBean<List<MyCarInfoBean>> bean = null;
                        Gson gson = new Gson();
                        try {
                            bean = gson.fromJson(s, new TypeToken<JBaseBean<List<MyCarInfoBean>>>() {
                            }.getType());
                        } catch (Exception e) {
                            // an unparsable response leaves bean null
                        }

                        if (bean == null) {
                            return;
                        }
                        if (bean.getCode() == 200) {
                            stopCarAdapter.setItems(bean.getData());
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }

    private void initViews() {
        stopCarListView = (RecyclerView) rootView.findViewById(ResourceIds.rv_stop_car_list);
        // The cast throws ClassCastException if the host is any other activity.
        selectedHouseIndex = ((MineSecondCarActivity) getActivity()).getSelectedHouseIndex();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Both listener methods are empty, so taps and long presses on items have no effect.
        stopCarAdapter = new StopCarAdapter(getActivity(), stopCars, new StopCarAdapter.CarClickListener() {
            @Override
            public void onClickListener(MyCarInfoBean car, Integer position) {

            }

            @Override
            public void onLongListener(MyCarInfoBean car) {

            }
        });
        stopCarListView.setLayoutManager(layoutManager);
        stopCarListView.setAdapter(stopCarAdapter);
    }

    /**
     * Stores the new house index and reloads the list.
     */
    public void setHouseIndex(Integer houseIndex) {
        this.selectedHouseIndex = houseIndex;
        loadStopCars();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request in this fragment is started with code 100, so this reload runs only when such
        // a result is routed here.
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 100:
                //重新加载数据
                if(resultCode==Activity.RESULT_OK){
                    loadStopCars();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_mine_stop_car, container, false);
        initViews();
        loadStopCars();
        return rootView;
    }
}
