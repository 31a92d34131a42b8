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
import app.res.DrawableIds2;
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

public class HDLActivity extends BaseActivity {
    private HDLBaseBean projectData = null;  //主机数据接口response
    private List<HDLDataBean> dataList = null; //主机或集群数据

    private List<HDLScreensBean> screenList = new ArrayList<>();
    private RecyclerView modelRecycler;  //顶部模式（情景模式）
    private RecyclerView mainRecycler;  //主体部分 （开关、窗窗帘等）
    private Spinner spinnerOne;   //项目选择
    public static List zoneSelections = new ArrayList<>();
    public static int currentZoneIndex = 0;
    private Spinner spinnerTwo;   //楼层选择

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
    private int currentIndex = 0; //当前对应主机列表位置
    private int moduleType = 2;   // 0- 2灯光；3 - 空调  6 - 窗帘  1 - TV


    private boolean connecting;
    private HDLModulesBean lightModule = null;
    private ImageButton sendButton;
    private TextView sendTextView;
    private boolean sending = false;
    private List devicesCopy = null;
    private boolean localNetwork = false;
    private boolean refreshing = false;
    private boolean offline = false;
    private boolean idleFlag = false;
    private boolean pendingCheck = false;
    private Button testButton;
    private boolean firstResume = true;

    public static HDLActivity instance = null;

    private void showZoneModules(HDLZonesBean hDLZonesBean) {
        if (hDLZonesBean.getModules() == null || hDLZonesBean.getModules().size() <= 0) {
            return;
        }
        Iterator it = hDLZonesBean.getModules().iterator();
        while (it.hasNext()) {
            showRoomNav(((HDLModulesBean) it.next()).getTypeCode());
        }
    }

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

    private List copyDevices() {
        List airDevices;
        if (!hasValidZone() || (airDevices = getAirDevices()) == null || airDevices.size() <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = airDevices.iterator();
        while (it.hasNext()) {
            HDLDevicesBean hDLDevicesBean = (HDLDevicesBean) it.next();
            HDLDevicesBean hDLDevicesBean2 = new HDLDevicesBean();
            hDLDevicesBean2.setType(hDLDevicesBean.getType());
            hDLDevicesBean2.setName(hDLDevicesBean.getName());
            hDLDevicesBean2.setModuleId(hDLDevicesBean.getModuleId());
            hDLDevicesBean2.setId(hDLDevicesBean.getId());
            hDLDevicesBean2.setCmd(hDLDevicesBean.getCmd());
            arrayList.add(hDLDevicesBean2);
        }
        return arrayList;
    }

    private List getAirDevices() {
        if (hasValidZone()) {
            List<HDLModulesBean> modules = ((HDLZonesBean) this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex)).getModules();
            if (modules != null && modules.size() > 0) {
                for (HDLModulesBean hDLModulesBean : modules) {
                    if (hDLModulesBean.getTypeCode() == 3) {
                        return hDLModulesBean.getDevices();
                    }
                }
            }
        }
        return null;
    }

