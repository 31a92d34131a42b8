/*
 * Lists the user's parking fee payment records. onCreate sets the layout, then initHeadAndLoad
 * binds the header and starts a POST request with the username as the jyh query parameter, and
 * initList binds the list view. The reply is parsed as a ResultCommonBean holding a DataBean list.
 * On code 200 a new RecordListAdapter is set on the list, and on a request error a short toast is
 * shown.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.fzjy.app.entity.ResultCommonBean;

import res.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.RecordListAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 缴费记录
 * */
public class PsMarkingPaymentRecordActivity extends BaseActivity {

    private MyPullToRefreshLV recordList;
    private RecordListAdapter recordAdapter;

    private void loadRecords() {
        // The username is appended to the query string as-is, with no encoding.
        RequestParams params = new RequestParams("https://www.platform.example/intellmanagerV3.0/app/car/getCarFeeRecord?jyh=" + com.taldania.FirstPage.loginBean.getUsername());
        // The JSON content type is set as a header. The request carries no body fields, only the
        // query parameter.
        params.addHeader("Content-Type", "application/json;charset=UTF-8");//设置请求头
        x.http().post(params , new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ResultCommonBean<List<ResultCommonBean.DataBean>> resultCommonBean = gson.fromJson(result, new com.google.gson.reflect.TypeToken<ResultCommonBean<List<ResultCommonBean.DataBean>>>() {}.getType());
                // A null result or any code other than 200 leaves the list unchanged and shows
                // nothing.
                if(resultCommonBean!=null&&resultCommonBean.getCode()==200){
                    List<ResultCommonBean.DataBean> list = resultCommonBean.getData();
                    // Each successful load builds a new adapter instead of updating an existing
                    // one.
                    recordAdapter = new RecordListAdapter(PsMarkingPaymentRecordActivity.this, list);
                    recordList.setAdapter(recordAdapter);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                List<String> names = new ArrayList<>();
                // The names list above is never read. Only the toast reports the failure.
                Toast.makeText(PsMarkingPaymentRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
    private void initHeadAndLoad(){
        headBack = (LinearLayout) this.findViewById(R.id.head_back);
        headBacktext = (TextView) this.findViewById(R.id.head_backtext);
        headRighimg = (ImageView) this.findViewById(R.id.head_righimg);
        headRighimg.setVisibility(View.GONE);

        headTitle = (TextView) this.findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText(getString(R.string.ps_mp_payment_record));
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadRecords();
    }

    private void initList(){
        recordList = (MyPullToRefreshLV) this.findViewById(R.id.refresh_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_marking_payment_record);
        initHeadAndLoad();
        initList();
    }


}
