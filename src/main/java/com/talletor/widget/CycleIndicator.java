/*
 * Shows a row of page indicator dots inside a LinearLayout found by id, either in the Activity or
 * in a given view. The constructor stores the two image resources and builds the dots; rebuildDots
 * then replaces them, and setSelectedIndex swaps images so one dot looks selected.
 */
package com.talletor.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.ResourceIds;

public class CycleIndicator {
	private LinearLayout container;
	
	private int dotCount;
	private int selectedResId;
	private int unselectedResId;
	
	/**
	 * CycleIndicator
	 * 
	 * @param context 上下文
	 * @param view Activity可以传null，Fragment传该Fragment的view
	 * @param count 圆点数量
	 * @param res_selected 选中圆点的图片资源
	 * @param res_unselected 未选中圆点的图片资源
	 */
	public CycleIndicator(Context context, View view, int count, int res_selected, int res_unselected) {
		this.dotCount = count;
		this.selectedResId = res_selected;
		this.unselectedResId = res_unselected;
		if (view == null) {
			// With no view the context must be an Activity, since it is cast to look the container
			// up.
			container = (LinearLayout) ((Activity)context).findViewById(ResourceIds.cycleImg);
		} else {
			container = (LinearLayout) view.findViewById(ResourceIds.cycleImg);
		}
		rebuildDots(context, count);
	}
	
	public LinearLayout getContainer() {
		return container;
	}
	
	public void rebuildDots(Context context, int count) {
		this.dotCount = count;
		// Clearing first means a rebuild replaces the dots instead of adding to them; a count of 0
		// leaves the container empty.
		container.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView cycleImageView = new ImageView(context);
			LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			cycleImageView.setLayoutParams(pam);
			// Padding is in pixels, giving 5 px on each side of every dot.
			cycleImageView.setPadding(5, 0, 5, 0);
			if (i == 0) {
				cycleImageView.setImageResource(selectedResId);
			} else {
				cycleImageView.setImageResource(unselectedResId);
			}
			container.addView(cycleImageView);
		}
	}
	
	public void setSelectedIndex(int index) {
		if (container != null) {
			// Only the first dotCount children are updated; an index outside 0..dotCount-1 leaves
			// every dot unselected.
			for (int i = 0; i < dotCount; i++) {
				if (i == index) {
					((ImageView) container.getChildAt(i)).setImageResource(selectedResId);
				} else {
					((ImageView) container.getChildAt(i)).setImageResource(unselectedResId);
				}
			}
		}
	}
}
