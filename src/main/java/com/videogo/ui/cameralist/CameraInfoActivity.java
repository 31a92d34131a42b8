/*
 * Lists the cameras of one device passed in the "EZDeviceInfo" extra and opens either remote
 * playback or live view for the chosen camera. The choice arrives as a ViewCount event on the
 * RxBus, and its count indexes the device's camera list. The "type" extra picks the target screen.
 * The subscription is registered at the end of onCreate and removed in onDestroy.
 */
package com.videogo.ui.cameralist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.util.AppUtils;
import com.talletor.util.MeasureUtils;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.remoteplayback.list.PlayBackListActivity;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.util.DateTimeUtil;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import app.event.ViewCount;
import app.event.RxBus;
import mainthread.MainThreadSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import app.adapter2.CameraListAdapter;

public class CameraInfoActivity extends BaseActivity {

    private EZDeviceInfo mEZDeviceInfo;
    private CameraListAdapter mAdapter;
    private ListView mListView;

    private RelativeLayout titlebar;
    /**
     * "onRemotePlayBackClick" selects playback; any other non-null value selects live view.
     */
    private String type;

    /**
     * Must run before initView and setData, which both read mEZDeviceInfo.
     */
    private void getIntentData() {
        mEZDeviceInfo = getIntent().getParcelableExtra("EZDeviceInfo");
        type = getIntent().getStringExtra("type");
    }

    private void initTitilBar() {
        titlebar = findViewById(ResourceIds.mtitle);
        headBack = findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext = findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = findViewById(ResourceIds.head_title);
        headTitle.setText(mEZDeviceInfo.getDeviceName());
    }

    private void initView() {
        initTitilBar();
        mListView = findViewById(ResourceIds.camera_lv);
        MeasureUtils mu = new MeasureUtils();
        // The list is sized to the screen height minus the measured title bar, so it fills the
        // rest of the screen. For example, 1920 - 150 = 1770 px.
        int titHeight = mu.measureHeight(titlebar);
        mu.setFixedSize(mListView, AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this)-titHeight);
    }

    private void setData() {
        Log.i("LJCameraInfoActivity", "setData");
        // The adapter gets the same camera list the event handler indexes, so a position posted as
        // ViewCount points at the matching camera.
        mAdapter = new CameraListAdapter(this, mEZDeviceInfo.getCameraInfoList());
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.camerainfo_activity);
        getIntentData();
        initView();
        setData();
        //注册rx监听
        initRx();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubRx();
    }



    public void initRx() {
        // Events are observed on the main thread, so accept can start activities directly.
        Disposable rxbus =
                RxBus.getInstance().observe(ViewCount.class)
                        .subscribeOn(MainThreadSchedulers.mainThread())
                        .observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(new Consumer<ViewCount>() {
                            @Override
                            public void accept(ViewCount viewCount) {
                                if(type.equals("onRemotePlayBackClick")) {
                                    Intent i = new Intent(CameraInfoActivity.this, PlayBackListActivity.class);
                                    i.putExtra("queryDate", DateTimeUtil.getNow());
                                    // getCount indexes the camera list, so a count of 1 opens the
                                    // second camera. The element is cast to Parcelable so it can
                                    // be put as an extra.
                                    i.putExtra("com.videogo.EXTRA_CAMERA_INFO", (Parcelable) mEZDeviceInfo.getCameraInfoList().get(viewCount.getCount()));
                                    // With CLEAR_TOP, if the target activity is already in the
                                    // task, the activities above it are finished.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }else{
                                    Intent i = new Intent(CameraInfoActivity.this, EZRealPlayActivity.class);
                                    // Live view also receives the whole device, while playback
                                    // gets only the camera plus the current date as its query day.
                                    i.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
                                    i.putExtra("com.videogo.EXTRA_CAMERA_INFO", (Parcelable) mEZDeviceInfo.getCameraInfoList().get(viewCount.getCount()));
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            }
                        });
        // Registers the disposable under the ViewCount class so unSubRx can release it by class
        // alone.
        RxBus.getInstance().subscribe(ViewCount.class, rxbus);
    }

    public void unSubRx() {
        RxBus.getInstance().unsubscribe(ViewCount.class);
    }

}
