/*
 * Shows the passes of type 3 from a fetched pass-record reply in a pull-to-refresh list. A tapped
 * row opens a QR-code screen, and a row reported through the adapter's callback gets a delete
 * request. Every load goes through queryPasses: its sign-157 reply stores the bean in passBean and
 * calls filterPasses, which rebuilds passes and hands it to the adapter. onCreateView, the swipe
 * gesture, a VibratePrefs bus event and a successful delete all start that same load. The bus
 * subscription made in onCreate is held until onDestroy disposes it.
 */
package app.passcard;

import android.content.Intent;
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.activity.SharedPassCardQRCodeActivity;
import com.talletor.fzjy.app.comunication.bean.AllPassBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.talletor.widget.CustomListView;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import app.res.ResourceIds;
import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.PassAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResultCallback;
import app.callback.ValueCallback2;

import app.event.RxBus;
import app.event.VibratePrefs;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A fragment representing a list of Items.
 */
public final class GetPassCardFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the filtered AllPassBean.AllPassParams rows; the list is raw, so every read casts its
     * element, and filterPasses swaps in a new list on each call.
     */
    private List passes = new ArrayList<>();
    /**
     * Starts as a placeholder and is overwritten in onCreate only when the saved state holds the
     * content key.
     */
    private String content = "???";
    /**
     * Last AllPassBean delivered with sign 157; filterPasses reads its params.
     */
    private AllPassBean passBean;
    /**
     * Subscription created in subscribeRefreshEvent, disposed and cleared in onDestroy.
     */
    private Disposable refreshDisposable;
    private ScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Assigned in initListViews; filterPasses calls setItems on it, so it must exist before any
     * reply reaches filterPasses.
     */
    private PassAdapter adapter;
    private LinearLayout searchLayout, deleteLayout;

    public GetPassCardFragment() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here, before any view exists, means a bus event can start a load as soon as
        // the fragment is created.
        subscribeRefreshEvent();
        if (savedInstanceState != null
                && savedInstanceState.containsKey("LifeFragment:Content")) {
            content = savedInstanceState.getString("LifeFragment:Content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment machinery adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(LayoutRes.fragment_interest,
                container, false);

        // initListViews runs before queryPasses because the reply path ends in adapter.setItems.
        initListViews(contentView);
        initRefresh(contentView);
        Log.v("GetPassCardFragment", "GetPassCardFragment");
        queryPasses("");
        return contentView;
    }

    /**
     * Every call registers a fresh callback; replies with signs other than 157 and the 163 retry
     * case are ignored. For example, queryPasses("2") answered with 163 calls queryPasses(""), and
     * a 163 to that call stops there because statu is then empty, so there is at most one retry.
     */
    private void queryPasses(String statu) {
        UbiHttpPosts.getInstance().fetchPassRecords(statu, new ResultCallback() {
            @Override
            public void onCall(int sign, Object obj) {
                if (sign == 157) {
                    passBean = (AllPassBean) obj;
                    filterPasses();
                } else if (sign == 163 && !"".equals(statu)) {
                    // Reply 163 retries once with an empty status when another status was first
                    // asked for.
                    queryPasses("");
                }
            }
        });
    }

    private void initRefresh(View contentView) {

        scrollView = (ScrollView) contentView.findViewById(ResourceIds.scrollView);

        refreshLayout = (SwipeRefreshLayout) contentView
                .findViewById(ResourceIds.swipe_container);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // A swipe reloads and hides the spinner after a fixed 3000 ms, whether or not the reply
        // has arrived.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryPasses("");
                // new Handler() binds to the looper of the thread running onRefresh, so the
                // delayed hide runs on that same thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        if (scrollView != null) {
            // Pull-to-refresh is only enabled while the list is scrolled to the top
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refreshLayout != null) {
                        // For example, scrollY 0 enables the swipe, while scrollY 120 disables it
                        // so a downward drag scrolls the list instead.
                        refreshLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }
    }

    private void initListViews(View contentView) {
        searchLayout = (LinearLayout) contentView
                .findViewById(ResourceIds.ll_searchs);
        deleteLayout = (LinearLayout) contentView
                .findViewById(ResourceIds.ll_delete);
        searchLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        CustomListView listView = (CustomListView) contentView
                .findViewById(ResourceIds.lv_passcard);
        adapter = new PassAdapter(getActivity(), 1);
        // The adapter hands back a HashMap whose position entry names the row; the casts fail on
        // another map type, and a missing position fails when unboxed.
        adapter.setListener(new ValueCallback2() {

            @SuppressWarnings("unchecked")
            @Override
            public void call(Object value) {
                HashMap<String, Object> map_type = (HashMap<String, Object>) value;
                int position = (int) map_type.get("position");
                onDeleteItem(GetPassCardFragment.this, position);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Any exception while building or starting the intent is swallowed, so a bad
                // position or a failing getter leaves the tap doing nothing.
                try {
                    Intent intent = new Intent(getActivity(), SharedPassCardQRCodeActivity.class);
                    // The two name fields are joined with no separator between them.
                    intent.putExtra("houseName", adapter.getItem(position)
                            .getXqname() + adapter.getItem(position).getHousename());
                    intent.putExtra("passcard_statu", adapter.getItem(position)
                            .getStatus());
                    intent.putExtra("passcard_data", adapter.getItem(position)
                            .getPasscard());
                    // The time extra is the start time, a fixed separator, then the end time.
                    intent.putExtra("passcard_time",
                            adapter.getItem(position).getStarttime()
                                    + " \u81f3 " + adapter.getItem(position).getEndtime());
                    // This list adds hidebuttom as true for the QR screen; the sending list's row
                    // tap leaves it out.
                    intent.putExtra("hidebuttom", true);
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });

    }

    /**
     * Takes a row position, not a record id, and uses it as an index into passes, which assumes
     * the adapter shows passes in the same order. Posts a form request, and a result of 0 reloads
     * the list.
     */
    private void deletePass(int id) {
        Map<String, String> map = new HashMap<String, String>();
        // The PV, SEQ and CMD values are the same constants on every delete request.
        map.put("PV", "1");
        map.put("SEQ", "1001");
        map.put("CMD", "188");
        // Reads the signed-in account from the static login bean, which must be set before any
        // delete.
        map.put("jyhid", FirstPage.loginBean.getUsername());
        // Concatenating with "" turns whatever type the getter returns into text, so a null field
        // is sent as the word null.
        map.put("xqid", "" + ((AllPassBean.AllPassParams) passes.get(id)).getXqid());
        map.put("passcardid",
                "" + ((AllPassBean.AllPassParams) passes.get(id)).getPasscardid());
        // The loading indicator shown here is hidden in onFailure, and in onSuccess once the body
        // has decoded.
        AppUtils.showLoading(getActivity());

        XutilsHttp.getInstance().postWithCallback(
                "https://www.passcard-service.example:8443/interface_cn.php", map, new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        AppUtils.dismissLoading();
                        AppUtils.showToast(getActivity(), "\u5220\u9664\u5931\u8d25\uff01");
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        try {
                            // If decoding throws, dismissLoading is skipped and the outer catch
                            // only logs the exception.
                            String result = new String(arg2, "utf-8");
                            AppUtils.dismissLoading();

                            Log.d("SendPassCardFragment", "result>>>>>" + result);
                            try {
                                JSONObject jsonObjectAll = new JSONObject(result);
                                // getInt throws JSONException when result is missing or not
                                // numeric, which sends control to the inner catch.
                                int isOpen = jsonObjectAll.getInt("result");
                                // A result of 0 reloads the list; any other value, or JSON that
                                // can't be parsed, shows a toast.
                                if (isOpen == 0) {
                                    queryPasses("");

                                } else {
                                    AppUtils.showToast(getActivity(), "\u5220\u9664\u5931\u8d25\uff01");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppUtils.showToast(getActivity(), "\u5220\u9664\u5931\u8d25\uff01");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }


    /**
     * Rebuilds the list with the passes of type 3 and hands it to the adapter.
     */
    private void filterPasses() {
        // The old list is cleared before it is dropped, so anything still holding that same list
        // object sees it emptied.
        if (passes != null && passes.size() > 0) {
            passes.clear();
            passes = null;
        }
        // A fresh list on every call keeps earlier rows from piling up across reloads.
        passes = new ArrayList<>();

        if (passBean != null && passBean.getParams() != null
                && passBean.getParams().size() > 0) {

            // For example, passtypes [2, 3, 3, 1] yield the two type-3 rows in their original
            // order.
            for (AllPassBean.AllPassParams item : passBean.getParams()) {
                if (item.getPasstype() == 3) {
                    passes.add(item);
                }
            }
        }
        // With a null bean or no params the adapter is given the empty list.
        adapter.setItems(passes);
    }

    @Override
    public void onClick(View click) {
        int id = click.getId();
        // Only the delete row acts; a tap on the search row fails the first test and does nothing.
        if (id != ResourceIds.ll_searchs && id == ResourceIds.ll_delete) {
            // With rows shown, the delete row issues a query with status "2" rather than calling
            // deletePass; with no rows it shows a toast.
            if (passes != null && passes.size() > 0) {
                queryPasses("2");
                return;
            }
            AppUtils.showToast(getActivity(), "\u65e0\u901a\u884c\u8bc1\u6e05\u7a7a\uff01");
        }
    }

    /**
     * Reloads with an empty status on each VibratePrefs event, delivered on the main thread;
     * errors from the stream are dropped.
     */
    public void subscribeRefreshEvent() {


        Disposable disposable = RxBus.getInstance()
                .observe(VibratePrefs.class)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(mainthread.MainThreadSchedulers.mainThread())
                .subscribe(new Consumer<VibratePrefs>() {
                    @Override
                    public void accept(VibratePrefs roomEntities) {
                        queryPasses("");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });


        // The disposable is also registered with the bus under the event class, and
        // refreshDisposable keeps it for onDestroy.
        RxBus.getInstance().subscribe(VibratePrefs.class, disposable);
        refreshDisposable = disposable;
    }

    @Override
    public void onDestroy() {
        // Disposing stops bus-triggered reloads once the fragment is gone, and nulling the field
        // makes a repeat call skip this block.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * These static helpers give code in this package direct access to private state and methods,
     * and each one just reads, writes or calls straight through.
     */
    static PassAdapter getAdapter(GetPassCardFragment fragment) {
        return fragment.adapter;
    }

    static ScrollView getScrollView(GetPassCardFragment fragment) {
        return fragment.scrollView;
    }

    static SwipeRefreshLayout getRefreshLayout(GetPassCardFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Only stores the bean; the shown list changes when filterPasses next runs.
     */
    static void setPassBean(GetPassCardFragment fragment, AllPassBean passBean) {
        fragment.passBean = passBean;
    }

    /**
     * The adapter callback reaches deletePass through this helper, so position must be a valid
     * index into passes.
     */
    static void onDeleteItem(GetPassCardFragment fragment, int position) {
        fragment.deletePass(position);
    }

    /**
     * Same load and retry rules as an internal queryPasses call.
     */
    static void reloadPasses(GetPassCardFragment fragment, String statu) {
        fragment.queryPasses(statu);
    }

    /**
     * Refilters whatever passBean currently holds without fetching.
     */
    static void refreshFilteredPasses(GetPassCardFragment fragment) {
        fragment.filterPasses();
    }
}
