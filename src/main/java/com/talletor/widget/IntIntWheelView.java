/*
 * An hour-and-minute picker. The constructor seeds hour and min from the device clock, inflates
 * the time_picker layout, and binds two numeric wheels: 0 to 23, and a cyclic 0 to 59. Each wheel
 * starts at the current time. Scrolling a wheel fires its changing listener, which copies the new
 * index into hour or min. The listener fields are initialised before the constructor body runs, so
 * they already exist when initWheels registers them.
 */
package com.talletor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class IntIntWheelView extends FrameLayout{

	private int hour = 12;

	private int min = 12;

	private Context context;

	private WheelView hourWheel;

	private WheelView minWheel;

	public IntIntWheelView(Context context) {
		super(context);
		hour = getCurrentHour();
		min = getCurrentMin();
		initView();
	}

	private void initWheels() {
		hourWheel = (WheelView) findViewById(ResourceIds.hour);
		hourWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
		// Each adapter starts at 0, so a wheel's item index equals its value; index 14 is hour 14.
		hourWheel.setCurrentItem(getCurrentHour());

		minWheel = (WheelView) findViewById(ResourceIds.mins);
		minWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
		minWheel.setCyclic(true);
		minWheel.setCurrentItem(getCurrentMin());

		hourWheel.addChangingListener(hourListener);
		minWheel.addChangingListener(minListener);
	}

	private void initView() {
		// context must be assigned here, before initWheels passes it to the adapters.
		context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with no parent means the root's own layout attributes are ignored, and addView
		// gives it FrameLayout defaults.
		View v = inflater.inflate(LayoutRes.time_picker, null);
		addView(v);
		initWheels();
	}

	private int getCurrentHour() {
		SimpleDateFormat formatter = getCurrentTime();
		String date = formatter.format(new Date());
		// The HH:mm pattern always yields two-digit fields. For 09:45, characters 0 to 2 parse to
		// 9, and characters 3 to 5 parse to 45.
		int currentTime = Integer.parseInt(date.substring(0, 2));
		return currentTime;
	}

	private int getCurrentMin() {
		SimpleDateFormat formatter = getCurrentTime();
		String date = formatter.format(new Date());
		int currentTime = Integer.parseInt(date.substring(3, 5));
		return currentTime;
	}

	private SimpleDateFormat getCurrentTime() {
		return new SimpleDateFormat("HH:mm");
	}

	private int getHour() {
		int type = 0;

			type = hour;

		return type;
	}

	private int getMin() {
		return min;
	}

	private void setHour(int _hour) {
		this.hour = _hour;
	}


	private void setMin(int _min) {
		this.min = _min;
	}

	private void getChangeListener() {

	}


	private int getIntIndex() {
		int num = 0;

			num = hour;

		return num;
	}

	public void setOnChangeListener(OnTimeChangeListener _listener) {
	}

	private OnWheelChangedListener hourListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			setHour(newValue);
			getChangeListener();
		}
	};

	private OnWheelChangedListener minListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			setMin(newValue);
			getChangeListener();
		}
	};

	public interface OnTimeChangeListener {

	}
}
