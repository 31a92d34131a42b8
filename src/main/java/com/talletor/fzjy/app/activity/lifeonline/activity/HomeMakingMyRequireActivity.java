/*
 * Publishes a home-making demand for the logged-in user. The service subcategories for the user's
 * first community id are loaded into a three-column grid, and the user checks some of them and may
 * type a contact. Submitting disables the button and posts the checked genreIds, the contact and
 * the stored nickname. On code 200 it posts a type-3 RefreshEvent on RxBus and closes. Any other
 * response re-enables the button for another try. initView must run before initServiceList,
 * because the adapter is attached to the grid that initView creates.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingSubdivideBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import res.R;

import app.event.RefreshEvent;
import app.event.RxBus;
import app.housing.ui.SubdivideAdapter;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Demand-publishing screen; it handles clicks on the submit button and on the header text.
 */
public class HomeMakingMyRequireActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the subcategory beans, whose check flags issueDemand reads back when building the
     * request.
     */
    private SubdivideAdapter serviceAdapter;
    private RecyclerView serviceList;
    private EditText connectNameEdit;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_making_my_require);
        initView();
        initServiceList();
    }

    private void initServiceList() {
        initServiceAdapter();
        loadSubdivides();
    }

    private void initServiceAdapter() {
        // The item callback does nothing here; the selection is read from the beans' isCheck at
        // submit time.
        serviceAdapter = new SubdivideAdapter(new SubdivideAdapter.SubdivideListener() {
            @Override
            public void onItemClick() {
            }
        });
        serviceList.setAdapter(serviceAdapter);
    }

    private void loadSubdivides() {
        Map<String, String> params = new HashMap<>();
        // The community id comes from the first entry of the login params only.
        params.put("xqId", "" + FirstPage.loginBean.getParams().get(0).getXqid());
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/merchant/subdivide",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String response = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            Gson gson = new Gson();
                            JBaseBean bean = gson.fromJson(response, new TypeToken<JBaseBean<List<HomeMakingSubdivideBean>>>() {
                            }.getType());
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    List<HomeMakingSubdivideBean> subdivideBeans = (List<HomeMakingSubdivideBean>) bean.getData();
                                    serviceAdapter.setData(subdivideBeans);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure shows a load-failure toast. A transport failure
                            // (onFailure) only dismisses the spinner, and the grid stays empty.
                            AppUtils.dismissLoading();
                            ToastUtil.show(UbiApplication.getAppContext(), "服务列表加载失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        AppUtils.dismissLoading();
                    }
                });
    }

    private void initView() {
        //头部Head
        headBack = (LinearLayout)findViewById(R.id.head_back);
        headBacktext = (TextView)findViewById(R.id.head_backtext);
        headRigh = (LinearLayout)findViewById(R.id.head_righ);
        headRightext = (TextView)findViewById(R.id.head_rightext);
        headRighimg = (ImageView)findViewById(R.id.head_righimg);
        headRightext.setText("需求记录");
        headTitle = (TextView)findViewById(R.id.head_title);
        // The header text is hidden, so the history branch in onClick only runs if something makes
        // it visible again.
        headRightext.setVisibility(View.GONE);
        headRighimg.setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText("我的需求");
        headBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headRightext.setOnClickListener(this);
        submitButton = findViewById(R.id.btn_go);
        connectNameEdit = findViewById(R.id.ed_connect_name);
        submitButton.setOnClickListener(this);
        //数据加载
        serviceList = findViewById(R.id.ry_services_list);
        // Three subcategories per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3,
                GridLayoutManager.VERTICAL, false);
        serviceList.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.head_rightext) {
            Intent intent = new Intent(this, HomeMakingRequireHisActivity.class);
            startActivity(intent);
        }else if(id == R.id.btn_go) {

            //禁止按钮重复点击
            submitButton.setEnabled(false);
            // The button is re-enabled only in the callbacks of the request, after a non-200
            // result, a parse error or a transport failure.
            issueDemand();
        }
    }

    private void issueDemand() {
        // The profile is read from preferences under "personal_key"; its nickname is sent only
        // when non-null.
        PersonalBean personalBean = (PersonalBean)PrefsUtil.getSerializable(context, "personal_key");
        Map<String, String> params = new HashMap<>();
        params.put("xqId", "" + FirstPage.loginBean.getParams().get(0).getXqid());
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        // An empty contact field falls back to the user's own username as linkmanJyh.
        if(TextUtils.isEmpty(connectNameEdit.getText())) {
            params.put("linkmanJyh", FirstPage.loginBean.getUsername());
        }else{
            params.put("linkmanJyh", connectNameEdit.getText().toString());
        }
        if(personalBean.getNickname() != null) {
            params.put("linkmanName", personalBean.getNickname());
        }
        List<HomeMakingSubdivideBean> subdivideBeans = serviceAdapter.getData();
        // Every checked genreId is sent under "subdivides", comma-separated. With nothing checked,
        // the key is omitted.
        for(HomeMakingSubdivideBean bean : subdivideBeans) {
            if(bean.isCheck()) {
                // For example, with genreIds 4, 9 and 12 where 4 and 12 are checked, the value
                // becomes "4,12".
                params.put("subdivides", (params.containsKey("subdivides") ? params.get("subdivides") + "," : "") + bean.getGenreId());
            }
        }
        AppUtils.showLoading(this);
        XutilsHttp.getInstance().postWithCallback("https://service.example/intellmanagerV3.0/app/ls/demand/issue",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String response = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            Gson gson = new Gson();
                            JBaseBean bean = gson.fromJson(response, new TypeToken<JBaseBean<String>>() {
                            }.getType());
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    ToastUtil.show(UbiApplication.getAppContext(), "需求发布成功!");
                                    // Type 3 lets listeners on the bus refresh after the new
                                    // demand. The return after finish skips the re-enable below.
                                    RefreshEvent event = new RefreshEvent();
                                    event.setType(3);
                                    RxBus.getInstance().post(event);
                                    finish();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Reached on a null bean, a non-200 code or a parse exception, so the user
                        // can submit again.
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        submitButton.setEnabled(true);
                        AppUtils.dismissLoading();
                    }
                });
    }
}
