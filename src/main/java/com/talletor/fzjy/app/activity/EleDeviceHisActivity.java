/*
 * Lists the usage logs that EleDeviceDetailActivity passes in the "hisList" extra. onCreate sets
 * the layout, then the header, then creates the list and its adapter in initView, then feeds the
 * extra to the adapter in initData. initView must come first, because initData uses the adapter
 * field.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.DeviceHistoryAdapter;
import com.talletor.fzjy.app.entity.TopUpBean;
import hdl.adapter.ItemOffsetDecoration;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.List;

public class EleDeviceHisActivity extends BaseActivity {
    /**
     * Set in initView; initData hands it the log list.
     */
    DeviceHistoryAdapter adapter;

    private void initHeader() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("水电表用量详情");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EleDeviceHisActivity.this.finish();
            }
        });
    }

    private void initData() {
        // The logs arrive already tagged with their device category by the sending screen. If the
        // extra is absent this yields null, which goes straight to the adapter.
        List deviceList = (List) getIntent().getSerializableExtra("hisList");
        adapter.setData(deviceList);

    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.ry_device_detail);
        // half_padding sets the item spacing, a smaller value than the standard_padding used by
        // the detail screen.
        int halfSpace = getResources().getDimensionPixelOffset(DimenRes.half_padding);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(halfSpace, false, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The click callback has an empty body, so tapping a log row does nothing here.
        recyclerView.setAdapter(adapter = new DeviceHistoryAdapter(this, new DeviceHistoryAdapter.TopUpListener() {
            @Override
            public void onItemClick(TopUpBean topUpBean) {

            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tenement_device_detail);
        // Reuses the detail screen's layout, so the list view has the same id.
        initHeader();
        initView();
        initData();
    }
}
