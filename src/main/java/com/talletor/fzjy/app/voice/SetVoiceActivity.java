/*
 * Screen where the user picks a house and switches voice on or off. Tapping a house in the adapter
 * copies its ids, the username and the current checkbox state into saveBean and writes it to
 * preferences under "voice_his_check". On start, that saved record is read back: it restores the
 * checkbox and, when it belongs to the logged-in username, the selected house. Toggling the
 * checkbox opens a confirm dialog. Confirming saves the record and broadcasts
 * "update_voice_status" with "open" or "close"; cancelling sets the box back, guarded by
 * reverting. Leaving through the back key or the header back button calls
 * VoiceController.loadSavedUnit before finishing.
 */
package com.talletor.fzjy.app.voice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.entity.HDLBaseBean;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.util.FocusHelper;
import com.talletor.util.PrefsUtil;
import com.taldania.FirstPage;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.event.PageState;
import app.event.RxBus;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import toast.ToastUtil;
import app.voice.VoiceController;

public class SetVoiceActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView voiceRange;
    private CheckBox openCheckBox;
    /**
     * Null until a row is tapped or the saved record matches a house; switching voice on needs it.
     */
    private LoginBean.ParamsBean selectedParams;
    // Set before the checkbox is reset in code, so the listener skips that change
    private boolean reverting = false;
    private HDLBaseBean keyData;
    /**
     * One instance reused by every save, so each write replaces the fields of the same record.
     */
    private SaveHDLUnitBean saveBean = new SaveHDLUnitBean();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reloads the saved unit before finishing; the key event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            VoiceController.getInstance().loadSavedUnit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.layout_mine_voice_set);
        PageState page = new PageState(20);
        RxBus.getInstance().post(page);
        initViews();
        initData();
    }

    private void initViews(){
        keyData = (HDLBaseBean) PrefsUtil.getSerializable(this,"hdl_keydata");
        // headTitle, headBack, headBacktext and headRightext are declared in BaseActivity.
        headTitle = (TextView)findViewById(ResourceIds.head_title);
        headTitle.setText("语音设置");
        FocusHelper.getInstance().requestFocusOn(headTitle);
        headBack = (LinearLayout)findViewById(ResourceIds.head_back);
        headBack.setOnClickListener(this);
        headBack.setVisibility(View.VISIBLE);
        headBacktext = (TextView)findViewById(ResourceIds.head_backtext);
        headBacktext.setText("返回");
        headRightext = (TextView)findViewById(ResourceIds.head_rightext);
        voiceRange = (RecyclerView)findViewById(ResourceIds.ry_voice_range);
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        voiceRange.setLayoutManager(linearManager);
        openCheckBox = (CheckBox)findViewById(ResourceIds.cb_is_open);
    }

    private void initData(){
        HouseRangeAdapter houseRangeAdapter = new HouseRangeAdapter(this, new HouseRangeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(LoginBean.ParamsBean bean) {
                // Saves at once with the checkbox's current state and sends no broadcast, so
                // picking another house while voice is on keeps it on for the new house without a
                // dialog.
                selectedParams = bean;
                saveBean.setSaveXqId(selectedParams.getXqid());
                saveBean.setSaveHouseId(selectedParams.getHouseid());
                saveBean.setSysJyh(FirstPage.loginBean.getUsername());
                saveBean.setOpen(openCheckBox.isChecked());
                PrefsUtil.putSerializable(SetVoiceActivity.this,"voice_his_check",saveBean);
            }
        });

        voiceRange.setAdapter(houseRangeAdapter);

        SaveHDLUnitBean bean = (SaveHDLUnitBean)PrefsUtil.getSerializable(this,"voice_his_check");
        if (bean != null){
            openCheckBox.setChecked(bean.isOpen());
            // A record saved under another username restores only the checkbox; no house is
            // selected.
            if (bean.getSysJyh().equals(FirstPage.loginBean.getUsername())){
                for (LoginBean.ParamsBean params : FirstPage.loginBean.getParams()){
                    // Finds the house in loginBean's params by both ids; setSavedBean lets the
                    // adapter draw that row checked.
                    if (params.getHouseid() == bean.getSaveHouseId() && params.getXqid() == bean.getSaveXqId()){
                        selectedParams = params;
                        houseRangeAdapter.setSavedBean(bean);
                        break;
                    }
                }

            }

        }

        // Attached only after the saved state is restored, so the setChecked call above opens no
        // dialog.
        openCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (reverting) {
                    reverting = false;
                    openCheckBox.setEnabled(true);
                    return;
                }
                if (b){
                    if (selectedParams == null){
                        ToastUtil.show(SetVoiceActivity.this, "请先选择需要开启语音的物业!");
                        // Called from inside this listener, setChecked does not call it again,
                        // so no flag is set for this revert.
                        openCheckBox.setChecked(false);
                    }else {
                        // A result code of 0 means the user confirmed; any other code sets the box
                        // back.
                        new ConfirmDialog(SetVoiceActivity.this, MipmapIds.emptydialog_bg, "确定开启语音功能？", 17, new ResultCallback() {
                            @Override
                            public void onCall(int code, Object obj) {
                                if (0 == code){
                                    saveBean.setSaveXqId(selectedParams.getXqid());
                                    saveBean.setSaveHouseId(selectedParams.getHouseid());
                                    saveBean.setSysJyh(FirstPage.loginBean.getUsername());
                                    saveBean.setOpen(true);
                                    PrefsUtil.putSerializable(SetVoiceActivity.this,"voice_his_check",saveBean);
                                    // Listeners for "update_voice_status" read the "status" extra
                                    // to learn the new state.
                                    Intent intent=new Intent();
                                    intent.putExtra("status","open");
                                    intent.setAction("update_voice_status");
                                    sendBroadcast(intent);
                                }else {
                                    // The flag must be set before setChecked; otherwise the change
                                    // back to false would open the close dialog. For example,
                                    // checking and then cancelling sets the box to false, the
                                    // listener sees the flag, clears it and returns.
                                    reverting = true;
                                    openCheckBox.setChecked(false);
                                }
                            }
                        }).show();
                    }
                }else {
                    new ConfirmDialog(SetVoiceActivity.this, MipmapIds.emptydialog_bg, "确定关闭语音功能？", 17, new ResultCallback() {
                        @Override
                        public void onCall(int code, Object obj) {
                            if (0 == code){
                                // With no house selected, the ids already in saveBean are kept,
                                // which are 0 for a record that was never filled.
                                if (selectedParams != null){
                                    saveBean.setSaveXqId(selectedParams.getXqid());
                                    saveBean.setSaveHouseId(selectedParams.getHouseid());
                                }
                                saveBean.setSysJyh(FirstPage.loginBean.getUsername());
                                saveBean.setOpen(false);
                                PrefsUtil.putSerializable(SetVoiceActivity.this,"voice_his_check",saveBean);
                                Intent intent=new Intent();
                                intent.putExtra("status","close");
                                intent.setAction("update_voice_status");
                                sendBroadcast(intent);
                            }else {
                                // Same guard as above: the change back to true must not open the
                                // open dialog.
                                reverting = true;
                                openCheckBox.setChecked(true);
                            }
                        }
                    }).show();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Header back reloads the saved unit like the back key; the right header text only
        // finishes.
        if (view.getId() == ResourceIds.head_back){
            VoiceController.getInstance().loadSavedUnit();
            finish();
        } else if (view.getId() == ResourceIds.head_rightext){
            finish();
        }
    }
}
