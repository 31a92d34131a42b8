/*
 * Records a video from the device camera into a time-named .mp4 under the external storage
 * media/photo directory and returns the clip picked in a preview dialog to the caller. onCreate
 * checks and creates that directory, then initView opens the camera, creates a single
 * MediaRecorder and starts the preview once the surface exists. The record button toggles on
 * recordState: startRecording unlocks the camera for the recorder and starts a one-second timer,
 * and stopRecording stops the recorder, relocks the camera and shows the clip. Picking the clip
 * returns PATH and TYPE extras with RESULT_OK and finishes, and onDestroy releases the timer,
 * recorder and camera.
 */
package com.telbetia.common_view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import listener.OnImageSelectListener;

import app.picker.Layouts;
import app.picker.ViewIds;
import app.picker2.VideoPreviewDialog;
import app.time.DateFormatter;

import util.CameraUtil;
import util.Checks;
import util.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MakeMediaActivity extends Activity{
    private TextView timeText;
    private ImageView recordButton;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    private Camera camera;
    private MediaRecorder recorder;
    private VideoPreviewDialog saveDialog;

    private Timer timer;
    /**
     * 0 means idle and 1 means recording; the click listener only compares against 0, so any other
     * value leads to a stop.
     */
    private int recordState = 0;
    private String photoDir;
    /**
     * Created during construction on the main thread, so timer ticks posted here update timeText
     * on the UI thread instead of the Timer thread.
     */
    private Handler handler = new Handler();
    /**
     * Set by startRecording and read by stopRecording to show the clip that was just written.
     */
    private String outputPath;

    private void showError(Exception error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Each resource is null-checked because onCreate can fail and finish before initView
        // assigns them; the timer is cancelled first so no tick is posted after teardown.
        super.onDestroy();
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.recorder != null) {
            this.recorder.release();
        }
        if (this.camera != null) {
            this.camera.release();
        }
    }

    private void initView() {
        this.surfaceView = findViewById(ViewIds.surface_view);
        this.timeText = findViewById(ViewIds.tv_time);
        this.recordButton = findViewById(ViewIds.tv_2);
        this.surfaceHolder = this.surfaceView.getHolder();
        this.camera = Camera.open();
        this.recorder = new MediaRecorder();
        this.recordButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // If starting fails, state returns to 0, reset puts the recorder back to idle and
                // lock reclaims the camera, so the next press can configure everything again.
                if (MakeMediaActivity.this.recordState == 0) {
                    try {
                        MakeMediaActivity.this.startRecording();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        MakeMediaActivity.this.recordState = 0;
                        MakeMediaActivity.this.recorder.reset();
                        MakeMediaActivity.this.camera.lock();
                        return;
                    }
                }
                // stopRecording sets recordState to 0 before calling stop, so even when stop
                // throws, the state is idle and the next press starts a new recording.
                try {
                    MakeMediaActivity.this.stopRecording();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    MakeMediaActivity.this.recorder.reset();
                    MakeMediaActivity.this.camera.lock();
                    if (MakeMediaActivity.this.timer != null) {
                        MakeMediaActivity.this.timer.cancel();
                    }
                }
            }
        });
        this.surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                // The preview is set up only here because setPreviewDisplay needs a surface that
                // exists; any failure is shown as a toast and the preview stays off.
                try {
                    Camera.Parameters parameters = MakeMediaActivity.this.camera.getParameters();
                    parameters.setFocusMode("auto");
                    parameters.setPictureFormat(256);
                    MakeMediaActivity.this.camera.setParameters(parameters);
                    // getActivityContext is used because inside this anonymous callback `this`
                    // refers to the callback rather than the activity.
                    CameraUtil.configure(getActivityContext(), MakeMediaActivity.this.camera);
                    MakeMediaActivity.this.camera.setPreviewDisplay(MakeMediaActivity.this.surfaceHolder);
                    MakeMediaActivity.this.camera.startPreview();
                } catch (Exception error) {
                    MakeMediaActivity.this.showError(error);
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
            }

            public void surfaceDestroyed(SurfaceHolder arg0) {
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.c_activity_make_media);
        try {
            // prepareRecordDir runs before initView so photoDir is set before any recording can
            // start; any exception in these steps is shown and the activity finishes.
            ScreenUtil.setup(this, null, 0);
            prepareRecordDir();
            initView();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void prepareRecordDir() {
        Checks.require(Environment.getExternalStorageState().equals("mounted"), "SD Card is not exist");
        // The directory is created only when missing, and a false result from mkdirs is passed to
        // the same check as the storage state.
        this.photoDir = Environment.getExternalStorageDirectory().getPath() + "/media/photo";
        File recordRootPathFile = new File(this.photoDir);
        if (!recordRootPathFile.exists()) {
            Checks.require(recordRootPathFile.mkdirs(), "root record path file make error");
        }
    }

    private void stopRecording() {
        // The state is reset before stop so a throwing stop still leaves the activity idle.
        this.recordState = 0;
        this.recorder.stop();
        // lock takes the camera back from the recorder, which startRecording unlocked, so the
        // preview and the next unlock work.
        this.camera.lock();
        if (this.timer != null) {
            this.timer.cancel();
        }
        // One dialog is reused across recordings and dismissed if still open before it shows the
        // new clip; its listener is replaced on every stop.
        if (this.saveDialog == null) {
            this.saveDialog = new VideoPreviewDialog(this);
        } else if (this.saveDialog.isShowing()) {
            this.saveDialog.dismiss();
        }
        this.saveDialog.showVideo(this.outputPath);
        this.saveDialog.setOnItemClickListener(new OnImageSelectListener<String>() {
            @Override
            public void onItemClick(String data) {
                Intent intent = new Intent();
                intent.putExtra("PATH", data);
                intent.putExtra("TYPE", "mp4");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private Context getActivityContext(){
        return this;
    }
    private void startRecording() throws IOException {
        // MediaRecorder needs its setters in this order: camera and source, then output format,
        // then frame rate, size, bitrate and encoder, then output file, prepare and start; calls
        // out of order throw, and the click listener catches it.
        this.recordState = 1;
        this.timeText.setText("00:00");
        this.camera.unlock();
        this.recorder.setCamera(this.camera);
        this.recorder.setVideoSource(1);
        // Frame rate, size, bitrate and codec are all read from this one CamcorderProfile so they
        // match each other.
        CamcorderProfile profile = CamcorderProfile.get(4);
        this.recorder.setOutputFormat(2);
        this.recorder.setVideoFrameRate(profile.videoFrameRate);
        this.recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
        this.recorder.setVideoEncodingBitRate(profile.videoBitRate);
        this.recorder.setVideoEncoder(profile.videoCodec);
        // The name is the current time formatted to the second with an .mp4 suffix, inside
        // photoDir.
        this.outputPath = this.photoDir + "/" + new DateFormatter().format("yyyyMMddHHmmss") + ".mp4";
        this.recorder.setOutputFile(this.outputPath);
        this.recorder.setOrientationHint(CameraUtil.getOrientationHint(this));
        this.recorder.prepare();
        this.recorder.start();
        // Registered after start; on a recorder error the recorder is reset to idle and a failing
        // reset is shown as a toast.
        this.recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            public void onError(MediaRecorder arg0, int arg1, int arg2) {
                try {
                    arg0.reset();
                } catch (Exception error) {
                    MakeMediaActivity.this.showError(error);
                }
            }
        });
        // The first tick runs with no delay and count is pre-incremented, so "00:00" is replaced
        // by "00:01" right away; after 75 ticks it shows 75/60 = 1 and 75%60 = 15, giving "01:15".
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            // count belongs to this TimerTask, and a new task is made on every start, so each
            // recording counts from zero.
            private int count = 0;

            public void run() {
                final int seconds = ++this.count;
                MakeMediaActivity.this.handler.post(new Runnable() {

                    public void run() {
                        String time = String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)});
                        MakeMediaActivity.this.timeText.setText(time);
                    }
                });
            }
        }, 0, 1000);
    }
}
