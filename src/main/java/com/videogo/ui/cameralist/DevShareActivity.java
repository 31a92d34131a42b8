/*
 * Shows who a device is shared with and lets the owner add or remove share members. getShareList
 * posts the "resourceId" extra with the stored access token and fills a four-column grid through
 * DevShareAdapter. The adapter's listener calls back here to start AddShareUserActivity, to
 * confirm and delete a member, or to toggle delete mode. Returning from the add screen reloads the
 * list, while a successful delete finishes this screen. The four device extras set by
 * startActivity are read again at each step and passed on to the add screen.
 */
package com.videogo.ui.cameralist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.videogo.entity.DevShareEntity;
import com.videogo.entity.EZBaseEntity;

import cz.msebera.android.httpclient.Header;

import app.res.DimenRes;
import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import app.callback.ResultCallback;
import hdl.adapter.TopSpacingDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DevShareActivity extends BaseActivity {

    private static final String TAG = "DevShareActivity";
    /**
     * Request code for AddShareUserActivity. onActivityResult reloads the list for it whatever the
     * result code is.
     */
    private static final int RESULT_STATUS = 1;
    private DevShareAdapter shareAdapter;

    private RecyclerView recyclerView;
    private TextView textNumber;

    /**
     * Deletes one member by accountId from this device. Loading is dismissed on every callback.
     * Code 200 toasts and closes the screen, the listed error codes each get their own toast, and
     * any other code only dismisses the loading.
     */
    private void delUser(DevShareEntity.ShareListBean share) {
        AppUtils.showLoading(context);
        UbiHttpPosts.getInstance().deleteDevice(share.getAccountId(), getIntent().getStringExtra("resourceId"), new ResultCallback() {
            @Override
            public void onCall(int code, Object obj) {
                AppUtils.dismissLoading();
                if (code == 200) {
                    AppUtils.showToast(DevShareActivity.this, "删除成功");
                    finish();
                } else if (code == 10001) {
                    AppUtils.showToast(DevShareActivity.this, "您输入的序列号或者验证码有误");
                } else if (code == 10032) {
                    AppUtils.showToast(DevShareActivity.this, "您尚未开通视频监控权限");
                } else if (code == 10003) {
                    AppUtils.showToast(DevShareActivity.this, "设备不存在");
                } else if (code == 50000) {
                    AppUtils.showToast(DevShareActivity.this, "操作失败，请重新操作");
                }

            }
        });
    }

    private void getShareList() {

        // The device identifier sent as "resourceId" is the same extra the delete call and the add
        // screen use.
        String deviceSN = getIntent().getStringExtra("resourceId");
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", IntelligenceDevActivity.ezAccessToken);
        params.put("resourceId", deviceSN);

        XutilsHttp.getInstance()
                .postWithCallback("https://www.service.example/intellmanagerV3.0/ys/device/share/list", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The outer catch takes every error other than JSONException, such as
                        // encoding or fastjson failures, logs it and shows a toast.
                        try {
                            String result = new String(responseBody, "UTF-8");
                            Log.i(TAG, "onMySuccess: result is ===========" + result);
                            try {
                                JSONObject object = new JSONObject(result);
                                // The code is read with org.json first, so a non-200 reply is
                                // reported without mapping it onto the entity type.
                                if (object.getInt("code") == 200) {
                                    EZBaseEntity<DevShareEntity> responseEntity = JSON.parseObject(result, DevShareEntity.class);
                                    textNumber.setText("已分享成员 (" + responseEntity.getData().getNumber() + ")");
                                    // The member section is shown when type is null or "1", or
                                    // when the count is non-zero. For example, type "2" with a
                                    // count of 0 leaves the layout hidden and the adapter
                                    // untouched, though the count text is still set.
                                    if (responseEntity.getData().getType() == null || "1".equals(responseEntity.getData().getType())
                                            || responseEntity.getData().getNumber() != 0) {
                                        DevShareActivity.this.findViewById(ResourceIds.layout).setVisibility(View.VISIBLE);
                                        shareAdapter.setList(responseEntity.getData().getList(), responseEntity.getData().getType());
                                    }
                                } else {
                                    AppUtils.showToast(DevShareActivity.this, "获取数据失败，请返回重新点击“分享设备”");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showToast(DevShareActivity.this, "获取数据失败，请返回重新点击“分享设备”");
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "getShareList: failed to handle reply", e);
                            AppUtils.showToast(DevShareActivity.this, "获取数据失败，请返回重新点击“分享设备”");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }

    private void initHead() {
        headBack = findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext = findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = findViewById(ResourceIds.head_title);
        headTitle.setText("分享设备");
    }

    private void initView() {
        textNumber = findViewById(ResourceIds.text_number);
        recyclerView = findViewById(ResourceIds.recycler_view);

        // Built with context, which onCreate assigns before calling initView. Its callbacks arrive
        // from taps on the grid.
        shareAdapter = new DevShareAdapter(context,new DevShareAdapter.DevShareListener() {
            @Override
            public void addShareUser() {
                Intent intent = new Intent(context,AddShareUserActivity.class);
                intent.putExtra("resourceId", getIntent().getStringExtra("resourceId"));
                intent.putExtra("resourceType", getIntent().getStringExtra("resourceType"));
                intent.putExtra("validateCode", getIntent().getStringExtra("validateCode"));
                intent.putExtra("deviceName", getIntent().getStringExtra("deviceName"));
                startActivityForResult(intent, RESULT_STATUS);
            }

            @Override
            public void delShareUser(int position) {
                // An empty or not-yet-loaded list returns before indexing, so a tap before the
                // first reply does nothing.
                List<DevShareEntity.ShareListBean> list =  shareAdapter.getList();
                if(list == null || list.size() == 0)return;

                // Captured as final so the confirm button deletes exactly the bean shown in the
                // dialog message.
                final DevShareEntity.ShareListBean shareListBean = list.get(position);
                String message = "确认删除“"+ shareListBean.getName() + "”";
                AlertDialog.Builder builder3 =  new AlertDialog.Builder(DevShareActivity.this);
                builder3.setMessage(message);
                builder3.setCancelable(true);
                builder3.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delUser(shareListBean);
                    }

                });
                builder3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder3.show();
            }

            @Override
            public void onDelButton() {
                // Flips delete mode and redraws every item so the whole grid reflects the new
                // mode.
                shareAdapter.setDel(!shareAdapter.isDel());
                shareAdapter.notifyDataSetChanged();
            }
        });

        //间隙
        int space = getResources().getDimensionPixelOffset(DimenRes.draw_margin);
        recyclerView.addItemDecoration(new TopSpacingDecoration(space, false));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(shareAdapter);
    }

    /**
     * Entry point that sets the extras read later in this screen; any extra the caller omits reads
     * back as null.
     */
    public static void startActivity(Context context, String resourceId, String resourceType, String validateCode, String deviceName) {
        Intent intent = new Intent(context, DevShareActivity.class);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("resourceType", resourceType);
        intent.putExtra("validateCode", validateCode);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RESULT_STATUS){
            //刷新分享列表数据
            getShareList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, because the adapter and the add-screen Intent are built from
        // it.
        context = DevShareActivity.this;
        setContentView(LayoutRes.activity_dev_share);
        initHead();
        initView();
        // First load; later reloads happen only on return from the add screen.
        getShareList();
    }
}
