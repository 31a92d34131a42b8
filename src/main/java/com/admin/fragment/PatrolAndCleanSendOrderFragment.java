/*
 * Lets a user dispatch a patrol or cleaning task to people picked from a list. When the view is
 * created, the task and type are restored from the arguments if needed and the views are wired.
 * The candidate list is then requested from the server and pushed into the adapter. Tapping the
 * done button runs sendOrder, which posts the adapter's checked people with the task id. On
 * success it broadcasts a MessageEvent on RxBus and closes the host activity. Selection state is
 * split between selectedPerson, set by the adapter's click callback, and the adapter's own checked
 * list.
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
import com.admin.bean.PAndCSendOrderBean;
import com.admin.bean.PatrolAndCleanBean;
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

import cz.msebera.android.httpclient.entity.StringEntity;

import app.adapter.PatrolPersonAdapter;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.MessageEvent;
import app.event.RxBus;

public class PatrolAndCleanSendOrderFragment extends PsRepairBaseFragment implements View.OnClickListener{
    private View rootView;

    private RecyclerView recyclerView;
    private TextView doneButton;

    private PatrolPersonAdapter adapter;

    /**
     * Task being dispatched; its id is the only part of it sent in the dispatch request.
     */
    private PatrolAndCleanBean bean;

    /**
     * Set from the adapter callback; sendOrder refuses to run while it is null, even though the
     * request itself is built from the adapter's checked list.
     */
    private PatrolPersonVO selectedPerson;

    /**
     * Picks the role requested in loadInvestigators: 4 maps to roleType 1, and any other value
     * maps to roleType 2.
     */
    private int type;
    /**
     * Copies the task and type into the arguments as well as the fields, so a fragment recreated
     * through the no-argument constructor can recover them in onCreateView.
     */
    public PatrolAndCleanSendOrderFragment(PatrolAndCleanBean bean, int type){
        this.bean = bean;
        this.type = type;
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the task and type come back
     * from the arguments.
     */
    public PatrolAndCleanSendOrderFragment(){
    }

    /**
     * Requests the first page of at most 30 candidates for the current community and shows them in
     * the adapter. The loading indicator is dismissed in both onError and onNext. A non-200 code
     * or a null body leaves the list as it was.
     */
    private void loadInvestigators(){
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();
        try {
            if(type == 4){
                jsonObject.put("roleType", 1);
            }else{
                jsonObject.put("roleType", 2);
            }
            jsonObject.put("xqId", AdminMainPage.communityId);
            jsonObject.put("size",30);
            jsonObject.put("current", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.service.example/intellmanagerV3.0/patrol-task/getInvestigatorsList", jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<BasePageBean<Object>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<BasePageBean<Object>> tJBaseBean) {
                AppUtils.dismissLoading();
                if (tJBaseBean != null){
                    if (tJBaseBean.getCode() == 200){
                        try{
                            if(tJBaseBean.getData() != null) {
                                // The records are turned back into a string and re-parsed so they
                                // become typed PatrolPersonVO objects, with a Gson TypeToken
                                // supplying the generic List type to fastjson. A parse failure is
                                // printed and the list stays unchanged.
                                Type typeOfT = new TypeToken<List<PatrolPersonVO>>(){}.getType();
                                List<PatrolPersonVO> patrolPersonVOS = JSON.parseObject(tJBaseBean.getData().getRecords().toString(), typeOfT);
                                if(patrolPersonVOS != null){
                                    adapter.setItems(patrolPersonVOS);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            return;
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

    private void initViews(){
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        ((TextView)rootView.findViewById(ResourceIds.tv_title_name)).setText("派单");
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        doneButton = rootView.findViewById(ResourceIds.tv_done);
        doneButton.setOnClickListener(this);
        recyclerView = rootView.findViewById(ResourceIds.rv_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);

        // The listener keeps the tapped person only when the reported position is 0 and clears the
        // selection for any other position, so the last tap decides whether sending is allowed.
        adapter = new PatrolPersonAdapter(getActivity(), null, new PatrolPersonAdapter.OnPatrolPersonClickListener() {
            @Override
            public void onClickListener(PatrolPersonVO bean, Integer position) {
                if(position == 0) {
                    selectedPerson = bean;
                }else{
                    selectedPerson = null;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }





    /**
     * Builds the request from the adapter's checked people, not from selectedPerson alone. Two
     * guards stop it early: a null selectedPerson, or an empty checked list. The second guard also
     * dismisses the loading indicator it had already shown. For example, with three checked people
     * the array has length 3, and all three are sent with the task id.
     */
    private void sendOrder(){
        if(selectedPerson==null){
            AppUtils.showToast(UbiApplication.getAppContext(), "请选择派单对象");
            return;
        }
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();
        PAndCSendOrderBean cSendOrderBean = new PAndCSendOrderBean();
        try {
            PatrolPersonVO[] people = new PatrolPersonVO[adapter.getCheckedPersons().size()];
            if(adapter.getCheckedPersons().size()<1){
                AppUtils.dismissLoading();
                AppUtils.showToast(UbiApplication.getAppContext(), "请选择派单对象");
                return;
            }
            for(int i=0;i < adapter.getCheckedPersons().size();i++){
                people[i] = (PatrolPersonVO) adapter.getCheckedPersons().get(i);
            }
            cSendOrderBean.setId(bean.getId());
            cSendOrderBean.setInspectorsName(people);
            jsonObject.put("inspectorsName", JsonUtils2.toJson(people));
            jsonObject.put("id", bean.getId());

            String payLoad = JsonUtils2.toJson(jsonObject);
            StringEntity entity = new StringEntity(payLoad, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is the serialized PAndCSendOrderBean. A 200 code posts MessageEvent(5, 0, "")
        // on RxBus so listeners elsewhere can react, then finishes the activity. Any other code
        // keeps the screen open and shows a failure toast.
        XutilsHttp.getInstance().postJsonBody("https://www.service.example/intellmanagerV3.0/device-plan/sendPlan", JsonUtils2.toJson(cSendOrderBean), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean tJBaseBean) {
                AppUtils.dismissLoading();
                if(tJBaseBean!=null && tJBaseBean.getCode()==200){
                    AppUtils.showToast(UbiApplication.getAppContext(), "派单成功");
                    MessageEvent msg = new MessageEvent(5,0,"");
                    RxBus.getInstance().post(msg);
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
        if(v.getId() == ResourceIds.tv_done){
            sendOrder();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields are empty after recreation through the no-argument constructor, so the task
        // and type are read back from the arguments before the views are built.
        if (bean == null && getArguments() != null) {
            bean = (PatrolAndCleanBean) getArguments().getSerializable("bean");
            type = getArguments().getInt("type");
        }
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair_send_order, container, false);
        initViews();
        // Runs after initViews because its callback writes into the adapter that initViews
        // creates.
        loadInvestigators();
        return rootView;
    }

}
