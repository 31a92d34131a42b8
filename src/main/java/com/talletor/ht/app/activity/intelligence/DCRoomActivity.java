/*
 * Shows the devices of one group as a horizontal strip, with a control panel fragment for the
 * selected device below it. onCreate calls initData before initView because the adapter and the
 * first panel both read deviceList, which initData takes from the DeviceTypeBean passed under
 * "SmartGroupBean". The panel class is chosen from the device's type code, once for the first
 * device at start and again for each tapped device. Each choice replaces whatever fragment is in
 * the fy_view container.
 */
package com.talletor.ht.app.activity.intelligence;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;
import com.talletor.ht.app.SmartSystem.smartfactory.DeviceTypeBean;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.devicecontrol.AirConditionerFragment;
import app.devicecontrol.CurtainFragment;
import app.devicecontrol.DevFloorHeatFragment;
import app.devicecontrol.DevLightFragment;
import app.devicecontrol.LightFragment;
import app.devicecontrol.SensorSwitchFragment;

import app.devicelist.DeviceListAdapter;

import statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/***
 * 包含内容：设备选择列表，与需要用户操作的设备面板Fragment
 */
public class DCRoomActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView checkListView;
    private TextView typeTitle;
    /**
     * Raw list that initData replaces with the group's own device list.
     */
    private List deviceList = new ArrayList<HdlDevicesBean>();
    private List sceneList;
    private DeviceListAdapter deviceAdapter;

    private DevLightFragment devLightFragment;
    private AirConditionerFragment airConditionerFragment;
    private CurtainFragment curtainFragment;
    private DevFloorHeatFragment floorHeatFragment;
    private SensorSwitchFragment sensorSwitchFragment;
    private LightFragment lightFragment;

    private DeviceTypeBean deviceTypeBean;
    /**
     * Read from the "clickType" intent extra, with 0 when the extra is absent.
     */
    private Integer clickType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dc_room_activity);
        StatusBarHelper.setStatusBarMode(this, false);
        StatusBarHelper.applyStatusBar(this);
        // Order matters: initView reads deviceList.get(0), so initData must fill the list first.
        initData();
        initView();
    }

    private void initData() {
        // The caller must put a DeviceTypeBean with at least one device under this key, since both
        // init methods read element 0.
        deviceTypeBean = (DeviceTypeBean) getIntent().getSerializableExtra("SmartGroupBean");
        clickType = getIntent().getIntExtra("clickType", 0);
        deviceList = deviceTypeBean.getDevList();
        sceneList = deviceTypeBean.getSceneBeanList();
        ((HdlDevicesBean) deviceList.get(0)).setCheck(true);
    }

    private void initView() {
        this.typeTitle = (TextView) this.findViewById(ResourceIds.tv_item_type);
        this.headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);
        this.headBack.setOnClickListener(this);
        this.checkListView = (RecyclerView) this.findViewById(ResourceIds.rv_check_list);
        // Horizontal, not reversed, so devices run left to right in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.checkListView.setLayoutManager(linearLayoutManager);
        // The adapter reports the tapped bean and its position; only the bean's type code is used
        // to pick the panel.
        deviceAdapter = new DeviceListAdapter(this, deviceList, new DeviceListAdapter.OnDeviceClickListener() {
            @Override
            public void onClickListener(HdlDevicesBean hdlDevicesBean, Integer position) {

                // Mapping: 2 to DevLightFragment, 3 and 15 to AirConditionerFragment, 6 to
                // CurtainFragment, 17 to DevFloorHeatFragment, 16 to SensorSwitchFragment, 18 to
                // LightFragment. For example, a type 15 device gets a new AirConditionerFragment.
                // Any other code leaves the current panel unchanged.
                if (hdlDevicesBean.getTypeCode() == 2) {

                    // A fresh fragment is built for every tap, so the panel is bound to the tapped
                    // bean rather than to an earlier one.
                    devLightFragment = null;
                    devLightFragment = new DevLightFragment(hdlDevicesBean);
                    replaceFragment(devLightFragment);
                } else if (hdlDevicesBean.getTypeCode() == 3) {
                    airConditionerFragment = null;
                    airConditionerFragment = new AirConditionerFragment(hdlDevicesBean);
                    replaceFragment(airConditionerFragment);
                } else if (hdlDevicesBean.getTypeCode() == 6) {
                    curtainFragment = null;
                    curtainFragment = new CurtainFragment(hdlDevicesBean);
                    replaceFragment(curtainFragment);

                } else if (hdlDevicesBean.getTypeCode() == 17) {
                    floorHeatFragment = new DevFloorHeatFragment(hdlDevicesBean);
                    replaceFragment(floorHeatFragment);
                } else if (hdlDevicesBean.getTypeCode() == 15) {
                    airConditionerFragment = null;
                    airConditionerFragment = new AirConditionerFragment(hdlDevicesBean);
                    replaceFragment(airConditionerFragment);
                } else if (hdlDevicesBean.getTypeCode() == 16) {
                    sensorSwitchFragment = new SensorSwitchFragment(hdlDevicesBean);
                    replaceFragment(sensorSwitchFragment);
                } else if (hdlDevicesBean.getTypeCode() == 18) {
                    lightFragment = new LightFragment(hdlDevicesBean);
                    replaceFragment(lightFragment);
                }
            }
        });
        // Keeps up to 20 off-screen item views cached before they are recycled.
        checkListView.setItemViewCacheSize(20);
        checkListView.setAdapter(deviceAdapter);

        // Opens the panel for the first device using the same code mapping as the tap handler. In
        // a newly created activity every fragment field is still null, so each branch constructs
        // its fragment here.
        if (((HdlDevicesBean) deviceList.get(0)).getTypeCode() == 2) {
            if (devLightFragment == null) {
                devLightFragment = new DevLightFragment((HdlDevicesBean) deviceList.get(0));
            }
            replaceFragment(devLightFragment);
        } else if (((HdlDevicesBean) deviceList.get(0)).getTypeCode() == 3) {
            if (airConditionerFragment == null) {
                airConditionerFragment = new AirConditionerFragment((HdlDevicesBean) deviceList.get(0));
            }
            replaceFragment(airConditionerFragment);
        } else if (((HdlDevicesBean) deviceList.get(0)).getTypeCode() == 6) {
            if (curtainFragment == null) {
                curtainFragment = new CurtainFragment((HdlDevicesBean) deviceList.get(0));
            }
            // The curtain branch also hands the bean over through setHdlDevicesBean, in addition
            // to passing it to the constructor.
            curtainFragment.setHdlDevicesBean((HdlDevicesBean) deviceList.get(0));
            replaceFragment(curtainFragment);
        } else if (((HdlDevicesBean) deviceList.get(0)).getTypeCode() == 17) {
            if (floorHeatFragment == null) {
                floorHeatFragment = new DevFloorHeatFragment((HdlDevicesBean) deviceList.get(0));
            }
            replaceFragment(floorHeatFragment);
        } else if (((HdlDevicesBean) deviceList.get(0)).getTypeCode() == 15) {
            if (airConditionerFragment == null) {
                airConditionerFragment = new AirConditionerFragment((HdlDevicesBean) deviceList.get(0));
            }
            replaceFragment(airConditionerFragment);

        } else if (((HdlDevicesBean) deviceList.get(0)).getTypeCode() == 16) {
            if (sensorSwitchFragment == null) {
                sensorSwitchFragment = new SensorSwitchFragment((HdlDevicesBean) deviceList.get(0));
            }
            replaceFragment(sensorSwitchFragment);
        } else if (((HdlDevicesBean) deviceList.get(0)).getTypeCode() == 18) {
            if (lightFragment == null) {
                lightFragment = new LightFragment((HdlDevicesBean) deviceList.get(0));
            }
            replaceFragment(lightFragment);
        }
    }

    /**
     * replace removes any fragment in fy_view and adds this one, and commit schedules the change
     * to run later. No back stack entry is added, so the back key finishes the activity instead of
     * returning to earlier panels.
     */
    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.fy_view, fragment).commit();
    }


    @Override
    public void onClick(View view) {
        // Only head_back registers this activity as its click listener in initView.
        if (view.getId() == ResourceIds.head_back) {
            this.finish();
        }
    }
}
