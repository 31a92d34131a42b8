/*
 * Builds a fixed two-group service menu and shows it twice: as a horizontal tab strip of group
 * names and as a vertical list of groups with their entries. Both adapters share the same items
 * list, and tapping a tab scrolls the vertical list to that position. Tapping an entry first
 * checks FirstPage.loginMode and then FirstPage.paramsList. It then either shows a toast, opens
 * ServiceGoodsApplyActivity for the CKGL icon, or asks ServiceRouter for an intent keyed by the
 * icon code.
 */
package com.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.service.ServiceGoodsApplyActivity;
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

/**
 * 功能描述：服务菜单列表
 */
public class ServiceMenuFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private ServiceTabAdapter mainAdapter;

    private RecyclerView mainRecycler;
    private RecyclerView childRecycler;
    private ServiceAdapter childAdapter;
    private TextView refreshView;
    private LinearLayout itemsLayout;

    /**
     * Holds the ServiceChildBean groups; the same list instance backs both adapters, so both show
     * the groups in one order.
     */
    private List items = new ArrayList<>();

    private void initExtra() {
    }


    private void initViews() {
        mainRecycler = rootView.findViewById(ResourceIds.ry_service_main_item);
        childRecycler = rootView.findViewById(ResourceIds.ry_service_child_item);
        // This horizontal manager is for the tab strip; the child list gets its own vertical
        // manager further down.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        // The groups are built in code, each with a name and a children list of entries whose icon
        // string is the key checked on click.
        ServiceChildBean bean1 = new ServiceChildBean();
        bean1.setChildren(new ArrayList<ServiceChildBean>());
        bean1.setName("业务应用");
        ServiceChildBean bean1_1 = new ServiceChildBean();
        bean1_1.setName("维保服务");
        bean1_1.setIcon("BXBY");
        bean1.getChildren().add(bean1_1);
        ServiceChildBean bean1_2 = new ServiceChildBean();
        bean1_2.setName("运维管理");
        bean1_2.setIcon("YWGL");
        bean1.getChildren().add(bean1_2);
        ServiceChildBean bean1_3 = new ServiceChildBean();
        bean1_3.setName("仓库管理");
        bean1_3.setIcon("CKGL");
        bean1.getChildren().add(bean1_3);

        ServiceChildBean bean9 = new ServiceChildBean();
        bean9.setChildren(new ArrayList<ServiceChildBean>());
        bean9.setName("生活应用");
        ServiceChildBean bean9_1 = new ServiceChildBean();
        bean9_1.setName("智能门禁");
        bean9_1.setIcon("JCRFW");
        bean9.getChildren().add(bean9_1);
        ServiceChildBean bean9_2 = new ServiceChildBean();
        bean9_2.setName("拜访预约");
        bean9_2.setIcon("BFYY");
        bean9.getChildren().add(bean9_2);

        // Cleared before adding, so a re-created view does not show the groups twice.
        items.clear();
        items.add(bean1);
        items.add(bean9);

        mainAdapter = new ServiceTabAdapter(getActivity(), items, new ServiceTabAdapter.OnServiceTabClickListener() {
            @Override
            public void onClickListener(ServiceChildBean item, Integer position) {
                if (item != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) childRecycler.getLayoutManager();
                    // The tab position is passed unchanged to the child list's layout manager, and
                    // offset 0 places that row at the top.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    linearLayoutManager.setStackFromEnd(false);
                }
            }
        });
        mainRecycler.setLayoutManager(linearLayoutManager);
        mainRecycler.setAdapter(mainAdapter);

        childAdapter = new ServiceAdapter(getActivity(), items, new ServiceAdapter.ServiceClickListener() {
            @Override
            public void onClickListener(ServiceChildBean item, Integer position) {
                // A loginMode of 0 stops here with a toast, before the property check is reached.
                if (FirstPage.loginMode == 0) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先登录！");
                } else if (FirstPage.paramsList.size() < 1) {
                    ToastUtil.show(UbiApplication.getAppContext(), "请先添加物业！");
                } else {
                    // CKGL is handled first. Of the icons built above, only YWGL matches the toast
                    // branch below, because XCGL and BJGL are not among them.
                    if (!item.getIcon().equals("CKGL")) {
                        if (item.getIcon().equals("XCGL") || item.getIcon().equals("BJGL") || item.getIcon().equals("YWGL")) {
                            ToastUtil.show(UbiApplication.getAppContext(), "敬请期待！");
                        } else {
                            // The remaining icons built here, BXBY, JCRFW and BFYY, go through
                            // ServiceRouter. A null intent means no screen opens and nothing is
                            // shown.
                            Intent intent = ServiceRouter.createIntent(getActivity(), item.getIcon());
                            if (intent != null)
                                startActivity(intent);
                        }
                    } else {
                        // Started through the host activity rather than through the fragment's own
                        // startActivity.
                        getActivity().startActivity(new Intent(getActivity(), ServiceGoodsApplyActivity.class));
                    }
                }


            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        childRecycler.setLayoutManager(linearLayoutManager1);
        childRecycler.setAdapter(childAdapter);


        refreshView = rootView.findViewById(ResourceIds.tv_refresh);
        itemsLayout = rootView.findViewById(ResourceIds.tv_items);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.service_use_list, container, false);
        // initViews runs before initExtra, so the views and adapters already exist when initExtra
        // is called.
        initViews();
        initExtra();
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

}
