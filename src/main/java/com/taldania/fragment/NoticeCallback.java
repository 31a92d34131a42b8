/*
 * Receives the notice list for the home page and installs it on the fragment's RecyclerView on the
 * UI thread. An empty answer is replaced by one placeholder row, so the list is never blank. The
 * callback then starts the fragment's ten-second auto scroll.
 */
package com.taldania.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapter3.NoticeAdapter;
import app.callback.ResultCallback;

import com.talletor.fzjy.app.comunication.bean.VillageNotice;

import java.util.ArrayList;
import java.util.List;

class NoticeCallback implements ResultCallback {
    /**
     * Held strongly until the answer arrives. Before touching views, the callback checks whether
     * the fragment still has an activity.
     */
    final FragmentMainPage fragment;

    NoticeCallback(FragmentMainPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCall(int status, Object object) {
        // A non-zero status is ignored, and the fragment keeps its previous list and adapter.
        if (status == 0) {
            // getActivity is null if the fragment is detached when the answer arrives.
            Activity activity = this.fragment.getActivity();
            if (activity == null) {
                return;
            }
            // Runs on the UI thread because the adapter and the RecyclerView may only be changed
            // there.
            activity.runOnUiThread(() -> {
                // Replaces the fragment's list, so autoScrollRunnable measures the new size.
                this.fragment.notices = (List<VillageNotice.Detail>) object;
                // show a placeholder entry when there are no notices
                if (this.fragment.notices == null || this.fragment.notices.isEmpty()) {
                    if (this.fragment.notices == null) {
                        this.fragment.notices = new ArrayList<>();
                    }
                    VillageNotice villageNotice = new VillageNotice();
                    VillageNotice.Detail detail = villageNotice.new Detail();
                    detail.setTitle("暂无通知");
                    detail.setSummary("暂无通知");
                    this.fragment.notices.add(detail);
                }
                // A new adapter is built for each answer rather than updating the old one.
                this.fragment.setNoticeAdapter(new NoticeAdapter(this.fragment.notices));
                fragment.getNoticeList().setAdapter(fragment.getNoticeAdapter());
                fragment.getNoticeList().setItemViewCacheSize(5);
                fragment.getNoticeList().setItemAnimator(new DefaultItemAnimator());
                // Starts the scroll chain. It is posted again on each successful answer.
                fragment.startAutoScroll();
            });
        }
    }
}
