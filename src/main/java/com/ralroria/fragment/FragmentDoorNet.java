/*
 * Lists the doors of the selected house in a two-column grid and opens a tapped door over one of
 * three channels chosen by the door's device type. onCreateView builds the grid, then the house
 * picker, then fills the grid for house index 0; choosing another house in the popup updates
 * selectedHouseIndex, the name label and the grid. Door lists, house ids, community ids and the
 * SIP target all come from FirstPage.paramsList at selectedHouseIndex, so that list must line up
 * by index with FirstPage.houseNames. Before opening, a tap requires the UbiMainService to be
 * ready and the network to be connected.
 */
package com.ralroria.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import toast.ToastUtil;

import com.google.gson.Gson;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.RequestDoorBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.mine.Mine;
import com.talletor.util.AppUtils;
import com.talletor.util.NetUtil;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.ralroria.DoorActivity;
import com.taldania.FirstPage;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.chat.ChatSender;
import door.adapter.DoorImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.linphone.UbiMainService;

public class FragmentDoorNet extends PsRepairBaseFragment implements View.OnClickListener {
    private View rootView;
    private RecyclerView gridView;
    private DoorImageAdapter doorAdapter;
    /**
     * Replaced, not mutated, by loadDoorList with the selected house's detail list, which is then
     * passed to the adapter.
     */
    private List<LoginBean.DoorBean> doorList = new ArrayList<>();
    private TextView nameView;
    /**
     * One map per house name under the key "name", in houseNames order, so a popup position is
     * also an index into paramsList.
     */
    private List<Map<String,String>> mapList;
    private VillagePopupWindow popupWindow;
    private int selectedHouseIndex=0;
    private int selectedDoorIndex=0;
    private void initGridView() {
        gridView = rootView.findViewById(ResourceIds.gridView);
        nameView = rootView.findViewById(ResourceIds.tv_name);
        nameView.setOnClickListener(this);
        // Reads index 0 without a check, so at least one house name is required; this matches the
        // initial selectedHouseIndex of 0.
        nameView.setText(FirstPage.houseNames[0]);
        doorAdapter = new DoorImageAdapter(getActivity(), doorList, new DoorImageAdapter.ImageClickListener() {
            @Override
            public void onClickListener(LoginBean.DoorBean door, Integer index) {
                // Checks run in order: service readiness first, which redirects to Mine and stops,
                // then connectivity, which stops with a toast; a weak signal only warns and the
                // door still opens.
                if (!UbiMainService.isReady()) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先启动门禁音视频服务！");
                    Intent callIntent = new Intent(getActivity(), Mine.class);
                    startActivity(callIntent);

                    return;
                } else if (!NetUtil.isConnected(getActivity())) {
                    AppUtils.showToast(UbiApplication.getAppContext(), "无网络连接，请稍后再试！");
                    return;
                }
                if (NetUtil.isWeakSignal(getActivity())) {
                    AppUtils.showToast(UbiApplication.getAppContext(), "网络信号较差！");
                }
                selectedDoorIndex = index;
                openDoor(door);
            }
        });
        // Two columns, so doors fill the grid in rows of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(doorAdapter);
    }
    /**
     * Must run after initGridView because it uses doorAdapter; paramsList must have an entry at
     * selectedHouseIndex.
     */
    private void loadDoorList() {
        doorList = FirstPage.paramsList.get(selectedHouseIndex).getDetail();
        doorAdapter.setData(doorList);
    }
    private void initPopup() {
        mapList = new ArrayList<>();
        // With null or empty houseNames the popup simply gets an empty list.
        if (FirstPage.houseNames != null && FirstPage.houseNames.length>0) {
            for (int i = 0; i < FirstPage.houseNames.length; i++) {
                Map<String, String> map = new HashMap<>();
                map.put("name", FirstPage.houseNames[i]);
                mapList.add(map);
            }
        }
        popupWindow = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used directly as the index into mapList and, through
                // loadDoorList, into paramsList.
                selectedHouseIndex = position;
                nameView.setText(mapList.get(selectedHouseIndex).get("name"));
                loadDoorList();
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        }, mapList, false);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.tv_name) {
            if (popupWindow != null) {
                // Shows the picker anchored to the bottom centre of the net_layout view; nothing
                // happens if initPopup has not created it yet.
                popupWindow.showAtLocation((View) rootView.findViewById(ResourceIds.net_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }
    }
    /**
     * Builds a SIP request payload first, then picks a channel by devType: below 29 and not 9
     * sends that JSON as a SIP text message, exactly 9 posts a form to the door interface, and 29
     * or above posts a JSON body to the remote-open endpoint. For example devType 5 goes over SIP,
     * 9 by the form post, and 30 by the JSON post. Only the SIP channel uses the built payload.
     */
    private void openDoor(LoginBean.DoorBean door) {
        String sip = UbiApplication.getInstance().getSipAccount();
        RequestDoorBean.OpenDoorParams doorParams = new RequestDoorBean.OpenDoorParams();
        doorParams.setDoorid(door.getDevid());
        doorParams.setJyhid(FirstPage.loginBean.getUsername());
        doorParams.setOpertype(1);
        doorParams.setXqid(FirstPage.paramsList.get(selectedHouseIndex).getXqid());
        doorParams.setHouseid(FirstPage.paramsList.get(selectedHouseIndex).getHouseid());

        RequestDoorBean requestDoorBean = new RequestDoorBean();
        // Fixed header values: command 100, PV 1 and SEQ 1001; FROM is this device's SIP account.
        requestDoorBean.setCMD(100);
        requestDoorBean.setFROM(sip);
        requestDoorBean.setPV(1);
        requestDoorBean.setSEQ(1001);
        String accssipidS= FirstPage.paramsList.get(selectedHouseIndex).getAccssipid();

        // The recipient is the SIP id that FirstPage.extractSipId takes from the selected house's
        // accssipid.
        requestDoorBean.setTO(FirstPage.extractSipId(accssipidS));
        requestDoorBean.setParams(doorParams);
        Gson gson = new Gson();
        String doorBeanStr = gson.toJson(requestDoorBean);
        System.out.println("DoorFragment:" + doorBeanStr);
        // Shown before branching, so every channel starts with the loading indicator; the HTTP
        // paths dismiss it on error or response, the SIP path only in its catch.
        AppUtils.showLoading(getActivity());

        if (door.getDevType() < 29) {
            if (door.getDevType() != 9) {
                try {
                    ((DoorActivity) getActivity()).checkDoorOpened();
                    ChatSender.getInstance(getActivity()).sendText(doorBeanStr);
                } catch (Exception e) {
                    System.out.println("SendSipMessage:" + e);
                    AppUtils.dismissLoading();
                    AppUtils.showToast(UbiApplication.getAppContext(),"开门失败，请检查网络或重新点击开门！");
                }
            } else  {
                Map<String,Object> map = new HashMap<>();
                map.put("PV",1);
                map.put("SEQ",1001);
                // Command 412 is sent as form parameters together with the door's number, device
                // number, type code and id, plus the house, community and username.
                map.put("CMD",412);
                map.put("doorNo",door.getDoorNo());
                map.put("devNo",door.getDevNo());
                map.put("devTypeCode",door.getDevTypeCode());
                map.put("deviceId",door.getDevid());
                map.put("xqid",FirstPage.paramsList.get(selectedHouseIndex).getXqid());
                map.put("houseid",FirstPage.paramsList.get(selectedHouseIndex).getHouseid());
                map.put("jyhid",FirstPage.loginBean.getUsername());

                XutilsHttp.getInstance().postWithParams("https://api.doorservice.example:8443/door_interface_cn.php", map, new BaseServer.MyObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(String resultData) {
                        AppUtils.dismissLoading();
                        final Activity activity = getActivity();
                        // Returning when detached skips only the toasts; the loading indicator was
                        // already dismissed above.
                        if (activity == null) {
                            return;
                        }
                        if (resultData != null) {
                            try {
                                JSONObject object = new JSONObject(resultData);
                                int result = object.optInt("result");
                                int openRet = object.optInt("openResult");

                                // Success needs both result 0 and openResult 1. optInt returns 0
                                // for a missing key, so {"result":0} alone counts as failure,
                                // while {"openResult":1} alone counts as success.
                                if (result == 0 && openRet ==1) {
                                    // Toasts go through runOnUiThread so they are shown on the
                                    // main thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AppUtils.showToast(UbiApplication.getAppContext(),"开门成功！");
                                        }
                                    });

                                } else {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            AppUtils.showToast(UbiApplication.getAppContext(),"开门失败，请检查网络或重新点击开门！");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A response body that is not valid JSON ends up here with the
                                // failure toast.
                                AppUtils.showToast(UbiApplication.getAppContext(),"开门失败，请检查网络或重新点击开门！");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
        }
        } else {
            // The body carries the device id, username, house id and an empty extra; a put failure
            // is ignored, so that key is simply left out.
            JSONObject object = new JSONObject();
            try {
                object.put("deviceId", door.getDevid());
                object.put("talletorJyh", FirstPage.loginBean.getUsername());
                object.put("houseId", FirstPage.paramsList.get(selectedHouseIndex).getHouseid());
                object.put("extra", "");
            } catch (Exception e) {

            }
            XutilsHttp.getInstance().postJsonBody("https://api.doorservice.example/intellmanagerV3.0/app/door/remote/open", object.toString(), new BaseServer.MyObserver<JBaseBean>() {
                @Override
                public void onError(Throwable e) {
                    AppUtils.dismissLoading();
                }

                @Override
                public void onNext(JBaseBean result) {
                    AppUtils.dismissLoading();
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // On code 200 the text of the data field is shown as the message; otherwise
                    // the server's msg is shown.
                    if (result.getCode() == 200) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToast(UbiApplication.getAppContext(),result.getData().toString());
                            }
                        });
                    } else {
                        AppUtils.showToast(UbiApplication.getAppContext(),result.getMsg());
                    }

                }

                @Override
                public void onComplete() {

                }

                @Override
                public Boolean getCache() {
                    return null;
                }
            });
        }

    }

    /**
     * initGridView creates the adapter and label, initPopup builds the house list from houseNames,
     * and loadDoorList then fills the grid for house index 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_door_net, container, false);
        initGridView();
        initPopup();
        loadDoorList();
        return rootView;
    }
}
