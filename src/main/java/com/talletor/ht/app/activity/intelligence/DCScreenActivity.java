/*
 * Lists a group's scenes in a two-column grid and triggers a scene when it is tapped. onCreate
 * sets up the header, then builds the grid with an adapter that has no data yet, and finally fills
 * the adapter from the "screenList" intent extra. A tap sends the scene through
 * UbiHttpPosts.controlScene and only logs the response.
 */
package com.talletor.ht.app.activity.intelligence;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.DCSceneBean;

import app.res.LayoutRes;
import app.res.ResourceIds;

import statusbar.StatusBarHelper;

import java.util.List;

import app.adapter4.SceneAdapter;
import app.callback.ResultCallback;

public class DCScreenActivity extends BaseActivity {

    private RecyclerView screenListView;
    SceneAdapter sceneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dc_screev_activity);
        StatusBarHelper.setStatusBarMode(this, false);
        StatusBarHelper.applyStatusBar(this);
        initHead();
        initView();
        // Must run after initView, because it calls setData on the adapter that initView creates.
        initData();
    }

    private void initHead() {
        this.headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DCScreenActivity.this.finish();
            }
        });
        this.headTitle = (TextView) this.findViewById(ResourceIds.head_title);
        this.headTitle.setText("场景控制");
    }

    private void initView() {
        screenListView = (RecyclerView) this.findViewById(ResourceIds.rv_screen_list);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Created with a null list; the scenes arrive later through setData in initData.
        sceneAdapter = new SceneAdapter(this, null, new SceneAdapter.SceneClickListener() {
            @Override
            public void onClickListener(DCSceneBean scene, Integer position) {
                // The callback only writes the response under the log tag "scene", so the screen
                // gives no visible result for the request.
                UbiHttpPosts.getInstance().controlScene(scene, new ResultCallback() {
                    @Override
                    public void onCall(int requestCode, Object requestData) {
                        Log.i("scene", requestData.toString());
                    }
                });
            }
        });
        screenListView.setLayoutManager(gridLayoutManager);
        screenListView.setAdapter(sceneAdapter);
    }

    private void initData() {
        // The sending screen must put a Serializable List of DCSceneBean under "screenList"; the
        // cast to that list type is unchecked.
        List<DCSceneBean> scenes = (List<DCSceneBean>) getIntent().getExtras().getSerializable("screenList");
        sceneAdapter.setData(scenes);
    }
}
