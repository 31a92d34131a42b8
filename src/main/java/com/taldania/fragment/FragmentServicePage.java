/*
 * Shows the service catalogue returned by the server as a tab strip plus a vertical list, both
 * backed by the same serviceList so a tab's index matches a list position. loadServices fetches
 * the catalogue on view creation, on the refresh button and on a TabIndex event with index 1,
 * using a URL that depends on FirstPage.loginMode. Tapping a list item routes by its icon code and
 * login mode to an activity, or, for AFJK, starts a chain that creates an account, fetches an
 * access token for it, stores the token on the SDK and opens the device list. A loading indicator
 * spans that chain, and every end of the chain dismisses it.
 */
package com.taldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import toast.ToastUtil;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.taldania.bean.ServiceChildBean;
import com.taldania.bean.ServiceResultBean;
import com.miretor.PayHisActivity;
import com.norrabex.NewIntelligenceDevActivity;
import com.norrabex.SecondActivity;
import com.norrabex.StopCarPayFragment;
import com.videogo.ui.devicelist.EZDeviceListActivity;

import res.R;

import app.adapter3.ServiceAdapter;
import app.adapter3.ServiceRouter;
import app.adapter3.ServiceTabAdapter;

import app.event.RxBus;
import app.event.TabIndex;

import app.owner.OwnerChecker;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentServicePage extends PsRepairBaseFragment {
    private View rootView;
    private RecyclerView mainRecycler;
    private ServiceTabAdapter mainAdapter;
    private RecyclerView childRecycler;
    private ServiceAdapter childAdapter;
    private TextView refreshButton;
    private LinearLayout refreshLayout;
    private LinearLayout itemsLayout;
    private List serviceList = new ArrayList();
    /**
     * Public and static, so the last account id returned by createAccount is readable outside this
     * fragment and outlives the fragment instance.
     */
    public static String accountId = "";

    private void initViews() {
        mainRecycler = (RecyclerView) rootView.findViewById(R.id.ry_service_main_item);
        childRecycler = (RecyclerView) rootView.findViewById(R.id.ry_service_child_item);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The tab strip and the list below are built on the same serviceList instance, so a tab's
        // index is also the list position to scroll to.
        mainAdapter = new ServiceTabAdapter(getActivity(), serviceList, new ServiceTabAdapter.OnServiceTabClickListener() {
            @Override
            public void onClickListener(ServiceChildBean serviceChildBean, Integer index) {
                if (serviceChildBean != null) {
                    LinearLayoutManager childLayoutManager = (LinearLayoutManager) childRecycler.getLayoutManager();
                    // An offset of 0 puts the tapped tab's item at the top of the list instead of
                    // merely scrolling it into view.
                    childLayoutManager.scrollToPositionWithOffset(index, 0);
                    childLayoutManager.setStackFromEnd(false);
                }
            }
        });
        mainRecycler.setLayoutManager(layoutManager);
        mainRecycler.setAdapter(mainAdapter);

        // Routes a tapped item by FirstPage.loginMode. Mode 0 only shows a toast, mode 1 reaches
        // every branch below, and any other mode may open only BFYY, QXSQ and YSPTH through
        // ServiceRouter. WDZD is checked before the mode split, so it needs only the owner check.
        childAdapter = new ServiceAdapter(getActivity(), serviceList, new ServiceAdapter.ServiceClickListener() {
            @Override
            public void onClickListener(ServiceChildBean serviceChildBean, Integer index) {
                if (FirstPage.loginMode == 0) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先登录！");
                } else {

                    if (serviceChildBean.getIcon().equals("WDZD")) {//是业主登录才有此权限
                        if (OwnerChecker.getInstance().requireOwner(getContext(), getActivity().getString(R.string.only_for_owner))) {
                            Intent intent = new Intent(getActivity(), PayHisActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        if (FirstPage.loginMode != 1) {
                            if (serviceChildBean.getIcon().equals("BFYY") || serviceChildBean.getIcon().equals("QXSQ") || serviceChildBean.getIcon().equals("YSPTH")) {
                                Intent intent = ServiceRouter.createIntent(getActivity(), serviceChildBean.getIcon());
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            } else {
                                ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
                            }
                        } else {
                            // Items with their own handling are matched first; any other icon code
                            // goes to ServiceRouter.createIntent, and nothing opens when that
                            // returns null.
                            if (serviceChildBean.getIcon().equals("AFJK")) {
                                createAccount();
                            } else if (serviceChildBean.getIcon().equals("ZNJJ")) {
                                Intent intent = new Intent(getActivity(), NewIntelligenceDevActivity.class);
                                startActivity(intent);
                            } else if (serviceChildBean.getIcon().equals("SNBX")) {
                                Intent intent = new Intent(getActivity(), SecondActivity.class);
                                intent.putExtra("type", "BXBY3");
                                // SNBX and GQBX open the same screen with type "BXBY3" and differ
                                // only in the int "bean" extra, 1 versus 0.
                                intent.putExtra("bean", 1);
                                startActivity(intent);
                            } else if (serviceChildBean.getIcon().equals("GQBX")) {
                                Intent intent = new Intent(getActivity(), SecondActivity.class);
                                intent.putExtra("type", "BXBY3");
                                intent.putExtra("bean", 0);
                                startActivity(intent);
                            } else if (serviceChildBean.getIcon().equals("TCFW")) {
                                Intent intent = new Intent(getActivity(), StopCarPayFragment.class);
                                startActivity(intent);
                            } else {
                                Intent intent = ServiceRouter.createIntent(getActivity(), serviceChildBean.getIcon());
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
        LinearLayoutManager childManager = new LinearLayoutManager(getActivity());
        childRecycler.setLayoutManager(childManager);
        childRecycler.setAdapter(childAdapter);

        refreshButton = (TextView) rootView.findViewById(R.id.tv_refresh);
        itemsLayout = (LinearLayout) rootView.findViewById(R.id.tv_items);
        refreshLayout = (LinearLayout) rootView.findViewById(R.id.ly_refresh);

        refreshButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Reloads the catalogue; this is the way out of the empty state that loadServices
                // shows when the response has no data.
                loadServices();
            }
        });
    }

    /**
     * 获取萤石云Token
     */
    private void fetchAccessToken(final String accountId) {
        // Second step of the AFJK chain, reached only from createAccount after it has an account
        // id. It sends the id as a form parameter and expects a JSON response of the form
        // {"code":200,"data":{"accessToken":...}}.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("accountId", accountId);
        XutilsHttp.getInstance().postWithParams("https://www.app-server.example/intellmanagerV3.0/ys/account/token/get", hashMap, new BaseServer.MyObserver<String>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
                ToastUtil.show(getActivity(), "获取Token失败！");
            }

            @Override
            public void onNext(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        String accessToken = data.getString("accessToken");
                        // The token is stored on the SDK before openDeviceList runs, so the device
                        // list opens with the token already set.
                        UbiApplication.getOblatixSdk().setAccessToken(accessToken);
                        AppUtils.dismissLoading();
                        openDeviceList();
                    } else {
                        AppUtils.dismissLoading();
                        ToastUtil.show(getActivity(), "获取Token失败！");
                    }
                } catch (JSONException e) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(getActivity(), "解析数据失败！");
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * 创建萤石云账号
     */
    private synchronized void createAccount() {
        AppUtils.showLoading(getActivity());
        Log.i("IntelligenceDevActivity", "httpEZ");
        // The indicator has already been shown by the time this check returns early.
        if (FirstPage.loginBean == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("accountName", FirstPage.loginBean.getUsername());
        hashMap.put("password", UbiApplication.getInstance().getLoginPassword());
        XutilsHttp.getInstance().postWithParams("https://www.app-server.example/intellmanagerV3.0/ys/account/create", hashMap, new BaseServer.MyObserver<String>() {
            @Override
            public void onError(Throwable e) {
                System.out.println("IntelligenceDevActivity  onError  " + e.getMessage());
                AppUtils.dismissLoading();
                ToastUtil.show(getActivity(), "获取账号失败！");
            }

            @Override
            public void onNext(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        // The id is stored in the static field before the token request, so it
                        // stays set even if that request later fails.
                        accountId = data.getString("accountId");
                        fetchAccessToken(accountId);
                    } else {
                        AppUtils.dismissLoading();
                        ToastUtil.show(getActivity(), "获取账号失败！");
                    }
                } catch (JSONException e) {
                    AppUtils.dismissLoading();
                    ToastUtil.show(getActivity(), "解析数据失败！");
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }

    /**
     * 打开萤石云设备列表
     */
    private void openDeviceList() {
        Intent intent = new Intent(getActivity(), EZDeviceListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the context behind
        // getActivity() is not an activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 加载服务数据
     */
    private void loadServices() {
        // Chooses the catalogue endpoint by login mode. Mode 0 posts an empty JSON body to the
        // guests path, while any other mode appends the username to the path and also sends it as
        // "systemJyh". It dismisses the loading indicator when done but never shows it, so an
        // indicator shown elsewhere is cleared here.
        JSONObject jsonObject = new JSONObject();
        String url = null;
        try {
            if (FirstPage.loginMode == 0) {
                url = "https://www.app-server.example/intellmanagerV3.0/app/module/auth/guests";
            } else {
                // Requires FirstPage.loginBean whenever loginMode is not 0; a NullPointerException
                // here is caught below, and url then stays null.
                url = "https://www.app-server.example/intellmanagerV3.0/app/module/auth/" + FirstPage.loginBean.getUsername();
                jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody(url, jsonObject.toString(), new BaseServer.MyObserver<ServiceResultBean>() {
            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(ServiceResultBean serviceResultBean) {
                // A null bean skips every branch, so no toast is shown and only the loading
                // indicator is dismissed.
                if (serviceResultBean != null && serviceResultBean.getCode().intValue() == 200) {
                    if (serviceResultBean.getData() != null) {
                        refreshLayout.setVisibility(View.GONE);
                        itemsLayout.setVisibility(View.VISIBLE);
                        // The field is replaced, not filled in place, so both adapters receive the
                        // new list through setData; their indexes therefore still match.
                        serviceList = serviceResultBean.getData();
                        mainAdapter.setData(serviceList);
                        childAdapter.setData(serviceList);
                    } else {
                        // A 200 response with null data shows the refresh panel instead of the
                        // list, and the old list data is left in the adapters.
                        refreshLayout.setVisibility(View.VISIBLE);
                        itemsLayout.setVisibility(View.GONE);
                    }
                } else if (serviceResultBean != null) {
                    // On a non-200 code the current list and panel visibility stay as they were;
                    // only the server's message is shown.
                    ToastUtil.show(getActivity().getApplication(), serviceResultBean.getMsg());
                }
                AppUtils.dismissLoading();
            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.v_fragment_service_page, container, false);
        initViews();
        // Subscribing before the first load means a tab event from this point on triggers a
        // reload.
        subscribeEvents();
        loadServices();
        return rootView;
    }

    public void subscribeEvents() {
        // Work is subscribed on the io scheduler but delivered on the main thread, because
        // loadServices changes view visibility and adapter data.
        Disposable disposable = RxBus.getInstance().observe(TabIndex.class)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(mainthread.MainThreadSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<TabIndex>() {
                    @Override
                    public void accept(TabIndex tabIndex) {
                        // Only index 1 reloads the catalogue; events with any other index are
                        // ignored.
                        if (tabIndex.getIndex() == 1) {
                            loadServices();
                        }
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // The disposable is handed to RxBus under TabIndex.class; this fragment keeps no reference
        // to it.
        RxBus.getInstance().subscribe(TabIndex.class, disposable);
    }
}
