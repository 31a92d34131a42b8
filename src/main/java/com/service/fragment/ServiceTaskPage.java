/*
 * Shows one task list at a time behind a column of tabs, with complaints placed in a child
 * fragment instead of a list. onClick is the hub: a list tab sets taskType, resets currentPage to
 * 1, sets what is visible and calls the matching loader. The pager buttons move currentPage and
 * call loadCurrentTasks. Loaders post to server endpoints and, on code 200, fill their adapter and
 * mostly the shared pager state. Row actions open detail screens or post requests that reload the
 * list. RxBus events reload lists from elsewhere. initViews must run before any click, and
 * showState lets a home tile pick the first tab.
 */
package com.service.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.BasePageBean;
import com.admin.bean.PatrolAndCleanBean;
import com.admin.fragment.RepairFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.service.ServiceOperationDetailActivity;
import com.service.ServicePatrolAndCleanDetailActivity;
import com.service.ServiceStoreDetailActivity;
import com.service.ServiceTaskSecondActivity;
import com.service.adapter.OperationTaskListAdapter;
import com.service.adapter.RepairTaskAdapter2;
import com.service.adapter.ServicePatrolAndCleanTaskAdapter;
import com.service.adapter.StoreTaskAdapter;
import com.service.bean.OperationTaskListBean;
import com.service.bean.PageBean;
import com.service.bean.RepairVO;
import com.service.bean.StoreTaskListBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.PermissionHelper;
import com.util.http.HttpHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.yzq.zxinglibrary.android.CaptureActivity;

import app.callback.ResultCallback;
import cz.msebera.android.httpclient.Header;
import app.dialog.ConfirmDialog;
import app.event.MessageEvent;
import app.event.RxBus;
import functions.ValueConsumer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import res.MipmapIds;
import app.schedulers.RxSchedulers;
import app.observe.ObserveSchedulers;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click listener serves every left tab, status tab and pager button. onClick tells them apart
 * by view id, so any new clickable view needs a branch there.
 */
public class ServiceTaskPage extends PsRepairBaseFragment implements View.OnClickListener {
    /**
     * Points at the highlighted left tab. Every tab click first repaints this view white and then
     * moves the highlight, so it must hold a real tab from initViews onward.
     */
    private TextView currentTabView;//当前左侧选项卡
    private TextView repairTab;//报修
    private TextView checkTab;//巡检
    private TextView operationTab;//运营
    private TextView complaintTab;//投诉建议
    private TextView powerTab;//电源管理
    private TextView carTab;//车辆管理
    private TextView visitorTab;//访客管理
    private TextView patrolTab;//巡更
    private TextView cleanTab;//保洁
    /**
     * Highlighted status tab, handled like currentTabView. A status click repaints it white before
     * pointing it at the new one.
     */
    private TextView currentStatusTab;//当前状态
    private TextView allStatusTab;//全部状态
    private TextView makeSureTab;//待审核/待处理
    private TextView haveGotTab;//已审核/已处理
    /**
     * Repair, check and operation each have their own list, while patrol and clean share
     * patrolCleanRecycler. onClick sets the visibility of all of them and of fragmentContainer on
     * each list-tab change, so only one shows.
     */
    private RecyclerView repairRecycler;
    private RecyclerView checkRecycler;
    private RecyclerView operationRecycler;
    private RecyclerView patrolCleanRecycler;

    /**
     * Tells loadCurrentTasks which loader to call: 1 repair, 2 check, 3 operation, 4 patrol, 5
     * clean, 6 complaints. The power, car and visitor tabs leave it unchanged.
     */
    private int taskType = 1;

    /**
     * Initial backing lists handed to the adapters at construction. The loaders pass newly
     * received lists to the adapters instead.
     */
    private List repairList = new ArrayList();
    private List checkList = new ArrayList();
    private RepairTaskAdapter2 repairAdapter;
    private StoreTaskAdapter checkAdapter;
    private OperationTaskListAdapter operationAdapter;
    private ServicePatrolAndCleanTaskAdapter patrolCleanAdapter;
    private FrameLayout fragmentContainer;

