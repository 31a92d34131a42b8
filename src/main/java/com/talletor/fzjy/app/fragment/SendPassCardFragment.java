/*
 * Lists the user's pass cards of the method "1" kind, with a recall action and a delete action per
 * row and a clear-all button. onCreateView starts with requestPassCards(""), whose tag-157 reply
 * runs queryPassCards. Pull-to-refresh skips that step and queries directly. Each row callback
 * carries a type and a position: "1" recalls the card and "2" deletes it. Both post to the server,
 * and on a code 200 reply or a parse error they query the list again. A NotifyPrefs event on RxBus
 * reloads through requestPassCards, with the subscription kept from onCreate to onDestroy.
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
import app.event.NotifyPrefs;
import app.event.RxBus;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendPassCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced in onCreate only when the restored bundle holds "InterestFragment:Content", a
     * different key from the Get fragment's.
     */
    private String content = "???";
    private  PassCarAdapter adapter;
    /**
     * Starts as null, unlike the Get fragment's empty list, and is first set by a successful
     * query.
     */
    private List passCardList = null;
    private ScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    private AllPassBean allPassBean;
    /**
     * Every adapter callback writes this before the type check, including type "0" and types that
     * match no branch.
     */
    private int selectedPosition;
    private LinearLayout searchLayout;
    private LinearLayout deleteLayout;
    private Disposable registerPrefDisposable;
    /**
     * These static helpers read or write a given instance's private fields, or call its private
     * methods. The callbacks below use several of them.
     */
    static PassCarAdapter getAdapter(SendPassCardFragment f){
        return f.adapter;
    }
    static List getPassCardList(SendPassCardFragment f){return f.passCardList;}
    static int getSelectedPosition(SendPassCardFragment f){ return f.selectedPosition;}
    static ScrollView getScrollView(SendPassCardFragment f){ return f.scrollView;}
    static SwipeRefreshLayout getRefreshLayout(SendPassCardFragment f){return f.refreshLayout;}
    static void setPassCardList(SendPassCardFragment f,List list){f.passCardList=list;}
    static void setAllPassBean(SendPassCardFragment f,AllPassBean allPassBean ){f.allPassBean=allPassBean;}
    static void setSelectedPosition(SendPassCardFragment f,int selectedPosition){f.selectedPosition=selectedPosition;}
    static void removePassCardStatic(SendPassCardFragment f,PropertyPassCarBean propertyPassCarBean){
        f.deletePassCard(propertyPassCarBean);
    }
    static void recallPassCardStatic(SendPassCardFragment f,PropertyPassCarBean  propertyPassCarBean){
        f.recallPassCard(propertyPassCarBean);
    }
    static void refreshPassCardsStatic(SendPassCardFragment f){
        f.queryPassCards();
    }

    /**
     * Queries with method "1". Null data leaves both the field and the adapter as they were.
     */
    private void queryPassCards(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemJyh", com.taldania.FirstPage.loginBean.getUsername());
        params.put("method", "1");
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app//park/checkPasscard", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            // If decoding throws, the loading indicator is not dismissed, because
                            // the dismiss comes after this line.
                            String response = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            JBaseBean jBaseBean = new Gson().fromJson(response,
                                    new TypeToken<JBaseBean<List<PropertyPassCarBean>>>(){}.getType());
                            if (jBaseBean != null) {
                                if (jBaseBean.getCode() == 200) {
                                    // The list from a code 200 reply replaces the current rows.
                                    if (jBaseBean.getData() != null) {
                                        if(passCardList!=null){
                                            passCardList.clear();
                                        }
                                        passCardList = (List) jBaseBean.getData();
                                        adapter.setItems((List) jBaseBean.getData());
                                    }

                                }
                            }

                        } catch (Exception ex) {
                            Log.e("SendPassCardFragment", "queryPassCards", ex);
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
     * The card must not be null, since its passcardId is read without a check. The request carries
     * no method parameter. A code 200 reply and a parse error both query the list again. A network
     * failure does nothing at all.
     */
    private void recallPassCard(PropertyPassCarBean propertyPassCarBean){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemJyh", com.taldania.FirstPage.loginBean.getUsername());
        params.put("passcardId", propertyPassCarBean.getPasscardId() + "");
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app//park/recallPasscard", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String response = new String(responseBody, "UTF-8");
                            AppUtils.dismissLoading();
                            JBaseBean jBaseBean = new Gson().fromJson(response,
                                    new TypeToken<JBaseBean<List<PropertyPassCarBean>>>(){}.getType());
                            if (jBaseBean != null) {
                                if (jBaseBean.getCode() == 200) {
                                    ToastUtil.show(UbiApplication.getAppContext(), "操作成功!");
                                    refreshPassCardsStatic(SendPassCardFragment.this);
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("SendPassCardFragment", "recallPassCard", ex);
                            ToastUtil.show(UbiApplication.getAppContext(), "操作失败!");
                            // Querying again after a parse error brings the rows back in line with
                            // the server, whatever the recall did.
                            refreshPassCardsStatic(SendPassCardFragment.this);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    }
                });
    }



    /**
     * A null card sends no passcardId; the clear button relies on this. method "1" marks this kind
     * of list. A network failure does nothing, not even closing the loading indicator.
     */
    private  void deletePassCard(PropertyPassCarBean propertyPassCarBean){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("systemJyh", com.taldania.FirstPage.loginBean.getUsername());
        if (propertyPassCarBean != null) {
            params.put("passcardId", propertyPassCarBean.getPasscardId() + "");
        }
        params.put("method", "1");
        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app//park/delPasscard", params,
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
                                    ToastUtil.show(UbiApplication.getAppContext(), "操作成功!");
                                    // A successful delete reloads the list.
                                    refreshPassCardsStatic(SendPassCardFragment.this);
                                }
                            }

                        } catch (Exception ex) {
                            Log.e("SendPassCardFragment", "deletePassCard", ex);
                            ToastUtil.show(UbiApplication.getAppContext(), "操作失败!");
                            refreshPassCardsStatic(SendPassCardFragment.this);
                        }
                    }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    });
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
                // Because this skips fetchPassRecords, a pull never updates allPassBean.
                refreshPassCardsStatic(SendPassCardFragment.this);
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
                                refreshLayout.setEnabled(getScrollView(SendPassCardFragment.this).getScrollY() == 0);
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
         adapter = new  PassCarAdapter(getActivity(),0);
        adapter.setListener(new ValueCallback2() {
            @Override
            public void call(Object object) {
                 Map<String, Object> params = (Map<String, Object>) object;
                String type = (String) params.get("type");
                selectedPosition = (int) params.get("position");
                // A null type does nothing beyond storing the position.
                if (type != null) {
                    // Type "0" is only logged; no request is made.
                    if (type.equals("0")) {
                        Log.v("OnItemListener", "" + type + ":" + params.get("text"));
                        return;

                    } else if (type.equals("1")) {
                        // Example: with three cards, tapping recall on the third row sends type
                        // "1" with position 2, so passCardList.get(2) is recalled. passCardList
                        // must be non-null and hold that index.
                        recallPassCardStatic(SendPassCardFragment.this,(PropertyPassCarBean) passCardList
                                .get(selectedPosition));
                        Log.v("OnItemListener", "" + type + ":" + params.get("text"));

                    } else if (type.equals("2")) {
                        Log.v("OnItemListener", "" + type + ":" + params.get("text"));
                        removePassCardStatic(SendPassCardFragment.this,(PropertyPassCarBean) passCardList.get(
                                selectedPosition));
                    }

                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // State is restored before registerEvents here; the Get fragment subscribes first.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("InterestFragment:Content")) {
                content = savedInstanceState.getString("InterestFragment:Content");
            }
        }
        registerEvents();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView= inflater.inflate(LayoutRes.fragment_interest, container,false);
        setupList(convertView);
        setupRefresh(convertView);
        Log.v("SendPassCardFragment", "SendPassCardFragment");
        // Called directly, because requestPassCards is an instance method in this class.
        requestPassCards("");
        return convertView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * Public here, while the Get fragment's equivalent is private. Tag 157 stores the result and
     * queries the list. Tag 163 starts one more fetch with an empty type, unless type was already
     * empty. All other tags are ignored.
     */
    public void requestPassCards(String type){
        UbiHttpPosts.getInstance().fetchPassRecords( type, new ResultCallback() {
            @Override
            public void onCall(int tag, Object result) {
                if (tag == 157) {// 通行记录
                    allPassBean = (AllPassBean) result;
                    refreshPassCardsStatic(SendPassCardFragment.this);

                } else if (tag == 163 && !"".equals(type)) {
                    requestPassCards("");
                }
            }
        } );
    }
    @Override public void onStop(){
        super.onStop();
    }
    @Override
    public void onDestroy() {
        // The field is not set to null afterwards. In RxJava, calling dispose again on a disposed
        // Disposable has no effect.
        if (registerPrefDisposable != null && !registerPrefDisposable.isDisposed()) {
            registerPrefDisposable.dispose();
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case com.talletor.fzjy.R.id.ll_searchs:
                break;
            case com.talletor.fzjy.R.id.ll_delete:
                // A null list, before the first result, takes the toast branch just as an empty
                // one does.
                if (passCardList!=null&&passCardList.size()>0){
                    // null leaves passcardId out, so the request carries only systemJyh and method
                    // "1". On a code 200 reply the list is queried again.
                    deletePassCard(null);
                }else{
                    AppUtils.showToast(getActivity(),"无通行证清空！");
                }
                break;
        }
    }
    @SuppressWarnings("unchecked")
    public void registerEvents(){
        // NotifyPrefs events are observed on the IO scheduler, so requestPassCards("") starts off
        // the UI thread. An error ends the stream, and the empty error consumer drops it.
        registerPrefDisposable = RxBus.getInstance().observe(NotifyPrefs.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.ioScheduler())
                .subscribe(new Consumer<NotifyPrefs>() {
                    @Override
                    public void accept(NotifyPrefs nofifyPrefs){
                        requestPassCards("");
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                    }
                });
        // The same disposable is also handed to RxBus under NotifyPrefs.class, and the field keeps
        // it for onDestroy.
        RxBus.getInstance().subscribe(NotifyPrefs.class, registerPrefDisposable);


    }
}
