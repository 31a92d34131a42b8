/*
 * Shows the user's bound cards in a swipeable pager and lets the user unbind one after a
 * confirmation dialog. onCreateView inflates the layout, wires the pager, adapter and indicator in
 * initViews, loads the list, then subscribes to RequestCount events. cardList is the one list
 * shared by the adapter, the indicator count and every load; loadCards clears and refills it, then
 * reapplies it to both on a 200 response. A successful unbind reloads through loadCards, and so
 * does any RequestCount event whose count is zero.
 */
package com.ralroria.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.telbetia.common_view.http.BaseServer;
import com.telbetia.common_view.view.ViewPagerIndicator;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.util.http.XutilsHttp;
import com.ralroria.DoorBindCarActivity;
import com.ralroria.bean.DoorCarResultBean;
import com.taldania.FirstPage;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.event.RequestCount;
import app.event.RxBus;
import io.reactivex.rxjava3.functions.Consumer;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;
import ui.pay.CardPageTransformer;
import door.adapter.DoorCarPagerAdapter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDoorCar extends PsRepairBaseFragment implements View.OnClickListener {
    private View rootView;
    private ViewPager viewPager;
    private DoorCarPagerAdapter pagerAdapter;
    private ViewPagerIndicator indicator;
    private TextView bindCarView;
    /**
     * Handed to the adapter at construction and only mutated in place afterwards, so the adapter
     * and this fragment always refer to the same list.
     */
    private List cardList = new ArrayList();
    /**
     * Must run after rootView is inflated, since every view lookup goes through it, and before
     * loadCards, whose callback uses pagerAdapter and indicator.
     */
    private void initViews() {
        viewPager = rootView.findViewById(ResourceIds.viewpager);
        indicator = rootView.findViewById(ResourceIds.indicator_line);
        bindCarView = rootView.findViewById(ResourceIds.tv_bind_car);
        bindCarView.setOnClickListener(this);
        pagerAdapter = new DoorCarPagerAdapter(getActivity(),viewPager,cardList);
        viewPager.setAdapter(pagerAdapter);
        // Keeps two pages alive on each side; together with clipChildren(false) and the page
        // margin, this lets neighbouring cards stay drawn beside the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(10);//页面间距
        viewPager.setClipChildren(false);//允许子view超出viewpager范围显示
        viewPager.setPageTransformer(true, new CardPageTransformer());
        // cardList is still empty here, so the indicator starts with zero pages until loadCards
        // calls this again with the real size.
        indicator.setViewPager(viewPager, cardList.size());
        pagerAdapter.setListener(new DoorCarPagerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(DoorCarResultBean card) {
                if (card == null) return;
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), MipmapIds.emptydialog_bg,
                        "确定解除绑定？", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int resultCode, Object data) {
                        // Only dialog result code 0 triggers unbinding; any other code leaves the
                        // card bound.
                        if (resultCode == 0){
                            // Concatenation with an empty string gives the decimal text of the
                            // number, e.g. 123456 becomes "123456" in the unbind path.
                            unbindCard(card.getCardNum()+"");
                        }
                    }
                });
                confirmDialog.show();
            }
        });

        viewPager.setCurrentItem(0);
    }
    private void initCards() {
        loadCards();
    }
    /**
     * Posts an empty parameter map; the username in the path selects whose cards are returned.
     * Errors and completion are ignored, so a failed load leaves the previously shown cards in
     * place.
     */
    private void loadCards() {
        Map<String,Object> map = new HashMap<>();
        String url;
        url = "https://api.doorservice.example/intellmanagerV3.0/app/house/card/entity/list/" + FirstPage.loginBean.getUsername();
        XutilsHttp.getInstance().postWithParams(url, map, new BaseServer.MyObserver<JBaseBean<DoorCarResultBean[]>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JBaseBean<DoorCarResultBean[]> result) {
                // Only a non-null result with code 200 replaces the list. Clearing first means a
                // reload does not append: two cards on screen and three returned leave exactly
                // three.
                if (result != null && result.getCode() == 200) {
                    cardList.clear();
                    for (int i = 0; i < result.getData().length; i++) {
                        cardList.add(result.getData()[i]);
                    }
                    pagerAdapter.setItems(cardList);
                    indicator.setViewPager(viewPager, cardList.size());
                }
            }

            @Override
            public Boolean getCache() {
                return null;
            }
        });
    }
    private void initPlaceholder() {

    }
    /**
     * Only the bind button is registered with this listener, in initViews.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.tv_bind_car) {
            Intent intent = new Intent(getActivity(), DoorBindCarActivity.class);
            startActivity(intent);
        }
    }
    private void unbindCard(String cardNum) {
        Map<String,Object> map = new HashMap<>();
        // The path carries the username, the card number and the selected community id, in that
        // order. A response code of 200 reloads the list.
        XutilsHttp.getInstance().postWithParams("https://api.doorservice.example/intellmanagerV3.0/app/house/card/entity/unbind/" +FirstPage.loginBean.getUsername()+"/"+cardNum+"/"+FirstPage.selectedXqId,
                map, new BaseServer.MyObserver<JBaseBean<Object>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Guarded because the response can arrive after the fragment is detached,
                        // when getActivity returns null and no toast can be shown.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "解除绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(JBaseBean<Object> result) {
                        if (result != null && result.getCode() == 200) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "解除绑定成功", Toast.LENGTH_SHORT).show();
                            }
                            // Reloading refreshes both the adapter items and the indicator page
                            // count, so the unbound card disappears from the pager.
                            loadCards();
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), "解除绑定失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public Boolean getCache() {
                        return null;
                    }
                });
    }
    /**
     * Order matters: initViews must create the adapter and bind the indicator before initCards
     * starts a load whose callback uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.v_fragment_door_car, container, false);
        initViews();
        initPlaceholder();
        initCards();
        subscribeRefreshEvent();
        return rootView;
    }
    /**
     * Subscribes on a new thread and delivers on the IO scheduler; only an event whose count is
     * exactly 0 reloads the cards, and stream errors are swallowed. The disposable is then
     * registered with the bus under RequestCount.class.
     */
    public void subscribeRefreshEvent() {
        Disposable disposable = RxBus.getInstance().observe(RequestCount.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.io())
                .subscribe(new Consumer<RequestCount>() {
                    @Override
                    public void accept(RequestCount evenBusBean) {
                        if (evenBusBean.getCount() ==0) {
                            loadCards();
                        }
                    }
                }, throwable -> {

                });
        RxBus.getInstance().subscribe(RequestCount.class, disposable);
    }

}
