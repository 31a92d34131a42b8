/*
 * Shows the passes of type 2 from a fetched pass-record reply in a pull-to-refresh list and opens
 * a QR-code screen for a tapped row. The adapter's callback acts on a row: type "1" sends a cancel
 * message through ChatSender, and type "2" posts a delete request. The callback first stores the
 * row position in selectedIndex, which cancelPass and deletePass read as an index into passes, so
 * it must be set before either runs. Loads go through queryPasses, whose sign-157 reply stores
 * passBean and rebuilds passes through filterPasses. onCreateView, the swipe, a NotifyPrefs bus
 * event and a successful delete all start a load, and the bus subscription lasts from onCreate to
 * onDestroy.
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

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.SharedPassCardQRCodeActivity;
import com.talletor.fzjy.app.comunication.bean.AllPassBean;
import com.talletor.fzjy.app.comunication.bean.CancelPassBean;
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

import app.chat.ChatSender;

import app.event.NotifyPrefs;
import app.event.RxBus;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A fragment representing a list of Items.
 */
public final class SendPassCardFragment extends Fragment implements View.OnClickListener {


    /**
     * Placeholder that onCreate overwrites only when the saved state holds the content key.
     */
    private String content = "???";
    private ScrollView scrollView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Null until the first filterPasses call; cancelPass and onClick check for null before reading
     * it.
     */
    private List passes = null;
    private PassAdapter adapter;
    private LinearLayout searchLayout, deleteLayout;
    /**
     * Row position last reported by the adapter callback; it defaults to 0 before any callback.
     */
    private int selectedIndex;
    /**
     * Besides the rows, this reply supplies the username, PV and SEQ that cancelPass puts into its
     * message.
     */
    private AllPassBean passBean;
    /**
     * Subscription made in subscribeRefreshEvent; disposed in onDestroy.
     */
    private Disposable refreshDisposable;

