/*
 * Lists the account's camera devices, fetched on a background thread once per onCreate, and opens
 * a tapped device's camera screen. A header row that can't be selected shows the loading, error or
 * empty text. The devices list and the adapter rows stay in the same order. The static flag is set
 * in onResume and cleared in onPause, so it follows visibility rather than whether the activity
 * exists.
 */
package com.videogo.ui.cameralist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera cloud account's devices (EZOpenSDK, after the access token is set); a tap opens the
 * device's cameras (CameraInfoActivity).
 */
public class EZCameraListActivity extends Activity {
    /** True while the list is on screen: security alarms then do not open it again. */
    public static boolean isOnEZCameraListActivity = false;

    private final List<EZDeviceInfo> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的设备");
        ListView list = new ListView(this);
        emptyView = new TextView(this);
        emptyView.setPadding(48, 48, 48, 48);
        emptyView.setText("正在加载…");
        // The header takes list position 0, which shifts every device row down by one.
        list.addHeaderView(emptyView, null, false);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent().setClassName(this, "com.videogo.ui.cameralist.CameraInfoActivity");
            // Position minus one skips the header: the first device row is position 1, which maps
            // to devices.get(0).
            intent.putExtra("EZDeviceInfo", devices.get(position - 1));
            intent.putExtra("type", "onRealPlayClick");
            startActivity(intent);
        });
        setContentView(list);
        loadDevices();
    }

    private void loadDevices() {
        new Thread(() -> {
            List<EZDeviceInfo> result;
            String error = null;
            try {
                // Requests page 0 with a page size of 50.
                result = EZOpenSDK.getInstance().getDeviceList(0, 50);
            } catch (BaseException e) {
                result = new ArrayList<>();
                error = "获取设备失败 (" + e.getErrorCode() + ")";
            }
            // Copied into an effectively final local so the UI lambda can capture it.
            List<EZDeviceInfo> loaded = result;
            // An error wins over everything else, then "no devices"; an empty string clears the
            // header text once devices are shown.
            String message = error != null ? error : loaded.isEmpty() ? "暂无设备" : "";
            // Both lists change only on the UI thread, which keeps them in step for the click
            // handler.
            runOnUiThread(() -> {
                devices.clear();
                devices.addAll(loaded);
                adapter.clear();
                for (EZDeviceInfo d : loaded) {
                    // Any status other than 1 adds the offline suffix to the row.
                    adapter.add(d.getDeviceName() + (d.getStatus() == 1 ? "" : " (离线)"));
                }
                emptyView.setText(message);
            });
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnEZCameraListActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnEZCameraListActivity = false;
    }
}
