/*
 * Frame that inflates a shared layout and places a DatePickerWheelView in its picker_layout,
 * starting at the user's birthday when a user is given and at a fixed default date otherwise. The
 * birthday string and change listener are both delegated to that picker.
 */
package com.talletor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talletor.fzjy.app.db.model.User;
import com.talletor.util.DateUtils;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class UserDateView extends FrameLayout {

	Context context;
	private User user;
	DatePickerWheelView picker;

	public UserDateView(Context context) {
		super(context);
		init();
	}

	public UserDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserDateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public UserDateView(Context context, User user) {
		super(context);
		// The user is set after super() but before init(), so setupPicker sees it; the other
		// constructors leave it null.
		this.user = user;
		init();
	}

	private void init() {
		context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(LayoutRes.user_init_child, null);
		addView(view);
		initListeners();
		setupPicker();
	}

	private void initListeners() {
	}

	/**
	 * Each call adds another picker to the layout, and the field then points at the newest one.
	 */
	public void setupPicker() {
		if (user == null) {
			picker = new DatePickerWheelView(context, DateUtils.parseDate("1985-01-01"));
		} else {
			picker = new DatePickerWheelView(context, DateUtils.parseDate(user.birthday()));
		}
		LinearLayout layout = (LinearLayout)findViewById(ResourceIds.picker_layout);
		layout.addView(picker);
	}

	public String getBirthday() {
		return picker.getDateString();
	}

	public void setOnDateChangeListener(DatePickerWheelView.DateChangeListener listener) {
		picker.setOnChangeListener(listener);
	}

}
