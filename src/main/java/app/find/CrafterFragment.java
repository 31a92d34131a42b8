/*
 * Shows a list of CrafterMainBean entries for FirstPage.selectedXqId and lets the user like,
 * unlike, comment on, open or publish them. onCreateView inflates the layout. initView then wires
 * the adapter's callbacks and makes the first loadList call, and subscribeEvents starts listening
 * for refresh events, which onDestroy later disposes. Every server call posts a string form map
 * built from FirstPage's static selection and login state, shows a loading indicator first and
 * dismisses it in both callbacks. A like or unlike updates one adapter row in place, while a saved
 * comment or a RefreshEvent with page 6 reloads the whole list.
 */
package app.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterAddActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterDetailActivity;
import com.talletor.fzjy.app.activity.lifeonline.activity.CrafterMineActivity;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMainBean;
import com.talletor.fzjy.app.comunication.bean.PersonalBean;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.util.http.XutilsHttp;
import com.taldania.FirstPage;

import cz.msebera.android.httpclient.Header;

import io.reactivex.rxjava3.disposables.Disposable;

import app.dialog.SendMessagePopup;
import app.event.RefreshEvent;
import app.event.RxBus;
import app.housing.ui.CrafterListAdapter;
import app.observe.ObserveSchedulers;
import app.res.LayoutRes;
import app.res.ResourceIds;
import io.reactivex.rxjava3.functions.Consumer;
import app.schedulers.RxSchedulers;
import toast.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener only for the publish button registered in initView. The fields
 * below are filled by onCreateView and initView and later read from the asynchronous network
 * callbacks.
 */
public class CrafterFragment extends PsRepairBaseFragment implements View.OnClickListener {

    /**
     * Set by onCreateView before initView and showCommentDialog look up child views in it, so both
     * depend on it being non-null.
     */
    private View rootView;
    /**
     * Created in initView before loadList runs, so the list and praise callbacks can call it
     * without a null check.
     */
    private CrafterListAdapter adapter;
    /**
     * Holds the bus subscription made in subscribeEvents; unsubscribeEvents disposes it and resets
     * it to null, so a second call does nothing.
     */
    private Disposable refreshDisposable;
    private RecyclerView recyclerView;
    private ImageView publishButton;

    @Override
    public void onClick(View v) {
        // Only the publish button is handled; any other view routed to this listener is ignored.
        if (v.getId() == ResourceIds.iv_ngqj_release) {
            Intent intent = new Intent(getActivity(), CrafterAddActivity.class);
            // Concatenating with an empty string stores the extra as a String whatever type
            // selectedXqId has.
            intent.putExtra("xqId", "" + FirstPage.selectedXqId);
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_find_ngqj, container, false);
        // Must come after the inflate, since initView reads child views of rootView; it also sends
        // the first list request.
        initView();
        subscribeEvents();
        return rootView;
    }

