/*
 * Shows a selectable list of HDLModelQueryBean items and sends the ticked ones to a server path
 * through UbiHttpPosts.controlHdlPattern. The intent extra "type" picks the mode. With type 1 it
 * lists the passed "data" list, sends ticked rows as request type 1 and, on success, drops the
 * matching rows from that list. With any other type it first queries rows with request type 4 and
 * shows them, sends ticked rows as request type 2, and on success hands the response back to the
 * caller and finishes. Tick state lives in the adapter's static check-state SparseArray, keyed by
 * list position, which the item click, the edit toggle and the delete/add handler all share.
 */
package com.vallavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.vallavel.entity.HDLModelQueryBean;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.FocusHelper;

import hdl.adapter.ItemSelectAdapter;
import hdl.adapter.TopSpacingDecoration;
import app.callback.ResultCallback;
import hdl.callback.ItemClickListener;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class HDLModelSetActivity extends BaseActivity {
    /**
     * Log tag used by the delete/add handler.
     */
    private String tag= "HDLModelSetActivity";
    private RecyclerView recyclerView;
    private LinearLayout deleteLayout;
    private TextView deleteText;
    private ItemSelectAdapter adapter;
    /**
     * type selects the mode (1 works on dataList, any other value on responseList); patternType is
     * passed unchanged into every controlHdlPattern call.
     */
    private int type, mainId,xqId,patternType;
    private boolean editMode;
    private Animation showAnimation, hideAnimation;
    /**
     * Rows from the launching intent; responseList is overwritten with whatever object each server
     * callback returns.
     */
    private List dataList=null;
    private List responseList=null;
    private androidx.collection.ArrayMap cache=null;
    /**
     * Rows of five values each; when non-empty, sendRequest serializes it as the request ids.
     */
    private List selectedItems=null;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == ResourceIds.head_back){
                finish();
            }else if (id == ResourceIds.head_rightext){//编辑-取消
                toggleEditMode();
            }else if (id==ResourceIds.text_dalete){
                // Delete mode: check-state keys are positions in dataList, so key i is paired with
                // dataList.get(i).
                if (type == 1) {//移除当前选中的设备
                    SparseArray checkStates = ItemSelectAdapter.getCheckStates();
                    if (checkStates != null && checkStates.size() > 0) {
                        selectedItems=new ArrayList();
                        // Reads keys 0 to size-1, so it relies on positions being stored from 0
                        // without gaps.
                        for (int i = 0; i < checkStates.size(); i++) {
                            List mSelectedItem=new ArrayList();
                            if ((boolean) checkStates.get(i)) {
                                HDLModelQueryBean deviceItem=null;
                                if (dataList!=null&&dataList.size()>0){
                                    deviceItem= (HDLModelQueryBean) dataList.get(i);
                                }
                                // Fixed order per row: xqid, mainId, mainType, roomId, id; the
                                // success handler matches rows on element 4 (id).
                                mSelectedItem.add(deviceItem.getXqid());
                                mSelectedItem.add(deviceItem.getMainId());
                                mSelectedItem.add(deviceItem.getMainType());
                                mSelectedItem.add(deviceItem.getRoomId());
                                mSelectedItem.add(deviceItem.getId());
                                selectedItems.add(mSelectedItem);
                            }
                        }
                        Log.i(tag, "onClick:detail del============"+selectedItems.size());
                        if (selectedItems!=null&&selectedItems.size()>0){
                            // Request type 1 to "screen/save"; the callback prunes dataList using
                            // selectedItems, so it must not be reset before the reply.
                            sendRequest(1,"screen/save");
                        }
                    }
                    // Pressing delete leaves edit mode even when nothing was ticked; the reply
                    // later hides the bar again on success.
                    toggleEditMode();
                }else {
                    // Add mode: positions index responseList, which holds the rows shown from the
                    // query made in onCreate.
                    SparseArray checkStates = ItemSelectAdapter.getCheckStates();
                    if (checkStates != null && checkStates.size() > 0) {
                        selectedItems=new ArrayList();
                        for (int i = 0; i < checkStates.size(); i++) {
                            List mSelectedItem=new ArrayList();
                            if ((boolean) checkStates.get(i)) {
                                HDLModelQueryBean deviceItem=null;
                                if (responseList!=null&&responseList.size()>0){
                                    deviceItem= (HDLModelQueryBean) responseList.get(i);
                                }
                                mSelectedItem.add(deviceItem.getXqid());
                                mSelectedItem.add(deviceItem.getMainId());
                                mSelectedItem.add(deviceItem.getMainType());
                                mSelectedItem.add(deviceItem.getRoomId());
                                mSelectedItem.add(deviceItem.getId());
                                selectedItems.add(mSelectedItem);
                            }
                        }
                        Log.i(tag, "onClick:detail add============"+selectedItems.size());
                        if (selectedItems!=null&&selectedItems.size()>0){
                            // Request type 2; on success the callback finishes the activity, so
                            // edit mode is not toggled here.
                            sendRequest(2,"screen/save");
                        }
                    }
                }
            }else if (id==ResourceIds.text_cancel){//-------取消
                toggleEditMode();
            }
        }
    };

    /**
     * Flips editMode, swaps the header text and slides the bottom bar in or out. In type 1 it does
     * nothing while dataList is null or empty, so edit mode cannot be entered with nothing to
     * delete.
     */
    private void toggleEditMode() {
        if (type==1){
            if (dataList==null||dataList.size()<=0){
                return;
            }
        }
        // The bar's button label and colour are reset from type on every call: red "删除" for delete
        // mode, otherwise "添加".
        if (type==1){
            deleteText.setText("删除");
                deleteText.setBackgroundResource(ColorResources.red);
        }else {
            deleteText.setText("添加");
            deleteText.setBackgroundResource(ColorResources.color_btns);
        }
        if (editMode) {
            editMode = false;
            headRightext.setText("编辑");
            deleteLayout.startAnimation(hideAnimation);
            deleteLayout.setVisibility(View.GONE);
            // Leaving edit mode sets every stored tick to false, so the next edit session starts
            // with nothing selected.
            SparseArray checkStates = ItemSelectAdapter.getCheckStates();
            if (checkStates != null&&checkStates.size()>0){
                for (int i=0;i< checkStates.size();i++){
                    checkStates.put(i,false);
                }
                ItemSelectAdapter.setCheckStates(checkStates);
            }
            adapter.setEditable(editMode);
        } else {
            editMode = true;
            headRightext.setText("取消");
            deleteLayout.startAnimation(showAnimation);
            deleteLayout.setVisibility(View.VISIBLE);
        }
        adapter.setEditable(editMode);
    }

    //发送请求
    private void sendRequest(final int requestType,String subUrl) {
        String ids=null;
        if (selectedItems!=null && selectedItems.size()>0){
            ids= JSON.toJSONString(selectedItems);
        }else {
            if (requestType==4){//查询情景设置数据
                int [] idStr={xqId, mainId,2,0,0};
                List mIds=new ArrayList();
                mIds.add(idStr);
                ids= JSON.toJSONString(mIds);
            }
        }

        // Only callback code 0 does work; code 1 and any other code leave the screen unchanged.
        UbiHttpPosts.getInstance().controlHdlPattern(patternType,requestType, ids,subUrl, new ResultCallback() {
            @Override
            public void onCall(int code, Object obj) {
                // Stored before the code is checked, so a failed reply also replaces responseList.
                responseList= (List) obj;

                switch (code) {
                    case 0:
                        // Delete success: removes each dataList row whose id equals element 4 of a
                        // selected row, then leaves edit mode and refreshes the adapter.
                        if (type==1&&dataList!=null&&dataList.size()>0){//删除成功后同步本地数据
                            for (int i=0;i<dataList.size();i++){
                                for (int j=0;j<selectedItems.size();j++){
                                    if (((HDLModelQueryBean)(dataList.get(i))).getId()== (int)((List)selectedItems.get(j)).get(4)){
                                        if (dataList!=null&&dataList.size()>0){
                                            dataList.remove(i);
                                        }
                                    }
                                }
                            }
                            headRightext.setText("编辑");
                            deleteLayout.startAnimation(hideAnimation);
                            deleteLayout.setVisibility(View.GONE);
                            editMode = false;
                            // Writes the adapter flag directly instead of calling setEditable.
                            adapter.editable = editMode;
                            adapter.setItems(dataList);
                        }else {
                            if (requestType==4){//查询情景设置数据
                                // The query result becomes the list shown and the list the add
                                // branch indexes into.
                                adapter.setItems(responseList);
                                return;
                            }
                            //其他情况下，返回新的dataList
                            Intent intent = new Intent();
                            // Any other success returns the server's list to the caller as "data"
                            // with RESULT_OK and closes the screen.
                            intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) responseList);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case 1:
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_hdlmodel_set);
        initHead();
        initView();
        if (type==2){//添加模式下先查询数据
            sendRequest(4,"screen/query");
        }
    }

    /**
     * Wires the header (back closes, right text toggles edit mode), builds the bar animations and
     * binds the delete and cancel buttons to the shared listener.
     */
    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(clickListener);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("场景设置");
        FocusHelper.getInstance().requestFocusOn(headTitle);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setVisibility(View.GONE);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRightext.setText("编辑");
        headRightext.setOnClickListener(clickListener);

        // Show slides the bar up from one own height below its place (Y 1 to 0); hide does the
        // reverse; both take 500 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(500);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnimation.setDuration(500);


        deleteLayout = (LinearLayout) findViewById(ResourceIds.delete_layout);
        deleteText = (TextView) findViewById(ResourceIds.text_dalete);
        findViewById(ResourceIds.text_dalete).setOnClickListener(clickListener);
        findViewById(ResourceIds.text_cancel).setOnClickListener(clickListener);
    }

    /**
     * Reads the intent extras (the int extras default to 0) and sets up the vertical list with
     * 5-unit top spacing.
     */
    private void initView() {
        //传入的情景设置设备数据
        Intent intent=getIntent();
         dataList= intent.getParcelableArrayListExtra("data");
        patternType=intent.getIntExtra("patternType",0);

        type=intent.getIntExtra("type",0);
        mainId=intent.getIntExtra("mainId",0);
        xqId=intent.getIntExtra("xqId",0);
        recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new TopSpacingDecoration(5,true));
        adapter = new ItemSelectAdapter(context, new ItemClickListener() {
            @Override
            public void itemOnClick(ItemSelectAdapter.CheckItemViewHolder holder,int position) {
                // Toggles the row's checkbox and stores the new state under its position, the map
                // the delete/add handler reads.
                holder.itemCheck.toggle();
                ItemSelectAdapter.getCheckStates().put(position, holder.itemCheck.isChecked());
            }

            public void itemOnClickLong() {
            }

        });
        recyclerView.setAdapter(adapter);
        // Drops the last two rows only when there are more than two, e.g. 5 rows show 3; with two
        // or fewer the adapter gets no rows from dataList. In add mode the query reply replaces
        // these rows.
        if (dataList!=null&& dataList.size()>2){//去掉末尾两项
            dataList.remove(dataList.size()-1);
            dataList.remove(dataList.size()-1);
            adapter.setItems(dataList);
        }

    }
}
