/*
 * Shows the card top-up transaction history for one of the user's houses, with a popup to switch
 * between houses. The selected community and house ids are held in fields: initHouseSelector seeds
 * them from the first entry of FirstPage.paramsList, and each popup pick overwrites them and
 * reloads. initData posts the username with those ids as JSON and passes the returned log list to
 * the adapter. onCreate runs initView before initHouseSelector, which writes to the house name
 * view, and before initData, whose response fills the adapter.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.BalanceLogAdapter;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.ResultCommonBean;
import com.talletor.fzjy.app.entity.TopUpBean;
import com.talletor.fzjy.app.entity.TopUpHisResultBean;
import com.talletor.util.AppUtils;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import hdl.adapter.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopBalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView houseNameView;
    /**
     * Both ids stay 0 when paramsList is empty, and the first request is still sent with those
     * values.
     */
    private int xqId;
    private int houseId;
    private String houseName;
    private BalanceLogAdapter historyAdapter;
    private VillagePopupWindow housePopup;

    private void initHouseSelector() {
        // Without a house list the popup is never built, so tapping the house name then does
        // nothing.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            // The display name joins the community name and the house name with a hyphen.
            houseName = ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getXqname() + "-" +
                    ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getHousename();
            houseNameView.setText(houseName);
            xqId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getXqid();
            houseId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getHouseid();
            List<Map<String, String>> list = new ArrayList<>();
            // Popup rows are built in paramsList order, so a tapped position indexes paramsList
            // directly.
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                Map<String, String> item = new HashMap<>();
                item.put("name", ((LoginBean.ParamsBean) FirstPage.paramsList.get(i)).getXqname() + "-" +
                        ((LoginBean.ParamsBean) FirstPage.paramsList.get(i)).getHousename());
                list.add(item);
            }
            // 房屋选择弹窗
            housePopup = new VillagePopupWindow(this, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    houseName = ((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getXqname() + "-" +
                            ((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getHousename();
                    houseNameView.setText(houseName);
                    xqId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getXqid();
                    houseId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getHouseid();
                    // Reloads the history for the newly chosen house, then closes the popup.
                    initData();
                    if (housePopup != null && housePopup.isShowing())
                        housePopup.dismiss();
                }
            }, list, false);
        }
    }

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("交易记录");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        JSONObject object = new JSONObject();
        try {
            // creator, houseId and xqId make up the JSON body; a JSONException is only logged, and
            // the request still goes out with whatever keys were put before it.
            object.put("creator", FirstPage.loginBean.getUsername());
            object.put("houseId", houseId);
            object.put("xqId", xqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postJsonBody("https://www.server.example/intellmanagerV3.0/app/energy/refill/card/log", object.toString(),
                new BaseServer.MyObserver<ResultCommonBean<TopUpHisResultBean>>() {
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
                    public void onNext(ResultCommonBean<TopUpHisResultBean> data) {
                        // Only code 200 replaces the adapter data; the spinner is dismissed for
                        // any reply here, and onError dismisses it on failure.
                        if (data != null && data.getCode() == 200) {
                            historyAdapter.setData(data.getData().getLog());
                        }
                        AppUtils.dismissLoading();
                    }
                });
    }

    private void initView() {
        houseNameView = findViewById(ResourceIds.house_name);
        houseNameView.setOnClickListener(this);
        RecyclerView historyView = findViewById(ResourceIds.rv_top_his);
        // Rows are spaced by the half_padding dimension in pixels, along the vertical axis.
        int decoratePadding = getResources().getDimensionPixelOffset(DimenRes.half_padding);
        historyView.addItemDecoration(new ItemOffsetDecoration(decoratePadding, false, LinearLayout.VERTICAL));
        historyView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new BalanceLogAdapter(this, new BalanceLogAdapter.OnLogClickListener() {
            @Override
            public void onItemClick(TopUpBean bean) {
                // 点击记录不做处理
            }
        });
        historyView.setAdapter(historyAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.house_name) {
            // The popup is anchored to the ly_top_up view, at the bottom and centred horizontally.
            if (housePopup != null)
                housePopup.showAtLocation((View) findViewById(ResourceIds.ly_top_up), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activity_tenement_topup_balance);
        initHeader();
        initView();
        initHouseSelector();
        initData();
    }
}
