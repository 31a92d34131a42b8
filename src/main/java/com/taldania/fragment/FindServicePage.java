/*
 * Builds a service-browsing page with a horizontal strip of service entries on top and one body
 * fragment below, chosen by the mode code held in the static ServiceRouter.mode. Tapping an entry
 * writes its icon code into that shared field and calls showChildFragment, which maps the code to
 * a body fragment, sets the history icon's visibility and swaps the body in through the child
 * fragment manager. The history icon reads the same field in launchServiceActivity to open the
 * matching history or records activity, passing the selected xqId from FirstPage. onCreateView
 * needs initViews to run first, because the later steps use the views and adapter it creates.
 */
package com.taldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterMineActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.ExpressApplyActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.HomeMakingMyRequireActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.HousingHisActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.MoveActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.WashAreaActivity;
import com.taldania.FirstPage;
import com.taldania.bean.ServiceChildBean;

import res.R;

import app.adapter3.FindHeadAdapter;
import app.adapter3.ServiceRouter;

import app.find.SecondFindFragment;
import app.find.CrafterFragment;
import app.find.MoveListFragment;
import app.find.HomeMakingFragment;
import app.find.HousingSellListFragment;
import app.find.ServiceListFragment;
import app.find.ExpressFragment;
import app.find.HomeMakingListFragment;

import java.util.ArrayList;
import java.util.List;

public class FindServicePage extends PsRepairBaseFragment implements android.view.View.OnClickListener {
    private View rootView;
    private RecyclerView headRecycler;
    private FindHeadAdapter headAdapter;
    /**
     * Entries shown in the head strip; initViews creates it empty and fillDefaultItems then
     * replaces it with the fixed list of eight entries.
     */
    private List itemList;
    private ImageView historyIcon;
    private TextView titleNameView;
    private LinearLayout backLayout;
    private View titleBar;
    private List cachedItems = new ArrayList();
    private Integer selectedIndex = 0;
    private ServiceChildBean selectedBean = null;
    private RecyclerView childRecycler;
    private List extraItems = new ArrayList();

