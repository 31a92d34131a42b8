/*
 * Lists the maintenance workers for one repair order and dispatches the order to the worker the
 * user picks. onCreateView first makes sure the repair field is set, because both lookups and
 * sendOrder read it. It then builds the views and fires two POST lookups keyed by the repair's
 * type id: one for repair info and one that fills the adapter with workers. A row callback from
 * the adapter sets or clears maintenanceMan, and the done button reads that field in sendOrder. On
 * a 200 code, sendOrder posts a MessageEvent on RxBus and closes the host activity.
 */
package com.admin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.BasePageBean;
import com.admin.bean.PmMaintenanceManVO;
import com.admin.bean.PmRepairVO;
import com.admin.bean.SendOrderBean;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import app.adapter.MaintenanceManAdapter;
import app.event.MessageEvent;
import app.event.RxBus;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修工单派单
 */
public class RepairSendOrderFragment extends PsRepairBaseFragment implements View.OnClickListener {


    /**
     * Inflated in onCreateView; initViews looks up every child view in it, so it must be set
     * first.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private PmRepairVO repair;
    /**
     * Created empty in initViews; loadMaintenanceMen later replaces its rows, so initViews has to
     * run before a reply can arrive.
     */
    private MaintenanceManAdapter adapter;
    /**
     * The worker currently picked in the list, or null when none is picked; sendOrder refuses to
     * dispatch while it is null.
     */
    private PmMaintenanceManVO maintenanceMan;
    private TextView doneButton;

    /**
     * Used by the fragment manager when it recreates this fragment; the repair comes back from the
     * arguments.
     */
    public RepairSendOrderFragment() {
    }

    /**
     * The repair passed in supplies the type id and service type for the lookups and the order id
     * sent when dispatching. It is read from both request builders and from sendOrder. It is also
     * kept in the arguments for recreation.
     */
    public RepairSendOrderFragment(PmRepairVO repair) {
        this.repair = repair;
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads back.
        args.putSerializable("repair", repair);
        setArguments(args);
    }

