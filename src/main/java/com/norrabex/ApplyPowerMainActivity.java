/*
 * Lets the user choose one of three request types, then opens ApplyPowerActivity with that choice;
 * another button opens the request history screen. initView checks the first box and records it in
 * checkBox as the current one. The three listeners then keep exactly one box checked. onClick maps
 * whichever box is checked to a "statusType" extra of 1, 2 or 3.
 */
package com.norrabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talletor.fzjy.app.activity.BaseActivity;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class ApplyPowerMainActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_title_name,tv_submit,tv_check_his;
    /**
     * checkBox always holds the currently selected box of the three; it is set in initView and is
     * never null afterwards.
     */
    private CheckBox cb_check,cb_check1,cb_check2,checkBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.v_fragment_second_apply_power_main);
        initView();
    }
    private void initView(){
        tv_submit = findViewById(ResourceIds.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_check_his = findViewById(ResourceIds.tv_check_his);
        tv_check_his.setOnClickListener(this);
        cb_check = findViewById(ResourceIds.cb_check);
        cb_check1 = findViewById(ResourceIds.cb_check1);
        cb_check2 = findViewById(ResourceIds.cb_check2);
        // The box is checked before any listener is attached, so no listener fires for this
        // starting state.
        cb_check.setChecked(true);
        checkBox = cb_check;
        // The three boxes act as a radio group: a newly checked box stays checked, the previous
        // one is cleared, and checkBox moves to the new one. checkBox is reassigned before the
        // old box is cleared. That way the old box's own listener sees an unchecked box that is no
        // longer current and does nothing. Unchecking the current box checks it again.
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked && cb_check!= checkBox){
                    cb_check.setChecked(true);
                    CheckBox previous = checkBox;
                    checkBox = cb_check;
                    previous.setChecked(false);
                }else if(!isChecked && cb_check == checkBox){
                    cb_check.setChecked(true);
                }
            }
        });
        // Example: with cb_check current, tapping cb_check1 makes checkBox refer to cb_check1 and
        // then unchecks cb_check. cb_check's listener then sees an unchecked box that is not
        // checkBox, so neither of its branches runs.
        cb_check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked && cb_check1!= checkBox){
                    cb_check1.setChecked(true);
                    CheckBox previous = checkBox;
                    checkBox = cb_check1;
                    previous.setChecked(false);
                }else if(!isChecked && cb_check1 == checkBox){
                    cb_check1.setChecked(true);
                }
            }
        });
        cb_check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked && cb_check2!= checkBox){
                    cb_check2.setChecked(true);
                    CheckBox previous = checkBox;
                    checkBox = cb_check2;
                    previous.setChecked(false);
                }else if(!isChecked && cb_check2 == checkBox){
                    cb_check2.setChecked(true);
                }
            }
        });
        // The shared header is reused here, with its iv_his icon hidden.
        findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        tv_title_name = findViewById(ResourceIds.tv_title_name);
        tv_title_name.setText("权限认证");
        findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == ResourceIds.tv_submit){
            //去申请
            Intent intent = new Intent(this, ApplyPowerActivity.class);
            // The checks run in order and the first checked box wins: cb_check gives 1, cb_check1
            // gives 2 and cb_check2 gives 3. If none were checked, the Intent would go out with no
            // statusType extra.
            if(cb_check.isChecked()){
                intent.putExtra("statusType",1);
            }else if(cb_check1.isChecked()){
                intent.putExtra("statusType",2);
            }else if(cb_check2.isChecked()){
                intent.putExtra("statusType",3);
            }
            startActivity(intent);
        }else if(vId == ResourceIds.tv_check_his){
            // No extras are passed; the history screen finds the user through FirstPage.loginBean.
            Intent intent = new Intent(this, ApplyPowerHisActivity.class);
            startActivity(intent);
        }
    }
}
