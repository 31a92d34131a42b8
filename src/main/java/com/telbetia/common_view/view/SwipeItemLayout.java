package com.telbetia.common_view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A list row holding its content and, beside it, its action (e.g. a delete text). */
public class SwipeItemLayout extends LinearLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Touch listener a RecyclerView adds for its SwipeItemLayout rows; rows take taps directly. */
    public static class OnSwipeItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        public OnSwipeItemTouchListener(Context context) {
        }
    }
}
