/*
 * Hosts one of several admin task screens in a single container: onCreate inflates the layout and
 * calls initView, which reads the "type" and "tag" extras and lets setFragment build a fragment
 * from the "data" extra that setContext puts into the ll_second container. The activity also
 * toggles a group of three floating buttons together, and closes itself when one particular
 * activity result comes back.
 */
package com.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.admin.bean.DevicePlanDetailsVO;
import com.admin.bean.PatrolAndCleanBean;
import com.admin.bean.PmRepairVO;
import com.admin.fragment.CreateContractFragment;
import com.admin.fragment.OperationSendOrderFragment;
import com.admin.fragment.PatrolAndCleanSendOrderFragment;
import com.admin.fragment.RepairDetailFragment;
import com.admin.fragment.RepairFillFragment;
import com.admin.fragment.RepairPayDetailFragment;
import com.admin.fragment.RepairSendOrderFragment;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.zenrinex.PhoneMainActivity;

import app.res.ResourceIds;
import app.res.LayoutRes;

public class AdminTaskSecondActivity extends BaseActivity implements View.OnClickListener{
    private FrameLayout ll_main;
    private ImageButton send_voice; //语音
    private ImageButton send_phone; //电话
    private ImageButton send_door; //门锁
    /**
     * Intent extra "tag", defaulting to 0; only the type "5" fragment receives it.
     */
    private int tag;

    /**
     * Maps the type code to a fragment: "1" to "4" read the "data" extra as PmRepairVO, "5" as
     * PatrolAndCleanBean and "6" as DevicePlanDetailsVO, so the caller must store the matching
     * class under that key. type must not be null because equals is called on it, and a code
     * outside "1" to "6" leaves the container empty.
     */
    private void setFragment(final String type) {
        if (type.equals("1")) {
            PmRepairVO vo = (PmRepairVO) getIntent().getSerializableExtra("data");
            // Service type 0 opens the detail fragment, 1 the paid detail fragment, and any other
            // value shows nothing.
            if (vo.getTypeService() == 0) {
                RepairDetailFragment repairDetailFragment = new RepairDetailFragment(vo);
                setContext(repairDetailFragment);
            }else if(vo.getTypeService() == 1){
                RepairPayDetailFragment repairPayDetailFragment = new RepairPayDetailFragment(vo);
                setContext(repairPayDetailFragment);
            }
        } else if (type.equals("2")) {
            PmRepairVO vo = (PmRepairVO) getIntent().getSerializableExtra("data");
            CreateContractFragment createContractFragment = new CreateContractFragment(vo);
            setContext(createContractFragment);
        }
        else if (type.equals("3")) {
            PmRepairVO vo = (PmRepairVO) getIntent().getSerializableExtra("data");
            RepairFillFragment repairFillFragment = new RepairFillFragment(vo);
            setContext(repairFillFragment);
        }
        else if (type.equals("4")) {
            PmRepairVO vo = (PmRepairVO) getIntent().getSerializableExtra("data");
            RepairSendOrderFragment repairSendOrderFragment = new RepairSendOrderFragment(vo);
            setContext(repairSendOrderFragment);
        }
        else if (type.equals("5")) {
            PatrolAndCleanBean vo = (PatrolAndCleanBean) getIntent().getSerializableExtra("data");
            PatrolAndCleanSendOrderFragment patrolAndCleanSendOrderFragment = new PatrolAndCleanSendOrderFragment(vo,tag);
            setContext(patrolAndCleanSendOrderFragment);
        }
        else if (type.equals("6")) {
            DevicePlanDetailsVO vo = (DevicePlanDetailsVO) getIntent().getSerializableExtra("data");
            OperationSendOrderFragment operationSendOrderFragment = new OperationSendOrderFragment(vo);
            setContext(operationSendOrderFragment);
        }
    }
    /**
     * Replace removes whatever fragment already sits in ll_second, so only the newest one stays;
     * commit schedules the change instead of running it at once.
     */
    private void setContext(Fragment fragment) {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        transaction.replace(ResourceIds.ll_second, fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    private void initView() {
        ll_main = findViewById(ResourceIds.ll_second);
        String type = getIntent().getStringExtra("type");
        // Read before setFragment, because the type "5" branch passes this value to its fragment.
        tag = getIntent().getIntExtra("tag",0);
        setFragment(type);
        RelativeLayout rootView = (RelativeLayout) findViewById(ResourceIds.mainLayout);
        showFloatView(rootView);
        send_voice = findViewById(ResourceIds.send_voice);
        send_phone = findViewById(ResourceIds.send_phone);
        send_door = findViewById(ResourceIds.send_door);
    }

    /**
     * 收到返回结果时关闭页面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 together with result code 3 closes this screen; other results get
        // just the base class handling.
        if (requestCode == 5 && resultCode == 3) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //监听按钮
        if (id == ResourceIds.send_voice
        ) { //语音
            
        } else if (id == ResourceIds.send_phone) { //电话
            // context is the field set to this activity in onCreate.
            Intent intent=new Intent(context, PhoneMainActivity.class);
            startActivity(intent);
        } else if (id == ResourceIds.send_door) { //门锁
            
        } else if (id == ResourceIds.send_btn) { //展开
            // The phone button's visibility decides for the whole group: visible means all three
            // are hidden, otherwise all three are shown, so they always change together.
            if (send_phone.getVisibility() == View.VISIBLE) {
                send_voice.setVisibility(View.GONE);
                send_phone.setVisibility(View.GONE);
                send_door.setVisibility(View.GONE);
            } else {
                send_voice.setVisibility(View.VISIBLE);
                send_phone.setVisibility(View.VISIBLE);
                send_door.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must exist before initView, whose lookups and fragment transaction need the
        // ll_second container.
        setContentView(app.res.LayoutRes.v_activity_second_page);

        initView();
    }
}
