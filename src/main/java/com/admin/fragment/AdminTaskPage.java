/*
 * Shows an administrator's task lists for one community in a single fragment, with tabs for repair
 * orders, inspection tasks, operation plans, patrol and cleaning tasks, and advice, each backed by
 * its own list field and adapter. A tab click sets currentType, resets currentPage to 1, swaps
 * which RecyclerView or container is visible and calls that tab's loader. Each loader posts a JSON
 * request and, on a 200 reply, writes the pager text, page numbers and list. The pager buttons,
 * deletes and RxBus refresh events all go back through the loader for the tab that is showing,
 * while the status buttons only narrow the page already loaded. initViews must run before any
 * loader, because every reply writes to views and adapters it creates.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.AdminTaskSecondActivity;
import com.admin.OperationDetailActivity;
import com.admin.PatrolAndCleanDetailActivity;
import com.admin.StoreDetailActivity;
import com.admin.bean.BasePageBean;
import com.admin.bean.DeleteTaskBean;
import com.admin.bean.DevicePlanDetailsVO;
import com.admin.bean.PageBean;
import com.admin.bean.PatrolAndCleanBean;
import com.admin.bean.PmRepairVO;
import com.admin.bean.StoreTaskListBean;
import com.admin.utils.AdminRepairHttpUtil;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PermissionHelper;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.yzq.zxinglibrary.android.CaptureActivity;

import app.adapter.PatrolAndCleanAdapter;
import app.adapter.RepairTaskAdapter2;
import app.adapter.StoreTaskAdapter;
import app.adapter.TaskOperationAdapter;
import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import dispatch.DispatchSchedulers;
import app.event.MessageEvent;
import app.event.RxBus;
import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles every tab, status button and pager
 * button that initViews registers.
 */
public class AdminTaskPage extends PsRepairBaseFragment implements View.OnClickListener {

    private RecyclerView operationRecyclerView;
    private RecyclerView patrolCleanRecyclerView;
    private RepairTaskAdapter2 repairAdapter;
    private StoreTaskAdapter checkAdapter;
    private TaskOperationAdapter operationAdapter;
    private PatrolAndCleanAdapter patrolAdapter;
    private DevicePlanDetailsVO selectedPlan;
    private LinearLayout pageLayout;
    private TextView previousPagerView;
    /**
     * Package-private, like totalPages and currentPage, so observer classes in this package can
     * write the pager text and page numbers directly.
     */
    TextView pagerTipView;
    private TextView nextPagerView;
    /**
     * Page count written by the loaders and used by the next-page button as its upper bound; it
     * stays 0 until a first reply has been applied.
     */
    int totalPages;
    private View rootView;
    private TextView repairTab;
    private TextView patrolTab;
    private TextView checkTab;
    private TextView operationTab;
    private TextView cleanTab;
    /**
     * The highlighted task tab. onClick paints it white before highlighting the new tab, so it has
     * to be set, which initViews does with repairTab.
     */
    private TextView selectedTab;
    private TextView statusAllView;
    private TextView makeSureView;
    private TextView haveGotView;
    /**
     * The highlighted status button, handled the same way as selectedTab and set to the 全部 button
     * in initViews.
     */
    private TextView selectedStatusTab;
    private TextView complaintTab;
    private TextView powerTab;
    private TextView carTab;
    private TextView visitorTab;
    // 当前类型 1 报修 2 巡检 3 运维 4 巡逻 5 保洁 6 投诉
    private int currentType = 1;
    private FrameLayout complaintLayout;
    private RecyclerView repairRecyclerView;
    private RecyclerView checkRecyclerView;
    // 筛选标志 0 全部 1 待处理 2 已处理
    private int statusFilter = 0;
    // The repair state a home tile asked for (AdminFirstActivity.showPage); 0 shows every state.
    private int todoState = 0;


    /**
     * Last page of repair orders as the server sent it, kept unfiltered so the status buttons can
     * rebuild the adapter's list from it without a new request; the three lists below play the
     * same role for their tabs.
     */
    private List repairList = new ArrayList<PmRepairVO>();
    private List checkList = new ArrayList<StoreTaskListBean>();
    private List operationList = new ArrayList<DevicePlanDetailsVO>();
    private List patrolList = new ArrayList<PatrolAndCleanBean>();

    /**
     * Receives the data of each type 3, code 0 refresh event, whichever tab is showing when it
     * arrives.
     */
    private List pendingTaskIds = new ArrayList<Long>();

    /**
     * One-based page number sent by every paged loader. Tab clicks reset it to 1, and most replies
     * overwrite it with the page the server reports; the inspection loader leaves it as it is.
     */
    int currentPage = 1;

    /**
     * Re-runs the loader of the tab in currentType; the pager buttons and deleteTask use it.
     * Advice (type 6) has no paging and simply loads again, and any other value does nothing.
     */
    private void reloadCurrentPage() {
        if (currentType == 1) {
            loadRepairData();
        } else if (currentType == 2) {
            loadCheckData();
        } else if (currentType == 3) {
            loadOperationPlans(1, 10);
        } else if (currentType == 4) {
            loadPatrolData("1");
        } else if (currentType == 5) {
            loadPatrolData("2");
        } else if (currentType == 6) {
            loadAdviceData();
        }
    }

