/*
 * Shows a TV remote screen for one device from the intent and turns every key press into an event
 * on RxBus. All buttons and icons share one click listener that fills a single reused ViewState
 * with the clicked view and the device position from the intent and posts it. onCreate calls
 * initData first, since the header title reads deviceData and initView reads tvStatus.
 */
package com.vallavel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavel.entity.HDLDevicesBean;
import com.talletor.fzjy.app.activity.BaseActivity;

import app.event.RxBus;
import app.event.ViewState;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

public class TVDetailActivity extends BaseActivity{
    /**
     * Kept only to attach the shared listener; no other code here reads these fields.
     */
    private Button addVolume, decreaseVolume,up,down,left,right,ok,last,next,btn0,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btns,back;
    private ImageView muteImage,biliImage,threeDImage,menuImage,inputImage,infoImage,exitImage,onOffImage,signalImage,searchImage;
    private HDLDevicesBean deviceData;
    /**
     * Both come from the intent and default to 0; position is sent with every key press.
     */
    private int position,tvStatus;
    /**
     * One instance is reused for every press; each press overwrites its values before posting it.
     */
    private ViewState controller;

    /**
     * Writes the constant 1 through setPosition, the device position through setHeight, then the
     * clicked view; only the view differs from one key to the next.
     */
    private void sendKey(View v, int position) {
        controller.setPosition(1);
        controller.setHeight(position);

        controller.setView(v);
        RxBus.getInstance().post(controller);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Uses the device position field, not anything taken from the clicked view.
            sendKey(view,position);
        }
    };

    /**
     * deviceData must already be set by initData, since the title is the device name.
     */
    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headTitle.setText(deviceData.getName());
    }

    private void initView() {
        onOffImage= (ImageView) findViewById(ResourceIds.tv_on_off_detail);
        onOffImage.setOnClickListener(clickListener);
        // A status of 0, which is also the default when the extra is missing, shows the "open"
        // image; any other value shows the "close" image.
        if (tvStatus==0){//开
            onOffImage.setImageResource(DrawableIds.jy_alltv_open);
        }else {
            onOffImage.setImageResource(DrawableIds.jy_alltv_close);
        }

        searchImage=(ImageView)findViewById(ResourceIds.tv_search);
        searchImage.setOnClickListener(clickListener);
        menuImage= (ImageView) findViewById(ResourceIds.tv_menu);
        menuImage.setOnClickListener(clickListener);
        exitImage= (ImageView) findViewById(ResourceIds.tv_exit);
        exitImage.setOnClickListener(clickListener);
        muteImage= (ImageView) findViewById(ResourceIds.tv_mute);
        muteImage.setOnClickListener(clickListener);
        biliImage= (ImageView) findViewById(ResourceIds.tv_bili);
        biliImage.setOnClickListener(clickListener);
        threeDImage= (ImageView) findViewById(ResourceIds.tv_3d);
        threeDImage.setOnClickListener(clickListener);
        inputImage= (ImageView) findViewById(ResourceIds.tv_shuru);
        inputImage.setOnClickListener(clickListener);
        infoImage= (ImageView) findViewById(ResourceIds.tv_xinxi);
        infoImage.setOnClickListener(clickListener);
        signalImage= (ImageView) findViewById(ResourceIds.tv_xinhaoyaun);
        signalImage.setOnClickListener(clickListener);

        addVolume= (Button) findViewById(ResourceIds.tv_addvol);
        addVolume.setOnClickListener(clickListener);
        decreaseVolume= (Button) findViewById(ResourceIds.tv_decreasevol);
        decreaseVolume.setOnClickListener(clickListener);

        up= (Button) findViewById(ResourceIds.tv_up);
        up.setOnClickListener(clickListener);
        down= (Button) findViewById(ResourceIds.tv_down);
        down.setOnClickListener(clickListener);
        ok= (Button) findViewById(ResourceIds.tv_ok);
        ok.setOnClickListener(clickListener);
        left= (Button) findViewById(ResourceIds.tv_left);
        left.setOnClickListener(clickListener);
        right= (Button) findViewById(ResourceIds.tv_right);
        right.setOnClickListener(clickListener);

        last= (Button) findViewById(ResourceIds.tv_last);
        last.setOnClickListener(clickListener);
        next= (Button) findViewById(ResourceIds.tv_next);
        next.setOnClickListener(clickListener);
        back= (Button) findViewById(ResourceIds.tv_back);
        back.setOnClickListener(clickListener);

        btns= (Button) findViewById(ResourceIds.tv_btns);
        btns.setOnClickListener(clickListener);
        btn0= (Button) findViewById(ResourceIds.tv_btn0);
        btn0.setOnClickListener(clickListener);
        btn1= (Button) findViewById(ResourceIds.tv_btn1);
        btn1.setOnClickListener(clickListener);
        btn2= (Button) findViewById(ResourceIds.tv_btn2);
        btn2.setOnClickListener(clickListener);
        btn3= (Button) findViewById(ResourceIds.tv_btn3);
        btn3.setOnClickListener(clickListener);
        btn4= (Button) findViewById(ResourceIds.tv_btn4);
        btn4.setOnClickListener(clickListener);
        btn5= (Button) findViewById(ResourceIds.tv_btn5);
        btn5.setOnClickListener(clickListener);
        btn6= (Button) findViewById(ResourceIds.tv_btn6);
        btn6.setOnClickListener(clickListener);
        btn7= (Button) findViewById(ResourceIds.tv_btn7);
        btn7.setOnClickListener(clickListener);
        btn8= (Button) findViewById(ResourceIds.tv_btn8);
        btn8.setOnClickListener(clickListener);
        btn9= (Button) findViewById(ResourceIds.tv_btn9);
        btn9.setOnClickListener(clickListener);
    }

    /**
     * Loads the device (Serializable "devicedata"), its "position" and "TVStatu", and creates the
     * shared ViewState that sendKey needs before any click.
     */
    public void initData(){
        Intent intent=getIntent();
        deviceData= (HDLDevicesBean) intent.getSerializableExtra("devicedata");
        position = intent.getIntExtra("position", 0);
        tvStatus = intent.getIntExtra("TVStatu", 0);

        controller=new ViewState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_tv_detail);
        initData();
        initHead();
        initView();
    }
}
