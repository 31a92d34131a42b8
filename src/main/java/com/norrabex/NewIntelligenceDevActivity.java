/*
 * Shows the scenes and devices of one floor from a saved smart-home layout and lets the user run
 * scenes or open a room. onCreate reads the SmartBaseBean stored in preferences under
 * "smart_keydata" and, when it has floors, picks the one at selectedFloor (0 at first).
 * refreshSelection asks SmartDataFactory for that floor's groups, devices and scenes, fills the
 * grid according to clickType and the whole-house scene strip, and requests live device status,
 * which is saved to the application database. The floor picker and the house/device tabs only
 * change selectedFloor or clickType and redraw from the lists already built.
 */
package com.norrabex;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCCommandsBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCDevStatuBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuDevBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.DCSceneBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.SmartBaseBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.SmartDataBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.commonBean.SmartGroupBean;
import com.talletor.ht.app.SmartSystem.smartfactory.DeviceTypeBean;
import com.talletor.ht.app.activity.intelligence.DCRoomActivity;
import com.talletor.util.JsonUtils2;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.adapter4.DeviceTypeAdapter;
import app.adapter4.SceneAdapter;

import app.callback.ResultCallback;
import app.dc.DCCommandBuilder;

import com.talletor.fzjy.app.response.ResponseChecker;
import smartdata.SmartDataFactory;
import statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewIntelligenceDevActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView houseRecycler;

    private TextView houseTab;
    private TextView devTab;
    private ImageView houseIcon;
    private ImageView devIcon;

    /**
     * The whole saved layout, one SmartDataBean per floor; null when nothing was saved.
     */
    private SmartBaseBean baseBean;
    /**
     * The floor at index selectedFloor of baseBean's data.
     */
    private SmartDataBean currentData;

    private RecyclerView sceneRecycler;
    private SceneAdapter sceneAdapter;
    private DeviceTypeAdapter deviceTypeAdapter;
    /**
     * Rebuilt each time a mode card is tapped; the close button dismisses whichever instance is
     * current.
     */
    private PopupWindow popup;
    private List typeList = new ArrayList();
    /**
     * 0 shows scenes in the grid and 1 shows devices; the value is also passed to DCRoomActivity.
     */
    private Integer clickType = 0;
    /**
     * Kept per floor by refreshSelection so the house and device tabs can swap grid data without
     * rebuilding it.
     */
    private List scenes;
    private List devices;
    private VillagePopupWindow floorPicker;
    /**
     * Index into both baseBean's data and floorNames, which share order because floorNames is
     * built by walking the data list front to back.
     */
    private int selectedFloor;
    /**
     * Each entry is a map holding one "name" key, the form handed to VillagePopupWindow.
     */
    private List floorNames = new ArrayList();
    /**
     * Cleared at the start of every status query so commands from an earlier floor are not sent
     * again.
     */
    private List groupCommands = new ArrayList();

    private void refreshSelection() {
        // selectedFloor must be a valid index into the floor list; it is 0 at start or a position
        // from the picker built on that list.
        currentData = baseBean.getData().get(selectedFloor);

        List<SmartGroupBean> groups = SmartDataFactory
                .getInstance().getGroupList(currentData);
        refreshDeviceStatus(groups);
        devices = SmartDataFactory.getInstance().getDeviceList(currentData);
        scenes = SmartDataFactory.getInstance().getSceneList(currentData);
        // The grid follows the current tab, so changing floor keeps the user on the same tab.
        if (clickType == 0) {
            deviceTypeAdapter.setData(scenes, clickType);
        } else {
            deviceTypeAdapter.setData(devices, clickType);

        }
        // Only groups whose title contains "全屋场景" feed the scene strip; their extra data is taken
        // as DCSceneBean items, each stamped with brand "DC" and the group's gateway id before
        // display. If several groups match, the last one's scenes remain shown.
        for (SmartGroupBean smartGroupBean : groups) {
            if (smartGroupBean.getTitle() != null && smartGroupBean.getTitle().contains("全屋场景")) {
                List<DCSceneBean> sceneBeanList = (List<DCSceneBean>) smartGroupBean.getExtraData();
                for (DCSceneBean sceneBean : sceneBeanList) {
                    sceneBean.setBrand("DC");
                    sceneBean.setUuid(smartGroupBean.getGatewayId());
                }
                sceneAdapter.setData(sceneBeanList);
            }
        }
        refreshDeviceStatus(groups);
    }

    // Queries the status of every device in the groups and stores the returned properties
    private void refreshDeviceStatus(List list) {
        // A null or empty group list sends no request. Each group with a device list adds one
        // command per device, built from its getThirdId value with a null second argument.
        // Example: groups holding 2 and 3 devices yield 5 commands in a single DCBean.
        if (list != null && list.size() != 0) {
            groupCommands.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && (((SmartGroupBean) list.get(i)).getSmartDevCommonBeans() != null)) {
                    for (int i1 = 0; i1 < ((SmartGroupBean) list.get(i)).getSmartDevCommonBeans().size(); i1++) {
                        DCCommandsBean commandsBean = DCCommandBuilder.getInstance().createCommand(
                                ((SmartGroupBean) list.get(i)).getSmartDevCommonBeans().get(i1).getThirdId(), null);
                        groupCommands.add(commandsBean);
                    }
                }
            }
            // The whole batch is addressed to the gateway of the first group in the list.
            DCBean dcBean = DCCommandBuilder.getInstance().createDCBean(((SmartGroupBean) list.get(0)).getGatewayId(), groupCommands);
            UbiHttpPosts.getInstance().fetchDeviceStatus(dcBean, new ResultCallback() {
                @Override
                public void onCall(int index, Object obj) {
                    // A successful reply is read as data.payload with a devices array; parse
                    // errors are logged under the "okHttp3" tag and other replies are only logged.
                    if (ResponseChecker.getInstance().isSuccess(obj)) {
                        JSONObject result = (JSONObject)obj;
                        try {
                            DCDevStatuBean devsStatuBean = JsonUtils2.fromJson(result.getJSONObject("data")
                                    .getJSONObject("payload").toString(), DCDevStatuBean.class);
                            List<DCStatuPropertiesBean> devStatu = new ArrayList<>();
                            for (int i = 0; i < devsStatuBean.getDevices().size(); i++) {
                                DCStatuDevBean devBean = devsStatuBean.getDevices().get(i);
                                DCStatuPropertiesBean bean = devBean.getProperties();
                                // Tags each stored property set with its device id, the same id
                                // used when the command was built.
                                bean.setThirdId(devBean.getId());
                                devStatu.add(bean);
                            }
                            // saveOrUpdate writes all properties in one call and is skipped when
                            // the reply listed no devices.
                            if (devStatu.size() > 0) {
                                UbiApplication.getDb().saveOrUpdate(devStatu);
                            }

                        } catch (Exception e) {
                            Log.e("okHttp3", "设备状态解析异常", e);
                        }
                    } else {
                        Log.i("okHttp3", "请求异常");
                    }
                }
            });
        }
    }

    private void initFloorPicker() {
        // One picker entry per floor, using "未知楼层" when the floor has no main name.
        if (baseBean.getData() != null && baseBean.getData().size() > 0) {
            for (int i = 0; i < baseBean.getData().size(); i++) {
                Map<String, String> item = new HashMap<>();
                String name = baseBean.getData().get(i).getMain().getMainName();
                if (name == null) {
                    item.put("name", "未知楼层");
                } else {
                    item.put("name", name);
                }
                floorNames.add(item);
            }
        }
        floorPicker = new VillagePopupWindow(NewIntelligenceDevActivity.this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // selectedFloor must change before refreshSelection, which reads it; the title
                // then takes the picked name.
                selectedFloor = i;
                refreshSelection();
                headTitle.setText((String) ((Map) floorNames.get(selectedFloor)).get("name"));
                if (floorPicker != null
                        && floorPicker.isShowing()) {
                    floorPicker.dismiss();
                }

            }
        }, floorNames, false);
    }

    private void initData() {
        // Uses the same fallback text as the picker, so the title and the list agree for floors
        // without a name.
        String headName = currentData.getMain().getMainName() == null
                ? "未知楼层" : currentData.getMain().getMainName();
        headTitle.setText(headName);
        initFloorPicker();
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(this);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        headRightext.setOnClickListener(this);

    }

    private void initViews() {
        sceneRecycler = findViewById(ResourceIds.rv_scene_list);
        houseTab = findViewById(ResourceIds.tv_house);
        devTab = findViewById(ResourceIds.tv_dev);

        houseIcon = findViewById(ResourceIds.iv_house);
        devIcon = findViewById(ResourceIds.iv_dev);

        houseTab.setOnClickListener(this);
        devTab.setOnClickListener(this);

        houseRecycler = findViewById(ResourceIds.ry_house);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // Index 0 opens DCRoomActivity with the tapped bean and the current clickType; index 1
        // opens a bottom popup listing that bean's scenes side by side; other indexes do nothing.
        deviceTypeAdapter = new DeviceTypeAdapter(this, typeList, new DeviceTypeAdapter.DeviceTypeClickListener() {
            @Override
            public void onClickListener(DeviceTypeBean bean, Integer index) {
                if (index == 0) {
                    Intent intent = new Intent(NewIntelligenceDevActivity.this, DCRoomActivity.class);
                    intent.putExtra("SmartGroupBean", bean);
                    intent.putExtra("clickType", clickType);
                    startActivity(intent);
                } else if (index == 1) {
                    popup = new PopupWindow(NewIntelligenceDevActivity.this);
                    // A background plus outside touch and focus let a touch outside the popup
                    // close it.
                    popup.setBackgroundDrawable(new BitmapDrawable());
                    popup.setOutsideTouchable(true);
                    popup.setFocusable(true);
                    View view = LayoutInflater.from(NewIntelligenceDevActivity.this).
                            inflate(LayoutRes.layout_dc_check_model, null);
                    popup.setContentView(view);
                    popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView title = (TextView) view.findViewById(ResourceIds.title_name);
                    ImageView closeBtn = (ImageView) view.findViewById(ResourceIds.iv_dismiss);
                    RecyclerView sceneList = (RecyclerView) view.findViewById(ResourceIds.ry_model_list);
                    // The popup title is the tapped bean's name followed by "模式".
                    title.setText(bean.getName() + "模式");
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });
                    List list = bean.getSceneBeanList();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(NewIntelligenceDevActivity.this,
                            LinearLayoutManager.HORIZONTAL, false);
                    SceneAdapter sceneAdapter = new SceneAdapter(NewIntelligenceDevActivity.this, list, new SceneAdapter.SceneClickListener() {
                        @Override
                        public void onClickListener(DCSceneBean bean, Integer index) {
                            // Each scene tap sends one control request; the reply is only logged.
                            UbiHttpPosts.getInstance().controlScene(bean, new ResultCallback() {
                                @Override
                                public void onCall(int index, Object obj) {
                                    Log.i("scene", obj.toString());
                                }
                            });
                        }
                    });
                    sceneList.setLayoutManager(layoutManager);
                    sceneList.setAdapter(sceneAdapter);
                    popup.showAtLocation((View) findViewById(ResourceIds.ly_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }
            }
        });
        houseRecycler.setLayoutManager(gridLayoutManager);
        houseRecycler.setAdapter(deviceTypeAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);

        // The whole-house strip starts with no data and is filled by refreshSelection; taps send
        // controlScene and only log the reply.
        sceneAdapter = new SceneAdapter(this, null, new SceneAdapter.SceneClickListener() {
            @Override
            public void onClickListener(DCSceneBean bean, Integer index) {
                UbiHttpPosts.getInstance().controlScene(bean, new ResultCallback() {
                    @Override
                    public void onCall(int index, Object obj) {
                        Log.i("scene", obj.toString());
                    }
                });
            }
        });
        sceneRecycler.setLayoutManager(layoutManager);
        sceneRecycler.setAdapter(sceneAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.intelligence_new);
        StatusBarHelper.setLightStatusBar(this, false);
        StatusBarHelper.setStatusBarTransparent(this);
        initHead();
        // Without saved data the screen shows "未找到智能设备" and returns before any list, tab or picker
        // is set up.
        baseBean = (SmartBaseBean) PrefsUtil.getSerializable(this, "smart_keydata");
        if (baseBean == null) {
            headTitle.setText("未找到智能设备");
            return;
        } else {
            if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                currentData = baseBean.getData().get(selectedFloor);
            }
            // Adapters must exist before refreshSelection calls setData on them, so views are
            // built before the data check.
            initViews();
            // With baseBean already known to be non-null, this test reduces to currentData being
            // null, which happens when the saved layout has no floors.
            if (baseBean == null && baseBean.getData() == null || currentData == null) {
                headTitle.setText("未找到智能设备");
                return;
            } else {
                // initData sets the title and builds the picker from currentData before
                // refreshSelection fills the lists for the same floor.
                initData();
                refreshSelection();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.head_back) {
            finish();
        } else if (id == ResourceIds.head_title) {
        } else if (id == ResourceIds.head_rightext) {
            // The picker is null when onCreate returned early, and then this tap does nothing.
            if (floorPicker != null) {
                floorPicker.showAtLocation((View) findViewById(ResourceIds.ly_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else if (id == ResourceIds.tv_house) {
            this.clickType = 0;
            // Both tab branches swap the grid to the cached list, recolour the two labels and
            // switch which underline icon is visible.
            deviceTypeAdapter.setData(scenes, this.clickType);
            devTab.setTextColor(getResources().getColor(ColorResources.text_default));
            houseTab.setTextColor(getResources().getColor(ColorResources.text_color));
            devIcon.setVisibility(View.INVISIBLE);
            houseIcon.setVisibility(View.VISIBLE);
        } else if (id == ResourceIds.tv_dev) {
            this.clickType = 1;
            deviceTypeAdapter.setData(devices, this.clickType);
            devTab.setTextColor(getResources().getColor(ColorResources.text_color));
            houseTab.setTextColor(getResources().getColor(ColorResources.text_default));
            houseIcon.setVisibility(View.INVISIBLE);
            devIcon.setVisibility(View.VISIBLE);
        }
    }
}
