/*
 * Shows patrol tasks ten per page, with previous and next buttons and a local filter by task type.
 * loadTasks posts the page request for the logged-in user and selected xq. A 200 reply updates the
 * page counters and records, then filterTasks copies the matching records into filteredTasks for
 * the adapter. Type-3 RxBus events either reload page 1 or change taskType and refilter the
 * current page without a request. taskType comes from the constructor or, after recreation, from
 * the arguments in onCreate.
 */
package com.admin.fragment;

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

import com.service.adapter.OperationTaskListAdapter;
import com.service.bean.OperationTaskListBean;
import com.admin.bean.PageBean;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.event.MessageEvent;
import app.event.RxBus;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检任务的fragment
 */
public class TaskOperationFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private OperationTaskListAdapter adapter;
    /**
     * The last page's rows from the server, replaced as a whole on each successful reply;
     * filterTasks reads it.
     */
    private List<OperationTaskListBean> records = new ArrayList<>();
    /**
     * One list reused across filters: it is cleared and refilled each time, then handed to the
     * adapter.
     */
    private List<OperationTaskListBean> filteredTasks = new ArrayList<>();
    private List<OperationTaskListBean> tasks = new ArrayList<>();
    private TextView nextPager;
    private TextView pagerTip;
    private LinearLayout pageLayout;
    private TextView previousPager;
    /**
     * 1-based page number; after each reply it is overwritten with the page the server reports.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last reply; it stays 0 until the first reply arrives.
     */
    private int pages;
    private int taskType;

    /**
     * Used by the fragment manager when it recreates this fragment; taskType comes back from the
     * arguments.
     */
    public TaskOperationFragment() {
    }

    /**
     * taskType selects which tasks filterTasks keeps: 0 keeps all, 1 and 2 keep tasks whose type
     * matches. Other values keep none. It is also kept in the arguments for recreation.
     */
    public TaskOperationFragment(int taskType) {
        this.taskType = taskType;
        Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putInt("taskType", taskType);
        setArguments(args);
    }

    /**
     * Requests page current with size rows for FirstPage.loginBean's username and
     * FirstPage.selectedXqId.
     */
    private void loadTasks(int current, int size) {
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("xqId", FirstPage.selectedXqId);
            jsonObject.put("current", current);
            jsonObject.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String href = "https://www.service.example/intellmanagerV3.0/app/devicePlan/patrolTaskListAll";
        XutilsHttp.getInstance().postJsonBody(href, jsonObject.toString(), new BaseServer.MyObserver<JBaseBean<PageBean<List<OperationTaskListBean>>>>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(JBaseBean<PageBean<List<OperationTaskListBean>>> jBaseBean) {
                AppUtils.dismissLoading();
                // A non-200 or null reply only hides the indicator; the page counters, records and
                // list stay unchanged.
                if (jBaseBean != null && jBaseBean.getCode() == 200) {
                    try {
                        if (jBaseBean.getData() != null && jBaseBean.getData().getRecords() != null) {
                            // For example, page 2 of 5 shows as "2/5".
                            pagerTip.setText(jBaseBean.getData().getCurrent() + "/" + jBaseBean.getData().getPages());
                            // Taking the page from the reply means the next button press starts
                            // from what the server returned, not from what was requested.
                            currentPage = jBaseBean.getData().getCurrent();
                            pages = jBaseBean.getData().getPages();
                            records = jBaseBean.getData().getRecords();
                            filterTasks();
                        }
                    } catch (Exception e) {
                        // A failure while applying the reply is logged, and the earlier state may
                        // be partly overwritten.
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

    private void initViews() {
        nextPager = rootView.findViewById(ResourceIds.tv_next_pager);
        pagerTip = rootView.findViewById(ResourceIds.tv_pager_tip);
        previousPager = rootView.findViewById(ResourceIds.tv_previous_pager);
        nextPager.setOnClickListener(this);
        pagerTip.setOnClickListener(this);
        previousPager.setOnClickListener(this);
        pageLayout = rootView.findViewById(ResourceIds.ll_page);
        // The paging bar is made visible here because the shared layout also serves other screens.
        pageLayout.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceIds.rv_order_repair);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The rows are the service side's O&M task rows (the same task bean); a tap opens nothing here.
        adapter = new OperationTaskListAdapter(getActivity(), null, null);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Example: records with types 1, 2, 1 and taskType 1 give two rows; taskType 2 gives one row;
     * any value other than 0, 1 or 2 gives an empty list.
     */
    private void filterTasks() {
        // Clearing first is needed because the same list object is refilled on every call.
        filteredTasks.clear();
        if (taskType == 0) {
            // For type 0 the filtered list is a copy of all records, so a later clear() keeps them.
            filteredTasks.addAll(records);
        } else if (taskType == 1) {
            for (OperationTaskListBean task : records) {
                if (task.getType() == 1) {
                    filteredTasks.add(task);
                }
            }
        } else if (taskType == 2) {
            for (OperationTaskListBean task : records) {
                if (task.getType() == 2) {
                    filteredTasks.add(task);
                }
            }
        }
        // The adapter receives the same list instance each time.
        adapter.setData(filteredTasks);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Passing the current taskType as the default keeps the constructor's value if the key
            // is missing.
            taskType = getArguments().getInt("taskType", taskType);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair, container, false);
        initViews();
        // initViews runs first because the reply writes to pagerTip and the adapter; the first
        // request is page 1 with 10 rows.
        loadTasks(1, 10);
        subscribeEvents();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // On page 1, previous stays on page 1 but still reloads it.
        if (i == ResourceIds.tv_previous_pager) {
            if (currentPage == 1) {
                currentPage = 1;
            } else if (currentPage > 1) {
                currentPage = currentPage - 1;
            }
            loadTasks(currentPage, 10);

        } else if (i == ResourceIds.tv_next_pager) {

            // Next never goes past the last page; for example, page 5 of 5 stays at 5 and reloads
            // it, and page 2 of 5 moves to 3.
            if ((currentPage + 1) > pages) {
                currentPage = pages;
            } else if (currentPage < pages) {
                currentPage = currentPage + 1;
            }
            loadTasks(currentPage, 10);

        }
    }

    /**
     * Subscribes to MessageEvents on RxBus and handles them on the main thread, so the handler can
     * touch views.
     */
    public void subscribeEvents() {
        Disposable mDisposable;
        Consumer<MessageEvent> onNextAction = new Consumer<MessageEvent>() {
            @Override
            public void accept(MessageEvent messageEvent) {
                // Only type-3 events matter here; value 0 resets to page 1 and refetches, and any
                // other value becomes taskType and only refilters the rows already held.
                if (messageEvent.getType() == 3) {
                    if (messageEvent.getValue() == 0) {
                        currentPage = 1;
                        loadTasks(1, 10);
                    } else {
                        taskType = messageEvent.getValue();
                        filterTasks();
                    }
                }
            }
        };
        // An empty error handler stops RxJava from sending the error to its global handler; after
        // an error this subscription ends and no further events arrive.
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
        // The disposable is registered with RxBus under this fragment until onDestroyView.
        RxBus.getInstance().subscribe(this, mDisposable);
    }

    /** Each view subscribes anew in onCreateView, so its subscription goes with it. */
    @Override
    public void onDestroyView() {
        RxBus.getInstance().unsubscribe(this);
        super.onDestroyView();
    }
}
