/*
 * Shows store check-plan tasks for FirstPage.ownerPhone in one unpaged list, which the server can
 * narrow by checkManType. loadTasks posts the request and gives the reply's list straight to the
 * adapter. A detail tap of type 1 opens StoreDetailActivity with the tapped bean. Type-2 RxBus
 * events change checkManType and reload. The subscription is made in onCreateView and removed in
 * onDestroyView.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.StoreDetailActivity;
import com.admin.bean.StoreTaskListBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.adapter.StoreTaskAdapter;
import app.event.MessageEvent;
import app.event.RxBus;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓库任务 fragment
 */
public class TaskStoreFragment extends PsRepairBaseFragment implements View.OnClickListener {


    private View rootView;
    private RecyclerView recyclerView;
    private StoreTaskAdapter adapter;
    private List<StoreTaskListBean> tasks = new ArrayList<>();
    private TextView nextPager;
    private TextView pagerTip;
    private LinearLayout pageLayout;
    private TextView previousPager;
    private int currentPage = 1;
    /**
     * When it is 0, the checkManType key is left out of the request; any other value is sent as
     * is.
     */
    private int checkManType;

    /**
     * Sets the starting filter; the no-argument constructor leaves it at 0, so no checkManType is
     * sent.
     */
    public TaskStoreFragment(int checkManType) {
        this.checkManType = checkManType;
    }

    public TaskStoreFragment() {
    }

    /**
     * Posts the filter for the current checkManId and, on a 200 reply with data, replaces the
     * adapter's rows with the returned list.
     */
    private void loadTasks() {
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("checkManId", FirstPage.ownerPhone);
            // Leaving the key out, instead of sending 0, is how the unfiltered request is
            // expressed.
            if (checkManType != 0) {
                jsonObject.put("checkManType", checkManType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String href = "https://www.service.example/intellmanagerV3.0/app/checkPlan/findCheckPlanTask";
        XutilsHttp.getInstance().postJsonBody(href, jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<List<StoreTaskListBean>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<List<StoreTaskListBean>> jBaseBean) {
                AppUtils.dismissLoading();
                // A non-200 or null reply only hides the indicator, so the previous rows stay on
                // screen.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    try {
                        if (jBaseBean.getData() != null && jBaseBean.getData() != null) {
                            // The reply's list goes to the adapter as is, with no local filtering.
                            adapter.setData(jBaseBean.getData());
                        }
                    } catch (Exception e) {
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
     * Wires and shows the paging controls and attaches a vertical list whose adapter reports
     * detail taps.
     */
    private void initViews() {
        nextPager = rootView.findViewById(ResourceIds.tv_next_pager);
        pagerTip = rootView.findViewById(ResourceIds.tv_pager_tip);
        previousPager = rootView.findViewById(ResourceIds.tv_previous_pager);
        nextPager.setOnClickListener(this);
        pagerTip.setOnClickListener(this);
        previousPager.setOnClickListener(this);
        pageLayout = rootView.findViewById(ResourceIds.ll_page);
        pageLayout.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceIds.rv_order_repair);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new StoreTaskAdapter(getActivity(), null, new StoreTaskAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int type, StoreTaskListBean bean) {
                // Only tap type 1 opens the detail screen; other types are ignored here.
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    // The type extra is the string "1", not an int, and the bean goes in under
                    // "data".
                    intent.putExtra("type", "1");
                    Bundle bundle = new Bundle();
                    // putSerializable needs StoreTaskListBean to be Serializable.
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair, container, false);
        initViews();
        // initViews runs first because the reply writes to the adapter.
        loadTasks();
        subscribeEvents();
        return rootView;
    }

    /**
     * Listens for type-2 events. Value 0 clears the filter and resets to page 1. Any other value
     * becomes the filter. Both cases reload from the server, and the events are handled on the main
     * thread.
     */
    public void subscribeEvents() {
        Disposable mDisposable;
        Consumer<MessageEvent> onNextAction = new Consumer<MessageEvent>() {
            @Override
            public void accept(MessageEvent messageEvent) {
                if (messageEvent.getType() == 2) {
                    if (messageEvent.getValue() == 0) {
                        currentPage = 1;
                        checkManType = 0;
                        loadTasks();
                    } else {
                        checkManType = messageEvent.getValue();
                        loadTasks();
                    }
                }
            }
        };
        // An empty error handler stops RxJava from sending the error to its global handler; after
        // an error the subscription ends and no further events arrive.
        Consumer<Throwable> onErrorAction = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        };
        //双参数
        mDisposable = RxBus.getInstance().observe(MessageEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(mainthread.MainThreadSchedulers.mainThread())
                .subscribe(onNextAction, onErrorAction);
        // The disposable is registered with RxBus under this fragment so that onDestroyView can
        // release it.
        RxBus.getInstance().subscribe(this, mDisposable);
    }

    /** Each view subscribes anew in onCreateView, so its subscription goes with it. */
    @Override
    public void onDestroyView() {
        RxBus.getInstance().unsubscribe(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
