/*
 * Community feed screen for the selected xq. It loads posts for `xqId`, which starts as the first
 * entry of FirstPage.paramsList and changes through the title picker. Like, comment and delete
 * actions post form parameters with the logged-in username. On a reply with code 200 each action
 * either updates the adapter in place or reloads the whole list through initData. Header icons and
 * adapter callbacks open the mine, detail, new-message and add screens. The list is also reloaded
 * by the "update_mine_page" broadcast and by a successful result from the add screen (request
 * 100).
 */
package com.talletor.fzjy.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.CommunityDynamicAdapter;
import app.dialog.SendMessagePopup;
import app.picker2.BottomNumberPickerDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import hdl.adapter.TopSpacingDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommunityDynamicActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private CommunityDynamicAdapter adapter;
    private ImageView addButton;
    /**
     * The id of the selected xq as a string. initData sends it as houseId, and the header and item
     * actions pass it to the screens they open.
     */
    private String xqId;

    /**
     * Reloads the feed when "update_mine_page" is broadcast. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_mine_page")){
                initData();
            }
        }
    };

    /**
     * Deletes a post by pkId for the current user. No loading indicator is shown here, yet both
     * callbacks dismiss it. On code 200 the item object, not the position, is removed from the
     * adapter.
     */
    private void deleteDynamic(CommunityDynamicBean item, int position){
        RequestParams params = new RequestParams();
        params.put("pkId", String.valueOf(item.getId()));
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        HttpHelper.postWithParams("https://www.vendor.example/intellmanagerV3.0/app/cd/info/remove", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // If decoding fails, result stays null. Gson then returns null for it, baseBean is
                // null, and the list is left unchanged.
                String result = null;
                try {
                    result = new String( responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                Type type = new TypeToken<JBaseBean<String>>() {
                }.getType();
                JBaseBean<String> baseBean = gson.fromJson(result, type);
                if (baseBean != null && baseBean.getCode() == 200) {
                    adapter.removeItem(item);
                }
            }
        });
    }

    /**
     * isPraise is "1" to like and "2" to remove a like, and gmtCreate is the current time in
     * milliseconds as text. On code 200 the item's flag is set to the value that was sent and its
     * row is redrawn at `position`.
     */
    private void togglePraise(String isPraise, CommunityDynamicBean item, int position){
        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("infoId", String.valueOf(item.getId()));
        params.put("isPraise", isPraise);
        params.put("gmtCreate", System.currentTimeMillis()+"");
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.vendor.example/intellmanagerV3.0/app/cd/praise/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = null;
                try {
                    result = new String( responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                Type type = new TypeToken<JBaseBean<String>>() {
                }.getType();
                JBaseBean<String> baseBean = gson.fromJson(result, type);
                if (baseBean != null && baseBean.getCode() == 200) {
                    if (isPraise.equals("1")){
                        ToastUtil.show(UbiApplication.getAppContext(),"点赞成功!");
                        item.setIsPraise("1");
                        adapter.updatePraise(item, position);
                    }else {
                        ToastUtil.show(UbiApplication.getAppContext(),"取消点赞成功!");
                        item.setIsPraise("2");
                        adapter.updatePraise(item, position);
                    }
                }
            }
        });
    }

    /**
     * Opens the comment input at the bottom centre of the root layout. Null or empty messages are
     * dropped, so only non-empty text reaches sendComment.
     */
    private void showCommentPopup(CommunityDynamicBean item){
        SendMessagePopup popup = new SendMessagePopup(this, new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String message) {
                if (message!=null && !message.isEmpty()){
                    sendComment(message, item);
                }
            }
        });
        popup.showAtLocation((View) findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void sendComment(String message, CommunityDynamicBean item){
        // The nickname comes from the PersonalBean stored in preferences under "personal_key";
        // that bean must be present, or getNickname fails.
        PersonalBean personalBean =(PersonalBean) PrefsUtil.getSerializable(this, "personal_key");
        RequestParams params = new RequestParams();
        params.put("infoId", String.valueOf(item.getId()));
        params.put("fromSysJyh", FirstPage.loginBean.getUsername());
        params.put("fromSysName", personalBean.getNickname());
        params.put("commentInfo", message);
        params.put("gmtCreate", System.currentTimeMillis()+"");
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.vendor.example/intellmanagerV3.0/app/cd/comment/save", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = null;
                try {
                    result = new String( responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                Type type = new TypeToken<JBaseBean<Object>>() {
                }.getType();
                JBaseBean<Object> baseBean = gson.fromJson(result, type);
                // After a saved comment the whole list is fetched again, so new comments appear
                // through initData rather than a local update.
                if (baseBean != null && baseBean.getCode() == 200) {
                    initData();
                }
            }
        });
    }

    /**
     * Names are collected in paramsList order, so the position the picker returns maps back to the
     * same entry. Nothing opens when paramsList is null or empty.
     */
    private void showHouseChooser(){
        if (FirstPage.paramsList!=null && FirstPage.paramsList.size() > 0) {
            BottomNumberPickerDialog bottomNumberPickerDialog = new BottomNumberPickerDialog(this);
            List<String> xqNames = new ArrayList<>();
            for (int i = 0; i < FirstPage.paramsList.size(); i++) {
                xqNames.add(((LoginBean.ParamsBean) FirstPage.paramsList.get(i)).getXqname());
            }
            bottomNumberPickerDialog.setValues(xqNames);
            bottomNumberPickerDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int position, String data) {
                    // An entry with a null xqname is ignored. Otherwise the title and xqId change
                    // and the feed reloads for that xq.
                    if (((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getXqname() != null) {
                        headTitle.setText(((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getXqname());
                        xqId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(position)).getXqid() + "";
                        initData();
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {

                }
            });
            bottomNumberPickerDialog.show();
        }
    }

    /**
     * Lists posts of type "0". houseId is the single id in brackets, so an xqid of 12 is sent as
     * "[12]", and the parameter is omitted while xqId is null. On code 200 the adapter's items are
     * replaced with the returned list.
     */
    private void initData(){
        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        if (xqId != null){
            params.put("houseId", "["+xqId+"]");
        }
        params.put("type", "0");
        AppUtils.showLoading(this);
        HttpHelper.postWithParams("https://www.vendor.example/intellmanagerV3.0/app/cd/info/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.show(UbiApplication.getAppContext(),"初始化数据失败!");
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = null;
                try {
                    result = new String( responseBody, "UTF-8");
                } catch (Exception e) {
                }
                AppUtils.dismissLoading();
                Gson gson = new Gson();
                Type type = new TypeToken<JBaseBean<List<CommunityDynamicBean>>>() {
                }.getType();
                JBaseBean<List<CommunityDynamicBean>> baseBean = gson.fromJson(result, type);
                if (baseBean != null && baseBean.getCode() == 200) {
                    List<CommunityDynamicBean> items = baseBean.getData();
                    adapter.setItems(items);
                }
            }
        });
    }

    private void initView(){
        headBack= (LinearLayout)findViewById(ResourceIds.head_back);
        headBacktext =(TextView)findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView)findViewById(ResourceIds.head_righimg);
        headRighimg.setImageResource(MipmapIds.jy_dongtai_dt_sy_1);
        headRighmsg=(ImageView)findViewById(ResourceIds.head_righmsg);
        headRighmsg.setImageResource(MipmapIds.jy_dongtai_dt_sy_2);
        headTitle=(TextView)findViewById(ResourceIds.head_title);

        headRighmsg.setVisibility(View.VISIBLE);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        // Reads entry 0 of FirstPage.paramsList, so that list must be non-empty before this screen
        // is created.
        headTitle.setText(((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getXqname());
        headTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(MipmapIds.selecticon),null);
        headTitle.setOnClickListener(this);
        headBack.setOnClickListener(this);
        headRighimg.setOnClickListener(this);
        headRighmsg.setOnClickListener(this);
        addButton = (ImageView) findViewById(ResourceIds.iv_add_release);
        addButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds spacing of 40 above each item, passing true to TopSpacingDecoration as well.
        recyclerView.addItemDecoration(new TopSpacingDecoration(40, true));
        adapter = new CommunityDynamicAdapter(this, new CommunityDynamicAdapter.CommunityActionListener() {
            @Override
            public void onClickListener(CommunityDynamicBean item, int position) {
                showCommentPopup(item);
            }

            @Override
            public void addLike(CommunityDynamicBean item, int position) {
                // Only a current value of "1" sends "2" (remove the like); any other value, null
                // included, sends "1".
                if (item.getIsPraise()!=null && item.getIsPraise().equals("1")){
                    togglePraise("2", item, position);
                }else {
                    togglePraise("1", item, position);
                }
            }

            @Override
            public void titleMsg(CommunityDynamicBean item, int position) {
                Intent intent = new Intent(CommunityDynamicActivity.this, CommunityDynamicMineActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("jyh", item.getSysJyh());
                intent.putExtra("xqId", xqId);
                startActivity(intent);
            }

            @Override
            public void titleImg(CommunityDynamicBean item, int position) {
                Intent intent = new Intent(CommunityDynamicActivity.this, CommunityDynamicMineActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
            }

            @Override
            public void modifyItem(CommunityDynamicBean item, int position) {

            }

            @Override
            public void delItem(CommunityDynamicBean item, int position) {
                deleteDynamic(item, position);
            }

            @Override
            public void goDetail(CommunityDynamicBean item, int position) {
                // The whole post bean is passed to the detail screen as a Serializable extra under
                // "data".
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                Intent intent=new Intent(CommunityDynamicActivity.this, CommunityDynamicDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void registerDynamicReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_mine_page");
        registerReceiver(dynamicReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 100 returning RESULT_OK reloads the list; the break sits inside the if,
            // and there are no other cases.
            case 100:
                if (resultCode == RESULT_OK) {
                    initData();
                    break;
                }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
            return;
        }
        if (id == ResourceIds.iv_add_release) {
            Intent intent = new Intent(CommunityDynamicActivity.this, CommunityDynamicAddActivity.class);
            intent.putExtra("xqId", xqId);
            // Started for result with request 100, so a successful post triggers the reload in
            // onActivityResult.
            startActivityForResult(intent, 100);
            return;
        }
        if (id == ResourceIds.head_title) {
            showHouseChooser();
            return;
        }
        if (id == ResourceIds.head_righimg) {
            Intent intent = new Intent(CommunityDynamicActivity.this, CommunityDynamicMineActivity.class);
            intent.putExtra("type","2");
            intent.putExtra("xqId", xqId);
            startActivity(intent);
            return;
        }
        if (id == ResourceIds.head_righmsg) {
            Intent intent = new Intent(CommunityDynamicActivity.this, CommunityDynamicNewMsgActivity.class);
            intent.putExtra("xqId", xqId);
            startActivity(intent);
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_community_dynamic);
        // The receiver is registered first, then initView builds the adapter that the initData
        // callbacks use. xqId is then taken from the first entry before the first load.
        registerDynamicReceiver();
		initView();
        xqId = ((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getXqid()+"";
		initData();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        if (dynamicReceiver!=null) unregisterReceiver(dynamicReceiver);
    }
}
