/*
 * Lists the logged-in user's express orders and lets the user delete or cancel an order, open its
 * details, or start a new application. onCreate runs initView and then initData, which builds the
 * adapter before loadData fetches the list. Each server call posts the user's systemJyh to a fixed
 * endpoint, shows a loading dialog, and parses a JBaseBean wrapper in which code 200 marks
 * success. The detail and apply screens are both opened with request code 100, and a RESULT_OK for
 * that code reloads the list.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.ExpressMainBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;
import app.housing.ui.ExpressListAdapter;

import java.util.HashMap;
import java.util.List;

public class ExpressMainActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ExpressListAdapter adapter;

    /**
     * Deletes one order on the server by its id. On success it removes that same bean object from
     * the adapter. bean is final so the callback can use it.
     */
    private void deleteExpress(final ExpressMainBean bean) {
        HashMap<String, String> param = new HashMap<>();
        param.put("systemJyh", FirstPage.loginBean.getUsername());
        param.put("expressId", "" + bean.getId());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service-host.example/intellmanagerV3.0/app/ls/express/delete", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decoded with the platform default charset.
                    String response = new String(responseBody);
                    AppUtils.dismissLoading();
                    JBaseBean<Object> result = new Gson().fromJson(response, new TypeToken<JBaseBean<Object>>() {
                    }.getType());
                    if (result != null && result.getCode() == 200) {
                        // The list is updated locally rather than reloaded from the server.
                        adapter.removeItem(bean);
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(ExpressMainActivity.this, "删除失败");
            }
        });
    }

    /**
     * Fetches the full order list. A 200 response replaces the adapter's data with the returned
     * list.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("systemJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service-host.example/intellmanagerV3.0/app/ls/express/data", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    AppUtils.dismissLoading();
                    JBaseBean<List<ExpressMainBean>> result = new Gson().fromJson(response, new TypeToken<JBaseBean<List<ExpressMainBean>>>() {
                    }.getType());
                    if (result != null && result.getCode() == 200) {
                        List<ExpressMainBean> list = result.getData();
                        adapter.setData(list);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                // A failure only shows a toast, and the current list stays as it was.
                ToastUtil.show(ExpressMainActivity.this, "加载失败");
            }
        });
    }

    private void initAdapter() {
        // The adapter reports three row actions through this listener: delete, modify (handled as
        // cancel) and row tap.
        adapter = new ExpressListAdapter(this, new ExpressListAdapter.ExpressActionListener() {
            @Override
            public void delItem(ExpressMainBean item) {
                deleteExpress(item);
            }

            @Override
            public void modifyItem(ExpressMainBean item) {
                // The modify action is routed to cancelExpress, which accepts only orders still in
                // status 0.
                cancelExpress(item);
            }

            @Override
            public void onItemClick(ExpressMainBean item) {
                Intent intent = new Intent(ExpressMainActivity.this, ExpressDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", item);
                intent.putExtras(bundle);
                // Request code 100 is shared with the apply screen, so onActivityResult treats
                // both returns the same way.
                startActivityForResult(intent, 100);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void cancelExpress(ExpressMainBean bean) {
        // Status 0 is the only state that can be cancelled. Any other order gets a toast saying it
        // can no longer be changed, and no request is sent.
        if (bean.getStatus() != 0) {
            ToastUtil.show(this, "该订单已不在修改状态！");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("systemJyh", FirstPage.loginBean.getUsername());
        param.put("expressId", "" + bean.getId());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://www.service-host.example/intellmanagerV3.0/app/ls/express/cancel", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody);
                    AppUtils.dismissLoading();
                    // The cancel response is parsed as a list of orders. On 200, whatever list it
                    // carries replaces the adapter's data.
                    JBaseBean<List<ExpressMainBean>> result = new Gson().fromJson(response, new TypeToken<JBaseBean<List<ExpressMainBean>>>() {
                    }.getType());
                    if (result != null && result.getCode() == 200) {
                        List<ExpressMainBean> list = result.getData();
                        adapter.setData(list);
                    }
                } catch (Exception e) {
                    AppUtils.dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(ExpressMainActivity.this, "取消失败");
            }
        });
    }

    private void initData() {
        // The adapter must exist before loadData runs, because its callback calls adapter.setData.
        initAdapter();
        loadData();
    }

    private void initView() {
        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);

        // These header fields come from the base class. The right side shows only the "apply"
        // text, with its icon hidden.
        headRigh = (LinearLayout) this.findViewById(ResourceIds.head_righ);
        headRightext = (TextView) this.findViewById(ResourceIds.head_rightext);
        headRighimg = (ImageView) this.findViewById(ResourceIds.head_righimg);

        headRightext.setText("申请");
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);

        headRighimg.setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("小件速送");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The apply text is handled by this activity's onClick.
        headRightext.setOnClickListener(this);
        recyclerView = (RecyclerView) this.findViewById(ResourceIds.ry_express_main);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK triggers a reload. A cancelled return leaves the
        // list unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.head_rightext) {
            // Opens the application form. When it returns, onActivityResult decides whether to
            // reload.
            Intent intent = new Intent(this, ExpressApplyActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_express_main);
        // initView assigns recyclerView, which initAdapter needs, so it must run before initData.
        initView();
        initData();
    }
}
