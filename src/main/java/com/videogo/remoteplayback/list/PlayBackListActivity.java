/*
 * Shows a plain text page with the camera's name when one is passed, the chosen day as yyyy-MM-dd
 * and a fixed no-recordings note; no recordings are fetched.
 */
package com.videogo.remoteplayback.list;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.videogo.openapi.bean.EZCameraInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Recordings of one camera on a day (extras "queryDate", "com.videogo.EXTRA_CAMERA_INFO"). */
public class PlayBackListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EZCameraInfo camera = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        Calendar day = (Calendar) getIntent().getSerializableExtra("queryDate");
        // Without a date extra, today's date is shown.
        if (day == null) day = Calendar.getInstance();
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // Locale.US keeps the date digits ASCII whatever the device's locale.
        text.setText((camera != null ? camera.getCameraName() + "\n" : "")
                + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + "\n暂无录像");
        setContentView(text);
    }
}
