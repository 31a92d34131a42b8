/*
 * Builds an online-application screen whose horizontal two-entry selector switches between an
 * embedded affair fragment and a server-loaded list of timed facilities. onCreateView inflates the
 * layout, wires the title bar, creates the selector, the affair fragment and the facility list,
 * copies the globally selected community id, and then requests the facilities. The facility
 * request prefers the affair fragment's community id when that is nonzero, posts a paging body,
 * and hands the returned records to the adapter; tapping a facility opens ApplyFacilityActivity
 * with that record. switchFragment remembers the last target in currentFragment and commits
 * nothing when asked to show it again.
 */
package com.norrabex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetia.common_view.http.BaseServer;
import com.service.bean.PageBean;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.OnlineAffairFragment;
import com.talletor.fzjy.app.fragment.OnlineFacilityFragment1;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.norrabex.ApplyFacilityActivity;
import com.norrabex.bean.FacilityListBean;
import com.taltezo.activity.OnlineApplyHisActivity;

import app.adapter3.ServiceHeadAdapter;
import app.adapter4.FacilityAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineApplyFragment extends PsRepairBaseFragment implements View.OnClickListener{
   private View rootView;
    /*
    view
     */
    private LinearLayout backLayout;//返回
    private TextView titleText;
    private ImageView hisView,lineView;//申请记录
    private RecyclerView serviceRecycler,facilityRecycler;//服务列表,设施列表
    private FrameLayout onlineContainer;

    /*
    variable
     */
    private Integer type;//事务/设施
    /**
     * Both the manager and the transaction are replaced on every switchFragment call, so they only
     * hold the most recent ones.
     */
    private FragmentManager fragmentManager = null;
    private FragmentTransaction transaction = null;
    /**
     * The last fragment passed as the target of switchFragment, compared by reference to skip
     * redundant transactions.
     */
    public Fragment currentFragment;
    private FacilityAdapter facilityAdapter;
    /**
     * Community id sent with the facility request, first copied from FirstPage.selectedXqId and
     * then overridden by the affair fragment's id whenever that is nonzero.
     */
    private int xqId;

    //事务
    private OnlineAffairFragment affairFragment;
    //设施1
    private OnlineFacilityFragment1 facilityFragment;
    //加载设施列表
    private void loadTimedFacilities() {
        // The loading indicator is dismissed on the early return, in onError and in onNext, but
        // not in onComplete.
        AppUtils.showLoading(getActivity());
        LoginBean loginBean = FirstPage.loginBean;
        // Without a logged-in user no request is sent and the facility list keeps its previous
        // contents.
        if (loginBean==null) {
            AppUtils.dismissLoading();
            return;
        }
        String username = loginBean.getUsername();
        Map<String, String> params = new HashMap<>();
        params.put("systemJyh", username);

        JSONObject object = new JSONObject();
        try {
            if(affairFragment != null) {
                // A zero id from the affair fragment is ignored, so xqId keeps its earlier value.
                if(affairFragment.getCommunityId() != 0) {
                    xqId = affairFragment.getCommunityId();
                }
            }
            object.put("xqId",xqId);
            // Asks for page 1 with a page size of 50; no later page is ever requested.
            object.put("current", 1);
            object.put("size", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body goes out as a JSON string, and the reply is typed as a paged list of
        // FacilityListBean wrapped in JBaseBean.
        XutilsHttp.getInstance().postJsonBody("https://www.appserver.example/intellmanagerV3.0/app/room/info/getTimedAll", object.toString(), new BaseServer.MyObserver<JBaseBean<PageBean<List<FacilityListBean>>>>() {

            @Override
            public Boolean getCache() {
                return null;
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onNext(@NonNull JBaseBean<PageBean<List<FacilityListBean>>> bean) {
                AppUtils.dismissLoading();
                if (bean!=null) {
                    // Only code 200 reaches the adapter; any other code leaves the shown list
                    // unchanged.
                    if(bean.getCode() == 200) {
                        facilityAdapter.setData(bean.getData().getRecords());
                    }
                }
            }

            @Override
            public void onComplete() {

            }

        });

    }
    private void loadCommunityId() {
        // Runs after initServiceList in onCreateView, so it sets xqId just before the first
        // facility request reads it.
        xqId = FirstPage.selectedXqId;
    }
    private void initTitleBar() {
        /*
        TITLE BAR
         */
        backLayout = rootView.findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the host activity as a whole rather than popping this fragment.
                getActivity().finish();
                //返回
            }
        });
        titleText = rootView.findViewById(ResourceIds.tv_title_name);
        titleText.setText(getString(StringIds.online_title));
        hisView = rootView.findViewById(ResourceIds.iv_his);
        hisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //申请记录
                Intent intent = new Intent(getActivity(), OnlineApplyHisActivity.class);
                // Gives the history screen the currently selected tab index.
                intent.putExtra("type",type);
                startActivity(intent);
            }
        });
    }
    private void initServiceList() {

        /*
        服务列表
         */
        serviceRecycler = rootView.findViewById(ResourceIds.ry_service_main_item);
        LinearLayoutManager serviceLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // Position 0 of this list is the affair view and position 1 the facility list, matching
        // the index checked in the click handler.
        List<String> serverList = new ArrayList<>();
        serverList.add("事务");
        serverList.add("设施");
        ServiceHeadAdapter headAdapter = new ServiceHeadAdapter(getActivity(), serverList, new ServiceHeadAdapter.OnServiceHeadSelectListener() {
            @Override
            public void onClickListener(String name, Integer i) {
                if (i == 0) {
                    type = i;
                    onlineContainer.setVisibility(View.VISIBLE);
                    facilityRecycler.setVisibility(View.GONE);
                    // Because affairFragment is added and made current at startup, this call
                    // commits nothing while it is still current.
                    switchFragment(facilityFragment,affairFragment,ResourceIds.fragment_online);
                } else {
                    type = i;
                    onlineContainer.setVisibility(View.GONE);
                    facilityRecycler.setVisibility(View.VISIBLE);

                    // Every switch to the facility tab refetches the list from the server.
                    loadTimedFacilities();
                }
            }
        });
        serviceRecycler.setLayoutManager(serviceLinearLayoutManager);
        serviceRecycler.setAdapter(headAdapter);
        // These views are looked up after the selector listener is built; the listener only
        // touches them on a click, so this order works.
        facilityRecycler = rootView.findViewById(ResourceIds.rv_facility);
        lineView = rootView.findViewById(ResourceIds.img_line);
        onlineContainer = rootView.findViewById(ResourceIds.fragment_online);
        facilityFragment = new OnlineFacilityFragment1();
        affairFragment = new OnlineAffairFragment();
        // Initial state: the affair fragment is added to the container with nothing to hide.
        switchFragment(null,affairFragment,ResourceIds.fragment_online);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        facilityRecycler.setLayoutManager(linearLayoutManager);
        facilityAdapter = new FacilityAdapter(getActivity(), new FacilityAdapter.FacilityClickListener() {
            @Override
            public void onItemClick(FacilityListBean bean) {
                Intent intent = new Intent(getActivity(), ApplyFacilityActivity.class);
                Bundle bundle = new Bundle();
                // The tapped record travels as a Serializable extra under "bean".
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        facilityRecycler.setAdapter(facilityAdapter);

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned first, because every init method looks up its views through
        // it.
        this.rootView = inflater.inflate(LayoutRes.v_fragment_second_online_apply, container, false);
        //init title Bar
        initTitleBar();
        //init service list
        initServiceList();
        //load community Id
        loadCommunityId();
        //load facility
        loadTimedFacilities();
        return rootView;
    }
    //切换界面
    public void switchFragment(Fragment from,Fragment to,int ids) {
        // Uses the activity's fragment manager, so the fragments are added to the activity and
        // placed by container id.
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Example: the startup call (null, affairFragment) finds it not yet added and with no
        // source, so it is only added; a later (facilityFragment, affairFragment) call sees it
        // already current and returns.
        if(currentFragment != to) {
            currentFragment = to;
            // Not-yet-added targets are added into the container; already-added ones are only
            // shown, and the source is hidden only when one is given.
            if(!to.isAdded()) {
                if(from == null) {
                    transaction.add(ids,to).commit();
                } else {
                    transaction.hide(from).add(ids, to).commit();
                }
            } else {
                if(from == null) {
                    transaction.show(to).commit();
                } else {
                    transaction.hide(from).show(to).commit();
                }
            }
        }
    }
}
