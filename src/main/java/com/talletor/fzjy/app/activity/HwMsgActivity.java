/*
 * Shows a list of alarm notices for the "xqs" value in the launching intent. onCreate sets the
 * context field before initView, because the layout manager and the adapter are built with that
 * context. It then sets up the header, then the list, then loadMessages. loadMessages asks
 * UbiHttpPosts for the messages and hands the result to the adapter that initView created. The
 * list is updated only when the callback reports code 0 with a non-empty list.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.HwMsgAdapter;
import app.callback.ResultCallback;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import hdl.adapter.TopSpacingDecoration;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.List;

public class HwMsgActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private HwMsgAdapter adapter;
    /**
     * Read from the intent in initView; it is the only request argument loadMessages sends.
     */
    private String xqs;
    /**
     * Holds the last list received, cast from the callback's untyped data.
     */
    private List dataList = null;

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
        headBacktext.setText(this.getString(StringIds.app_door_back));
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);
        headTitle.setText("报警通知");
    }

    private void initView() {
        xqs = this.getIntent().getStringExtra("xqs");
        recyclerView = (RecyclerView) findViewById(ResourceIds.recycler_view);
        // Uses the context field, so it depends on onCreate assigning context first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int space = this.getResources().getDimensionPixelOffset(DimenRes.layout_10);
        // layout_10 sets the spacing used by TopSpacingDecoration.
        recyclerView.addItemDecoration(new TopSpacingDecoration(space, true));
        adapter = new HwMsgAdapter(this.context);
        recyclerView.setAdapter(adapter);
    }

    private void loadMessages() {
        UbiHttpPosts.getInstance().fetchHwMsgList(xqs, new ResultCallback() {
            @Override
            public void onCall(int cmd, Object data) {
                // Any nonzero code leaves the list untouched. So does a null or empty result, so
                // an empty answer never clears rows already shown.
                if (cmd == 0) {
                    dataList = (List) data;
                    if (dataList != null && dataList.size() > 0) {
                        adapter.setData(dataList);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which builds the layout manager and adapter from this field.
        context = this;
        setContentView(LayoutRes.activity_hw_msg);
        initHead();
        initView();
        // Runs last, so the adapter exists before the callback can use it.
        loadMessages();
    }
}
