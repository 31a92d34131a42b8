/*
 * Shows the signed-in user's passes in one list and their visitor history in a second list, with
 * seven tabs that filter the pass list. onCreate builds the views and then starts two requests,
 * one for the visitor history and one for the pass records; each reply fills its own adapter
 * through a callback. The pass reply is kept in passBean, and filterPasses rebuilds the visible
 * list from it whenever tabIndex changes, so switching tabs never sends a new request. Tapping a
 * pass or a history entry opens a QR code screen with the tapped item put in the "data" extra.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.AllPassBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.util.http.XutilsHttp;
import com.ralroria.PassCardVisitorQRCodeActivity;
import com.ralroria.PassCardVisitorQRCodeActivity1;
import com.taldania.FirstPage;
import com.norrabex.bean.VisitorCheckBean;
import com.norrabex.bean.VisitorHisInfoBean;

import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.adapter4.MyPassAdapter;
import app.adapter4.VisitorCheckAdapter;
import app.adapter4.VisitorHistoryAdapter;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPassCardActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;

    /**
     * 标签 已使用 未使用 失效 蜡烛卡 我的预约 邀请
     */
    private TextView allTab;
    private TextView unUseTab;
    private TextView useTab;
    private TextView loseTab;
    private TextView candleTab;
    private TextView myBookTab;
    private TextView inviteTab;

    /**
     * 通行证
     */
    private MyPassAdapter passAdapter;
    /**
     * Filled by loadVisitorHistory and shown in checkRecycler, not in passRecycler.
     */
    private VisitorHistoryAdapter visitorAdapter;

    private RecyclerView passRecycler;
    private VisitorCheckAdapter checkAdapter;
    private RecyclerView checkRecycler;

    /**
     * 选择器
     */
    private TextView selectedTab;
    /**
     * Holds the latest pass reply; every tab filter reads from it, so tab switches reuse the data
     * already fetched.
     */
    private AllPassBean passBean = new AllPassBean();
    /**
     * Always 0 to 6, set by onClick to the tapped tab's position and read only by filterPasses; it
     * starts at 0, so the first reply is shown unfiltered.
     */
    private Integer tabIndex = 0;


    // Filters the passes by the selected tab: status for tabs 1-4, pass type for tabs 5-6
    private void filterPasses() {
        // Starts empty, so a tab whose filter matches nothing, or a bean with no params, shows an
        // empty list instead of the previous tab's items.
        List<AllPassBean.AllPassParams> filtered = new ArrayList<>();

        switch (tabIndex) {
            case 0: // 所有通行证
                if (passBean != null) {
                    // Tab 0 hands the bean's own list to the adapter without building a new one;
                    // if getParams returns null, null is what reaches setItems.
                    filtered = passBean.getParams();
                }
                break;
            case 1: // 未使用
                if (passBean != null && passBean.getParams() != null) {
                    for (AllPassBean.AllPassParams pass : passBean.getParams()) {
                        // Example: with statuses [0, 1, 0, 3], tab 1 keeps the first and third
                        // passes in their original order.
                        if (pass.getStatus() == 0) {
                            filtered.add(pass);
                        }
                    }
                }
                break;
            case 2:
                if (passBean != null && passBean.getParams() != null) {
                    for (AllPassBean.AllPassParams pass : passBean.getParams()) {
                        if (pass.getStatus() == 1) {
                            filtered.add(pass);
                        }
                    }
                }
                break;
            case 3:
                if (passBean != null && passBean.getParams() != null) {
                    for (AllPassBean.AllPassParams pass : passBean.getParams()) {
                        // The status codes are not in tab order: tab 3 keeps status 3 while tab 4
                        // below keeps status 2.
                        if (pass.getStatus() == 3) {
                            filtered.add(pass);
                        }
                    }
                }
                break;
            case 4:
                if (passBean != null && passBean.getParams() != null) {
                    for (AllPassBean.AllPassParams pass : passBean.getParams()) {
                        if (pass.getStatus() == 2) {
                            filtered.add(pass);
                        }
                    }
                }
                break;
            case 5:
                if (passBean != null && passBean.getParams() != null) {
                    for (AllPassBean.AllPassParams pass : passBean.getParams()) {
                        // Tabs 5 and 6 filter on pass type instead of status, keeping type 2 and
                        // type 3; one pass can therefore appear under a status tab and a type tab.
                        if (pass.getPasstype() == 2) {
                            filtered.add(pass);
                        }
                    }
                }
                break;
            case 6:
                if (passBean != null && passBean.getParams() != null) {
                    for (AllPassBean.AllPassParams pass : passBean.getParams()) {
                        if (pass.getPasstype() == 3) {
                            filtered.add(pass);
                        }
                    }
                }
                break;

        }

        passAdapter.setItems(filtered);
    }

    /**
     * 访客记录
     */
    private void loadVisitorHistory(String keyword) {
        // PV, SEQ, CMD and type are fixed values sent with every call; jyhid comes from
        // FirstPage.loginBean, which must already hold the logged-in user or this line throws.
        Map<String, Object> params = new HashMap<>();
        params.put("PV", 1);
        params.put("SEQ", 1001);
        params.put("jyhid", FirstPage.loginBean.getUsername());
        params.put("CMD", 334);
        params.put("type", 6);

        XutilsHttp xUtils = XutilsHttp.getInstance();
        // The shared XutilsHttp instance posts the map and calls the observer back with the raw
        // response text.
        xUtils.postWithParams("https://www.service.example:8443/interface_cn.php"
                , params, new BaseServer.MyObserver<String>() {
                    @Override
                    public Boolean getCache() {
                        return null;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String result) {
                        // The reply must be a JSON object with a "data" array of history entries;
                        // any parse failure, including a missing "data" field, lands in the catch
                        // and leaves the adapter unchanged.
                        if (result != null) {
                            try {
                                JSONObject json = JSON.parseObject(result);
                                JSONArray array = json.getJSONArray("data");
                                List<VisitorHisInfoBean> contributions = JSON.parseArray(array.toJSONString(), VisitorHisInfoBean.class);
                                if (contributions != null) {
                                    visitorAdapter.setData(contributions);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                });

    }

    private void initView() {
        // allTab starts as the selected tab to match tabIndex 0, so the first tab switch whitens
        // the right view.
        selectedTab = allTab = findViewById(ResourceIds.tv_all);
        unUseTab = findViewById(ResourceIds.tv_un_use);
        useTab = findViewById(ResourceIds.tv_use);
        loseTab = findViewById(ResourceIds.tv_lose);
        candleTab = findViewById(ResourceIds.tv_candle);
        myBookTab = findViewById(ResourceIds.tv_my_book);
        inviteTab = findViewById(ResourceIds.tv_invite);
        // All seven tabs share this activity's onClick, which tells them apart by view id.
        allTab.setOnClickListener(this);
        unUseTab.setOnClickListener(this);
        useTab.setOnClickListener(this);
        loseTab.setOnClickListener(this);
        candleTab.setOnClickListener(this);
        myBookTab.setOnClickListener(this);
        inviteTab.setOnClickListener(this);
        passRecycler = findViewById(ResourceIds.rv_my_pass);
        checkRecycler = findViewById(ResourceIds.rv_check_pass);

        LinearLayoutManager passLayoutManager = new LinearLayoutManager(this);
        passRecycler.setLayoutManager(passLayoutManager);
        // Created with no data and filled later by loadVisitorHistory; tapping an entry opens
        // PassCardVisitorQRCodeActivity1 with that entry.
        visitorAdapter = new VisitorHistoryAdapter(this,null, 1, new VisitorHistoryAdapter.OnVisitorClickListener() {
            @Override
            public void onClickListener(VisitorHisInfoBean visitorBean, Integer type) {
                Intent intent = new Intent(MyPassCardActivity.this, PassCardVisitorQRCodeActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", visitorBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            @Override
            public void onCandleClickListener(VisitorHisInfoBean hisInfoBean, Integer type) {

            }
        });
        // Also starts empty and is filled by filterPasses; tapping a pass opens
        // PassCardVisitorQRCodeActivity with that pass.
        passAdapter = new MyPassAdapter(this, null, 1, new MyPassAdapter.PassClickListener() {
            @Override
            public void onClickListener(AllPassBean.AllPassParams allPassParams, Integer index) {
                Intent intent = new Intent(MyPassCardActivity.this, PassCardVisitorQRCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", allPassParams);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        passRecycler.setAdapter(passAdapter);

        LinearLayoutManager passLayoutManager1 = new LinearLayoutManager(this);
        checkRecycler.setLayoutManager(passLayoutManager1);
        // The second list shows my visit bookings (loadVisitorHistory fills visitorAdapter).
        checkAdapter = new VisitorCheckAdapter(this, null, new VisitorCheckAdapter.VisitorCheckListener() {
            @Override
            public void onClickListener(VisitorCheckBean visitorCheckBean, Integer type) {

            }
        });
        checkRecycler.setAdapter(visitorAdapter);
        /**
         * 绑定按钮事件
         */
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPassCardActivity.this.finish();
            }
        });
        titleText = findViewById(ResourceIds.tv_title_name);
        titleText.setText("我的通行证");
        // Hides the history icon of the shared title bar on this screen.
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
       // Every branch runs the same four steps: whiten the old tab, highlight the tapped one,
       // remember it and its index, refilter. The old tab must be whitened before selectedTab is
       // overwritten, or its highlight would stay. Example: from tab 0, tapping tv_lose whitens
       // allTab, highlights loseTab, sets tabIndex 3 and shows only status 3 passes. Tapping the
       // tab already selected whitens and then re-highlights the same view.
       int id =  v.getId();
       if (id == ResourceIds.tv_all) {
           selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
           allTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
           selectedTab = allTab;
           this.tabIndex = 0;
           filterPasses();

       } else if (id == ResourceIds.tv_un_use) {
           selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
           unUseTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
           selectedTab = unUseTab;
           this.tabIndex = 1;
           filterPasses();
       } else if (id == ResourceIds.tv_use) {
           selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
           useTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
           selectedTab = useTab;
           this.tabIndex = 2;
           filterPasses();
       } else if (id == ResourceIds.tv_lose) {
           selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
           loseTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
           selectedTab = loseTab;
           this.tabIndex = 3;
           filterPasses();
       } else if (id == ResourceIds.tv_candle) {
           selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
           candleTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
           selectedTab = candleTab;
           this.tabIndex = 4;
           filterPasses();
       } else if (id == ResourceIds.tv_my_book) {
           selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
           myBookTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
           selectedTab = myBookTab;
           this.tabIndex = 5;
           filterPasses();
       } else if (id == ResourceIds.tv_invite) {
           selectedTab.setBackgroundColor(getResources().getColor(ColorResources.white));
           inviteTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.v3_second_my_pass_tv_bg));
           selectedTab = inviteTab;
           this.tabIndex = 6;
           filterPasses();
       }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be in place before initView, which looks every view up by id.
        setContentView(LayoutRes.v_activity_second_my_passcard);
        initView();
        // Both requests are in flight together and may answer in either order, since each reply
        // only touches its own adapter.
        loadVisitorHistory("");
        // Reply 157 carries the user's passes; they replace passBean and the selected tab filters them.
        UbiHttpPosts.getInstance().fetchPassRecords("", new ResultCallback() {
            @Override
            public void onCall(int sign, Object obj) {
                // Replies with any other sign are ignored; filterPasses then applies whichever tab
                // the user picked while waiting.
                if (sign == 157) {
                    passBean = (AllPassBean) obj;
                    filterPasses();
                }
            }
        });
    }
}
