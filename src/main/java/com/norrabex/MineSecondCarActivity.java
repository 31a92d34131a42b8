/*
 * Shows the owner's vehicle and parking-space views as two fragments swapped inside one container.
 * A horizontal tab strip chooses between them, and a title opens a picker over the entries of
 * FirstPage.paramsList. onCreate wires the views, then adds and shows the first fragment, then
 * builds the picker labels; initView and loadHouseNames both read entry 0, so paramsList must hold
 * at least one entry before this activity starts. Confirming a pick updates the title, the
 * selected index and the static communityId, and pushes the index into both fragments.
 */
package com.norrabex;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter3.ServiceHeadAdapter;
import app.picker2.BottomNumberPickerDialog;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.R;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.taldania.FirstPage;
import com.miretor.PayUpActivity;
import com.zenrinex.PhoneMainActivity;
import com.norrabex.fragment.MineMyCarFragment;
import com.norrabex.fragment.MineStopCarFragment;

import java.util.ArrayList;
import java.util.List;

public class MineSecondCarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView historyButton;
    private FrameLayout fragmentContainer;
    private RecyclerView houseList;
    private ImageButton voiceButton;
    private ImageButton phoneButton;
    private ImageButton doorButton;
    private ImageButton sendButton;
    private MineMyCarFragment myCarFragment;
    private MineStopCarFragment stopCarFragment;
    /**
     * Tab order: index 0 is MineMyCarFragment and 1 is MineStopCarFragment, matching the order of
     * btNames so a tab position indexes this list directly.
     */
    private List fragments = new ArrayList();
    private TextView titleText;
    /**
     * Labels are appended in paramsList order, so picker position i refers to paramsList entry i;
     * the confirm handler indexes both lists with the same value.
     */
    private List houseNames = new ArrayList();
    /**
     * Starts at 0, matching the title that initView fills from entry 0.
     */
    private int selectedHouseIndex;
    private TextView payText;
    /**
     * Static, so it outlives this activity and is visible to other classes; it is 0 until
     * loadHouseNames copies entry 0's xqid, and each confirmed pick overwrites it.
     */
    public static Integer communityId = 0;
    /**
     * showTab reads this as the fragment to hide before overwriting it with the new position.
     */
    private int currentTab = 0;

    public int getSelectedHouseIndex() {
        return selectedHouseIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only for the pair request code 5 and result code 3; other results get
        // only the base class handling.
        if (requestCode == 5 && resultCode == 3) {
            finish();
        }
    }

    /**
     * 功能描述：加载房屋名称
     */
    private void loadHouseNames() {
        // Reading entry 0 throws on an empty list; the loop then adds one label per entry.
        communityId = FirstPage.paramsList.get(0).getXqid();
        for (int i = 0; i < FirstPage.paramsList.size(); i++) {
            houseNames.add(FirstPage.paramsList.get(i).getHousename());
        }
    }

    /**
     * 功能描述：加载fragment
     */
    private void initFragments() {
        myCarFragment = new MineMyCarFragment();
        stopCarFragment = new MineStopCarFragment();
        fragments.add(myCarFragment);
        fragments.add(stopCarFragment);
        // currentTab is still 0 here, so from and to are the same fragment and showTab only adds
        // and shows it.
        showTab(0);
    }

    /**
     * Hides the shown fragment, adds the target on first use and shows it, so fragments stay
     * attached instead of being recreated. Example: moving from tab 0 to 1 hides
     * MineMyCarFragment, adds MineStopCarFragment to ll_second_mine, shows it and sets currentTab
     * to 1; moving back only hides and shows, since both are already added.
     */
    private void showTab(int position) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        Fragment to = (Fragment) fragments.get(position);
        Fragment from = (Fragment) fragments.get(currentTab);
        // Updated before commit, which applies the transaction later, so currentTab already names
        // the new tab.
        currentTab = position;
        if (from != to) {
            ft.hide(from);
        }
        if (!to.isAdded()) {
            ft.add(ResourceIds.ll_second_mine, to);
        }
        ft.show(to);// 显示要显示的Fragment

        ft.commit();
    }

    /**
     * 功能描述：弹出小区选择框
     */
    private void showHouseDialog() {
        // With a null or empty paramsList no picker opens.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            BottomNumberPickerDialog pickerDialog = new BottomNumberPickerDialog(this);
            pickerDialog.setValues(houseNames);
            pickerDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int value, String str) {
                    // A pick whose entry has a null xqname changes nothing: title, index,
                    // communityId and both fragments keep their old values.
                    if (FirstPage.paramsList.get(value).getXqname() != null) {
                        titleText.setText((CharSequence) houseNames.get(value));
                        selectedHouseIndex = value;
                        communityId = FirstPage.paramsList.get(value).getXqid();
                        // Both fragments receive the index, the hidden one included; showTab never
                        // passes it on.
                        stopCarFragment.setHouseIndex(getSelectedHouseIndex());
                        myCarFragment.setHouseIndex(getSelectedHouseIndex());

                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                }
            });
            pickerDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(LayoutRes.v_activity_second_mine);
        // initView runs first because initFragments and the picker handler use the views it finds;
        // loadHouseNames runs last, so communityId keeps its previous value while the views and
        // first tab are set up.
        initView();
        initFragments();
        loadHouseNames();
    }

    private ServiceHeadAdapter adapter;
    private List<String> btNames;

    private void initView() {

        payText = findViewById(ResourceIds.tv_go_up_pay);
        historyButton = findViewById(ResourceIds.iv_his);
        iv_back = (ImageView) findViewById(ResourceIds.iv_back);
        titleText = (TextView) findViewById(ResourceIds.tv_title_name);
        //切换fragment
        fragmentContainer = findViewById(ResourceIds.ll_second_mine);
        voiceButton = findViewById(ResourceIds.send_voice);
        phoneButton = findViewById(ResourceIds.send_phone);
        doorButton = findViewById(ResourceIds.send_door);
        sendButton = findViewById(ResourceIds.send_btn);
        voiceButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        doorButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Hidden at start, and neither tab branch below makes it visible again.
        historyButton.setVisibility(View.GONE);
        payText.setOnClickListener(this);
        houseList = (RecyclerView) findViewById(ResourceIds.ry_mine_house_item);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        btNames = new ArrayList<>();
        btNames.add("我的车辆");
        btNames.add("我的车位");
        // The callback's currentTab parameter is the clicked position and shadows the field;
        // showTab receives it and updates the field itself.
        adapter = new ServiceHeadAdapter(MineSecondCarActivity.this, btNames, new ServiceHeadAdapter.OnServiceHeadSelectListener() {
            @Override
            public void onClickListener(String s, Integer currentTab) {
                // Tab 0 hides the pay link and any other tab shows it; before the first tab click
                // its visibility comes from the layout.
                if (currentTab == 0) {
                    historyButton.setVisibility(View.GONE);
                    payText.setVisibility(View.GONE);
                } else {
                    payText.setVisibility(View.VISIBLE);
                }
                showTab(currentTab);
            }
        });
        houseList.setLayoutManager(manager);
        houseList.setAdapter(adapter);
        // A second read of entry 0, which throws on an empty list before loadHouseNames is
        // reached.
        titleText.setText(FirstPage.paramsList.get(0).getXqname());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_voice: {

            }
            break;
            case R.id.send_phone: {
                startActivity(new Intent(context, PhoneMainActivity.class));
            }
            break;
            case R.id.send_door: {

            }
            break;
            case R.id.send_btn: {
                // The voice button stands for all three: if it is VISIBLE all three become GONE,
                // otherwise (GONE or INVISIBLE) all three become VISIBLE.
                if (voiceButton.getVisibility() == View.VISIBLE) {
                    voiceButton.setVisibility(View.GONE);
                    phoneButton.setVisibility(View.GONE);
                    doorButton.setVisibility(View.GONE);
                } else {
                    voiceButton.setVisibility(View.VISIBLE);
                    phoneButton.setVisibility(View.VISIBLE);
                    doorButton.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.tv_title_name: {
                showHouseDialog();
            }
            break;
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_go_up_pay: {
               startActivity(new Intent(context, PayUpActivity.class));
            }
            break;
        }
    }
}
