/*
 * Scene settings screen for three modes, held in patternType and chosen by three tabs. For the
 * current mode, loadModeList fetches a list of devices and their mode settings into a vertical
 * list, and loadScreenQuery fetches a list of devices into a four-column grid. refreshMode re-runs
 * both requests and shows only the indicator view of the selected tab. Tapping an entry opens an
 * editing screen for result, and onActivityResult then reloads or replaces data according to
 * request code 1, 2 or 3. xqId and mainId come from the intent and feed both the query payload and
 * the grid's editor.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.vallavel.ui.HDLModelSetActivity;
import com.talletor.fzjy.app.comunication.bean.EZModeListBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.FocusHelper;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.adapter2.DeviceModeAdapter;
import hdl.adapter.ModelSetAdapter;
import hdl.adapter.TopSpacingDecoration;
import hdl.callback.ModelSelectListener;
import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ModeSetActivity extends BaseActivity {
    private int patternType = 1; //1在家、2离家、3睡觉
    private DeviceModeAdapter modeListAdapter = null; //设备指令列表
    private RecyclerView modeListView;
    /**
     * Raw list shared by loadScreenQuery, the grid listener and onActivityResult; null after a
     * failed query.
     */
    private List deviceList = null;
    private RecyclerView deviceListView;
    private ModelSetAdapter deviceAdapter; //智能设备列表

    private TextView hdlTitleView;
    /**
     * Read from the intent in initHead, defaulting to 0 when absent.
     */
    private int xqId, mainId;

    /**
     * Fires both requests before switching the indicator views. A patternType outside 1 to 3 still
     * triggers both requests but leaves the visibility unchanged.
     */
    private void refreshMode() {
        loadModeList(patternType);
        loadScreenQuery(patternType);
        switch (patternType) {
            case 1:
                onHomeView.setVisibility(View.VISIBLE);
                offHomeView.setVisibility(View.GONE);
                sleepView.setVisibility(View.GONE);
                break;
            case 2:
                onHomeView.setVisibility(View.GONE);
                offHomeView.setVisibility(View.VISIBLE);
                sleepView.setVisibility(View.GONE);
                break;
            case 3:
                onHomeView.setVisibility(View.GONE);
                offHomeView.setVisibility(View.GONE);
                sleepView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The content is a JSON array holding one five-element array; for example, xqId 5 and mainId 9
     * give "[[5,9,2,0,0]]". The title view is shown whether or not the query succeeds. On failure,
     * the grid is given null instead of keeping its old entries.
     */
    private void loadScreenQuery(int mode) {
        Integer ints[] = {
                xqId,
                mainId,
                2,
                0,
                0
        };

        List<Integer[]> arrays = new ArrayList<>();
        arrays.add(ints);
        String content = JSON.toJSONString(arrays);
        UbiHttpPosts.getInstance().controlHdlPattern(mode, 3, content, "screen/query",new ResultCallback() {
            @Override
            public void onCall(int which, Object obj) {
                hdlTitleView.setVisibility(View.VISIBLE);
                if (which == 0) {
                    deviceList = (List) obj;
                    deviceAdapter.setModels(deviceList);
                } else {
                    if (deviceList != null) {
                        deviceList.clear();
                        deviceList = null;
                    }
                    deviceAdapter.setModels(deviceList);
                }
            }

        });
    }


    /**
     * Uses the static token held by IntelligenceDevActivity. Only a result of 0 updates the
     * adapter, so a failure leaves the previous list on screen.
     */
    private void loadModeList(int patternType) {
        UbiHttpPosts.getInstance().fetchSceneStatusList(IntelligenceDevActivity.ezAccessToken, patternType, new ResultCallback() {
            @Override
            public void onCall(int which, Object obj) {
                if (which == 0) {
                    modeListAdapter.setDevices((List) obj);
                }
            }

        });
    }

    /**
     * Type 1 opens the editor with the current device list, and only when that list has more than
     * two entries, under request 3. Any other type opens it with the ids and mode under request 2.
     * Needs context, which onCreate assigns before calling this.
     */
    private void initDeviceGrid() {
        deviceListView = (RecyclerView) findViewById(ResourceIds.hdl_recycler);
        deviceAdapter = new ModelSetAdapter(context, new ModelSelectListener() {
            @Override
            public void OnClickSetModle(int type) {
                if (type == 1) {
                    if (deviceList != null && deviceList.size() > 2) {
                        Intent it = new Intent(context, HDLModelSetActivity.class);
                        it.putExtra("patternType", patternType);
                        it.putExtra("type", 1);
                        it.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) deviceList);
                        startActivityForResult(it, 3);
                    }
                } else {
                    Intent it = new Intent(context, HDLModelSetActivity.class);
                    it.putExtra("mainId", mainId);
                    it.putExtra("xqId", xqId);
                    it.putExtra("patternType", patternType);
                    it.putExtra("type", 2);
                    startActivityForResult(it, 2);
                }
            }

        });
        GridLayoutManager gm = new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false);
        deviceListView.setLayoutManager(gm);
        getResources().getDimensionPixelSize(DimenRes.realplay_text_size);
        deviceListView.setAdapter(deviceAdapter);
    }

    /**
     * Each tab sets patternType before refreshMode, so both requests load the newly chosen mode.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.head_back) {
                finish();
            } else if (id == ResourceIds.rl_onhome) {
                patternType = 1;
                refreshMode();
            } else if (id == ResourceIds.rl_offhome) {
                patternType = 2;
                refreshMode();
            } else if (id == ResourceIds.rl_sleep) {
                patternType = 3;
                refreshMode();
            }

        }
    };

    /**
     * Reads xqId and mainId here, before the first loadScreenQuery in onCreate builds its payload
     * from them.
     */
    private void initHead() {
        Intent it = getIntent();
        xqId = it.getIntExtra("xqId", 0);
        mainId = it.getIntExtra("mainId", 0);
        headBack = findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(navClickListener);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = findViewById(ResourceIds.head_title);
        headTitle.setText("场景设置");
        FocusHelper.getInstance().requestFocusOn(headTitle);
    }

    private View onHomeView;
    private View offHomeView;
    private View sleepView;

    private void initView() {
        onHomeView = findViewById(ResourceIds.v_onhome);
        offHomeView = findViewById(ResourceIds.v_offhome);
        sleepView = findViewById(ResourceIds.v_sleep);
        hdlTitleView = findViewById(ResourceIds.hdl_title);
        findViewById(ResourceIds.rl_onhome).setOnClickListener(navClickListener);
        findViewById(ResourceIds.rl_offhome).setOnClickListener(navClickListener);
        findViewById(ResourceIds.rl_sleep).setOnClickListener(navClickListener);

        modeListView = findViewById(ResourceIds.recycler_view);
        modeListView.addItemDecoration(new TopSpacingDecoration(2, true));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        modeListView.setLayoutManager(layoutManager);
        // Tapping a device opens ModeStatusSetActivity with its defence fields and the current
        // mode under request 1. That result reloads this list.
        modeListAdapter = new DeviceModeAdapter(this, new DeviceModeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, EZModeListBean device) {
                Intent it = new Intent(ModeSetActivity.this, ModeStatusSetActivity.class);
                it.putExtra("isDefence", device.getIsDefence());
                it.putExtra("defenceType", device.getDefenceType());
                it.putExtra("deviceName", device.getDeviceName());
                it.putExtra("deviceSerial", device.getDeviceSerial());
                it.putExtra("modeType", patternType);
                startActivityForResult(it, 1);
            }

        });
        modeListView.setAdapter(modeListAdapter);
    }

    /**
     * Acts on the request code alone, whatever the result code is. Code 2 replaces the grid only
     * when the editor returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            loadModeList(patternType);
        } else if (requestCode == 2) {
            if (data != null) {
                deviceList = data.getParcelableArrayListExtra("data");
                deviceAdapter.setModels(deviceList);
            }
        } else if (requestCode == 3) {
            loadScreenQuery(patternType);
        }
    }

    /**
     * Loads mode 1 directly instead of through refreshMode, so the indicator views keep their
     * layout defaults until a tab is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(LayoutRes.activity_mode_set);
        initHead();
        initView();
        initDeviceGrid();
        loadModeList(patternType);
        loadScreenQuery(patternType);
    }


}
