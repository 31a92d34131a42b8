/*
 * Drives a control screen for one house's automation host. onCreate reads the saved project data
 * from preferences and keeps only the hosts whose xqid and mainId match the intent and whose main
 * type is 2. It then builds the project and zone spinners, the scene strip and the device list.
 * Commands go out through CommandData.AddSendData, either to the host's device port or to the
 * configured server, depending on localNetwork. Replies arrive on messageHandler, which is
 * registered with ReceiveAndSendManager. They update light and air-conditioner state, music lists
 * and connection status, using the shared currentIndex, currentZoneIndex and moduleType to find
 * the devices on screen. setupRecyclers must run right after setupSpinners, because the spinner
 * listeners use screenAdapter and deviceAdapter.
 */
package com.vallavel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hdl.adapter.HdlMainAdapter;
import hdl.adapter.SpinnerAdapter;
import hdl.adapter.ScreenAdapter;
import hdl.adapter.TopSpacingDecoration;
import hdl.adapter.ZoneSpinnerAdapter;
import hdl.callback.DeviceControlListener;
import hdl.callback.ItemListListener;
import hdl.command.HdlCommandSender;
import com.google.gson.Gson;
import com.vallavel.entity.HDLBaseBean;
import com.vallavel.entity.HDLDataBean;
import com.vallavel.entity.HDLDevicesBean;
import com.vallavel.entity.HDLLightReadBean;
import com.vallavel.entity.HDLModulesBean;
import com.vallavel.entity.HDLMusicBean;
import com.vallavel.entity.HDLScreensBean;
import com.vallavel.entity.HDLZonesBean;
import com.vallavel.sdk.CommandData;
import com.vallavel.sdk.ReceiveAndSendManager;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.util.JsonUtils2;
import com.talletor.util.NetUtil;
import com.talletor.util.PrefsUtil;
import app.event.RxBus;
import app.event.ViewState;
import app.res.DimenRes;
import app.res.DrawableIds;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fields such as context, mWaitDialog and the head views are not declared in this class, so they
 * come from BaseActivity or its ancestors.
 */
public class HDLActivity extends BaseActivity {
    /**
     * Stays null when nothing was saved under "hdl_keydata". hasValidZone and setupSpinners both
     * treat null as "nothing to show".
     */
    private HDLBaseBean projectData = null;  //主机数据接口response
    /**
     * Holds only the hosts that passed the filter in onCreate, so currentIndex and the project
     * spinner positions index into this list, not into projectData.getData().
     */
    private List<HDLDataBean> dataList = null; //主机或集群数据

    /**
     * collectZoneScreens clears and refills this one list and returns it. Every caller therefore
     * holds the same instance, and a list handed out earlier changes when the method runs again.
     */
    private List<HDLScreensBean> screenList = new ArrayList<>();
    private RecyclerView modelRecycler;  //顶部模式（情景模式）
    private RecyclerView mainRecycler;  //主体部分 （开关、窗窗帘等）
    private Spinner projectSpinner;   //项目选择
    /**
     * setupRecyclers appends one -1 per zone of the current host. Other code that indexes it by
     * zone needs it to be at least as long as the zone list.
     */
    public static List zoneSelections = new ArrayList<>();
    /**
     * Static, so it outlives this activity. onCreate resets it to 0, the project spinner resets it
     * to 0, and the zone spinner sets it to the selected position. Every zone lookup here indexes
     * with it.
     */
    public static int currentZoneIndex = 0;
    private Spinner zoneSpinner;   //楼层选择

    // 底部模块导航（灯光，空调，窗帘，电视）
    private RelativeLayout rlLight;
    private RelativeLayout rlCurtain;
    private RelativeLayout rlAir;
    private RelativeLayout rlTv;
    private RelativeLayout rlDvd;
    private RelativeLayout rlMusic;
    private TextView textLight;
    private TextView textCurtain;
    private TextView textAir;
    private TextView textTv;
    private TextView textDvd;
    private TextView textMusic;
    private ImageView imgLight;
    private ImageView imgCurtain;
    private ImageView imgAir;
    private ImageView imgTv;
    private ImageView imgDvd;
    private ImageView imgMusic;
    private View viewLight;
    private View viewCurtain;
    private View viewAir;
    private View viewTv;
    private View viewDvd;
    private View viewMusic;

    // 适配器
    private SpinnerAdapter projectAdapter;
    private ScreenAdapter screenAdapter;
    private ZoneSpinnerAdapter zoneAdapter;
    private HdlMainAdapter deviceAdapter;   //设备列表（含设备控制）

    public static boolean active = false;
    /**
     * Position in dataList of the host being shown. Only the project spinner listener changes it,
     * and every send reads the host's ports and addresses through it.
     */
    private int currentIndex = 0; //当前对应主机列表位置
    /**
     * Type code of the module whose devices fill the list. switchModule and showModuleNav set it.
     * applyAirStatus refreshes only when it is 3, and the two light-update methods only when it is
     * 2.
     */
    private int moduleType = 2;   // 0- 2灯光；3 - 空调  6 - 窗帘  1 - TV


    /**
     * True from connect() until a 12304 reply is handled. A reply that arrives while it is false
     * changes nothing.
     */
    private boolean connecting;
    /**
     * Reloaded from the current zone by updateLightDevice and updateLightChannels.
     * updateModuleDevices prefers its devices for type 2, so the list shows the brightness values
     * written by those replies.
     */
    private HDLModulesBean lightModule = null;
    private ImageButton sendButton;
    private TextView sendTextView;
    /**
     * Set just before an air or curtain command is queued and cleared if queuing throws. A 58337
     * reply shows its toast only while this is true, then clears it, so each send gets at most one
     * result toast.
     */
    private boolean sending = false;
    /**
     * Shallow copies of the current zone's air devices, rebuilt on every project or zone change.
     * applyAirStatus stores the last status bytes of each unit in them, so units that did not
     * answer keep their shown state.
     */
    private List devicesCopy = null;
    /**
     * Chooses the destination of every send: true sends to the device port with an empty host
     * string, false sends to the server host and port. connect() resets it to false, and the 61444
     * reply sets it.
     */
    private boolean localNetwork = false;
    /**
     * Set by refresh and cleared by a 12304 reply while connecting. refresh's delayed check reads
     * it to decide which toast to show.
     */
    private boolean refreshing = false;
    /**
     * Throttles the offline toast. After one is shown, this stays true for one second, so a burst
     * of 12302 replies produces a single toast.
     */
    private boolean offline = false;
    private boolean idleFlag = false;
    private boolean pendingCheck = false;
    private Button testButton;
    /**
     * The first onResume follows onCreate, which already called connect() through setupSpinners.
     * Skipping it avoids a second connection round.
     */
    private boolean firstResume = true;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    public static HDLActivity instance = null;

    /**
     * Makes a bottom tab visible for each module type the zone holds. setupSpinners uses it for
     * the first zone of the first host. A null or empty module list leaves every tab as it was.
     */
    private void showZoneModules(HDLZonesBean zone) {
        if (zone.getModules() == null || zone.getModules().size() <= 0) {
            return;
        }
        Iterator it = zone.getModules().iterator();
        while (it.hasNext()) {
            showRoomNav(((HDLModulesBean) it.next()).getTypeCode());
        }
    }

    /**
     * Passing -1 makes every label grey unless some resource id equals -1. The underline views are
     * hidden and each tab icon goes back to its plain drawable, ready for showModuleNav or
     * showModuleByType to mark one tab.
     */
    private void resetNavigation() {
        highlightModuleText(-1);
        this.viewLight.setVisibility(View.GONE);
        this.viewCurtain.setVisibility(View.GONE);
        this.viewAir.setVisibility(View.GONE);
        this.viewTv.setVisibility(View.GONE);
        this.viewDvd.setVisibility(View.GONE);
        this.viewMusic.setVisibility(View.GONE);
        this.imgLight.setImageResource(DrawableIds.jy_nav_light);
        this.imgAir.setImageResource(DrawableIds.jy_nav_airco);
        this.imgCurtain.setImageResource(DrawableIds.jy_nav_window);
        this.imgTv.setImageResource(DrawableIds.jy_tvw);
        this.imgDvd.setImageResource(DrawableIds.jy_nav_dvd);
        this.imgMusic.setImageResource(DrawableIds.jy_nav_music);
    }

    /**
     * Returns null when there is no valid zone or no air module with devices. Otherwise it returns
     * new beans carrying the same field values. The cmd object itself is shared with the original
     * device, so only a later setCmd on a copy leaves the original untouched.
     */
    private List copyDevices() {
        List airDevices;
        if (!hasValidZone() || (airDevices = getAirDevices()) == null || airDevices.size() <= 0) {
            return null;
        }
        ArrayList copies = new ArrayList();
        Iterator it = airDevices.iterator();
        while (it.hasNext()) {
            HDLDevicesBean device = (HDLDevicesBean) it.next();
            HDLDevicesBean copy = new HDLDevicesBean();
            copy.setType(device.getType());
            copy.setName(device.getName());
            copy.setModuleId(device.getModuleId());
            copy.setId(device.getId());
            copy.setCmd(device.getCmd());
            copies.add(copy);
        }
        return copies;
    }

