/*
 * Horizontal scroll view that watches drags for two edges: at or past rightThreshold it calls
 * onReachRight, and at the left edge it calls removeLastChild, which drops the last child of the
 * content layout and its viewMap entry when firstIndex is non-zero and currentIndex is at least
 * visibleCount. The content layout is the first child, read on each measure.
 */
package com.talletor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

	private Map viewMap = new HashMap();
	private LinearLayout contentLayout;
	private int rightThreshold;
	private int currentIndex;
	private int firstIndex;
	private int visibleCount;
	private int screenWidth;// 屏幕宽度

	public interface CurrentImageChangeListener {
	}

	public interface OnItemClickListener {
	}

	protected void onReachRight() {
		throw null;
	}

	protected void removeLastChild() {
		if (firstIndex != 0) {
			int count = contentLayout.getChildCount();
			if (currentIndex - visibleCount >= 0) {
				int removeLocation = count - 1;
				viewMap.remove(contentLayout.getChildAt(removeLocation));
				contentLayout.removeViewAt(removeLocation);
				throw null;
			}
		}
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//取得屏幕宽度
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Width comes from the default display metrics, in pixels, not from this view's own size.
		screenWidth = outMetrics.widthPixels;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// contentLayout is only set here, so it is null until the first measure pass; the first
		// child must be a LinearLayout.
		contentLayout = ((LinearLayout) MyHorizontalScrollView.this.getChildAt(0));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int scrollX = this.getScrollX();
			if (scrollX >= rightThreshold) {
				onReachRight();
			}
			if (scrollX == 0) {
				removeLastChild();
			}
		}
		// The event always reaches the superclass, so the edge checks run alongside normal
		// scrolling rather than replacing it.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
	}

	public void setCurrentImageChangeListener(CurrentImageChangeListener mCurrentImageChangeListener) {
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
	}

}