    /**
     * Task of the last operation-row action of any kind. onActivityResult reads it to match a
     * scanned code, which works because the scan itself is started from such an action.
     */
    private OperationTaskListBean selectedOperationTask;
    private List operationList = new ArrayList<>();//运营任务list
    private List pendingTaskList=new ArrayList<>();
    private TextView nextPagerView;
    private TextView pagerTipView;
    private TextView previousPagerView;
    /**
     * One-based page sent as current. It is reset to 1 on each list-tab change and overwritten by
     * the page the server reports. currentPage, totalPages and pagerTipView are shared by every
     * list, so whichever load answers last sets them.
     */
    private int currentPage=1;
    private int currentStatus=0;//0=全部状态，1=待审核/待处理，2=已审核/已处理
    /**
     * The home tile that opened this page (ServiceFirstActivity.switchPage): 1 my accepted orders
     * (status 3), 2 my waiting ones (status 1 or 2), as ServiceMainPage counts them; 4 and 10 open
     * the patrol and operation tasks (see tabOf); 0 shows all.
     */
    private int todoState = 0;
    /**
     * Upper bound for the next-page button. Operation and patrol/clean responses set it from
     * getPages and repair responses from getTotal; check and complaint loads leave it as it was.
     */
    private int totalPages;
    private LinearLayout pageBar;
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 加载任务界面的布局
        rootView = inflater.inflate(LayoutRes.service_task_page, container, false);
        // initViews must run first. The load callbacks write to pagerTipView and the adapters,
        // which are assigned there; the tab a home tile asked for is the one shown first.
        initViews();
        onClick(tabOf(todoState));
        subscribeEvents();
        return rootView;

    }

    /**
     * Reloads the active list at currentPage; the pager buttons and type-5 bus events use it.
     * While a power, car or visitor tab is highlighted, taskType still names the last list tab, so
     * that list is the one reloaded.
     */
    private void loadCurrentTasks() {
        // 根据 taskType 调用不同的加载方法
        if (taskType == 1) {
            // 加载维修任务
            loadRepairTasks();
        } else if (taskType == 2) {
            // 加载巡检任务
            loadCheckTasks();
        } else if (taskType == 3) {
            // 加载运营任务
            loadOperationTasks(1, 10);
        } else if (taskType == 4) {
            // 加载巡更任务
            loadPatrolAndCleanTasks("1");
        } else if (taskType == 5) {
            // 加载保洁任务
            loadPatrolAndCleanTasks("2");
        } else if (taskType == 6) {
            // 加载投诉建议
            loadComplaints();
        }
    }

    /**
     * Fetches a page of operation tasks. On code 200 with records, it writes the tip as
     * current/pages, takes both numbers as the new pager state and gives the records to
     * operationAdapter.
     */
    private void loadOperationTasks(int current, int size) {
        // The loading indicator is dismissed in onNext and onError only; onComplete does nothing,
        // so both of those paths have to keep their dismiss call.
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject params = new JSONObject();
        try {
            // FirstPage.loginBean must be set before any loader runs. The catch here handles only
            // JSONException, so other exceptions leave the method.
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("xqId", ServiceMainPage.selectedXqId);
            params.put("current", currentPage);
            params.put("size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody(
                "https://www.property-service.example/intellmanagerV3.0/app/devicePlan/patrolTaskListAll",
                params.toString(),
                new BaseServer.MyObserver<JBaseBean<PageBean<List<OperationTaskListBean>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean<PageBean<List<OperationTaskListBean>>> response) {
                        AppUtils.dismissLoading();
                        // A null response, a non-200 code, or missing data or records leaves the
                        // list and pager as they were. Only the loading indicator is dismissed.
                        if (response != null && response.getCode() == 200) {
                            try {
                                if (response.getData() != null && response.getData().getRecords() != null) {

                                    // Example: current 2 and pages 5 show 2/5, and the next-page
                                    // button can then step up to page 5.
                                    pagerTipView.setText(response.getData().getCurrent() + "/" + response.getData().getPages());

                                    currentPage = response.getData().getCurrent();
                                    totalPages = response.getData().getPages();

                                    operationAdapter.setData(response.getData().getRecords());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    private void loadRepairTasks() {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject params = new JSONObject();
        try {
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            // Unlike the user name, the phone comes from FirstPage.ownerPhone; the check loaders
            // use that same value as the person id.
            params.put("phone", FirstPage.ownerPhone);
            params.put("xqId", ServiceMainPage.selectedXqId);
            params.put("current", currentPage);
            if (todoState == 0 || todoState > 2) params.put("size", "10"); // a tile's state: every order, filtered below
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody(
                "https://www.property-service.example/intellmanagerV3.0/app/outletsReceipt/myDetails",
                params.toString(),
                new BaseServer.MyObserver<JBaseBean<BasePageBean<RepairVO>>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean<BasePageBean<RepairVO>> response) {
                        AppUtils.dismissLoading();
                        if (response != null && response.getCode() == 200) {
                            try {
                                if (response.getData() != null) {
                                    // Repair pages report getTotal, which is shown after the slash
                                    // and stored as totalPages. Example: current 1 with total 4
                                    // shows 1/4. The operation and patrol lists use getPages
                                    // instead.
                                    pagerTipView.setText(response.getData().getCurrent() + "/" + response.getData().getTotal());

                                    currentPage = response.getData().getCurrent();
                                    totalPages = response.getData().getTotal();
                                    List<RepairVO> shown = new ArrayList<>();
                                    // A null record list throws here. The catch prints the
                                    // exception, and repairAdapter keeps its previous rows
                                    // although the pager text has already changed.
                                    for (RepairVO r : response.getData().getRecords()) {
                                        int st = r.getStatus() == null ? 0 : r.getStatus();
                                        if (todoState == 0 || todoState > 2 || (todoState == 1 ? st == 3 : st == 1 || st == 2)) shown.add(r);
                                    }
                                    repairAdapter.setData(shown);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fetches check tasks by the owner phone, one page of 10 per request. checkManType carries the
     * status tab (1 or 2) and is left out for all statuses (0).
     */
    private void loadCheckTasks() {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject params = new JSONObject();
        try {
            params.put("checkManId", FirstPage.ownerPhone);
            if (currentStatus != 0) {
                params.put("checkManType", currentStatus);
            }
            params.put("current", currentPage);
            params.put("size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody(
                "https://www.property-service.example/intellmanagerV3.0/app/checkPlan/findCheckPlanTask",
                params.toString(),
                new BaseServer.MyObserver<JBaseBean<List<StoreTaskListBean>>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean<List<StoreTaskListBean>> response) {
                        AppUtils.dismissLoading();
                        if (response != null && response.getCode() == 200) {
                            try {
                                // The response is a plain list without page data, so pagerTipView,
                                // currentPage and totalPages stay as the last paged load left
                                // them.
                                if (response.getData() != null && response.getData() != null) {
                                    checkAdapter.setData(response.getData());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Uses form parameters through HttpHelper and parses the body itself with Gson. A successful
     * answer is shown in a RepairFragment inside fy_view rather than in a RecyclerView.
     */
    private void loadComplaints() {
    	// Without a logged-in user name it returns before showing the loading indicator, so there
    	// is nothing to dismiss.
    	if(FirstPage.loginBean==null||TextUtils.isEmpty(FirstPage.loginBean.getUsername())){
    		return;
    	}
        RequestParams params = new RequestParams();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        params.put("xqId", ServiceMainPage.selectedXqId+"");
        params.put("current", currentPage+"");
        params.put("size", "10");

        // This loader passes the activity to showLoading, while the others pass the application
        // context.
        AppUtils.showLoading(getActivity());
        HttpHelper
                .postWithParams("https://www.property-service.example/intellmanagerV3.0/app/online/listManagerAdvice", params, new AsyncHttpResponseHandler() {

                    @Override
	                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
	                                      Throwable error) {
	                    AppUtils.dismissLoading();
                    }

                    @Override
	                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	                    AppUtils.dismissLoading();
                        String resultStr = null;
						try {
							// The body is decoded as UTF-8. A decode or parse failure ends in the
							// empty catch, so the container keeps whatever fragment it already
							// had.
							resultStr = new String(responseBody, "UTF-8");
	                        Gson gson = new Gson();
	                        // The TypeToken gives Gson the full generic type, so getData yields
	                        // PropertyManagerAdviceBean objects rather than untyped maps.
	                        JBaseBean adviceResult = gson.fromJson(resultStr, new TypeToken<JBaseBean<List<com.talletor.fzjy.app.entity.PropertyManagerAdviceBean>>>() {
	                        }.getType());

	                        if (adviceResult != null) {
	                            if (adviceResult.getCode() == 200) {
	                                List adviceList = (List)adviceResult.getData();
	                                // Each successful load builds a new RepairFragment with the
	                                // list, and replaceFragment swaps it in for the one shown
	                                // before.
	                                RepairFragment adviceFragment=new RepairFragment(adviceList);
	                                replaceFragment(adviceFragment);
	                            }
	                        }
						} catch (Exception e) {
							
						}
                        
                    }
                });    
    }


    /**
     * Patrol and clean tasks come from one endpoint, with type "1" for patrol and "2" for clean.
     * The same type is passed on to the adapter along with the records.
     */
    private void loadPatrolAndCleanTasks(String type) {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject params = new JSONObject();
        try {
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("current", currentPage);
            params.put("xqId",ServiceMainPage.selectedXqId+"");
            params.put("size", "10");
            params.put("type",type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody(
                "https://www.property-service.example/intellmanagerV3.0/app/patrolTask/patrolTaskListAll",
                params.toString(),
                new BaseServer.MyObserver<JBaseBean<PageBean<List<PatrolAndCleanBean>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean<PageBean<List<PatrolAndCleanBean>>> response) {
                        AppUtils.dismissLoading();
                        if (response != null && response.getCode() == 200) {
                            try {
                                if (response.getData() != null) {
                                    // Same pager rule as the operation list: getPages is shown and
                                    // used as totalPages.
                                    pagerTipView.setText(response.getData().getCurrent() + "/" + response.getData().getPages());

                                    currentPage = response.getData().getCurrent();
                                    totalPages = response.getData().getPages();

                                    // The adapter is given the type so it can hand it back in
                                    // onDetailClick, where it becomes the detail activity's type
                                    // extra.
                                    patrolCleanAdapter.updateTasks(response.getData().getRecords(), type);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Binds the views, registers this fragment as click listener and builds the adapters with
     * their row-action callbacks. onClick paints currentTabView and currentStatusTab and writes
     * pagerTipView, so this must run before the first click.
     */
    private void initViews() {
        fragmentContainer=rootView.findViewById(ResourceIds.fy_view);
        visitorTab=rootView.findViewById(ResourceIds.tv_visitor);
        carTab=rootView.findViewById(ResourceIds.tv_car);
        powerTab=rootView.findViewById(ResourceIds.tv_power);
        complaintTab=rootView.findViewById(ResourceIds.tv_complaint);
        repairTab =rootView.findViewById(ResourceIds.tv_repair);
        // Starting highlight pointers. onClick repaints the previous one white, so neither may
        // stay null.
        currentTabView = repairTab;
        patrolTab=rootView.findViewById(ResourceIds.tv_patrol);
        checkTab=rootView.findViewById(ResourceIds.tv_check);
        operationTab=rootView.findViewById(ResourceIds.tv_operation);
        cleanTab=rootView.findViewById(ResourceIds.tv_clean);
        allStatusTab=rootView.findViewById(ResourceIds.tv_status_all);
        currentStatusTab = allStatusTab;
        makeSureTab=rootView.findViewById(ResourceIds.tv_make_sure);
        haveGotTab=rootView.findViewById(ResourceIds.tv_have_got);

        visitorTab.setOnClickListener(this);
        carTab.setOnClickListener(this);
        powerTab.setOnClickListener(this);
        complaintTab.setOnClickListener(this);
        repairTab.setOnClickListener(this);
        patrolTab.setOnClickListener(this);
        checkTab.setOnClickListener(this);
        operationTab.setOnClickListener(this);
        cleanTab.setOnClickListener(this);
        allStatusTab.setOnClickListener(this);
        makeSureTab.setOnClickListener(this);
        haveGotTab.setOnClickListener(this);



        nextPagerView= (TextView) rootView.findViewById(ResourceIds.tv_next_pager);
        pagerTipView= (TextView) rootView.findViewById(ResourceIds.tv_pager_tip);
        previousPagerView= (TextView) rootView.findViewById(ResourceIds.tv_previous_pager);
        pageBar= (LinearLayout) rootView.findViewById(ResourceIds.ll_page);
        nextPagerView.setOnClickListener(this);
        pagerTipView.setOnClickListener(this);
        previousPagerView.setOnClickListener(this);

        // 初始化四个RecyclerView
        repairRecycler = rootView.findViewById(ResourceIds.rv_order_repair);
        checkRecycler = rootView.findViewById(ResourceIds.rv_order_check);
        operationRecycler = rootView.findViewById(ResourceIds.rv_order_operation);
        patrolCleanRecycler = rootView.findViewById(ResourceIds.rv_order_patrol_clean);

        // Each RecyclerView gets its own LayoutManager, because one LayoutManager instance cannot
        // be attached to two lists.
        LinearLayoutManager repairLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager checkLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager operationLayoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager orderPatrolLayoutManager = new LinearLayoutManager(getActivity());
        repairRecycler.setLayoutManager(repairLayoutManager);
        checkRecycler.setLayoutManager(checkLayoutManager);
        operationRecycler.setLayoutManager(operationLayoutManager);
        patrolCleanRecycler.setLayoutManager(orderPatrolLayoutManager);


        // 设置适配器
        repairAdapter = new RepairTaskAdapter2(getActivity(), repairList, new RepairTaskAdapter2.RepairDetailClickListener() {

            @Override
            public void onDetailClick(int action, RepairVO repair) {
                if (action == 1) {
                    Intent it = new Intent(getActivity(), ServiceTaskSecondActivity.class);
                    it.putExtra("type", "1");
                    Bundle data = new Bundle();
                    data.putSerializable("data", repair);
                    it.putExtras(data);
                    getActivity().startActivity(it);
                } else {
                    // An order without a status gets nothing beyond the detail view of action 1.
                    if (repair.getStatus() == null) return;
                    // Statuses 1 and 2: action 3 refuses after a confirmation dialog, and action 4
                    // opens the second screen with type "3".
                    if (repair.getStatus() == 1 || repair.getStatus() == 2) {
                        if (action == 3) { //拒绝
                            new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "确定不接单？", Gravity.CENTER, new ResultCallback() {
                                @Override
                                public void onCall(int code, Object data) {
                                    if (code == 0) {
                                        // The refusal is posted only for callback code 0, with
                                        // method 2 and type 0. receiveRepair then reloads the
                                        // repair list.
                                        receiveRepair(repair.getId(), 2, 0);
                                    }
                                }
                            }).show();
                        } else if (action == 4) {
                            Intent it = new Intent(getActivity(), ServiceTaskSecondActivity.class);
                            it.putExtra("type", "3");
                            Bundle data = new Bundle();
                            data.putSerializable("data", repair);
                            it.putExtras(data);
                            getActivity().startActivity(it);
                        }
                    } else if (repair.getStatus() == 3) {
                        if (action == 2) {
                            Intent it = new Intent(getActivity(), ServiceTaskSecondActivity.class);
                            it.putExtra("type", "2");
                            Bundle data = new Bundle();
                            data.putSerializable("data", repair);
                            it.putExtras(data);
                            getActivity().startActivity(it);
                        } else if (action == 3) { //完成
                            new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "确定完成？", Gravity.CENTER, new ResultCallback() {
                                @Override
                                public void onCall(int code, Object data) {
                                    if (code == 0) {
                                        confirmRepair(repair.getId());
                                    }
                                }
                            }).show();
                        } else if (action == 4) {
                            Intent it = new Intent(getActivity(), ServiceTaskSecondActivity.class);
                            it.putExtra("type", "3");
                            Bundle data = new Bundle();
                            data.putSerializable("data", repair);
                            it.putExtras(data);
                            getActivity().startActivity(it);
                        }
                    } else if (repair.getStatus() == 4) {
                        // Status 4 answers only action 2, with a toast that no rating exists yet.
                        if (action == 2) {
                            AppUtils.showToast(getActivity(), "暂无评价");
                        }
                    }
                }
            }
        });
        repairRecycler.setAdapter(repairAdapter);
        // Check row actions: 1 opens the store detail screen, while 2 and 3 become handleCheckTask
        // actions 1 and 2, which pick the refuse and receive endpoints.
        checkAdapter = new StoreTaskAdapter(getActivity(), checkList, new StoreTaskAdapter.StoreTaskClickListener() {
            @Override
            public void onDetailClick(int action, StoreTaskListBean task) {
                if (action == 1) {
                    Intent it = new Intent(getActivity(), ServiceStoreDetailActivity.class);
                    it.putExtra("type", "1");
                    Bundle data = new Bundle();
                    data.putSerializable("data", task);
                    it.putExtras(data);
                    getActivity().startActivity(it);
                } else if (action==2) {
                    handleCheckTask(1, task.getId());
                }else if(action==3){
                    handleCheckTask(2, task.getId());
                }
            }
        });
        checkRecycler.setAdapter(checkAdapter);
        operationAdapter = new OperationTaskListAdapter(getActivity(), operationList, new OperationTaskListAdapter.OnTaskDetailClickListener() {
            @Override
            public void onDetailClick(int action, OperationTaskListBean task) {
                // Stored before the action is dispatched, so a scan started by action 4 can later
                // look up this task's points in onActivityResult.
                selectedOperationTask = task;
                if (action == 1) {
                    Intent it = new Intent(getActivity(), ServiceOperationDetailActivity.class);
                    // The operation detail screen gets type as an int extra, here and in
                    // onActivityResult, while the other detail screens get it as a String.
                    it.putExtra("type", 1);
                    Bundle data = new Bundle();
                    data.putSerializable("data", task);
                    it.putExtras(data);
                    getActivity().startActivity(it);
                } else if (action == 2) {
                    assignInspector(2, task.getId());
                } else if (action == 3) {
                    // Action 3 sends method 3 for a task in state 2 and method 1 otherwise. Action
                    // 2 always sends method 2.
                    if(task.getState()==2){
                        assignInspector(3,task.getId());
                    }else{
                    	assignInspector(1, task.getId());
                    }
                } else if (action == 4) {
                    String[] permissions = new String[]{Manifest.permission.CAMERA};
                    PermissionHelper permissionHelper = PermissionHelper.getInstance();
                    // Scanning starts only when requestMissingPermissions reports the camera
                    // granted. Otherwise this tap starts nothing.
                    boolean granted = permissionHelper.requestMissingPermissions(getActivity(), permissions);
                    if (granted) {
                        Intent it = new Intent(getActivity(), CaptureActivity.class);
                        // Request code 2 is the one onActivityResult checks for the scan result.
                        startActivityForResult(it, 2);
                    } else {
                        return;
                    }
                }
            }
        });
        operationRecycler.setAdapter(operationAdapter);

        // Only action 1 is handled. The type the adapter hands back tells the detail screen
        // whether it shows a patrol or a clean task.
        patrolCleanAdapter=new ServicePatrolAndCleanTaskAdapter(getActivity(), new ServicePatrolAndCleanTaskAdapter.DetailClickListener() {
            @Override
            public void onDetailClick(int action, PatrolAndCleanBean task,String type) {
                if(action==1){
                    Intent it = new Intent(getActivity(), ServicePatrolAndCleanDetailActivity.class);
                    it.putExtra("type", type);
                    Bundle data = new Bundle();
                    data.putSerializable("data", task);
                    it.putExtras(data);
                    getActivity().startActivity(it);
                }
            }
        });
        patrolCleanRecycler.setAdapter(patrolCleanAdapter);

        // 初始时只显示维修任务列表
        checkRecycler.setVisibility(View.GONE);
        operationRecycler.setVisibility(View.GONE);
        patrolCleanRecycler.setVisibility(View.GONE);
    }

    /**
     * 接受处理 维修进度
     *
     * @param repairId
     * @param method   2不接单
     */
    private void receiveRepair(Long repairId, Integer method, Integer type) {
        // Posts form parameters. On code 200 with data it toasts the data as text and reloads the
        // repair list; a 200 with null data neither toasts nor reloads.
        AppUtils.showLoading(UbiApplication.getAppContext());

        Map<String, String> params = new HashMap<>();
        try {
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("repairId", repairId + "");
            params.put("xqId", ServiceMainPage.selectedXqId + "");
            params.put("type", type + "");
            params.put("method", method + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postWithParams(
                "https://www.property-service.example/intellmanagerV3.0/app/repair/receiving",
                params,
                new BaseServer.MyObserver<JBaseBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean<Object> response) {
                        AppUtils.dismissLoading();
                        if (response != null && response.getCode() == 200) {
                            try {
                                if (response.getData() != null) {
                                    ToastUtil.show(UbiApplication.getAppContext(), response.getData() + "");

                                    loadRepairTasks();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Completes an accepted repair order with type "2". It follows receiveRepair's success rule,
     * non-null data on code 200, but shows a fixed toast.
     */
    private void confirmRepair(Long repairId) {
        AppUtils.showLoading(UbiApplication.getAppContext());

        Map<String, String> params = new HashMap<>();
        try {
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("repairId", repairId + "");
            params.put("xqId", ServiceMainPage.selectedXqId + " ");
            params.put("type", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postWithParams(
                "https://www.property-service.example/intellmanagerV3.0/app/repair/confirm",
                params,
                new BaseServer.MyObserver<JBaseBean<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean<Object> response) {
                        AppUtils.dismissLoading();
                        if (response != null && response.getCode() == 200) {
                            try {
                                if (response.getData() != null) {
                                    ToastUtil.show(UbiApplication.getAppContext(), "操作成功");
                                    loadRepairTasks();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Posts an operation-task method (1, 2 or 3, from the row actions) with the task id. On code
     * 200 it reloads the operation list at currentPage, so the user stays on the same page, then
     * toasts.
     */
    private void assignInspector(int method,int taskDetailsId) {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject params = new JSONObject();
        try {
            params.put("systemJyh", FirstPage.loginBean.getUsername());
            params.put("method", method);
            params.put("taskDetailsId", taskDetailsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody(
                "https://www.property-service.example/intellmanagerV3.0/app/devicePlan/inspectors",
                params.toString(),
                new BaseServer.MyObserver<JBaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean find) {
                        AppUtils.dismissLoading();
                        if (find != null && find.getCode() == 200) {
                            try {
                                loadOperationTasks(currentPage, 10);
                                AppUtils.showToast(UbiApplication.getAppContext(), "操作成功！");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Status tab labels for the power, car and visitor tabs.
     */
    private void showAuditLabels(){
        makeSureTab.setText("待审核");
        haveGotTab.setText("已审核");
    }
    /**
     * Status tab labels for every list tab.
     */
    private void showHandleLabels(){
        makeSureTab.setText("待处理");
        haveGotTab.setText("已处理");
    }

    /**
     * Reloads lists when MessageEvents arrive on RxBus. Type 3 with status 0 returns to page 1 and
     * reloads operations, type 2 reloads checks, type 4 reloads repairs and type 5 reloads
     * whichever list is active. Other types are ignored.
     */
    public void subscribeEvents(){
        final Disposable disposable = RxBus.getInstance().observe(MessageEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(ObserveSchedulers.observeScheduler())
                .subscribe(new ValueConsumer<MessageEvent>() {
                    @Override
                    public void accept(MessageEvent event) throws Throwable {
                        // The event's payload is added to pendingTaskList before the operation
                        // list is reloaded.
                        if(event.getType()==3){//运营任务
                            if(event.getStatus()==0){
                                currentPage=1;
                                pendingTaskList.add(event.getPayload());
                                loadOperationTasks(currentPage,10);
                            }
                        }else if(event.getType()==2){//巡检
                            // These reloads run whatever tab is shown. Repair and operation
                            // responses also rewrite the shared pager state when they arrive.
                            loadCheckTasks();
                        }else if(event.getType()==4){//维修

                        	loadRepairTasks();
                        }else if(event.getType()==5){
                        	loadCurrentTasks();
                        }
                    }
                }, new ValueConsumer<Throwable>() {
                    // Errors are consumed here, so RxJava does not send them to its global error
                    // handler, and the subscription just ends.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                });
        // The disposable is handed to RxBus under this fragment until onDestroyView.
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
        // Picking any status tab clears a home tile's filter, so later repair loads show orders of
        // every state again.
        if (v.getId() == ResourceIds.tv_status_all || v.getId() == ResourceIds.tv_make_sure || v.getId() == ResourceIds.tv_have_got) todoState = 0;
        // Each list tab follows the same steps: set taskType, return to page 1, show 0/0 until the
        // response, move the highlight, relabel the status tabs, set visibilities, then load.
        if(v.getId()==ResourceIds.tv_repair) {
            taskType = 1;
            currentPage = 1;
            pagerTipView.setText("0/0");
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = repairTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));

            showHandleLabels();
            checkRecycler.setVisibility(View.GONE);
            operationRecycler.setVisibility(View.GONE);
            patrolCleanRecycler.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            repairRecycler.setVisibility(View.VISIBLE);
            // 点击维修标签时加载维修任务
            loadRepairTasks();
        }else if(v.getId()==ResourceIds.tv_check){
            taskType = 2;
            currentPage = 1;
            pagerTipView.setText("0/0");
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = checkTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            showHandleLabels();
            repairRecycler.setVisibility(View.GONE);

            operationRecycler.setVisibility(View.GONE);
            patrolCleanRecycler.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            checkRecycler.setVisibility(View.VISIBLE);
            // 切换到巡检时加载巡检任务
            loadCheckTasks();
        }else if(v.getId()==ResourceIds.tv_operation){
            taskType = 3;
            currentPage = 1;
            pagerTipView.setText("0/0");
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = operationTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            showHandleLabels();
            repairRecycler.setVisibility(View.GONE);
            checkRecycler.setVisibility(View.GONE);
            patrolCleanRecycler.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            operationRecycler.setVisibility(View.VISIBLE);
            // 切换到运营时加载运营任务
            loadOperationTasks(1,10);
        }else if(v.getId()==ResourceIds.tv_patrol){
            taskType = 4;
            currentPage = 1;
            pagerTipView.setText("0/0");
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = patrolTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));

            repairRecycler.setVisibility(View.GONE);
            checkRecycler.setVisibility(View.GONE);
            patrolCleanRecycler.setVisibility(View.VISIBLE);
            operationRecycler.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            // Patrol and clean share one RecyclerView. Clearing it first keeps the other kind's
            // rows from showing while this load is pending.
            patrolCleanAdapter.updateTasks(null,"1");

            showHandleLabels();
            //请求1-巡更，2-保洁
            loadPatrolAndCleanTasks("1");
        }else if(v.getId()==ResourceIds.tv_clean){
            taskType = 5;
            currentPage = 1;
            pagerTipView.setText("0/0");
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = cleanTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));

            repairRecycler.setVisibility(View.GONE);
            checkRecycler.setVisibility(View.GONE);
            patrolCleanRecycler.setVisibility(View.VISIBLE);
            operationRecycler.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            patrolCleanAdapter.updateTasks(null,"2");

            showHandleLabels();
            loadPatrolAndCleanTasks("2");
        }else if(v.getId()==ResourceIds.tv_complaint){
            taskType = 6;
            currentPage = 1;
            pagerTipView.setText("0/0");
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = complaintTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));

            repairRecycler.setVisibility(View.GONE);
            checkRecycler.setVisibility(View.GONE);
            patrolCleanRecycler.setVisibility(View.GONE);
            operationRecycler.setVisibility(View.GONE);
            // Complaints are shown in the child fragment container, so it is the only area made
            // visible here.
            fragmentContainer.setVisibility(View.VISIBLE);

            showHandleLabels();
            loadComplaints();
        }else if(v.getId()==ResourceIds.tv_power){
            // Power, car and visitor only move the highlight and switch the labels. taskType, the
            // page and the visible list stay as they were.
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = powerTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            showAuditLabels();
        }else if(v.getId()==ResourceIds.tv_car){
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = carTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            showAuditLabels();
        }else if(v.getId()==ResourceIds.tv_visitor){
            currentTabView.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentTabView = visitorTab;
            currentTabView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));

            showAuditLabels();
        }else if(v.getId()==ResourceIds.tv_status_all){
            // currentStatus is read only by loadCheckTasks, where it becomes checkManType.
            currentStatus=0;
            currentStatusTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentStatusTab = allStatusTab;
            currentStatusTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            onStatusFilterChanged();
        }else if(v.getId()==ResourceIds.tv_make_sure){
            currentStatus=1;
            currentStatusTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentStatusTab = makeSureTab;
            currentStatusTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            onStatusFilterChanged();
        }else if(v.getId()==ResourceIds.tv_have_got) {
            currentStatus=2;
            currentStatusTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            currentStatusTab = haveGotTab;
            currentStatusTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            onStatusFilterChanged();
        }else if(v.getId()==ResourceIds.tv_previous_pager){
            // On page 1 nothing happens. Above it, the page moves down by one and the active list
            // reloads.
            if (currentPage == 1) {
                currentPage=1;
            } else if (currentPage > 1) {
                currentPage-=1;
                loadCurrentTasks();
            }
        }else if(v.getId()==ResourceIds.tv_next_pager) {
            // At or past the last page, currentPage is set to totalPages without a reload.
            // Example: page 3 of 3 stays 3, while page 2 of 3 becomes 3 and loads.
            if (currentPage + 1 > totalPages) {
                currentPage=totalPages;
            } else if (currentPage < totalPages) {
                currentPage+=1;
                loadCurrentTasks();
            }
        }
    }

    private void onStatusFilterChanged() {
    }



    /**
     * Uses the child fragment manager, so the complaint fragment belongs to this fragment's
     * lifecycle. commit schedules the change rather than applying it at once.
     */
    private void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(ResourceIds.fy_view, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Action 1 posts to the refuse endpoint, whose path also carries the task id and phone. Any
     * other action posts to the receive endpoint. Both send the same body and reload the check
     * list on code 200.
     */
    private void handleCheckTask(int action, Long id) {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject params = new JSONObject();
        try {
            params.put("checkId", FirstPage.ownerPhone);
            params.put("phone", FirstPage.ownerPhone);
            params.put("taskId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = action == 1 ? "https://www.property-service.example/intellmanagerV3.0/app/checkPlan/refuseTask/" + id + "/" + FirstPage.ownerPhone : "https://www.property-service.example/intellmanagerV3.0/app/checkPlan/reciveOrders";

        XutilsHttp.getInstance().postJsonBody(
                url,
                params.toString(),
                new BaseServer.MyObserver<JBaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onNext(JBaseBean response) {
                        AppUtils.dismissLoading();
                        if (response != null && response.getCode() == 200) {
                            try {
                                loadCheckTasks();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    public void onTaskCountChanged(Integer count) {
    }

    /** Opens the tab of a home tile's count (see todoState), or my repair orders of every state for 0. */
    public void showState(int state) {
        todoState = state;
        if (repairTab == null) return; // not shown yet: onCreateView opens it
        // A non-zero state always switches to its tab. State 0 clicks again only when repair is
        // the active tab, reloading it unfiltered; otherwise it takes effect at the next repair
        // load.
        if (state != 0 || taskType == 1) onClick(tabOf(state));
    }

    /** The tab whose tasks a home tile counts: 4 patrol (巡检), 10 operation (运营), else my repair orders. */
    private View tabOf(int state) {
        return state == 4 ? patrolTab : state == 10 ? operationTab : repairTab;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the camera scan started by operation action 4.
        if (requestCode == 2) {
            // A null intent, a missing selected task or a number too large for an int, such as
            // 12345678901, throws inside this try and ends in the 数据有误 toast.
            try {
                String content = data.getStringExtra("codedContent");
                if(content!=null){
                    // Only an all-digit code is treated as a point id. Any other text is ignored
                    // without a message.
                    if(AppUtils.isAllDigits(content)){
                        boolean isIn=false;
                        // Checks every group of the selected task for a point whose id equals the
                        // scanned number. The loops do not stop at the first match.
                        for (OperationTaskListBean.DotName i : selectedOperationTask.getDotName()) {
                            for (OperationTaskListBean.DotName.PatrolContentDTOS j : i.getPatrolContentDTOS()) {
                                if(j.getDotId().equals(Integer.parseInt(content))){
                                    isIn=true;
                                }
                            }
                        }
                        if(isIn){
                            // A match opens the operation detail screen in type 2 with the point
                            // id and the whole selected task.
                            Intent it = new Intent(getActivity(), ServiceOperationDetailActivity.class);
                            it.putExtra("type", 2);
                            it.putExtra("id", Integer.parseInt(content));
                            Bundle dataBundle = new Bundle();
                            dataBundle.putSerializable("data", selectedOperationTask);
                            it.putExtras(dataBundle);
                            getActivity().startActivity(it);
                        }else{
                            AppUtils.showToast(UbiApplication.getAppContext(), "没有找到该设备！");
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                AppUtils.showToast(getActivity(), "数据有误");
            }
        }
    }
}