    /**
     * Returns the device list of the first module with type code 3 in the current zone. The result
     * can be null if that module has no list, and callers check for null and size before
     * iterating.
     */
    private List getAirDevices() {
        if (hasValidZone()) {
            List<HDLModulesBean> modules = this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex).getModules();
            if (modules != null && modules.size() > 0) {
                for (HDLModulesBean module : modules) {
                    if (module.getTypeCode() == 3) {
                        return module.getDevices();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Sends codes[11] with an empty payload straight to the host's devHost and devPort, not
     * through the server. A non-numeric port or an unresolvable host is only logged, so connect()
     * keeps going.
     */
    private void sendConnectRequest() {
        try {
            int subNetID = this.dataList.get(this.currentIndex).getProjectParam().getSubNetID();
            int devID = this.dataList.get(this.currentIndex).getProjectParam().getDevID();
            CommandData.AddSendData(AppConstants.codes[11], subNetID, devID, new byte[0], this.dataList.get(this.currentIndex).getProjectParam().getDevHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
        } catch (UnknownHostException e) {
            Log.e("HDLActivity", "onClickItem: 灯光模式开关异常", e);
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Log.e("HDLActivity", "onClickItem: 灯光模式开关异常", e);
            e.printStackTrace();
        }
    }

    /**
     * hasValidZone guarantees a non-null, non-empty module list, so the loop is safe to run. The
     * first module with type code 2 wins, and null means the zone has no light module.
     */
    private HDLModulesBean getLightModule() {
        if (hasValidZone()) {
            HDLZonesBean zone = this.dataList.get(currentIndex).getZones().get(currentZoneIndex);
            for (HDLModulesBean module : zone.getModules()) {
                if (module.getTypeCode() == 2) {
                    return module;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Hides every bottom tab container. The zone listener calls this before re-showing the tabs
     * the new zone needs.
     */
    private void hideAllPanels() {
        this.rlLight.setVisibility(View.GONE);
        this.rlCurtain.setVisibility(View.GONE);
        this.rlAir.setVisibility(View.GONE);
        this.rlTv.setVisibility(View.GONE);
        this.rlDvd.setVisibility(View.GONE);
        this.rlMusic.setVisibility(View.GONE);
    }

    /**
     * Views are looked up again here although initView already did it, because this method must
     * not depend on initView having set the same fields.
     */
    private void setupRecyclers() {
        modelRecycler = findViewById(ResourceIds.model_recycler);
        mainRecycler = findViewById(ResourceIds.main_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        modelRecycler.setLayoutManager(linearLayoutManager);
        // Appends one -1 for each zone of the current host. Calling this again would grow the list
        // further.
        for (int i = 0; i < dataList.get(currentIndex).getZones().size(); i++) {
            zoneSelections.add(-1);
        }
        // The first scene strip is filtered to zone 0 of the current host, matching
        // currentZoneIndex being 0 after onCreate.
        screenAdapter = new ScreenAdapter(context, collectZoneScreens(dataList.get(currentIndex).getZones().get(0)), lightClickListener);
        modelRecycler.setAdapter(screenAdapter);
        mainRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        int dimensionPixelSize = getResources().getDimensionPixelSize(DimenRes.realplay_text_size);
        mainRecycler.addItemDecoration(new TopSpacingDecoration(dimensionPixelSize, true));
        // The status read is posted one second later, after connect() has already sent its three
        // local probes. The read then takes its destination from localNetwork as it stands at that
        // moment.
        final HDLModulesBean lightModule = getLightModule();
        if (lightModule != null) {
            deviceAdapter = new HdlMainAdapter(context, lightModule.getDevices(), deviceActionListener);
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    readLightStatus(lightModule.getDevices());
                }
            }, 1000L);
        } else {
            // Without a light module the adapter starts with a null list. It is still created,
            // because the spinner listeners and showModuleNav call refreshData on it.
            deviceAdapter = new HdlMainAdapter(context, null, deviceActionListener);
        }
        mainRecycler.setAdapter(deviceAdapter);
    }

    /**
     * Returns without touching the spinners when nothing was loaded. Otherwise it fills them from
     * the first host, wires both listeners and finishes with connect(). The listeners use
     * screenAdapter and deviceAdapter, so setupRecyclers has to run before any selection is
     * delivered.
     */
    private void setupSpinners() {
        if (projectData == null || dataList == null || dataList.size() <= 0) {
            return;
        }
        projectAdapter = new SpinnerAdapter(context, dataList);
        zoneAdapter = new ZoneSpinnerAdapter(context, dataList.get(0).getZones());
        // Only the first zone's tabs are shown here. Later zones get theirs from the zone
        // listener.
        if (zoneAdapter.getCount() > 0) {
            showZoneModules(zoneAdapter.getItem(0));
        }
        projectSpinner.setAdapter(projectAdapter);
        zoneSpinner.setAdapter(zoneAdapter);
        devicesCopy = copyDevices();
        projectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Switching host resets the zone to 0 and reloads the zone spinner. The scene strip
            // gets all screens of the new host, not the per-zone subset that collectZoneScreens
            // builds. The list then shows the new host's light devices, and their status is
            // requested.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                HdlMainAdapter.needRefresh = true;
                HDLActivity.this.currentIndex = i;
                HDLActivity.currentZoneIndex = 0;
                HDLActivity.this.zoneAdapter.setZones(HDLActivity.this.dataList.get(HDLActivity.this.currentIndex).getZones());
                HDLActivity.this.screenAdapter.setScreens(HDLActivity.this.dataList.get(HDLActivity.this.currentIndex).getScreens());
                HDLModulesBean lightModule = HDLActivity.this.getLightModule();
                HDLActivity.this.devicesCopy = HDLActivity.this.copyDevices();
                // With no light module in the new host's first zone, the list is cleared with type
                // 0.
                if (lightModule == null) {
                    HDLActivity.this.deviceAdapter.refreshData(null, 0);
                    return;
                }
                HDLActivity.this.deviceAdapter.refreshData(lightModule.getDevices(), 2);
                HDLActivity.this.readLightStatus(lightModule.getDevices());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Rebuilds the bottom bar for the chosen zone. For example, a zone whose modules are
            // [3, 2] makes showModuleNav select air first, shows the air and light tabs, and
            // requests light status. A zone with no modules clears the list.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                HdlMainAdapter.needRefresh = true;
                HDLActivity.this.resetNavigation();
                HDLActivity.this.hideAllPanels();
                HDLActivity.currentZoneIndex = i;
                HDLZonesBean item = HDLActivity.this.zoneAdapter.getItem(HDLActivity.currentZoneIndex);
                HDLActivity.this.screenAdapter.setScreens(HDLActivity.this.collectZoneScreens(item));
                HDLActivity.this.devicesCopy = HDLActivity.this.copyDevices();
                HDLActivity.this.showModuleNav(item);
                if (item.getModules() != null && item.getModules().size() > 0) {
                    for (HDLModulesBean module : item.getModules()) {
                        if (module.getTypeCode() == 2) {
                            HDLActivity.this.rlLight.setVisibility(View.VISIBLE);
                            HDLActivity.this.readLightStatus(module.getDevices());
                        } else if (module.getTypeCode() == 6) {
                            HDLActivity.this.rlCurtain.setVisibility(View.VISIBLE);
                        } else if (module.getTypeCode() == 3) {
                            HDLActivity.this.rlAir.setVisibility(View.VISIBLE);
                        } else if (module.getTypeCode() == 1) {
                            HDLActivity.this.rlTv.setVisibility(View.VISIBLE);
                        } else if (module.getTypeCode() == 5) {
                            HDLActivity.this.rlDvd.setVisibility(View.VISIBLE);
                        } else if (module.getTypeCode() == 7) {
                            HDLActivity.this.rlMusic.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                // Reached only when the zone has no modules. The list is emptied because
                // showModuleNav returned without touching it.
                HDLActivity.this.deviceAdapter.refreshData(null, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Connection starts only after the listeners are attached. It uses the host at
        // currentIndex, which is still 0 here.
        connect();
    }

    /**
     * Walks the zone's modules in order and loads each one into the list until it reaches a known
     * type. That type is highlighted and the method returns. The refresh happens before the type
     * check, so unknown types also set moduleType. For example, with [4, 2], type 4 is loaded
     * first and then replaced by type 2, which wins.
     */
    private void showModuleNav(HDLZonesBean zone) {
        if (zone.getModules() == null) {
            return;
        }
        for (HDLModulesBean module : zone.getModules()) {
            moduleType = module.getTypeCode();
            deviceAdapter.refreshData(module.getDevices(), moduleType);
            if (module.getTypeCode() == 2) {
                viewLight.setVisibility(View.VISIBLE);
                imgLight.setImageResource(MipmapIds.hdl_light_on);
                highlightModuleText(textLight.getId());
                return;
            } else if (module.getTypeCode() == 6) {
                viewCurtain.setVisibility(View.VISIBLE);
                imgCurtain.setImageResource(MipmapIds.hdl_curtain_on);
                highlightModuleText(textCurtain.getId());
                return;
            } else if (module.getTypeCode() == 3) {
                viewAir.setVisibility(View.VISIBLE);
                imgAir.setImageResource(MipmapIds.hdl_air_on);
                highlightModuleText(textAir.getId());
                return;
            } else if (module.getTypeCode() == 1) {
                viewTv.setVisibility(View.VISIBLE);
                imgTv.setImageResource(MipmapIds.jy_tv_icon);
                highlightModuleText(textTv.getId());
                return;
            } else if (module.getTypeCode() == 5) {
                viewDvd.setVisibility(View.VISIBLE);
                imgDvd.setImageResource(MipmapIds.app_dvd_icon);
                highlightModuleText(textDvd.getId());
                return;
            } else if (module.getTypeCode() == 7) {
                viewMusic.setVisibility(View.VISIBLE);
                imgMusic.setImageResource(MipmapIds.app_hdl_music_icon);
                highlightModuleText(textMusic.getId());
                return;
            }
        }
    }

    /**
     * Applies the same tab marking as showModuleNav for a single type code but leaves the device
     * list alone. switchModule pairs it with updateModuleDevices for that.
     */
    private void showModuleByType(int typeCode) {
        if (typeCode == 2) {
            viewLight.setVisibility(View.VISIBLE);
            imgLight.setImageResource(MipmapIds.hdl_light_on);
            highlightModuleText(textLight.getId());
        } else if (typeCode == 6) {
            viewCurtain.setVisibility(View.VISIBLE);
            imgCurtain.setImageResource(MipmapIds.hdl_curtain_on);
            highlightModuleText(textCurtain.getId());
        } else if (typeCode == 3) {
            viewAir.setVisibility(View.VISIBLE);
            imgAir.setImageResource(MipmapIds.hdl_air_on);
            highlightModuleText(textAir.getId());
        } else if (typeCode == 1) {
            viewTv.setVisibility(View.VISIBLE);
            imgTv.setImageResource(MipmapIds.jy_tv_icon);
            highlightModuleText(textTv.getId());
        } else if (typeCode == 5) {
            viewDvd.setVisibility(View.VISIBLE);
            imgDvd.setImageResource(MipmapIds.app_dvd_icon);
            highlightModuleText(textDvd.getId());
        } else if (typeCode == 7) {
            viewMusic.setVisibility(View.VISIBLE);
            imgMusic.setImageResource(MipmapIds.app_hdl_music_icon);
            highlightModuleText(textMusic.getId());
        }
    }

    // Collects list names or song names reported by a music player, keyed by device address or list number
    private synchronized void handleMusicList(CommandData commandData, String strDevice) {
        // The payload must hold at least nine bytes for the tag copy, which reads bytes 5 to 8.
        // That tag decides whether the frame carries a list name or a song name.
        byte[] data = commandData.AddBytes;
        byte[] tag = new byte[4];
        byte[] listIdBytes = new byte[3];
        byte[] songIdBytes = new byte[3];
        System.arraycopy(data, 5, tag, 0, 4);
        if (Arrays.equals(AppConstants.listTagBytes, tag)) {
            Log.i("===musicListRespon===", "List");
            if (this.listNames == null) {
                this.listNames = new HashMap<>();
            }
            if (this.listIds == null) {
                this.listIds = new HashMap<>();
            }
            if (this.listNames.get(strDevice) == null) {
                this.listNames.put(strDevice, new ArrayList<>());
            }
            if (this.listIds.get(strDevice) == null) {
                this.listIds.put(strDevice, new ArrayList<>());
            }
            // A list name runs from byte 18 up to four bytes before the end. For example, a
            // 30-byte payload gives an 8-byte name at bytes 18 to 25. The three-byte list id at
            // bytes 12 to 14 is read with the platform default charset.
            int listNameLength = data.length - 22;
            if (listNameLength > 0) {
                byte[] listNameBytes = new byte[listNameLength];
                System.arraycopy(data, 18, listNameBytes, 0, listNameLength);
                System.arraycopy(data, 12, listIdBytes, 0, 3);
                try {
                    String listName = new String(listNameBytes, "Unicode");
                    Log.i("===musicListRespon===", listName + "");
                    // Names and ids are deduplicated separately and then paired by position when
                    // the lists are published.
                    if (!this.listNames.get(strDevice).contains(listName)) {
                        this.listNames.get(strDevice).add(listName);
                    }
                    String listId = new String(listIdBytes);
                    Log.i("===musicListRespon===", listId + "");
                    if (!this.listIds.get(strDevice).contains(listId)) {
                        this.listIds.get(strDevice).add(listId);
                        // The lists are published only when the number of distinct ids reaches the
                        // count that handleMusicHead stored for this device. If no count has
                        // arrived yet, the equals test is false. For example, with a count of 3,
                        // the third new id posts one sorted list of id-plus-name strings as event
                        // kind 4.
                        if (Integer.valueOf(this.listIds.get(strDevice).size()).equals(this.listCounts.get(strDevice))) {
                            Log.i("===ListCounts===", "ListCounts:" + this.listIds.get(strDevice).size());
                            ArrayList items = new ArrayList();
                            ArrayList<String> lists = new ArrayList<>();
                            for (int i = 0; i < this.listNames.get(strDevice).size(); i++) {
                                lists.add(this.listIds.get(strDevice).get(i) + this.listNames.get(strDevice).get(i));
                            }
                            Collections.sort(lists);
                            items.add(lists);
                            postEvent(4, 0, items);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Log.i("===musicListRespon===", "");
        } else if (Arrays.equals(AppConstants.songTagBytes, tag)) {
            Log.i("===musicListRespon===", "Song");
            if (this.songNameMap == null) {
                this.songNameMap = new HashMap<>();
            }
            if (this.songIdMap == null) {
                this.songIdMap = new HashMap<>();
            }
            // A song frame carries the song name from byte 21 to four bytes before the end, the
            // song id at bytes 15 to 17 and the list id at bytes 12 to 14. For example, a 33-byte
            // payload gives an 8-byte name.
            int songNameLength = data.length - 25;
            if (songNameLength > 0) {
                byte[] songNameBytes = new byte[songNameLength];
                System.arraycopy(data, 21, songNameBytes, 0, songNameLength);
                System.arraycopy(data, 15, songIdBytes, 0, 3);
                System.arraycopy(data, 12, listIdBytes, 0, 3);
                try {
                    String songName = new String(songNameBytes, "Unicode");
                    String songId = new String(songIdBytes);
                    String listId = new String(listIdBytes);
                    if (this.songNameMap.get(listId) == null) {
                        this.songNameMap.put(listId, new ArrayList<>());
                    }
                    if (this.songIdMap.get(listId) == null) {
                        this.songIdMap.put(listId, new ArrayList<>());
                    }
                    if (!this.songNameMap.get(listId).contains(songName)) {
                        this.songNameMap.get(listId).add(songName);
                    }
                    if (!this.songIdMap.get(listId).contains(songId)) {
                        this.songIdMap.get(listId).add(songId);
                        Log.i("", "");
                        // The song id bytes are parsed as decimal digits, and 48 is ASCII '0'.
                        // This check covers the song numbered 008, which neither helper handles,
                        // because both skip ids whose first two digits are '0'. It requests song
                        // 009.
                        if (data[15] == 48 && data[16] == 48 && data[17] == 56) {
                            this.deviceAdapter.sendSongCmd(listId, "009");
                        }
                        handleTrackNumber2(listId, data);
                        handleTrackNumber3(listId, data);
                        // startSongTimer starts a thread only when none is running. Here the 2000
                        // ms delay applies when a new id starts the timer, and the 500 ms call
                        // that follows is then refused. A repeated song id alone starts the
                        // shorter timer.
                        startSongTimer(listId, 2000);
                    }
                    startSongTimer(listId, 500);
                    Log.i("===musicListRespon===", songName + "");
                    Log.i("===musicListRespon===", songId + "");
                    Log.i("===musicListRespon===", listId + "");
                    return;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
            }
            Log.i("===musicListRespon===", "");
        }
    }

    // Parses volume, list count, song name and play state frames of a music player
    private synchronized void handleMusicHead(byte[] data, String strDevice) {
        // Bytes 0 and 1 select the frame family. Bytes 3 to 11 then select the line type inside
        // the second family, so the payload must be at least twelve bytes long for that branch.
        byte[] head = new byte[2];
        byte[] lineTag = new byte[9];
        System.arraycopy(data, 0, head, 0, 2);
        String songName = "";
        if (Arrays.equals(AppConstants.frameMarkerA, head)) {
            Log.i("===MUSIC_HEAD_Z===", "MUSIC_HEAD_Z");
            String text = new String(data);
            if (text.contains("")) {
                int volume = 40;
                try {
                    // The volume posted is 79 minus the parsed number. For example, a parsed 39
                    // posts 40. If parsing throws, the default 40 is still posted as event kind 3.
                    volume = 79 - Integer.parseInt(text.substring(text.indexOf("") + 3, text.length() - 2));
                    Log.i("===MUSIC_HEAD_Z===", "" + volume);
                    Log.i("===MUSIC_HEAD_Z===", "" + text.substring(text.indexOf("") + 3, text.length() - 2));
                } catch (Exception unused) {
                }
                ArrayList volumes = new ArrayList();
                volumes.add(Integer.valueOf(volume));
                postEvent(3, 0, volumes);
            }
        } else if (Arrays.equals(AppConstants.frameMarkerB, head)) {
            Log.i("===MUSIC_HEAD_S===", "MUSIC_HEAD_S");
            System.arraycopy(data, 3, lineTag, 0, 9);
            if (Arrays.equals(AppConstants.deviceInfoTag1, lineTag)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE1");
                // The count text runs from byte 14 up to four bytes before the end. Only the part
                // after the last-found "/" is parsed and stored per device. For example, "3/12"
                // stores 12, and handleMusicList waits for that many list ids.
                int countLength = data.length - 18;
                if (countLength > 0) {
                    byte[] countBytes = new byte[countLength];
                    System.arraycopy(data, 14, countBytes, 0, countLength);
                    try {
                        String countText = new String(countBytes, "Unicode");
                        String listCount = countText.substring(countText.indexOf("/") + 1);
                        Log.i("===MUSIC_DISPLINE===", "s_list_count = " + listCount);
                        this.listCounts.put(strDevice, Integer.parseInt(listCount));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Arrays.equals(AppConstants.deviceInfoTag2, lineTag)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE2");
            } else if (Arrays.equals(AppConstants.deviceInfoTag3, lineTag)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE3");
            } else if (Arrays.equals(AppConstants.deviceInfoTag4, lineTag)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE4");
                // The song name runs from byte 14 up to twelve bytes before the end. For example,
                // a 40-byte payload gives 14 name bytes. An empty name is still posted as event
                // kind 1 when the frame is too short.
                int nameLength = data.length - 26;
                if (nameLength > 0) {
                    byte[] nameBytes = new byte[nameLength];
                    System.arraycopy(data, 14, nameBytes, 0, nameLength);
                    try {
                        songName = new String(nameBytes, "Unicode");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                ArrayList listNames = new ArrayList();
                listNames.add(songName);
                postEvent(1, 0, listNames);
                Log.i("===b_music_name===", songName);
            } else if (Arrays.equals(AppConstants.deviceInfoTag5, lineTag)) {
                Log.i("===MUSIC_DISPINFO===", "MUSIC_DISPINFO");
                String text = new String(data);
                Log.i("===MUSIC_DISPINFO===", text);
                try {
                    ArrayList timeAndState = new ArrayList();
                    // The total and played values are read as text and divided by 10 using integer
                    // division. For example, "POS1205,STATUS2" gives 120 played seconds. A status
                    // digit of 2 sets the adapter's musicState to 1, and any other digit sets it
                    // to 0.
                    int totalSeconds = Integer.parseInt(text.substring(text.indexOf("") + 3, text.indexOf(",POS"))) / 10;
                    timeAndState.add(Integer.valueOf(totalSeconds));
                    int playedSeconds = Integer.parseInt(text.substring(text.indexOf("POS") + 3, text.indexOf(",STATUS"))) / 10;
                    timeAndState.add(Integer.valueOf(playedSeconds));
                    int playState = Integer.parseInt(text.substring(text.indexOf("STATUS") + 6, text.indexOf("STATUS") + 7));
                    if (playState == 2) {
                        HdlMainAdapter.musicState = 1;
                    } else {
                        HdlMainAdapter.musicState = 0;
                    }
                    timeAndState.add(Integer.valueOf(playState));
                    Log.i("===MUSIC_DISPINFO===", totalSeconds + "," + playedSeconds + "," + playState);
                    // A frame whose played time exceeds the total is dropped. Any parse failure
                    // skips the whole frame without posting anything.
                    if (playedSeconds <= totalSeconds) {
                        postEvent(2, 0, timeAndState);
                    }
                } catch (Exception unused) {
                }
            }
        }
        try {
            Log.i("", new String(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both currentIndex and currentZoneIndex must already be in range, because the chain calls
     * get() with them directly. It returns true only when the current zone has at least one
     * module.
     */
    private boolean hasValidZone() {
        if (this.projectData != null && this.dataList != null && this.dataList.size() > 0 && this.dataList.get(this.currentIndex) != null && this.dataList.get(this.currentIndex).getZones() != null && this.dataList.get(this.currentIndex).getZones().size() > 0 && this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex).getModules() != null && this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex).getModules().size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Keyed by the source subnet and device ids written one after the other as text. For example,
     * subnet 1 and device 23 give "123". The same key is used for listNames and listIds.
     */
    private Map<String, Integer> listCounts = new HashMap<>();
    /**
     * At most one song timer runs at a time. The thread clears this field itself once it has
     * posted and waited, which lets the next timer start.
     */
    private Thread songThread;
    /**
     * listNames and listIds are created on first use and keyed per device. Their lists grow in
     * arrival order and are paired by index when published.
     */
    private Map<String, List<String>> listNames;
    private Map<String, List<String>> listIds;
    /**
     * songNameMap and songIdMap are keyed by list id rather than by device. startSongTimer reads
     * them by that key from its own thread.
     */
    private Map<String, List<String>> songNameMap;
    private Map<String, List<String>> songIdMap;
    private HDLMusicBean musicBean = new HDLMusicBean();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. That
     * makes every branch, including the UI work, run there. onCreate passes it to
     * ReceiveAndSendManager.Start.
     */
    Handler messageHandler = new Handler() {

        // Every message is expected to carry a CommandData in obj. Each case passes that to one
        // method or handles it here, and unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommandData commandData = (CommandData) msg.obj;
            switch (msg.what) {
                case 50:
                    updateLightDevice(commandData);
                    return;
                case 52:
                    updateLightChannels(commandData);
                    return;
                case 57372:
                    Log.i("HDLActivity myHandler", "");
                    return;
                case 57373:
                    Log.i("", commandData.AddBytes[0] + "");
                    return;
                // Compares the reply with the host's configured getDevMac() value. When they do
                // not match, sending switches to the server path by registering there with the
                // stored user name and description.
                case 61444:
                    localNetwork = HdlCommandSender.matchesAddress(dataList.get(currentIndex).getProjectParam().getDevMac(), commandData.AddBytes);
                    if (!localNetwork) {
                        String userName = dataList.get(currentIndex).getProjectParam().getUserName();
                        String desc = dataList.get(currentIndex).getProjectParam().getDesc();
                        String serverHost = dataList.get(currentIndex).getProjectParam().getServerHost();
                        String serverPort = dataList.get(currentIndex).getProjectParam().getServerPort();
                        HdlCommandSender.getInstance().sendMessage(userName, desc, serverHost, serverPort);
                        return;
                    }
                    return;
                case 6447:
                    // The key is the source subnet and device ids concatenated as text, the same
                    // key under which handleMusicHead stores the list count.
                    handleMusicHead(commandData.AddBytes, commandData.SourceSubnetID + "" + commandData.SourceDeviceID);
                    return;
                case 6513:
                    handleMusicList(commandData, commandData.SourceSubnetID + "" + commandData.SourceDeviceID);
                    try {
                        Log.i("", new String(commandData.AddBytes));
                        Log.i("", "devicid:" + commandData.SourceDeviceID);
                        Log.i("", new String(commandData.AddBytes, "Unicode"));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 6457:
                    // Both reply codes carry air-conditioner status and are handled alike.
                    applyAirStatus(commandData);
                    return;
                case 6459:
                    applyAirStatus(commandData);
                    return;
                case 12302:
                    byte[] onlineReply = commandData.AddBytes;
                    // The second-last byte must be 1. For example, in a 40-byte reply that is byte
                    // 38. Otherwise the host counts as offline, and the toast is throttled by the
                    // offline flag.
                    if (onlineReply[onlineReply.length - 2] != 1) {
                        if (!offline) {
                            AppUtils.showToast(context, "设备不在线，请检查设备！");
                        }
                        offline = true;
                        messageHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                offline = false;
                            }
                        }, 1000);
                        return;
                    }
                    // Bytes 29 to 34 of the reply become the first six bytes of a seven-byte
                    // message whose last byte is 1. That message is sent raw to the server, so the
                    // reply must be at least 35 bytes long.
                    byte[] relayBytes = new byte[7];
                    relayBytes[6] = 1;
                    System.arraycopy(onlineReply, 29, relayBytes, 0, 6);
                    HdlCommandSender.getInstance().sendRaw(dataList.get(currentIndex).getProjectParam().getServerHost(), dataList.get(currentIndex).getProjectParam().getServerPort(), relayBytes);
                    return;
                case 12304:
                    byte[] connectReply = commandData.AddBytes;
                    // Only a reply that arrives during a connect() round matters. While a refresh
                    // is pending it only clears refreshing, so refresh's delayed check shows
                    // success. Otherwise the first byte, read unsigned, picks the toast.
                    if (connecting) {
                        if (refreshing) {
                            refreshing = false;
                        } else if ((connectReply[0] & 255) == 248) {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        }
                        connecting = false;
                        return;
                    }
                    return;
                case 12320:
                    byte[] credentialRequest = commandData.AddBytes;
                    // When the last byte is 1, the stored user name, password and description are
                    // sent to the server through sendEncrypted.
                    if (credentialRequest[credentialRequest.length - 1] == 1) {
                        String userName = dataList.get(currentIndex).getProjectParam().getUserName();
                        String userPass = dataList.get(currentIndex).getProjectParam().getUserPass();
                        String desc = dataList.get(currentIndex).getProjectParam().getDesc();
                        String serverHost = dataList.get(currentIndex).getProjectParam().getServerHost();
                        String serverPort = dataList.get(currentIndex).getProjectParam().getServerPort();
                        HdlCommandSender.getInstance().sendEncrypted(desc, userName, userPass, serverHost, serverPort);
                        return;
                    }
                    return;
                case 58337:
                    byte[] controlReply = commandData.AddBytes;
                    if (controlReply != null && controlReply.length > 1) {
                        // Byte 1 holds the result code: 0, 1 or anything else picks one of three
                        // toasts. sending is cleared whether or not a toast was shown.
                        if (sending) {
                            byte result = controlReply[1];
                            if (result == 0) {
                                AppUtils.showToast(context, "");
                            } else if (result == 1) {
                                AppUtils.showToast(context, "");
                            } else {
                                AppUtils.showToast(context, "");
                            }
                        }
                        sending = false;
                        return;
                    }
                    return;
                case 58339:
                    // Byte 1 is read without a length check, so this reply needs at least two
                    // bytes. There is no sending guard here, so every such reply shows a toast.
                    byte[] resultReply = commandData.AddBytes;
                    if (resultReply[1] == 0) {
                        AppUtils.showToast(context, "");
                        return;
                    } else if (resultReply[1] == 1) {
                        AppUtils.showToast(context, "");
                        return;
                    } else {
                        AppUtils.showToast(context, "");
                        return;
                    }
                default:
                    return;
            }
        }
    };

    /**
     * Greys every label and then colours the one whose id matches. Callers pass textX.getId(), and
     * those views were looked up with the same ResourceIds values, so the ids line up.
     */
    private void highlightModuleText(int id) {
        textLight.setTextColor(Color.parseColor("#333333"));
        this.textCurtain.setTextColor(Color.parseColor("#333333"));
        this.textAir.setTextColor(Color.parseColor("#333333"));
        this.textTv.setTextColor(Color.parseColor("#333333"));
        this.textDvd.setTextColor(Color.parseColor("#333333"));
        this.textMusic.setTextColor(Color.parseColor("#333333"));
        if (id == ResourceIds.text_light) {
            textLight.setTextColor(Color.parseColor("#1E88E5"));
        } else if (id == ResourceIds.text_curtain) {
            this.textCurtain.setTextColor(Color.parseColor("#1E88E5"));
        } else if (id == ResourceIds.text_air) {
            this.textAir.setTextColor(Color.parseColor("#1E88E5"));
        } else if (id == ResourceIds.text_tv) {
            this.textTv.setTextColor(Color.parseColor("#1E88E5"));
        } else if (id == ResourceIds.text_dvd) {
            this.textDvd.setTextColor(Color.parseColor("#1E88E5"));
        } else if (id == ResourceIds.text_music) {
            this.textMusic.setTextColor(Color.parseColor("#1E88E5"));
        }
    }

    /**
     * moduleType is set before the list is reloaded, because the reply handlers decide from it
     * whether their updates reach the screen. needRefresh is raised first so that the adapter
     * rebuilds for the new type.
     */
    private void switchModule(int i) {
        showModuleByType(i);
        moduleType = i;
        HdlMainAdapter.needRefresh = true;
        updateModuleDevices(i);
    }

    // Requests the state of air conditioners (device type 4) in the given list
    private void readAirStatus(List list) {
        // For a device whose cmd is still a list, elements 0 and 1 are the subnet and device and
        // element 2 is the one-byte payload of a codes[9] request. For example, [1, 9, 2] asks
        // subnet 1 device 9 about unit 2.
        if (list == null || list.size() <= 0) {
            return;
        }
        for (HDLDevicesBean device : (List<HDLDevicesBean>) list) {
            if (device.getType() != 4) {
                continue;
            }
            boolean cmdIsList = device.getCmd() instanceof List;
            boolean cmdIsBytes = device.getCmd() instanceof byte[];
            if (cmdIsList) {
                List cmd = (List) device.getCmd();
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[9], ((Integer) cmd.get(0)).intValue(), ((Integer) cmd.get(1)).intValue(), new byte[]{(byte) ((Integer) cmd.get(2)).intValue()}, "", Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[9], ((Integer) cmd.get(0)).intValue(), ((Integer) cmd.get(1)).intValue(), new byte[]{(byte) ((Integer) cmd.get(2)).intValue()}, this.dataList.get(this.currentIndex).getProjectParam().getServerHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "readAirStatus: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            // After applyAirStatus stores a status array in a device, its first byte is matched
            // against element 2 of every device's list. The read request is then re-sent to the
            // matching unit.
            if (cmdIsBytes) {
                byte[] status = (byte[]) device.getCmd();
                if (getAirDevices() == null || list.size() <= 0) {
                    return;
                }
                for (HDLDevicesBean other : (List<HDLDevicesBean>) list) {
                    List otherCmd = (List) other.getCmd();
                    if (((Integer) otherCmd.get(2)).intValue() == status[0]) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[9], ((Integer) otherCmd.get(0)).intValue(), ((Integer) otherCmd.get(1)).intValue(), new byte[]{(byte) ((Integer) otherCmd.get(2)).intValue()}, "", Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[9], ((Integer) otherCmd.get(0)).intValue(), ((Integer) otherCmd.get(1)).intValue(), new byte[]{(byte) ((Integer) otherCmd.get(2)).intValue()}, this.dataList.get(this.currentIndex).getProjectParam().getServerHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e) {
                            Log.e("HDLActivity", "readAirStatus: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // Requests the state of every distinct light controller (subnet/device pair) once
    private void readLightStatus(List list) {
        // Each pair is collected in a HashSet, so merging duplicates depends on HDLLightReadBean's
        // equals and hashCode. If those compare the two ids, five lights on two controllers send
        // two codes[8] requests with empty payloads.
        if (list != null && list.size() > 0) {
            HashSet controllers = new HashSet();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                HDLLightReadBean controller = new HDLLightReadBean();
                List<Integer> cmd = (List) ((HDLDevicesBean) it.next()).getCmd();
                controller.setSubnetID(cmd.get(0).intValue());
                controller.setDeviceID(cmd.get(1).intValue());
                controllers.add(controller);
            }
            if (controllers.size() > 0) {
                Iterator controllerIt = controllers.iterator();
                while (controllerIt.hasNext()) {
                    HDLLightReadBean controller = (HDLLightReadBean) controllerIt.next();
                    try {
                        if (localNetwork) {
                            CommandData.AddSendData(AppConstants.codes[8], controller.getSubnetID(), controller.getDeviceID(), new byte[0], "", Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
                        } else {
                            CommandData.AddSendData(AppConstants.codes[8], controller.getSubnetID(), controller.getDeviceID(), new byte[0], this.dataList.get(this.currentIndex).getProjectParam().getServerHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getServerPort()));
                        }
                    } catch (Exception e) {
                        Log.e("HDLActivity", "onItemClickSwitchLight: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The header button passes false and gets the wait dialog plus a toast two seconds later. That
     * toast reports success when the host is local or a 12304 reply has cleared refreshing.
     * onResume passes true, which reconnects silently.
     */
    private void refresh(boolean showToast) {
        this.refreshing = true;
        if (!showToast) {
            this.mWaitDialog.show();
            this.messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HDLActivity.this.mWaitDialog != null) {
                        HDLActivity.this.mWaitDialog.dismiss();
                    }
                    if (localNetwork || !refreshing) {
                        AppUtils.showToast(context, "");
                    } else {
                        AppUtils.showToast(context, "刷新失败，请检查你的网络！");
                    }
                }
            }, 2000);
        }
        connect();
    }

    private ItemListListener<List<Integer>> lightClickListener = new ItemListListener<List<Integer>>() {

        // Each scene entry lists subnet, device and a kind, followed by payload values. Kinds 0, 2
        // and 3 send two bytes, kind 4 sends four and kind 7 goes through the remapping below. Any
        // other kind is skipped.
        @Override
        public void onClickItem(List<List<Integer>> list) {
            if (list != null && list.size() > 0) {
                for (List<Integer> cmd : list) {
                    if (cmd.get(2).intValue() == 0) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[0], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[0], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e) {
                            Log.e("HDLActivity", "onClickItem: " + "灯光模式开关异常", e);
                            e.printStackTrace();
                        }
                    } else if (cmd.get(2).intValue() == 2) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[cmd.get(2).intValue()], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[cmd.get(2).intValue()], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e) {
                            Log.e("HDLActivity", "onItemClickTV: " + e.getMessage());
                            e.printStackTrace();
                        }
                    } else if (cmd.get(2).intValue() == 3) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[3], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[3], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e) {
                            Log.e("HDLActivity", "onClickItem: " + "窗帘模式开关异常", e);
                            e.printStackTrace();
                        }
                    } else {
                        if (cmd.get(2).intValue() == 4) {
                            try {
                                if (localNetwork) {
                                    CommandData.AddSendData(AppConstants.codes[cmd.get(2).intValue()], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue(), (byte) cmd.get(5).intValue(), (byte) cmd.get(6).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                                } else {
                                    CommandData.AddSendData(AppConstants.codes[cmd.get(2).intValue()], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{(byte) cmd.get(3).intValue(), (byte) cmd.get(4).intValue(), (byte) cmd.get(5).intValue(), (byte) cmd.get(6).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                                }
                            } catch (Exception e) {
                                Log.e("HDLActivity", "onClickItem: " + "灯光模式开关异常", e);
                                e.printStackTrace();
                            }
                        } else if (cmd.get(2).intValue() == 7) {
                            // A kind-7 entry whose element 3 is 10 always goes to the server,
                            // whatever localNetwork says. It carries three bytes and ends the
                            // whole loop, so entries after it in the same scene are not sent.
                            if (cmd.get(3).intValue() == 10) {
                                try {
                                    CommandData.AddSendData(AppConstants.codes[7], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{18, (byte) cmd.get(4).intValue(), 1}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                                    return;
                                } catch (Exception unused) {
                                    return;
                                }
                            } else {
                                // Element 3 is remapped to a command byte. 11 becomes 3 with the
                                // value inverted, 12 becomes 6, 13 becomes 5, 14 becomes 9 and 15
                                // becomes 10. 16, 17 and 18 become 4, 7 and 8 with 16 added to the
                                // value. For example, [1, 5, 7, 16, 2, 1] sends {4, 18, 1, 0}.
                                byte command = (byte) cmd.get(3).intValue();
                                byte value = (byte) cmd.get(4).intValue();
                                if (cmd.get(3).intValue() == 11) {
                                    command = 3;
                                    if (cmd.get(4).intValue() == 0) {
                                        value = 1;
                                    } else {
                                        value = 0;
                                    }
                                } else if (cmd.get(3).intValue() == 12) {
                                    command = 6;
                                } else if (cmd.get(3).intValue() == 13) {
                                    command = 5;
                                } else {
                                    if (cmd.get(3).intValue() == 14) {
                                        command = 9;
                                    } else if (cmd.get(3).intValue() == 15) {
                                        command = 10;
                                    } else if (cmd.get(3).intValue() == 16) {
                                        command = 4;
                                        value = (byte) (16 + cmd.get(4).intValue());
                                    } else if (cmd.get(3).intValue() == 17) {
                                        command = 7;
                                        value = (byte) (16 + cmd.get(4).intValue());
                                    } else if (cmd.get(3).intValue() == 18) {
                                        command = 8;
                                        value = (byte) (16 + cmd.get(4).intValue());
                                    } else if (cmd.get(3).intValue() == 19) {
                                        value = (byte) (cmd.get(4).intValue() + 16);
                                    } else if (cmd.get(3).intValue() == 20) {
                                        if (cmd.get(4).intValue() == 0) {
                                            value = 1;
                                        } else {
                                            value = 0;
                                        }
                                    }
                                }
                                try {
                                    if (localNetwork) {
                                        CommandData.AddSendData(AppConstants.codes[7], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{command, value, (byte) cmd.get(5).intValue(), 0}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                                    } else {
                                        CommandData.AddSendData(AppConstants.codes[7], cmd.get(0).intValue(), cmd.get(1).intValue(), new byte[]{command, value, (byte) cmd.get(5).intValue(), 0}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                                    }
                                } catch (Exception e) {
                                    Log.e("HDLActivity", "onClickItem: " + "空调模式开关异常", e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    private DeviceControlListener deviceActionListener = new DeviceControlListener() {

        // Elements 0 and 1 are the subnet and device, element 2 indexes AppConstants.codes, and
        // elements 3 and 4 form the two-byte payload. The DVD and curtain handlers below use the
        // same layout.
        @Override
        public void onItemClickTV(List<Integer> list) {
            if (list != null || list.size() > 0) {
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) list.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) list.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "onItemClickTV: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onItemClickDVD(List<Integer> list) {
            if (list != null || list.size() > 0) {
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) list.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) list.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "onItemClickDVD: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        // The first byte of the panel's data identifies the unit. It is matched against element 2
        // of each air device's command, and the whole array is sent as a codes[10] payload to each
        // match. sending is raised so that the 58337 reply shows its toast.
        @Override
        public void onItemClickAir(byte[] data) {
            if (data != null && data.length > 0) {
                List airDevices = getAirDevices();
                Iterator it = airDevices.iterator();
                while (it.hasNext()) {
                    List cmd = (List) ((HDLDevicesBean) it.next()).getCmd();
                    if (data[0] == ((Integer) cmd.get(2)).intValue()) {
                        try {
                            sending = true;
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[10], ((Integer) cmd.get(0)).intValue(), ((Integer) cmd.get(1)).intValue(), data, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[10], ((Integer) cmd.get(0)).intValue(), ((Integer) cmd.get(1)).intValue(), data, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e) {
                            sending = false;
                            Log.e("HDLActivity", "onItemClickCurtain: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onItemClickAirStatus() {
            List airDevices = getAirDevices();
            if (airDevices != null && airDevices.size() > 0) {
                readAirStatus(airDevices);
            }
        }

        // Unlike the other handlers, command is the command value itself, not an index into codes.
        // The payload is whatever CommandData.getMusicBytes builds from the text.
        @Override
        public void onItemClickMusic(int command, List<Object> list, String text) {
            if (text != null || text.length() > 0) {
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(command, (Integer) list.get(0), (Integer) list.get(1), CommandData.getMusicBytes(text), "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(command, (Integer) list.get(0), (Integer) list.get(1), CommandData.getMusicBytes(text), dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "onItemClickMusic: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onItemClickCurtain(List<Integer> list) {
            if (list != null || list.size() > 0) {
                try {
                    // The curtain handler is the only list-based one that raises sending, so its
                    // 58337 reply produces a result toast.
                    sending = true;
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) list.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) list.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    sending = false;
                    Log.e("HDLActivity", "onItemClickCurtain: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onItemClickSwitchLight(List<Integer> list) {
            // Toggles the light: a stored level of 0 sends 100 and any other level sends 0. For
            // example, [1, 2, k, 3, 0, 0, 0] switches channel 3 on at 100. Elements 5 and 6 fill
            // the last two payload bytes.
            if (list != null && list.size() > 0) {
                byte brightness = (byte) (list.get(4).intValue() == 0 ? 100 : 0);
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), brightness, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), brightness, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "onItemClickSwitchLight: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        // The slider value goes out unchanged in the second payload byte, cast to a byte. Values
        // above 127 therefore travel as their low eight bits.
        @Override
        public void onItemClickProgressLight(List<Integer> list, int brightness) {
            if (list != null && list.size() > 0) {
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) brightness, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) brightness, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "onItemClickProgressLight: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The width argument carries the event kind: 1 is the song name, 2 is time and state, 3 is
     * volume, 4 is the list names and 5 is the songs of one list. Every caller passes 0 as the
     * height and position is always 2.
     */
    private synchronized void postEvent(int width, int height, List list) {
        ViewState viewState = new ViewState();
        viewState.setPosition(2);
        viewState.setHeight(height);
        viewState.setWidth(width);
        viewState.setItems(list);
        RxBus.getInstance().post(viewState);
    }

    // Publishes the collected songs of a list after a delay; only one such thread runs at a time
    private synchronized void startSongTimer(final String listId, final int delay) {
        // The check and the assignment happen under the activity's lock, so two frames arriving
        // together cannot both start a thread.
        if (this.songThread == null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.i("===musicListRespon===", "rxPost--MUSICTYPE_SONG");
                    ArrayList<String> songs = new ArrayList<>();
                    // Runs after the delay so that more song frames can arrive first. Ids and
                    // names are paired by index, prefixed, sorted and posted as kind 5 with the
                    // list id as the second item.
                    for (int i = 0; i < HDLActivity.this.songNameMap.get(listId).size(); i++) {
                        songs.add(HDLActivity.this.songIdMap.get(listId).get(i) + HDLActivity.this.songNameMap.get(listId).get(i));
                    }
                    Collections.sort(songs);
                    List items = new ArrayList<>();
                    items.add(songs);
                    items.add(listId);
                    HDLActivity.this.postEvent(5, 0, items);
                    // The field is cleared only after a further 1.5 seconds, so new timers are
                    // refused for the delay plus 1.5 seconds. For example, that is 3.5 seconds for
                    // a 2000 ms timer.
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HDLActivity.this.songThread.interrupt();
                    HDLActivity.this.songThread = null;
                }
            });
            this.songThread = thread;
            thread.start();
            return;
        }
        Log.i("===musicListRespon===", "songThread != null and has start");
    }

    /**
     * Keeps the current host's screens whose room id equals the zone id. For example, a zone with
     * id 7 keeps only screens with roomId 7.
     */
    private List collectZoneScreens(HDLZonesBean zone) {
        this.screenList.clear();
        for (int i = 0; i < this.dataList.get(this.currentIndex).getScreens().size(); i++) {
            if (this.dataList.get(this.currentIndex).getScreens().get(i).getRoomId() == zone.getId()) {
                this.screenList.add(this.dataList.get(this.currentIndex).getScreens().get(i));
            }
        }
        return this.screenList;
    }

    /**
     * Loads the first module of the requested type that has devices. For lights the cached
     * lightModule list is shown instead, and for air the units' status is requested. Other types
     * keep scanning, so the last matching module stays in the list. If no module matches, the list
     * is cleared.
     */
    private synchronized void updateModuleDevices(int typeCode) {
        if (hasValidZone()) {
            List<HDLModulesBean> modules = this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex).getModules();
            if (modules != null && modules.size() > 0) {
                boolean found = false;
                for (HDLModulesBean module : modules) {
                    if (typeCode != module.getTypeCode() || module.getDevices() == null || module.getDevices().size() <= 0) {
                        continue;
                    }
                    this.deviceAdapter.refreshData(module.getDevices(), typeCode);
                    Log.i("====bean====", module.getDevices().get(0).getCmd().toString());
                    if (typeCode == 2 && this.lightModule != null && this.lightModule.getDevices() != null) {
                        this.deviceAdapter.refreshData(this.lightModule.getDevices(), typeCode);
                    } else {
                        if (typeCode != 3) {
                            found = true;
                            continue;
                        }
                        readAirStatus(module.getDevices());
                    }
                    found = true;
                    break;
                }
                if (!found) {
                    this.deviceAdapter.refreshData(null, 0);
                }
            }
        }
    }

    /**
     * Shows only the tab container for the given type. Unknown codes leave every tab as it was.
     */
    private void showRoomNav(int typeCode) {
        if (typeCode == 2) {
            rlLight.setVisibility(View.VISIBLE);
        } else if (typeCode == 6) {
            rlCurtain.setVisibility(View.VISIBLE);
        } else if (typeCode == 3) {
            rlAir.setVisibility(View.VISIBLE);
        } else if (typeCode == 1) {
            rlTv.setVisibility(View.VISIBLE);
        } else if (typeCode == 5) {
            rlDvd.setVisibility(View.VISIBLE);
        } else if (typeCode == 7) {
            rlMusic.setVisibility(View.VISIBLE);
        }
    }

    // Requests the next song page when a three-digit song number is a multiple of 8
    private void handleTrackNumber3(String listId, byte[] data) {
        // The three bytes at 15 to 17 are parsed as a decimal song number when the first digit is
        // not '0'. For example, song 120 is a multiple of 8, so song 121 is requested.
        byte[] songNumber = new byte[3];
        if (data[15] != 48) {
            System.arraycopy(data, 15, songNumber, 0, 3);
            if (Integer.parseInt(new String(songNumber)) % 8 == 0) {
                this.deviceAdapter.sendSongCmd(listId, (Integer.parseInt(new String(songNumber)) + 1) + "");
            }
        }
    }

    // Requests the next song page when a two-digit song number is a multiple of 8
    private void handleTrackNumber2(String listId, byte[] data) {
        // Handles song numbers from 010 to 099. For example, song 016 passes the check, so "017"
        // is requested with the leading zero restored.
        byte[] songNumber = new byte[2];
        if (data[15] == 48 && data[16] != 48) {
            System.arraycopy(data, 16, songNumber, 0, 2);
            if (Integer.parseInt(new String(songNumber)) % 8 == 0) {
                this.deviceAdapter.sendSongCmd(listId, "0" + (Integer.parseInt(new String(songNumber)) + 1));
            }
        }
    }

    private void applyAirStatus(CommandData commandData) {
        // The list is rebuilt from fresh beans so that status arrays replace cmd only in the
        // copies. The zone's own device objects keep their command lists, and readAirStatus and
        // onItemClickAir still find them.
        List airDevices = getAirDevices();
        if (airDevices != null && airDevices.size() > 0) {
            ArrayList copies = new ArrayList();
            Iterator it = airDevices.iterator();
            while (it.hasNext()) {
                HDLDevicesBean device = (HDLDevicesBean) it.next();
                HDLDevicesBean copy = new HDLDevicesBean();
                copy.setCmd(device.getCmd());
                copy.setId(device.getId());
                copy.setModuleId(device.getModuleId());
                copy.setName(device.getName());
                copy.setType(device.getType());
                copies.add(copy);
            }
            boolean matched = false;
            for (int i = 0; i < copies.size(); i++) {
                List cmd = (List) ((HDLDevicesBean) copies.get(i)).getCmd();
                // A reply matches a unit when its source subnet, source device and first payload
                // byte equal elements 0, 1 and 2. For example, a reply from subnet 1 device 9
                // whose first byte is 2 updates [1, 9, 2]. The bytes are also stored in
                // devicesCopy at the same index.
                if (commandData.SourceSubnetID == ((Integer) cmd.get(0)).intValue() && commandData.SourceDeviceID == ((Integer) cmd.get(1)).intValue() && commandData.AddBytes[0] == ((Integer) cmd.get(2)).intValue()) {
                    ((HDLDevicesBean) copies.get(i)).setCmd(commandData.AddBytes);
                    if (this.devicesCopy != null || this.devicesCopy.get(i) != null) {
                        ((HDLDevicesBean) this.devicesCopy.get(i)).setCmd(commandData.AddBytes);
                    }
                    matched = true;
                } else {
                    // Units that did not answer take the status array saved earlier whose first
                    // byte equals their element 2, so their last known state stays on screen.
                    for (HDLDevicesBean saved : (List<HDLDevicesBean>) this.devicesCopy) {
                        if (saved.getCmd() instanceof byte[] && ((byte[]) saved.getCmd())[0] == ((Integer) cmd.get(2)).intValue()) {
                            ((HDLDevicesBean) copies.get(i)).setCmd(saved.getCmd());
                        }
                    }
                }
            }
            // The list is redrawn only while the air tab is shown and this reply matched a unit.
            // Otherwise the saved statuses wait in devicesCopy.
            if (moduleType != 3 || !matched) {
                return;
            }
            deviceAdapter.refreshData(copies, 3);
        }
    }

    private void updateLightDevice(CommandData commandData) {
        lightModule = getLightModule();
        if (lightModule != null) {
            List<HDLDevicesBean> devices = lightModule.getDevices();
            List<HDLDevicesBean> updated = new ArrayList<>();
            for (HDLDevicesBean device : devices) {
                List cmd = (List) device.getCmd();
                // Channel element 3 must equal payload byte 0, and payload byte 2 becomes the
                // stored level in element 4. The command list is changed in place, so the zone's
                // own device data changes as well.
                if (((Integer) cmd.get(0)).intValue() == commandData.SourceSubnetID && ((Integer) cmd.get(1)).intValue() == commandData.SourceDeviceID && ((Integer) cmd.get(3)).intValue() == commandData.AddBytes[0]) {
                    cmd.set(4, Integer.valueOf(commandData.AddBytes[2]));
                    device.setCmd(cmd);
                }
                updated.add(device);
            }
            lightModule.setDevices(updated);
            if (moduleType == 2) {
                deviceAdapter.refreshData(lightModule.getDevices(), 2);
            }
        }
    }

    // AddBytes[0] is the channel count, followed by one brightness byte per channel
    private void updateLightChannels(CommandData commandData) {
        lightModule = getLightModule();
        if (lightModule != null) {
            List<HDLDevicesBean> devices = lightModule.getDevices();
            List<HDLDevicesBean> updated = new ArrayList<>();
            for (HDLDevicesBean device : devices) {
                List cmd = (List) device.getCmd();
                if (((Integer) cmd.get(0)).intValue() == commandData.SourceSubnetID && ((Integer) cmd.get(1)).intValue() == commandData.SourceDeviceID) {
                    // The channel count is capped at the bytes that follow it, and a count read as
                    // a negative byte skips the loop. For example, {3, 100, 0, 50} sets channel 1
                    // to 100, channel 2 to 0 and channel 3 to 50.
                    int channelCount = commandData.AddBytes.length > 0 ? Math.min(commandData.AddBytes[0], commandData.AddBytes.length - 1) : 0;
                    int i = 0;
                    while (i < channelCount) {
                        i++;
                        if (((Integer) cmd.get(3)).intValue() == i) {
                            cmd.set(4, Integer.valueOf(commandData.AddBytes[i]));
                            device.setCmd(cmd);
                        }
                    }
                }
                updated.add(device);
            }
            lightModule.setDevices(updated);
            if (moduleType == 2) {
                deviceAdapter.refreshData(lightModule.getDevices(), 2);
            }
        }
    }

    /**
     * The right-hand header text shares moduleClickListener, which sends its id to refresh(false).
     */
    private void initHead() {
        this.headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        this.headBack.setVisibility(View.VISIBLE);
        this.headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HDLActivity.this.finish();
            }
        });
        this.headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        this.headBacktext.setText(getString(StringIds.app_door_back));
        this.headTitle = (TextView) findViewById(ResourceIds.head_title);
        this.headTitle.setText("");
        this.headRightext = (TextView) findViewById(ResourceIds.head_rightext);
        this.headRightext.setOnClickListener(moduleClickListener);
        findViewById(ResourceIds.head_righimg).setVisibility(View.GONE);
        this.headRightext.setText("");
    }

    /**
     * Clears every tab before acting on any click, including the refresh text, so a header refresh
     * leaves no tab marked.
     */
    private View.OnClickListener moduleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            HDLActivity.this.resetNavigation();
            int id = view.getId();
            if (id == ResourceIds.rl_light) {
                HDLActivity.this.switchModule(2);
            } else if (id == ResourceIds.rl_curtain) {
                HDLActivity.this.switchModule(6);
            } else if (id == ResourceIds.rl_air) {
                HDLActivity.this.switchModule(3);
            } else if (id == ResourceIds.rl_tv) {
                HDLActivity.this.switchModule(1);
            } else if (id == ResourceIds.rl_dvd) {
                HDLActivity.this.switchModule(5);
            } else if (id == ResourceIds.rl_music) {
                HDLActivity.this.switchModule(7);
            } else if (id == ResourceIds.head_rightext) {
                HDLActivity.this.refresh(false);
            }
        }
    };

    private void initView() {
        // The wait dialog is created here, so refresh(false) must only be called after initView
        // has run.
        this.mWaitDialog = UbiHttpPosts.getInstance().createWaitDialog(context);
        this.modelRecycler = findViewById(ResourceIds.model_recycler);
        this.mainRecycler = findViewById(ResourceIds.main_recycler);
        this.projectSpinner = findViewById(ResourceIds.spinner_one);
        this.zoneSpinner = findViewById(ResourceIds.spinner_tow);
        this.rlLight = findViewById(ResourceIds.rl_light);
        this.rlCurtain = findViewById(ResourceIds.rl_curtain);
        this.rlAir = findViewById(ResourceIds.rl_air);
        this.rlTv = findViewById(ResourceIds.rl_tv);
        this.viewLight = findViewById(ResourceIds.v_light);
        this.viewCurtain = findViewById(ResourceIds.v_curtain);
        this.viewLight = findViewById(ResourceIds.v_light);
        this.viewAir = findViewById(ResourceIds.v_air);
        this.viewTv = findViewById(ResourceIds.v_tv);
        this.imgLight = (ImageView) findViewById(ResourceIds.img_light);
        this.imgCurtain = (ImageView) findViewById(ResourceIds.img_curtain);
        this.imgAir = (ImageView) findViewById(ResourceIds.img_air);
        this.imgTv = (ImageView) findViewById(ResourceIds.img_tv);
        this.textLight = (TextView) findViewById(ResourceIds.text_light);
        this.textCurtain = (TextView) findViewById(ResourceIds.text_curtain);
        this.textAir = (TextView) findViewById(ResourceIds.text_air);
        this.textTv = (TextView) findViewById(ResourceIds.text_tv);
        this.textDvd = (TextView) findViewById(ResourceIds.text_dvd);
        this.textMusic = (TextView) findViewById(ResourceIds.text_music);
        this.rlDvd = findViewById(ResourceIds.rl_dvd);
        this.viewDvd = findViewById(ResourceIds.v_dvd);
        this.imgDvd = (ImageView) findViewById(ResourceIds.img_dvd);
        this.rlDvd.setOnClickListener(moduleClickListener);
        this.rlMusic = findViewById(ResourceIds.rl_music);
        this.viewMusic = findViewById(ResourceIds.v_music);
        this.imgMusic = (ImageView) findViewById(ResourceIds.img_music);
        this.rlMusic.setOnClickListener(moduleClickListener);
        this.textLight = (TextView) findViewById(ResourceIds.text_light);
        this.textCurtain = (TextView) findViewById(ResourceIds.text_curtain);
        this.textAir = (TextView) findViewById(ResourceIds.text_air);
        this.rlLight.setOnClickListener(moduleClickListener);
        this.rlCurtain.setOnClickListener(moduleClickListener);
        this.rlAir.setOnClickListener(moduleClickListener);
        this.rlTv.setOnClickListener(moduleClickListener);
        this.sendButton = findViewById(ResourceIds.send_btn);
        this.sendTextView = findViewById(ResourceIds.send_text_view);
        this.sendButton.setVisibility(View.GONE);
        this.sendTextView.setVisibility(View.GONE);
        this.testButton = findViewById(ResourceIds.testforArm);
        // Sends a codes[7] request with an empty payload to subnet 1 device 1 through the server.
        // Both branches send the same command, and any exception is swallowed.
        this.testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (testButton.getText().equals("")) {
                        CommandData.AddSendData(AppConstants.codes[7], 1, 1, new byte[]{}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                        testButton.setText("");
                    } else {
                        CommandData.AddSendData(AppConstants.codes[7], 1, 1, new byte[]{}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                        testButton.setText("");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    // Probes the host on the local network first and falls back to the server when it does not answer
    public void connect() {
        // Resetting localNetwork makes sends go through the server until a 61444 reply confirms
        // the local host. The three probes are spaced by sleeping 100 ms each on the calling
        // thread.
        this.localNetwork = false;
        this.connecting = true;
        final String userName = this.dataList.get(this.currentIndex).getProjectParam().getUserName();
        final String desc = this.dataList.get(this.currentIndex).getProjectParam().getDesc();
        final String serverHost = this.dataList.get(this.currentIndex).getProjectParam().getServerHost();
        final String serverPort = this.dataList.get(this.currentIndex).getProjectParam().getServerPort();
        if (NetUtil.isNetworkAvailable(this.context)) {
            for (int i = 3; i > 0; i--) {
                try {
                    Thread.sleep(100);
                    sendConnectRequest();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // If no 61444 reply has set localNetwork within 1.5 seconds, the app registers with
            // the server. With no network at all it does so at once.
            this.messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!localNetwork) {
                        HdlCommandSender.getInstance().sendMessage(userName, desc, serverHost, serverPort);
                    }
                }
            }, 1500);
            return;
        }
        HdlCommandSender.getInstance().sendMessage(userName, desc, serverHost, serverPort);
    }

    /**
     * The handler is registered before any data is read, so replies to the probes that
     * setupSpinners sends through connect() can be delivered. With no saved data, or no host of
     * this house, the control areas are hidden and nothing else is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_hdl);
        context = this;
        instance = this;
        ReceiveAndSendManager.Start(this.messageHandler);
        initHead();
        this.projectData = (HDLBaseBean) PrefsUtil.getSerializable(this, "hdl_keydata");
        new Gson().toJson(this.projectData);
        Intent intent = getIntent();
        int xqId = intent.getIntExtra("xqId", 0);
        int mainId = intent.getIntExtra("mainId", 0);
        if (this.projectData == null || this.projectData.getData() == null || this.projectData.getData().size() <= 0) {
            findViewById(ResourceIds.model_layout).setVisibility(View.GONE);
            findViewById(ResourceIds.sbkz_text).setVisibility(View.GONE);
            findViewById(ResourceIds.position_layout).setVisibility(View.GONE);
            findViewById(ResourceIds.main_layout).setVisibility(View.GONE);
            this.headRightext.setVisibility(View.GONE);
            return;
        }
        this.dataList = new ArrayList<>();
        for (int i = 0; i < this.projectData.getData().size(); i++) {
            // A host is kept only if all three fields match. For example, with xqId 12 and mainId
            // 3, an entry with xqid 12, mainId 3 and mainType 2 is kept, while one with mainType 1
            // is dropped.
            if (this.projectData.getData().get(i).getXqid() == xqId && this.projectData.getData().get(i).getMain().getMainId() == mainId && this.projectData.getData().get(i).getMain().getMainType() == 2) {
                this.dataList.add(this.projectData.getData().get(i));
            }
        }
        JsonUtils2.toJson(this.dataList);
        if (this.dataList == null || this.dataList.size() <= 0) {
            findViewById(ResourceIds.model_layout).setVisibility(View.GONE);
            findViewById(ResourceIds.sbkz_text).setVisibility(View.GONE);
            findViewById(ResourceIds.position_layout).setVisibility(View.GONE);
            findViewById(ResourceIds.main_layout).setVisibility(View.GONE);
            this.headRightext.setVisibility(View.GONE);
            return;
        }
        // Reset because the static field may still hold a zone chosen in an earlier instance.
        currentZoneIndex = 0;
        initView();
        setupSpinners();
        setupRecyclers();
    }

    /**
     * Detaches the adapter's event subscriptions and shuts down the send and receive manager.
     * instance is then cleared so that no caller reaches the finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.deviceAdapter != null) {
            this.deviceAdapter.unsubscribeEvents();
        }
        ReceiveAndSendManager.Close();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else if (dataList != null && dataList.size() > 0) {
            // With no host of this house in the project nothing was set up, so there is nothing to connect to.
            refresh(true);
        }
    }
}
