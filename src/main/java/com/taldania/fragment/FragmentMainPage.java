/*
 * Runs the home page of the app. It builds the views, then starts three independent loads: banner
 * images, a page of activities and the community notices. Each load fills its own widget when its
 * answer arrives. The fragment shares the notices list, the notice adapter and the handler with
 * NoticeCallback. That callback installs the adapter and starts a self-repeating ten-second
 * scroll, which onDestroyView cancels. Icon clicks open other screens, chosen by view id and
 * passed a type string or number as an extra.
 */
package com.taldania.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.BasePageBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.activity.WYNoticeActivity;
import com.talletor.fzjy.app.comunication.bean.ADBean;
import com.talletor.fzjy.app.comunication.bean.VillageNotice;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.fzjy.app.push.EmasPushHelper;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.ralroria.DoorActivity;
import com.taldania.FirstPage;
import com.taldania.NoticeWithPicAndMsgActivity;
import com.taldania.WebActivity;
import com.taldania.bean.ActivityInfoBean;
import com.norrabex.ApplyPowerMainActivity;
import com.norrabex.CommitteeActivity;
import com.norrabex.SecondActivity;
import com.norrabex.bean.AppMsgVO;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.adapter3.ActivityAdapter;
import app.adapter3.NoticeAdapter;
import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick serves the eight item icons and the two text links that initViews registers. The call
 * and committee icons have their own listeners.
 */
public class FragmentMainPage extends PsRepairBaseFragment implements View.OnClickListener{
    private View rootView;
    private Banner banner; // 轮播图
    private ImageView itemIcon0;
    private ImageView itemIcon1;
    private ImageView itemIcon2;
    private ImageView itemIcon3;

    private ImageView itemIcon4;
    private ImageView itemIcon5;
    private ImageView itemIcon6;
    private ImageView itemIcon7;
    private ImageView committeeIcon;

    private TextView moreActivityText;
    private TextView noticeDetailText;
    private RecyclerView activityList;
    private ScrollView scrollView;
    private RecyclerView noticeList;
    private final int initialValue = 0;

    private int pendingCount = 0;
    private int retryCount = 0;
    private ActivityAdapter activityAdapter;
    private NoticeAdapter noticeAdapter;
    /**
     * Posts and cancels autoScrollRunnable. It is created with the fragment, so its runnables run
     * on the thread that built the fragment.
     */
    private Handler handler = new Handler();


    /**
     * Package-private so that NoticeCallback can replace it. autoScrollRunnable reads its size to
     * decide when to wrap around.
     */
    List<VillageNotice.Detail> notices = new ArrayList<>();

    /**
     * Moves the notice list forward one row and then re-posts itself, so it runs every ten seconds
     * until onDestroyView removes it.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) noticeList.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            int newPosition;
            // With 3 notices, a first visible row of 1 scrolls to 2, and a first visible row of 2
            // wraps to 0. A result of -1 (no visible row) also lands on 0.
            if (firstVisiblePosition < notices.size() - 1) {
                newPosition = firstVisiblePosition + 1;
            } else {
                newPosition = 0;
            }
            noticeList.smoothScrollToPosition(newPosition);
            handler.postDelayed(this, 10000);
        }
    };


    /**
     * Collects the ad image URLs and only builds the banner when at least one non-null URL came
     * back. On a failed or empty answer the banner keeps whatever it showed before.
     */
    private void loadBanners() {
        ArrayList<String> images = new ArrayList<>();
        UbiHttpPosts.getInstance().fetchAdList(new ResultCallback() {
            @Override
            public void onCall(int status, Object object) {
                // Status 0 is the only case in which the object is read, and it is cast to a list
                // of ad details.
                if (status == 0) {
                    Log.i("AD_Fragment", "1");
                    List<ADBean.Detail> details = (List<ADBean.Detail>) object;
                    if (details != null) {
                        //查询图片
                        for (int i = 0; i < details.size(); i++) {
                            if (details.get(i) != null && details.get(i).getUrl() != null) {
                                images.add(details.get(i).getUrl());
                            }
                        }
                    }
                }
                if (images.size() > 0) {
                    setupBanner(images);
                }
            }
        });
    }