    private void sendConnectRequest() {
        try {
            int i = AppConstants.codes[11];
            int subNetID = this.dataList.get(this.currentIndex).getProjectParam().getSubNetID();
            int devID = this.dataList.get(this.currentIndex).getProjectParam().getDevID();
            byte[] bArr = new byte[0];
            CommandData.AddSendData(i, subNetID, devID, bArr, this.dataList.get(this.currentIndex).getProjectParam().getDevHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
        } catch (UnknownHostException e) {
            Log.e("HDLActivity", "onClickItem: 灯光模式开关异常", e);
            e.printStackTrace();
        } catch (NumberFormatException e) {
            Log.e("HDLActivity", "onClickItem: 灯光模式开关异常", e);
            e.printStackTrace();
        }
    }

    private HDLModulesBean getLightModule() {
        if (hasValidZone()) {
            HDLZonesBean hDLZonesBean = (HDLZonesBean) this.dataList.get(currentIndex).getZones().get(currentZoneIndex);
            for (HDLModulesBean hDLModulesBean : hDLZonesBean.getModules()) {
                if (hDLModulesBean.getTypeCode() == 2) {
                    return hDLModulesBean;
                }
            }
            return null;
        }
        return null;
    }

    private void hideAllPanels() {
        this.rlLight.setVisibility(View.GONE);
        this.rlCurtain.setVisibility(View.GONE);
        this.rlAir.setVisibility(View.GONE);
        this.rlTv.setVisibility(View.GONE);
        this.rlDvd.setVisibility(View.GONE);
        this.rlMusic.setVisibility(View.GONE);
    }

    private void setupRecyclers() {
        modelRecycler = findViewById(ResourceIds.model_recycler);
        mainRecycler = findViewById(ResourceIds.main_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        modelRecycler.setLayoutManager(linearLayoutManager);
        for (int i = 0; i < dataList.get(currentIndex).getZones().size(); i++) {
            zoneSelections.add(-1);
        }
        screenAdapter = new ScreenAdapter(context, collectZoneScreens((HDLZonesBean) dataList.get(currentIndex).getZones().get(0)), lightClickListener);
        modelRecycler.setAdapter(screenAdapter);
        mainRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        int dimensionPixelSize = getResources().getDimensionPixelSize(DimenRes.realplay_text_size);
        mainRecycler.addItemDecoration(new TopSpacingDecoration(dimensionPixelSize, true));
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
            deviceAdapter = new HdlMainAdapter(context, null, deviceActionListener);
        }
        mainRecycler.setAdapter(deviceAdapter);
    }

    private void setupSpinners() {
        if (projectData == null || dataList == null || dataList.size() <= 0) {
            return;
        }
        projectAdapter = new SpinnerAdapter(context, dataList);
        zoneAdapter = new ZoneSpinnerAdapter(context, dataList.get(0).getZones());
        if (zoneAdapter.getCount() > 0) {
            showZoneModules(zoneAdapter.getItem(0));
        }
        spinnerOne.setAdapter(projectAdapter);
        spinnerTwo.setAdapter(zoneAdapter);
        devicesCopy = copyDevices();
        spinnerOne.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                HdlMainAdapter.needRefresh = true;
                HDLActivity.this.currentIndex = i;
                HDLActivity.currentZoneIndex = 0;
                HDLActivity.this.zoneAdapter.setZones(HDLActivity.this.dataList.get(HDLActivity.this.currentIndex).getZones());
                HDLActivity.this.screenAdapter.setScreens(HDLActivity.this.dataList.get(HDLActivity.this.currentIndex).getScreens());
                HDLModulesBean lightModule = HDLActivity.this.getLightModule();
                HDLActivity hDLActivity = HDLActivity.this;
                hDLActivity.devicesCopy = hDLActivity.copyDevices();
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
        spinnerTwo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                HdlMainAdapter.needRefresh = true;
                HDLActivity.this.resetNavigation();
                HDLActivity.this.hideAllPanels();
                HDLActivity.currentZoneIndex = i;
                HDLZonesBean item = HDLActivity.this.zoneAdapter.getItem(HDLActivity.currentZoneIndex);
                HDLActivity.this.screenAdapter.setScreens(HDLActivity.this.collectZoneScreens(item));
                HDLActivity hDLActivity = HDLActivity.this;
                hDLActivity.devicesCopy = hDLActivity.copyDevices();
                HDLActivity.this.showModuleNav(item);
                if (item.getModules() != null && item.getModules().size() > 0) {
                    for (HDLModulesBean hDLModulesBean2 : item.getModules()) {
                        if (hDLModulesBean2.getTypeCode() == 2) {
                            HDLActivity.this.rlLight.setVisibility(View.VISIBLE);
                            HDLActivity.this.readLightStatus(hDLModulesBean2.getDevices());
                        } else if (hDLModulesBean2.getTypeCode() == 6) {
                            HDLActivity.this.rlCurtain.setVisibility(View.VISIBLE);
                        } else if (hDLModulesBean2.getTypeCode() == 3) {
                            HDLActivity.this.rlAir.setVisibility(View.VISIBLE);
                        } else if (hDLModulesBean2.getTypeCode() == 1) {
                            HDLActivity.this.rlTv.setVisibility(View.VISIBLE);
                        } else if (hDLModulesBean2.getTypeCode() == 5) {
                            HDLActivity.this.rlDvd.setVisibility(View.VISIBLE);
                        } else if (hDLModulesBean2.getTypeCode() == 7) {
                            HDLActivity.this.rlMusic.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
                HDLActivity.this.deviceAdapter.refreshData(null, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        connect();
    }

    private void showModuleNav(HDLZonesBean hDLZonesBean) {
        for (HDLModulesBean hDLModulesBean : hDLZonesBean.getModules()) {
            moduleType = hDLModulesBean.getTypeCode();
            deviceAdapter.refreshData(hDLModulesBean.getDevices(), moduleType);
            if (hDLModulesBean.getTypeCode() == 2) {
                viewLight.setVisibility(View.VISIBLE);
                imgLight.setImageResource(DrawableIds2.hdl_light_on);
                highlightModuleText(textLight.getId());
                return;
            } else if (hDLModulesBean.getTypeCode() == 6) {
                viewCurtain.setVisibility(View.VISIBLE);
                imgCurtain.setImageResource(DrawableIds2.hdl_curtain_on);
                highlightModuleText(textCurtain.getId());
                return;
            } else if (hDLModulesBean.getTypeCode() == 3) {
                viewAir.setVisibility(View.VISIBLE);
                imgAir.setImageResource(DrawableIds2.hdl_air_on);
                highlightModuleText(textAir.getId());
                return;
            } else if (hDLModulesBean.getTypeCode() == 1) {
                viewTv.setVisibility(View.VISIBLE);
                imgTv.setImageResource(DrawableIds2.jy_tv_icon);
                highlightModuleText(textTv.getId());
                return;
            } else if (hDLModulesBean.getTypeCode() == 5) {
                viewDvd.setVisibility(View.VISIBLE);
                imgDvd.setImageResource(DrawableIds2.app_dvd_icon);
                highlightModuleText(textDvd.getId());
                return;
            } else if (hDLModulesBean.getTypeCode() == 7) {
                viewMusic.setVisibility(View.VISIBLE);
                imgMusic.setImageResource(DrawableIds2.app_hdl_music_icon);
                highlightModuleText(textMusic.getId());
                return;
            }
        }
    }

    private void showModuleByType(int typeCode) {
        if (typeCode == 2) {
            viewLight.setVisibility(View.VISIBLE);
            imgLight.setImageResource(DrawableIds2.hdl_light_on);
            highlightModuleText(textLight.getId());
        } else if (typeCode == 6) {
            viewCurtain.setVisibility(View.VISIBLE);
            imgCurtain.setImageResource(DrawableIds2.hdl_curtain_on);
            highlightModuleText(textCurtain.getId());
        } else if (typeCode == 3) {
            viewAir.setVisibility(View.VISIBLE);
            imgAir.setImageResource(DrawableIds2.hdl_air_on);
            highlightModuleText(textAir.getId());
        } else if (typeCode == 1) {
            viewTv.setVisibility(View.VISIBLE);
            imgTv.setImageResource(DrawableIds2.jy_tv_icon);
            highlightModuleText(textTv.getId());
        } else if (typeCode == 5) {
            viewDvd.setVisibility(View.VISIBLE);
            imgDvd.setImageResource(DrawableIds2.app_dvd_icon);
            highlightModuleText(textDvd.getId());
        } else if (typeCode == 7) {
            viewMusic.setVisibility(View.VISIBLE);
            imgMusic.setImageResource(DrawableIds2.app_hdl_music_icon);
            highlightModuleText(textMusic.getId());
        }
    }

    // Collects list names or song names reported by a music player, keyed by device address or list number
    private synchronized void handleMusicList(CommandData commandData, String strDevice) {
        byte[] bArr = commandData.AddBytes;
        byte[] bArr2 = new byte[4];
        byte[] bArr3 = new byte[3];
        byte[] bArr4 = new byte[3];
        System.arraycopy(bArr, 5, bArr2, 0, 4);
        if (Arrays.equals(AppConstants.listTagBytes, bArr2)) {
            Log.i("===musicListRespon===", "List");
            if (this.songNames == null) {
                this.songNames = new HashMap<>();
            }
            if (this.songIds == null) {
                this.songIds = new HashMap<>();
            }
            if (this.songNames.get(strDevice) == null) {
                this.songNames.put(strDevice, new ArrayList<>());
            }
            if (this.songIds.get(strDevice) == null) {
                this.songIds.put(strDevice, new ArrayList<>());
            }
            int length = bArr.length - 22;
            if (length > 0) {
                byte[] bArr5 = new byte[length];
                System.arraycopy(bArr, 18, bArr5, 0, length);
                System.arraycopy(bArr, 12, bArr3, 0, 3);
                try {
                    String str = new String(bArr5, "Unicode");
                    Log.i("===musicListRespon===", str + "");
                    if (!this.songNames.get(strDevice).contains(str)) {
                        this.songNames.get(strDevice).add(str);
                    }
                    String str2 = new String(bArr3);
                    Log.i("===musicListRespon===", str2 + "");
                    if (!this.songIds.get(strDevice).contains(str2)) {
                        this.songIds.get(strDevice).add(str2);
                        if (this.songIds.get(strDevice).size() == this.songCounts.get(strDevice).intValue()) {
                            Log.i("===ListCounts===", "ListCounts:" + this.songIds.get(strDevice).size());
                            ArrayList arrayList = new ArrayList();
                            ArrayList<String> arrayList2 = new ArrayList<>();
                            for (int i = 0; i < this.songNames.get(strDevice).size(); i++) {
                                arrayList2.add(this.songIds.get(strDevice).get(i) + this.songNames.get(strDevice).get(i));
                            }
                            Collections.sort(arrayList2);
                            arrayList.add(arrayList2);
                            postEvent(4, 0, arrayList);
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
        } else if (Arrays.equals(AppConstants.songTagBytes, bArr2)) {
            Log.i("===musicListRespon===", "Song");
            if (this.songNameMap == null) {
                this.songNameMap = new HashMap<>();
            }
            if (this.songIdMap == null) {
                this.songIdMap = new HashMap<>();
            }
            int length2 = bArr.length - 25;
            if (length2 > 0) {
                byte[] bArr6 = new byte[length2];
                System.arraycopy(bArr, 21, bArr6, 0, length2);
                System.arraycopy(bArr, 15, bArr4, 0, 3);
                System.arraycopy(bArr, 12, bArr3, 0, 3);
                try {
                    String str3 = new String(bArr6, "Unicode");
                    String str4 = new String(bArr4);
                    String str5 = new String(bArr3);
                    if (this.songNameMap.get(str5) == null) {
                        this.songNameMap.put(str5, new ArrayList<>());
                    }
                    if (this.songIdMap.get(str5) == null) {
                        this.songIdMap.put(str5, new ArrayList<>());
                    }
                    if (!this.songNameMap.get(str5).contains(str3)) {
                        this.songNameMap.get(str5).add(str3);
                    }
                    if (!this.songIdMap.get(str5).contains(str4)) {
                        this.songIdMap.get(str5).add(str4);
                        Log.i("", "");
                        if (bArr[15] == 48 && bArr[16] == 48 && bArr[17] == 56) {
                            this.deviceAdapter.sendSongCmd(str5, "009");
                        }
                        handleTrackNumber2(str5, bArr);
                        handleTrackNumber3(str5, bArr);
                        startSongTimer(str5, 2000);
                    }
                    startSongTimer(str5, 500);
                    Log.i("===musicListRespon===", str3 + "");
                    Log.i("===musicListRespon===", str4 + "");
                    Log.i("===musicListRespon===", str5 + "");
                    return;
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            Log.i("===musicListRespon===", "");
        }
    }

    // Parses volume, list count, song name and play state frames of a music player
    private synchronized void handleMusicHead(byte[] bArr, String str) {
        byte[] bArr2 = new byte[2];
        byte[] bArr3 = new byte[9];
        System.arraycopy(bArr, 0, bArr2, 0, 2);
        String str3 = "";
        if (Arrays.equals(AppConstants.frameMarkerA, bArr2)) {
            Log.i("===MUSIC_HEAD_Z===", "MUSIC_HEAD_Z");
            String str4 = new String(bArr);
            if (str4.contains("")) {
                int i = 40;
                try {
                    i = 79 - Integer.parseInt(str4.substring(str4.indexOf("") + 3, str4.length() - 2));
                    Log.i("===MUSIC_HEAD_Z===", "" + i);
                    Log.i("===MUSIC_HEAD_Z===", "" + str4.substring(str4.indexOf("") + 3, str4.length() - 2));
                } catch (Exception unused) {
                }
                ArrayList arrayList = new ArrayList();
                arrayList.add(Integer.valueOf(i));
                postEvent(3, 0, arrayList);
            }
        } else if (Arrays.equals(AppConstants.frameMarkerB, bArr2)) {
            Log.i("===MUSIC_HEAD_S===", "MUSIC_HEAD_S");
            System.arraycopy(bArr, 3, bArr3, 0, 9);
            if (Arrays.equals(AppConstants.deviceInfoTag1, bArr3)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE1");
                int length = bArr.length - 18;
                if (length > 0) {
                    byte[] bArr4 = new byte[length];
                    System.arraycopy(bArr, 14, bArr4, 0, length);
                    try {
                        String str5 = new String(bArr4, "Unicode");
                        String substring = str5.substring(str5.indexOf("/") + 1);
                        Log.i("===MUSIC_DISPLINE===", "s_list_count = " + substring);
                        this.songCounts.put(str, Integer.parseInt(substring));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Arrays.equals(AppConstants.deviceInfoTag2, bArr3)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE2");
            } else if (Arrays.equals(AppConstants.deviceInfoTag3, bArr3)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE3");
            } else if (Arrays.equals(AppConstants.deviceInfoTag4, bArr3)) {
                Log.i("===MUSIC_DISPLINE===", "MUSIC_DISPLINE4");
                int length2 = bArr.length - 26;
                if (length2 > 0) {
                    byte[] bArr5 = new byte[length2];
                    System.arraycopy(bArr, 14, bArr5, 0, length2);
                    try {
                        str3 = new String(bArr5, "Unicode");
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                }
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(str3);
                postEvent(1, 0, arrayList2);
                Log.i("===b_music_name===", str3);
            } else if (Arrays.equals(AppConstants.deviceInfoTag5, bArr3)) {
                Log.i("===MUSIC_DISPINFO===", "MUSIC_DISPINFO");
                String str6 = new String(bArr);
                Log.i("===MUSIC_DISPINFO===", str6);
                try {
                    ArrayList arrayList3 = new ArrayList();
                    int parseInt = Integer.parseInt(str6.substring(str6.indexOf("") + 3, str6.indexOf(",POS"))) / 10;
                    arrayList3.add(Integer.valueOf(parseInt));
                    int parseInt2 = Integer.parseInt(str6.substring(str6.indexOf("POS") + 3, str6.indexOf(",STATUS"))) / 10;
                    arrayList3.add(Integer.valueOf(parseInt2));
                    int parseInt3 = Integer.parseInt(str6.substring(str6.indexOf("STATUS") + 6, str6.indexOf("STATUS") + 7));
                    if (parseInt3 == 2) {
                        HdlMainAdapter.musicState = 1;
                    } else {
                        HdlMainAdapter.musicState = 0;
                    }
                    arrayList3.add(Integer.valueOf(parseInt3));
                    Log.i("===MUSIC_DISPINFO===", parseInt + "," + parseInt2 + "," + parseInt3);
                    if (parseInt2 <= parseInt) {
                        postEvent(2, 0, arrayList3);
                    }
                } catch (Exception unused2) {
                }
            }
        }
        try {
            Log.i("", new String(bArr));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    private boolean hasValidZone() {
        if (this.projectData != null && this.dataList != null && this.dataList.size() > 0 && this.dataList.get(this.currentIndex) != null && this.dataList.get(this.currentIndex).getZones() != null && this.dataList.get(this.currentIndex).getZones().size() > 0 && ((HDLZonesBean) this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex)).getModules() != null && ((HDLZonesBean) this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex)).getModules().size() > 0) {
            return true;
        }
        return false;
    }

    private Map<String, Integer> songCounts = new HashMap<>();
    private Thread songThread;
    private Map<String, List<String>> songNames;
    private Map<String, List<String>> songIds;
    private Map<String, List<String>> songNameMap;
    private Map<String, List<String>> songIdMap;
    private HDLMusicBean musicBean = new HDLMusicBean();
    Handler messageHandler = new Handler() {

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
                    applyAirStatus(commandData);
                    return;
                case 6459:
                    applyAirStatus(commandData);
                    return;
                case 12302:
                    byte[] bArr = commandData.AddBytes;
                    if (bArr[bArr.length - 2] != 1) {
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
                    byte[] bArr2 = new byte[7];
                    bArr2[6] = 1;
                    System.arraycopy(bArr, 29, bArr2, 0, 6);
                    String serverHost2 = dataList.get(currentIndex).getProjectParam().getServerHost();
                    String serverPort2 = dataList.get(currentIndex).getProjectParam().getServerPort();
                    HdlCommandSender.getInstance().sendRaw(serverHost2, serverPort2, bArr2);
                    return;
                case 12304:
                    byte[] bArr3 = commandData.AddBytes;
                    if (connecting) {
                        if (refreshing) {
                            refreshing = false;
                        } else if ((bArr3[0] & 255) == 248) {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        }
                        connecting = false;
                        return;
                    }
                    return;
                case 12320:
                    byte[] bArr4 = commandData.AddBytes;
                    if (bArr4[bArr4.length - 1] == 1) {
                        String userName2 = dataList.get(currentIndex).getProjectParam().getUserName();
                        String userPass = dataList.get(currentIndex).getProjectParam().getUserPass();
                        String desc2 = dataList.get(currentIndex).getProjectParam().getDesc();
                        String serverHost3 = dataList.get(currentIndex).getProjectParam().getServerHost();
                        String serverPort3 = dataList.get(currentIndex).getProjectParam().getServerPort();
                        HdlCommandSender.getInstance().sendEncrypted(desc2, userName2, userPass, serverHost3, serverPort3);
                        return;
                    }
                    return;
                case 58337:
                    byte[] bArr5 = commandData.AddBytes;
                    if (bArr5 != null && bArr5.length > 1) {
                        if (sending) {
                            byte b = bArr5[1];
                            if (b == 0) {
                                AppUtils.showToast(context, "");
                            } else if (b == 1) {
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
                    byte[] bArr6 = commandData.AddBytes;
                    if (bArr6[1] == 0) {
                        AppUtils.showToast(context, "");
                        return;
                    } else if (bArr6[1] == 1) {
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

    private void switchModule(int i) {
        showModuleByType(i);
        moduleType = i;
        HdlMainAdapter.needRefresh = true;
        updateModuleDevices(i);
    }

    // Requests the state of air conditioners (device type 4) in the given list
    private void readAirStatus(List list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (HDLDevicesBean device : (List<HDLDevicesBean>) list) {
            if (device.getType() != 4) {
                continue;
            }
            boolean z = device.getCmd() instanceof List;
            boolean z2 = device.getCmd() instanceof byte[];
            if (z) {
                List list2 = (List) device.getCmd();
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[9], ((Integer) list2.get(0)).intValue(), ((Integer) list2.get(1)).intValue(), new byte[]{(byte) ((Integer) list2.get(2)).intValue()}, "", Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[9], ((Integer) list2.get(0)).intValue(), ((Integer) list2.get(1)).intValue(), new byte[]{(byte) ((Integer) list2.get(2)).intValue()}, this.dataList.get(this.currentIndex).getProjectParam().getServerHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "readAirStatus: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            if (z2) {
                byte[] bArr = (byte[]) device.getCmd();
                if (getAirDevices() == null || list.size() <= 0) {
                    return;
                }
                for (HDLDevicesBean device2 : (List<HDLDevicesBean>) list) {
                    List list3 = (List) device2.getCmd();
                    if (((Integer) list3.get(2)).intValue() == bArr[0]) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[9], ((Integer) list3.get(0)).intValue(), ((Integer) list3.get(1)).intValue(), new byte[]{(byte) ((Integer) list3.get(2)).intValue()}, "", Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[9], ((Integer) list3.get(0)).intValue(), ((Integer) list3.get(1)).intValue(), new byte[]{(byte) ((Integer) list3.get(2)).intValue()}, this.dataList.get(this.currentIndex).getProjectParam().getServerHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e2) {
                            Log.e("HDLActivity", "readAirStatus: " + e2.getMessage());
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    // Requests the state of every distinct light controller (subnet/device pair) once
    private void readLightStatus(List list) {
        if (list != null && list.size() > 0) {
            HashSet hashSet = new HashSet();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                HDLLightReadBean hDLLightReadBean = new HDLLightReadBean();
                List<Integer> list2 = (List) ((HDLDevicesBean) it.next()).getCmd();
                hDLLightReadBean.setSubnetID(list2.get(0).intValue());
                hDLLightReadBean.setDeviceID(list2.get(1).intValue());
                hashSet.add(hDLLightReadBean);
            }
            if (hashSet.size() > 0) {
                Iterator it2 = hashSet.iterator();
                while (it2.hasNext()) {
                    HDLLightReadBean hDLLightReadBean2 = (HDLLightReadBean) it2.next();
                    try {
                        if (localNetwork) {
                            CommandData.AddSendData(AppConstants.codes[8], hDLLightReadBean2.getSubnetID(), hDLLightReadBean2.getDeviceID(), new byte[0], "", Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getDevPort()));
                        } else {
                            CommandData.AddSendData(AppConstants.codes[8], hDLLightReadBean2.getSubnetID(), hDLLightReadBean2.getDeviceID(), new byte[0], this.dataList.get(this.currentIndex).getProjectParam().getServerHost(), Integer.parseInt(this.dataList.get(this.currentIndex).getProjectParam().getServerPort()));
                        }
                    } catch (Exception e) {
                        Log.e("HDLActivity", "onItemClickSwitchLight: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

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

        @Override
        public void onClickItem(List<List<Integer>> list) {
            if (list != null && list.size() > 0) {
                for (List<Integer> list2 : list) {
                    if (list2.get(2).intValue() == 0) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[0], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[0], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e) {
                            Log.e("HDLActivity", "onClickItem: " + "灯光模式开关异常", e);
                            e.printStackTrace();
                        }
                    } else if (list2.get(2).intValue() == 2) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[list2.get(2).intValue()], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[list2.get(2).intValue()], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e2) {
                            Log.e("HDLActivity", "onItemClickTV: " + e2.getMessage());
                            e2.printStackTrace();
                        }
                    } else if (list2.get(2).intValue() == 3) {
                        try {
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[3], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[3], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                            }
                        } catch (Exception e3) {
                            Log.e("HDLActivity", "onClickItem: " + "窗帘模式开关异常", e3);
                            e3.printStackTrace();
                        }
                    } else {
                        byte b = 6;
                        if (list2.get(2).intValue() == 4) {
                            try {
                                if (localNetwork) {
                                    CommandData.AddSendData(AppConstants.codes[list2.get(2).intValue()], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue(), (byte) list2.get(5).intValue(), (byte) list2.get(6).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                                } else {
                                    CommandData.AddSendData(AppConstants.codes[list2.get(2).intValue()], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{(byte) list2.get(3).intValue(), (byte) list2.get(4).intValue(), (byte) list2.get(5).intValue(), (byte) list2.get(6).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                                }
                            } catch (Exception e4) {
                                Log.e("HDLActivity", "onClickItem: " + "灯光模式开关异常", e4);
                                e4.printStackTrace();
                            }
                        } else if (list2.get(2).intValue() == 7) {
                            if (list2.get(3).intValue() == 10) {
                                try {
                                    CommandData.AddSendData(AppConstants.codes[7], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{18, (byte) list2.get(4).intValue(), 1}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                                    return;
                                } catch (Exception unused) {
                                    return;
                                }
                            } else {
                                // b2: command byte sent to the device, b3: its value
                                byte b2 = (byte) list2.get(3).intValue();
                                byte b3 = (byte) list2.get(4).intValue();
                                if (list2.get(3).intValue() == 11) {
                                    b2 = (byte) 3;
                                    if (list2.get(4).intValue() == 0) {
                                        b3 = 1;
                                    } else {
                                        b3 = 0;
                                    }
                                } else if (list2.get(3).intValue() == 12) {
                                    b2 = b;
                                } else if (list2.get(3).intValue() == 13) {
                                    b2 = (byte) 5;
                                } else {
                                    if (list2.get(3).intValue() == 14) {
                                        b2 = (byte) 9;
                                    } else if (list2.get(3).intValue() == 15) {
                                        b2 = (byte) 10;
                                    } else if (list2.get(3).intValue() == 16) {
                                        b2 = 4;
                                        b3 = (byte) (16 + list2.get(4).intValue());
                                    } else if (list2.get(3).intValue() == 17) {
                                        b2 = 7;
                                        b3 = (byte) (16 + list2.get(4).intValue());
                                    } else if (list2.get(3).intValue() == 18) {
                                        b2 = 8;
                                        b3 = (byte) (16 + list2.get(4).intValue());
                                    } else if (list2.get(3).intValue() == 19) {
                                        b3 = (byte) (list2.get(4).intValue() + 16);
                                    } else if (list2.get(3).intValue() == 20) {
                                        if (list2.get(4).intValue() == 0) {
                                            b3 = 1;
                                        } else {
                                            b3 = 0;
                                        }
                                    }
                                }
                                try {
                                    if (localNetwork) {
                                        CommandData.AddSendData(AppConstants.codes[7], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{b2, b3, (byte) list2.get(5).intValue(), 0}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                                    } else {
                                        CommandData.AddSendData(AppConstants.codes[7], list2.get(0).intValue(), list2.get(1).intValue(), new byte[]{b2, b3, (byte) list2.get(5).intValue(), 0}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                                    }
                                } catch (Exception e5) {
                                    Log.e("HDLActivity", "onClickItem: " + "空调模式开关异常", e5);
                                    e5.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    private DeviceControlListener deviceActionListener = new DeviceControlListener() {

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

        @Override
        public void onItemClickAir(byte[] bArr) {
            if (bArr != null && bArr.length > 0) {
                List airDevices = getAirDevices();
                Iterator it = airDevices.iterator();
                while (it.hasNext()) {
                    List list = (List) ((HDLDevicesBean) it.next()).getCmd();
                    if (bArr[0] == ((Integer) list.get(2)).intValue()) {
                        try {
                            sending = true;
                            if (localNetwork) {
                                CommandData.AddSendData(AppConstants.codes[10], ((Integer) list.get(0)).intValue(), ((Integer) list.get(1)).intValue(), bArr, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                            } else {
                                CommandData.AddSendData(AppConstants.codes[10], ((Integer) list.get(0)).intValue(), ((Integer) list.get(1)).intValue(), bArr, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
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

        @Override
        public void onItemClickMusic(int i, List<Object> list, String str) {
            if (str != null || str.length() > 0) {
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(i, (Integer) list.get(0), (Integer) list.get(1), CommandData.getMusicBytes(str), "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(i, (Integer) list.get(0), (Integer) list.get(1), CommandData.getMusicBytes(str), dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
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
            if (list != null && list.size() > 0) {
                byte b = (byte) (list.get(4).intValue() == 0 ? 100 : 0);
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), b, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), b, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "onItemClickSwitchLight: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onItemClickProgressLight(List<Integer> list, int i) {
            if (list != null && list.size() > 0) {
                try {
                    if (localNetwork) {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) i, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, "", Integer.parseInt(dataList.get(currentIndex).getProjectParam().getDevPort()));
                    } else {
                        CommandData.AddSendData(AppConstants.codes[list.get(2).intValue()], list.get(0).intValue(), list.get(1).intValue(), new byte[]{(byte) list.get(3).intValue(), (byte) i, (byte) list.get(5).intValue(), (byte) list.get(6).intValue()}, dataList.get(currentIndex).getProjectParam().getServerHost(), Integer.parseInt(dataList.get(currentIndex).getProjectParam().getServerPort()));
                    }
                } catch (Exception e) {
                    Log.e("HDLActivity", "onItemClickProgressLight: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    };

    private synchronized void postEvent(int width, int height, List list) {
        ViewState viewState = new ViewState();
        viewState.setPosition(2);
        viewState.setHeight(height);
        viewState.setWidth(width);
        viewState.setItems(list);
        RxBus.getInstance().post(viewState);
    }

    // Publishes the collected songs of a list after a delay; only one such thread runs at a time
    private synchronized void startSongTimer(final String str, final int i) {
        if (this.songThread == null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep((long) i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.i("===musicListRespon===", "rxPost--MUSICTYPE_SONG");
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < HDLActivity.this.songNameMap.get(str).size(); i++) {
                        arrayList.add((String) HDLActivity.this.songIdMap.get(str).get(i) + ((String) HDLActivity.this.songNameMap.get(str).get(i)));
                    }
                    Collections.sort(arrayList);
                    List arrayList2 = new ArrayList<>();
                    arrayList2.add(arrayList);
                    arrayList2.add(str);
                    HDLActivity.this.postEvent(5, 0, arrayList2);
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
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

    private List collectZoneScreens(HDLZonesBean hDLZonesBean) {
        this.screenList.clear();
        for (int i = 0; i < this.dataList.get(this.currentIndex).getScreens().size(); i++) {
            if (((HDLScreensBean) this.dataList.get(this.currentIndex).getScreens().get(i)).getRoomId() == hDLZonesBean.getId()) {
                this.screenList.add((HDLScreensBean) this.dataList.get(this.currentIndex).getScreens().get(i));
            }
        }
        return this.screenList;
    }

    private synchronized void updateModuleDevices(int typeCode) {
        if (hasValidZone()) {
            List<HDLModulesBean> modules = ((HDLZonesBean) this.dataList.get(this.currentIndex).getZones().get(currentZoneIndex)).getModules();
            if (modules != null && modules.size() > 0) {
                boolean z = false;
                for (HDLModulesBean hDLModulesBean : modules) {
                    if (typeCode != hDLModulesBean.getTypeCode() || hDLModulesBean.getDevices() == null || hDLModulesBean.getDevices().size() <= 0) {
                        continue;
                    }
                    this.deviceAdapter.refreshData(hDLModulesBean.getDevices(), typeCode);
                    Log.i("====bean====", ((HDLDevicesBean) hDLModulesBean.getDevices().get(0)).getCmd().toString());
                    if (typeCode == 2 && this.lightModule != null && this.lightModule.getDevices() != null) {
                        this.deviceAdapter.refreshData(this.lightModule.getDevices(), typeCode);
                    } else {
                        if (typeCode != 3) {
                            z = true;
                            continue;
                        }
                        readAirStatus(hDLModulesBean.getDevices());
                    }
                    z = true;
                    break;
                }
                if (!z) {
                    this.deviceAdapter.refreshData(null, 0);
                }
            }
        }
    }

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
    private void handleTrackNumber3(String str, byte[] bArr) {
        byte[] bArr2 = new byte[3];
        if (bArr[15] != 48) {
            System.arraycopy(bArr, 15, bArr2, 0, 3);
            if (Integer.parseInt(new String(bArr2)) % 8 == 0) {
                this.deviceAdapter.sendSongCmd(str, (Integer.parseInt(new String(bArr2)) + 1) + "");
            }
        }
    }

    // Requests the next song page when a two-digit song number is a multiple of 8
    private void handleTrackNumber2(String str, byte[] bArr) {
        byte[] bArr2 = new byte[2];
        if (bArr[15] == 48 && bArr[16] != 48) {
            System.arraycopy(bArr, 16, bArr2, 0, 2);
            if (Integer.parseInt(new String(bArr2)) % 8 == 0) {
                this.deviceAdapter.sendSongCmd(str, "0" + (Integer.parseInt(new String(bArr2)) + 1));
            }
        }
    }

    private void applyAirStatus(CommandData commandData) {
        List airDevices = getAirDevices();
        if (airDevices != null && airDevices.size() > 0) {
            ArrayList arrayList = new ArrayList();
            Iterator it = airDevices.iterator();
            while (it.hasNext()) {
                HDLDevicesBean hDLDevicesBean2 = (HDLDevicesBean) it.next();
                HDLDevicesBean hDLDevicesBean3 = new HDLDevicesBean();
                hDLDevicesBean3.setCmd(hDLDevicesBean2.getCmd());
                hDLDevicesBean3.setId(hDLDevicesBean2.getId());
                hDLDevicesBean3.setModuleId(hDLDevicesBean2.getModuleId());
                hDLDevicesBean3.setName(hDLDevicesBean2.getName());
                hDLDevicesBean3.setType(hDLDevicesBean2.getType());
                arrayList.add(hDLDevicesBean3);
            }
            boolean z = false;
            for (int i = 0; i < arrayList.size(); i++) {
                List list = (List) ((HDLDevicesBean) arrayList.get(i)).getCmd();
                if (commandData.SourceSubnetID == ((Integer) list.get(0)).intValue() && commandData.SourceDeviceID == ((Integer) list.get(1)).intValue() && commandData.AddBytes[0] == ((Integer) list.get(2)).intValue()) {
                    ((HDLDevicesBean) arrayList.get(i)).setCmd(commandData.AddBytes);
                    List list2 = this.devicesCopy;
                    if (list2 != null || list2.get(i) != null) {
                        ((HDLDevicesBean) this.devicesCopy.get(i)).setCmd(commandData.AddBytes);
                    }
                    z = true;
                } else {
                    for (HDLDevicesBean hDLDevicesBean : (List<HDLDevicesBean>) this.devicesCopy) {
                        if (hDLDevicesBean.getCmd() instanceof byte[] && ((byte[]) hDLDevicesBean.getCmd())[0] == ((Integer) list.get(2)).intValue()) {
                            ((HDLDevicesBean) arrayList.get(i)).setCmd(hDLDevicesBean.getCmd());
                        }
                    }
                }
            }
            if (moduleType != 3 || !z) {
                return;
            }
            deviceAdapter.refreshData(arrayList, 3);
        }
    }

    private void updateLightDevice(CommandData commandData) {
        lightModule = getLightModule();
        if (lightModule != null) {
            List<HDLDevicesBean> devices = lightModule.getDevices();
            List<HDLDevicesBean> arrayList = new ArrayList<>();
            for (HDLDevicesBean hDLDevicesBean : devices) {
                List cmd = (List) hDLDevicesBean.getCmd();
                if (((Integer) cmd.get(0)).intValue() == commandData.SourceSubnetID && ((Integer) cmd.get(1)).intValue() == commandData.SourceDeviceID && ((Integer) cmd.get(3)).intValue() == commandData.AddBytes[0]) {
                    List cmd2 = (List) hDLDevicesBean.getCmd();
                    cmd2.set(4, Integer.valueOf(commandData.AddBytes[2]));
                    hDLDevicesBean.setCmd(cmd2);
                }
                arrayList.add(hDLDevicesBean);
            }
            lightModule.setDevices(arrayList);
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
            List<HDLDevicesBean> arrayList = new ArrayList<>();
            for (HDLDevicesBean hDLDevicesBean : devices) {
                List cmd = (List) hDLDevicesBean.getCmd();
                if (((Integer) cmd.get(0)).intValue() == commandData.SourceSubnetID && ((Integer) cmd.get(1)).intValue() == commandData.SourceDeviceID) {
                    int channelCount = commandData.AddBytes.length > 0 ? Math.min(commandData.AddBytes[0], commandData.AddBytes.length - 1) : 0;
                    int i = 0;
                    while (i < channelCount) {
                        i++;
                        if (((Integer) cmd.get(3)).intValue() == i) {
                            List cmd2 = (List) hDLDevicesBean.getCmd();
                            cmd2.set(4, Integer.valueOf(commandData.AddBytes[i]));
                            hDLDevicesBean.setCmd(cmd2);
                        }
                    }
                }
                arrayList.add(hDLDevicesBean);
            }
            lightModule.setDevices(arrayList);
            if (moduleType == 2) {
                deviceAdapter.refreshData(lightModule.getDevices(), 2);
            }
        }
    }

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
        this.mWaitDialog = UbiHttpPosts.getInstance().createWaitDialog(context);
        this.modelRecycler = findViewById(ResourceIds.model_recycler);
        this.mainRecycler = findViewById(ResourceIds.main_recycler);
        this.spinnerOne = findViewById(ResourceIds.spinner_one);
        this.spinnerTwo = findViewById(ResourceIds.spinner_tow);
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
        int intExtra = intent.getIntExtra("xqId", 0);
        int intExtra2 = intent.getIntExtra("mainId", 0);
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
            if (((HDLDataBean) this.projectData.getData().get(i)).getXqid() == intExtra && ((HDLDataBean) this.projectData.getData().get(i)).getMain().getMainId() == intExtra2 && ((HDLDataBean) this.projectData.getData().get(i)).getMain().getMainType() == 2) {
                this.dataList.add((HDLDataBean) this.projectData.getData().get(i));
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
        initView();
        setupSpinners();
        setupRecyclers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HdlMainAdapter hdlMainAdapter = this.deviceAdapter;
        if (hdlMainAdapter != null) {
            hdlMainAdapter.unsubscribeEvents();
        }
        ReceiveAndSendManager.Close();
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            refresh(true);
        }
    }
}
