/*
 * Shows the owner's cars for the community in MineSecondCarActivity.communityId as a three-column
 * grid. A null item opens the add-car screen, and a long press deletes a car after confirmation.
 * loadCars fills the adapter at creation, on setHouseIndex, after a successful delete, and when
 * request 100 returns RESULT_OK. The host must be a MineSecondCarActivity, since initViews casts
 * to it to read the selected house index.
 */
package com.norrabex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.PsCarinfoAddActivity;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.MineSecondCarActivity;
import com.norrabex.PsCarinfoDetailActivity;
import com.norrabex.bean.MyCarInfoBean;

import app.adapter4.CarListAdapter;
import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineMyCarFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView carListView;
    private CarListAdapter carAdapter;
    /**
     * Read from the host at setup and updated by setHouseIndex; requests are built from
     * communityId, not from this index.
     */
    private int selectedHouseIndex = 0;
    /**
     * Initial list handed to the adapter; replies reach the adapter through setCars.
     */
    private List cars = new ArrayList();

    /**
     * Deletes one car by its id and reloads the grid on a 200 code. An error, a null parse or any
     * other code only shows 删除失败!. The reply arrives as text and is parsed with fastjson into a
     * map-typed JBaseBean, of which only the code is read.
     */
    private void requestDeleteCar(final MyCarInfoBean bean) {
        HashMap params = new HashMap();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("carId", bean.getCarId()+"");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://service.example/intellmanagerV3.0/app/park/delCar"
                , params
                , new BaseServer.MyObserver<String>() {
                    @Override
                    public void onError(Throwable body) {
                        AppUtils.dismissLoading();
                        AppUtils.showToast(UbiApplication.getAppContext(), "删除失败!");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String s) {
                        AppUtils.dismissLoading();
                        JBaseBean<Map> bean = JSON.parseObject(s, new TypeReference<JBaseBean<Map>>() {
                        });
                        if (bean != null && bean.getCode() == 200) {
                            loadCars();
                            AppUtils.showToast(UbiApplication.getAppContext(), "删除成功!");
                        } else {
                            AppUtils.showToast(UbiApplication.getAppContext(), "删除失败!");
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }

    /**
     * Asks for the car group of FirstPage.ownerPhone in the current community. Both values are
     * path segments, so phone P and community 7 give …/carGroup/P/7, and the community id is also
     * sent as a form field. A 200 reply replaces the adapter's cars; anything else leaves the grid
     * unchanged and only closes the spinner.
     */
    private void loadCars() {
        HashMap params = new HashMap();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("xqId",  MineSecondCarActivity.communityId +"");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithParams("https://service.example/intellmanagerV3.0/app/park/carGroup/"+FirstPage.ownerPhone+"/"+ MineSecondCarActivity.communityId
                , params
                , new BaseServer.MyObserver<JBaseBean<List<MyCarInfoBean>>>() {
                    @Override
                    public void onError(Throwable body) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(JBaseBean<List<MyCarInfoBean>> bean) {
                        AppUtils.dismissLoading();
                        if (bean == null) {

                            return;
                        }
                        if (bean.getCode() == 200) {
                            carAdapter.setCars(bean.getData());
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }

    private void initViews() {
        carListView = (RecyclerView) rootView.findViewById(ResourceIds.rv_car_list);
        // The cast throws ClassCastException if the fragment sits in any other activity.
        selectedHouseIndex = ((MineSecondCarActivity) getActivity()).getSelectedHouseIndex();
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        carAdapter = new CarListAdapter(getActivity(), cars, new CarListAdapter.CarClickListener() {

            @Override
            public void onClickListener(MyCarInfoBean car, Integer position) {
                // a null item is the "add car" entry
                if (car == null) {
                    // Request 100 brings the result back to onActivityResult, which reloads on
                    // RESULT_OK. The detail screen is started without a result, so returning from
                    // it does not reload.
                    startActivityForResult(new Intent(getActivity(), PsCarinfoAddActivity.class), 100);
                } else {
                    Intent intent = new Intent(getActivity(), PsCarinfoDetailActivity.class);
                    intent.putExtra("bean",car);
                    startActivity(intent);
                }

            }

            @Override
            public void onLongListener(final MyCarInfoBean car) {
                // the "add car" entry (null) has nothing to delete
                if (car == null) {
                    return;
                }
                // Only callback code 0 starts the delete; any other code leaves the car in place.
                new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确定要删除？",Gravity.CENTER,
                        new ResultCallback() {
                            @Override
                            public void onCall(int code, Object data) {

                                if (code == 0) {
                                    requestDeleteCar(car);
                                }
                            }
                        }).show();
            }
        });
        carListView.setLayoutManager(layoutManager);
        carListView.setAdapter(carAdapter);
    }

    /**
     * Called when the house changes; it stores the index and reloads the cars.
     */
    public void setHouseIndex(Integer houseIndex) {
        this.selectedHouseIndex = houseIndex;
        loadCars();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 100:
                //重新加载数据
                if(resultCode==Activity.RESULT_OK){
                    loadCars();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_second_mine_my_car, container, false);
        initViews();
        loadCars();
        return rootView;
    }
}
