/*
 * Lets the user choose where a community post is published and returns the choice to the caller.
 * initData turns each entry of FirstPage.paramsList into a selectable unit for the adapter, and it
 * must run after initView, which creates that adapter. The "all" row and the "my property" text
 * switch their check icons and pass false or true to the adapter's setAllChecked. The header's
 * right text scans the adapter's units and finishes with result code 100, sending either "0" or
 * "1" plus the id and name of a unit.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.CommunityDynamicRangBean;
import com.taldania.FirstPage;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.CommunityRangeAdapter;

public class CommunityDynamicRangeActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout rangeAllLayout, myPropertyLayout;

    private RecyclerView rangeRecyclerView;

    private TextView myPropertyText;

    private ImageView myPropertyIcon, allIcon;

    private CommunityRangeAdapter rangeAdapter;

    private CommunityDynamicRangBean selectedRange = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_community_dynamic_range);
        initView();
        initData();
    }

    /**
     * Each unit takes its id from getXqid and uses getXqname for both its name and its address;
     * paramsList is cast without a check, so its elements must be LoginBean.ParamsBean.
     */
    private void initData() {
        List<CommunityDynamicRangBean> units = new ArrayList<>();
        for (LoginBean.ParamsBean xq : (List<LoginBean.ParamsBean>) FirstPage.paramsList) {
            CommunityDynamicRangBean unit = new CommunityDynamicRangBean();
            unit.setUnitName(xq.getXqname());
            unit.setUnitAddress(xq.getXqname());
            unit.setUnitId(xq.getXqid());
            units.add(unit);
        }
        rangeAdapter.setData(units);
    }

    private void initView() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);

        headRightext.setText("完成");
        headRighimg.setVisibility(View.GONE);
        headBack.setVisibility(View.VISIBLE);
        headTitle = (TextView)findViewById(ResourceIds.head_title);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("发布范围");
        headBack.setOnClickListener(this);
        headRightext.setOnClickListener(this);

        rangeAllLayout = (LinearLayout) findViewById(ResourceIds.ly_range_all);
        myPropertyText = (TextView) findViewById(ResourceIds.tv_my_ps);
        myPropertyIcon = (ImageView) findViewById(ResourceIds.iv_my_ps);
        allIcon = (ImageView) findViewById(ResourceIds.iv_all);

        rangeAllLayout.setOnClickListener(this);
        myPropertyText.setOnClickListener(this);

        myPropertyLayout = (LinearLayout) findViewById(ResourceIds.ly_range_my_property);
        rangeRecyclerView = (RecyclerView) findViewById(ResourceIds.ry_community_range);

        LinearLayoutManager layoutManager = new LinearLayoutManager(CommunityDynamicRangeActivity.this, RecyclerView.VERTICAL, false);
        rangeRecyclerView.setLayoutManager(layoutManager);

        // Touching a single unit hides the "all" mark, so the header no longer shows "all" as the
        // choice.
        rangeAdapter = new CommunityRangeAdapter(CommunityDynamicRangeActivity.this, new CommunityRangeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommunityDynamicRangBean unit) {
                allIcon.setVisibility(View.GONE);
                selectedRange = unit;
            }
        });
        rangeRecyclerView.setAdapter(rangeAdapter);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ResourceIds.head_back) {
            finish();
        } else if (i == ResourceIds.head_rightext) {
            List<CommunityDynamicRangBean> unitList = rangeAdapter.getUnits();
            // If the adapter returns null units, nothing is returned and the screen stays open.
            if (null != unitList) {
                // Only the first checked unit is returned. If none is checked, "data" is "0":
                // public.
                Intent intent = new Intent().putExtra("data", "0");
                // For units with ids 4 (unchecked), 9 (checked) and 12 (checked), the result is
                // data "1", xqId "9" and the name of unit 9.
                for (CommunityDynamicRangBean bean : unitList) {
                    if (bean.isCheck()) {
                        intent.putExtra("data", "1");
                        intent.putExtra("xqId", bean.getUnitId() + "");
                        intent.putExtra("name", bean.getUnitName() + "");
                        break;
                    }
                }
                // The result code is 100 rather than RESULT_OK, so the caller must compare against
                // 100.
                setResult(100, intent);
                finish();
            }
        } else if (i == ResourceIds.ly_range_all) {
            myPropertyIcon.setVisibility(View.GONE);
            allIcon.setVisibility(View.VISIBLE);
            rangeAdapter.setAllChecked(false);
        } else if (i == ResourceIds.tv_my_ps){
            allIcon.setVisibility(View.GONE);
            myPropertyIcon.setVisibility(View.VISIBLE);
            rangeAdapter.setAllChecked(true);
        }
    }
}
