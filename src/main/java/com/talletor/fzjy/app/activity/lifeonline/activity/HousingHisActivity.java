/*
 * Lists the housing posts published by the current user (the title reads 发布历史) and lets the user
 * delete them or open an edit screen. initData reads an optional "xqId" extra, builds the adapter,
 * and then requests the list, sending that value as houseId when it is present. Editing starts
 * HousingModifyActivity for a result with request code 100; a RESULT_OK return reloads the whole
 * list. A successful delete removes the item locally and broadcasts "update_mine_page" so other
 * screens can refresh.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.housing.ui.HousingMainAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//房屋租售管理
public class HousingHisActivity extends BaseActivity {
    private RecyclerView housingList;
    /**
     * Built in initAdapter with mode 1. Both the list request and the delete callback depend on
     * it, so it must exist before either reply arrives.
     */
    private HousingMainAdapter adapter;
    /**
     * An optional filter taken from the "xqId" extra. When it is null, the houseId parameter is
     * left out of the request.
     */
    private String houseId;


    /**
     * Posts the post id and the current username. On code 200 it removes the matching bean from
     * the adapter and sends the "update_mine_page" broadcast.
     */
    private void requestDeleteHousing(final HousingMainBean housing, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("pkId", String.valueOf(housing.getId()));
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        XutilsHttp.getInstance().postWithCallback(
                "https://www.service.example/intellmanagerV3.0/app/pm/house/sell/remove", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String josnStr = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<Object>>() {
                    }.getType();
                    JBaseBean<Object> dataObj = gson.fromJson(josnStr, type);
                    if (null != dataObj && dataObj.getCode() == 200) {

                        adapter.removeItem(housing);

                        Intent intent = new Intent();
                        intent.setAction("update_mine_page");
                        sendBroadcast(intent);

                    }
                } catch (Exception ex) {
                    // A reply that cannot be read or parsed shows a delete failure toast. A
                    // non-200 code shows nothing.
                    ex.printStackTrace();
                    AppUtils.showToast(HousingHisActivity.this, "删除失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    //获取租售列表
    private void requestHousingList() {
        // Fetches the list with type fixed at "2". Any list returned replaces the adapter's data
        // as a whole, so the same call serves both the first load and a reload after an edit.
        Map<String, String> params = new HashMap<>();
        if (houseId != null) {
            params.put("houseId", houseId);
        }
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("type", "2");
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback(
                "https://www.service.example/intellmanagerV3.0/app/pm/house/sell/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String josnStr = new String(responseBody);
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type type = new TypeToken<JBaseBean<List<HousingMainBean>>>() {
                    }.getType();
                    JBaseBean<List<HousingMainBean>> dataObj = gson.fromJson(josnStr, type);
                    if (null != dataObj && dataObj.getCode() == 200) {
                        List<HousingMainBean> list = dataObj.getData();
                        adapter.setData(list);
                    }
                } catch (Exception ex) {
                    // The loading indicator is closed here as well, because an exception can occur
                    // before the dismiss call inside the try block.
                    AppUtils.dismissLoading();
                    ex.printStackTrace();
                    AppUtils.showToast(HousingHisActivity.this, "加载失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                AppUtils.showToast(HousingHisActivity.this, "加载失败!");
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        housingList.setLayoutManager(layoutManager);
        // Of the five callbacks, only delItem and modifyItem act. Taps on items, likes and
        // comments do nothing on this screen.
        adapter = new HousingMainAdapter(1, this, new HousingMainAdapter.ItemActionListener() {
            @Override
            public void onItemClick(HousingMainBean bean, int position) {

            }

            @Override
            public void addLike(HousingMainBean item, int position) {

            }

            @Override
            public void comment(HousingMainBean bean, int position) {

            }

            @Override
            public void delItem(HousingMainBean bean, int position) {
                requestDeleteHousing(bean, position);
            }

            @Override
            public void modifyItem(HousingMainBean bean, int position) {
                // Passes the bean under "data" with request code 100, which onActivityResult
                // matches to trigger a reload.
                Intent intent = new Intent(HousingHisActivity.this, HousingModifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
        housingList.setAdapter(adapter);
    }

    private void initData() {
        // The extra must be read before requestHousingList runs, because that call decides from it
        // whether to send houseId.
        houseId = this.getIntent().getStringExtra("xqId");
        initAdapter();
        requestHousingList();
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("发布历史");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        housingList = (RecyclerView) findViewById(ResourceIds.ry_housing_main);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 100 reloads the list. Cancelled edits and other
        // request codes are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            requestHousingList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_housing_main);
        // initView must find housingList before initData builds the adapter on it and starts the
        // request.
        initView();
        initData();
    }
}
