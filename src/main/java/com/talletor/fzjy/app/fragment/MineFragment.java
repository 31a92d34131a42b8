/*
 * Builds the personal page: a grid of menu entries that open activities, a banner pager that
 * auto-scrolls, and badge points that show pending items. onCreateView inflates the layout, binds
 * the menu, starts the ad-list request, creates the dot indicator, subscribes to AlertPrefsB
 * events, asks the server which management entry to show, refreshes the badges, applies role-based
 * visibility and caches the profile. When the ads arrive, setupBanner attaches the adapter and
 * starts the scroll loop run by autoScrollHandler, which onActivityCreated creates. bannerItems is
 * shared by the adapter, the indicator and the scroll loop. The badge state fields are written
 * under the fragment's monitor from worker threads and read back on the UI thread.
 */
package com.talletor.fzjy.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.AddFolkMsgActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicActivity;
import com.talletor.fzjy.app.activity.GardaTecActivity;
import com.talletor.fzjy.app.activity.LifeOnlineActivity;
import com.talletor.fzjy.app.activity.MyTenementActivity;
import com.talletor.fzjy.app.activity.PsHouseKeeperActivity;
import com.talletor.fzjy.app.activity.PsWorkOrderMainActivity;
import com.talletor.fzjy.app.activity.TenementServeActivity;
import com.talletor.fzjy.app.activity.TalletorActivity;
import com.talletor.fzjy.app.comunication.bean.ADBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.AddFolkMsgBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.mine.Mine;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.CycleIndicator;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.adapter2.FragmentListAdapter;

import app.callback.ResultCallback;

import cz.msebera.android.httpclient.Header;

import app.event.AlertPrefsB;
import app.event.LoginPrefs;
import app.event.PageState;
import app.event.RxBus;
import app.event.ViewUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.notice.AdImageFragment;
import app.notice.NotificationFragment;

import org.json.JSONObject;
import org.linphone.mediastream.Log;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import app.schedulers.RxSchedulers;

import threading.IoScheduler;

public class MineFragment extends PsRepairBaseFragment {
    /**
     * Static, so it reads true for every instance once any view has been created; this class never
     * sets it back to false.
     */
    public static boolean viewCreated = false;
    private View rootView;
    private FragmentListAdapter bannerAdapter;
    /**
     * Advanced by each auto-scroll tick and overwritten by onPageSelected; it is used only modulo
     * the item count, so it can grow without bound.
     */
    private int currentPage;
    private final int initialIndex;
    /**
     * The notification page; it sits at index 0 of bannerItems only while the logged-in user's
     * owner flag is 1.
     */
    private NotificationFragment ownerItem;
    private Handler autoScrollHandler;
    private ViewPager bannerPager;
    private CycleIndicator indicator;
    /**
     * Raw list of banner page fragments: the optional owner page first, then one ad image page per
     * ad.
     */
    private ArrayList bannerItems;
    private LinearLayout lifeTenementLayout, propertyServiceLayout, addMsgLayout,
            communityLayout, workOrderLayout, interestLayout, lifeOnlineLayout,
            propertyManagerLayout, settingLayout, fzjyLayout;

    public MineFragment() {
        initialIndex = 0;
        currentPage = 0;
    }

    private void refreshUserAuth() {
        requestUserAuth();
    }

