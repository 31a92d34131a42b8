/*
 * Lists the attributes of the IbmsDeviceVO passed as the "data" extra, one inflated row per
 * attribute showing its name and value.
 */
package com.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admin.bean.IbmsDeviceAttributeVO;
import com.admin.bean.IbmsDeviceVO;
import com.talletor.fzjy.app.activity.BaseActivity;

import app.res.ResourceIds;
import app.res.LayoutRes;

public class DevDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ly_monitor_detail_item;
    private IbmsDeviceVO data;

    private void initData(){
        // A missing device or attribute list leaves the container empty instead of failing.
        if (data==null||data.getAttributes()==null) return;
        for (IbmsDeviceAttributeVO vo:data.getAttributes()){
            // Each attribute gets a fresh row appended in list order, so rows follow the order
            // getAttributes returns.
            View view= LayoutInflater.from(DevDetailActivity.this).inflate(LayoutRes.admin_dev_monitor_detail_item,null);
            TextView name,value;
            name=view.findViewById(ResourceIds.tv_name);
            value=view.findViewById(ResourceIds.tv_value);
            name.setText(vo.getName());
            value.setText(vo.getValue());
            ly_monitor_detail_item.addView(view);
        }
    }

    private void initView() {
        ly_monitor_detail_item=findViewById(ResourceIds.ly_monitor_detail_item);

        headTitle = findViewById(ResourceIds.tv_title_name);
        headTitle.setText("设备详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(LayoutRes.admin_dev_monitor_detail);
        // Read before initView and initData, since initData needs both this value and the
        // container that initView looks up.
        data = (IbmsDeviceVO) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {

    }
}
