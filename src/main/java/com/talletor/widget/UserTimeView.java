/*
 * Frame that inflates the same shared layout as the date view and places an IntIntWheelView in its
 * picker_layout; change events are forwarded by handing the listener to that wheel.
 */
package com.talletor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talletor.fzjy.app.db.model.User;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class UserTimeView extends FrameLayout {

	Context context;
	private User user;
	IntIntWheelView wheel;

	public UserTimeView(Context context) {
		super(context);
		init();
	}

	public UserTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public UserTimeView(Context context, User user) {
		super(context);
		// The user is set before init(), so it is non-null when setupWheel checks it.
		this.user = user;
		init();
	}

	private void init() {
		context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(LayoutRes.user_init_child, null);
		addView(view);
		initListeners();
		setupWheel();
	}

	private void setupWheel() {
		LinearLayout layout = (LinearLayout)findViewById(ResourceIds.picker_layout);
		if (user == null) {
			wheel = new IntIntWheelView(context);
		} else {
			wheel = new IntIntWheelView(context);
		}
		layout.addView(wheel);
	}

	private void initListeners() {
	}

	/**
	 * The wheel exists from construction, so this can be called any time after the constructor
	 * returns.
	 */
	public void setOnChangeListener(IntIntWheelView.OnTimeChangeListener listener) {
		wheel.setOnChangeListener(listener);
	}

}
