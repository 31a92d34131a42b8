/*
 * Bottom popup listing village names from maps keyed by "name" in a ListView, with clicks going to
 * the caller's listener. The cancel button, or a touch release that reaches the content view,
 * dismisses it; an item click by itself does not.
 */
package com.talletor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import res.StyleRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillagePopupWindow extends PopupWindow {

	private TextView cancelButton;
	private ListView listView;
	
	private Activity activity;
	private View contentView;
	private SimpleAdapter adapter;
	
	public VillagePopupWindow(Activity context, AdapterView.OnItemClickListener listener, List list, boolean villageSelectAll) {
		activity = context;
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(LayoutRes.popup_choosevillage, null);
		
		listView = (ListView) contentView.findViewById(ResourceIds.listview);
		cancelButton = (TextView) contentView.findViewById(ResourceIds.tv_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// 可以选择全部小区时，在列表中追加"全部小区"一项
		if (list != null && list.size() > 0 && villageSelectAll) {
			Map item = new HashMap();
			item.put("name", "全部小区");
			list.add(item);
		}
		String[] from = new String[] { "name" };
		int[] to = new int[] { ResourceIds.tv_name };
		// SimpleAdapter copies each map's "name" value into tv_name of every row.
		adapter = new SimpleAdapter(activity, list, LayoutRes.item_popup_list, from, to);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(StyleRes.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = contentView.findViewById(ResourceIds.pop_layout).getTop();
				int y = (int) event.getY();
				// Touches handled by child views never reach this listener; a release that does
				// reach it dismisses the popup, and returning true consumes every event here.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isShowing()) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
