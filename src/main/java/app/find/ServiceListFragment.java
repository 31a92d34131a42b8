/*
 * Shows list entries of genreId "7" for FirstPage.selectedXqId, opening MoveDetailActivity on an
 * item tap and PhoneMainActivity on a phone tap. onCreateView inflates the shared layout, and
 * initView builds the adapter and sends the first request. subscribeEvents reloads the list on a
 * RefreshEvent with page 5, and onDestroy disposes that subscription. The response body is decoded
 * explicitly as UTF-8, and a failed request only dismisses the loading indicator.
 */
package app.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.lifeonline.activity.MoveDetailActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import cz.msebera.android.httpclient.Header;

import io.reactivex.rxjava3.disposables.Disposable;

import app.event.RefreshEvent;
import app.event.RxBus;
import app.housing.ui.HomeMakingAdapter;
import app.observe.ObserveSchedulers;
import app.res.LayoutRes;
import app.res.ResourceIds;
import io.reactivex.rxjava3.functions.Consumer;
import app.schedulers.RxSchedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Same structure as MoveListFragment, differing only in genreId "7", refresh page 5 and the UTF-8
 * decoding of the response.
 */
public class ServiceListFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private HomeMakingAdapter adapter;
    /**
     * Holds the subscription from subscribeEvents until unsubscribeEvents disposes it and sets it
     * to null.
     */
    private Disposable refreshDisposable;

    @Override
    public void onClick(View v) {
        rootView.getId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Shares its layout with the other list fragments; initView looks up ry_home_making in it.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_find_jzfw, container, false);
        initView();
        subscribeEvents();
        return rootView;
    }

    /**
     * 请求商家列表
     */
    private void requestMerchantList() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("xqId", FirstPage.selectedXqId + "");
        // genreId "7" selects the entries returned for this screen.
        maps.put("genreId", "7");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/ls/merchant/list", maps, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure clears the indicator only, with no message, and the list stays as it
                // was.
                AppUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The charset is named explicitly, so decoding does not depend on the device
                    // default. An encoding exception would land in the catch below.
                    String data = new String(responseBody, "UTF-8");
                    AppUtils.dismissLoading();
                    // The generic TypeToken makes Gson build HomeMakingBean elements for data.
                    JBaseBean baseBean = new Gson().fromJson(data, new TypeToken<JBaseBean<List<HomeMakingBean>>>() {
                    }.getType());
                    // Only a non-null result with code 200 replaces the list; anything else leaves
                    // it unchanged.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        List<HomeMakingBean> homeMakingBeans = (List<HomeMakingBean>) baseBean.getData();
                        adapter.setData(homeMakingBeans);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    private void initView() {
        recyclerView = rootView.findViewById(ResourceIds.ry_home_making);
        adapter = new HomeMakingAdapter(getActivity(), new HomeMakingAdapter.HomeMakingListener() {
            @Override
            public void onItemClick(HomeMakingBean bean) {
                Intent intent = new Intent(getActivity(), MoveDetailActivity.class);
                Bundle bundle = new Bundle();
                // Items open MoveDetailActivity with the bean as a Serializable under "beanData".
                bundle.putSerializable("beanData", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onPhoneCall(String phone) {
                // Only FLAG_GRANT_READ_URI_PERMISSION is set on this explicit intent, and the
                // number is sent as "callNum".
                Intent pcall = new Intent(getActivity(), PhoneMainActivity.class)
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pcall.putExtra("callNum", phone);
                startActivity(pcall);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The first request is sent after the adapter is attached, because its callback calls
        // adapter.setData.
        requestMerchantList();
    }

    public void subscribeEvents() {
        // Events are delivered on ObserveSchedulers' scheduler, and only page 5 triggers a reload.
        Disposable disposable = RxBus.getInstance()
                .observe(RefreshEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(ObserveSchedulers.scheduler())
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent event) {
                        //通知刷新某个页面
                        if (event.getPage() == 5) {
                            requestMerchantList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable THROWABLE) {

                    }
                });
        // Registered under the event class and also kept here for unsubscribeEvents.
        RxBus.getInstance().subscribe(RefreshEvent.class, disposable);
        refreshDisposable = disposable;
    }

    public void unsubscribeEvents() {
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
        // Disposing here stops page-5 events from reaching this instance after destruction.
        unsubscribeEvents();
    }
}
