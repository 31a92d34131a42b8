/*
 * Keeps a fragment's parking payment items and refreshes them from a server reply.
 * ItemsReplyObserver is built with the fragment and closes the loading indicator on every reply
 * and every error. On a reply with code 200 it replaces the items with the reply's data and passes
 * them to the presenter. Replies with any other code leave both the items and the presenter as
 * they were.
 */
package com.norrabex;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.telbetia.common_view.http.BaseServer;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.util.AppUtils;

/**
 * Parking payment items. Its reply handler (ItemsReplyObserver) refills the items and hands
 * them to the presenter through the static accessors.
 */
public class StopCarPayPayFragment extends Fragment {

    static class Presenter {
        private List shown = new ArrayList();

        void showItems(List items) {
            // Copies the list, so clearing the fragment's items on a later reply leaves the shown
            // list as it was.
            shown = new ArrayList(items);
        }
    }

    private final List items = new ArrayList();
    private final Presenter presenter = new Presenter();

    static List getItems(StopCarPayPayFragment fragment) {
        return fragment.items;
    }

    static Presenter getPresenter(StopCarPayPayFragment fragment) {
        return fragment.presenter;
    }

    static class ItemsReplyObserver implements BaseServer.MyObserver<JBaseBean<Object>> {
        final StopCarPayPayFragment fragment;

        ItemsReplyObserver(StopCarPayPayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onError(Throwable e) {
            // Only the loading indicator is closed; the items keep their last contents.
            AppUtils.dismissLoading();
        }

        @Override
        public void onNext(JBaseBean<Object> bean) {

            AppUtils.dismissLoading();
            if (bean != null && bean.getCode() == 200) {
                // Items are cleared and refilled from the reply's data on every 200 reply; the
                // presenter is called only while the list is non-empty.
                StopCarPayPayFragment.getItems(fragment).clear();
                Gson gson = new Gson();
                // The data is written to JSON and read back as a plain List, so its elements are
                // Gson's generic forms, such as maps for objects and Double for numbers, not typed
                // beans.
                StopCarPayPayFragment.getItems(fragment).addAll(gson.fromJson(gson.toJson(bean.getData()), List.class));
                if(StopCarPayPayFragment.getItems(fragment) != null && StopCarPayPayFragment.getItems(fragment).size() > 0){
                    StopCarPayPayFragment.getPresenter(fragment).showItems(StopCarPayPayFragment.getItems(fragment));
                }
            }
        }

        @Override
        public Boolean getCache() {
            return null;
        }

        @Override
        public void onComplete() {
        }
    }
}
