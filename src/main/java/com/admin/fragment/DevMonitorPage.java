/*
 * Shows the devices of the current community for a chosen subsystem type and area, using a chain
 * of three requests. onCreateView starts loadDevTypes. On success it picks the first type and
 * calls loadTree, which builds the area path by following first children down to a leaf, selects
 * that leaf and calls loadDevices to fill the device list. loadDevices reads the shared fields
 * selectedDevType and selectedNode. The type popup and the area title popup each change one of
 * them and reload the devices. titleList and pathNodes hold one entry per depth of the shown path
 * and are filled together, so they stay the same length.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DevMonitorAdapter;
import app.adapter.DevMonitorTitleAdapter;
import app.picker2.PopupListWindow;
import app.res.LayoutRes;
import app.res.ResourceIds;

import toast.ToastUtil;

import com.admin.DevDetailActivity;
import com.admin.bean.AdminDevMonitorBean;
import com.admin.bean.DevMonitorMainBean;
import com.admin.bean.DevMonitorTitleBean;
import com.admin.bean.IbmsDeviceVO;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备监控
 */
public class DevMonitorPage extends PsRepairBaseFragment implements View.OnClickListener {
    private View rootView;
    private LinearLayout devTypeLayout;
    private RecyclerView areaList;
    private RecyclerView deviceList;
    private TextView titleNameView;
    private TextView areaView;
    private TextView devTypeView;

    //设备监控数据
    private List devItems = new ArrayList();

    private DevMonitorAdapter deviceAdapter;
    private DevMonitorTitleAdapter areaAdapter;

    /**
     * Top-level area nodes from the last non-empty tree response; the popup for depth 0 lists
     * these.
     */
    private List<DevMonitorMainBean> treeNodes = new ArrayList<>();
    /**
     * One title per depth of the area path, shown by areaAdapter. It is only cleared and refilled,
     * never reassigned, so the instance handed to areaAdapter in initLists is the one loadTree
     * fills.
     */
    private List<DevMonitorTitleBean> titleList = new ArrayList<>();
    /**
     * Node shown at each depth of the area path, kept in step with titleList.
     */
    private List<DevMonitorMainBean> pathNodes = new ArrayList<>();
    /**
     * Options of the most recently opened area popup: treeNodes for depth 0, otherwise the
     * children of the path node one level up, or an empty list when that node has none.
     */
    private List<DevMonitorMainBean> childNodes = new ArrayList<>();

    private List<IbmsDeviceVO> devices = new ArrayList<>();

    /**
     * Subsystem types from loadDevTypes in server order; the popup's position indexes straight
     * into this list.
     */
    private List<AdminDevMonitorBean> devTypes = new ArrayList<>();

