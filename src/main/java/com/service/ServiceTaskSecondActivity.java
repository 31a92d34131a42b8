/*
 * Hosts one of several repair-related fragments in the ll_second container. The choice comes from
 * the string extra "type", and the repair record comes from the "data" extra. The screen also
 * shows a floating view with voice, phone and door buttons; the send button toggles them together,
 * and the phone button opens the phone screen. It closes itself when an ItemIndex with index 0
 * arrives on RxBus, or when request 5 returns result code 3. The RxBus subscription is registered
 * under the ItemIndex class and released in onDestroy.
 */
package com.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.event.ItemIndex;
import app.event.RxBus;
import functions.ValueConsumer;
import mainthread.MainThreadSchedulers;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;
import statusbar.StatusBarHelper;

import com.service.bean.RepairVO;
import com.service.fragment.CreateContractFragment;
import com.service.fragment.RepairDetailFragment2;
import com.service.fragment.ServiceRepairFillFragment;
import com.service.fragment.ServiceRepairPayDetailFragment;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.zenrinex.PhoneMainActivity;

import io.reactivex.rxjava3.disposables.Disposable;

public class ServiceTaskSecondActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout container;

    /**
     * "1" picks a fragment by the record's typeService: 0 for the repair detail, 1 for the
     * paid-repair detail, and nothing for any other value. "2" passes only the record id and "3"
     * the whole record. A null type throws on equals.
     */
    private void showFragmentByType(String type) {
        if(type.equals("1")){
            RepairVO taskBean = (RepairVO) getIntent().getSerializableExtra("data");
            if(taskBean.getTypeService()==0){
                RepairDetailFragment2 fragment = new RepairDetailFragment2(taskBean);
                replaceFragment(fragment);

            }else if(taskBean.getTypeService()==1){
                ServiceRepairPayDetailFragment fragment = new ServiceRepairPayDetailFragment(taskBean);
                replaceFragment(fragment);

            }
        }else if(type.equals("2")){
            RepairVO repairVO = (RepairVO) getIntent().getSerializableExtra("data");
            ServiceRepairFillFragment fragment = new ServiceRepairFillFragment(repairVO.getId());
            replaceFragment(fragment);
        }else if(type.equals("3")){
            RepairVO repairVO = (RepairVO) getIntent().getSerializableExtra("data");
            CreateContractFragment fragment = new CreateContractFragment(repairVO);
            replaceFragment(fragment);
        }
    }

    /**
     * replace() clears whatever ll_second held before. commit() is asynchronous, so the fragment
     * is attached after this returns.
     */
    private void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(ResourceIds.ll_second,fragment);
        fragmentManager.show(fragment);
        fragmentManager.commit();
    }
    private void initView(){
        container = findViewById(ResourceIds.ll_second);
        // The fragment is chosen before the floating view and its buttons are set up.
        String type = getIntent().getStringExtra("type");
        showFragmentByType(type);
        RelativeLayout mainLayout = findViewById(ResourceIds.mainLayout);
        showFloatView(mainLayout);
        voiceBtn = findViewById(ResourceIds.send_voice);
        phoneBtn = findViewById(ResourceIds.send_phone);
        doorBtn = findViewById(ResourceIds.send_door);
    }

    public void initRx() {
        // Events are delivered on the main thread because the handler calls finish. Errors are
        // swallowed so the stream stays alive.
        Disposable mDefDisposable = RxBus.getInstance().observe(ItemIndex.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(MainThreadSchedulers.getMainThread())
                .subscribe(new ValueConsumer<ItemIndex>() {
                    @Override
                    public void accept(ItemIndex index) {
                        if(index.getIndex()==0){
                            finish();
                        }

                    }
                }, new ValueConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        //RxBus 绑定一个类
        RxBus.getInstance().subscribe(ItemIndex.class, mDefDisposable);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only for request 5 with the custom result code 3; other results keep the screen
        // open.
        if(requestCode==5&&resultCode==3){
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == ResourceIds.send_voice){

        }else if(view.getId() == ResourceIds.send_phone){
            Intent intent = new Intent(this,PhoneMainActivity.class);
            startActivity(intent);
        }else if(view.getId() == ResourceIds.send_door){

        }else if(view.getId() == ResourceIds.send_btn){
            // The phone button's visibility stands for all three buttons, which are shown or
            // hidden as a group.
            if(phoneBtn.getVisibility()==View.VISIBLE){
                voiceBtn.setVisibility(View.GONE);
                phoneBtn.setVisibility(View.GONE);
                doorBtn.setVisibility(View.GONE);
            }else{
                voiceBtn.setVisibility(View.VISIBLE);
                phoneBtn.setVisibility(View.VISIBLE);
                doorBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bound in initView and used only by the send-button toggle.
     */
    private ImageButton voiceBtn,phoneBtn,doorBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the base class's context field before any view setup.
        context = this;
        setContentView(LayoutRes.v_activity_second_page);
        StatusBarHelper.setStatusBarMode(this, false);
        StatusBarHelper.applyStatusBar(this);
        initView();
        // The subscription is made after the views exist, and onDestroy removes it.
        initRx();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubRx();
    }
    public void unSubRx() {
        RxBus.getInstance().unsubscribe(ItemIndex.class);
    }

}
