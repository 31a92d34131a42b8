/*
 * Runs a community screen with two tabs: a feed of posts with like and comment actions, and a
 * tribe tab that shows a horizontal strip of tribes above the posts of the first tribe.
 * onCreateView inflates the layout. initViews then wires the three lists and requests the feed,
 * after which the tribe list is requested and event listening starts. Each server call posts form
 * parameters built from the logged-in user's name and, for most requests, the selected community,
 * and shows a loading indicator while it runs. Gson data from a response with a 200 code is pushed
 * into an adapter. The selected tab, held in currentTab, decides which views are visible and which
 * creation screen openAddPage opens.
 */
package com.taldania.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter3.CommunityDynamicAdapter;
import app.adapter3.ServiceHeadAdapter;
import app.adapter3.TribeAdapter;
import app.adapter3.TribeDetailAdapter;
import dialog.CommentPopupWindow;
import app.event.RxBus;
import app.event.TabIndex;
import res.LayoutIds;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.CommunityDynamicAddActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicDetailActivity;
import com.talletor.fzjy.app.activity.CommunityDynamicMineActivity;
import com.talletor.fzjy.app.activity.GardaTecActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecCreateActivity;
import com.talletor.fzjy.app.activity.gardatec.activity.GardaTecDetailActivity;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.DateTimeUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import toast.ToastUtil;

import mainthread.UiSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the "more" text, which initViews registers with this
 * fragment.
 */