    /**
     * A single listener shared by all menu layouts; it dispatches on the clicked view's id, and
     * ids not listed do nothing.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.mine_property_service) {
                Intent i = new Intent(MineFragment.this.getActivity(), TenementServeActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_community_activity) {
                Intent i = new Intent(MineFragment.this.getActivity(), CommunityDynamicActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_add_msg) {
                Intent i = new Intent(MineFragment.this.getActivity(), AddFolkMsgActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_property_manager) {
                Intent i = new Intent(MineFragment.this.getActivity(), PsHouseKeeperActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_work_order_manager) {
                Intent i = new Intent(MineFragment.this.getActivity(), PsWorkOrderMainActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_interest) {
                Intent i = new Intent(MineFragment.this.getActivity(), GardaTecActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_life_online) {
                Intent i = new Intent(MineFragment.this.getActivity(), LifeOnlineActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_setting) {
                Intent i = new Intent(MineFragment.this.getActivity(), Mine.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_fzjy) {
                Intent i = new Intent(MineFragment.this.getActivity(), TalletorActivity.class);
                startActivity(i);
            } else if (id == ResourceIds.mine_life_tenement) {
                Intent i = new Intent(MineFragment.this.getActivity(), MyTenementActivity.class);
                startActivity(i);
            }
        }
    };

    /**
     * Caches the profile under "personal_key" when the request returns code 0.
     */
    private void loadPersonalInfo() {
        UbiHttpPosts.getInstance().fetchUserInfo(FirstPage.loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object data) {
                if (resultCode == 0) {
                    String nickname = null, show_name = null, phone = null;
                    // JSONObject.getString throws on a missing key, so the fields read before the
                    // missing one keep their values; for example, with nickname and show_name
                    // present but phone missing, a bean is still saved with a null phone.
                    try {
                        nickname = ((JSONObject) data).getString("nickname");
                        show_name = ((JSONObject) data).getString("show_name");
                        phone = ((JSONObject) data).getString("phone");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The bean is stored only when at least nickname was read; if the first field
                    // is missing nothing is written.
                    if (nickname != null) {
                        PersonalBean personalBean = new PersonalBean();
                        personalBean.setNickname(nickname);
                        personalBean.setPhone(phone);
                        personalBean.setShow_name(show_name);
                        PrefsUtil.putSerializable(MineFragment.this.getActivity(), "personal_key", personalBean);
                    }
                }
            }
        });
    }

    /**
     * Sends the username as systemJyh and uses the answer to reveal at most one of the two
     * management entries.
     */
    private void requestUserAuth() {
        HashMap params = new HashMap();
        params.put("systemJyh", FirstPage.loginBean.getUsername());
        XutilsHttp.getInstance().postWithCallback("https://www.vendor.example/intellmanagerV3.0/app/ps/appUserAuth", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int httpCode, Header[] headers, byte[] data) {
                try {
                    String json = new String(data, "UTF-8");
                    // The loading indicator is dismissed before parsing, so it goes away even when
                    // the body cannot be parsed.
                    AppUtils.dismissLoading();
                    Type type = new TypeToken<JBaseBean<Integer>>() {
                    }.getType();
                    JBaseBean userBean = new Gson().fromJson(json, type);
                    if (userBean != null && userBean.getCode() == 200) {
                        // A null data value fails on unboxing and lands in the empty catch, so
                        // neither entry is shown; values other than 0 and 1 also show neither.
                        int flag = (Integer) userBean.getData();
                        if (flag == 0) {
                            propertyManagerLayout.setVisibility(View.VISIBLE);
                        } else if (flag == 1) {
                            workOrderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {

                }
            }

            // A failed request changes nothing, so both entries keep the visibility the layout
            // gives them.
            @Override
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Runs from the ad-list callback. The adapter and the page listener are created on the first
     * call and again after the view is recreated; the auto-scroll starts only on the first call.
     * Other calls just resize the dots. Relies on
     * onActivityCreated having set autoScrollHandler before this callback arrives.
     */
    private void setupBanner() {
        if (indicator != null) {
            indicator.rebuildDots(getActivity(), bannerItems.size());
        }
        boolean firstSetup = bannerAdapter == null;
        // A reference comparison; after the view is recreated, findViewById returns a different
        // pager, so a new adapter and listener are attached to it.
        if (firstSetup || bannerPager != rootView.findViewById(ResourceIds.property_pager)) {
            bannerPager = (ViewPager) rootView.findViewById(ResourceIds.property_pager);
            bannerAdapter = new FragmentListAdapter(getChildFragmentManager(), bannerItems);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Keeps the dots in step with both swipes and auto-scroll, since both end in
                    // onPageSelected.
                    indicator.setSelectedIndex(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            if (firstSetup) {
                autoScrollHandler.sendEmptyMessageDelayed(0, 2000L);
            }
        }
    }

    /**
     * loadBannerItems must run before createIndicator, which reads bannerItems.size(); at that
     * point the list holds at most the owner page, and setupBanner later resizes the dots.
     */
    private void initViews() {
        bindViews();
        loadBannerItems();
        createIndicator();
    }

    /**
     * Shows the marker only when code is 0 and the list is non-empty; it never hides the marker,
     * which the AlertPrefsB handler does.
     */
    private void checkFolkMessage() {
        UbiHttpPosts.getInstance().fetchFolkMsg(FirstPage.loginBean.getUsername(), new ResultCallback() {
            @Override
            public void onCall(int code, Object data) {
                AddFolkMsgBean bean = (AddFolkMsgBean) data;
                if ((code == 0) && (bean != null) && (bean.getData().size() > 0)) {
                    // Looks the marker up in the host activity's views, not in rootView.
                    MineFragment.this.getActivity().findViewById(ResourceIds.add_folk_piont).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindViews() {
        iconView = (ImageView) rootView.findViewById(ResourceIds.head_backimg);
        arrowView = (ImageView) rootView.findViewById(ResourceIds.head_righimg);
        contentLayout = (LinearLayout) rootView.findViewById(ResourceIds.head_righ);
        titleView = (TextView) rootView.findViewById(ResourceIds.head_title);

        lifeTenementLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_life_tenement);
        lifeTenementLayout.setOnClickListener(menuClickListener);

        addMsgLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_add_msg);
        addMsgLayout.setOnClickListener(menuClickListener);

        propertyServiceLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_property_service);
        // propertyManagerLayout and workOrderLayout get the same listener, but their visibility is
        // decided later by requestUserAuth.
        propertyManagerLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_property_manager);
        communityLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_community_activity);
        workOrderLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_work_order_manager);
        interestLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_interest);
        lifeOnlineLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_life_online);
        settingLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_setting);
        fzjyLayout = (LinearLayout) rootView.findViewById(ResourceIds.mine_fzjy);


        propertyServiceLayout.setOnClickListener(menuClickListener);
        propertyManagerLayout.setOnClickListener(menuClickListener);
        communityLayout.setOnClickListener(menuClickListener);
        workOrderLayout.setOnClickListener(menuClickListener);
        interestLayout.setOnClickListener(menuClickListener);
        lifeOnlineLayout.setOnClickListener(menuClickListener);
        settingLayout.setOnClickListener(menuClickListener);

        fzjyLayout.setOnClickListener(menuClickListener);
        titleView.setText(getString(StringIds.app_my));

        // The badge starts from the stored new-version flag; updateNoticePoint later changes it
        // from a live check.
        ViewUtils.setVisible(rootView.findViewById(ResourceIds.fzjy_notice_piont), LoginPrefs.isNewVersion());
    }

    private boolean hasNewPoint = false;
    private boolean pointShown = false;
    TalletorActivity talletorActivity = new TalletorActivity();
    private View noticePointView;

    /**
     * pointShown ends up equal to hasNew, while hasNewPoint is only ever raised here;
     * queryNotePoint is where it is cleared.
     */
    private synchronized void updateNoticePoint(boolean hasNew, int type) {
        pointShown = false;
        if (hasNew) {
            hasNewPoint = true;
            pointShown = true;
        } else {
            pointShown = false;
        }
        if (rootView != null) {
            // Only type 7 looks up the view; any other type reuses the view found before, which
            // stays null until a type 7 call has run.
            if (type == 7) {
                noticePointView = rootView.findViewById(ResourceIds.fzjy_notice_piont);
            }
            // The runnable reads pointShown when it runs, so a later call that lands before it
            // executes decides the badge's final state.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    ViewUtils.setVisible(noticePointView, pointShown);
                }
            });
        }
        try {
            // The sleep happens while the monitor is held, so concurrent callers are spaced at
            // least 200 ms apart; for this reason callers run on worker threads.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * queryNotePoint blocks for at least 200 ms under the monitor, so it gets its own thread; the
     * folk-message check is asynchronous and runs here directly.
     */
    private void refreshPoints() {
        new Thread(new Runnable() {
            public void run() {
                queryNotePoint(null);
            }
        }).start();
        checkFolkMessage();
    }

    /**
     * Clears hasNewPoint so that the result reflects only this check; re-entering the synchronized
     * updateNoticePoint on the same monitor is allowed.
     */
    public synchronized boolean queryNotePoint(AlertPrefsB pb) {
        hasNewPoint = false;
        updateNoticePoint(talletorActivity.checkVersion(null), 7);
        return hasNewPoint;
    }


    /**
     * Adds or removes the owner page to match the current owner flag, then pushes the list to the
     * adapter and resizes the dots. For example, an owner's [owner page, ad, ad, ad] becomes [ad,
     * ad, ad] with 3 dots when the flag changes away from 1. It needs setupBanner to have created
     * bannerAdapter first.
     */
    private void updateBannerItems() {
        if (FirstPage.loginBean != null) {
            if (FirstPage.loginBean.getOwner() != 1) {
                if ((bannerItems != null) && (bannerItems.size() > 0)
                        && (bannerItems.get(0) instanceof NotificationFragment)) {
                    bannerItems.remove(0);
                }
            } else {
                // Inserts ownerItem only when the head is not already a NotificationFragment, so
                // repeated owner events do not stack copies.
                if ((bannerItems != null) && (ownerItem != null)
                        && (bannerItems.isEmpty() || !(bannerItems.get(0) instanceof NotificationFragment))) {
                    bannerItems.add(0, ownerItem);
                }
            }
            bannerAdapter.setFragments(bannerItems);
            indicator.rebuildDots(getActivity(),bannerItems.size());
        }
    }

    /**
     * The owner flag switches five entries together; isJzy then hides four of them whatever the
     * flag, so an owner with isJzy set keeps only the life-tenement entry of the five.
     */
    private void updateMenuVisibility() {
        if (FirstPage.loginBean != null) {
            if (FirstPage.loginBean.getOwner() != 1) {
                communityLayout.setVisibility(View.GONE);
                interestLayout.setVisibility(View.GONE);
                lifeOnlineLayout.setVisibility(View.GONE);
                propertyServiceLayout.setVisibility(View.GONE);
                lifeTenementLayout.setVisibility(View.GONE);
            } else {
                communityLayout.setVisibility(View.VISIBLE);
                interestLayout.setVisibility(View.VISIBLE);
                lifeOnlineLayout.setVisibility(View.VISIBLE);
                propertyServiceLayout.setVisibility(View.VISIBLE);
                lifeTenementLayout.setVisibility(View.VISIBLE);
            }
            if (FirstPage.isJzy) {
                propertyServiceLayout.setVisibility(View.GONE);
                communityLayout.setVisibility(View.GONE);
                interestLayout.setVisibility(View.GONE);
                lifeOnlineLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The two mipmaps are the dot images passed to CycleIndicator, and the dot count starts from
     * the current list size.
     */
    private void createIndicator() {
        indicator = new CycleIndicator(getActivity(), rootView, bannerItems.size(),
                MipmapIds.jy_gun_1_xx, MipmapIds.jy_gun_2_xx);
    }

    /**
     * Starts a fresh list and a fresh ownerItem on every call, then appends the ads in the order
     * the server returns them; an owner with two ads ends with [owner page, ad 1, ad 2].
     */
    private void loadBannerItems() {
        if (bannerItems != null) {
            bannerItems.clear();
            bannerItems = null;
        }
        bannerItems = new ArrayList();
        ownerItem = new NotificationFragment();
        if (FirstPage.loginBean.getOwner() == 1) {
            bannerItems.add(ownerItem);
        }
        UbiHttpPosts.getInstance().fetchAdList(new ResultCallback() {
            @Override
            public void onCall(int code, Object data) {
                if (code == 0) {
                    List<ADBean.Detail> ads = (List<ADBean.Detail>) data;
                    if (ads != null) {
                        for (int i = 0; i < ads.size(); i++) {
                            bannerItems.add(new AdImageFragment(ads.get(i).getUrl()));
                        }
                    }
                }
                // Runs whatever the result code, so a failed ad request still sets up the banner
                // with only the owner page, or with no pages.
                setupBanner();
            }
        });
    }

    private void initData() {
        subscribeEvents();
        refreshUserAuth();
    }

    
    /**
     * Each event is handled on a newly started thread. Type 1 optionally re-checks the version
     * badge, posts a PageState, and then sets the folk marker from the event's count. Type 2
     * reapplies role-based menus and banner pages on the UI thread. Type 7 reloads the owner
     * page's notices. Other types are ignored.
     */
    public void subscribeEvents() {
        Disposable pr = RxBus.getInstance().observe(AlertPrefsB.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.getScheduler())
                .subscribe(new Consumer<AlertPrefsB>() {

                    @Override
                    public void accept(final AlertPrefsB pb) {
                        new Thread(new Runnable() {
                            public void run() {
                                if (pb.getType() == 1) {//decide if the notice point is visible or not
                                    if (pb.isEnabled()) {
                                        Log.i("============================", "MineFrag_Point");
                                        PageState state = new PageState(1);
                                        // Posts PageState(1) with the freshly checked badge value
                                        // and a count of 2 for other subscribers.
                                        state.setVisible(queryNotePoint(pb));
                                        state.setCount(2);
                                        RxBus.getInstance().post(state);

                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A count of 0 shows the folk marker and 1 hides it;
                                            // any other count leaves it as it is.
                                            if (pb.getCount() == 0) {
                                                MineFragment.this.getActivity().findViewById(ResourceIds.add_folk_piont).setVisibility(View.VISIBLE);

                                            } else if (pb.getCount() == 1) {
                                                MineFragment.this.getActivity().findViewById(ResourceIds.add_folk_piont).setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                } else if (pb.getType() == 2) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            updateMenuVisibility();
                                            updateBannerItems();
                                        }
                                    });

                                } else if (pb.getType() == 7) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ownerItem != null) {
                                                ownerItem.loadNotices();
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
        // Hands the subscription to RxBus under the AlertPrefsB key.
        RxBus.getInstance().subscribe(AlertPrefsB.class, pr);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Each message 0 advances one page with animation and re-queues itself 5 s later, so the
        // loop runs until onDestroy clears the queue. For example, with 3 pages and currentPage at
        // 2, the next tick shows page 3 % 3 = 0. An empty list skips the move but keeps
        // rescheduling.
        autoScrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    currentPage++;
                    if (bannerItems.size() > 0) {
                        bannerPager.setCurrentItem(currentPage % bannerItems.size(), true);
                    }
                    sendEmptyMessageDelayed(0, 5000);
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.minefrag, container, false);
        viewCreated = true;
        initViews();
        initData();
        refreshPoints();
        updateMenuVisibility();
        loadPersonalInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the self-rescheduling loop; without this, ticks
        // would keep running against the destroyed fragment.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        autoScrollHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
