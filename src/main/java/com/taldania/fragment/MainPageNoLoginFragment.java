/*
 * Builds the home page shown before sign-in: a pager of advert images that advances on its own, a
 * grid of two service shortcuts, and a button that opens the dialer, while onClick answers four
 * item ids with a login prompt. onCreateView inflates the layout into the shared view field, and
 * setupServiceViews and loadAds then look up their widgets through it, so both must run after
 * inflation. loadAds fills ad_list from a network callback and hands off to setupAdPager, which
 * binds the pager and starts autoScrollHandler. The handler, the page listener and the indicator
 * all read ad_list and currentPage. onDestroyView cancels the pending scroll message.
 */
package com.taldania.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.comunication.bean.ADBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.widget.CycleIndicator;
import com.taldania.FirstPage;
import com.taldania.bean.ServiceChildBean;
import com.zalrelio.LoginVActivity;
import com.norrabex.ApplyPowerMainActivity;
import com.norrabex.SecondActivity;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.FragmentListAdapter;

import app.adapter3.ServiceItemAdapter;

import app.notice.AdImageFragment;
import app.callback.ResultCallback;
import toast.ToastUtil;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.util.AppUtils;
import com.taldania.bean.ServiceResultBean;

public class MainPageNoLoginFragment extends PsRepairBaseFragment implements
        View.OnClickListener {


    private View view;

    private RecyclerView rv_pro_item;
    private RecyclerView mRecyclerView;
    private FragmentListAdapter adapter;
    /**
     * Holds one AdImageFragment per advert URL. The adapter, the indicator and the scroll handler
     * all read its size, and it is replaced only inside loadAds, before a new adapter is built.
     */
    private ArrayList ad_list;

    private CycleIndicator pageIndicator = null;
    private ViewPager property_pager = null;

    private final int INIT_PAGE = 0;
    /**
     * Index of the page the auto-scroll moves from. onPageSelected overwrites it, so after a
     * manual swipe the next automatic step starts from the page the user chose.
     */
    private int currentPage = INIT_PAGE;


    private void initPageIndicator() {
        // Recreated on every setupAdPager call with the current advert count and two mipmap images
        // for the dots.
        pageIndicator = new CycleIndicator(getActivity(), view,
                ad_list.size(), MipmapIds.jy_gun_1_xx, MipmapIds.jy_gun_2_xx);
    }

    private void loadAds() {
        if (ad_list != null) {
            ad_list.clear();
            ad_list = null;
        }
        // Clearing the adapter makes the next setupAdPager call bind a fresh FragmentListAdapter
        // to the new list and schedule the first scroll; if it stayed set, setupAdPager would skip
        // binding and the pager would keep its earlier adapter.
        adapter = null;
        ad_list = new ArrayList();
        UbiHttpPosts.getInstance().fetchAdList(new ResultCallback() {
            @Override
            public void onCall(int errCode, Object obj) {
                // Only a zero code is handled. Any other code leaves the pager unbound, and no
                // scroll is scheduled.
                if (errCode == 0) {
                    Log.i("AD_Fragment", "2");
                    List<ADBean.Detail> details = (List<ADBean.Detail>) obj;
                    // A null list still reaches setupAdPager with ad_list empty, so the pager is
                    // bound with no pages. The first scroll message then finds size 0 and stops
                    // without rescheduling.
                    if (details != null) {
                        for (int i = 0; i < details.size(); i++) {
                            ad_list.add(new AdImageFragment(details.get(i).getUrl()));
                        }
                    }
                    setupAdPager();
                }
            }
        });
    }


    private void setupAdPager() {
        initPageIndicator();
        if (pageIndicator != null) {
            pageIndicator.rebuildDots(getActivity(), ad_list.size());
        }
        // True once per loadAds, because loadAds clears adapter; each successful fetch therefore
        // attaches one page listener and starts one scroll timer chain.
        if (adapter == null) {
            property_pager = (ViewPager) view.findViewById(ResourceIds.property_pager);
            adapter = new FragmentListAdapter(getChildFragmentManager(), ad_list);
            property_pager.setAdapter(adapter);
            property_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // setCurrentItem also triggers onPageSelected, so the dot follows both swipes
                    // and automatic steps.
                    pageIndicator.setSelectedIndex(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // The first step comes 2000 ms after binding; the handler then reschedules each later
            // step 5000 ms apart.
            autoScrollHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }


    // Advances the ad pager every 5 seconds, wrapping back to the first page.
    private Handler autoScrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example with 3 adverts: currentPage 2 becomes 3, which is not below the
                    // size, so it wraps to 0 and the pager animates back to the first page.
                    currentPage++;
                    if (currentPage >= ad_list.size()) {
                        currentPage = 0;
                    }
                    // With no adverts the chain ends here: no page is set and no further message
                    // is queued, so scrolling resumes only when a later loadAds binds a new
                    // adapter.
                    if (ad_list.size() == 0) {
                        return;
                    }
                    property_pager.setCurrentItem(currentPage % ad_list.size(), true);
                    // Each handled message queues exactly one successor, so a single chain runs
                    // until the list is empty or onDestroyView removes it.
                    autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void setupServiceViews() {
        ImageView iv_call_manager = ((ImageView) view.findViewById(ResourceIds.iv_call_manager));
        iv_call_manager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // ACTION_DIAL only opens the dialer with the number from FirstPage.projectMessage
                // filled in; the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + FirstPage.projectMessage));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        rv_pro_item = (RecyclerView) view.findViewById(ResourceIds.rv_pro_item);
        // Two fixed entries. Each icon key also serves as the type extra sent to SecondActivity.
        List<ServiceChildBean> serviceList = new ArrayList<>();
        ServiceChildBean serviceChildBean = new ServiceChildBean();
        serviceChildBean.setName("拜访预约");
        serviceChildBean.setIcon("YYBF_2");
        serviceList.add(serviceChildBean);
        serviceChildBean = new ServiceChildBean();
        serviceChildBean.setName("权限申请");
        serviceChildBean.setIcon("QXSQ_2");
        serviceList.add(serviceChildBean);

        ServiceItemAdapter adapter = new ServiceItemAdapter(getActivity(), serviceList, new ServiceItemAdapter.OnServiceItemClickListener() {
            @Override
            public void onClickListener(ServiceChildBean itemProItem, Integer type) {
                // A loginMode of 0 blocks both shortcuts with a login prompt; any other value lets
                // the click through.
                if(FirstPage.loginMode != 0) {
                    // type is supplied by the adapter: 0 opens SecondActivity with the tapped
                    // entry's icon key, and any other value opens ApplyPowerMainActivity.
                    if (type == 0) {
                        Intent intentR = new Intent(getActivity(), SecondActivity.class);
                        intentR.putExtra("type", itemProItem.getIcon());
                        startActivity(intentR);
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ApplyPowerMainActivity.class);
                        startActivity(intent);
                    }
                }
                else {
                    ToastUtil.show(getActivity(),"请先登录!");
                }
            }
        });

        // Four columns, so the two entries fill half of a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rv_pro_item.setLayoutManager(gridLayoutManager);
        rv_pro_item.setAdapter(adapter);

        mRecyclerView = (RecyclerView) view.findViewById(ResourceIds.ry_activity_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Only the horizontal layout manager is set on this list here; this method gives it no
        // adapter.
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Each of the four iv_item ids shows the same login-required toast through the application
     * context; any other id does nothing.
     */
    public void onClick(View v) {
        Intent intent_login = new Intent(getActivity(), LoginVActivity.class);
        int id = v.getId();
        if (id == ResourceIds.iv_item_0) {
            ToastUtil.show(UbiApplication.getAppContext(),
                    "获取功能,请先登录！");
        } else if (id == ResourceIds.iv_item_1) {
            ToastUtil.show(UbiApplication.getAppContext(),
                    "获取功能,请先登录！");
        } else if (id == ResourceIds.iv_item_2) {
            ToastUtil.show(UbiApplication.getAppContext(),
                    "获取功能,请先登录！");
        } else if (id == ResourceIds.iv_item_3) {
            ToastUtil.show(UbiApplication.getAppContext(),
                    "获取功能,请先登录！");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view. The setup calls below find their widgets through view, so they must follow this
        // line.
        view = inflater.inflate(LayoutRes.v_fragment_main_page_no_login, container,
                false);
        setupServiceViews();
        loadAds();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the queued scroll message so the chain stops and the handler no longer moves a
        // pager whose view is gone.
        autoScrollHandler.removeMessages(0);
        super.onDestroyView();
    }

    /**
     * Observer that clears the loading indicator and, when the reply is missing or not 200, shows the
     * server's message.
     */
    static class ServiceResultObserver implements BaseServer.MyObserver<ServiceResultBean> {
        final MainPageNoLoginFragment fragment;

        /**
         * Keeps the fragment so onNext can reach its activity's Application for the toast.
         */
        ServiceResultObserver(MainPageNoLoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Boolean getCache() {
            return null;
        }

        @Override
        public void onError(Throwable e) {
            // Errors only clear the loading indicator; no message is shown.
            AppUtils.dismissLoading();
        }

        @Override
        public void onNext(ServiceResultBean serviceResultBean) {
            // A null reply skips the toast and goes straight to clearing the indicator. A non-null
            // reply must carry a code, because intValue is called on it.
            if (serviceResultBean == null || serviceResultBean.getCode().intValue() != 200) {
                if (serviceResultBean != null) {
                    ToastUtil.showMessage(this.fragment.getActivity().getApplication(), serviceResultBean.getMsg());
                }
            } else {
                serviceResultBean.getData();
            }
            // Cleared here after every reply and in onError; onComplete leaves the indicator as it is.
            AppUtils.dismissLoading();
        }

        @Override
        public void onComplete() {
        }
    }
}
