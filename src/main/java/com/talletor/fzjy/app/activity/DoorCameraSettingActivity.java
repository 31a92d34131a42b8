/*
 * Edits one door camera's settings: its display name and two on/off flags kept as "0"/"1" strings.
 * Initial values come from the intent extras filled by the camera list screen. Every change goes
 * through changeSetting, which sends the camera tid, enable flag, name and time flag together and
 * updates local state and button images only when the server answers with code 0. The header
 * button saves a changed name; each toggle button sends its flipped flag with the other values
 * left as last confirmed.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.FocusHelper;

import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.StringIds;

import app.callback.ResultCallback;

public class DoorCameraSettingActivity extends BaseActivity {

    private EditText remarkName;

    private String cameraName;
    
    private Button defenceButton;
    private Button autoOffButton;

    /**
     * Last confirmed enable flag; null or "0" is shown as off, any other string as on.
     */
    private String enableStatus;

    private String cameraTid;

    /**
     * Last confirmed time flag, read the same way as enableStatus.
     */
    private String timeEnableStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_door_camera_setting);
        
        initHead();
        initView();
    }
    
    
    private void initView() {
        
        // changeSetting checks this dialog for null before showing or dismissing it.
        mWaitDialog = UbiHttpPosts.getInstance().createWaitDialog(context);
        
        remarkName = (EditText) findViewById(ResourceIds.remark_name);
        
        defenceButton = (Button) findViewById(ResourceIds.defence_toggle_button);
        autoOffButton = (Button) findViewById(ResourceIds.auto_off_button);
        
        Intent intent = getIntent();
        cameraName = intent.getStringExtra("name");
        enableStatus = intent.getStringExtra("enable");
        cameraTid = intent.getStringExtra("tid");
        timeEnableStatus = intent.getStringExtra("time_enable");
        
        remarkName.setText(cameraName);
        
        // A missing extra and "0" both give the off image; any other value, such as "1", gives the
        // on image.
        if (enableStatus == null || "0".equals(enableStatus)) {
            defenceButton.setBackgroundResource(DrawableIds.autologin_off);
        }else{
            defenceButton.setBackgroundResource(DrawableIds.autologin_on);
        }
        
        defenceButton.setOnClickListener(clickListener);
        
        // Same reading for the time flag on its own button.
        if (timeEnableStatus == null || "0".equals(timeEnableStatus)) {
            autoOffButton.setBackgroundResource(DrawableIds.autologin_off);
        }else{
            autoOffButton.setBackgroundResource(DrawableIds.autologin_on);
        }
        autoOffButton.setOnClickListener(clickListener);
    }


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
        headBacktext.setText(getString(StringIds.app_door_back));
        
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText("设置");
        FocusHelper.getInstance().apply(headTitle);
        
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRighimg.setVisibility(View.GONE);
        
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRightext.setText("完成");
        
        findViewById(ResourceIds.head_righ).setOnClickListener(clickListener);
    }
    
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            int id = v.getId();
            if (id == ResourceIds.head_righ) {
                String newName = remarkName.getText().toString().trim();
                // An empty name after trimming, or one equal to the saved name, sends nothing; for
                // example "  Gate  " with saved name "Gate" trims to "Gate" and is ignored.
                if (TextUtils.isEmpty(newName) || newName.equals(cameraName)) {
                    return;
                }
                
                // Both flags go unchanged and flag is true, so on success the new name is stored
                // and a toast is shown.
                changeSetting(enableStatus, newName,timeEnableStatus,true);
                
            }else if(id == ResourceIds.defence_toggle_button){
                // Only "0" flips to "1"; any other value, null included, becomes "0". The field
                // and the button image both change only on code 0.
                String newEnableStatus;
                if("0".equals(enableStatus)){
                    newEnableStatus="1";
                }else{
                    newEnableStatus="0";
                }
                // Toggles send the last saved name, not the edit box text.
                changeSetting(newEnableStatus, cameraName,timeEnableStatus,false);
                
            }else if(id == ResourceIds.auto_off_button){
                String newTimeEnableStatus;
                // The enable flag is sent unchanged, so one tap changes only the time flag.
                if("0".equals(timeEnableStatus)){
                    newTimeEnableStatus="1";
                }else{
                    newTimeEnableStatus="0";
                }
                changeSetting(enableStatus, cameraName,newTimeEnableStatus,false);
            }
        };
    };
    
    /**
     * flag marks a name change; toggles pass false, so they neither store a name nor show the
     * toast.
     */
    private void changeSetting(final String status, final String name,final String time_Status,final boolean flag) {
        if (mWaitDialog != null) {
            mWaitDialog.show();
        }
        
        // All four values are sent each time, so the server always receives the full setting for
        // this tid.
        UbiHttpPosts.getInstance().updateDoorCameraSetting(cameraTid, status, name, time_Status, new ResultCallback() {
            @Override
            public void onCall(int code, Object result) {
                if (mWaitDialog != null) {
                    mWaitDialog.dismiss();
                }
                // On any other code nothing is stored and both buttons keep their previous images.
                if (code == 0) {
                    enableStatus = status;
                    timeEnableStatus = time_Status;
                    // Both buttons are redrawn from the values just sent, using the same
                    // "0"-means-off rule as initView.
                    if("0".equals(status)){
                        defenceButton.setBackgroundResource(DrawableIds.autologin_off);
                    }else{
                        defenceButton.setBackgroundResource(DrawableIds.autologin_on);
                    }
                    if("0".equals(time_Status)){
                        autoOffButton.setBackgroundResource(DrawableIds.autologin_off);
                    }else{
                        autoOffButton.setBackgroundResource(DrawableIds.autologin_on);
                    }
                    if(flag){
                        // cameraName is updated only after a confirmed save, so later toggles send
                        // the new name and an unchanged edit box is ignored.
                        cameraName = name;
                        AppUtils.showToast(DoorCameraSettingActivity.this, "修改成功！");
                    }
                   
                }
            }
        });
    }

}
