/*
 * Shows a home screen fragment with work counts for the chosen community, a popup for picking
 * another community, a pager of ad images and tiles that open pages of the host activity or other
 * activities. onCreateView inflates the layout, binds the views, builds the community list from
 * static arrays on FirstPage, then starts the ad request and the four count requests. Each count
 * request shows a loading dialog, posts a JSON body with user name, phone and an xqId, and fills
 * one or two text views when the reply has code 200. selectedXqId and selectedPosition are static,
 * and a pick in the popup reruns loadData.
 */
package com.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telbetia.common_view.http.BaseServer;
import com.service.ServiceFirstActivity;
import com.service.bean.PageBean;
import com.service.bean.RepairTaskBean;
import com.service.bean.ServiceCountBean;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.ADBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.widget.CycleIndicator;
import com.talletor.widget.VillagePopupWindow;
import com.util.http.XutilsHttp;
import com.ralroria.DoorActivity;
import com.taldania.FirstPage;
import com.norrabex.SecondActivity;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.adapter2.FragmentListAdapter;
import app.callback.ResultCallback;
import app.notice.AdImageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMainPage extends PsRepairBaseFragment implements View.OnClickListener {


    /**
     * Tile containers; initViews binds all eight and registers this fragment as their click
     * listener, and onClick has branches for tiles one to six.
     */
    private LinearLayout layoutThing1;
    private LinearLayout layoutThing2;

    /**
     * loadRepairCounts fills textThing1 with the status-3 count and textThing2 with the status 1
     * or 2 count.
     */
    private TextView textThing1;
    private TextView textThing2;

    private LinearLayout layoutThing3;
    private LinearLayout layoutThing4;

    /**
     * loadPatrolCount fills textThing4.
     */
    private TextView textThing3;
    private TextView textThing4;

    private LinearLayout layoutThing5;
    private LinearLayout layoutThing6;

    /**
     * loadOperationCount fills textThing6.
     */
    private TextView textThing5;
    private TextView textThing6;

    private LinearLayout layoutThing7;
    private LinearLayout layoutThing8;

    /**
     * loadPurifierCount fills textThing8.
     */
    private TextView textThing7;
    private TextView textThing8;

    /**
     * Label of the current community, set from the "name" entry of a communityNames row.
     */
    private TextView textName;

    /**
     * This is static, so it is shared by every instance of this page. It starts at 0 until
     * setupCommunityPopup picks the first community, and loadPatrolCount, loadOperationCount and
     * loadPurifierCount send it as "xqId".
     */
    public static Integer selectedXqId = 0;
    /**
     * Index of the last popup row tapped; it stays 0 until a tap and, being static, carries over
     * to later instances.
     */
    public static Integer selectedPosition = 0;
    /**
     * Rows of maps with a single "name" key, in FirstPage.houseNames order; the click handler
     * reads FirstPage.paramsList at the same index, so the two lists must line up.
     */
    private List communityNames;
    private VillagePopupWindow communityPopup;
    private LinearLayout layoutCheckLocation;
    private View rootView;
    /**
     * One AdImageFragment per ad URL; loadAds swaps in a new list on every call.
     */
    private ArrayList adList;
    private CycleIndicator indicator;
    private ViewPager propertyPager;
    private FragmentListAdapter pagerAdapter;
    /**
     * Index of the pager page last selected, kept equal to the indicator's selected dot.
     */
    private int currentPage = 0;
    /**
     * Message code sent by setupPager after its 2000 ms delay.
     */
    private final int initialState = 0;
    /**
     * Receives the delayed message from setupPager; handleMessage only hands it on to the base
     * Handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Must run after initViews because it writes textName, and before loadData so the request
     * bodies carry the picked xqId.
     */
    private void setupCommunityPopup() {
        communityNames = new ArrayList<>();

        // A null or empty houseNames leaves communityNames empty, so the popup has no rows.
        if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
            for (int i = 0; i < FirstPage.houseNames.length; i++) {
                Map map = new HashMap<>();
                map.put("name", FirstPage.houseNames[i]);
                communityNames.add(map);
            }
        }

        // The label step reads row 0 of communityNames, so it relies on houseNames having an entry
        // whenever paramsList does; with no paramsList entries, selectedXqId keeps its earlier
        // value, which is 0 on first use.
        if (FirstPage.paramsList != null && FirstPage.paramsList.size() > 0) {
            selectedXqId = FirstPage.paramsList.get(0).getXqid();
            textName.setText((CharSequence) ((Map) communityNames.get(0)).get("name"));
        }

        communityPopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row updates the id and the label and reloads the counters.
                selectedPosition = position;
                // Reads paramsList at the tapped row, so row 2 takes the xqid of paramsList
                // element 2.
                selectedXqId = FirstPage.paramsList.get(selectedPosition).getXqid();
                textName.setText((CharSequence) ((Map) communityNames.get(selectedPosition)).get("name"));

                // The popup is closed before the reload so the loading dialogs shown by the four
                // requests are not hidden behind it.
                if (communityPopup != null) {
                    if (communityPopup.isShowing()) {
                        communityPopup.dismiss();
                    }
                }
                loadData();
            }
        }, communityNames, false);
    }

    /**
     * findViewById returns null for an id missing from service_main_page, and the
     * setOnClickListener calls below would then throw, so every id used here must exist in that
     * layout.
     */
    private void initViews() {
        textThing1 = rootView.findViewById(ResourceIds.thing_1);
        textThing2 = rootView.findViewById(ResourceIds.thing_2);
        textThing3 = rootView.findViewById(ResourceIds.thing_3);
        textThing4 = rootView.findViewById(ResourceIds.thing_4);
        textThing5 = rootView.findViewById(ResourceIds.thing_5);
        textThing6 = rootView.findViewById(ResourceIds.thing_6);
        textThing7 = rootView.findViewById(ResourceIds.thing_7);
        textThing8 = rootView.findViewById(ResourceIds.thing_8);

        layoutThing1 = rootView.findViewById(ResourceIds.ly_thing_1);
        layoutThing2 = rootView.findViewById(ResourceIds.ly_thing_2);
        layoutThing3 = rootView.findViewById(ResourceIds.ly_thing_3);
        layoutThing4 = rootView.findViewById(ResourceIds.ly_thing_4);
        layoutThing5 = rootView.findViewById(ResourceIds.ly_thing_5);
        layoutThing6 = rootView.findViewById(ResourceIds.ly_thing_6);
        layoutThing7 = rootView.findViewById(ResourceIds.ly_thing_7);
        layoutThing8 = rootView.findViewById(ResourceIds.ly_thing_8);
        textName = rootView.findViewById(ResourceIds.tv_name);
        layoutCheckLocation = rootView.findViewById(ResourceIds.check_location);

        layoutThing1.setOnClickListener(this);
        layoutThing2.setOnClickListener(this);
        layoutThing3.setOnClickListener(this);
        layoutThing4.setOnClickListener(this);
        layoutThing5.setOnClickListener(this);
        layoutThing6.setOnClickListener(this);
        layoutThing7.setOnClickListener(this);
        layoutThing8.setOnClickListener(this);
        layoutCheckLocation.setOnClickListener(this);
        // These three targets are not kept in fields; onClick tells them apart by view id.
        rootView.findViewById(ResourceIds.ly_bxby).setOnClickListener(this);
        rootView.findViewById(ResourceIds.ly_task).setOnClickListener(this);
        rootView.findViewById(ResourceIds.ly_door).setOnClickListener(this);
    }

    /**
     * Runs from the ad callback. The indicator is rebuilt on every call, but the adapter, page
     * listener and delayed message are set up only on the first call for each view.
     */
    private void setupPager() {
        // A fresh indicator is built on every call, sized from the current adList.
        initIndicator();
        if (indicator != null) {
            indicator.rebuildDots(getActivity(), adList.size());
        }
        // Comparing view identity catches a recreated fragment view: a new pager instance is
        // found, so it gets its own adapter and listener.
        if (pagerAdapter == null || propertyPager != rootView.findViewById(ResourceIds.property_pager)) {
            propertyPager = rootView.findViewById(ResourceIds.property_pager);
            pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), adList);
            propertyPager.setAdapter(pagerAdapter);
            // Swiping to page 2 sets currentPage to 2 and selects dot 2 on the indicator.
            propertyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    currentPage = i;
                    indicator.setSelectedIndex(currentPage);
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // Sends message what=initialState (0) once, 2000 ms after the pager gets its adapter.
            handler.sendEmptyMessageDelayed(initialState, 2000);
        }
    }

    /**
     * The four requests run independently; each shows and dismisses the loading dialog on its own,
     * and their replies may arrive in any order.
     */
    private void loadData() {
        loadRepairCounts();
        loadPatrolCount();
        loadOperationCount();
        loadPurifierCount();
    }

    /**
     * Counts repair tasks by status from a paged reply; unlike the other three loaders, it sends
     * FirstPage.selectedXqId as "xqId".
     */
    private void loadRepairCounts() {
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();

        try {
            // FirstPage.loginBean must be set before this runs, since getUsername is called on it
            // here and in the other three loaders.
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("phone", FirstPage.ownerPhone);
            jsonObject.put("xqId", FirstPage.selectedXqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://portal.example/intellmanagerV3.0/app/outletsReceipt/myDetails", jsonObject.toString(),
                new BaseServer.MyObserver<JBaseBean<PageBean<List<RepairTaskBean>>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean<PageBean<List<RepairTaskBean>>> value) {
                        AppUtils.dismissLoading();
                        // A null reply or a code other than 200 leaves both labels as they were;
                        // the loading dialog has already been dismissed above.
                        if (value != null) {
                            if (value.getCode() == 200) {
                                try {
                                    if (value.getData() != null) {
                                        int j = 0;
                                        int f = 0;
                                        // For statuses 1, 2, 3, 3 and 4 the loop gives j = 2 and f
                                        // = 2, and status 4 is counted in neither; a null records
                                        // list throws inside the try and is only logged, leaving
                                        // both labels unchanged.
                                        for (RepairTaskBean taskBean : value.getData().getRecords()) {
                                            if (taskBean.getStatus() == 1 || taskBean.getStatus() == 2) {
                                                j += 1;
                                            }
                                            if (taskBean.getStatus() == 3) {
                                                f += 1;
                                            }
                                        }
                                        // Appending "" turns the count into text; passing a bare
                                        // int to setText would be read as a string resource id.
                                        textThing1.setText(f + "");
                                        textThing2.setText(j + "");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }

    /**
     * Sends this class's selectedXqId, so the patrol count follows the popup pick.
     */
    private void loadPatrolCount() {
        //巡检数
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("phone", FirstPage.ownerPhone);
            jsonObject.put("xqId", selectedXqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://portal.example/intellmanagerV3.0/app/todo/patrol", jsonObject.toString(),
                new BaseServer.MyObserver<JBaseBean<List<ServiceCountBean>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean<List<ServiceCountBean>> value) {
                        AppUtils.dismissLoading();
                        if (value != null) {
                            if (value.getCode() == 200) {
                                // Only the first element's num is shown, so a reply of [{num: 5},
                                // {num: 7}] displays "5项"; an empty list keeps the previous text.
                                if (value.getData() != null && value.getData().size() > 0) {
                                    textThing4.setText(value.getData().get(0).getNum() + "项");
                                }
                            }
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }

    /**
     * Same request shape as loadPatrolCount, with the result written to textThing6.
     */
    private void loadOperationCount() {
        //运营数
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("phone", FirstPage.ownerPhone);
            jsonObject.put("xqId", selectedXqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://portal.example/intellmanagerV3.0/app/todo/operation", jsonObject.toString(),
                new BaseServer.MyObserver<JBaseBean<List<ServiceCountBean>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean<List<ServiceCountBean>> value) {
                        AppUtils.dismissLoading();
                        if (value != null) {
                            if (value.getCode() == 200) {
                                if (value.getData() != null && value.getData().size() > 0) {
                                    textThing6.setText(value.getData().get(0).getNum() + "项");
                                }
                            }
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }

    /**
     * Same request shape as loadPatrolCount, with the result written to textThing8.
     */
    private void loadPurifierCount() {
        //净水器
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("systemJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("phone", FirstPage.ownerPhone);
            jsonObject.put("xqId", selectedXqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XutilsHttp.getInstance().postJsonBody("https://portal.example/intellmanagerV3.0/app/todo/purifier", jsonObject.toString(),
                new BaseServer.MyObserver<JBaseBean<List<ServiceCountBean>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(JBaseBean<List<ServiceCountBean>> value) {
                        AppUtils.dismissLoading();
                        if (value != null) {
                            if (value.getCode() == 200) {
                                if (value.getData() != null && value.getData().size() > 0) {
                                    textThing8.setText(value.getData().get(0).getNum() + "项");
                                }
                            }
                        }
                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.ly_thing_1) {
            ((ServiceFirstActivity) getActivity()).switchPage(1);

        } else if (id == ResourceIds.ly_thing_2) {
            ((ServiceFirstActivity) getActivity()).switchPage(2);

        } else if (id == ResourceIds.ly_thing_3) {
            ((ServiceFirstActivity) getActivity()).switchPage(3);
        } else if (id == ResourceIds.ly_thing_4) {
            //巡检
            ((ServiceFirstActivity) getActivity()).switchPage(4);
        } else if (id == ResourceIds.ly_thing_5) {
            ((ServiceFirstActivity) getActivity()).switchPage(5);
        } else if (id == ResourceIds.ly_thing_6) {
            //运营
            ((ServiceFirstActivity) getActivity()).switchPage(10);
        } else if (id == ResourceIds.ly_bxby) {
            //报修保养
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            // The type extra is the String "BXBY" here but the int 0 for DoorActivity below, so
            // each receiver must read it with the matching getter.
            intent.putExtra("type", "BXBY");
            startActivity(intent);
        } else if (id == ResourceIds.ly_task) {
            //工单
            ((ServiceFirstActivity) getActivity()).switchPage(0);
        } else if (id == ResourceIds.ly_door) {
            //门禁
            Intent intent = new Intent(getActivity(), DoorActivity.class);
            intent.putExtra("type", 0);
            getActivity().startActivity(intent);
        } else if (id == ResourceIds.check_location) {
            // The popup is built in onCreateView, so it exists once the view is up; it is anchored
            // to the layout view at the bottom centre with no offset.
            if (communityPopup != null) {
                communityPopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.service_main_page, container, false);
        initViews();
        setupCommunityPopup();
        loadAds();
        loadData();
        return rootView;
    }

    /**
     * Any earlier list is emptied and replaced, so pages from a previous load are not kept.
     */
    private void loadAds() {
        if (adList != null) {
            adList.clear();
            adList = null;
        }
        adList = new ArrayList<>();
        UbiHttpPosts.getInstance().fetchAdList(new ResultCallback() {
            @Override
            public void onCall(int what, Object resObj) {

                // Only what == 0 is handled; other result codes leave adList empty and skip
                // setupPager.
                if (what == 0) {
                    Log.i("AD_Fragment", "2");
                    final List<ADBean.Detail> list = (List<ADBean.Detail>) resObj;
                    // A null list still reaches setupPager, which then builds an empty pager with
                    // zero dots.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            final String url = list.get(i).getUrl();
                            adList.add(new AdImageFragment(url));
                        }
                    }
                    setupPager();
                }

            }
        });
    }

    private void initIndicator() {
        // Creates a new indicator sized from adList on each call, passing the two mipmap images
        // through unchanged.
        indicator = new CycleIndicator(getActivity(), rootView, adList.size(), MipmapIds.jy_gun_1_xx, MipmapIds.jy_gun_2_xx);
    }

}
