/*
 * Lists community posts either by the logged-in user or by the user named in the "jyh" extra, and
 * lets the viewer comment, like or unlike, edit, delete, open details and filter by a community
 * chosen from a picker. onCreate reads the "type" and "xqId" extras, then builds the header and
 * the adapter, and loads only when type is present. Adapter callbacks lead to request methods.
 * Each request posts form parameters, decodes the UTF-8 body into a JBaseBean with Gson, and acts
 * only on code 200. Successful changes broadcast "update_mine_page". Edit and add screens are
 * opened with request code 100, and a RESULT_OK from either reloads the list.
 */
package com.talletor.fzjy.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.mine.Mine;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import hdl.adapter.TopSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.CommunityDynamicAdapter;

import dialog.CommentPopupWindow;
import app.picker2.BottomNumberPickerDialog;

public class CommunityDynamicMineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the "type" intent extra. When it is null, onCreate never calls initData, and
     * initView shows the "mine" title.
     */
    private String type = null;
    /**
     * Starts as the "xqId" extra and is replaced by the community picker. Every list request sends
     * it while it is non-null.
     */
    private String houseId = null;

    private ImageView addButton;
    private RecyclerView recyclerView;
    private CommunityDynamicAdapter adapter;

    /**
     * Sends the post id as pkId and the current username. On code 200 the bean is removed from the
     * adapter by object, so the list changes without a reload.
     */
    private void removeDynamic(CommunityDynamicBean bean, int position) {
        RequestParams params = new RequestParams();
        params.put("pkId", String.valueOf(bean.getId()));
        params.put("sysJyh", FirstPage.loginBean.getUsername());

        String removeUrl = "https://www.community.example/intellmanagerV3.0/app/cd/info/remove";
        HttpHelper.postWithParams(removeUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    // If decoding throws, str stays null; Gson returns null for a null string, so
                    // the code check below simply skips.
                    str = new String(bytes, "UTF-8");
                } catch (Exception ignored) { }

                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean<String> result = gson.fromJson(str, new TypeToken<JBaseBean<String>>() { }.getType());
                // Responses with any other code are dropped without feedback.
                if (result != null && result.getCode() == 200) {
                    adapter.removeItem(bean);
                    //发送通知, 刷新数据
                    Intent intent = new Intent();
                    // Lets any registered receiver of this action refresh its own data after the
                    // removal.
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                }

            }
        });
    }

    /**
     * isPraise is the state to set: "1" likes and "2" unlikes; gmtCreate carries the client clock
     * in milliseconds. On success the bean takes the sent value and only that adapter position is
     * redrawn.
     */
    private void togglePraise(String isPraise, CommunityDynamicBean bean, int position) {
        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("infoId", String.valueOf(bean.getId()));
        params.put("isPraise", isPraise);
        params.put("gmtCreate", "" + System.currentTimeMillis());
        // The loading indicator is dismissed in both callbacks, whether the call succeeds or
        // fails.
        AppUtils.showLoading(this);

        String likeUrl = "https://www.community.example/intellmanagerV3.0/app/cd/praise/update";
        HttpHelper.postWithParams(likeUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception ignored) { }

                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean<String> result = gson.fromJson(str, new TypeToken<JBaseBean<String>>() { }.getType());
                if (result != null && result.getCode() == 200) {
                    // Mirrors the value that was sent, so the local flag matches the server only
                    // after a 200 response.
                    if (isPraise.equals("1")) {
                        ToastUtil.showToast(UbiApplication.getAppContext(), "点赞成功!");
                        bean.setIsPraise("1");
                        adapter.updatePraise(bean, position);
                    } else {
                        ToastUtil.showToast(UbiApplication.getAppContext(), "取消点赞成功!");
                        bean.setIsPraise("2");
                        adapter.updatePraise(bean, position);
                    }

                    //发送通知, 刷新数据
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Anchored at the bottom centre of the root layout view. Null or empty input closes the flow
     * without a request, so blank comments are never posted.
     */
    private void showCommentPopup(CommunityDynamicBean bean) {
        CommentPopupWindow popupWindow = new CommentPopupWindow(this, new CommentPopupWindow.ItemSelectListener() {
            @Override
            public void onItemClick(String content) {
                if (content == null || content.isEmpty()) {
                    return;
                }

                sendComment(content, bean);
            }
        });
        popupWindow.showAtLocation((View) this.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //发送评论
    private void sendComment(String content, CommunityDynamicBean bean) {
        // The commenter's nickname comes from a PersonalBean stored in prefs under "personal_key",
        // while the account id comes from the login bean.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(this, "personal_key");

        RequestParams params = new RequestParams();
        params.put("infoId", String.valueOf(bean.getId()));
        params.put("fromSysJyh", FirstPage.loginBean.getUsername());
        params.put("fromSysName", personalBean.getNickname());
        params.put("commentInfo", content);
        params.put("gmtCreate", "" + System.currentTimeMillis());
        AppUtils.showLoading(this);

        String commentUrl = "https://www.community.example/intellmanagerV3.0/app/cd/comment/save";
        HttpHelper.postWithParams(commentUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception ignored) { }

                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean<Object> result = gson.fromJson(str, new TypeToken<JBaseBean<Object>>() { }.getType());
                if (result != null && result.getCode() == 200) {
                    // Reloads the whole list rather than patching the one item, so the comment
                    // shown comes back from the server.
                    initData(); //发送评论成功, 刷新数据

                    //发送通知, 刷新数据
                    Intent intent = new Intent();
                    intent.setAction("update_mine_page");
                    sendBroadcast(intent);
                }

            }
        });
    }

    /**
     * Does nothing when no communities are loaded. Names are added in the same order as
     * FirstPage.paramsList, so the picked position indexes straight back into that list.
     */
    private void showHouseChooser() {
        List<LoginBean.ParamsBean> xqList = FirstPage.paramsList;
        if (xqList == null || xqList.size() <= 0) {
            return;
        }

        BottomNumberPickerDialog bottomNumberPickerDialog = new BottomNumberPickerDialog(this);
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < FirstPage.paramsList.size(); i++) {
            stringList.add(FirstPage.paramsList.get(i).getXqname());
        }
        bottomNumberPickerDialog.setValues(stringList);
        bottomNumberPickerDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int position, String value) {
                // An entry with a null name is ignored. Otherwise, for example, picking position 1
                // shows paramsList.get(1)'s name as the title, stores its xqid as text in houseId,
                // and reloads.
                if (FirstPage.paramsList.get(position).getXqname() != null) {
                    headTitle.setText(FirstPage.paramsList.get(position).getXqname());
                    houseId = FirstPage.paramsList.get(position).getXqid() + "";

                    initData();
                }
            }

            @Override
            public void onCancelClick(DialogInterface dialog) { }
        });
        bottomNumberPickerDialog.show();
    }

    private void initData() {
        RequestParams params = new RequestParams();
        // For type "2" the logged-in username is used. For any other type the id must come from
        // the "jyh" extra, and when it is absent the method returns before showing loading or
        // sending anything.
        if (type.equals("2")) {
            params.put("sysJyh", FirstPage.loginBean.getUsername());
        } else {
            String jyh = getIntent().getStringExtra("jyh");
            if (jyh == null) {
                return;
            }

            params.put("sysJyh", jyh);
        }

        if (houseId != null) {
            // Sent bracketed, so houseId "12" goes out as "[12]".
            params.put("houseId", "[" + houseId + "]");
        }

        params.put("type", type); //1: 他发表, 2: 我发布
        AppUtils.showLoading(this);

        HttpHelper.postWithParams("https://www.community.example/intellmanagerV3.0/app/cd/info/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String str = null;
                try {
                    str = new String(bytes, "UTF-8");
                } catch (Exception ignored) { }

                AppUtils.dismissLoading();
                Gson gson = new Gson();
                JBaseBean<List<CommunityDynamicBean>> result = gson.fromJson(str, new TypeToken<JBaseBean<List<CommunityDynamicBean>>>() { }.getType());
                if (result != null && result.getCode() == 200) {
                    List<CommunityDynamicBean> beanList = result.getData();
                    // Replaces the adapter's contents with the returned list rather than appending
                    // to it.
                    adapter.setItems(beanList);
                }
            }
        });
    }

    /**
     * Must run before any initData call, because the response handlers use adapter. The title text
     * depends on type ("1" shows the other user's posts), and tapping the title opens the
     * community picker.
     */
    private void initView() {
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headRighimg = findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.jy_dongtai_dt_sy_1);
        headTitle = findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        if ("1".equals(type)) {
            headTitle.setText("他发布的");
        } else {
            headTitle.setText("我发布的");
        }

        headBack.setOnClickListener(this);
        headTitle.setOnClickListener(this);
        headRighimg.setOnClickListener(this);
        // The right image gets a listener above but is hidden, so it cannot be tapped.
        headRighimg.setVisibility(View.GONE);

        addButton = this.findViewById(ResourceIds.iv_add_release);
        addButton.setOnClickListener(this);

        //recycle view
        recyclerView = findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new TopSpacingDecoration(40, true));
        adapter = new CommunityDynamicAdapter(this, new CommunityDynamicAdapter.CommunityActionListener() {
            @Override
            public void onClickListener(CommunityDynamicBean bean, int position) { //评论
                showCommentPopup(bean);
            }

            @Override
            public void goDetail(CommunityDynamicBean bean, int position) { //去详情
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);

                Intent intent = new Intent(CommunityDynamicMineActivity.this, CommunityDynamicDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void addLike(CommunityDynamicBean bean, int position) { //点赞
                // Toggles from the current flag: "1" sends "2" to unlike, while null or any other
                // value sends "1" to like.
                if (bean.getIsPraise() != null && bean.getIsPraise().equals("1")) {
                    togglePraise("2", bean, position);
                } else {
                    togglePraise("1", bean, position);
                }
            }

            @Override
            public void modifyItem(CommunityDynamicBean bean, int position) { //编辑
                Intent intent = new Intent(CommunityDynamicMineActivity.this, CommunityDynamicModifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                // Uses request code 100, the same code as the add screen, so onActivityResult
                // reloads after either one returns RESULT_OK.
                startActivityForResult(intent, 100);
            }

            @Override
            public void delItem(CommunityDynamicBean bean, int position) { //删除
                removeDynamic(bean, position);
            }

            @Override
            public void titleImg(CommunityDynamicBean bean, int position) { //个人信息
                // Opens the Mine screen without extras, whichever post's avatar was tapped.
                Intent intent = new Intent(CommunityDynamicMineActivity.this, Mine.class);
                startActivity(intent);
            }

            @Override
            public void titleMsg(CommunityDynamicBean bean, int position) {

            }
        });
        adapter.setViewMode(1);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed edit and add screens leave the list as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_community_dynamic);

        // The extras are read before initView because the header title depends on type.
        this.type = getIntent().getStringExtra("type");
        this.houseId = getIntent().getStringExtra("xqId");
        initView();
        if (this.type != null) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen, the add button opens the add screen for a result, and the
        // title opens the community picker.
        if (v.getId() == ResourceIds.head_back) {
            this.finish();
        } else if (v.getId() == ResourceIds.iv_add_release) { //新增
            Intent intent = new Intent(CommunityDynamicMineActivity.this, CommunityDynamicAddActivity.class);
            startActivityForResult(intent, 100);
        } else if (v.getId() == ResourceIds.head_title) {
            showHouseChooser();
        }
    }
}