    public SendPassCardFragment() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null
                && savedInstanceState.containsKey("InterestFragment:Content")) {
            content = savedInstanceState.getString("InterestFragment:Content");
        }
        // Here the subscription is made after state is restored, so a bus event can still start a
        // load before any view exists.
        subscribeRefreshEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the returned view.
        View contentView = inflater.inflate(LayoutRes.fragment_interest,
                container, false);

        // The adapter must exist before queryPasses, because its reply ends in adapter.setItems.
        initListViews(contentView);
        initRefresh(contentView);
        Log.v("SendPassCardFragment", "SendPassCardFragment");
        queryPasses("");
        return contentView;
    }

    private void initRefresh(View contentView) {

        scrollView = (ScrollView) contentView.findViewById(ResourceIds.scrollView);

        refreshLayout = (SwipeRefreshLayout) contentView
                .findViewById(ResourceIds.swipe_container);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // A swipe reloads and hides the spinner after a fixed 3000 ms, whatever the reply does.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryPasses("");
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
                        // For example, scrollY 0 enables the swipe, while any positive offset
                        // disables it.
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
        // This fragment builds its adapter with 0 as the second argument, where the receiving list
        // uses 1.
        adapter = new PassAdapter(getActivity(), 0);
        adapter.setListener(new ValueCallback2() {

            @SuppressWarnings("unchecked")
            @Override
            public void call(Object value) {
                // The map carries type, position and text, and the position is stored before type
                // is examined, so even type "0" or an unknown type updates selectedIndex. A
                // missing position fails when unboxed.
                Map<String, Object> map_type = (Map<String, Object>) value;
                String type = (String) map_type.get("type");
                setSelectedIndex(SendPassCardFragment.this, (int) map_type.get("position"));
                // Type "0" only logs, "1" cancels and then logs, and "2" logs and then deletes; a
                // null or other type stops after the index update.
                if (type != null) {
                    if (type.equals("0")) {
                        Log.v("OnItemListener", type + ":" + map_type.get("text"));
                    } else if (type.equals("1")) {
                        cancelSelectedPass(SendPassCardFragment.this);

                        Log.v("OnItemListener", type + ":" + map_type.get("text"));
                    } else if (type.equals("2")) {
                        Log.v("OnItemListener", type + ":" + map_type.get("text"));
                        deleteSelectedPass(SendPassCardFragment.this);
                    }
                }

            }
        });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // This intent leaves out the hidebuttom extra and is built without a surrounding
                // catch, so a failing getter or bad position throws out of the tap.
                Intent intent = new Intent(getActivity(), SharedPassCardQRCodeActivity.class);
                // The two name fields are joined with no separator between them.
                intent.putExtra("houseName", adapter.getItem(position)
                        .getXqname() + adapter.getItem(position).getHousename());
                intent.putExtra("passcard_statu", adapter.getItem(position)
                        .getStatus());
                intent.putExtra("passcard_data", adapter.getItem(position)
                        .getPasscard());
                // The time extra is start time, a fixed separator, then end time.
                intent.putExtra("passcard_time",
                        adapter.getItem(position).getStarttime()
                                + " \u81f3 " + adapter.getItem(position).getEndtime());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a cancel request for the selected pass as JSON to the pass holder's SIP account.
     */
    private void cancelPass() {

        // Does nothing unless a reply has been stored and the filtered list has rows;
        // selectedIndex must still be below passes.size().
        if (passBean != null && passes != null && passes.size() > 0) {
            String accssipid = ((AllPassBean.AllPassParams) passes.get(
                    selectedIndex)).getAccssipid();
            String TO = null;
            // TO is everything after the first @, so "x@y@z" gives "y@z"; with no @ or a null
            // value, TO stays null, and Gson by default leaves null fields out of the JSON.
            if (accssipid != null && accssipid.contains("@")) {
                TO = accssipid.substring(accssipid.indexOf("@") + 1, accssipid
                        .length());
            }
            // FROM is this device's own SIP account, so the message goes from this user to the
            // row's account.
            String FROM = UbiApplication.getInstance().getSipAccount();
            CancelPassBean.CancelParamsInfo params = new CancelPassBean.CancelParamsInfo();
            params.setHouseid(((AllPassBean.AllPassParams) passes.get(
                    selectedIndex)).getHouseid());
            params.setJyhidclient(((AllPassBean.AllPassParams) passes.get(
                    selectedIndex)).getJyhidclient());
            // The host side is the username from the stored reply, while the client id and the
            // house, pass and xq ids come from the selected row.
            params.setJyhidhost(passBean.getUsername());
            params.setPasscardid(((AllPassBean.AllPassParams) passes.get(
                    selectedIndex)).getPasscardid());
            params.setXqid(((AllPassBean.AllPassParams) passes.get(
                    selectedIndex)).getXqid());

            CancelPassBean cancelPassBean = new CancelPassBean();
            // CMD is fixed at 120, and PV and SEQ are copied from the last stored reply.
            cancelPassBean.setCMD(120);
            cancelPassBean.setFROM(FROM);
            cancelPassBean.setPV(passBean.getPV());
            cancelPassBean.setSEQ(passBean.getSEQ());
            cancelPassBean.setTO(TO);
            cancelPassBean.setParams(params);
            Gson gson = new Gson();
            String address = gson.toJson(cancelPassBean);
            System.out.println(address);
            // The loading indicator shown here is not dismissed anywhere in this method.
            AppUtils.showLoading(getActivity());
            // The serialized JSON is sent as a plain chat text; no reply is awaited here.
            ChatSender.getInstance(getActivity()).sendText(address);
        }


    }

    /**
     * Uses the same form fields as the receiving list's delete, but takes the row from
     * selectedIndex, which the adapter callback sets just before calling here.
     */
    private void deletePass() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("PV", "1");
        map.put("SEQ", "1001");
        map.put("CMD", "188");
        // The static login bean must be set, or reading the account throws before any request is
        // sent.
        map.put("jyhid", FirstPage.loginBean.getUsername());
        map.put("xqid", "" + ((AllPassBean.AllPassParams) passes.get(selectedIndex)).getXqid());
        map.put("passcardid",
                "" + ((AllPassBean.AllPassParams) passes.get(selectedIndex)).getPasscardid());
        // Hidden in onFailure, and in onSuccess once the body decodes.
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
                                int isOpen = jsonObjectAll.getInt("result");
                                // A result of 0 reloads the list; any other number shows the
                                // failure toast.
                                if (isOpen == 0) {
                                    queryPasses("");

                                } else {
                                    AppUtils.showToast(getActivity(), "\u5220\u9664\u5931\u8d25\uff01");
                                }

                            } catch (JSONException e) {
                                // Unparseable JSON or a missing result is only logged here, with
                                // no toast, unlike a nonzero result.
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }


    /**
     * Reply 157 replaces passBean and refilters; reply 163 retries once with an empty status when
     * another status was first asked for.
     */
    public void queryPasses(String statu) {

        // Public, so other code can trigger a reload. Each call registers its own callback, and
        // replies with other signs are ignored.
        UbiHttpPosts.getInstance().fetchPassRecords(statu, new ResultCallback() {
            @Override
            public void onCall(int sign, Object obj) {
                if (sign == 157) {
                    passBean = (AllPassBean) obj;
                    filterPasses();
                } else if (sign == 163 && !"".equals(statu)) {
                    // For example, onClick's queryPasses("1") answered with 163 asks again with
                    // "", and a 163 to that call ends the chain.
                    queryPasses("");
                }
            }
        });
    }

    /**
     * Rebuilds the list with the passes of type 2 and hands it to the adapter.
     */
    private void filterPasses() {
        // Clearing before dropping empties the old list object for anything still holding it.
        if (passes != null && passes.size() > 0) {
            passes.clear();
            passes = null;
        }

        // A fresh list on each call, so earlier rows never carry over.
        passes = new ArrayList<>();

        if (passBean != null && passBean.getParams() != null
                && passBean.getParams().size() > 0) {

            System.out.println(passBean.getParams());

            for (AllPassBean.AllPassParams item : passBean.getParams()) {
                // For example, passtypes [2, 3, 2] keep the first and third rows in order.
                if (item.getPasstype() == 2) {
                    passes.add(item);
                }
            }
        }
        // With a null bean or no params the adapter receives the empty list.
        adapter.setItems(passes);
    }

    @Override
    public void onClick(View click) {
        int id = click.getId();
        // Only the delete row acts; a tap on the search row fails the first test and does nothing.
        if (id != ResourceIds.ll_searchs && id == ResourceIds.ll_delete) {
            // With rows shown, the delete row asks for records with status "1" instead of deleting
            // anything; with none, a toast shows.
            if (passes != null && passes.size() > 0) {
                queryPasses("1");
                return;
            }
            AppUtils.showToast(getActivity(), "\u65e0\u901a\u884c\u8bc1\u6e05\u7a7a\uff01");
        }
    }

    /**
     * Reloads with an empty status on each NotifyPrefs event, delivered on the main thread; stream
     * errors are dropped.
     */
    public void subscribeRefreshEvent() {


        Disposable disposable = RxBus.getInstance()
                .observe(NotifyPrefs.class)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(mainthread.MainThreadSchedulers.mainThread())
                .subscribe(new Consumer<NotifyPrefs>() {
                    @Override
                    public void accept(NotifyPrefs roomEntities) {
                        queryPasses("");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });


        // The disposable is registered with the bus under the event class and also kept for
        // onDestroy.
        RxBus.getInstance().subscribe(NotifyPrefs.class, disposable);
        refreshDisposable = disposable;
    }

    @Override
    public void onDestroy() {
        // Disposing stops bus-triggered reloads after destruction, and nulling the field makes a
        // repeat call skip this block.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * Static helpers that reach private state and methods directly, each reading, writing or
     * calling straight through.
     */
    static PassAdapter getAdapter(SendPassCardFragment fragment) {
        return fragment.adapter;
    }

    static ScrollView getScrollView(SendPassCardFragment fragment) {
        return fragment.scrollView;
    }

    static SwipeRefreshLayout getRefreshLayout(SendPassCardFragment fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Only stores the bean; the rows change when refreshPasses or a reply runs filterPasses.
     */
    static void setPassBean(SendPassCardFragment fragment, AllPassBean passBean) {
        fragment.passBean = passBean;
    }

    /**
     * cancelSelectedPass and deleteSelectedPass act on whatever index was stored here last.
     */
    static void setSelectedIndex(SendPassCardFragment fragment, int index) {
        fragment.selectedIndex = index;
    }

    /**
     * Indexes passes with selectedIndex without a size check, so the index must fit the current
     * list.
     */
    static void deleteSelectedPass(SendPassCardFragment fragment) {
        fragment.deletePass();
    }

    /**
     * Does nothing when passBean is null or passes is empty.
     */
    static void cancelSelectedPass(SendPassCardFragment fragment) {
        fragment.cancelPass();
    }

    /**
     * Refilters the stored bean without fetching.
     */
    static void refreshPasses(SendPassCardFragment fragment) {
        fragment.filterPasses();
    }
}