    /**
     * Loads one page of operation plans for the community in AdminMainPage.communityId. The body
     * sends currentPage as the page and a size of 10. On a 200 reply with records, the pager shows
     * current/pages, the page numbers follow the server, and operationList and the adapter receive
     * the records.
     */
    void loadOperationPlans(int page, int pageSize) {
        // onNext and onError both dismiss this spinner, so it comes down whether the request fails
        // or returns any code.
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject object = new JSONObject();
        try {
            object.put("systemJyh", FirstPage.loginBean.getUsername());
            object.put("xqId", AdminMainPage.communityId);
            object.put("current", currentPage);
            object.put("size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/device-plan/getDevicePlanDetails", object.toString(),
                new BaseServer.MyObserver<JBaseBean<PageBean<List<DevicePlanDetailsVO>>>>() {
                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean<PageBean<List<DevicePlanDetailsVO>>> data) {
                        AppUtils.dismissLoading();
                        // A null reply or a code other than 200 leaves the old list, pager and
                        // page numbers in place; exceptions thrown while the reply is applied are
                        // only printed.
                        if (data != null && data.getCode() == 200) {
                            try {
                                if (data.getData() != null && data.getData().getRecords() != null) {
                                    // For example current 2 and pages 5 give the text "2/5", and
                                    // the same two values then replace currentPage and totalPages,
                                    // so the pager buttons work from what the server answered.
                                    pagerTipView.setText(data.getData().getCurrent() + "/" + data.getData().getPages());
                                    currentPage = data.getData().getCurrent();
                                    totalPages = data.getData().getPages();
                                    operationList = data.getData().getRecords();
                                    // The adapter receives the records directly, so a status
                                    // filter chosen earlier is not applied again until its button
                                    // is pressed.
                                    operationAdapter.setData(data.getData().getRecords());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Loads one page of repair orders for the community in AdminMainPage.communityId, of the state
     * a home tile asked for (todoState) when there is one. On success the list, pager text and
     * page numbers are replaced; on failure or non-200 they are kept.
     */
    void loadRepairData() {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject object = new JSONObject();
        try {
            object.put("xqId", AdminMainPage.communityId);
            object.put("current", currentPage);
            object.put("size", "10");
            if (todoState != 0) object.put("status", todoState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/PmRepair/info/pmtype/repairData", object.toString(), new BaseServer.MyObserver<JBaseBean<BasePageBean<PmRepairVO>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<BasePageBean<PmRepairVO>> data) {
                AppUtils.dismissLoading();
                if (data != null && data.getCode() == 200) {
                    try {
                        if (data.getData() != null) {
                            // Both the second number of the pager text and totalPages come from
                            // the reply's total field here, so the next button stops at that
                            // value.
                            pagerTipView.setText(data.getData().getCurrent() + "/" + data.getData().getTotal());
                            currentPage = data.getData().getCurrent();
                            totalPages = data.getData().getTotal();
                            // repairList keeps the unfiltered page and the adapter is reset to it,
                            // so a 待处理 or 已处理 filter chosen before is not reapplied until its
                            // button is pressed again.
                            repairList = data.getData().getRecords();
                            repairAdapter.setData(data.getData().getRecords());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Loads inspection tasks with status 1 for the community, sending currentPage and a size of
     * 10. The reply is a plain list rather than a page object, so the page count is worked out
     * here from its length and currentPage is never overwritten.
     */
    private void loadCheckData() {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject object = new JSONObject();
        try {
            object.put("xqId", AdminMainPage.communityId);
            object.put("status", 1);
            object.put("current", currentPage);
            object.put("size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/checkPlanTask/select", object.toString(), new BaseServer.MyObserver<JBaseBean<List<StoreTaskListBean>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<List<StoreTaskListBean>> data) {
                AppUtils.dismissLoading();
                if (data != null && data.getCode() == 200) {
                    try {
                        if (data.getData() != null && data.getData() != null) {
                            // The page count is ceil(size / 10.0): 23 tasks give ceil(2.3) = 3, so
                            // page 1 shows "1/3"; an empty list gives 0 pages and the text "1/0".
                            pagerTipView.setText(currentPage + "/" + ((int) Math.ceil(data.getData().size() / 10.0)));
                            totalPages = (int) Math.ceil(data.getData().size() / 10.0);
                            checkList = data.getData();
                            checkAdapter.setData(data.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Fetches the advice entries for the logged-in user and shows them in a child fragment inside
     * complaintLayout; when no user or username is logged in it returns before any request. Unlike
     * the other loaders it sends no paging values and takes the community id from the first entry
     * of the login params, not from AdminMainPage.communityId.
     */
    private void loadAdviceData() {
        if (FirstPage.loginBean == null || TextUtils.isEmpty(FirstPage.loginBean.getUsername()))
            return;

        JSONObject object = new JSONObject();
        try {
            object.put("systemJyh", FirstPage.loginBean.getUsername());
            object.put("xqId", FirstPage.loginBean.getParams().get(0).getXqid() + "");
        } catch (JSONException e) {
            // Here a JSONException is rethrown as a RuntimeException instead of only being
            // printed, as the other loaders do.
            throw new RuntimeException(e);
        }

        // The spinner is shown only after the login check and the body are done, so the early
        // return never leaves a spinner showing.
        AppUtils.showLoading(getActivity());

        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/pmOnlineApply/pmOnlineApply/getAdviceData", object.toString(), new BaseServer.MyObserver<JBaseBean>() {

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean data) {
                AppUtils.dismissLoading();
                // The advice goes to a RepairFragment placed in fy_view, as on the service side.
                if (data != null && data.getCode() == 200 && data.getData() != null && getActivity() != null) {
                    // The reply's data arrives untyped: fastjson writes it back to a JSON string,
                    // and Gson reads that string as a list of PropertyManagerAdviceBean, which is
                    // then handed to RepairFragment.
                    List advice = new com.google.gson.Gson().fromJson(com.alibaba.fastjson.JSON.toJSONString(data.getData()),
                            new com.google.gson.reflect.TypeToken<List<com.talletor.fzjy.app.entity.PropertyManagerAdviceBean>>() {
                            }.getType());
                    // replace removes any advice fragment left in fy_view by an earlier load, so
                    // repeated clicks on the tab keep one child fragment there.
                    getChildFragmentManager().beginTransaction().replace(ResourceIds.fy_view, new RepairFragment(advice)).commit();
                }
            }
        });
    }

    /**
     * Loads one page of patrol ("1") or cleaning ("2") tasks. Both tabs share this request,
     * patrolList and patrolAdapter, and only the type value tells them apart. A 200 reply with
     * data replaces the pager text, page numbers and list.
     */
    private void loadPatrolData(String type) {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject object = new JSONObject();
        try {
            object.put("systemJyh", FirstPage.loginBean.getUsername());
            object.put("current", currentPage);
            object.put("size", "10");
            //1巡逻 2保洁
            object.put("type", type);
            object.put("xqId", AdminMainPage.communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/patrol-task/patrolTaskListAll", object.toString(), new BaseServer.MyObserver<JBaseBean<PageBean<List<PatrolAndCleanBean>>>>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean<PageBean<List<PatrolAndCleanBean>>> data) {
                AppUtils.dismissLoading();
                if (data != null && data.getCode() == 200) {
                    try {
                        if (data.getData() != null) {
                            pagerTipView.setText(data.getData().getCurrent() + "/" + data.getData().getPages());
                            currentPage = data.getData().getCurrent();
                            totalPages = data.getData().getPages();
                            patrolList = data.getData().getRecords();
                            patrolAdapter.setData(patrolList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Finds every view in rootView, sends all tab, status and pager clicks to onClick, and builds
     * the four adapters with their row listeners. It needs rootView to be inflated first and has
     * to run before any loader, because the replies write to pagerTipView and to these adapters.
     */
    private void initViews() {
        complaintLayout = rootView.findViewById(ResourceIds.fy_view);
        visitorTab = rootView.findViewById(ResourceIds.tv_visitor);
        carTab = rootView.findViewById(ResourceIds.tv_car);
        powerTab = rootView.findViewById(ResourceIds.tv_power);
        complaintTab = rootView.findViewById(ResourceIds.tv_complaint);
        repairTab = rootView.findViewById(ResourceIds.tv_repair);
        patrolTab = rootView.findViewById(ResourceIds.tv_patrol);
        checkTab = rootView.findViewById(ResourceIds.tv_check);
        operationTab = rootView.findViewById(ResourceIds.tv_operation);
        cleanTab = rootView.findViewById(ResourceIds.tv_clean);
        statusAllView = rootView.findViewById(ResourceIds.tv_status_all);
        makeSureView = rootView.findViewById(ResourceIds.tv_make_sure);
        haveGotView = rootView.findViewById(ResourceIds.tv_have_got);

        visitorTab.setOnClickListener(this);
        carTab.setOnClickListener(this);
        powerTab.setOnClickListener(this);
        complaintTab.setOnClickListener(this);
        repairTab.setOnClickListener(this);
        patrolTab.setOnClickListener(this);
        checkTab.setOnClickListener(this);
        operationTab.setOnClickListener(this);
        cleanTab.setOnClickListener(this);
        statusAllView.setOnClickListener(this);
        makeSureView.setOnClickListener(this);
        haveGotView.setOnClickListener(this);

        // Starts on the repair tab and the 全部 button, matching the initial currentType of 1 and
        // statusFilter of 0.
        selectedTab = repairTab;
        selectedStatusTab = statusAllView;

        nextPagerView = rootView.findViewById(ResourceIds.tv_next_pager);
        pagerTipView = rootView.findViewById(ResourceIds.tv_pager_tip);
        previousPagerView = rootView.findViewById(ResourceIds.tv_previous_pager);
        pageLayout = rootView.findViewById(ResourceIds.ll_page);
        nextPagerView.setOnClickListener(this);
        pagerTipView.setOnClickListener(this);
        previousPagerView.setOnClickListener(this);

        repairRecyclerView = rootView.findViewById(ResourceIds.rv_order_repair);
        checkRecyclerView = rootView.findViewById(ResourceIds.rv_order_check);
        operationRecyclerView = rootView.findViewById(ResourceIds.rv_order_operation);
        patrolCleanRecyclerView = rootView.findViewById(ResourceIds.rv_order_patrol_clean);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getActivity());

        repairRecyclerView.setLayoutManager(linearLayoutManager1);
        checkRecyclerView.setLayoutManager(linearLayoutManager2);
        operationRecyclerView.setLayoutManager(linearLayoutManager3);
        patrolCleanRecyclerView.setLayoutManager(linearLayoutManager4);

        // Repair rows report an action code. Codes 7, 5, 1 and 2 open AdminTaskSecondActivity with
        // type "1" to "4" and the order as "data". Codes 3, 4, 6, 8 and 9 ask for confirmation
        // first and then call AdminRepairHttpUtil. Any other code does nothing.
        repairAdapter = new RepairTaskAdapter2(getActivity(), repairList, new RepairTaskAdapter2.RepairDetailListener() {
            @Override
            public void onDetailClick(int type, PmRepairVO pmRepairVO) {
                Intent intent = new Intent(getActivity(), AdminTaskSecondActivity.class);
                Bundle bundle = new Bundle();
                // The whole PmRepairVO is put in the bundle under "data", so its class has to stay
                // Serializable.
                bundle.putSerializable("data", pmRepairVO);

                switch (type) {
                    case 7:
                        intent.putExtra("type", "1");
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 5:
                        intent.putExtra("type", "2");
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 1:
                        intent.putExtra("type", "3");
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 2:
                        intent.putExtra("type", "4");
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确定关单？", 17, new ResultCallback() {
                            @Override
                            public void onCall(int actionType, Object obj) {
                                if (actionType == 0) {
                                    //关闭报修订单
                                    AppUtils.showLoading(getActivity());
                                    AdminRepairHttpUtil.getInstance().closeRepairOrder(0, pmRepairVO.getId(), new AdminRepairHttpUtil.AdminHttpCallback() {
                                        @Override
                                        public void adminHttpResult(com.talletor.fzjy.app.entity.JBaseBean jBaseBean) {
                                            if (jBaseBean != null && jBaseBean.getCode() == 200) {
                                                AppUtils.showToast(UbiApplication.getAppContext(), "关单成功！");
                                                loadRepairData();
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();

                        break;
                    case 4:
                        new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确定接单？", 17, new ResultCallback() {
                            @Override
                            public void onCall(int actionType, Object obj) {
                                if (actionType == 0) {
                                    //调接单接口
                                    AppUtils.showLoading(getActivity());
                                    // takeRepairOrder takes the order id first and 0 second, the
                                    // reverse of the argument order used by closeRepairOrder
                                    // above.
                                    AdminRepairHttpUtil.getInstance().takeRepairOrder(pmRepairVO.getId(), 0, new AdminRepairHttpUtil.AdminHttpCallback() {
                                        @Override
                                        public void adminHttpResult(com.talletor.fzjy.app.entity.JBaseBean jBaseBean) {
                                            if (jBaseBean != null && jBaseBean.getCode() == 200) {
                                                AppUtils.showToast(UbiApplication.getAppContext(), "接单成功！");
                                                loadRepairData();
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();

                        break;
                    case 6:
                        new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确认完成？", 17, new ResultCallback() {
                            @Override
                            public void onCall(int actionType, Object obj) {
                                if (actionType == 0) {
                                    AppUtils.showLoading(getActivity());
                                    // Completion is confirmed by calling queryOrderData with the
                                    // order id and 0.
                                    AdminRepairHttpUtil.getInstance().queryOrderData(pmRepairVO.getId(), 0, new AdminRepairHttpUtil.AdminHttpCallback() {
                                        @Override
                                        public void adminHttpResult(com.talletor.fzjy.app.entity.JBaseBean jBaseBean) {
                                            if (jBaseBean != null && jBaseBean.getCode() == 200) {
                                                AppUtils.showToast(UbiApplication.getAppContext(), "确认完成！");
                                                loadRepairData();
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
                        break;
                    case 8:
                        new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确认审核？", 17, new ResultCallback() {
                            @Override
                            public void onCall(int actionType, Object obj) {
                                if (actionType == 0) {
                                    AppUtils.showLoading(getActivity());
                                    // Codes 8 and 9 make the same call and show the same dialog;
                                    // they differ only in the second argument, 1 here and 0 for
                                    // code 9.
                                    AdminRepairHttpUtil.getInstance().checkRepairDate(pmRepairVO.getId(), 1, 0, new AdminRepairHttpUtil.AdminHttpCallback() {
                                        @Override
                                        public void adminHttpResult(JBaseBean jBaseBean) {
                                            if (jBaseBean != null && jBaseBean.getCode() == 200) {
                                                AppUtils.showToast(UbiApplication.getAppContext(), "审核成功！");
                                                loadRepairData();
                                            }
                                        }
                                    });

                                }
                            }
                        }).show();
                        break;
                    case 9:
                        new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg, "您确认审核？", 17, new ResultCallback() {
                            @Override
                            public void onCall(int actionType, Object obj) {
                                if (actionType == 0) {
                                    AppUtils.showLoading(getActivity());
                                    AdminRepairHttpUtil.getInstance().checkRepairDate(pmRepairVO.getId(), 0, 0, new AdminRepairHttpUtil.AdminHttpCallback() {
                                        @Override
                                        public void adminHttpResult(JBaseBean jBaseBean) {
                                            if (jBaseBean != null && jBaseBean.getCode() == 200) {
                                                AppUtils.showToast(UbiApplication.getAppContext(), "审核成功！");
                                                loadRepairData();
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
                        break;
                }


            }
        });
        repairRecyclerView.setAdapter(repairAdapter);

        // Inspection rows: type 1 opens StoreDetailActivity with the task as "data"; types 2 and 3
        // post a refusal or an acceptance through submitStoreTask, which reloads the list on
        // success. Any other type does nothing.
        checkAdapter = new StoreTaskAdapter(getActivity(), checkList, new StoreTaskAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int type, StoreTaskListBean bean) {
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    intent.putExtra("type", "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (type == 2) {
                    //拒绝工单
                    submitStoreTask(1, bean.getId());
                } else if (type == 3) {
                    //接收工单
                    submitStoreTask(2, bean.getId());
                }
            }
        });
        checkRecyclerView.setAdapter(checkAdapter);

        // Each tap on an operation row first stores the plan in selectedPlan, whatever the action,
        // because onActivityResult later sends that plan along with the scanned device id.
        operationAdapter = new TaskOperationAdapter(getActivity(), operationList,
                new TaskOperationAdapter.OnTaskDetailClickListener() {
                    @Override
                    public void onDetailClick(int type, DevicePlanDetailsVO bean) {
                        selectedPlan = bean;
                        if (type == 1) {
                            Intent intent = new Intent(getActivity(), OperationDetailActivity.class);
                            // OperationDetailActivity receives type as an int (1 here, 2 after a
                            // scan), while AdminTaskSecondActivity receives type as a string
                            // everywhere in this class.
                            intent.putExtra("type", 1);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", bean);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(getActivity(), AdminTaskSecondActivity.class);
                            intent.putExtra("type", "6");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", bean);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        } else if (type == 3) {
                            deleteTask(bean.getId());
                        } else if (type == 4) {
                            // The scanner starts only when requestMissingPermissions returns true
                            // for the camera permission.
                            String[] perms = {"android.permission.CAMERA"};
                            if (PermissionHelper.getInstance().requestMissingPermissions(getActivity(), perms)) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                // startActivityForResult is called on the fragment, so the scan
                                // result comes back to this fragment's onActivityResult with
                                // request code 2.
                                startActivityForResult(intent, 2);
                            }
                        }
                    }
                });
        operationRecyclerView.setAdapter(operationAdapter);


        // Patrol and cleaning rows share one adapter. The current tab picks the detail type ("2"
        // for cleaning, "1" for patrol) and is also passed to AdminTaskSecondActivity as the int
        // "tag". Type 3 goes to deleteTask, which picks its endpoint from currentType.
        patrolAdapter = new PatrolAndCleanAdapter(getActivity(), new PatrolAndCleanAdapter.OnPatrolAndCleanClickListener() {
            @Override
            public void onDetailClick(int type, PatrolAndCleanBean bean) {
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), PatrolAndCleanDetailActivity.class);
                    intent.putExtra("type", currentType == 5 ? "2" : "1");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(getActivity(), AdminTaskSecondActivity.class);
                    intent.putExtra("type", "5");
                    intent.putExtra("tag", currentType);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else if (type == 3) {
                    deleteTask(bean.getId());
                }
            }
        });
        patrolCleanRecyclerView.setAdapter(patrolAdapter);

        // Only the check and operation lists are hidden here; the patrol list and the advice
        // container keep the visibility the layout gives them until a tab click sets it.
        checkRecyclerView.setVisibility(View.GONE);
        operationRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Used by the power, car and visitor tabs; the list tabs switch back through showHandleLabels.
     * Only the button text changes, never statusFilter.
     */
    private void showAuditLabels() {
        makeSureView.setText("待审核");
        haveGotView.setText("已审核");
    }

    private void showHandleLabels() {
        makeSureView.setText("待处理");
        haveGotView.setText("已处理");
    }

    /**
     * Rebuilds the shown list from the last loaded page without a request. Filter 0 shows the page
     * whole, 1 keeps items whose status is 1, and 2 keeps items whose status is neither 0 nor 1.
     * For repair statuses 0, 1, 1 and 3, filter 1 shows the two 1s, filter 2 shows only the 3, and
     * status 0 appears only under 全部.
     */
    private void applyStatusFilter() {
        if (currentType == 1) {
            if (statusFilter == 0) {
                repairAdapter.setData(repairList);
            } else if (statusFilter == 1) {
                List temp = new ArrayList<PmRepairVO>();
                for (int i = 0; i < repairList.size(); i++) {
                    if (((PmRepairVO) repairList.get(i)).getStatus() == 1)
                        temp.add((PmRepairVO) repairList.get(i));
                }
                repairAdapter.setData(temp);
            } else if (statusFilter == 2) {
                List temp = new ArrayList<PmRepairVO>();
                for (int i = 0; i < repairList.size(); i++) {
                    if (((PmRepairVO) repairList.get(i)).getStatus() != 0)
                        if (((PmRepairVO) repairList.get(i)).getStatus() != 1)
                            temp.add((PmRepairVO) repairList.get(i));
                }
                repairAdapter.setData(temp);
            }
        } else if (currentType == 2) {
            if (statusFilter == 0) {
                checkAdapter.setData(checkList);
            } else if (statusFilter == 1) {
                List temp = new ArrayList<StoreTaskListBean>();
                for (int i = 0; i < checkList.size(); i++) {
                    if (((StoreTaskListBean) checkList.get(i)).getTaskStatus() == 1)
                        temp.add((StoreTaskListBean) checkList.get(i));
                }
                checkAdapter.setData(temp);
            } else if (statusFilter == 2) {
                List temp = new ArrayList<StoreTaskListBean>();
                for (int i = 0; i < checkList.size(); i++) {
                    if (((StoreTaskListBean) checkList.get(i)).getTaskStatus() != 0)
                        if (((StoreTaskListBean) checkList.get(i)).getTaskStatus() != 1)
                            temp.add((StoreTaskListBean) checkList.get(i));
                }
                checkAdapter.setData(temp);
            }
        } else if (currentType == 3) {
            if (statusFilter == 0) {
                operationAdapter.setData(operationList);
            } else if (statusFilter == 1) {
                List temp = new ArrayList<DevicePlanDetailsVO>();
            } else if (statusFilter == 2) {
                List temp = new ArrayList<DevicePlanDetailsVO>();
            }
        } else if (currentType == 4 || currentType == 5) {
            // Patrol and cleaning apply the same rule to getState, and the advice tab is not
            // touched by any filter.
            if (statusFilter == 0) {
                patrolAdapter.setData(patrolList);
            } else if (statusFilter == 1) {
                List temp = new ArrayList<PatrolAndCleanBean>();
                for (int i = 0; i < patrolList.size(); i++) {
                    if (((PatrolAndCleanBean) patrolList.get(i)).getState() == 1)
                        temp.add((PatrolAndCleanBean) patrolList.get(i));
                }
                patrolAdapter.setData(temp);
            } else if (statusFilter == 2) {
                List temp = new ArrayList<PatrolAndCleanBean>();
                for (int i = 0; i < patrolList.size(); i++) {
                    if (((PatrolAndCleanBean) patrolList.get(i)).getState() != 0)
                        if (((PatrolAndCleanBean) patrolList.get(i)).getState() != 1)
                            temp.add((PatrolAndCleanBean) patrolList.get(i));
                }
                patrolAdapter.setData(temp);
            }
        }
    }

    /**
     * Refuses (type 1) or accepts (any other type) one inspection task for the phone in
     * FirstPage.ownerPhone. A refusal puts the task id and phone in the request path, and an
     * acceptance posts to a fixed path; both send the same JSON body.
     */
    private void submitStoreTask(int type, Long taskId) {
        AppUtils.showLoading(UbiApplication.getAppContext());

        JSONObject object = new JSONObject();
        try {
            object.put("checkId", FirstPage.ownerPhone);
            object.put("phone", FirstPage.ownerPhone);
            object.put("taskId", taskId);
            object.put("current", currentPage);
            object.put("size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "";
        if (type == 1)//拒绝
        {
            url = "https://www.server.example/intellmanagerV3.0/app/checkPlan/refuseTask/" + taskId + "/" + FirstPage.ownerPhone;
        } else {
            url = "https://www.server.example/intellmanagerV3.0/app/checkPlan/reciveOrders";
        }
        XutilsHttp.getInstance().postJsonBody(url, object.toString(), new BaseServer.MyObserver<JBaseBean>() {
            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(JBaseBean data) {
                AppUtils.dismissLoading();
                if (data != null && data.getCode() == 200) {
                    try {
                        // The reload keeps currentPage, so the list stays on the page that was
                        // showing when the task was answered.
                        loadCheckData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Deletes one operation plan (tab 3) or one patrol or cleaning task (tabs 4 and 5), sending
     * the id as a one-entry ids list inside a DeleteTaskBean. A 200 reply reloads whichever tab is
     * showing, at currentPage.
     */
    public void deleteTask(long id) {
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject object = new JSONObject();
        DeleteTaskBean deleteTaskBean = new DeleteTaskBean();
        List<Long> idList = new ArrayList<Long>();
        idList.add(id);
        deleteTaskBean.setIds(idList);
        String url = "";
        if (currentType == 3) {
            url = "https://www.server.example/intellmanagerV3.0/device-plan/deleteDevicePlan";
        } else if (currentType == 4 || currentType == 5) {
            url = "https://www.server.example/intellmanagerV3.0/patrol-task/deleteTaskList";
        }
        // The body is the DeleteTaskBean serialised by JsonUtils2, holding an ids list with just
        // the one id, for example [42].
        XutilsHttp.getInstance().postJsonBody(url, JsonUtils2.toJson(deleteTaskBean),
                new BaseServer.MyObserver<JBaseBean>() {
                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean data) {
                        AppUtils.dismissLoading();
                        if (data != null && data.getCode() == 200) {
                            reloadCurrentPage();
                        }
                    }
                });
    }

    /**
     * Listens for refresh events sent by other screens. Events of types 2, 3 and 4 reload their
     * own list only when its tab is showing. Type 5 reloads only when the patrol or cleaning tab is
     * active.
     */
    public void subscribeRefreshEvents() {
        // The subscription is set up on a new thread and each event reaches accept on the
        // scheduler DispatchSchedulers supplies. Each branch reloads only when the matching tab is
        // showing, so events for hidden tabs change nothing on screen.
        Disposable disposable = RxBus.getInstance().observe(MessageEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(DispatchSchedulers.getScheduler())
                .subscribe(new Consumer<MessageEvent>() {
                    @Override
                    public void accept(MessageEvent messageEvent) {
                        // A type 3 event with code 0 sends the operation list back to page 1
                        // before it reloads, when the operation tab is showing. A nonzero code is
                        // ignored.
                        if (messageEvent.getType() == 3) {
                            if (messageEvent.getCode() == 0) {
                                if (currentType == 3) currentPage = 1;
                                // The event's data is stored whichever tab is showing; only the
                                // page reset and the reload depend on the operation tab.
                                pendingTaskIds.add(messageEvent.getData());
                                if (currentType == 3) loadOperationPlans(1, 10);
                            }
                        } else if (messageEvent.getType() == 2) {
                            if (currentType == 2) loadCheckData();
                        } else if (messageEvent.getType() == 4) {
                            if (currentType == 1) loadRepairData();
                        } else if (messageEvent.getType() == 5) {
                            if (currentType == 4) loadPatrolData("1");
                            else if (currentType == 5) loadPatrolData("2");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // The disposable is handed to RxBus under this fragment until onDestroyView. Errors in the
        // stream are swallowed by the empty consumer.
        RxBus.getInstance().subscribe(this, disposable);
    }

    /** Each view subscribes anew in onCreateView, so its subscription goes with it. */
    @Override
    public void onDestroyView() {
        // Unsubscribing first means no later event can call a loader that writes to the widgets of
        // the view being destroyed.
        RxBus.getInstance().unsubscribe(this);
        super.onDestroyView();
    }

    public void onCountChanged(Integer index) {
    }

    /**
     * Loads the repair tab from page 1 at one to-do state (a home tile), or at every state for 0
     * (the task button, which keeps another tab that is shown). The status filters then work on
     * what it loaded.
     */
    public void showState(int state) {
        todoState = state;
        if (repairTab == null) return; // not shown yet: the first load sends it
        if (currentType == 1 || state != 0) onClick(repairTab);
    }

    /**
     * Handles only request code 2 from the scanner. A null data intent or a code past int range
     * throws inside the try and ends in the "数据有误" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            try {
                //处理扫描结果
                String result = data.getStringExtra("codedContent");
                // Only a result made entirely of digits opens the detail screen; anything else is
                // dropped without a message.
                if (result != null && AppUtils.isAllDigits(result)) {
                    // The scanned device opens on the checkpoint tab of the plan whose row was tapped.
                    Intent intent = new Intent(getActivity(), OperationDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("id", Integer.parseInt(result));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", selectedPlan);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                AppUtils.showToast(getActivity(), "数据有误");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every registered click lands here. List tabs reset to page 1, show "0/0", swap
        // visibility and load. Status buttons narrow the loaded page, and pager buttons step
        // currentPage and reload.
        int id = v.getId();
        if (id == ResourceIds.tv_repair) {
            currentType = 1;
            currentPage = 1;
            // The pager reads "0/0" until the new tab's reply replaces it, and it stays that way
            // if the request fails or returns a code other than 200.
            pagerTipView.setText("0/0");
            // The colour and drawable are read through getActivity(), so these branches assume the
            // fragment is attached.
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            repairTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = repairTab;
            showHandleLabels();
            checkRecyclerView.setVisibility(View.GONE);
            operationRecyclerView.setVisibility(View.GONE);
            patrolCleanRecyclerView.setVisibility(View.GONE);
            repairRecyclerView.setVisibility(View.VISIBLE);
            complaintLayout.setVisibility(View.GONE);
            loadRepairData();
        } else if (id == ResourceIds.tv_check) {
            currentType = 2;
            currentPage = 1;
            pagerTipView.setText("0/0");
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            checkTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = checkTab;
            showHandleLabels();
            repairRecyclerView.setVisibility(View.GONE);
            operationRecyclerView.setVisibility(View.GONE);
            patrolCleanRecyclerView.setVisibility(View.GONE);
            checkRecyclerView.setVisibility(View.VISIBLE);
            complaintLayout.setVisibility(View.GONE);
            loadCheckData();
        } else if (id == ResourceIds.tv_operation) {
            currentType = 3;
            currentPage = 1;
            pagerTipView.setText("0/0");
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            operationTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = operationTab;
            showHandleLabels();
            repairRecyclerView.setVisibility(View.GONE);
            checkRecyclerView.setVisibility(View.GONE);
            patrolCleanRecyclerView.setVisibility(View.GONE);
            operationRecyclerView.setVisibility(View.VISIBLE);
            complaintLayout.setVisibility(View.GONE);
            loadOperationPlans(1, 10);
        }
        else if (id == ResourceIds.tv_patrol) {
            currentType = 4;
            currentPage = 1;
            pagerTipView.setText("0/0");
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            patrolTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = patrolTab;
            showHandleLabels();
            repairRecyclerView.setVisibility(View.GONE);
            checkRecyclerView.setVisibility(View.GONE);
            operationRecyclerView.setVisibility(View.GONE);
            patrolCleanRecyclerView.setVisibility(View.VISIBLE);
            complaintLayout.setVisibility(View.GONE);
            loadPatrolData("1");
        } else if (id == ResourceIds.tv_clean) {
            currentType = 5;
            currentPage = 1;
            pagerTipView.setText("0/0");
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            cleanTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = cleanTab;
            showHandleLabels();
            repairRecyclerView.setVisibility(View.GONE);
            checkRecyclerView.setVisibility(View.GONE);
            operationRecyclerView.setVisibility(View.GONE);
            patrolCleanRecyclerView.setVisibility(View.VISIBLE);
            complaintLayout.setVisibility(View.GONE);
            loadPatrolData("2");
        } else if (id == ResourceIds.tv_complaint) {
            currentType = 6;
            currentPage = 1;
            pagerTipView.setText("0/0");
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            complaintTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = complaintTab;
            showHandleLabels();
            repairRecyclerView.setVisibility(View.GONE);
            checkRecyclerView.setVisibility(View.GONE);
            operationRecyclerView.setVisibility(View.GONE);
            patrolCleanRecyclerView.setVisibility(View.GONE);
            complaintLayout.setVisibility(View.VISIBLE);
            loadAdviceData();
        } else if (id == ResourceIds.tv_power) {
            // Power, car and visitor only move the highlight and switch the status labels.
            // currentType, the visible list and the pager keep the previous tab's values, so
            // paging still reloads that earlier tab.
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            powerTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = powerTab;
            showAuditLabels();
        } else if (id == ResourceIds.tv_car) {
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            carTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = carTab;
            showAuditLabels();
        } else if (id == ResourceIds.tv_visitor) {
            selectedTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            visitorTab.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = visitorTab;
            showAuditLabels();
        } else if (id == ResourceIds.tv_status_all) {
            // Changing the filter never resets the page or calls the server, unless the repair
            // tab shows a home tile's state: 全部 then loads every state from page 1.
            statusFilter = 0;
            selectedStatusTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            statusAllView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedStatusTab = statusAllView;
            if (todoState != 0 && currentType == 1) showState(0);
            else applyStatusFilter();
            todoState = 0; // the 报修 tab too lists every state again
        } else if (id == ResourceIds.tv_make_sure) {
            // The page number stays the same, so a later page change loads an unfiltered page
            // until a status button is pressed again.
            statusFilter = 1;
            selectedStatusTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            makeSureView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedStatusTab = makeSureView;
            applyStatusFilter();
        } else if (id == ResourceIds.tv_have_got) {
            statusFilter = 2;
            selectedStatusTab.setBackgroundColor(getActivity().getResources().getColor(ColorResources.white));
            haveGotView.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedStatusTab = haveGotView;
            applyStatusFilter();
        } else if (id == ResourceIds.tv_previous_pager) {
            // The previous button stops at page 1 without a request; otherwise it steps back one
            // page and reloads the tab that is showing.
            if (currentPage == 1) {
                currentPage = 1;
                return;
            }
            if (currentPage > 1) {
                currentPage = currentPage - 1;
                reloadCurrentPage();
            }
        } else if (id == ResourceIds.tv_next_pager) {
            // With totalPages 3, a click on page 2 moves to 3 and reloads; on page 3, 4 > 3, so
            // currentPage stays 3 and nothing is sent.
            if (currentPage + 1 > totalPages) {
                currentPage = totalPages;
                return;
            }
            if (currentPage < totalPages) {
                currentPage = currentPage + 1;
                reloadCurrentPage();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each onCreateView inflates a new view, so initViews rebuilds the views and adapters
        // every time the view is created.
        rootView = inflater.inflate(LayoutRes.admin_task_page, container, false);

        // The order matters: initViews creates the views and adapters that the reply to
        // loadRepairData writes to, and a new subscription is made for this view, to be dropped
        // again in onDestroyView.
        initViews();
        loadRepairData();
        subscribeRefreshEvents();

        return rootView;
    }
}
