/*
 * Lists one camera's alarm captures for the tid passed in the intent and offers an edit mode for
 * selecting and deleting them. initHead must run first, since it reads tid and name from the
 * intent and creates the wait dialog that loadMessages and deleteMessages rely on. In edit mode a
 * row tap toggles its checkbox and records the result in the adapter's static checked-state
 * SparseArray keyed by position; otherwise a tap opens DoorCameraDetailActivity with the item.
 * Delete turns checked positions into a JSON list of picture names, sends it, and reloads the list
 * 500 ms after a success.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talletor.fzjy.app.comunication.bean.DoorCameraMsgBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.FocusHelper;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import app.callback.ResultCallback;

import app.adapter2.DoorCameraMsgAdapter;

import java.util.ArrayList;
import java.util.List;

public class DoorCameraMsgActivity extends BaseActivity{
    
    private DoorCameraMsgAdapter adapter;
    /**
     * Raw list from the last successful fetch; it stays null until the first code-0 response.
     */
    private List messages = null;
    private ListView listView;
    
    private String name;
    private String tid;
    private Animation showAnimation, hideAnimation;
    /**
     * True while checkboxes and the delete bar are shown; set by the header right button and
     * cleared only in resetEditState.
     */
    private boolean editMode;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout deleteLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_door_camera_msg);
        // context is assigned before initHead because the wait dialog is created there with it.
        context = this;
        
        // initHead comes before loadMessages because it fills tid, the key of the message request.
        initHead();
        initList();
        initSwipeRefresh();
        loadMessages();
        
    }
    
    private void loadMessages() {
        UbiHttpPosts.getInstance().requestDoorCameraMessages(tid, new ResultCallback() {
            
            @Override
            public void onCall(int code, Object result) {
                if(code == 0) {
                    messages = (List) result;
                    // The camera name goes to the adapter together with the rows; a non-zero code
                    // leaves the current rows in place.
                    adapter.setData(messages,name);
                }
            }
        });
        
    }
    

    private void initSwipeRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.swipe_container);
        // Pull-to-refresh starts disabled; the scroll listener below turns it on only while the
        // first visible item is position 0.
        refreshLayout.setEnabled(false);
        //刷新时出现的进度条颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            
            @Override
            public void onRefresh() {
               
                loadMessages();
                
                // As on the camera list, the spinner stops after a fixed 3000 ms, independent of
                // when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                },3000);
            }
        });
        // listView is assigned in initList, which onCreate calls before this method, so the
        // listener is attached.
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // firstVisibleItem 0 means the top row is at least partly visible, so pulling
                    // is allowed even when that row is partly scrolled off.
                    if(firstVisibleItem == 0){
                        refreshLayout.setEnabled(true);
                    }else{
                        refreshLayout.setEnabled(false);
                    }
                    
                }
            });
        }
        
        
    }


    private void initHead() {
        
        // The dialog is shown in deleteMessages and dismissed in its callback on every result
        // code.
        mWaitDialog = UbiHttpPosts.getInstance().createWaitDialog(context);
        
        tid = getIntent().getStringExtra("tid");
        name = getIntent().getStringExtra("name");
        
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
        deleteLayout = (LinearLayout) findViewById(ResourceIds.delete_layout); 
        headTitle.setText("报警抓拍");
        FocusHelper.getInstance().apply(headTitle);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRightext.setText("编辑");
        findViewById(ResourceIds.head_righimg).setVisibility(View.GONE);
        
        // Slides the delete bar from one full height of itself below its place up into it over 500
        // ms; hideAnimation runs the same path downward.
        showAnimation=new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(500);
        
        hideAnimation=new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        hideAnimation.setDuration(500);
        
        // The three buttons share clickListener, which tells them apart by view id.
        findViewById(ResourceIds.head_righ).setOnClickListener(clickListener);
        findViewById(ResourceIds.text_dalete).setOnClickListener(clickListener);
        findViewById(ResourceIds.text_cancel).setOnClickListener(clickListener);
    }
    
    private void initList() {
        
        listView = (ListView) findViewById(ResourceIds.list_view);
        
        adapter = new DoorCameraMsgAdapter(this);
        
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(editMode){
                    // The row's holder is read from the view tag, so this depends on the adapter
                    // storing a DoorCameraViewHolder as each row's tag.
                    DoorCameraMsgAdapter.DoorCameraViewHolder holder=(DoorCameraMsgAdapter.DoorCameraViewHolder) view.getTag();
                    holder.getItemCheck().toggle();
                    // The new checked state is saved by list position in the static array reached
                    // through the adapter class, which the delete and reset code read later.
                    DoorCameraMsgAdapter.getCheckedStates().put(position, holder.getItemCheck().isChecked());
                    
                }else{
                    // Outside edit mode the item travels as a Parcelable inside a Bundle under
                    // "bean", along with the camera name.
                    DoorCameraMsgBean.DetailBean detail=adapter.getItem(position);
                    
                    Intent intent=new Intent(context, DoorCameraDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", detail);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("name", name);
                    
                    startActivity(intent);
                }
            }
        });
    }
    
    
    private View.OnClickListener clickListener=new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int id=v.getId();
            
            if(id==ResourceIds.head_righ){
                
                if(editMode){
                    // resetEditState leaves edit mode and clears the checks.
                    resetEditState();
                }else{
                    editMode=true;
                    headRightext.setText("取消");
                    deleteLayout.startAnimation(showAnimation);
                    deleteLayout.setVisibility(View.VISIBLE);
                }
                
                
                // Runs after either branch so checkbox visibility follows the new editMode; when
                // leaving, resetEditState has already applied the same false value.
                adapter.setCheckBoxVisible(editMode);
            }else if(id==ResourceIds.text_dalete){
                SparseArray array = DoorCameraMsgAdapter.getCheckedStates();
                // A null or empty array means nothing has been toggled, so the tap sends nothing.
                if (null != array && array.size() > 0) {
                    
                    selectedList = new ArrayList();
                    // i serves both as the SparseArray key and as the adapter position; for
                    // example, keys 0, 1, 2 holding false, true, true collect the pictures of
                    // items 1 and 2.
                    for(int i=0;i < array.size();i++){
                        // A fresh map is made for every index, but only maps for checked entries
                        // are added, each with a single "pic" entry.
                        selectedMap = new androidx.collection.ArrayMap();
                        if ((Boolean) array.get(i)) {
                            DoorCameraMsgBean.DetailBean detail = adapter.getItem(i);
                            selectedMap.put("pic", detail.getPicname());
                            selectedList.add(selectedMap);
                        }
                    }
                    
                    // When no entry is checked no request is made and edit mode stays on.
                    if(selectedList != null && selectedList.size() > 0){
                        deleteMessages();
                    }
                }
                
            }else if(id==ResourceIds.text_cancel){
                resetEditState();
                
            }
        }

    };
    
    
    private void resetEditState(){
        // Does nothing outside edit mode, so a second call, or cancel after the header button has
        // already left edit mode, changes nothing.
        if (editMode) {
            editMode=false;
            headRightext.setText("编辑");
            deleteLayout.startAnimation(hideAnimation);
            deleteLayout.setVisibility(View.GONE);
            
            SparseArray array = DoorCameraMsgAdapter.getCheckedStates();
            // Each stored entry is set to false in place, keeping its key, and the same array is
            // then set back on the adapter class.
            for (int i = 0; array != null && i < array.size(); i++)
                array.put(i, false);
            DoorCameraMsgAdapter.setCheckedStates(array);
            adapter.setCheckBoxVisible(editMode);
            
        }
    }
    
    /**
     * Rebuilt on each delete tap and read by deleteMessages when it builds the request.
     */
    private List selectedList = null;  //去除选中的项
    private androidx.collection.ArrayMap selectedMap = null;
    
    private void deleteMessages(){
        mWaitDialog.show();
        // Serialised as a JSON array of single-entry objects, for example two checked items give a
        // two-element array of "pic" objects.
        String images = JsonUtils2.toJson(selectedList);
        UbiHttpPosts.getInstance().deleteDoorCameraMessages(tid, images, new ResultCallback() {
            
            @Override
            public void onCall(int code, Object result) {
                // The dialog closes for every code, while the toast and reload happen only on code
                // 0; edit mode is not reset here, so the checkboxes stay shown.
                mWaitDialog.dismiss();
                if (code == 0) {
                    AppUtils.showToast(context, "删除成功！");
                    
                    // The list is fetched again 500 ms after the success toast, using the same
                    // tid.
                    new Handler().postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            loadMessages();
                        }
                    }, 500);
                }
            }
        });
    }
    
    
}
