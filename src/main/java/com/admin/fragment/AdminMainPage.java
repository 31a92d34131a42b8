/*
 * Shows an admin home screen with a pager of ad images and its dot indicator, six to-do counters
 * fetched for the selected community, a community picker, and tiles that open other screens or
 * switch pages in the host activity. onCreateView runs bindViews, initDropdown, loadAds and
 * loadTodoCounts in that order. Binding must come first because the other three write into the
 * bound views, and initDropdown must come before the count request because it sets communityId,
 * which that request sends. Picking a community in the popup updates the static selectedIndex and
 * communityId, which every instance shares, and fetches the counts again. Ad results arrive
 * through a callback that fills adList and then builds or refreshes the pager.
 */
package com.admin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.admin.AdminFirstActivity;
import com.admin.bean.TodoAppVO;
import com.telbetia.common_view.http.BaseServer;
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
import com.zenrinex.PhoneMainActivity;
import com.norrabex.SecondActivity;

import app.adapter2.FragmentListAdapter;
import app.callback.ResultCallback;
import app.notice.AdImageFragment;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminMainPage extends PsRepairBaseFragment implements View.OnClickListener {
    private View rootView;
    /**---todo---*/
    private TextView thing1Text,thing2Text,thing3Text,thing4Text,thing5Text,thing6Text;
    private LinearLayout moreLayout, deviceWarnLayout, lookNumLayout, deviceLayout, talkLayout,
            repairLayout, taskLayout, checkLocationLayout, doorLayout;
    private LinearLayout thing1Layout, thing2Layout, thing3Layout, thing4Layout, thing5Layout, thing6Layout;

    // 数据
    private ArrayList adList;
    //幻灯片
    private ViewPager propertyPager;
    private CycleIndicator indicator;
    private FragmentListAdapter pagerAdapter;
    private int currentPage = 0;
    private final int initialIndex = 0;

    private List dropdownItems;
    private VillagePopupWindow popupWindow;

    /**
     * These are static, so the selection outlives this fragment's views and is shared by all
     * instances. initDropdown resets both to the first community each time the view is created.
     */
    public static Integer selectedIndex = 0;
    public static Integer communityId = 0;
    private TextView nameText;

    /**
     * The switch has only a default branch, so every message, including the one setUpPager posts,
     * goes on to Handler.handleMessage with no action here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Dispatches on the clicked view's id. The to-do tiles and the task tile call showPage on the
     * host, which must be an AdminFirstActivity or the cast throws ClassCastException. Tiles 1 to
     * 5 map to pages 1 to 5, tile 6 maps to page 10 and the task tile to page 0. ly_more,
     * ly_dev_warn and ly_look_num get this listener in bindViews but match no branch, so clicks on
     * them do nothing.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==ResourceIds.ly_thing_1){
            ((AdminFirstActivity) getActivity()).showPage(1);
        } else if(v.getId()==ResourceIds.ly_thing_2){
            ((AdminFirstActivity) getActivity()).showPage(2);
        }else if(v.getId()==ResourceIds.ly_thing_3){
            ((AdminFirstActivity) getActivity()).showPage(3);
        }else if(v.getId()==ResourceIds.ly_thing_4){
            ((AdminFirstActivity) getActivity()).showPage(4);
        }else if(v.getId()==ResourceIds.ly_thing_5){
            ((AdminFirstActivity) getActivity()).showPage(5);
        }else if(v.getId()==ResourceIds.ly_thing_6){
            ((AdminFirstActivity) getActivity()).showPage(10);
        }else if(v.getId()==ResourceIds.ly_talk){
            Intent it = new Intent();
            it.setClass(getActivity(), PhoneMainActivity.class);
            startActivity(it);
        }else if(v.getId()==ResourceIds.ly_bxby){
            Intent it = new Intent(getActivity(), SecondActivity.class);
            // SecondActivity is given a String "type" extra: "BXBY" here and "SBJK" for the device
            // tile below.
            it.putExtra("type", "BXBY");
            startActivity(it);
        }else if(v.getId()==ResourceIds.check_location){
            // popupWindow is created in initDropdown. The null check covers a click that arrives
            // before it exists.
            if (popupWindow != null) {
                popupWindow.showAsDropDown(v);
            }
        }else if(v.getId()==ResourceIds.ly_task){
            ((AdminFirstActivity) getActivity()).showPage(0);
        }else if(v.getId()==ResourceIds.ly_door){
            Intent it = new Intent(getActivity(),
                    DoorActivity.class);
            // DoorActivity gets an int "type" extra of 0, unlike the String extras passed to
            // SecondActivity.
            it.putExtra("type", 0);
            getActivity().startActivity(it);
        }
        else if(v.getId()==ResourceIds.ly_dev) {
            Intent it = new Intent(getActivity(),
                    SecondActivity.class);

            it.putExtra("type", "SBJK");
            getActivity().startActivity(it);
        }
}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.admin_main_page, container, false);
        bindViews();
        initDropdown();
        loadAds();
        loadTodoCounts();
        return rootView;
    }
    /**
     * Posts the login username, the owner phone and the current communityId as a JSON body, then
     * writes the returned counts into the six counter texts. The loading indicator shown first is
     * dismissed on both success and error. A text view is overwritten only for states present in
     * the reply, so a state missing from a new community's reply keeps the previous community's
     * count.
     */
    private void loadTodoCounts() {
        AppUtils.showLoading(UbiApplication.getAppContext());
        JSONObject object = new JSONObject();
        try {
            object.put("systemJyh", FirstPage.loginBean.getUsername());
            object.put("phone", FirstPage.ownerPhone);
            object.put("xqId", AdminMainPage.communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        XutilsHttp.getInstance().postJsonBody("https://api.example/intellmanagerV3.0/todo/butlerRepair",
                object.toString(), new BaseServer.MyObserver<JBaseBean<List<TodoAppVO>>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(JBaseBean<List<TodoAppVO>> bean) {
                        AppUtils.dismissLoading();
                        // A null bean or any code other than 200 leaves every counter unchanged.
                        if (bean != null && bean.getCode() == 200) {
                            List<TodoAppVO> list = bean.getData();
                            try {
                                // Only entries of type 2 count, and the state picks the text view.
                                // States 1 to 4 go to thing1 to thing4, state 6 goes to thing5,
                                // state 10 goes to thing6, and any other state is ignored. For
                                // example, an entry with type 2, state 6 and num 3 sets thing5Text
                                // to "3项".
                                for (TodoAppVO todoAppVO : list) {
                                    if (todoAppVO.getType() == 2) {
                                        if (todoAppVO.getState() == 1) {
                                            thing1Text.setText(todoAppVO.getNum()+"项");
                                        }else if (todoAppVO.getState() == 2) {
                                            thing2Text.setText(todoAppVO.getNum()+"项");
                                        }else if (todoAppVO.getState() == 3) {
                                            thing3Text.setText(todoAppVO.getNum()+"项");
                                        }else if (todoAppVO.getState() == 4) {
                                            thing4Text.setText(todoAppVO.getNum()+"项");
                                        }else if (todoAppVO.getState() == 6) {
                                            thing5Text.setText(todoAppVO.getNum()+"项");
                                        }else if (todoAppVO.getState() == 10) {
                                            thing6Text.setText(todoAppVO.getNum()+"项");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception in the loop, such as one from a null data list, is
                                // only printed. Entries already applied keep their new text, and
                                // the rest are skipped.
                                e.printStackTrace();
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
     * Builds a new CycleIndicator on rootView, sized to the current ad count and using the two
     * mipmaps for its dots. setUpPager calls this every time, replacing the previous instance.
     */
    private void initIndicator() {
        indicator = new CycleIndicator(getActivity(),
                rootView, adList.size(), MipmapIds.jy_gun_1_xx,
                MipmapIds.jy_gun_2_xx);
    }
    /**
     * Replaces adList with a fresh empty list before the request, so ads from an earlier load are
     * dropped.
     */
    private void loadAds() {
        if (adList != null) {
            adList.clear();
            adList = null;
        }

        adList = new ArrayList();
        UbiHttpPosts postHandler = UbiHttpPosts.getInstance();
        postHandler.fetchAdList(new ResultCallback() {
            @Override
            public void onCall(int fromId, Object arg1) {
                // Only results with fromId 0 are handled. The result is cast to a list of
                // ADBean.Detail, and each URL is wrapped in an AdImageFragment in reply order.
                // setUpPager still runs when the list is null, which leaves an empty pager.
                if (fromId == 0) {
                    Log.i("AD_Fragment", "2");
                    List<ADBean.Detail> ads = (List<ADBean.Detail>) arg1;
                    if (ads != null) {
                        for (int i = 0; i < ads.size(); i++) {
                            adList.add(new AdImageFragment(ads.get(i)
                                    .getUrl()));
                        }
                    }
                    setUpPager();
                }
            }
        });
    }
    /**
     * Builds one map per entry of FirstPage.houseNames, keyed "name", for the popup, then selects
     * the first community. A position indexes both dropdownItems and FirstPage.paramsList, so the
     * two must list communities in the same order.
     */
    private void initDropdown() {
        //小区列表
        dropdownItems = new ArrayList();

        if (FirstPage.houseNames != null && FirstPage.houseNames.length > 0) {
            for(int i=0; i < FirstPage.houseNames.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", FirstPage.houseNames[i]);
                dropdownItems.add(map);
            }
        }
        // Needs at least one house name and one params entry. If houseNames is empty,
        // dropdownItems.get(0) throws IndexOutOfBoundsException.
        selectedIndex = 0;
        communityId = FirstPage.paramsList.get(0).getXqid();
        nameText.setText((CharSequence) ((Map) dropdownItems.get(0)).get("name"));

        popupWindow = new VillagePopupWindow(getActivity(),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Changing the community here reloads the counts with the new id.
                        selectedIndex = position;
                        // Choosing position 2, for example, takes the id from paramsList.get(2)
                        // and the name from dropdownItems.get(2). The popup is closed before
                        // loadTodoCounts runs.
                        communityId = FirstPage.paramsList.get( selectedIndex).getXqid();
                        nameText.setText((CharSequence) ((Map) dropdownItems
                                .get(selectedIndex)).get("name"));
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        loadTodoCounts();
                    }
                }, dropdownItems, false);
    }
    /**
     * Looks up every view the fragment uses in rootView and registers this fragment as the click
     * listener on the fifteen clickable layouts. It must run before any method that writes to
     * these fields. Each lookup casts its result, so an id bound to a different view type throws
     * ClassCastException.
     */
    private void bindViews() {
        thing1Text = (TextView) rootView.findViewById(ResourceIds.thing_1);
        thing2Text = (TextView) rootView.findViewById(ResourceIds.thing_2);
        thing3Text = (TextView) rootView.findViewById(ResourceIds.thing_3);
        thing4Text = (TextView) rootView.findViewById(ResourceIds.thing_4);
        thing5Text = (TextView) rootView.findViewById(ResourceIds.thing_5);
        thing6Text = (TextView) rootView.findViewById(ResourceIds.thing_6);
        moreLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_more);
        deviceWarnLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_dev_warn);
        lookNumLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_look_num);
        deviceLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_dev);
        talkLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_talk);
        repairLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_bxby);
        taskLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_task);
        doorLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_door);
        thing1Layout=(LinearLayout) rootView.findViewById(ResourceIds.ly_thing_1);
        thing2Layout=(LinearLayout) rootView.findViewById(ResourceIds.ly_thing_2);
        thing3Layout=(LinearLayout) rootView.findViewById(ResourceIds.ly_thing_3);
        thing4Layout=(LinearLayout) rootView.findViewById(ResourceIds.ly_thing_4);
        thing5Layout=(LinearLayout) rootView.findViewById(ResourceIds.ly_thing_5);
        thing6Layout=(LinearLayout) rootView.findViewById(ResourceIds.ly_thing_6);
        nameText = (TextView) rootView.findViewById(ResourceIds.tv_name);
        checkLocationLayout = (LinearLayout) rootView.findViewById(ResourceIds.check_location);

        thing1Layout.setOnClickListener(this);
        thing2Layout.setOnClickListener(this);
        thing3Layout.setOnClickListener(this);
        thing4Layout.setOnClickListener(this);
        thing5Layout.setOnClickListener(this);
        thing6Layout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        deviceWarnLayout.setOnClickListener(this);
        lookNumLayout.setOnClickListener(this);
        deviceLayout.setOnClickListener(this);
        talkLayout.setOnClickListener(this);
        repairLayout.setOnClickListener(this);
        taskLayout.setOnClickListener(this);
        doorLayout.setOnClickListener(this);
        checkLocationLayout.setOnClickListener(this);
    }
    /**
     * Can run on every ad fetch. The indicator is rebuilt each time, but the pager and adapter are
     * created only on the first call for each view.
     */
    private void setUpPager() {
        initIndicator();
        if (indicator != null) {
            // rebuildDots gets the same count that initIndicator just passed to the constructor.
            indicator.rebuildDots(getActivity(), adList.size());
        }
        // Comparing against the current property_pager view rebuilds the adapter after
        // onCreateView has inflated a new layout. Otherwise the existing pager and adapter are
        // kept, and the new ads are not given to the adapter.
        if (pagerAdapter == null || propertyPager != rootView.findViewById(ResourceIds.property_pager)) {
            propertyPager = (ViewPager) rootView.findViewById(ResourceIds.property_pager);
            pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), adList);
            propertyPager.setAdapter(pagerAdapter);
            propertyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }
                @Override
                public void onPageSelected(int index) {
                    // Keeps currentPage in step with the visible page and moves the indicator's
                    // highlighted dot to it.
                    currentPage = index;
                    indicator.setSelectedIndex(index);
                }
            });
            // Sends message 0 to the handler after 2000 ms, once each time the pager is set up.
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }
}
