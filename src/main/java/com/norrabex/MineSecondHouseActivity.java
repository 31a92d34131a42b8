/*
 * Shows one member-management tab in a fragment container under a title that opens a picker over
 * the community names in FirstPage.paramsList. onCreate wires the views, then adds and shows the
 * member fragment, then builds the picker labels; initView reads entry 0 for the title, so
 * paramsList must hold at least one entry first. Confirming a pick updates the title and selected
 * index and passes the index to houseFragment. A toggle button shows or hides three action
 * buttons, the phone one opening PhoneMainActivity. A history case opens CouponActivity with its
 * own title and empty-state text.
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
import android.widget.LinearLayout;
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
import com.talletor.fzjy.app.activity.CouponActivity;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;
import com.norrabex.fragment.FolkMemberFragment;
import com.norrabex.fragment.HouseDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class MineSecondHouseActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton voiceButton;
    private ImageButton phoneButton;
    private ImageButton doorButton;
    private ImageButton sendButton;
    private FrameLayout fragmentContainer;
    private RecyclerView houseList;
    private ImageView historyButton;
    private TextView titleText;
    private LinearLayout backLayout;
    private FolkMemberFragment memberFragment;
    private HouseDetailFragment houseFragment;
    /**
     * Holds only memberFragment, so showTab can take only position 0; any other index makes get
     * throw. This lines up with the single name in the tab strip.
     */
    private List fragments = new ArrayList();
    /**
     * Filled with xqname in paramsList order, so picker position i refers to paramsList entry i,
     * as the confirm handler assumes.
     */
    private List houseNames = new ArrayList();
    private int currentTab = 0;
    private int selectedHouseIndex;

    public int getSelectedHouseIndex() {
        return selectedHouseIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only for request code 5 with result code 3.
        if (requestCode == 5 && resultCode == 3) {
            finish();
        }
    }

    /**
     * 功能描述：加载小区名称
     */
    private void loadHouseNames() {
        // One label per entry; an empty list adds nothing, though initView has already read entry
        // 0 by then.
        for (int i = 0; i < FirstPage.paramsList.size(); i++) {
            houseNames.add(FirstPage.paramsList.get(i).getXqname());
        }
    }

    /**
     * 功能描述：加载fragment
     */
    private void initFragments() {
        memberFragment = new FolkMemberFragment();
        houseFragment = new HouseDetailFragment();
        fragments.add(memberFragment);
        // currentTab is still 0, so from and to are the same fragment and showTab only adds and
        // shows it.
        showTab(0);
    }

    /**
     * Hides the shown fragment, adds the target to ll_second_mine on first use and shows it, so
     * the fragment stays attached rather than being recreated. With position always 0 here, from
     * equals to and the hide branch is skipped.
     */
    private void showTab(int position) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        Fragment to = (Fragment) fragments.get(position);
        Fragment from = (Fragment) fragments.get(currentTab);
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
        // Skips the picker when paramsList is null or empty.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            BottomNumberPickerDialog pickerDialog = new BottomNumberPickerDialog(this);
            pickerDialog.setValues(houseNames);
            pickerDialog.setOnPickListener(new BottomNumberPickerDialog.PickDialogListener() {
                @Override
                public void onConfirmClick(DialogInterface dialog, int value, String str) {
                    // Entries with a null xqname are ignored; otherwise the title shows the same
                    // text as the picker label, since both come from xqname.
                    if (FirstPage.paramsList.get(value).getXqname() != null) {
                        titleText.setText(FirstPage.paramsList.get(value).getXqname());
                        selectedHouseIndex = value;
                        houseFragment.setHouseIndex(getSelectedHouseIndex());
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
        context = this;
        setContentView(LayoutRes.v_activity_second_mine);
        initView();
        initFragments();
        // initView reads entry 0 before this runs, so an empty paramsList fails there first.
        loadHouseNames();
    }

    private ServiceHeadAdapter adapter;

    private void initView() {

        historyButton = findViewById(ResourceIds.iv_his);
        // A GONE view cannot be tapped, so the iv_his case below runs only if the icon is made
        // visible again.
        historyButton.setVisibility(View.GONE);
        backLayout = (LinearLayout) findViewById(ResourceIds.ly_back);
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
        backLayout.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        houseList = (RecyclerView) findViewById(ResourceIds.ry_mine_house_item);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        List btnamelist = new ArrayList();
        btnamelist.add("成员管理");
        // The callback's currentTab parameter shadows the field and is handed straight to showTab,
        // which updates the field.
        adapter = new ServiceHeadAdapter(MineSecondHouseActivity.this, btnamelist, new ServiceHeadAdapter.OnServiceHeadSelectListener() {
            @Override
            public void onClickListener(String s, Integer currentTab) {
                showTab(currentTab);
            }
        });
        houseList.setLayoutManager(manager);
        houseList.setAdapter(adapter);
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
                // The voice button's state decides for all three: VISIBLE hides them all, any
                // other state shows them all.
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
            case R.id.ly_back: {
                finish();
            }
            break;
            // Passes a house-records title and the text to show when there are none, through
            // CouponActivity's TITLE_EXTRA and TIPS_EXTRA keys.
            case R.id.iv_his: {
                Intent intent = new Intent(this, CouponActivity.class);
                intent.putExtra(CouponActivity.TITLE_EXTRA, "我的房屋记录");
                intent.putExtra(CouponActivity.TIPS_EXTRA, "您暂时没有任何房屋记录");
                startActivity(intent);
            }
            break;
        }
    }

}
