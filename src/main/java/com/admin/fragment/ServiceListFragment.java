/*
 * Builds a fixed, two-group service menu in code and shows it twice from one shared list: as a
 * horizontal strip of group tabs and as a vertical list of groups with their entries. Tapping a
 * tab scrolls the vertical list to that group. Tapping an entry first checks FirstPage's login
 * mode and property list, then routes on the entry's icon code: to GoodsApplyActivity, to a
 * "coming soon" toast, or to whatever Intent ServiceRouter returns. initData and onClick have
 * empty bodies, so all of the setup happens in initViews.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.GoodsApplyActivity;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.taldania.FirstPage;
import com.taldania.bean.ServiceChildBean;

import app.adapter3.ServiceAdapter;
import app.adapter3.ServiceRouter;
import app.adapter3.ServiceTabAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceListFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView refreshText;
    private LinearLayout itemsLayout;

    private RecyclerView mainItemList;
    private RecyclerView childItemList;

    private ServiceTabAdapter mainAdapter;
    private ServiceAdapter childAdapter;

    /**
     * Holds the group beans, each carrying its entries in its children list. Both adapters get
     * this same list, and the tab callback passes its index straight to the vertical list's
     * scroll, so a group's index here has to match its row position in ServiceAdapter.
     */
    private List serviceList = new ArrayList();


    public ServiceListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.service_use_list, container, false);
        initViews();
        initData();
        return rootView;
    }

    private void initData() {

    }

    private void initViews() {

        mainItemList = rootView.findViewById(ResourceIds.ry_service_main_item);
        childItemList = rootView.findViewById(ResourceIds.ry_service_child_item);

        // Horizontal layout for the group tab strip; the vertical list gets its own manager below.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        ServiceChildBean serviceChildBean1 = new ServiceChildBean();
        // The children list is created before any add, because entries are appended through
        // getChildren() directly.
        serviceChildBean1.setChildren(new ArrayList<>());
        serviceChildBean1.setName("业务应用");

        ServiceChildBean serviceChildBean3 = new ServiceChildBean();
        serviceChildBean3.setName("投诉建议");
        serviceChildBean3.setIcon("TSJY");
        // Entries appear in the order they are added, and each icon code is what the click handler
        // below routes on.
        serviceChildBean1.getChildren().add(serviceChildBean3);
        ServiceChildBean serviceChildBean4 = new ServiceChildBean();
        serviceChildBean4.setName("维保服务");
        serviceChildBean4.setIcon("BXBY");
        serviceChildBean1.getChildren().add(serviceChildBean4);
        ServiceChildBean serviceChildBean5 = new ServiceChildBean();
        serviceChildBean5.setName("巡查管理");
        serviceChildBean5.setIcon("XCGL");
        serviceChildBean1.getChildren().add(serviceChildBean5);
        ServiceChildBean serviceChildBean6 = new ServiceChildBean();
        serviceChildBean6.setName("保洁管理");
        serviceChildBean6.setIcon("BJGL");
        serviceChildBean1.getChildren().add(serviceChildBean6);
        ServiceChildBean serviceChildBean7 = new ServiceChildBean();
        serviceChildBean7.setName("运维管理");
        serviceChildBean7.setIcon("YWGL");
        serviceChildBean1.getChildren().add(serviceChildBean7);
        ServiceChildBean serviceChildBean8 = new ServiceChildBean();
        serviceChildBean8.setName("仓库管理");
        serviceChildBean8.setIcon("CKGL");
        serviceChildBean1.getChildren().add(serviceChildBean8);

        ServiceChildBean serviceChildBean10 = new ServiceChildBean();
        serviceChildBean10.setName("在线申请");
        serviceChildBean10.setIcon("ZXSQ");
        serviceChildBean1.getChildren().add(serviceChildBean10);
        ServiceChildBean serviceChildBean11 = new ServiceChildBean();
        serviceChildBean11.setName("财务管理");
        serviceChildBean11.setIcon("CWGL");
        serviceChildBean1.getChildren().add(serviceChildBean11);
        ServiceChildBean serviceChildBean12 = new ServiceChildBean();
        serviceChildBean12.setName("分享中心");
        serviceChildBean12.setIcon("FXZX");
        serviceChildBean1.getChildren().add(serviceChildBean12);
        ServiceChildBean serviceChildBean13 = new ServiceChildBean();
        serviceChildBean13.setName("水电表抄表");
        serviceChildBean13.setIcon("SDBCB");
        serviceChildBean1.getChildren().add(serviceChildBean13);

        // Second group, built the same way, with its own children list.
        ServiceChildBean serviceChildBean2 = new ServiceChildBean();
        serviceChildBean2.setChildren(new ArrayList<>());
        serviceChildBean2.setName("生活应用");
        ServiceChildBean serviceChildBean15 = new ServiceChildBean();
        serviceChildBean15.setName("访客邀请");
        serviceChildBean15.setIcon("FKYQ");
        serviceChildBean2.getChildren().add(serviceChildBean15);
        ServiceChildBean serviceChildBean16 = new ServiceChildBean();
        serviceChildBean16.setName("租售服务");
        serviceChildBean16.setIcon("ZSFW_1");
        serviceChildBean2.getChildren().add(serviceChildBean16);
        ServiceChildBean serviceChildBean18 = new ServiceChildBean();
        serviceChildBean18.setName("智能门禁");
        serviceChildBean18.setIcon("JCRFW");
        serviceChildBean2.getChildren().add(serviceChildBean18);
        ServiceChildBean serviceChildBean19 = new ServiceChildBean();
        serviceChildBean19.setName("社群");
        serviceChildBean19.setIcon("SQFW");
        serviceChildBean2.getChildren().add(serviceChildBean19);
        ServiceChildBean serviceChildBean20 = new ServiceChildBean();
        serviceChildBean20.setName("发现");
        serviceChildBean20.setIcon("FX");
        serviceChildBean2.getChildren().add(serviceChildBean20);
        ServiceChildBean serviceChildBean21 = new ServiceChildBean();
        serviceChildBean21.setName("权限申请");
        serviceChildBean21.setIcon("QXSQ");
        serviceChildBean2.getChildren().add(serviceChildBean21);
        ServiceChildBean serviceChildBean22 = new ServiceChildBean();
        serviceChildBean22.setName("车辆管理");
        serviceChildBean22.setIcon("WDCL");
        serviceChildBean2.getChildren().add(serviceChildBean22);

        // onCreateView can run again on the same instance after the view is destroyed, and this
        // field survives that; clearing first keeps the groups from being appended twice.
        serviceList.clear();
        serviceList.add(serviceChildBean1);
        serviceList.add(serviceChildBean2);

        mainAdapter = new ServiceTabAdapter(getActivity(), serviceList, new ServiceTabAdapter.OnServiceTabClickListener() {
            @Override
            public void onClickListener(ServiceChildBean serviceChildBean, Integer i) {
                if (serviceChildBean != null) {
                    // Scroll the child list so the tapped group is at the top
                    LinearLayoutManager layoutManager = (LinearLayoutManager) childItemList.getLayoutManager();
                    // An offset of 0 puts the top of group i's row at the top of the list, so
                    // tapping the second tab (i = 1) brings the second group to the top.
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    layoutManager.setStackFromEnd(false);
                }
            }
        });

        mainItemList.setLayoutManager(layoutManager1);
        mainItemList.setAdapter(mainAdapter);

        childAdapter = new ServiceAdapter(getActivity(), serviceList, new ServiceAdapter.ServiceClickListener() {
            @Override
            public void onClickListener(ServiceChildBean serviceChildBean, Integer position) {
                // Checks run in order: a loginMode of 0 stops with the log-in toast before the
                // property list is checked at all.
                if (FirstPage.loginMode == 0) {
                    ToastUtil.show(
                            UbiApplication.getAppContext(), "请先登录！");
                    return;
                }
                // An empty paramsList stops here, so no entry opens anything until at least one
                // property is present.
                if (FirstPage.paramsList.size() < 1) {
                    ToastUtil.show(
                            UbiApplication.getAppContext(), "请先添加物业！");
                    return;
                }
                Intent intent;
                // "CKGL" opens GoodsApplyActivity directly without going through ServiceRouter,
                // while "XCGL", "BJGL" and "YWGL" only show a toast. Every other code falls
                // through to ServiceRouter.
                if (serviceChildBean.getIcon().equals("CKGL")) {
                    intent = new Intent(getActivity(), GoodsApplyActivity.class);
                    getActivity().startActivity(intent);
                    return;
                } else if (serviceChildBean.getIcon().equals("XCGL") || serviceChildBean.getIcon().equals("BJGL") || serviceChildBean.getIcon().equals("YWGL")) {
                    ToastUtil.show(
                            UbiApplication.getAppContext(), "敬请期待！");
                    return;
                }
                // When ServiceRouter returns null for a code, the tap does nothing and shows no
                // message.
                intent = ServiceRouter.createIntent(getActivity(), serviceChildBean.getIcon());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        // The one-argument LinearLayoutManager lays out vertically, which gives the scrolling
        // group list that the tab taps move through.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        childItemList.setLayoutManager(layoutManager2);
        childItemList.setAdapter(childAdapter);

        refreshText = rootView.findViewById(ResourceIds.tv_refresh);
        itemsLayout = rootView.findViewById(ResourceIds.tv_items);
    }

    @Override
    public void onClick(View v) {

    }
}