    /**
     * Binds views and listeners and creates the head adapter, but fills no data; the adapter gets
     * its entries later from fillDefaultItems.
     */
    private void initViews() {
        backLayout = (LinearLayout) rootView.findViewById(R.id.ly_back);
        backLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Back closes the whole host activity rather than popping a fragment, because this
                // page is not placed on any back stack here.
                getActivity().finish();
            }
        });
        titleNameView = (TextView) rootView.findViewById(R.id.tv_title_name);
        titleNameView.setText("发现服务");
        historyIcon = (ImageView) rootView.findViewById(R.id.iv_his);
        // The icon stays hidden until showChildFragment makes it visible for a
        // mode that has a history screen.
        historyIcon.setVisibility(View.GONE);
        historyIcon.setOnClickListener(FindServicePage.this);
        headRecycler = (RecyclerView) rootView.findViewById(R.id.ry_find_head_item);
        childRecycler = (RecyclerView) rootView.findViewById(R.id.ry_find_child_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        itemList = new ArrayList();
        // The adapter is built with the empty itemList; the filled list reaches it only through
        // setData in fillDefaultItems.
        headAdapter = new FindHeadAdapter(getActivity(), itemList, new FindHeadAdapter.OnFindHeadClickListener() {
            @Override
            public void onClickListener(ServiceChildBean serviceChildBean, Integer index) {
                if (serviceChildBean != null) {
                    // The entry's icon code doubles as the mode key, so an entry with icon "XJSS"
                    // makes showChildFragment pick ExpressFragment and the history icon open
                    // ExpressApplyActivity.
                    ServiceRouter.mode = serviceChildBean.getIcon();
                    showChildFragment();
                }
            }
        });
        headRecycler.setLayoutManager(layoutManager);
        headRecycler.setAdapter(headAdapter);
        titleBar = rootView.findViewById(R.id.title);
        // The title bar becomes visible only when the mode is "SQ" at view creation; in any other
        // mode it keeps the layout's own visibility. This call needs ServiceRouter.mode to be
        // non-null.
        if (ServiceRouter.mode.equals("SQ")) {
            titleBar.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Picks the body fragment for the current ServiceRouter.mode and hands it to replaceFragment.
     * It also sets the history icon: visible for JZFW, ZSFW, XJSS and NGQJ, hidden for XY, KD and
     * BJ, and unchanged for SQ.
     */
    private void showChildFragment() {
        Fragment fragment = null;
        List list = new ArrayList();
        // A switch on a String calls hashCode on it, so a null mode throws NullPointerException
        // here.
        switch (ServiceRouter.mode) {
            case "SQ":
                fragment = new SecondFindFragment();
                break;
            case "JZFW":
                ServiceChildBean serviceChildBean = new ServiceChildBean();
                serviceChildBean.setName("家政服务");
                serviceChildBean.setIcon("JZFW");
                list.add(serviceChildBean);
                historyIcon.setVisibility(android.view.View.VISIBLE);
                fragment = new HomeMakingListFragment();
                break;
            case "XY":
                serviceChildBean = new ServiceChildBean();
                serviceChildBean.setName("洗衣服务");
                serviceChildBean.setIcon("XY");
                list.add(serviceChildBean);
                historyIcon.setVisibility(android.view.View.GONE);
                fragment = new HomeMakingFragment();
                break;
            case "KD":
                serviceChildBean = new ServiceChildBean();
                serviceChildBean.setName("快递服务");
                serviceChildBean.setIcon("KD");
                list.add(serviceChildBean);
                historyIcon.setVisibility(android.view.View.GONE);
                fragment = new MoveListFragment();
                break;
            case "BJ":
                serviceChildBean = new ServiceChildBean();
                serviceChildBean.setName("搬家服务");
                serviceChildBean.setIcon("BJ");
                list.add(serviceChildBean);
                historyIcon.setVisibility(android.view.View.GONE);
                fragment = new ServiceListFragment();
                break;
            case "ZSFW":
                serviceChildBean = new ServiceChildBean();
                serviceChildBean.setName("租售服务");
                serviceChildBean.setIcon("ZSFW");
                list.add(serviceChildBean);
                historyIcon.setVisibility(android.view.View.VISIBLE);
                fragment = new HousingSellListFragment();
                break;
            case "XJSS":
                serviceChildBean = new ServiceChildBean();
                serviceChildBean.setName("小件速送");
                serviceChildBean.setIcon("XJSS");
                list.add(serviceChildBean);
                historyIcon.setVisibility(android.view.View.VISIBLE);
                fragment = new ExpressFragment();
                break;
            case "NGQJ":
                serviceChildBean = new ServiceChildBean();
                serviceChildBean.setName("能工巧匠");
                serviceChildBean.setIcon("NGQJ");
                list.add(serviceChildBean);
                historyIcon.setVisibility(android.view.View.VISIBLE);
                fragment = new CrafterFragment();
                break;
        }
        // Runs on the initial call from onCreateView and again on each head tap, so every tap
        // builds a new fragment instance even when the mode is unchanged.
        replaceFragment(fragment);
    }

    private void replaceFragment(Fragment fragment) {
        // The transaction runs on this page's child fragment manager, so the body fragment
        // belongs to this page rather than to the activity. It requires the fragment to be
        // attached.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment is in R.id.fy_show and adds the new one; show also
        // makes it visible if it was hidden.
        fragmentTransaction.replace(R.id.fy_show, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.v_fragment_find_page, container, false);
        initViews();
        // Must follow initViews, because showChildFragment changes historyIcon's visibility and
        // would fail on a null view.
        showChildFragment();
        fillDefaultItems();
        return rootView;
    }

    private void fillDefaultItems() {
        // From onCreateView this branch always runs, since initViews has just set itemList to a
        // new empty list; the else branch only re-sends an existing list.
        if (itemList == null || itemList.size() < 1) {
            itemList = new ArrayList();
            ServiceChildBean serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("商圈");
            serviceChildBean.setIcon("SQ");
            itemList.add(serviceChildBean);

            serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("小件速送");
            serviceChildBean.setIcon("XJSS");
            itemList.add(serviceChildBean);

            serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("租售服务");
            serviceChildBean.setIcon("ZSFW");
            itemList.add(serviceChildBean);

            serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("家政服务");
            serviceChildBean.setIcon("JZFW");
            itemList.add(serviceChildBean);

            serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("洗衣服务");
            serviceChildBean.setIcon("XY");
            itemList.add(serviceChildBean);

            serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("搬家服务");
            serviceChildBean.setIcon("BJ");
            itemList.add(serviceChildBean);

            serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("快递服务");
            serviceChildBean.setIcon("KD");
            itemList.add(serviceChildBean);

            serviceChildBean = new ServiceChildBean();
            serviceChildBean.setName("能工巧匠");
            serviceChildBean.setIcon("NGQJ");
            itemList.add(serviceChildBean);

            // Hands the new list to the adapter, which still holds the empty list it was
            // constructed with.
            headAdapter.setData(itemList);
        } else {
            headAdapter.setData(itemList);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        // The page is registered as click listener only on historyIcon, so this check filters for
        // that view.
        if (v.getId() == R.id.iv_his) {
            launchServiceActivity();
        }
    }

    /**
     * Opens the history or records screen for the current mode. Only ZSFW and NGQJ pass xqId as a
     * String; the other cases pass FirstPage.selectedXqId in its own type, so each target activity
     * must read it with the matching getter.
     */
    private void launchServiceActivity() {
        Intent intent;
        switch (ServiceRouter.mode) {
            case "ZSFW":
                intent = new Intent(getActivity(), HousingHisActivity.class);
                // Concatenating with an empty string turns the id into its String form, e.g. 12
                // becomes "12".
                intent.putExtra("xqId", "" + FirstPage.selectedXqId);
                startActivity(intent);
                break;
            case "JZFW":
                intent = new Intent(getActivity(), HomeMakingMyRequireActivity.class);
                intent.putExtra("xqId", FirstPage.selectedXqId);
                startActivity(intent);
                break;
            case "XJSS":
                intent = new Intent(getActivity(), ExpressApplyActivity.class);
                intent.putExtra("xqId", FirstPage.selectedXqId);
                startActivity(intent);
                break;
            case "XYFW":
                intent = new Intent(getActivity(), WashAreaActivity.class);
                intent.putExtra("xqId", FirstPage.selectedXqId);
                startActivity(intent);
                break;
            case "BJFW":
                intent = new Intent(getActivity(), MoveActivity.class);
                intent.putExtra("xqId", FirstPage.selectedXqId);
                startActivity(intent);
                break;
            case "NGQJ":
                intent = new Intent(getActivity(), CrafterMineActivity.class);
                intent.putExtra("xqId", "" + FirstPage.selectedXqId);
                // Requires FirstPage.loginBean to be non-null; the username goes along as the
                // "sysJyh" extra.
                intent.putExtra("sysJyh", FirstPage.loginBean.getUsername());
                startActivity(intent);
                break;
        }
    }
}
