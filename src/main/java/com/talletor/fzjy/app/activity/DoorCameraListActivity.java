/*
 * Shows a pull-to-refresh list of door cameras fetched from the server and handles the three
 * actions each row offers. onCreate builds the list and adapter first, then the header, then the
 * refresh layout, and only then requests data, because the load callback writes into the adapter.
 * The same loadDetails request runs at startup, on a swipe, and when the settings screen opened
 * with request code 1 returns. Row actions open the settings screen for a result, start an
 * outgoing video call with the camera's call code, or open that camera's message screen.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talletor.fzjy.app.comunication.bean.DoorCameraListBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.FocusHelper;
import com.talletor.util.PrefsUtil;
import com.videogo.ui.cameralist.DoorCameraListAdapter;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import app.callback.ResultCallback;

import app.event.MessageNotifier;

import java.util.List;

import org.linphone.UbiLinphoneManager;

public class DoorCameraListActivity extends BaseActivity {
    
    private ListView listView;
    
    private DoorCameraListAdapter adapter;
    /**
     * Holds the list from the last successful response; each code-0 response replaces the
     * reference rather than merging into it.
     */
    private List details;

    private SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_doorcamera);
        
        // initView must run before loadDetails, since the load callback calls adapter.add and the
        // adapter is created there; it also runs before initSwipeRefresh so the scroll listener
        // finds listView set.
        initView();
        initHead();
        
        initSwipeRefresh();
        
        loadDetails();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to open DoorCameraSettingActivity, so returning from
        // settings reloads the list whatever resultCode is, including leaving with the back
        // button.
        if(requestCode == 1) {
            loadDetails();
        }
    }
    
    private void loadDetails() {
        // The result is cast to a raw List and given to the adapter only when code is 0; any other
        // code leaves details and the shown rows as they were.
        UbiHttpPosts.getInstance().requestDoorCameraList(new ResultCallback() {
            
            @Override
            public void onCall(int code, Object result) {
                if(code == 0) {
                    details = (List) result;
                    adapter.add(details);
                }
            }
        });
    }

    private void initSwipeRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.swipe_container);
        
        //刷新时出现的进度条颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
               
                loadDetails();
                
                // The spinner is hidden after a fixed 3000 ms rather than when the request
                // answers, so it can stop before the new data arrives or stay after it.
                new Handler().postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                },3000);
            }
        });
        if (listView != null) {
            // The listener sits on the view tree observer, so it is called for scroll changes
            // anywhere in that tree, and each call re-checks this list's scrollY.
            listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refreshLayout == null) {
                        return;
                    }
                    // 列表滚动位置为0时才启用下拉刷新
                    refreshLayout.setEnabled(listView.getScrollY() == 0);
                }
            });
        }
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("门口机监控");
        FocusHelper.getInstance().apply(headTitle);
        
    }
    

    private void initView() {
        MessageNotifier.notifyWithType(false, 5);
        
        listView = (ListView) findViewById(ResourceIds.lv_doorcameramsg);
        
        adapter = new DoorCameraListAdapter(this);
        listView.setAdapter(adapter);
        
        adapter.setOnItemClickListener(new DoorCameraListAdapter.OnItemClickListener() {
            
            @Override
            public void onItemSetingClick(BaseAdapter parent, View v, int position) {
                // The item comes from the adapter passed in and is cast to
                // DoorCameraListBean.Detail; the four extras named here are the ones
                // DoorCameraSettingActivity reads back in its initView.
                DoorCameraListBean.Detail detail=(DoorCameraListBean.Detail) parent.getItem(position);
                
                Intent intent=new Intent(DoorCameraListActivity.this, DoorCameraSettingActivity.class);
                intent.putExtra("name", detail.getCamera_name());
                intent.putExtra("enable", detail.getEnable());
                intent.putExtra("tid", detail.getTid());
                intent.putExtra("time_enable", detail.getTime_enable());
                
                // Request code 1 links to onActivityResult, which refreshes the list once the
                // settings screen closes.
                startActivityForResult(intent,1);
                
            }
            
            @Override
            public void onItemPlayClick(BaseAdapter parent, View v, int position) {
                DoorCameraListBean.Detail detail=(DoorCameraListBean.Detail) parent.getItem(position);
                
                // The call code is stored under "door_status" before dialing, so that preference
                // holds the camera most recently called from this list.
                PrefsUtil.putPref(DoorCameraListActivity.this, "door_status", detail.getCall_code());
                
                // The video call is started directly with the same call code; no screen is opened
                // from this activity for it.
                UbiLinphoneManager.getInstance().newOutgoingVideoCall(detail.getCall_code());
            }
            
            @Override
            public void onItemMsgClick(BaseAdapter parent, View v, int position) {
                DoorCameraListBean.Detail detail=(DoorCameraListBean.Detail) parent.getItem(position);
                
                // Only name and tid are passed: the message screen uses tid to fetch and delete
                // messages and passes name on to its adapter and detail screen.
                Intent intent=new Intent(DoorCameraListActivity.this, DoorCameraMsgActivity.class);
                intent.putExtra("name", detail.getCamera_name());
                intent.putExtra("tid", detail.getTid());
                
                startActivity(intent);
                
            }
        });
    }
    
    
}
