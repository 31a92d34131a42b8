/*
 * Shows a list of check-plan tasks for the current user, fetched by posting the user's phone and,
 * when non-zero, a task type. onCreateView restores taskType, builds the list, starts the first
 * load and subscribes to MessageEvent on RxBus. An event of type 2 sets taskType from the event
 * and loads again. Each successful response is handed whole to the adapter, and tapping a task
 * with tag 1 opens ServiceStoreDetailActivity with that task. The RxBus subscription belongs to
 * the view and is released in onDestroyView.
 */
package com.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.common_view.http.BaseServer;
import com.service.ServiceStoreDetailActivity;
import com.service.adapter.StoreTaskAdapter;
import com.service.bean.StoreTaskListBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.event.MessageEvent;
import app.event.RxBus;
import app.res.LayoutRes;
import app.res.ResourceIds;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：检查计划任务列表
 */
public class ServiceTaskStoreFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private List tasks = new ArrayList<>();

    private int page = 1;

    /**
     * Zero means no type filter, and the request then leaves out checkManType. Saved and restored
     * under "taskType".
     */
    private int taskType;
    private TextView nextPagerView;
    private TextView pagerTipView;
    private TextView previousPagerView;
    private LinearLayout pageLayout;
    private RecyclerView recyclerView;
    private StoreTaskAdapter adapter;

    public ServiceTaskStoreFragment(int taskType) {
        super();
        this.taskType = taskType;
    }

    /**
     * Used by the system when it recreates the fragment; the task type comes back from the saved state.
     */
    public ServiceTaskStoreFragment() {
        super();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only taskType is saved; the list itself is fetched again after recreation.
        outState.putInt("taskType", taskType);
    }

    /**
     * 展示任务
     */
    private void loadTasks() {
        // The loading indicator is dismissed in onError and onNext; onComplete leaves it alone.
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jo = new JSONObject();
        try {
            // checkManId is the owner phone held statically in FirstPage.
            jo.put("checkManId", FirstPage.ownerPhone);
            // For example, taskType 3 sends checkManId with the phone and checkManType 3, while
            // taskType 0 sends only checkManId.
            if (taskType != 0) {
                jo.put("checkManType", taskType);
            }
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request still goes out with whatever keys
            // were already put.
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://www.service-platform.example/intellmanagerV3.0/app/checkPlan/findCheckPlanTask", jo.toString(), new BaseServer.MyObserver<JBaseBean<List<StoreTaskListBean>>>() {

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                // On failure, the list keeps its previous data and only a toast reports the
                // problem.
                android.widget.Toast.makeText(UbiApplication.getAppContext(), "加载失败", android.widget.Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<List<StoreTaskListBean>> jBaseBean) {
                AppUtils.dismissLoading();
                // Only a code of 200 with non-null data reaches the adapter; any other response
                // leaves the list as it was and shows no message.
                if (jBaseBean != null)
                    if (jBaseBean != null && jBaseBean.getCode() == 200) {
                        try {
                            if (jBaseBean.getData() != null) {
                                if (jBaseBean.getData() != null) {
                                    // Any exception from setData is caught and logged inside the
                                    // callback, so it does not reach the observer's error path.
                                    adapter.setData(jBaseBean.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }
        });
    }

    private void initViews() {
        nextPagerView = rootView.findViewById(ResourceIds.tv_next_pager);
        pagerTipView = rootView.findViewById(ResourceIds.tv_pager_tip);
        previousPagerView = rootView.findViewById(ResourceIds.tv_previous_pager);
        nextPagerView.setOnClickListener(this);
        pagerTipView.setOnClickListener(this);
        previousPagerView.setOnClickListener(this);
        pageLayout = rootView.findViewById(ResourceIds.ll_page);
        pageLayout.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceIds.rv_order_repair);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        // The adapter starts with null data and is filled by the first successful load.
        adapter = new StoreTaskAdapter(getActivity(), null, new StoreTaskAdapter.StoreTaskClickListener() {
            @Override
            public void onDetailClick(int tag, StoreTaskListBean task) {
                // Only tag 1 opens a detail screen; other tags do nothing here.
                if (tag == 1) {
                    Intent intent = new Intent(getActivity(), ServiceStoreDetailActivity.class);
                    // The type extra is the string "1", and the task goes in a Bundle under
                    // "data".
                    intent.putExtra("type", "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", task);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The disposable is registered with RxBus under this fragment until onDestroyView.
     */
    public void subscribeEvents() {
        // Events are observed on an io scheduler and delivered on the main thread, so accept can
        // touch views and call loadTasks.
        Disposable disposable = RxBus.getInstance().observe(MessageEvent.class).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).
                observeOn(mainthread.MainThreadSchedulers.mainThread()).
                subscribe(new io.reactivex.rxjava3.functions.Consumer<MessageEvent>() {
                    @Override
                    public void accept(MessageEvent messageEvent) {
                        // Only type 2 events are acted on; all others are ignored.
                        if (messageEvent.getType() == 2) {
                            if (messageEvent.getTaskType() != 0) {
                                taskType = messageEvent.getTaskType();
                                loadTasks();
                            } else {
                                // A zero task type in the event resets page to 1 and clears the
                                // filter, so the next load leaves out checkManType.
                                page = 1;
                                taskType = 0;
                                loadTasks();
                            }
                        }
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    // An error ends the RxJava stream, and this consumer shows nothing, so later
                    // events are no longer received for this view.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxBus.getInstance().subscribe(this, disposable);
    }

    /** Each view subscribes anew in onCreateView, so its subscription goes with it. */
    @Override
    public void onDestroyView() {
        RxBus.getInstance().unsubscribe(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getInt falls back to the current field, so a missing key keeps the constructor's
            // value.
            taskType = savedInstanceState.getInt("taskType", taskType);
        }
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair, container, false);
        initViews();
        // initViews must run first because it creates the adapter that the load's response writes
        // into. subscribeEvents comes last, so each view holds exactly one subscription until
        // onDestroyView.
        loadTasks();
        subscribeEvents();
        return rootView;
    }

}
