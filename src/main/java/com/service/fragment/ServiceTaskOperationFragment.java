/*
 * Lists operation tasks ten per page, fetched with a JSON POST and filtered on the device by task
 * type. onCreateView binds the views, requests page 1 and subscribes to RxBus events. Each
 * successful reply replaces allTasks, takes currentPage and totalPages from the server, and calls
 * filterTasks, which gives the adapter the tasks matching taskType. The previous and next buttons
 * keep currentPage within 1 to totalPages and fetch again. Type-3 bus events either reload page 1
 * or switch taskType and filter the page already loaded, and taskType is restored from the
 * arguments in onCreate when the fragment is recreated.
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

import app.event.MessageEvent;
import app.event.RxBus;
import io.reactivex.rxjava3.functions.Consumer;
import app.schedulers.RxSchedulers;
import com.telbetia.common_view.http.BaseServer;
import com.service.ServiceOperationDetailActivity;
import com.service.adapter.OperationTaskListAdapter;
import com.service.bean.OperationTaskListBean;
import com.service.bean.PageBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.res.ResourceIds;
import app.res.LayoutRes;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTaskOperationFragment extends PsRepairBaseFragment implements View.OnClickListener{

    private View rootView;
    private RecyclerView orderRecycler;
    private OperationTaskListAdapter orderAdapter;
    private LinearLayout pageLayout;
    private TextView previousPager;
    private TextView pagerTip;
    private TextView nextPager;
    /**
     * Zero until the first reply arrives; after that it holds the server's page count, which the
     * next button uses as its upper bound.
     */
    private int totalPages;
    private int taskType;
    private int currentPage=1;
    private List<OperationTaskListBean> allTasks=new ArrayList<>();
    private List<OperationTaskListBean> filteredTasks=new ArrayList<>();
    private List<OperationTaskListBean> tasks=new ArrayList<>();


    /**
     * Used by the fragment manager when it recreates this fragment; taskType comes back from the
     * arguments.
     */
    public ServiceTaskOperationFragment() {
    }

    /**
     * Also saves the type in the arguments, so that onCreate can restore it after the no-arg
     * constructor rebuilds this fragment.
     */
    public ServiceTaskOperationFragment(int taskType) {
        this.taskType = taskType;
        Bundle args = new Bundle();
        args.putInt("taskType", taskType);
        setArguments(args);
    }

    /**
     * The request body carries the logged-in username, the selected xqId, the page number and the
     * page size. If building the JSON fails, the exception is only printed and the request is
     * still sent.
     */
    private void loadPage(int current,int size){
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObjectParams = new JSONObject();
        try {
            jsonObjectParams.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObjectParams.put("xqId", FirstPage.selectedXqId);
            jsonObjectParams.put("current", current);
            jsonObjectParams.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://service.example/intellmanagerV3.0/app/devicePlan/patrolTaskListAll", jsonObjectParams.toString(), new BaseServer.MyObserver<JBaseBean<PageBean<List<OperationTaskListBean>>>>() {
            @Override
            public void onError(Throwable e) {
                // A failed request only hides the loading indicator, so the page label and the
                // list keep showing the previous page.
                AppUtils.dismissLoading();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(JBaseBean<PageBean<List<OperationTaskListBean>>> data) {
                AppUtils.dismissLoading();
                if (data!=null&&data.getCode()==200){
                    try {
                        if (data.getData() != null && data.getData().getRecords() != null) {
                            // Shows the page as "current/pages", for example "2/5", using the
                            // server's numbers rather than the page that was requested.
                            pagerTip.setText(data.getData().getCurrent()+"/"+data.getData().getPages());
                            currentPage = data.getData().getCurrent();
                            totalPages = data.getData().getPages();
                            // Replaces the page data instead of adding to it, so the list only
                            // ever holds one page.
                            allTasks = data.getData().getRecords();
                            filterTasks();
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

    private void bindViews() {
        nextPager = rootView.findViewById(ResourceIds.tv_next_pager);
        pagerTip = rootView.findViewById(ResourceIds.tv_pager_tip);
        previousPager = rootView.findViewById(ResourceIds.tv_previous_pager);
        nextPager.setOnClickListener(this);
        pagerTip.setOnClickListener(this);
        previousPager.setOnClickListener(this);
        pageLayout = rootView.findViewById(ResourceIds.ll_page);
        pageLayout.setVisibility(View.VISIBLE);
        orderRecycler = rootView.findViewById(ResourceIds.rv_order_repair);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter starts with null data until the first page arrives. Only type 1 clicks open
        // the detail screen, with the bean under "data" and type as the int 1.
        orderAdapter = new OperationTaskListAdapter(getActivity(), null, new OperationTaskListAdapter.OnTaskDetailClickListener() {
            @Override
            public void onDetailClick(int type, OperationTaskListBean bean) {
                // Clicks of any type other than 1 are ignored.
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), ServiceOperationDetailActivity.class);
                    intent.putExtra("type", 1);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        });
        orderRecycler.setLayoutManager(linearLayoutManager);
        orderRecycler.setAdapter(orderAdapter);



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the field's current value, so a type set by the constructor is kept if
            // the key is missing.
            taskType = getArguments().getInt("taskType", taskType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.admin_task_fragment_repair, container, false);
        bindViews();
        loadPage(1,10);
        subscribeEvents();
        return rootView;
    }

    /**
     * Type-3 events either reload page 1 (value 0) or change the filter (any other value) without
     * a network call. Errors are ignored. The subscription is kept under this fragment until
     * onDestroyView.
     */
    public void subscribeEvents() {
        Disposable disposabler = RxBus.getInstance().observe(MessageEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(mainthread.MainThreadSchedulers.mainThread())
                .subscribe(new Consumer<MessageEvent>() {
                    @Override
                    public void accept(MessageEvent messageEvent) {
                        // Events of other types are ignored. For type 3, a value of 0 means reload
                        // from page 1, and any other value becomes the new filter type.
                        if (messageEvent.getType()==3) {
                            if (messageEvent.getValue()==0){
                                currentPage=1;
                                loadPage(1,10);
                            }else {
                                taskType = messageEvent.getValue();
                                filterTasks();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registered with this fragment as the key, so unsubscribe(this) in onDestroyView disposes
        // it.
        RxBus.getInstance().subscribe(this, disposabler);
    }

    /** Each view subscribes anew in onCreateView, so its subscription goes with it. */
    @Override
    public void onDestroyView() {
        RxBus.getInstance().unsubscribe(this);
        super.onDestroyView();
    }


    private void filterTasks() {
        // a fresh list, so that the shared page list is never cleared
        filteredTasks = new ArrayList<>();
        // Type 0 shows the whole page, types 1 and 2 keep the tasks whose getType matches, and any
        // other type leaves an empty list.
        if (taskType==0){
            filteredTasks=allTasks;
        }else if (taskType==1){
            for (OperationTaskListBean task : allTasks) {
                if (task.getType()==1){
                    filteredTasks.add(task);
                }
            }
        }else if (taskType==2){
            for (OperationTaskListBean task : allTasks) {
                if (task.getType()==2){
                    filteredTasks.add(task);
                }
            }
        }

        // Hands the filtered list to the adapter, which replaces what the RecyclerView was
        // showing.
        orderAdapter.setData(filteredTasks);
    }



    @Override
    public void onClick(View view) {
        if (view.getId()== ResourceIds.tv_previous_pager){
            // On page 1, previous stays on page 1 and still fetches it again.
            if (currentPage==1){
                currentPage=1;
            }else if (currentPage>1){
                currentPage=currentPage-1;
            }
            loadPage(currentPage,10);
        }else if (view.getId()==ResourceIds.tv_next_pager){
            // On the last page, next fetches the same page again; for example, currentPage 5 with
            // totalPages 5 stays at 5. Before any reply, totalPages is 0, so this branch sets
            // currentPage to 0 and requests page 0.
            if (currentPage+1>totalPages){
                currentPage=totalPages;
            }else if (currentPage<totalPages){
                currentPage=currentPage+1;
            }
            loadPage(currentPage,10);
        }
    }


}