    /**
     * 加载近期活动信息
     */
    private void loadActivities() {
        // The request body sends the user name, the selected community id and the paging values as
        // strings. It asks for the first page of ten records.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sysJyh", FirstPage.loginBean.getUsername());
            jsonObject.put("xqId", FirstPage.selectedXqId + "");
            jsonObject.put("size", "10");
            jsonObject.put("current", "1");
        } catch (JSONException e) {
            // A JSONException from put is rethrown unchecked, so it leaves loadActivities as a
            // RuntimeException.
            throw new RuntimeException(e);
        }

        XutilsHttp.getInstance().postJsonBody("https://www.service.example/intellmanagerV3.0/app/activity/info/list/page",
                jsonObject.toString(), new BaseServer.MyObserver<String>() {
                    @Override
                    public void onError(Throwable ex) {
                        // A failed request only hides the loading indicator. The activity list
                        // keeps its old data.
                        AppUtils.dismissLoading();
                    }

                    @Override
                    public void onNext(String s) {
                        AppUtils.dismissLoading();
                        Gson gson = new Gson();
                        JBaseBean jBaseBean = gson.fromJson(s, new TypeToken<JBaseBean<BasePageBean>>() {
                        }.getType());
                        // Any code other than 200 stops here, before the records are read, and
                        // leaves the adapter unchanged.
                        if (jBaseBean.getCode() != 200) {
                            return;
                        }
                        // The records are re-read as a JSONArray, so each entry can use the opt
                        // getters. Those getters supply "", 0 or 0L for missing keys, so no bean
                        // field is left null apart from those never set.
                        JSONArray jsonArray = new JSONArray(((BasePageBean) jBaseBean.getData()).getRecords());
                        List<ActivityInfoBean> activityInfo = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ActivityInfoBean infoBean = new ActivityInfoBean();
                            try {
                                // getJSONObject throws when an entry is not an object. That
                                // exception is rethrown unchecked from onNext and the list is not
                                // updated.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                infoBean.setIntro(jsonObject.optString("intro", ""));
                                infoBean.setId(jsonObject.optLong("id", 0L));
                                infoBean.setType(jsonObject.optInt("type", 0));
                                infoBean.setTitle(jsonObject.optString("title", ""));
                                infoBean.setXqId(jsonObject.optLong("xqId", 0L));
                                infoBean.setMapPicture(jsonObject.optString("mapPicture", ""));
                                // type 2 opens its url, type 3 shows content and pictures (NoticeWithPicAndMsgActivity)
                                infoBean.setUrl(jsonObject.optString("url", ""));
                                infoBean.setContent(jsonObject.optString("content", ""));
                                JSONArray pictures = jsonObject.optJSONArray("detailsImg");
                                // The array is sized from the JSON list: 3 pictures give a
                                // String[3], each filled by optString. A missing key gives
                                // String[0].
                                String[] detailsImg = new String[pictures == null ? 0 : pictures.length()];
                                for (int k = 0; k < detailsImg.length; k++) detailsImg[k] = pictures.optString(k);
                                infoBean.setDetailsImg(detailsImg);
                                activityInfo.add(infoBean);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        if (jBaseBean.getCode() == 200) {
                            // An empty page is passed to the adapter as null rather than as an
                            // empty list.
                            if (activityInfo.size() > 0) {
                                activityAdapter.setData(activityInfo);
                            } else {
                                activityAdapter.setData(null);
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
     * NoticeCallback receives the answer. It fills the notice list and starts the auto scroll.
     */
    private void loadNotices() {
        UbiHttpPosts.getInstance().fetchVillageNotice(FirstPage.loginBean.getUsername(),
                FirstPage.selectedXqId, new NoticeCallback(this));
    }

    /**
     * Needs rootView, so onCreateView calls it right after inflating. It must also run before the
     * loads, because their callbacks use activityAdapter, banner and noticeList.
     */
    private void initViews() {
        banner = rootView.findViewById(ResourceIds.banner);
        scrollView = rootView.findViewById(ResourceIds.sv_view);
        committeeIcon = rootView.findViewById(ResourceIds.iv_ywhzl);

        itemIcon0 = rootView.findViewById(ResourceIds.iv_item_0);
        itemIcon1 = rootView.findViewById(ResourceIds.iv_item_1);
        itemIcon2 = rootView.findViewById(ResourceIds.iv_item_2);
        itemIcon3 = rootView.findViewById(ResourceIds.iv_item_3);

        itemIcon4 = rootView.findViewById(ResourceIds.iv_item_4);
        itemIcon5 = rootView.findViewById(ResourceIds.iv_item_5);
        itemIcon6 = rootView.findViewById(ResourceIds.iv_item_6);
        itemIcon7 = rootView.findViewById(ResourceIds.iv_item_7);

        moreActivityText = rootView.findViewById(ResourceIds.tv_activity_more);
        noticeDetailText = rootView.findViewById(ResourceIds.tv_goto_notice_detail);

        itemIcon0.setOnClickListener(this);
        itemIcon1.setOnClickListener(this);
        itemIcon2.setOnClickListener(this);
        itemIcon3.setOnClickListener(this);

        itemIcon4.setOnClickListener(this);
        itemIcon5.setOnClickListener(this);
        itemIcon6.setOnClickListener(this);
        itemIcon7.setOnClickListener(this);

        moreActivityText.setOnClickListener(this);
        noticeDetailText.setOnClickListener(this);
        activityList = rootView.findViewById(ResourceIds.ry_activity_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager horizontalLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        activityList.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data. loadActivities supplies the rows later through setData.
        activityAdapter = new ActivityAdapter(getActivity(), null, new ActivityAdapter.ActivityClickListener() {
            @Override
            public void onClickListener(ActivityInfoBean infoBean, Integer index) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // getType is unboxed here. Beans from loadActivities always carry a number because
                // optInt defaults it to 0, and 0 falls through to a WebActivity started without a
                // url extra.
                if (infoBean.getType() == 1) {
                    intent.putExtra("url", infoBean.getMapPicture());
                } else if (infoBean.getType() == 2) {
                    intent.putExtra("url", infoBean.getUrl());
                } else if (infoBean.getType() == 3) {
                    // Type 3 passes the whole Serializable bean to NoticeWithPicAndMsgActivity and
                    // returns early, so the WebActivity intent is never started.
                    Intent noticeIntent = new Intent(getActivity(), NoticeWithPicAndMsgActivity.class);
                    noticeIntent.putExtra("bean", infoBean);
                    startActivity(noticeIntent);
                    return;
                }
                startActivity(intent);
            }

            @Override
            public void onLongClickListener(ActivityInfoBean infoBean, Integer index) {
                // Only types 1 and 2 have a link to share. Because optString defaults to "", those
                // types always share, even when the link is empty.
                String url = null;
                if (infoBean.getType() == 1) {
                    url = infoBean.getMapPicture();
                } else if (infoBean.getType() == 2) {
                    url = infoBean.getUrl();
                }
                if (url != null) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, infoBean.getTitle());
                    shareIntent.putExtra(Intent.EXTRA_TEXT, infoBean.getTitle() + "\n" + url);
                    startActivity(Intent.createChooser(shareIntent, "分享活动"));
                }
            }
        });
        activityList.setAdapter(activityAdapter);
        ImageView iv_call_manager = rootView.findViewById(ResourceIds.iv_call_manager);
        iv_call_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in from
                // FirstPage.projectMessage and does not place the call.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel:" + FirstPage.projectMessage));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
            }
        });
        committeeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommitteeActivity.class);
                startActivity(intent);
            }
        });
        noticeList = rootView.findViewById(ResourceIds.recycler_view_notifications);
        noticeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The scroll view takes focus and then scrolls to the top, so the page opens at its top
        // edge.
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Each image loads with Glide, using a local drawable as the thumbnail while the URL loads.
     * The lifecycle observer ties the banner to this fragment's lifecycle. The click listener is
     * empty, so tapping an image does nothing.
     */
    private void setupBanner(ArrayList<String> images) {
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<String>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.imageView)
                        .load(data)
                        .thumbnail(Glide.with(holder.itemView).load(DrawableIds.fzdxhnbd))
                        .into(holder.imageView);
            }
        };
        banner.setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)
                .setIntercept(false)
                .setBannerRound(10)
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                    }
                });
    }

    /**
     * The first scroll step happens ten seconds after the call. removeCallbacks in onDestroyView
     * drops every pending post of the runnable.
     */
    private void scheduleAutoScroll() {
        handler.postDelayed(autoScrollRunnable, 10000);
    }

    /**
     * This accessor and the three methods after it are package-private hooks through which
     * NoticeCallback installs the adapter and starts scrolling.
     */
    RecyclerView getNoticeList() {
        return noticeList;
    }

    NoticeAdapter getNoticeAdapter() {
        return noticeAdapter;
    }

    void setNoticeAdapter(NoticeAdapter noticeAdapter) {
        this.noticeAdapter = noticeAdapter;
    }

    void startAutoScroll() {
        scheduleAutoScroll();
    }

    // 处理点击事件
    @Override
    public void onClick(View v) {
        // This default intent is shared by the type-string cases. Item 4 re-targets it with
        // setClass to ApplyPowerMainActivity without adding extras.
        Intent intent = new Intent(getActivity(), SecondActivity.class);
        if (v.getId() == ResourceIds.iv_item_0) {
            Intent doorIntent = new Intent(getActivity(), DoorActivity.class);
            doorIntent.putExtra("type", 1);
            startActivity(doorIntent);
        } else if (v.getId() == ResourceIds.iv_item_1) {
            intent.putExtra("type", "FKTX");
            startActivity(intent);
        } else if (v.getId() == ResourceIds.iv_item_2) {
            intent.putExtra("type", "SHJF");
            startActivity(intent);
        } else if (v.getId() == ResourceIds.iv_item_3) {
            intent.putExtra("type", "ZXSQ");
            startActivity(intent);
        } else if (v.getId() == ResourceIds.iv_item_4) {
            intent.setClass(getActivity(), ApplyPowerMainActivity.class);
            startActivity(intent);
        } else if (v.getId() == ResourceIds.iv_item_5) {
            // Items 5 and 6 open the same "BXBY3" screen and differ only in the "bean" extra, 1 or
            // 0.
            Intent serviceItemIntent = new Intent(getActivity(), SecondActivity.class);
            serviceItemIntent.putExtra("type", "BXBY3");
            serviceItemIntent.putExtra("bean", 1);
            startActivity(serviceItemIntent);
        } else if (v.getId() == ResourceIds.iv_item_6) {
            Intent serviceItemIntent = new Intent(getActivity(), SecondActivity.class);
            serviceItemIntent.putExtra("type", "BXBY3");
            serviceItemIntent.putExtra("bean", 0);
            startActivity(serviceItemIntent);
        } else if (v.getId() == ResourceIds.iv_item_7) {
            ((FirstPage) getActivity()).showServiceTab();
        } else if (v.getId() == ResourceIds.iv_message) {
            intent.putExtra("type", "msg");
            startActivity(intent);
        } else if (v.getId() == ResourceIds.tv_goto_notice_detail) {
            // The notice detail link always opens WYNoticeActivity with a fixed module type and
            // id.
            AppMsgVO appMsgVO = new AppMsgVO();
            appMsgVO.setModuleType("公告通知");
            appMsgVO.setId(67L);
            Intent noticeIntent = new Intent(getActivity(), WYNoticeActivity.class);
            noticeIntent.putExtra("bean", appMsgVO);
            startActivity(noticeIntent);
        } else if (v.getId() == ResourceIds.tv_activity_more) {
            ((FirstPage) getActivity()).showInteractTab();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built before the three loads, so their callbacks find the adapters and lists
        // ready. The push device id is printed to standard output.
        this.rootView = inflater.inflate(LayoutRes.v_fragment_main_page, container, false);
        initViews();
        loadBanners();
        loadActivities();
        loadNotices();
        String token = EmasPushHelper.getInstance().getDeviceId(getActivity());
        System.out.println("getDeviceId " + token);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the scroll chain, so the runnable no longer touches noticeList after the view is
        // gone.
        handler.removeCallbacks(autoScrollRunnable); // 停止轮播
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Whenever the page is shown again, it resets to its top. onResume does the same.
            scrollView.scrollTo(0, 0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
    }

    /**
     * Does nothing until a community is selected. It then reloads banners, activities and notices
     * in the same order as onCreateView. The catch logs exceptions raised while the three loads
     * run.
     */
    public void refreshData() {
        if (FirstPage.selectedXqId != null) {
            try {
                loadBanners();
                loadActivities();
                loadNotices();

            } catch (Exception e) {
                Log.e("updateXqInfo", e.getMessage());
            }
        }
    }
}
