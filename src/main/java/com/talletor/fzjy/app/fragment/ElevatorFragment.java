/*
 * Drives an elevator panel with a state line, a text line, a chooser icon and a popup of house
 * names. onCreateView inflates the layout, and initViews binds the views, seeds the text line and
 * builds the popup list from FirstPage.houseNames. A tap on the elevator icon shows the
 * reservation display and queues a delayed message. A second tap confirms the reservation, and the
 * message then leaves the display alone. The reserved flag is shared by onClick and delayHandler,
 * and it decides whether the delayed message restores the idle display.
 */
package com.talletor.fzjy.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class ElevatorFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private VillagePopupWindow villagePopup;

    private TextView stateText;

    private TextView villageText;

    /**
     * Raw list of maps, each holding one house name under the key "name", in FirstPage.houseNames
     * order; popup positions index straight into it.
     */
    private List villageList;

    /**
     * Set once in initViews to the first house name and written back to villageText when an
     * unconfirmed reservation times out.
     */
    private String currentFloor;

    private int selectedIndex;

    private ImageView elevatorIcon;

    private ImageView chooseIcon;

    /**
     * True only between a first tap and either the second tap or the delayed message, whichever
     * comes first.
     */
    private boolean reserved;

    /**
     * Rebuilds villageList on every call; when houseNames is null or empty the popup gets an empty
     * list.
     */
    private void initVillagePopup() {
        villageList = new ArrayList();
        String[] houseNames = FirstPage.houseNames;
        if (houseNames != null && houseNames.length > 0) {
            for (int i = 0; i < FirstPage.houseNames.length; i++) {
                Map houseEntry = new HashMap();
                houseEntry.put("name", FirstPage.houseNames[i]);
                villageList.add(houseEntry);
            }
        }
        villagePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used unchanged as an index into villageList, so both
                // lists must keep the same order.
                selectedIndex = position;
                villageText.setText((CharSequence) ((Map) villageList.get(selectedIndex)).get("name"));
                if (villagePopup != null && villagePopup.isShowing()) {
                    villagePopup.dismiss();
                }
            }
        }, villageList, false);
    }

    private void initViews() {
        stateText = (TextView) rootView.findViewById(ResourceIds.tv_state);
        villageText = (TextView) rootView.findViewById(ResourceIds.tv_village);
        // Expects FirstPage.paramsList to hold at least one entry, because index 0 is read without
        // a size check.
        villageText.setText(((LoginBean.ParamsBean) FirstPage.paramsList.get(0)).getXqname());
        chooseIcon = (ImageView) rootView.findViewById(ResourceIds.iv_choose);
        elevatorIcon = (ImageView) rootView.findViewById(ResourceIds.iv_open_elevato);
        elevatorIcon.setOnClickListener(this);
        if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
            currentFloor = FirstPage.houseNames[0];
        }
        rootView.findViewById(ResourceIds.ll_xzxq).setOnClickListener(this);
        // The popup is built last, so villagePopup is null until this runs; onClick checks for
        // that before showing it.
        initVillagePopup();
    }

    /**
     * Only message 0 is ever sent; the idle display comes back only if no second tap cleared
     * reserved, and reserved is cleared in both cases.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            if (reserved) {
                elevatorIcon.setImageResource(MipmapIds.app_home_elevator4);
                stateText.setText("按下可查看电梯当前楼层");
                // Restores currentFloor, which is the first house name, not the name last picked
                // in the popup.
                villageText.setText(currentFloor);
                chooseIcon.setVisibility(View.VISIBLE);
            }
            reserved = false;
        };
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.iv_open_elevato) {  //switch image to Reservation Elevator
            elevatorIcon.setImageResource(MipmapIds.app_elevator_state2);
            stateText.setText("按下即可预约电梯");
            villageText.setText("电梯到达楼层：4F");
            chooseIcon.setVisibility(View.GONE);
            // A second tap within 5 s clears reserved, so the pending message leaves the waiting
            // text. A new reservation drops any pending message, so with taps at 0 s, 2 s and 3 s
            // only the message from 3 s remains, and it resets the screen at 8 s.
            if (!reserved) {
                reserved = true;
                delayHandler.removeMessages(0);
                // delay to 5 seconds
                delayHandler.sendEmptyMessageDelayed(0, 5000);
            } else {
                reserved = false;
                stateText.setText("您已预约电梯，请等待");
                villageText.setText("电梯到达楼层：4F");
            }
        } else if (id == ResourceIds.ll_xzxq) {
            if (villagePopup != null) {
                // Anchors the popup on the layout view, centered horizontally at the bottom with
                // no offset.
                villagePopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout),
                        Gravity.CENTER | Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_open_elevator, container, false);
        initViews();
        return rootView;
    }
}
