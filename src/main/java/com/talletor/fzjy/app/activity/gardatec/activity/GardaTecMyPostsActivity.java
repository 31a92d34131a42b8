/*
 * Shows a list of posts for one user, optionally narrowed to one housing area, and lets the viewer
 * open, edit or delete each post. onCreate first wires the views and the adapter. It then reads
 * the intent extras into houseId and sysJyh, fetches the list, and finally registers a receiver;
 * the fetch must come after initView because its response handler writes into the adapter created
 * there. Deleting a post removes it from the adapter and sends the "update_mine_page" broadcast,
 * which this activity's own receiver also catches, so a successful delete is followed by a full
 * reload from the server. The detail screen sends the same broadcast after likes and comments,
 * which keeps this list current while the receiver is registered.
 */
package com.talletor.fzjy.app.activity.gardatec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.gardatec.DetailAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.util.http.HttpHelper;

import java.lang.reflect.Type;
import java.util.List;

public class GardaTecMyPostsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initAdapter; every network callback writes into it, so it must exist before
     * loadPosts runs.
     */
    private DetailAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Housing-area id from the "xqId" extra. When null, the list request carries no area filter.
     * It is also forwarded to the message screen from the header icon.
     */
    private String houseId;

    /**
     * Whose posts to list, from the "sysJyh" extra; null means the logged-in user's own posts.
     */
    private String sysJyh;

    /**
     * Reloads the list whenever any screen broadcasts "update_mine_page", including this activity
     * right after a delete. It only receives from the end of onCreate until onDestroy.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mine_page")) {
                loadPosts();
            }
        }
    };

    /**
     * Asks the server to remove one post by its id, sent as a string, with the logged-in username
     * as owner. Only a parsed reply with code 200 changes the screen; a failed request or any
     * other code just hides the loading indicator and leaves the item in the list.
     */
    private void deletePost(GardaTecDetailBean detailBean) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sysJyh", FirstPage.loginBean.getUsername());
        requestParams.put("pkId", detailBean.getId() + "");
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.tribe-service.example/intellmanagerV3.0/app/tribe/post/remove", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonString = null;

                try {
                    jsonString = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }

                AppUtils.dismissLoading();

                Gson gson = new Gson();

                Type type = new TypeToken<JBaseBean<List<GardaTecDetailBean>>>() {
                }.getType();

                JBaseBean<List<GardaTecDetailBean>> retData = gson.fromJson(jsonString, type);

                // The local removal gives immediate feedback. The broadcast that follows also
                // triggers loadPosts here, so the list is then replaced by the server's copy.
                if (retData != null && retData.getCode() == 200) {
                    AppUtils.showLoadingWithMessage(UbiApplication.getAppContext(), "删除成功!");
                    adapter.removeItem(detailBean);
                    //通知更新页面
                    Intent intentBroadcast = new Intent();
                    intentBroadcast.setAction("update_mine_page");
                    sendBroadcast(intentBroadcast);
                }
            }
        });
    }

    /**
     * Tapping a row opens the detail screen with the serialized bean, and editing opens the modify
     * screen with the same bean. Comment and like clicks do nothing on this screen.
     */
    private void initAdapter() {
        adapter = new DetailAdapter(this, new DetailAdapter.ActionListener() {
            @Override
            public void onDetailClick(GardaTecDetailBean detailBean, int position) {
                //进入详情
                Intent intentDetail = new Intent(GardaTecMyPostsActivity.this, GardaTecPostsDetailActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", detailBean);
                intentDetail.putExtras(bundle);

                // The detail screen hides its call and comment buttons when this extra is missing
                // or 0, so a value of 1 keeps them visible.
                intentDetail.putExtra("isJoin", 1);

                startActivity(intentDetail);
            }

            @Override
            public void comment(GardaTecDetailBean detailBean, int position) {

            }

            @Override
            public void addLike(GardaTecDetailBean detailBean, int position) {

            }

            @Override
            public void delItem(GardaTecDetailBean detailBean, int position) {
                deletePost(detailBean);
            }

            @Override
            public void modifyItem(GardaTecDetailBean detailBean, int position) {
                Intent intent = new Intent(GardaTecMyPostsActivity.this, GardaTecPostsModifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", detailBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        adapter.setUserRole("1");

        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the list request. With no sysJyh extra it asks for the logged-in user's posts with
     * type "2". With one, it uses type "2" if it names the logged-in user and "1" otherwise; for
     * example, opening this screen for another username sends that username with type "1".
     */
    private void loadPosts() {
        RequestParams params = new RequestParams();

        if (houseId != null) {
            params.put("houseId", houseId);
        }

        if (sysJyh != null) {
            //由我查看某人
            params.put("sysJyh", sysJyh);

            if (sysJyh.equals(FirstPage.loginBean.getUsername())) {
                params.put("type", "2");
            } else {
                params.put("type", "1");
            }
        } else {
            //我查看我自己
            params.put("sysJyh", FirstPage.loginBean.getUsername());
            params.put("type", "2");
        }

        // Both response paths hide this indicator again, whether the request fails or succeeds.
        AppUtils.showLoading(this);

        HttpHelper.postWithParams("https://www.tribe-service.example/intellmanagerV3.0/app/tribe/post/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String jsonString = null;

                try {
                    jsonString = new String(bytes, "UTF-8");
                } catch (Exception e) {

                }

                AppUtils.dismissLoading();

                Gson gson = new Gson();

                Type type = new TypeToken<JBaseBean<List<GardaTecDetailBean>>>() {
                }.getType();

                JBaseBean<List<GardaTecDetailBean>> retData = gson.fromJson(jsonString, type);

                // A returned list, empty or not, replaces the adapter data. A missing list leaves
                // whatever the adapter already holds.
                if (retData != null && retData.getCode() == 200 && retData.getData() != null) {
                    adapter.setData(retData.getData());
                }
            }
        });
    }

    /**
     * Must run after initView, since loadPosts fills the adapter created there.
     */
    private void initData() {
        houseId = getIntent().getStringExtra("xqId");

        sysJyh = getIntent().getStringExtra("sysJyh");

        loadPosts();
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("我发布的");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.jy_dongtai_dt_sy_2);
        headRighimg.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(ResourceIds.rv_my_posts);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);

        initAdapter();
    }

    public void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_mine_page");
        registerReceiver(updateReceiver, filter);
    }

    /**
     * The header's right icon opens the message screen for the same housing area; houseId may be
     * null here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.head_righimg) {
            Intent intent = new Intent(this, GardaTecMsgActivity.class);
            intent.putExtra("xqId", houseId);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_interest_tribe_my_posts);

        initView();

        initData();

        registerUpdateReceiver();
    }

    /**
     * Unregisters the receiver registered in onCreate so it stops reloading after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
        }
    }
}
