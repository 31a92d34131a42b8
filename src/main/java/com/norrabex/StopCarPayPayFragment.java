package com.norrabex;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Parking payment items. Its reply handler (StopCarPayPayFragment$2) refills the items and hands
 * them to the presenter through the static accessors. No anonymous classes here: the handler's
 * file already carries the name StopCarPayPayFragment$2.
 */
public class StopCarPayPayFragment extends Fragment {

    static class Presenter {
        private List shown = new ArrayList();

        void showItems(List items) {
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
}
