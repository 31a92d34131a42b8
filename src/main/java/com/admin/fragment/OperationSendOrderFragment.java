/*
 * Lets the user pick patrol staff for a device plan and submits the assignment. onCreateView
 * restores the plan from the arguments when needed, builds the views and starts loadInvestigators,
 * which fills personAdapter from the server. Tapping done runs submitOrder. It sends the plan id
 * with the ids of every checked person and, on code 200, posts a MessageEvent and finishes the
 * host activity.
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

import app.adapter.PatrolPersonAdapter;
import app.event.MessageEvent;
import app.event.RxBus;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.admin.bean.AdminOperationSendOrderBean;
import com.admin.bean.BasePageBean;
import com.admin.bean.DevicePlanDetailsVO;
import com.admin.bean.PatrolPersonVO;
import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.util.http.XutilsHttp;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运维派单Fragment
 */
public class OperationSendOrderFragment extends PsRepairBaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView doneButton;
    private RecyclerView personList;
    private PatrolPersonAdapter personAdapter;
    /**
     * Set by the last person click: the item when type is 0, otherwise null. It only gates
     * submitOrder; the ids actually sent come from the adapter's checked list.
     */
    private PatrolPersonVO selectedPerson;
    /**
     * Plan whose id goes out as the order id; it comes from the constructor or from the "plan"
     * argument.
     */
    private DevicePlanDetailsVO plan;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the argument only when the field is empty, as after the fragment manager recreates
        // this fragment through the no-argument constructor.
        if (plan == null && getArguments() != null) {
            plan = (DevicePlanDetailsVO) getArguments().getSerializable("plan");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair_send_order, container, false);
        initViews();
        loadInvestigators();
        return rootView;
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the plan comes back from the
     * arguments.
     */
    public OperationSendOrderFragment() {
    }

    /**
     * The plan whose id is sent with the order. It is also kept in the arguments for recreation.
     */
    public OperationSendOrderFragment(DevicePlanDetailsVO data) {
        this.plan = data;
        Bundle args = new Bundle();
        args.putSerializable("plan", data);
        setArguments(args);
    }
    //获取巡更人员数据
    private void loadInvestigators() {
        // The loading indicator is dismissed in both onError and onNext.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject body = new JSONObject();
        try {

            // Fixed values roleType 3, size 30 and current 1 are sent with the community id on
            // every call.
            body.put("roleType", 3);
            body.put("xqId", AdminMainPage.communityId);
            body.put("size", 30);
            body.put("current", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/patrol-task/getInvestigatorsList", body.toString(), new BaseServer.MyObserver<JBaseBean<BasePageBean<Object>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }
            @Override
            public void onNext(JBaseBean<BasePageBean<Object>> listJBaseBean) {
                AppUtils.dismissLoading();
                if (listJBaseBean != null) {
                    if (listJBaseBean.getCode() == 200) {
                        try {
                            if (listJBaseBean.getData() != null) {
                                // The untyped records are turned back into text and reparsed by
                                // fastjson, using a Gson TypeToken type, to get typed
                                // PatrolPersonVO objects.
                                Type type=new TypeToken<List<PatrolPersonVO>>() {
                                }.getType();
                                List<PatrolPersonVO> list = JSON.parseObject(listJBaseBean.getData().getRecords().toString(), type);
                                if (list != null) {
                                    personAdapter.setItems(list);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure is only logged, and the list keeps its earlier
                            // items.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });

        }
        //初始化视图
    private void initViews() {
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        TextView titleView = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
        titleView.setText("派单");
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        doneButton = (TextView) rootView.findViewById(ResourceIds.tv_done);
        doneButton.setOnClickListener(this);

        personList = (RecyclerView) rootView.findViewById(ResourceIds.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        personList.setLayoutManager(linearLayoutManager);

        // The adapter starts empty; loadInvestigators supplies the items.
        personAdapter = new PatrolPersonAdapter(getActivity(), null, new PatrolPersonAdapter.OnPatrolPersonClickListener() {
            @Override
            public void onClickListener(PatrolPersonVO item, Integer type) {
                // Type 0 marks a person as chosen; any other value clears the selection.
                if(type==0){
                    selectedPerson = item;
                }else {
                    selectedPerson = null;
                }
            }
        });
        personList.setAdapter(personAdapter);
    }
    private void submitOrder() {
        // Checks only the last click; a null here returns before the loading indicator shows.
        if (selectedPerson == null) {
            AppUtils.showToast(UbiApplication.getAppContext(), "请选择派单对象");
            return;
        }
        AppUtils.showLoading(UbiApplication.getAppContext());
        AdminOperationSendOrderBean data = new AdminOperationSendOrderBean();
        try {
            //获取接单人数
            Long[] array = new Long[personAdapter.getCheckedPersons().size()];
            if(personAdapter.getCheckedPersons().size()<1){
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "请选择派单对象");
                return;
            }
            // Copies each checked person's id in list order; for example, checked persons with ids
            // 7 and 9 give xcId [7, 9].
            for (int i=0; i<personAdapter.getCheckedPersons().size();i++){
                array[i] = ((PatrolPersonVO) personAdapter.getCheckedPersons().get(i)).getId();
            }
            data.setId(plan.getId());
            data.setXcId(array);
        } catch (Exception e) {
            // A failure here is only logged; the request below is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }
        // The order bean is serialised with JsonUtils2 as the request body.
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/patrol-task/updTaskListAll", JsonUtils2.toJson(data), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onError(Throwable e) {
                // A network failure only hides the indicator, with no message.
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean listJBaseBean) {
                AppUtils.dismissLoading();
                // Success shows a toast, posts MessageEvent(5, 0, "") on RxBus for listeners
                // elsewhere, then closes the host activity. Any other result keeps the page open
                // for another try.
                if (listJBaseBean != null && listJBaseBean.getCode() == 200) {
                    AppUtils.showToast(UbiApplication.getAppContext(), "派单成功");
                    MessageEvent event = new MessageEvent(5, 0, "");
                    RxBus.getInstance().post(event);
                    getActivity().finish();
                }else {
                    AppUtils.showToast(UbiApplication.getAppContext(), "派单失败");
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the done button is routed to this listener.
        if (v.getId() == ResourceIds.tv_done) {
            submitOrder();
        }
    }
}
