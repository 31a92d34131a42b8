/*
 * Shows the interest tribes of one community and lets the user switch community, join a tribe, or
 * open the create, detail, message and my-posts screens. onCreate runs initHeader before initData:
 * initHeader sets communityId from the first entry of FirstPage.paramsList, and loadTribes sends
 * that id as houseId. loadTribes posts the community id and the logged-in username, then hands the
 * returned list to the adapter. The list reloads after the picker changes communityId, after a
 * successful join, and whenever an "update_mine_page" broadcast arrives. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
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
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecCreateActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecDetailActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecMsgActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecMyPostsActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.widget.SpacingItemDecoration;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.GardaTecAdapter;
import app.picker2.BottomNumberPickerDialog;

public class GardaTecActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private GardaTecAdapter adapter;
    /**
     * Sent as houseId by loadTribes and passed as the "xqId" extra to every screen this activity
     * opens. It stays null when initHeader cannot read the first community.
     */
    private String communityId; // 小区id
    private ImageView createImage;

    /**
     * Reloads the tribe list on each "update_mine_page" broadcast, so any sender of that action
     * refreshes this screen while it is registered.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("update_mine_page")){
                loadTribes();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_interest_tribe);
        // Must run before initData, because it sets communityId, which the first loadTribes
        // request reads.
        initHeader();
        initView();
        initData();

        // Registered after the first load is started; it stays active until onDestroy unregisters
        // it.
        registerUpdateReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            // Pairs with the registration in onCreate; a receiver still registered when the
            // activity is destroyed leaks its context.
            unregisterReceiver(updateReceiver);
        }
    }

    /**
     * 注册接收广播 -> 刷新页面
     */
    public void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_mine_page");
        registerReceiver(updateReceiver, intentFilter);
    }

    private void initView() {
        createImage = findViewById(ResourceIds.iv_create_release);
        recyclerView = findViewById(ResourceIds.list_view);
        
        // Setup layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        
        // Add spacing decoration
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        
        // Setup adapter with listener
        adapter = new GardaTecAdapter(this, new GardaTecAdapter.TribeActionListener() {
            @Override
            public void onDetailClick(GardaTecBean bean) {
                Intent intent = new Intent(GardaTecActivity.this, GardaTecDetailActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable requires GardaTecBean to be Serializable; the detail screen gets
                // the bean under the key "bean" along with the current community id.
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                intent.putExtra("xqId", communityId);
                startActivity(intent);
            }

            @Override
            public void onJoinClick(GardaTecBean bean) {
                joinTribe(bean);
            }
        });
        recyclerView.setAdapter(adapter);
        
        // set click listener
        createImage.setOnClickListener(this);
    }

    private void initData() {
        loadTribes();
    }

    /**
     * 获取部落并刷新界面
     */

    private void loadTribes() {
        // The request carries the current communityId as houseId and the logged-in username as
        // sysJyh. The loading indicator shown below is dismissed in both callbacks.
        final RequestParams params = new RequestParams();
        params.put("houseId", communityId);
        String memberId = FirstPage.loginBean.getUsername();
        params.put("sysJyh", memberId);    // 用户id
        AppUtils.showLoading(this);
        String url = "https://www.server.example/intellmanagerV3.0/app/tribe/list";
        HttpHelper.postWithParams(url,params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // If decoding fails, result stays null; Gson returns null for a null string, so
                // the error toast below is shown.
                String result = null;
                try {
                    result = new String(responseBody, "UTF-8");
                }catch (Exception e){
                }
                AppUtils.dismissLoading();
                // The TypeToken keeps the element type, so Gson builds GardaTecBean objects
                // instead of maps; the unchecked cast on the data relies on this.
                JBaseBean response = new Gson().fromJson(result, new TypeToken<JBaseBean<List<GardaTecBean>>>(){}.getType());
                // Success is judged by the code field in the response body, not by the HTTP
                // status, which is already 2xx here.
                if(response != null && response.getCode() == 200){
                    // A null or empty list clears the adapter, so nothing from the previous load
                    // stays on screen, for example after switching to a community with no tribes.
                    if(response.getData()!=null){
                        adapter.setData((List<GardaTecBean>) response.getData());
                    }else{
                        adapter.setData(new ArrayList<GardaTecBean>());
                    }
                }else{
                    ToastUtil.show(UbiApplication.getAppContext(), "初始化数据失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.show(UbiApplication.getAppContext(), "初始化数据失败!");
                AppUtils.dismissLoading();
            }
        });
    }

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg=(ImageView)findViewById(ResourceIds.head_righimg);
        headTitle = (TextView) findViewById(ResourceIds.head_title);


        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headRighimg=(ImageView)findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.jy_dongtai_dt_sy_2);

        headRighmsg=(ImageView)findViewById(ResourceIds.head_righmsg);
        headRighmsg.setImageResource(MipmapIds.jy_dongtai_dt_sy_1);
        headRighmsg.setVisibility(View.VISIBLE);
        headRighimg.setVisibility(View.VISIBLE);
        // Defaults to the first community in paramsList. The catch covers a null or empty list and
        // shows a generic title; if the first name is null, neither the title nor communityId is
        // set.
        try{
            if(FirstPage.paramsList.get(0).getXqname() != null){
                headTitle.setText(FirstPage.paramsList.get(0).getXqname());
                // Concatenating with "" turns the id into a String for the request and the intent
                // extras.
                communityId = FirstPage.paramsList.get(0).getXqid()+"";
                // A drawable on the right of the title marks it as the control that opens the
                // community picker.
                Drawable drawable = getResources().getDrawable(MipmapIds.selecticon);
                headTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        }catch (Exception e){
            headTitle.setText("兴趣部落");
        }
        // The title, message and my-posts views all share this activity's onClick dispatch.
        headTitle.setOnClickListener(this);
        headRighimg.setOnClickListener(this);
        headRighmsg.setOnClickListener(this);
    }

    /**
     * 加入部落
     */
    private void joinTribe(final GardaTecBean bean) {
        final RequestParams params = new RequestParams();
        // The request carries the tribe id as pkId, a fixed "1" as isOpen, and the username as
        // sysJyh.
        params.put("pkId", bean.getId()+"");
        params.put("isOpen","1");
        String memberId = FirstPage.loginBean.getUsername();
        params.put("sysJyh", memberId);    // 用户id
        AppUtils.showLoading(this);
        String url = "https://www.server.example/intellmanagerV3.0/app/tribe/add";
        HttpHelper.postWithParams(url,params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = null;
                try {
                    result = new String(responseBody, "UTF-8");
                }catch (Exception e){
                }
                AppUtils.dismissLoading();
                // Parsed as a raw JBaseBean because only the code is read.
                JBaseBean response = new Gson().fromJson(result, new TypeToken<JBaseBean>(){}.getType());
                if(response != null && response.getCode() == 200){
                    // After a successful join the whole list is fetched again, so the joined state
                    // shown comes from the server rather than from a local change.
                    loadTribes();
                }else{
                    ToastUtil.show(UbiApplication.getAppContext(), "加入部落失败!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "数据错误!");
            }
        });
    }

    private void showCommunityPicker(){
        // The picker opens only when at least one community exists; otherwise tapping the title
        // does nothing.
        if(FirstPage.paramsList != null && FirstPage.paramsList.size()>0){
            final BottomNumberPickerDialog dialog = new BottomNumberPickerDialog(this);
            List<String> names = new ArrayList<>();
            for(int i=0;i<FirstPage.paramsList.size();i++){
                // Null names are still added, so the picker positions keep lining up with
                // paramsList indexes.
                names.add(FirstPage.paramsList.get(i).getXqname());
            }
            dialog.setValues(names);
            dialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int index, String text) {
                    // index is an index into paramsList; this holds because the picker names were
                    // added in the same order as the list. A selection whose community name is
                    // null is ignored and keeps the current community.
                    if(FirstPage.paramsList.get(index).getXqname() != null){
                        headTitle.setText(FirstPage.paramsList.get(index).getXqname());
                        communityId = FirstPage.paramsList.get(index).getXqid()+"";
                        // Loads the tribes of the newly chosen community; detail and create
                        // screens opened later also receive this id.
                        loadTribes();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {

                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the title opens the picker, and the create, message and my-posts
        // views each start their screen with the current community id.
        int id = view.getId();
        if (id == ResourceIds.head_title) {
            showCommunityPicker();
        } else if (id == ResourceIds.iv_create_release) {//iv_create_release
            Intent intent = new Intent(GardaTecActivity.this, GardaTecCreateActivity.class);
            intent.putExtra("xqId", communityId);
            startActivity(intent);
        } else if (id == ResourceIds.head_righimg) {
            //消息
            Intent intent = new Intent(GardaTecActivity.this, GardaTecMsgActivity.class);
            intent.putExtra("xqId", communityId);
            startActivity(intent);
        } else if (id == ResourceIds.head_righmsg) {
            //我的
            Intent intent = new Intent(GardaTecActivity.this, GardaTecMyPostsActivity.class);
            intent.putExtra("xqId", communityId);
            startActivity(intent);
        }
    }
}
