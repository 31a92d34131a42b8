/*
 * Shows the signed-in user's express orders in a vertical list and lets each row be deleted,
 * cancelled or opened in a detail screen. onCreateView inflates the layout and wires the adapter
 * with its three row callbacks. It starts the first load and then subscribes to the shared refresh
 * bus, so that a RefreshEvent of type 1 reloads the list on the main thread. Each network call
 * shows the loading dialog before posting and dismisses it on both the success and failure paths.
 * Only a response whose code is 200 changes the adapter.
 */
package app.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.lifeonline.activity.ExpressDetailActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.ExpressMainBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.CommonUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import app.housing.ui.ExpressListAdapter;
import app.event.RefreshEvent;
import app.event.RxBus;
import app.res.LayoutRes;
import app.res.ResourceIds;
import toast.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private ExpressListAdapter adapter;
    /**
     * Held so that a later subscribeRefresh or unsubscribeRefresh can dispose the current bus
     * subscription; null means no subscription is live.
     */
    private io.reactivex.rxjava3.disposables.Disposable refreshDisposable;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews runs, because initViews looks up the RecyclerView
        // inside it.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_find_xjss, container, false);

        initViews();

        // Subscribing after initViews means the adapter already exists when a refresh event calls
        // loadExpressList.
        subscribeRefresh();

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing disposes only this fragment's own subscription, not the ones
        // HomeMakingFragment holds under the same RefreshEvent.class key.
        unsubscribeRefresh();
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.ry_express_main);


        // Row actions come back here: delete goes to deleteExpress, modify goes to cancelExpress,
        // and a tap opens the detail screen.
        adapter = new ExpressListAdapter(getActivity(), new ExpressListAdapter.ExpressActionListener() {
            @Override
            public void delItem(ExpressMainBean express) {
                deleteExpress(express);
            }

            @Override
            public void modifyItem(ExpressMainBean express) {
                cancelExpress(express);
            }

            @Override
            public void onItemClick(ExpressMainBean express) {
                Intent intent = new Intent(getActivity(), ExpressDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole row bean travels to the detail screen as a Serializable extra under
                // the "bean" key.
                bundle.putSerializable("bean", express);
                intent.putExtras(bundle);
                // Started for a result with request code 100, which a result handler can use to
                // match this launch.
                startActivityForResult(intent, 100);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        loadExpressList();
    }

    @Override
    public void onClick(View view) {
    }

    public void unsubscribeRefresh() {
        // The null check makes this a no-op before any subscribe or on a second call. Clearing the
        // field keeps the same disposable from being disposed again.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }


    public void subscribeRefresh() {
        // Dropping any earlier subscription first keeps repeated calls from stacking listeners,
        // each of which would reload the list on a single event.
        unsubscribeRefresh();
        io.reactivex.rxjava3.disposables.Disposable disposable =
                RxBus.getInstance().observe(RefreshEvent.class)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(mainthread.MainThreadSchedulers.mainThread())
                        .subscribe(new io.reactivex.rxjava3.functions.Consumer<RefreshEvent>() {
                            @Override
                            public void accept(RefreshEvent event) {
                                // Only type 1 events reload this list; HomeMakingFragment listens
                                // on the same bus for type 4.
                                if (event.getType() == 1) {
                                    loadExpressList();
                                }
                            }
                        }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                            // Supplying an error consumer keeps RxJava from sending a stream error
                            // to its global error handler; the error itself is ignored.
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
        // The disposable is handed to the bus under RefreshEvent.class and also kept here, so
        // unsubscribeRefresh disposes only this fragment's subscription.
        RxBus.getInstance().subscribe(RefreshEvent.class, disposable);
        refreshDisposable = disposable;
    }


    private void loadExpressList() {
        XutilsHttp httpUtil = XutilsHttp.getInstance();

        Map<String, String> param = new HashMap<String, String>();
        // The server picks the orders by the logged-in user's name sent as systemJyh, so
        // FirstPage.loginBean must be set before this runs.
        param.put("systemJyh", FirstPage.loginBean.getUsername());

        CommonUtil.showLoading(getActivity());

        httpUtil.postWithCallback("https://www.server.example/intellmanagerV3.0/app/ls/express/data", param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String response = new String(responseBody, "UTF-8");

                    CommonUtil.dismissLoading();

                    Gson gson = new Gson();
                    //通过 TypeToken 将期望解析成的数据类型传给Gson的fromJson方法
                    JBaseBean<List<ExpressMainBean>> baseBean = gson.fromJson(response, new TypeToken<JBaseBean<List<ExpressMainBean>>>() {
                    }.getType());

                    // A null parse result, as Gson returns for an empty body, or any code other
                    // than 200 leaves the current rows untouched.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        List<ExpressMainBean> result = baseBean.getData();
                        adapter.setData(result);
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.show(getActivity(), "加载失败！");
            }

        });
    }


    private void cancelExpress(ExpressMainBean express) {
        // 只有状态为 0 的订单可以修改
        if (express.getStatus() != 0) {
            ToastUtil.show(getActivity(),"该订单已不在修改状态！");
            return;
        }

        XutilsHttp httpUtil = XutilsHttp.getInstance();

        Map<String, String> param = new HashMap<String, String>();
        param.put("systemJyh", FirstPage.loginBean.getUsername());
        param.put("id", express.getId() + "");

        CommonUtil.showLoading(getActivity());

        httpUtil.postWithCallback("https://www.server.example/intellmanagerV3.0/app/ls/express/cancel", param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String response = new String(responseBody, "UTF-8");

                    CommonUtil.dismissLoading();

                    Gson gson = new Gson();
                    //通过 TypeToken 将期望解析成的数据类型传给Gson的fromJson方法
                    JBaseBean<List<ExpressMainBean>> baseBean = gson.fromJson(response,
                            new TypeToken<JBaseBean<List<ExpressMainBean>>>() {
                            }.getType());

                    // The cancel reply is parsed as the full order list and replaces the adapter's
                    // data, so the rows match the server's state after the cancel.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        List<ExpressMainBean> result = baseBean.getData();
                        adapter.setData(result);
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.show(getActivity(), "取消失败！");
            }
        });
    }


    private void deleteExpress(ExpressMainBean express) {
        XutilsHttp httpUtil = XutilsHttp.getInstance();

        Map<String, String> param = new HashMap<String, String>();
        param.put("systemJyh", FirstPage.loginBean.getUsername());
        param.put("id", "" + express.getId());

        CommonUtil.showLoading(getActivity());

        httpUtil.postWithCallback("https://www.server.example/intellmanagerV3.0/app/ls/express/delete", param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    String response = new String(responseBody, "UTF-8");

                    CommonUtil.dismissLoading();

                    Gson gson = new Gson();
                    //通过 TypeToken 将期望解析成的数据类型传给Gson的fromJson方法
                    JBaseBean<List<ExpressMainBean>> baseBean = gson.fromJson(response, new TypeToken<JBaseBean<List<ExpressMainBean>>>() {
                    }.getType());

                    // Delete removes just this one row locally instead of reloading from the
                    // server; the reply's data is not read.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        adapter.removeItem(express);
                    }

                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                CommonUtil.dismissLoading();
                ToastUtil.show(getActivity(), "删除失败！");
            }

        });
    }
}
