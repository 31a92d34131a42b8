/*
 * Online report screen with two tabs, each backed by a fragment placed in the fragment_online
 * container. initView creates both fragments once and shows the facility fragment first. Tab taps
 * recolor the two labels and call switchContent with the fragment being left and the one to show.
 * The header's right text opens the report record screen. Results for request code 2 are read with
 * MatisseLauncher and posted on the default EventBus as a list.
 */
package com.talletor.fzjy.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talletor.fzjy.app.fragment.OnlineAffairFragment;
import com.talletor.fzjy.app.fragment.OnlineFacilityFragment;

import de.greenrobot.event.EventBus;

import res.R;

import matisse.MatisseLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线报事
 * */
public class PsOnlineApplyActivity extends BaseActivity implements View.OnClickListener {
    //选项卡
    private TextView tvFacility,tvAffair;
    private ImageView imgLine;
    //显示fragment的地方
    private FrameLayout fragmentContainer;
    private OnlineFacilityFragment facilityFragment;
    private OnlineAffairFragment affairFragment;
    /**
     * Raw list holding the last picked result from MatisseLauncher. It is replaced on every
     * handled result.
     */
    private List mSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_apply);

        initHead();
        initView();
    }
    //初始化标题
    private void initHead() {
        headBack = (LinearLayout) this.findViewById(R.id.head_back);
        headBacktext = (TextView) this.findViewById(R.id.head_backtext);
        headRightext = (TextView) this.findViewById(R.id.head_rightext);
        headRighimg = (ImageView) this.findViewById(R.id.head_righimg);
        // Both header taps route to onClick, which opens the record screen or finishes.
        headRightext.setOnClickListener(this);
        headRighimg.setVisibility(View.GONE);
        headRightext.setText(getString(R.string.online_record));

        headTitle = (TextView) this.findViewById(R.id.head_title);
        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(R.string.app_door_back));
        headTitle.setText(getString(R.string.online_title));
        headBack.setOnClickListener(this);
    }

    //初始化
    private void initView() {
        tvFacility = (TextView) findViewById(R.id.text_facility);
        tvFacility.setOnClickListener(this);
        tvAffair = (TextView) findViewById(R.id.text_affair);
        tvAffair.setOnClickListener(this);
        imgLine = (ImageView) findViewById(R.id.img_line);

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_online);
        facilityFragment = new OnlineFacilityFragment();
        affairFragment = new OnlineAffairFragment();
        // Nothing is shown yet, so null is passed as the fragment being left.
        switchContent(null,facilityFragment,R.id.fragment_online);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK is handled. Other results are ignored here.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            mSelected = MatisseLauncher.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            // A null or empty result becomes a new empty ArrayList, so the posted event is never
            // null.
            if(mSelected==null||mSelected.size()<=0){
                mSelected = new ArrayList<>();
            }
            // The list is posted on the default EventBus, so any subscriber registered for that
            // type receives it.
            EventBus.getDefault().post(mSelected);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.head_back) {
            finish();

        } else if (i == R.id.head_rightext) {
            startActivity(new Intent(PsOnlineApplyActivity.this, PsOnlineApplyRecordActivity.class));

        } else if (i == R.id.text_facility) {
            // The selected tab gets text_jycolor and the other gets c_333333.
            tvAffair.setTextColor(ContextCompat.getColor(PsOnlineApplyActivity.this, R.color.c_333333));
            tvFacility.setTextColor(ContextCompat.getColor(PsOnlineApplyActivity.this, R.color.text_jycolor));

            // The same two fragment instances created in initView are passed on every switch.
            switchContent(affairFragment,facilityFragment,R.id.fragment_online);

        } else if (i == R.id.text_affair) {
            tvAffair.setTextColor(ContextCompat.getColor(PsOnlineApplyActivity.this, R.color.text_jycolor));
            tvFacility.setTextColor(ContextCompat.getColor(PsOnlineApplyActivity.this, R.color.c_333333));

            switchContent(facilityFragment,affairFragment,R.id.fragment_online);

        }
    }
}
