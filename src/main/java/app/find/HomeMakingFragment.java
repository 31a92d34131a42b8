/*
 * Lists merchants of genre 5 for the currently selected xqId in a vertical list, loaded by a
 * single POST. Tapping a row opens its detail screen, and a phone action opens a calling screen.
 * onCreateView builds the list and starts the load, then subscribes to the refresh bus, where a
 * RefreshEvent of type 4 reloads the list. onDestroyView disposes that subscription. Only a
 * response with code 200 replaces the adapter's data.
 */
package app.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.lifeonline.activity.WashAreaDetailActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.CommonUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import app.event.RefreshEvent;
import app.event.RxBus;
import app.housing.ui.HomeMakingAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMakingFragment extends PsRepairBaseFragment implements View.OnClickListener {


    private View rootView;
    private RecyclerView recyclerView;

    private HomeMakingAdapter adapter;
    /**
     * The live bus subscription, kept so that onDestroyView can dispose it; it is null once
     * disposed.
     */
    private io.reactivex.rxjava3.disposables.Disposable refreshDisposable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutRes.v_fragment_second_find_jzfw, container, false);


        initViews();

        subscribeRefresh();

        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Disposing here, tied to the view, stops refresh events from calling loadMerchants after
        // the view and its list are gone, even while the fragment object still exists.
        super.onDestroyView();
        unsubscribeRefresh();
    }


    private void initViews() {

        recyclerView = rootView.findViewById(ResourceIds.ry_home_making);


        adapter = new HomeMakingAdapter(getActivity(), new HomeMakingAdapter.HomeMakingListener() {
            @Override
            public void onItemClick(HomeMakingBean homeMakingBean) {
                Intent intent = new Intent(getActivity(), WashAreaDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped merchant travels to the detail screen as a Serializable extra under
                // "beanData".
                bundle.putSerializable("beanData", homeMakingBean);
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void onPhoneCall(String phone) {

                // The number is handed to the phone screen through the "callNum" extra.
                Intent intent = new Intent(getActivity(), PhoneMainActivity.class).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("callNum", phone);
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        loadMerchants();

    }


    /**
     * Each call creates a new subscription and overwrites refreshDisposable without disposing the
     * old one. It is meant to run once per view and be paired with unsubscribeRefresh in
     * onDestroyView.
     */
    public void subscribeRefresh() {
        io.reactivex.rxjava3.disposables.Disposable disposable =
                RxBus.getInstance().observe(RefreshEvent.class)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(mainthread.MainThreadSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.functions.Consumer<RefreshEvent>() {
                            @Override
                            public void accept(RefreshEvent event) {
                                // Only type 4 events reload the merchants; ExpressFragment handles
                                // type 1 on the same bus.
                                if (event.getType() == 4) {
                                    loadMerchants();
                                }
                            }
                        }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
        RxBus.getInstance().subscribe(RefreshEvent.class, disposable);
        refreshDisposable = disposable;
    }

    public void unsubscribeRefresh() {
        // Disposes only this fragment's subscription; ExpressFragment subscribes under the same
        // RefreshEvent.class key.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (rootView.getId()) {

        }
    }


    private void loadMerchants() {
        Map<String, String> param = new HashMap<>();
        // The xqId read at call time is sent as text together with the fixed genre 5, so a reload
        // follows whichever xqId is selected at that moment.
        param.put("xqId", FirstPage.selectedXqId + "");
        param.put("genreId", "5");

        CommonUtil.showLoading(getActivity());

        XutilsHttp.getInstance().postWithCallback("https://www.server.example/intellmanagerV3.0/app/ls/merchant/list", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String response = new String(responseBody, "UTF-8");

                    CommonUtil.dismissLoading();

                    Gson gson = new Gson();
                    //通过 TypeToken 将期望解析成的数据类型传给Gson的fromJson方法
                    JBaseBean<List<HomeMakingBean>> baseBean = gson.fromJson(response, new TypeToken<JBaseBean<List<HomeMakingBean>>>() {
                    }.getType());

                    // A null parse result or any code other than 200 keeps the rows already shown.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        List<HomeMakingBean> result = baseBean.getData();
                        adapter.setData(result);
                    }

                } catch (Exception ex) {


                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.dismissLoading();
                // getActivity() returns null if the fragment was detached before the request
                // failed; in that case no toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败！", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
}
