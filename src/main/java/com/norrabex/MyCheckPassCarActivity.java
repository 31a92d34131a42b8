/*
 * Lists the user's visitor invitation history. onCreate binds two RecyclerViews, one for history
 * entries and one for check entries. It loads the history with a form POST using CMD 334, and it
 * subscribes to NotifyPrefs events on RxBus so that each event reloads the history. Tapping a
 * history entry opens a QR screen with the entry as a serialized extra. Cancelling an entry asks
 * for confirmation, posts CMD 342 with the entry's tid, and reloads. The tab row keeps one
 * highlighted tab in selectedTab and a filter code in filterType, and filterPasses turns that code
 * into a subset of allPassBean's entries.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.AllPassBean;
import com.util.http.XutilsHttp;
import com.ralroria.PassCardVisitorQRCodeActivity;
import com.ralroria.PassCardVisitorQRCodeActivity1;
import com.taldania.FirstPage;
import com.norrabex.bean.VisitorCheckBean;
import com.norrabex.bean.VisitorHisInfoBean;

import io.reactivex.rxjava3.disposables.Disposable;

import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutRes;
import res.MipmapIds;
import app.res.ResourceIds;

import app.adapter4.VisitorCheckAdapter;
import app.adapter4.VisitorHistoryAdapter;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.event.NotifyPrefs;
import app.event.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCheckPassCarActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView myPassList;
    /**
     * Shown or hidden by the tabs; the candle tab hides it.
     */
    private RecyclerView checkPassList;
    private VisitorHistoryAdapter visitorHisAdapter;
    private VisitorCheckAdapter visitorCheckAdapter;

    /**
     * The tab currently drawn with the highlight background; onClick resets it to white before
     * moving the highlight.
     */
    private TextView selectedTab;

    private TextView allTab;
    private TextView unUseTab;
    private TextView useTab;
    private TextView loseTab;
    private TextView candleTab;
    private TextView myBookTab;
    private TextView inviteTab;
    private TextView titleView;
    /**
     * Null until assigned; filterPasses treats a null bean as having no entries.
     */
    private AllPassBean allPassBean = null;
    /**
     * Filter code set by the tabs: 0 shows all entries, 1 to 4 select by status, and 5 and 6
     * select by visit_invite_type. Only literal values are stored, so the switch never unboxes
     * null.
     */
    private Integer filterType = 0;

    /**
     * Builds the list of entries that match filterType. Code 1 keeps status 0, code 2 keeps status
     * 1, code 3 keeps status 3 and code 4 keeps status 2. Code 5 keeps visit_invite_type 1 and
     * code 6 keeps visit_invite_type 2. With a null bean or null params, every code yields an
     * empty list except code 0. Code 0 takes the bean's params list itself and so can be null. For
     * example, statuses 0, 2, 0 give two entries for code 1 and one for code 4.
     */
    private void filterPasses() {
        List<AllPassBean.AllPassParams> filteredParams = new ArrayList<>();
        switch (filterType) {
            case 0: // 全部
                if (allPassBean != null) {
                    filteredParams = allPassBean.getParams();
                }
                break;
            case 1: // 未使用
                if (allPassBean != null && allPassBean.getParams() != null) {
                    for (AllPassBean.AllPassParams param : allPassBean.getParams()) {
                        if (param.getStatus() == 0) {
                            filteredParams.add(param);
                        }
                    }
                }
                break;
            case 2: // 已使用
                if (allPassBean != null && allPassBean.getParams() != null) {
                    for (AllPassBean.AllPassParams param : allPassBean.getParams()) {
                        if (param.getStatus() == 1) {
                            filteredParams.add(param);
                        }
                    }
                }
                break;
            case 3: // 已失效
                if (allPassBean != null && allPassBean.getParams() != null) {
                    for (AllPassBean.AllPassParams param : allPassBean.getParams()) {
                        if (param.getStatus() == 3) {
                            filteredParams.add(param);
                        }
                    }
                }
                break;
            case 4:
                if (allPassBean != null && allPassBean.getParams() != null) {
                    for (AllPassBean.AllPassParams param : allPassBean.getParams()) {
                        if (param.getStatus() == 2) {
                            filteredParams.add(param);
                        }
                    }
                }
                break;
            case 5: // 我的预约
                if (allPassBean != null && allPassBean.getParams() != null) {
                    for (AllPassBean.AllPassParams param : allPassBean.getParams()) {
                        if (param.getVisit_invite_type() == 1) {
                            filteredParams.add(param);
                        }
                    }
                }
                break;
            case 6: // 访客邀请
                if (allPassBean != null && allPassBean.getParams() != null) {
                    for (AllPassBean.AllPassParams param : allPassBean.getParams()) {
                        if (param.getVisit_invite_type() == 2) {
                            filteredParams.add(param);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the fixed history request for the logged-in user and replaces the adapter's data with
     * the reply's data array.
     */
    private void loadVisitorHistory(String keyword) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PV", 1);
        map.put("SEQ", 1001);
        map.put("jyhid", FirstPage.loginBean.getUsername());
        map.put("CMD", 334);
        map.put("type", 4);
        // The reply arrives in onNext as raw response text, and null text is ignored.
        XutilsHttp.getInstance().postWithParams("https://www.visitor-portal.example:8443/app_interface_cn.php", map, new BaseServer.MyObserver<String>() {

            // Network errors are dropped, so the list keeps its earlier contents.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String s) {
                if (null != s) {
                    try {
                        // The data array is turned back into text and parsed again as
                        // VisitorHisInfoBean objects. A missing array or a malformed reply throws
                        // inside the try and is only logged, which leaves the list unchanged.
                        JSONObject resultJson = JSON.parseObject(s);
                        String dataJson = resultJson.getJSONArray("data").toJSONString();

                        List<VisitorHisInfoBean> visitorHisBeans = JSON.parseArray(dataJson, VisitorHisInfoBean.class);

                        if (visitorHisBeans != null) {
                            visitorHisAdapter.setData(visitorHisBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        });
    }

    /**
     * 取消邀请
     */
    private void cancelInvite(VisitorHisInfoBean bean) {
        // Uses the same request fields as the history load, but with CMD 342 and the entry's tid.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("PV", 1);
        map.put("SEQ", 1001);
        map.put("jyhid", FirstPage.loginBean.getUsername());
        map.put("CMD", 342);
        map.put("tid", bean.getTid());

        XutilsHttp.getInstance().postWithParams("https://www.visitor-portal.example:8443/app_interface_cn.php", map, new BaseServer.MyObserver<String>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(String s) {
                // Any non-null reply, whatever its content, triggers a history reload; a failure
                // reported through onError does not.
                if (null != s) {
                    loadVisitorHistory("");
                }
            }
        });
    }

    /**
     * Called from onCreate before the first load, so the adapters exist by the time a reply
     * reaches onNext.
     */
    private void initView() {
        // The all tab starts as the selected one, which matches filterType 0.
        selectedTab = allTab = (TextView) findViewById(ResourceIds.tv_all);
        unUseTab = (TextView) findViewById(ResourceIds.tv_un_use);
        useTab = (TextView) findViewById(ResourceIds.tv_use);
        loseTab = (TextView) findViewById(ResourceIds.tv_lose);
        candleTab = (TextView) findViewById(ResourceIds.tv_candle);
        myBookTab = (TextView) findViewById(ResourceIds.tv_my_book);
        inviteTab = (TextView) findViewById(ResourceIds.tv_invite);


        allTab.setOnClickListener(this);
        unUseTab.setOnClickListener(this);
        useTab.setOnClickListener(this);
        loseTab.setOnClickListener(this);
        candleTab.setOnClickListener(this);
        myBookTab.setOnClickListener(this);
        inviteTab.setOnClickListener(this);

        myPassList = (RecyclerView) findViewById(ResourceIds.rv_my_pass);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyCheckPassCarActivity.this);
        myPassList.setLayoutManager(layoutManager);
        // Created with no data, which loadVisitorHistory supplies later. The tag argument of both
        // callbacks is ignored.
        visitorHisAdapter = new VisitorHistoryAdapter(MyCheckPassCarActivity.this, null, 0, new VisitorHistoryAdapter.OnVisitorClickListener() {
            @Override
            public void onClickListener(VisitorHisInfoBean visitorBean, Integer tag) {
                Intent intent = new Intent(MyCheckPassCarActivity.this, PassCardVisitorQRCodeActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", visitorBean);

                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onCandleClickListener(VisitorHisInfoBean visitorBean, Integer tag) {
                // The cancel request is sent only when the dialog reports result code 0.
                new ConfirmDialog(MyCheckPassCarActivity.this.context, MipmapIds.emptydialog_bg, "您确定要撤销邀请吗？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int resultCode, Object resultData) {
                        if (resultCode == 0) {
                            cancelInvite(visitorBean);
                        }
                    }
                }).show();
            }
        });
        myPassList.setAdapter(visitorHisAdapter);

        checkPassList = (RecyclerView) findViewById(ResourceIds.rv_check_pass);
        LinearLayoutManager layoutCheckManager = new LinearLayoutManager(MyCheckPassCarActivity.this);
        checkPassList.setLayoutManager(layoutCheckManager);
        // Check entries open a different QR screen from history entries, with the check bean as
        // the serialized extra.
        visitorCheckAdapter = new VisitorCheckAdapter(MyCheckPassCarActivity.this, null, new VisitorCheckAdapter.VisitorCheckListener() {

            @Override
            public void onClickListener(VisitorCheckBean visitorCheckBean, Integer tag) {
                Intent intent = new Intent(MyCheckPassCarActivity.this, PassCardVisitorQRCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", visitorCheckBean);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        checkPassList.setAdapter(visitorCheckAdapter);

        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCheckPassCarActivity.this.finish();
            }
        });

        titleView = (TextView) findViewById(ResourceIds.tv_title_name);
        titleView.setText("邀请历史");
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
    }

    /**
     * The Consumer is raw, so each bridging accept(Object) casts the item to its real type and
     * calls the typed overload. Events are received on an io thread and handled on the main
     * thread, where the views may be touched. Stream errors are swallowed, so a failure in the bus
     * does not crash the screen. The disposable is handed to RxBus under NotifyPrefs.class.
     */
    public void initRx() {
        Disposable disposable = RxBus.getInstance()
                .observe(NotifyPrefs.class)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(mainthread.MainThreadSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        accept((NotifyPrefs) o);
                    }

                    public void accept(NotifyPrefs model) {
                        loadVisitorHistory("");
                    }
                }, new io.reactivex.rxjava3.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        accept((Throwable) o);
                    }

                    public void accept(Throwable error) {
                        // errors are ignored
                    }
                });
        RxBus.getInstance().subscribe(NotifyPrefs.class, disposable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView because the confirmation dialog is built from this context field.
        context = this;
        setContentView(LayoutRes.v_activity_second_visitor_passcard);

        initView();
        loadVisitorHistory("");
        initRx();
    }


    /**
     * Each tab branch first paints the old selection white, then highlights the tapped tab and
     * stores it. Because of this order, tapping the tab that is already selected paints it white
     * and then highlights it again, so it stays marked. The branch then sets the filter code and
     * calls filterPasses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.tv_all) {
            selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
            allTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = allTab;
            filterType = 0;
            filterPasses();
        } else if (id == ResourceIds.tv_un_use) {
            selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
            unUseTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = unUseTab;
            filterType = 1;
            filterPasses();
        } else if (id == ResourceIds.tv_use) {
            selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
            useTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = useTab;
            filterType = 2;
            filterPasses();
        } else if (id == ResourceIds.tv_lose) {
            selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
            loseTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = loseTab;
            filterType = 3;
            filterPasses();
        } else if (id == ResourceIds.tv_candle) {
            // Only this tab changes visibility, showing the history list and hiding the check
            // list; the other tabs leave visibility as it is.
            myPassList.setVisibility(View.VISIBLE);
            checkPassList.setVisibility(View.GONE);
            selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
            candleTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = candleTab;
            filterType = 4;
            filterPasses();
        } else if (id == ResourceIds.tv_my_book) {
            selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
            myBookTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = myBookTab;
            filterType = 5;
            filterPasses();
        } else if (id == ResourceIds.tv_invite) {
            selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
            inviteTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
            selectedTab = inviteTab;
            filterType = 6;
            filterPasses();
        }
    }
}
