/*
 * A ListView with a flag that, once cleared through setIndexScrollEnabled, makes the intercept and
 * touch handlers return false so the list ignores gestures. It also measures its height without a
 * bound.
 */
package com.talletor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView{

	/**
	 * Starts true, so touch handling is normal until setIndexScrollEnabled(false) is called.
	 */
	private boolean enabled = true;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public CustomListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (enabled) {
			return super.onInterceptTouchEvent(ev);
		}
		else {
			return false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the list grow to its full height so it can sit inside a scrolling parent
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		// The shift keeps the size within the 30 bits a MeasureSpec holds for size, since its top
		// two bits carry the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enabled) {
			return super.onTouchEvent(event);
		}
		else {
			return false;
		}
	}

	/**
	 * 设置是否可以滚动
	 */
	public void setIndexScrollEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
