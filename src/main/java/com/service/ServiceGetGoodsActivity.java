/*
 * Builds a goods-requisition screen with two tabs: a scrollable application form and a
 * RecyclerView list that take turns in the same area. onCreate inflates the layout and calls
 * initView, which binds the views, puts the current time into the apply-time field, registers this
 * activity as the click listener for the tabs and the choice fields, sets up the list, and finally
 * calls initPopups. onClick then switches tabs by toggling visibility and alpha, opens a date-time
 * picker for the apply time, or shows one of four bottom-anchored popups. Each popup writes the
 * picked name back into its own field. All four popups take their entries from the static
 * FirstPage.houseNames array and share the selectedIndex and itemSelected fields.
 */
package com.service;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.adapter.RepairTaskAdapter;
import com.service.bean.RepairTaskBean;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.DateTimeUtils;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.DateTimePickerDialog;
import app.picker2.DateTimePicker;

public class ServiceGetGoodsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the application form; onClick shows it for the ly_get_goods tab and hides it for
     * ly_my_apply, always opposite to recyclerView.
     */
    private ScrollView sc_visitor_invite;
    private RecyclerView recyclerView;
    private LinearLayout ly_get_goods;

    private RepairTaskAdapter adapter;
    private LinearLayout ly_my_apply;
    private TextView tv_apply_time;
    private TextView tv_store;
    private TextView tv_goods_type;
    private TextView tv_goods_name;
    private TextView tv_one_price;
    private TextView tv_num;
    private TextView tv_total;
    private TextView tv_apply_part;
    private TextView tv_apply;
    private EditText tv_goods_code;
    private EditText ed_apply_name;
    private EditText ed_remark;
    private TextView tv_title_name;
    /**
     * One picker per choice field, created in initPopups; onClick checks each for null before
     * showing it.
     */
    private VillagePopupWindow storePopup;
    private VillagePopupWindow goodsTypePopup;
    private VillagePopupWindow goodsNamePopup;
    private VillagePopupWindow applyPartPopup;
    /**
     * Last position picked in any of the four popups; all four listeners write this single field,
     * so it reflects whichever popup was used most recently rather than a per-field choice.
     */
    private int selectedIndex = 0;
    /**
     * Becomes true on the first pick in any popup; nothing in this class sets it back to false.
     */
    private Boolean itemSelected = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, since every findViewById there looks up views
        // of this layout.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.admin_get_goods);
        initView();

    }

    /**
     * Runs at the end of initView because each initializer below sets default text on a TextView
     * that must already be bound.
     */
    private void initPopups() {
        initStorePopup();
        initGoodsTypePopup();
        initGoodsNamePopup();
        initApplyPartPopup();
    }

    private void initApplyPartPopup() {
        // Wraps each name from FirstPage.houseNames in a one-key map under "name", the shape
        // handed to VillagePopupWindow here; a null or empty array leaves the list empty.
        final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        if(FirstPage.houseNames!=null&&FirstPage.houseNames.length>0){
            for(int i=0;i<FirstPage.houseNames.length;i++){
                Map<String, String> item = new HashMap<String, String>();
                item.put("name", FirstPage.houseNames[i]);
                items.add(item);
            }
        }
        // Preselects the first entry so the field shows a value whenever names exist; with
        // houseNames {A, B}, the field shows A until the user picks B, and stays unchanged if the
        // list is empty.
        if(items.size()>0){
            tv_apply_part.setText(items.get(0).get("name"));
        }
        // The list is final so the anonymous listener can read it; a click at position 1 sets
        // selectedIndex to 1, writes the name at index 1 into the field, then closes the popup.
        applyPartPopup = new VillagePopupWindow(this,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        selectedIndex = position;
                        itemSelected = true;
                        tv_apply_part
                                .setText(items.get(selectedIndex).get("name"));
                        // Dismiss is only called while the popup is actually showing.
                        if (applyPartPopup != null && applyPartPopup.isShowing()){
                            applyPartPopup.dismiss();
                        }
                    }
                }, items,false);
    }

    private void initStorePopup() {
        // Built the same way as initApplyPartPopup, from the same houseNames array, but its
        // default and picks go to tv_store.
        final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        if(FirstPage.houseNames!=null&&FirstPage.houseNames.length>0){
            for(int i=0;i<FirstPage.houseNames.length;i++){
                Map<String, String> item = new HashMap<String, String>();
                item.put("name", FirstPage.houseNames[i]);
                items.add(item);
            }
        }
        if(items.size()>0){
            tv_store.setText(items.get(0).get("name"));
        }
        storePopup = new VillagePopupWindow(this,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        selectedIndex = position;
                        itemSelected = true;
                        tv_store
                                .setText(items.get(selectedIndex).get("name"));
                        if (storePopup != null && storePopup.isShowing()){
                            storePopup.dismiss();
                        }
                    }
                }, items,false);
    }

    private void initGoodsNamePopup() {
        // Same list construction from houseNames; the default and picks go to tv_goods_name.
        final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        if(FirstPage.houseNames!=null&&FirstPage.houseNames.length>0){
            for(int i=0;i<FirstPage.houseNames.length;i++){
                Map<String, String> item = new HashMap<String, String>();
                item.put("name", FirstPage.houseNames[i]);
                items.add(item);
            }
        }
        if(items.size()>0){
            tv_goods_name.setText(items.get(0).get("name"));
        }
        goodsNamePopup = new VillagePopupWindow(this,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        selectedIndex = position;
                        itemSelected = true;
                        tv_goods_name
                                .setText(items.get(selectedIndex).get("name"));
                        if (goodsNamePopup != null && goodsNamePopup.isShowing()){
                            goodsNamePopup.dismiss();
                        }
                    }
                }, items,false);
    }

    private void initGoodsTypePopup() {
        // Same list construction from houseNames; the default and picks go to tv_goods_type.
        final List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        if(FirstPage.houseNames!=null&&FirstPage.houseNames.length>0){
            for(int i=0;i<FirstPage.houseNames.length;i++){
                Map<String, String> item = new HashMap<String, String>();
                item.put("name", FirstPage.houseNames[i]);
                items.add(item);
            }
        }
        if(items.size()>0){
            tv_goods_type.setText(items.get(0).get("name"));
        }
        goodsTypePopup = new VillagePopupWindow(this,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        selectedIndex = position;
                        itemSelected = true;
                        tv_goods_type
                                .setText(items.get(selectedIndex).get("name"));
                        if (goodsTypePopup != null && goodsTypePopup.isShowing()){
                            goodsTypePopup.dismiss();
                        }
                    }
                }, items,false);
    }

    private void initView() {
        sc_visitor_invite = findViewById(ResourceIds.sc_visitor_invite);
        recyclerView = findViewById(ResourceIds.rv_check_pass);
        ly_get_goods = findViewById(ResourceIds.ly_get_goods);
        tv_apply_time = findViewById(ResourceIds.tv_apply_time);
        // Default apply time is now, formatted to the minute, for example 2000-01-01 09:05; the
        // picker opened from onClick can replace it.
        tv_apply_time.setText(DateTimeUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        tv_store = findViewById(ResourceIds.tv_store);
        tv_goods_type = findViewById(ResourceIds.tv_goods_type);
        tv_goods_name = findViewById(ResourceIds.tv_goods_name);
        tv_one_price = findViewById(ResourceIds.tv_one_price);
        tv_num = findViewById(ResourceIds.tv_num);
        tv_total = findViewById(ResourceIds.tv_total);
        tv_apply_part = findViewById(ResourceIds.tv_apply_part);
        tv_apply = findViewById(ResourceIds.tv_apply);
        tv_goods_code = findViewById(ResourceIds.tv_goods_code);
        ed_apply_name = findViewById(ResourceIds.ed_apply_name);
        ed_remark = findViewById(ResourceIds.ed_remark);
        ly_my_apply = findViewById(ResourceIds.ly_my_apply);
        // Half alpha marks the inactive tab, so the form tab starts as the active one, matching
        // the state set by onClick's ly_get_goods branch.
        ly_my_apply.setAlpha(0.5f);
        // Routing these clicks to this activity sends them all through the id dispatch in onClick.
        ly_get_goods.setOnClickListener(this);
        ly_my_apply.setOnClickListener(this);
        tv_apply_time.setOnClickListener(this);
        tv_store.setOnClickListener(this);
        tv_goods_type.setOnClickListener(this);
        tv_goods_name.setOnClickListener(this);
        tv_apply_part.setOnClickListener(this);
        // 初始化 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // A vertical LinearLayoutManager must be set before the list can lay out its items.
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reports the clicked position together with its RepairTaskBean through this
        // callback.
        adapter = new RepairTaskAdapter(this, new RepairTaskAdapter.RepairDetailListener() {
            @Override
            public void onDetailClick(int position, RepairTaskBean item) {

            }
        });

        recyclerView.setAdapter(adapter);

        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {   //返回按钮
            @Override
            public void onClick(View view) {
                // Closing the activity returns to the previous screen.
                finish();

            }

        });

        tv_title_name = findViewById(ResourceIds.tv_title_name);
        tv_title_name.setText("领用物料");
        // Must follow the binding of tv_store, tv_goods_type, tv_goods_name and tv_apply_part
        // above, since the popup initializers set their text.
        initPopups();


    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view id; the two tab branches mirror each other, swapping
        // which of the form and list is visible and which tab is drawn at full alpha.
        if (view.getId() == ResourceIds.ly_get_goods) {
            sc_visitor_invite.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ly_get_goods.setAlpha(1f);
            ly_my_apply.setAlpha(0.5f);
        } else if (view.getId() == ResourceIds.ly_my_apply) {
            sc_visitor_invite.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ly_my_apply.setAlpha(1f);
            ly_get_goods.setAlpha(0.5f);
        } else if (view.getId() == ResourceIds.iv_his) {


        } else if (view.getId() == ResourceIds.tv_apply_time) {
            // A fresh picker is created on each click, using the same minute-precision pattern as
            // the initial value.
            DateTimePicker dateTimePicker = new DateTimePicker();
            dateTimePicker.showTimePicker(this, "yyyy-MM-dd HH:mm", new DateTimePickerDialog.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(String day, String time) {

                    // A null day leaves the previously shown time in place.
                    if(day!=null){
                        tv_apply_time.setText(day);
                    }
                }


            });

        }else if (view.getId() == ResourceIds.tv_store) {
            if (storePopup != null) {
                // Anchors the popup to the bottom center of the root layout view with zero
                // offsets; the same placement is used for all four popups.
                storePopup.showAtLocation((View) findViewById(ResourceIds.layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }else if (view.getId() == ResourceIds.tv_goods_type) {
            // Opens the goods-type list; a pick there updates tv_goods_type and also overwrites
            // selectedIndex.
            if (goodsTypePopup != null) {
                goodsTypePopup.showAtLocation((View) findViewById(ResourceIds.layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }else if (view.getId() == ResourceIds.tv_goods_name) {
            // Opens the goods-name list; its pick handling matches the store popup's.
            if (goodsNamePopup != null) {
                goodsNamePopup.showAtLocation((View) findViewById(ResourceIds.layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }else if (view.getId() == ResourceIds.tv_apply_part) {
            // Opens the apply-part list, the last of the four bottom popups handled here.
            if (applyPartPopup != null) {
                applyPartPopup.showAtLocation((View) findViewById(ResourceIds.layout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }

    }

}