    //选中的分区区域
    private DevMonitorMainBean selectedNode;
    //选中的设备类型
    private AdminDevMonitorBean selectedDevType;
    /**
     * Recreated on every title click; the item callback dismisses the popup through this field.
     */
    PopupListWindow areaPopup = null;
    PopupListWindow backupPopup = null;
    PopupListWindow backupPopup2 = null;
    PopupListWindow devTypePopup = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_dev_monitor, container, false);
        initViews();
        // This call only starts the request chain; its callbacks use areaAdapter and
        // deviceAdapter, which initLists creates right after.
        loadDevTypes();
        initLists();
        return rootView;
    }

    private void initViews() {
        areaList = (RecyclerView) rootView.findViewById(ResourceIds.rv_area);
        devTypeView = (TextView) rootView.findViewById(ResourceIds.tv_dev_type);
        areaView = (TextView) rootView.findViewById(ResourceIds.tv_area);
        deviceList = (RecyclerView) rootView.findViewById(ResourceIds.rv_dev_list);

        devTypeLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_dev_type);
        // Tapping the type row opens the type popup in onClick.
        devTypeLayout.setOnClickListener(this);

        titleNameView = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
        titleNameView.setText("设备监控");

        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        // The back control finishes the whole host activity, not just this fragment.
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initLists() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        deviceList.setLayoutManager(linearLayoutManager);
        // Starts with no data; loadDevices supplies the rows. Tapping a row's detail opens
        // DevDetailActivity with the device stored under the "data" key as a Serializable.
        deviceAdapter = new DevMonitorAdapter(getActivity(), null, new DevMonitorAdapter.OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, IbmsDeviceVO bean) {
                Intent intent = new Intent(getActivity(), DevDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        deviceList.setAdapter(deviceAdapter);

        // The area path runs horizontally, one title per depth.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        areaList.setLayoutManager(linearLayoutManager1);
        areaAdapter = new DevMonitorTitleAdapter(getActivity(), titleList, new DevMonitorTitleAdapter.OnTitleDetailClickListener() {
            @Override
            public void onDetailClick(int position, DevMonitorTitleBean title) {
                //选择节点
                childNodes = treeNodes;
                // The sibling list at a depth is the children of the node shown one level up,
                // so the popup follows earlier picks.
                if (position > 0) {
                    // Example: root A has children B and C, and B has child D. Clicking depth 1
                    // lists A's children, B and C. Clicking depth 2 lists the children of
                    // whichever node now sits at depth 1.
                    childNodes = pathNodes.get(position - 1).getChildren();
                    if (childNodes == null) {
                        childNodes = new ArrayList<>();
                    }
                }
                // The picked node replaces only the clicked depth in both the title and pathNodes,
                // becomes selectedNode and triggers a device reload. The callback's index is not
                // needed because the item itself is delivered.
                areaPopup = new PopupListWindow(getActivity(), new PopupListWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int index) {
                        DevMonitorMainBean bean = (DevMonitorMainBean) item;
                        title.setBean(bean);
                        pathNodes.set(position, bean);
                        areaView.setText(bean.getName());
                        selectedNode = bean;
                        areaAdapter.notifyItemChanged(position);
                        loadDevices();
                        areaPopup.dismissPopup();
                    }
                }, (List) childNodes);
                areaPopup.showAsDropDown(areaList);
            }
        });
        areaList.setAdapter(areaAdapter);
    }

    /**
     * 加载设备
     */
    private void loadDevices() {
        // The body carries the selected area id, the selected subsystem code and the community id.
        // Callers run this only after loadTree has set selectedNode, or after a type pick once
        // selectedNode is set.
        JSONObject body = new JSONObject();
        try {
            body.put("sectionId", selectedNode.getId());
            body.put("subsystemCode", selectedDevType.getSubsystemCode());
            body.put("xqId", AdminMainPage.communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/ibms/device/list", body.toString(), new BaseServer.MyObserver<JBaseBean<List<IbmsDeviceVO>>>() {
            @Override
            public void onError(Throwable e) {
                // A failure only shows a toast; the list keeps its previous rows.
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败");

            }

            @Override
            public void onNext(JBaseBean<List<IbmsDeviceVO>> listJBaseBean) {
                if (listJBaseBean != null) {
                    // Any code other than 200 is ignored and leaves the current rows in place.
                    if (listJBaseBean.getCode() == 200) {
                        devices = listJBaseBean.getData();
                        // An empty result clears the previous rows in the adapter.
                        deviceAdapter.setData(devices);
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

    /**
     * 加载树形结构
     */
    private void loadTree() {
        // The body is the string form of a one-element list holding the community id.
        List pars = new ArrayList();
        pars.add(AdminMainPage.communityId);
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/ibms/device/tree", pars.toString(), new BaseServer.MyObserver<JBaseBean<List<DevMonitorMainBean>>>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败");

            }

            @Override
            public void onNext(JBaseBean<List<DevMonitorMainBean>> listJBaseBean) {
                if (listJBaseBean != null) {
                    if (listJBaseBean.getCode() == 200) {
                        if (listJBaseBean.getData() != null) {
                            // An empty or missing tree leaves the previous path, selection and
                            // device list untouched.
                            if (listJBaseBean.getData().size() > 0) {
                                titleList.clear();
                                pathNodes.clear();
                                treeNodes = listJBaseBean.getData();
                                DevMonitorTitleBean devMonitorTitleBean = new DevMonitorTitleBean();
                                DevMonitorMainBean head = treeNodes.get(0);
                                devMonitorTitleBean.setBean(head);
                                titleList.add(devMonitorTitleBean);
                                pathNodes.add(head);
                                DevMonitorMainBean lastNode = head;
                                // Follows the first child at each level until a node has no
                                // children, so the default path ends at a leaf. Example: root A
                                // with children [B, C], where B has child [D], gives titles A, B,
                                // D and selects D.
                                while (head.getChildren() != null && head.getChildren().size() > 0) {
                                    DevMonitorTitleBean second = new DevMonitorTitleBean();
                                    head = head.getChildren().get(0);
                                    second.setBean(head);
                                    titleList.add(second);
                                    pathNodes.add(head);
                                    lastNode = head;
                                }
                                // The deepest node of the default path becomes the area used for
                                // the device request.
                                selectedNode = lastNode;
                                areaAdapter.notifyDataSetChanged();
                                loadDevices();
                            }
                        }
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

    /**
     * 加载设备类型
     */
    private void loadDevTypes() {
        List pars = new ArrayList();
        pars.add(AdminMainPage.communityId);
        // The URL path carries the community id and the logged-in username, so FirstPage.loginBean
        // must be set before this page loads.
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/app/ibms/device/subsystem/select/" + AdminMainPage.communityId + "/" + FirstPage.loginBean.getUsername(), pars.toString(), new BaseServer.MyObserver<JBaseBean<List<AdminDevMonitorBean>>>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.show(UbiApplication.getAppContext(), "网络请求失败");

            }

            @Override
            public void onNext(JBaseBean<List<AdminDevMonitorBean>> listJBaseBean) {
                if (listJBaseBean != null) {
                    if (listJBaseBean.getCode() == 200) {
                        devTypes = listJBaseBean.getData();
                        // Only a non-empty type list goes on to loadTree; with none, no tree or
                        // devices are requested.
                        if (devTypes.size() > 0) {
                            selectedDevType = devTypes.get(0);
                            devTypeView.setText(selectedDevType.getName());
                            loadTree();
                        } else {
                            selectedDevType = null;
                            ToastUtil.show(UbiApplication.getAppContext(), "没有设备类型");
                        }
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

    @Override
    public void onClick(View v) {
        // The popup lists devTypes. The pick becomes selectedDevType, and devices reload only once
        // a tree has set selectedNode.
        if (v.getId() == ResourceIds.ly_dev_type) {
            devTypePopup = new PopupListWindow(getActivity(), new PopupListWindow.OnItemClickListener() {
                @Override
                public void onItemClick(Object item, int position) {
                    selectedDevType = devTypes.get(position);
                    if (selectedNode != null) {
                        loadDevices();
                    }
                    devTypePopup.dismissPopup();
                }
            }, (List) devTypes);
            devTypePopup.showAsDropDown(devTypeLayout);
        }
    }
}