    /**
     * 点赞
     */
    private void updatePraise(String type, CrafterMainBean bean, int index) {
        // type is "1" to like and "2" to unlike, and index is the adapter position handed back to
        // togglePraise so only that row changes. Nothing on the bean is changed until the server
        // answers with code 200.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("sysJyh", FirstPage.loginBean.getUsername());
        maps.put("infoId", String.valueOf(bean.getId()));
        //操作类型;1:点赞, 2 取消点赞
        maps.put("isPraise", type);
        // An unlike sends the current time as gmtModified and a like sends it as gmtCreate, so
        // exactly one of the two keys is present in each request.
        if (type.equals("2")) {
            maps.put("gmtModified", System.currentTimeMillis() + "");
        } else {
            maps.put("gmtCreate", System.currentTimeMillis() + "");
        }

        // Shown before the request starts; both onFailure and onSuccess dismiss it, so every
        // outcome clears it.
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/praise/update", maps, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                // Uses the application context, so the toast does not depend on the fragment still
                // having an activity when the callback arrives.
                ToastUtil.show(UbiApplication.getAppContext(), "操作失败!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Decodes the body with the platform default charset.
                    String data = new String(responseBody);
                    AppUtils.dismissLoading();
                    // Parsed as a raw JBaseBean because only the code field is read here.
                    JBaseBean baseBean = new Gson().fromJson(data, new TypeToken<JBaseBean>() {
                    }.getType());
                    // Only code 200 counts as success. A null result, any other code or an
                    // exception in this block leaves the bean and the row unchanged and shows
                    // nothing.
                    if (baseBean != null && baseBean.getCode() == 200) {
                        if (type.equals("1")) {
                            ToastUtil.show(UbiApplication.getAppContext(), "点赞成功!");
                            // The flag is set to the same value that was sent. The next tap in
                            // addLike therefore sends the opposite type, for example 1 here makes
                            // the next request "2".
                            bean.setIsPraise(1);
                            adapter.togglePraise(bean, index);
                        } else {
                            ToastUtil.show(UbiApplication.getAppContext(), "取消点赞成功!");
                            bean.setIsPraise(2);
                            adapter.togglePraise(bean, index);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 加载列表
     */
    private void loadList() {
        // Sends the selected id, the logged-in username and type "0", then hands the parsed list
        // to the adapter. It is called from initView, after a saved comment and on a page-6
        // refresh event.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("houseId", FirstPage.selectedXqId + "");
        maps.put("sysJyh", FirstPage.loginBean.getUsername());
        maps.put("type", "0");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/list", maps, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "加载失败!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String data = new String(responseBody);
                    AppUtils.dismissLoading();
                    // The full generic TypeToken lets Gson build CrafterMainBean elements for data
                    // rather than generic maps.
                    JBaseBean baseBean = new Gson().fromJson(data, new TypeToken<JBaseBean<List<CrafterMainBean>>>() {
                    }.getType());
                    if (baseBean != null && baseBean.getCode() == 200) {
                        // The unchecked cast relies on the TypeToken above having produced a
                        // List<CrafterMainBean>; if the response has no data, null is passed on.
                        List<CrafterMainBean> mainBeans = (List<CrafterMainBean>) baseBean.getData();
                        adapter.setData(mainBeans);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Opens a message popup whose listener saves the comment only for non-null, non-empty text, so
     * an empty message sends no request.
     */
    private void showCommentDialog(CrafterMainBean bean) {
        SendMessagePopup sendMessagePopup = new SendMessagePopup(getActivity(), new SendMessagePopup.MessageSendListener() {
            @Override
            public void onItemClick(String msg) {
                if (msg != null && !msg.isEmpty()) {
                    //保存评论
                    saveComment(msg, bean);
                }
            }
        });
        // With offsets 0,0 the popup sits flush with the bottom edge and is centred horizontally
        // in the window that holds the layout view.
        sendMessagePopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Wires the publish button and the list. The adapter must exist before loadList at the end,
     * because that request's success callback calls adapter.setData.
     */
    private void initView() {
        publishButton = rootView.findViewById(ResourceIds.iv_ngqj_release);
        publishButton.setOnClickListener(this);
        recyclerView = rootView.findViewById(ResourceIds.recycler_view);
        adapter = new CrafterListAdapter(getActivity(), new CrafterListAdapter.CrafterActionListener() {

            @Override
            public void modifyItem(CrafterMainBean bean, int i) {

            }

            @Override
            public void delItem(CrafterMainBean bean, int i) {

            }

            @Override
            public void addLike(CrafterMainBean bean, int position) {
                // A bean whose flag is 1 sends "2" to unlike. Any other flag value, such as 2 or
                // 0, sends "1" to like.
                if (bean.getIsPraise() == 1) {
                    updatePraise("2", bean, position);
                } else {
                    updatePraise("1", bean, position);
                }
            }

            @Override
            public void comment(CrafterMainBean bean, int i) {
                showCommentDialog(bean);
            }

            @Override
            public void onDetailClick(CrafterMainBean bean, int i) {
                Intent intent = new Intent(getActivity(), CrafterDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole bean travels under "bean" as a Serializable, so CrafterMainBean must
                // stay serializable for this launch to work.
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void toApplyPage(CrafterMainBean bean, int i) {
                Intent intent = new Intent(getActivity(), CrafterMineActivity.class);
                // xqId is sent as a String, as the publish intent does; the receiver reads a String.
                intent.putExtra("xqId", "" + FirstPage.selectedXqId);
                // Passes the tapped item's sysJyh, not the logged-in user's username.
                intent.putExtra("sysJyh", bean.getSysJyh());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The first load happens here, so each onCreateView sends one list request.
        loadList();
    }

    /**
     * 保存评论
     */
    private void saveComment(String comment, CrafterMainBean bean) {
        // The sender name comes from the profile stored under "personal_key". Without one, the
        // logged-in user's name is used.
        PersonalBean personalBean = (PersonalBean) PrefsUtil.getSerializable(getActivity(), "personal_key");
        // Posts the comment text for the bean's id with the sender id and name, and reloads the
        // list on a code-200 response.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("infoId", String.valueOf(bean.getId()));
        maps.put("fromSysJyh", FirstPage.loginBean.getUsername());
        if (personalBean != null) {
            maps.put("fromSysName", personalBean.getNickname());
        } else {
            maps.put("fromSysName", FirstPage.loginBean.getUsername());
        }
        maps.put("commentInfo", comment);
        // The current time in epoch milliseconds, sent as a decimal string.
        maps.put("gmtCreate", System.currentTimeMillis() + "");
        AppUtils.showLoading(getActivity());
        XutilsHttp.getInstance().postWithCallback("https://www.service.example/intellmanagerV3.0/app/craftsman/comment/save", maps, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AppUtils.dismissLoading();
                ToastUtil.show(UbiApplication.getAppContext(), "评论失败!");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String data = new String(responseBody);
                    AppUtils.dismissLoading();
                    JBaseBean baseBean = new Gson().fromJson(data, new TypeToken<JBaseBean>() {
                    }.getType());
                    if (baseBean != null && baseBean.getCode() == 200) {
                        // Reloads the full list instead of changing one row, so the adapter shows
                        // what the server now returns, including the new comment.
                        loadList();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void subscribeEvents() {
        // Subscribes on a new thread and delivers events on ObserveSchedulers' scheduler, and only
        // then may loadList touch the adapter from the consumer.
        Disposable disposable = RxBus.getInstance()
                .observe(RefreshEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(ObserveSchedulers.scheduler())
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent event) {
                        //通知刷新某个页面
                        if (event.getPage() == 6) {
                            // Any RefreshEvent whose page is not 6 is ignored by this fragment.
                            loadList();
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
        // Runs after super.onDestroy. Once disposed, later RefreshEvents no longer reach loadList
        // for this instance.
        unsubscribeEvents();
    }

}