public class CommunityTribeFragment  extends PsRepairBaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView before initViews runs, because every view lookup in initViews and the
     * anchor of the comment popup go through it.
     */
    private View rootView;
    // service list
    private RecyclerView serviceRecycler;
    private RecyclerView dynamicRecycler;
    private CommunityDynamicAdapter dynamicAdapter;
    private RecyclerView tribeHeadRecycler;
    private TribeAdapter tribeHeadAdapter;
    private RecyclerView tribeChildRecycler;
    private TribeDetailAdapter tribeChildAdapter;

    private TextView moreText;
    private LinearLayout tribeHeadLayout;

    /**
     * A raw List holding GardaTecBean. loadTribeList swaps in the server's list as a whole
     * rather than adding to it.
     */
    private List tribeList = new ArrayList<GardaTecBean>();
    /**
     * Holds 0 while the feed tab is shown and any other index for the tribe tab. The tab selector
     * writes it and openAddPage reads it. It starts at 0 to match the feed that initViews shows
     * first.
     */
    private Integer currentTab = 0;

    /**
     * Null or empty text from the popup is dropped. Only non-empty text reaches sendComment,
     * together with the post that was tapped.
     */
    private void showCommentPopup(CommunityDynamicBean bean) {
        CommentPopupWindow mPopUpWindow = new CommentPopupWindow(getActivity(), new CommentPopupWindow.ItemSelectListener() {
            @Override
            public void onItemClick(String comment) {
                if (comment != null && !comment.isEmpty()) {
                    sendComment(comment, bean);
                }
            }
        });
        // Anchors the popup at the bottom centre of the ResourceIds.layout view inside rootView,
        // with zero x and y offset.
        mPopUpWindow.showAtLocation(
                (View) rootView.findViewById(ResourceIds.layout),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0,
                0
        );
    }

    /**
     * Fills the tribe post list. The request is keyed by the current user, community and tribe.
     */
    private void loadTribePosts(String tribeId){
        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("houseId", "" + FirstPage.selectedXqId);
        params.put("tribeId", tribeId);
        AppUtils.showLoading(getActivity());
        HttpHelper.postWithParams("https://www.service.example/intellmanagerV3.0/app/tribe/post/listaa", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the indicator is hidden and no message is shown.
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean response = gson.fromJson(result, new TypeToken<JBaseBean<List<GardaTecDetailBean>>>() {
                    }.getType());

                    // Only a non-empty list replaces the adapter's posts. An empty list, a non-200
                    // code or a malformed body leaves the previous tribe's posts on screen.
                    if (response != null && response.getCode() == 200) {
                        if (response.getData() != null && ((List)response.getData()).size() > 0) {
                            tribeChildAdapter.setData((List)response.getData());
                        }
                    }
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * Builds the tab strip and the three lists, then requests the feed. rootView must already be
     * inflated, since every lookup below runs against it.
     */
    private void initViews() {
        moreText = rootView.findViewById(ResourceIds.tv_activity_more);
        moreText.setOnClickListener(this);
        tribeHeadLayout =rootView.findViewById(ResourceIds.ly_tribe_head);
        // The tribe strip starts hidden because the feed, at index 0, is the tab shown first.
        tribeHeadLayout.setVisibility(View.GONE);
        // 服务渠道
        serviceRecycler = rootView.findViewById(ResourceIds.ry_service_main_item);
        LinearLayoutManager servicelayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        List<String> serviceItems = new ArrayList<>();
        serviceItems.add("动态");
        serviceItems.add("兴趣部落");
        // This listener reads dynamicRecycler and tribeChildRecycler, which are only assigned
        // further down. That works because the listener runs on a tap, after initViews has
        // finished.
        ServiceHeadAdapter adapter = new ServiceHeadAdapter(getActivity(), serviceItems, new ServiceHeadAdapter.OnServiceHeadSelectListener() {
            @Override
            public void onClickListener(String o, Integer t) {
                // Index 0 is the feed item and index 1 the tribe item, following the order of
                // serviceItems, and any non-zero index is treated as tribes. Each tap requests its
                // list again instead of reusing earlier data.
                if(t==0) {
                    loadDynamicInfos();
                    currentTab = t;
                    dynamicRecycler.setVisibility(View.VISIBLE);
                    tribeHeadLayout.setVisibility(View.GONE);
                    tribeChildRecycler.setVisibility(View.GONE);
                } else {
                    loadTribeList();
                    currentTab = t;
                    dynamicRecycler.setVisibility(View.GONE);
                    tribeHeadLayout.setVisibility(View.VISIBLE);
                    tribeChildRecycler.setVisibility(View.VISIBLE);

                }
            }
        });
        serviceRecycler.setLayoutManager(servicelayoutManager);
        serviceRecycler.setAdapter(adapter);

        dynamicRecycler = rootView.findViewById(ResourceIds.ry_dynamic_child_item);
        dynamicAdapter = new CommunityDynamicAdapter(getActivity(), new CommunityDynamicAdapter.DynamicActionListener() {
            @Override
            public void addLike(CommunityDynamicBean bean, int index) {
                // An isPraise of "1" means the post is already liked, so "2" is sent to undo the
                // like. Null or any other value sends "1". For example, a post with isPraise null
                // sends "1" and becomes "1" once the server confirms.
                if(null!=bean.getIsPraise() && bean.getIsPraise().equals("1")) {
                    praiseDynamic("2", bean, index);
                } else {
                    praiseDynamic("1", bean, index);
                }
            }

            @Override
            public void goDetail(CommunityDynamicBean bean, int index) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                Intent intent = new Intent(getActivity(), CommunityDynamicDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onClickListener(CommunityDynamicBean bean, int index) {
                showCommentPopup(bean);
            }

            @Override
            public void titleImg(CommunityDynamicBean bean, int index) {
                Intent intent = new Intent(getActivity(), CommunityDynamicMineActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }

            @Override
            public void titleMsg(CommunityDynamicBean bean, int index) {
                Intent intent = new Intent(getActivity(), CommunityDynamicMineActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("jyh", bean.getSysJyh());
                intent.putExtra("xqId", "" + FirstPage.selectedXqId);
                startActivity(intent);
            }

            @Override
            public void modifyItem(CommunityDynamicBean bean, int index) {


            }

            @Override
            public void delItem(CommunityDynamicBean bean, int index) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        dynamicRecycler.setLayoutManager(layoutManager);

        dynamicRecycler.setAdapter(dynamicAdapter);

        // 兴趣部落列表
        tribeHeadRecycler = rootView.findViewById(ResourceIds.rv_tribe_head);
        // The adapter starts with the initially empty tribeList. Later lists reach it through
        // setData in loadTribeList.
        tribeHeadAdapter = new TribeAdapter(getActivity(), tribeList, new TribeAdapter.TribeClickListener() {
            @Override
            public void onClickListener(GardaTecBean o, Integer t) {
                // The tapped tribe is passed serialized under "bean". The community id is passed
                // as its own value here, not converted to text as in the feed extras.
                if (o != null) {
                    Intent intent = new Intent(getActivity(), GardaTecDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", o);
                    intent.putExtras(bundle);
                    intent.putExtra("xqId", FirstPage.selectedXqId);
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager tribehlayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        tribeHeadRecycler.setLayoutManager(tribehlayoutManager);

        tribeHeadRecycler.setAdapter(tribeHeadAdapter);

        //  兴趣部落子内容
        tribeChildRecycler = rootView.findViewById(ResourceIds.ry_tribe_child_item);
        tribeChildAdapter = new TribeDetailAdapter(getActivity(), new TribeDetailAdapter.TribeDetailListener() {
            @Override
            public void onDetailClick(GardaTecDetailBean o, int index) {
            }

            @Override
            public void addLike(GardaTecDetailBean o, int index) {
            }
            @Override
            public void comment(GardaTecDetailBean ps, int index) {

            }
            @Override
            public void modifyItem(GardaTecDetailBean o, int index) {

            }
            @Override
            public void delItem(GardaTecDetailBean o, int index) {

            }
        });
        LinearLayoutManager layoutdManager = new LinearLayoutManager(this.getActivity());
        tribeChildRecycler.setLayoutManager(layoutdManager);
        tribeChildRecycler.setAdapter(tribeChildAdapter);

        // Only the feed is requested here. onCreateView requests the tribe list right after this
        // method returns.
        loadDynamicInfos();
    }

    /**
     * Reads the saved PersonalBean for the nickname and stamps the comment with the current local
     * time in yyyy-MM-dd HH:mm:ss form.
     */
    private void sendComment(String comment, CommunityDynamicBean bean){
        PersonalBean personal = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");

        RequestParams params = new RequestParams();
        params.put("infoId", String.valueOf(bean.getId()));
        params.put("fromSysJyh", FirstPage.loginBean.getUsername());
        params.put("fromSysName", personal.getNickname());
        params.put("commentInfo", comment);
        params.put("gmtCreate",  DateTimeUtils.formatNow("yyyy-MM-dd HH:mm:ss"));

        AppUtils.showLoading(getActivity());
        HttpHelper.postWithParams("https://www.service.example/intellmanagerV3.0/app/cd/comment/save", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean response = gson.fromJson(result, new TypeToken<JBaseBean>() {
                    }.getType());

                    // A successful save only shows a toast. The feed is not reloaded, so the new
                    // comment does not appear in the list from this code.
                    if (response != null && response.getCode() == 200) {
                        ToastUtil.showToast(getActivity(), "发表成功！");
                    }
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * isPraise is the target state, "1" to like and "2" to unlike.
     */
    private void praiseDynamic(String isPraise, final CommunityDynamicBean bean, final int index){
        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        params.put("infoId", String.valueOf(bean.getId()));
        params.put("isPraise", isPraise);

        // gmtCreate here is epoch milliseconds as text, unlike the formatted local time that
        // sendComment sends.
        params.put("gmtCreate", "" + System.currentTimeMillis());

        AppUtils.showLoading(getActivity());
        HttpHelper.postWithParams("https://www.service.example/intellmanagerV3.0/app/cd/praise/update", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean response = gson.fromJson(result, new TypeToken<JBaseBean>() {
                    }.getType());

                    // The bean is changed only after the server confirms. It is then handed with
                    // its position to togglePraise, so a failed request leaves the like state as
                    // it was.
                    if (response != null && response.getCode() == 200) {
                        if(isPraise.equals("1")) {
                            ToastUtil.showToast(UbiApplication.getAppContext(),"点赞成功!");
                            bean.setIsPraise("1");
                            dynamicAdapter.togglePraise(bean, index);
                        } else {
                            ToastUtil.showToast(UbiApplication.getAppContext(),"取消点赞成功!");
                            bean.setIsPraise("2");
                            dynamicAdapter.togglePraise(bean, index);
                        }
                    }
                }catch (Exception e){
                }
            }
        });
    }

    private void loadDynamicInfos() {

        RequestParams params = new RequestParams();
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        // the server expects the community id wrapped as a list
        params.put("xqId","[" +FirstPage.selectedXqId+"]");
        // Type "0" and the bracketed community id select the feed. For example, a selectedXqId of
        // 15 is sent as the text [15].
        params.put("type", "0");

            AppUtils.showLoading(getActivity());
        HttpHelper.postWithParams("https://www.service.example/intellmanagerV3.0/app/cd/info/list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.showToast(UbiApplication.getAppContext(),"初始化数据失败!");
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    // Loading is dismissed before parsing. A malformed body, caught by the
                    // catch below, therefore never leaves the indicator showing.
                    AppUtils.dismissLoading();

                    Gson gson = new Gson();
                    JBaseBean response = gson.fromJson(result, new TypeToken<JBaseBean<List<CommunityDynamicBean>>>() {
                    }.getType());

                    if (response != null && response.getCode() == 200) {
                        // The parsed data goes to setItems without the size check that the tribe
                        // requests apply.
                        List<CommunityDynamicBean> orders = (List<CommunityDynamicBean>) response.getData();
                         dynamicAdapter.setItems(orders);
                    }
                }catch (Exception e){
                    ToastUtil.showToast(UbiApplication.getAppContext(),"初始化数据失败!");
                }
            }
        });
    }

    /**
     * Loads the tribe strip and then chains into loadTribePosts for the first tribe, so one call
     * can trigger two requests.
     */
    private void loadTribeList() {
        RequestParams params = new RequestParams();
        List<LoginBean.ParamsBean> paramlist = FirstPage.paramsList;
        // houseId is sent only when FirstPage.paramsList has at least one entry. sysJyh is sent in
        // every case.
        if(null!=paramlist && paramlist.size()>0){
            params.put("houseId", "" + FirstPage.selectedXqId);
        }
        params.put("sysJyh", FirstPage.loginBean.getUsername());
        AppUtils.showLoading(getActivity());
        HttpHelper.postWithParams("https://www.service.example/intellmanagerV3.0/app/tribe/listst", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.showToast(UbiApplication.getAppContext(),"初始化数据失败!");
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String result = new String(bytes, "utf-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    JBaseBean response = gson.fromJson(result, new TypeToken<JBaseBean<List<GardaTecBean>>>() {
                    }.getType());

                    if (response != null && response.getCode() == 200) {
                        // A missing or empty list leaves the tribes and posts already on screen in
                        // place. A non-200 code or a malformed body shows the failure toast.
                        if (response.getData() != null && ((List)response.getData()).size() > 0) {
                            tribeList = (List<GardaTecBean>) response.getData();
                            tribeHeadAdapter.setData(tribeList);
                            // The first tribe is treated as selected. Its id, as text, drives the
                            // follow-up request, so after a non-empty reload the post list belongs
                            // to the first tribe, whichever tribe was viewed before.
                            String tribeId = "" + ((GardaTecBean)tribeList.get(0)).getId();
                            loadTribePosts(tribeId);
                        }
                    } else {
                        ToastUtil.showToast(UbiApplication.getAppContext(),"初始化数据失败!");
                    }
                }catch (Exception e){
                    ToastUtil.showToast(UbiApplication.getAppContext(),"初始化数据失败!");
                }
            }
        });
    }

    public void registerEvents(){
       // tab index 2 reloads the tribe list, 7 reloads the dynamic list
       Disposable mSubTribeInitData = RxBus.getInstance().observe(TabIndex.class).subscribeOn(RxSchedulers.getNewThread()).observeOn(UiSchedulers.mainThread()).subscribe(new Consumer<TabIndex>() {
            @Override
            public void accept(TabIndex event) {
                if(event.getIndex()==2){
                    loadTribeList();
                } else if(event.getIndex()==7){
                    loadDynamicInfos();
                }
            }
        }, new Consumer() {
            public void accept(Throwable throwable) {

            }
           @Override
           public void accept(Object o) throws Throwable {
               accept((Throwable) o);
           }
       });
        // The Disposable is handed to RxBus under TabIndex.class rather than kept in a field of
        // this fragment.
        RxBus.getInstance().subscribe(TabIndex.class, mSubTribeInitData);
    }

    @Override
    public void onClick(View v) {
        // Only the "more" text is registered with this listener, so any other view id falls
        // through with no effect.
        if(v.getId()==ResourceIds.tv_activity_more){
            // 更多
            Intent Intent = new Intent(getActivity(), GardaTecActivity.class);
            startActivity(Intent);
        }
    }

    /**
     * The order matters. rootView must be inflated before initViews looks up views, and initViews
     * must create the adapters before a response from loadTribeList uses them. The feed and the
     * tribe list are both requested here, so the hidden tribe tab already holds data when it is
     * first opened.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView  =  inflater.inflate(LayoutIds.v_fragment_interact_page, container, false);
        initViews();
        loadTribeList();

        registerEvents();
        return  rootView;
    }

    /**
     * Uses the entry at FirstPage.selectedHouseIndex in paramsList, so that index must be valid
     * for the list. Tab 0 opens the post editor for a result with request code 100 and the
     * community id as text. Any other tab opens tribe creation with the id passed as its own value
     * and expects no result.
     */
    public void openAddPage(){
        if(currentTab==0){
            Intent intent = new Intent(getActivity(), CommunityDynamicAddActivity.class);
            LoginBean.ParamsBean p = (LoginBean.ParamsBean) FirstPage.paramsList.get(FirstPage.selectedHouseIndex);

            intent.putExtra("xqId", "" + p.getXqid());
           startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(getActivity(), GardaTecCreateActivity.class);
            LoginBean.ParamsBean p = (LoginBean.ParamsBean) FirstPage.paramsList.get(FirstPage.selectedHouseIndex);
            intent.putExtra("xqId", p.getXqid());
            startActivity(intent);
        }
    }
}
