/*
 * Shows the logged-in user's pass cards of the method "2" kind in a pull-to-refresh list, with a
 * delete action per row and a clear-all button. Loading starts in onCreateView with
 * reloadPassCards(this, ""), which calls fetchPassRecords; a tag-157 result then runs
 * queryPassCards, and that posts checkPasscard and replaces passCardList and the adapter items
 * together. Deleting a row posts delPasscard with the card's passcardId, and a code 200 reply
 * queries the list again. A VibratePrefs event on RxBus starts the same reload; that subscription
 * is made in onCreate and disposed in onDestroy.
 */
package com.talletor.fzjy.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import app.adapter2.PassCarAdapter;
import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import com.talletor.fzjy.app.comunication.bean.AllPassBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.entity.PropertyPassCarBean;
import app.event.RxBus;
import app.event.VibratePrefs;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;
import com.talletor.util.AppUtils;
import toast.ToastUtil;
import com.talletor.widget.CustomListView;
import com.util.http.XutilsHttp;

import cz.msebera.android.httpclient.Header;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPassCardFragment extends Fragment implements View.OnClickListener {
    /**
     * Starts as "???" and is replaced in onCreate only when the restored bundle holds
     * "LifeFragment:Content".
     */
    private String content = "???";
    private  PassCarAdapter adapter;
    /**
     * Starts empty and is replaced by each query result. The row delete callback looks
     * cards up here by adapter position, so this list and the adapter's items must come from the
     * same response.
     */
    private List passCardList = new ArrayList();
    private ScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the latest tag-157 result from fetchPassRecords; each such result overwrites it.
     */
    private AllPassBean allPassBean;
    private LinearLayout searchLayout;
    private LinearLayout deleteLayout;
    /**
     * Set by registerEvents during onCreate, then disposed and set to null in onDestroy.
     */
    private Disposable registerPrefDisposable;

    /**
     * Posts delPasscard with the user name as systemJyh and method "2". A null card sends no
     * passcardId at all. A code 200 reply shows a success toast and runs queryPassCards through
     * refreshPassCards. Any other code only closes the loading indicator. A parse error or a
     * network failure shows the failure toast.
     */
    private  void deletePassCard(PropertyPassCarBean propertyPassCarBean){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemJyh", com.taldania.FirstPage.loginBean.getUsername());
        if (propertyPassCarBean != null) {
            params.put("passcardId", propertyPassCarBean.getPasscardId() + "");
        }
        params.put("method", "2");
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app//park/delPasscard", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // The charset name is checked at compile time, so its exception is
                            // declared and would also land in the catch below.
                            String response = new String(responseBody, "UTF-8");
                            // Dismissed before parsing, so a reply with any code closes the
                            // indicator.
                            AppUtils.dismissLoading();
                            JBaseBean jBaseBean = new Gson().fromJson(response,
                                    new TypeToken<JBaseBean<List<PropertyPassCarBean>>>() {
                                    }.getType());
                            if (jBaseBean != null) {
                                if (jBaseBean.getCode() == 200) {
                                    ToastUtil.show(UbiApplication.getAppContext(), "操作成功!");
                                    refreshPassCards(GetPassCardFragment.this);
                                }
                            }
                        } catch (Exception ex) {
                            AppUtils.dismissLoading();
                            ToastUtil.show(UbiApplication.getAppContext(), "操作失败!");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        AppUtils.dismissLoading();
                        ToastUtil.show(UbiApplication.getAppContext(), "操作失败!");
                    }
                });
    }

    /**
     * Posts checkPasscard with method "2". Network failures and parse errors are swallowed, so the
     * rows on screen stay as they were.
     */
    private void queryPassCards(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemJyh", com.taldania.FirstPage.loginBean.getUsername());
        params.put("method", "2");
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app//park/checkPasscard", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        try {
                            String response = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            JBaseBean jBaseBean = new Gson().fromJson(response,
                                    new TypeToken<JBaseBean<List<PropertyPassCarBean>>>() {
                                    }.getType());
                            if (jBaseBean != null) {
                                if (jBaseBean.getCode() == 200) {
                                    // A null data list changes nothing.
                                    if (jBaseBean.getData() != null) {
                                        if (passCardList != null) {
                                            passCardList.clear();
                                        }
                                        passCardList = (List) jBaseBean.getData();
                                        adapter.setItems((List) jBaseBean.getData());
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    /**
     * Goes through UbiHttpPosts instead of posting directly. Tag 157 keeps the result in
     * allPassBean and then queries the list. Tag 163 starts one more fetch with an empty method,
     * unless method was already empty.
     * Every other tag is ignored.
     */
    private void requestPassCards(String method){
        // method is passed through unchanged: "" for a plain reload, "2" from the clear button.
        UbiHttpPosts.getInstance().fetchPassRecords( method, new ResultCallback() {
            @Override
            public void onCall(int tag, Object result) {
                if (tag == 157) {// 通行记录
                    allPassBean = (AllPassBean) result;
                    refreshPassCards(GetPassCardFragment.this);
                } else if (tag == 163 && !"".equals(method)) {
                    reloadPassCards(GetPassCardFragment.this, "");
                }
            }
        } );
    }

    /**
     * These static helpers read or write a given instance's private state, or call its private
     * methods. The anonymous callbacks below use several of them.
     */
    static   PassCarAdapter getAdapter(GetPassCardFragment p){
        return p.adapter;
    }
    static List getPassCardList(GetPassCardFragment p){ return p.passCardList; }
    static ScrollView getScrollView(GetPassCardFragment p){return p.scrollView;}
    static SwipeRefreshLayout getRefreshLayout(GetPassCardFragment p){return p.refreshLayout;}
    static void setPassCardList(GetPassCardFragment p,List list){p.passCardList=list;}
    static void setAllPassBean(GetPassCardFragment p,AllPassBean allPassBean){p.allPassBean=allPassBean;}
    static void deletePassCardStatic(GetPassCardFragment p,PropertyPassCarBean propertyPassCarBean){
         p.deletePassCard(propertyPassCarBean);
    }
    static void reloadPassCards(GetPassCardFragment p,String method) {
        p.requestPassCards(method);
    }
    static void refreshPassCards(GetPassCardFragment p) {
        p.queryPassCards();
    }
    /**
     * 设置下拉刷新
     * @param convertView
     */
    private void setupRefresh(View convertView){
        scrollView= convertView.findViewById(ResourceIds.scrollView);
        refreshLayout = convertView.findViewById(ResourceIds.swipe_container);
        // 设置下拉刷新进度条的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // A pull goes through fetchPassRecords, not straight to queryPassCards, so the
                // list appears only after a tag-157 reply.
                reloadPassCards(GetPassCardFragment.this, "");
                // The spinner stops on a fixed 3000 ms timer, whether or not the request has
                // finished. The no-argument Handler posts to the looper of the calling thread,
                // here the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        if (scrollView != null) {
            scrollView.getViewTreeObserver()
                    .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

                        @Override
                        public void onScrollChanged() {
                            if (refreshLayout != null) {
                                // Pull-to-refresh works only while the scroll view is at the top
                                // (scrollY 0). Further down, a downward drag scrolls the content
                                // instead.
                                refreshLayout.setEnabled(getScrollView(GetPassCardFragment.this).getScrollY() == 0);
                            }
                        }
                    });
        }
    }

    /**
     * 通行证list
     * @param convertView
     */
    private void setupList(View convertView){

        searchLayout=(LinearLayout)convertView.findViewById(ResourceIds.ll_searchs);
        deleteLayout=(LinearLayout)convertView.findViewById(ResourceIds.ll_delete);
        searchLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        CustomListView listView= convertView.findViewById(ResourceIds.lv_passcard);
        adapter = new  PassCarAdapter(getActivity(),1);
        // The adapter hands over a map. The card is taken from passCardList at that position,
        // which requires the adapter's rows and this list to come from the same response.
        adapter.setListener(new ValueCallback2() {
            @Override
            public void call(Object object) {
                Map<String, Object> params = (HashMap<String, Object>) object;
                // The value under "position" must be present; an absent key fails when it is
                // unboxed to int.
                int position = ((int) params.get("position"));
                deletePassCardStatic(GetPassCardFragment.this,(PropertyPassCarBean) passCardList.get(
                        position));
            }
        });
        listView.setAdapter(adapter);
        // Plain item clicks do nothing here; row actions arrive only through the adapter listener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes once per fragment instance, before any saved state is read.
        registerEvents();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("LifeFragment:Content")) {
                content = savedInstanceState.getString("LifeFragment:Content");
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates fragment_interest, the same layout the Send fragment uses.
        View convertView= inflater.inflate(LayoutRes.fragment_interest, container,false);
        // The list is set up before the first load, so the adapter exists when query results
        // arrive.
        setupList(convertView);
        setupRefresh(convertView);
        Log.v("GetPassCardFragment", "GetPassCardFragment");
        reloadPassCards(this, "");
        return convertView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override public void onStop(){
        super.onStop();
    }
    @Override
    public void onDestroy() {
        // Setting the field to null makes a repeated call skip the dispose.
        if (registerPrefDisposable != null) {
            registerPrefDisposable.dispose();
            registerPrefDisposable = null;
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // The search button has no action.
        switch (v.getId())
        {
            case com.talletor.fzjy.R.id.ll_searchs:

                break;
            case com.talletor.fzjy.R.id.ll_delete:
                // The size check uses the last result. Clearing goes through fetchPassRecords with "2", while
                // SendPassCardFragment posts delPasscard with no passcardId.
                if (passCardList!=null&&passCardList.size()>0){
                    // The list size comes from the last successful query, which can be out of
                    // date.
                    requestPassCards("2");
                }else{
                    AppUtils.showToast(getActivity(),"无通行证清空！");
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    public void registerEvents(){
        // Work is subscribed on a new thread and observed on the IO scheduler, so each reload
        // starts on a background thread. Under RxJava's rules an error ends the stream, and the
        // empty error consumer drops it with nothing logged.
        registerPrefDisposable = RxBus.getInstance().observe(VibratePrefs.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.ioScheduler())
                .subscribe(new Consumer<VibratePrefs>() {
                    @Override
                    public void accept(VibratePrefs vibratePrefs){
                            reloadPassCards(GetPassCardFragment.this, "");
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                    }
                });
        // The disposable is passed to RxBus under VibratePrefs.class and is also kept in a field
        // so onDestroy can dispose it.
        RxBus.getInstance().subscribe(VibratePrefs.class, registerPrefDisposable);


    }
}
