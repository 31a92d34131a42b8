/*
 * Shows a titled screen listing housing for sale for FirstPage.selectedXqId. A back row finishes
 * the host activity, and an add button opens the add screen. onCreateView inflates the layout.
 * initViews then binds the title bar, attaches a HousingMainAdapter whose callbacks drive praise,
 * comment and detail actions, and starts the first loadList. registerRefresh subscribes to
 * RefreshEvent so that type-2 events reload the list until onDestroy disposes the subscription.
 * Every HTTP request posts form fields as the FirstPage.loginBean user, shows a loading indicator,
 * and changes the adapter only when the reply code is 200.
 */
package app.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.lifeonline.activity.HousingAddActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.HousingDetailActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.housing.ui.HousingMainAdapter;
import app.dialog.SendMessagePopup;
import threading.IoScheduler;
import app.observe.ObserveSchedulers;
import app.event.RefreshEvent;
import app.event.RxBus;
import toast.ToastUtil;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class HousingSellTitledFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private HousingMainAdapter adapter;
    /**
     * Live only between registerRefresh and unregisterRefresh; null at other times, which is how
     * unregisterRefresh tells whether there is anything to dispose.
     */
    private Disposable refreshDisposable;

    private ImageView historyButton, iv_add_rel;
    private LinearLayout backLayout;
    private TextView titleView14;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initViews, which finds every view inside rootView.
        // registerRefresh comes after the adapter exists, so a refresh cannot call loadList on a
        // null adapter.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_find_zsfw_1, container, false);
        initViews();
        registerRefresh();
        return rootView;
    }


    /**
     * Sends praise ("1") or unpraise (any other value, in practice "2") for bean's id. Local state
     * follows the server: bean.isPraise and the adapter row change only inside the 200 branch.
     */
    private void updatePraise(String flag, HousingMainBean bean, int position){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sysJyh", FirstPage.loginBean.getUsername());
        paramsMap.put("infoId", String.valueOf(bean.getId()));
        paramsMap.put("isPraise", flag);
        // Epoch milliseconds from the device clock, turned into a string by concatenation.
        paramsMap.put("gmtCreate", System.currentTimeMillis()+"");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app//pm/house/sell/praise/update", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),"网络请求失败!");
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // An exception thrown while decoding or parsing is caught and ignored, leaving the
                // row and the praise flag unchanged with no toast.
                try {
                    String response = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // Only getCode is read from the reply, so the raw JBaseBean type is used
                    // without a data type.
                    Type jsonType = new TypeToken<JBaseBean>() {}.getType();
                    JBaseBean replyBean = gson.fromJson(response, jsonType);
                    // A null parse result (Gson gives null for an empty body) or any code other
                    // than 200 skips the update silently.
                    if (replyBean!=null && replyBean.getCode()==200){
                        if (flag.equals("1")){
                            ToastUtil.show(UbiApplication.getAppContext(),"点赞成功!");
                            // 1 marks the item praised and 2 unpraised, mirroring the flag just
                            // sent; togglePraise then receives the updated bean and its row
                            // position.
                            bean.setIsPraise(1);
                            adapter.togglePraise(bean, position);
                        }else {
                            ToastUtil.show(UbiApplication.getAppContext(),"取消点赞成功!");
                            bean.setIsPraise(2);
                            adapter.togglePraise(bean, position);
                        }

                    }
                } catch (Exception e) {

                }
            }
        });
    }



    /**
     * Loads the sell list for the selected xqId and current user and hands it to adapter.setData.
     * It runs on first display, after each saved comment and on each type-2 RefreshEvent,
     * replacing all rows each time.
     */
    private void loadList(){
        HashMap<String, String> paramsMap = new HashMap<>();
        // String concatenation converts selectedXqId to text regardless of its type.
        paramsMap.put("xqId", ""+FirstPage.selectedXqId);
        paramsMap.put("sysJyh", FirstPage.loginBean.getUsername());
        paramsMap.put("type", "0");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/pm/house/sell/list", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),"网络请求失败!");
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass preserves List<HousingMainBean>, so Gson
                    // creates typed beans instead of maps.
                    Type jsonType = new TypeToken<JBaseBean<List<HousingMainBean>>>() {}.getType();
                    JBaseBean<List<HousingMainBean>> mainBaseBean = gson.fromJson(response, jsonType);
                    if (mainBaseBean!=null && mainBaseBean.getCode()==200){
                        // May be null if the reply has code 200 but no data field; it is given to
                        // setData as it is.
                        List<HousingMainBean> mainDataList = mainBaseBean.getData();
                        adapter.setData(mainDataList);
                    }
                } catch (Exception e) {

                }
            }
        });
    }



    /**
     * The popup is shown at the bottom centre relative to the view with id layout. A null or empty
     * message is ignored and sends no request.
     */
    private void showCommentPopup(HousingMainBean bean) {
        SendMessagePopup popup = new SendMessagePopup(getActivity(), new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String text) {
                if (text!=null && !text.isEmpty()){
                    saveComment(text, bean);
                }
            }
        });
        popup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Binds the title bar first, then the add button and list. loadList runs at the end, once the
     * RecyclerView has both its layout manager and adapter.
     */
    private void initViews() {

        historyButton = rootView.findViewById(ResourceIds.iv_his);
        backLayout = rootView.findViewById(ResourceIds.ly_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        titleView14 = rootView.findViewById(ResourceIds.tv_title_name);
        // The title is set here in code, so the layout's own title text is replaced.
        titleView14.setText("租售服务");

        iv_add_rel = rootView.findViewById(ResourceIds.iv_add_release);
        iv_add_rel.setOnClickListener(this);
        recyclerView = rootView.findViewById(ResourceIds.ry_housing_main);

        adapter = new HousingMainAdapter(0, getActivity(), new HousingMainAdapter.ItemActionListener() {
            @Override
            public void addLike(HousingMainBean bean, int position) {
                // toggle the current praise state
                if (bean.getIsPraise() == 1){
                    updatePraise("2", bean, position);
                }else {
                    updatePraise("1", bean, position);
                }
            }

            @Override
            public void comment(HousingMainBean bean, int position) {
                showCommentPopup(bean);
            }

            @Override
            public void delItem(HousingMainBean bean, int position) {
            }

            @Override
            public void modifyItem(HousingMainBean bean, int position) {

            }

            @Override
            public void onItemClick(HousingMainBean bean, int position) {

                // The bean is passed whole as a Serializable extra under the key "data", which
                // HousingDetailActivity reads back; HousingMainBean therefore has to remain
                // Serializable.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", bean);
                Intent intent = new Intent(getActivity(), HousingDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        loadList();
    }


    /**
     * Posts comment text on bean's id from the logged-in user. Nothing changes locally until a 200
     * reply, which triggers a full loadList so the comment comes back from the server.
     */
    private void saveComment(String comtent, HousingMainBean bean){

        // The stored object is cast directly to PersonalBean, so a value of another type under
        // "personal_key" would throw ClassCastException.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("infoId", String.valueOf(bean.getId()));
        paramsMap.put("fromSysJyh", FirstPage.loginBean.getUsername());
        // The sender name comes from the profile stored under "personal_key", falling back to the
        // logged-in user's name when none is stored.
        if (personalBean!=null) {
            paramsMap.put("fromSysName", personalBean.getNickname());
        }else {
            paramsMap.put("fromSysName", FirstPage.loginBean.getUsername());
        }
        paramsMap.put("commentInfo", comtent);
        paramsMap.put("gmtCreate", System.currentTimeMillis()+"");

        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/pm/house/sell/comment/save", paramsMap, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(),"网络请求失败!");
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String response = new String(bytes, "UTF-8");
                    AppUtils.dismissLoading();
                    Gson gson = new Gson();
                    Type jsonType = new TypeToken<JBaseBean>() {}.getType();
                    JBaseBean replyBean = gson.fromJson(response, jsonType);
                    if (replyBean!=null && replyBean.getCode()==200){
                        // Reloads every row instead of appending the comment to this bean.
                        loadList();
                    }
                } catch (Exception e) {

                }
            }
        });

    }


    /**
     * Listens for RefreshEvent on the RxBus, subscribing on a new IO thread and delivering events
     * on ObserveSchedulers.scheduler(). Errors go to the empty consumer and end the stream.
     * onCreateView calls this once for each view it creates.
     */
    public void registerRefresh() {
        Disposable disposable = RxBus.getInstance()
                .observe(RefreshEvent.class)
                .observeOn(ObserveSchedulers.scheduler())
                .subscribeOn(IoScheduler.newThread())
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent event) {
                        // reload the list on refresh events of type 2
                        if (event.getType() == 2) {
                            loadList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        // The disposable is registered under the RefreshEvent.class key and also kept here for
        // unregisterRefresh.
        RxBus.getInstance().subscribe(RefreshEvent.class, disposable);
        refreshDisposable = disposable;
    }

    /**
     * Calling this more than once is harmless, because the field is nulled after the first
     * dispose.
     */
    public void unregisterRefresh(){
        // Disposes only this fragment's subscription; other fragments subscribe under the same
        // RefreshEvent.class key.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once disposed, type-2 refresh events stop reaching loadList for this fragment.
        unregisterRefresh();
    }


    @Override
    public void onClick(View v) {
        // Only iv_add_release registers this fragment as its click listener; the back row has its
        // own listener.
        if (v.getId() == ResourceIds.iv_add_release){
            Intent intent = new Intent(getActivity(), HousingAddActivity.class);
            // Sends the same selectedXqId that loadList filters on.
            intent.putExtra("xqId", FirstPage.selectedXqId);
            startActivity(intent);
        }
    }

}
