/*
 * Shows a two-column grid of the door units for the chosen house and starts a video call to a unit
 * when it is tapped. onCreateView inflates the layout, then builds the grid and adapter, then the
 * house popup, and then fills the grid. The shared selectedIndex is set by the popup. It picks
 * both the FirstPage.paramsList entry whose doors are listed and the house id sent with the call,
 * so paramsList and houseNames must line up index by index. A tap first checks camera and
 * microphone permissions; if either is missing, an explanation dialog appears instead of a call.
 */
package com.ralroria.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.TitledDialog;
import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;
import door.adapter.DoorAdapter;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.PermissionHelper;
import com.talletor.widget.VillagePopupWindow;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.linphone.UbiLinphoneManager;

public class DoorMonitorFragment extends PsRepairBaseFragment implements View.OnClickListener {
    private View rootView;
    private RecyclerView gridView;
    private DoorAdapter doorAdapter;
    private TextView nameView;

    /**
     * Index into both FirstPage.houseNames and FirstPage.paramsList; it starts at the first house,
     * which matches the label that initView sets.
     */
    private int selectedIndex = 0;

    private VillagePopupWindow namePopup;
    /**
     * Raw list of maps, each holding one house name under the key "name", in the same order as
     * FirstPage.houseNames, so a popup row position can be used directly as selectedIndex.
     */
    private List nameList;

    private List<LoginBean.DoorBean> doorList = new ArrayList<>();
    /**
     * The subset of doorList that is actually shown; each refresh clears and refills it rather
     * than replacing it.
     */
    private List<LoginBean.DoorBean> monitorDoors = new ArrayList<>();

    /**
     * Rebuilds the shown list from the selected house's details. A door is kept only if isMonitor
     * is 1, its name contains "门口机", and isShow is non-null and 1. The null check must come first
     * because isShow is unboxed for the comparison. For example, a monitor door with a matching
     * name but a null isShow is left out. This must run after initView, because it passes the
     * result to doorAdapter.
     */
    private void updateMonitorDoors() {
        monitorDoors.clear();
        doorList = FirstPage.paramsList.get(selectedIndex).getDetail();
       for (LoginBean.DoorBean door : doorList) {
           //门口机
           if (door.getIsMonitor() == 1 && door.getName().contains("门口机") && door.getIsShow() != null && door.getIsShow() == 1) {
               monitorDoors.add(door);
           }
       }
       doorAdapter.setData(monitorDoors);
    }

    /**
     * Builds the popup's house list; if houseNames is null or empty, the popup gets an empty list.
     * Picking row i stores i as selectedIndex, shows that house name, reloads the doors and closes
     * the popup.
     */
    private void initNamePopup() {
        nameList = new ArrayList();

        if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
            for (int i = 0; i < FirstPage.houseNames.length; i++) {
                Map map = new HashMap();
                map.put("name", FirstPage.houseNames[i]);
                nameList.add(map);
            }
        }


        namePopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                selectedIndex = i;
                nameView.setText((CharSequence) ((Map)(nameList.get(selectedIndex))).get("name"));

                updateMonitorDoors();

                if (namePopup != null && namePopup.isShowing()) {
                    namePopup.dismiss();
                }
            }
        }, nameList, false);
    }

    private void initView() {
        gridView = rootView.findViewById(ResourceIds.gridView);

        nameView = rootView.findViewById(ResourceIds.tv_name);
        nameView.setOnClickListener(this);
        // Reads houseNames[0] directly, so at least one house name must exist before the view is
        // built.
        nameView.setText(FirstPage.houseNames[0]);

        // The adapter starts with the still-empty doorList; the real data arrives later through
        // setData in updateMonitorDoors.
        doorAdapter = new DoorAdapter(getActivity(), doorList, new DoorAdapter.DoorClickListener() {
            @Override
            public void onClickListener(LoginBean.DoorBean data, Integer position) {
                final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                // No call is placed unless both camera and microphone are granted. The dialog
                // requests the missing permissions only when its callback reports 3, and the user
                // then has to tap the door again.
                if (!PermissionHelper.getInstance().hasAllPermissions(getActivity(), permissions)) {
                    TitledDialog dialog = new TitledDialog(getActivity(), new ResultCallback() {
                        @Override
                        public void onCall(int params, Object data) {
                            if (params == 3) {
                                PermissionHelper.getInstance().requestMissingPermissions(getActivity(), permissions);
                            }
                        }
                    });
                    dialog.setTitleText("权限说明");
                    dialog.setContentText("门口机监控操作获取需要相机与语音权限，用于画面及语音的传输，是否同意该权限的申请？如您已拒绝该权限请在设置中手动开启");
                    dialog.setAcceptText("同意");
                    dialog.setCancelText("取消");
                    dialog.show();
                    return;
                }

                // The call is addressed by the door's serial, upper-cased with Locale.US and then
                // trimmed, plus the selected house's id; for example " ab12" becomes "AB12".
                int villageId = FirstPage.paramsList.get(selectedIndex).getHouseid();
                UbiLinphoneManager.getInstance().newOutgoingDoorVideoCall(
                        data.getDevSn().toUpperCase(Locale.US).trim(), villageId);
            }
        });
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 2);
        gridView.setLayoutManager(llm);
        gridView.setAdapter(doorAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.tv_name) {
            if (namePopup != null) {
                // The popup is anchored at the bottom centre of net_layout; clicks do nothing
                // until initNamePopup has created it.
                namePopup.showAtLocation((View) rootView.findViewById(ResourceIds.net_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_door_monitor, container, false);

        // Order matters: initView creates nameView and doorAdapter, which the popup listener and
        // updateMonitorDoors both use.
        initView();

        initNamePopup();

        updateMonitorDoors();

        return rootView;
    }
}