    /**
     * Requests the first page of up to 30 workers for the repair's type id with roleType 1, and
     * shows them in the list when the reply has code 200.
     */
    private void loadMaintenanceMen() {
        // The indicator is hidden in onError or onNext, not in onComplete.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws, the exception is logged and the request still goes out with the
            // keys already set.
            jsonObject.put("typeId", repair.getTypeId());
            jsonObject.put("roleType", 1);
            jsonObject.put("size", 30);
            jsonObject.put("current", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String href = "https://www.service.example/intellmanagerV3.0/pmapply/type/pmtype/getmaintenanceMan";

        XutilsHttp.getInstance().postJsonBody(href, jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<BasePageBean<Object>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<BasePageBean<Object>> jBaseBean) {
                AppUtils.dismissLoading();
                // Any other code, or a null reply, only hides the indicator and leaves the current
                // rows as they are.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    try {
                        if (jBaseBean.getData() != null) {
                            // Gson's TypeToken builds the generic List<PmMaintenanceManVO> type
                            // that fastjson's parseObject needs.
                            Type type = new TypeToken<List<PmMaintenanceManVO>>() {
                            }.getType();
                            // The records come back untyped, so their string form is parsed again
                            // into typed workers.
                            List<PmMaintenanceManVO> pmMaintenanceManVOS = JSON.parseObject(jBaseBean.getData().getRecords().toString(), type);
                            // A null parse result keeps the previous rows.
                            if (pmMaintenanceManVOS != null) {
                                adapter.setData(pmMaintenanceManVOS);
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is logged and also keeps the previous rows.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * Posts the repair's type id and service type to the repair info lookup; either outcome hides
     * the loading indicator.
     */
    private void loadRepairInfo() {

        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeId", repair.getTypeId());
            jsonObject.put("typeService", repair.getTypeService());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String href = "https://www.service.example/intellmanagerV3.0/PmRepair/info/pmt/find";

        XutilsHttp.getInstance().postJsonBody(href, jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<Object>>() {

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onNext(JBaseBean<Object> jBaseBean) {

                AppUtils.dismissLoading();
                if (jBaseBean != null) {
                    jBaseBean.getCode();
                }
            }
        });
    }


    /**
     * Hides the history icon, sets the title, wires back and done, and attaches a vertical list
     * whose adapter reports row choices.
     */
    private void initViews() {
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(ResourceIds.tv_title_name)).setText("派单");
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        doneButton = rootView.findViewById(ResourceIds.tv_done);
        doneButton.setOnClickListener(this);
        recyclerView = rootView.findViewById(ResourceIds.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with null data; loadMaintenanceMen supplies the rows.
        adapter = new MaintenanceManAdapter(getActivity(), null, new MaintenanceManAdapter.MaintenanceManSelectListener() {
            @Override
            public void onClickListener(PmMaintenanceManVO maintenanceMan, Integer index) {
                // An index of 0 stores the tapped worker; any other index clears the choice, so
                // the latest callback decides what sendOrder dispatches.
                if (index == 0) {
                    RepairSendOrderFragment.this.maintenanceMan = maintenanceMan;
                } else {
                    RepairSendOrderFragment.this.maintenanceMan = null;

                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a SendOrderBean holding the chosen worker's id and the repair's id, posts it as UTF-8
     * JSON, and reports the outcome with a toast.
     */
    private void sendOrder() {
        // The check comes before showLoading, so an early return leaves no indicator on screen.
        if (maintenanceMan == null) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请选择派单对象");
            return;
        }
        String url = "https://www.service.example/intellmanagerV3.0/PmRepair/info/pmtype/updaData";
        AppUtils.showLoading(UbiApplication.getAppContext());
        SendOrderBean sendOrderBean = new SendOrderBean();

        StringEntity entity = null;
        try {
            // wxId is an array; here it always holds exactly the one selected worker.
            sendOrderBean.setWxId(new Long[]{maintenanceMan.getId()});
            sendOrderBean.setId(repair.getId());
            sendOrderBean.setType(0);

            // Serialization errors fall to the catch below and are only logged.
            entity = new StringEntity(JsonUtils2.toJson(sendOrderBean), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpHelper.postJson(getActivity(), url, entity, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP failure shows the failure toast and hides the indicator.
                AppUtils.showToast(UbiApplication.getAppContext(), "派单失败");
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The indicator is hidden first, so every path below leaves it hidden.
                AppUtils.dismissLoading();
                try {
                    // The body is decoded as UTF-8 and parsed with org.json, then Gson reads the
                    // same text into a raw JBaseBean to get the code.
                    String result = new String(responseBody, "UTF-8");
                    JSONObject jobj = new JSONObject(result);
                    Gson gson = new Gson();

                    JBaseBean jBaseBean = gson.fromJson(jobj.toString(), JBaseBean.class);
                    // Only code 200 counts as success; any other code shows the failure toast and
                    // keeps the screen open.
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        AppUtils.showToast(UbiApplication.getAppContext(), "派单成功");
                        // A type-4, value-0 event goes out on RxBus before the activity closes.
                        MessageEvent messageEvent = new MessageEvent(4, 0, "");
                        RxBus.getInstance().post(messageEvent);
                        getActivity().finish();
                    } else {
                        AppUtils.showToast(UbiApplication.getAppContext(), "派单失败");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the done button triggers a dispatch.
        if (v.getId() == ResourceIds.tv_done) {
            sendOrder();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment is recreated through the no-argument constructor, repair is null and
        // comes back from the arguments.
        if (repair == null && getArguments() != null) {
            repair = (PmRepairVO) getArguments().getSerializable("repair");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair_send_order, container, false);
        // initViews must run before the loads, because their replies write to the adapter.
        initViews();
        loadRepairInfo();
        loadMaintenanceMen();
        return rootView;
    }
}
