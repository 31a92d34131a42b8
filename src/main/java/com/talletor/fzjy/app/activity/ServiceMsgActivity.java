/*
 * Shows service messages in a pull-to-refresh list, with a header whose back button finishes the
 * activity. The adapter gets only the context. A row click reads the adapter item as an Integer
 * and toasts it when it is 0 or 1.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter2.ServiceMsgAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.talletor.fzjy.app.Property.fragment.MyPullToRefreshLV;
import com.talletor.util.AppUtils;

public class ServiceMsgActivity extends BaseActivity {
    private MyPullToRefreshLV listView;
    private ServiceMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_servicemsg);
        initHead();
        initList();
    }

    private void initList() {
        listView = (MyPullToRefreshLV) findViewById(ResourceIds.sm_lv);

        adapter = new ServiceMsgAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem must return an Integer here or the cast throws. Values other than 0 or 1
                // produce no toast.
                int index = (Integer) adapter.getItem(position);
                if (index == 0) {
                    AppUtils.showToast(context, "" + 0);
                } else if (index == 1) {
                    AppUtils.showToast(context, "" + 1);
                }
            }
        });
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        // The settings icon is made visible, but no click listener is attached to it in this
        // class.
        headRighimg.setImageResource(MipmapIds.app_right_set);
        headRighimg.setVisibility(View.VISIBLE);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("服务消息");
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
