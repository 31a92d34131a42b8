package com.talletor.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 底部弹出的单列选择列表，每行显示 map 的 "name"。点选交给调用方的监听，由调用方决定是否关闭。
 */
public class ItemListPopup extends PopupWindow {

    /**
     * @param outsideCancel 为 true 时点弹窗外关闭；为 false 时只能选择一项或按返回键关闭。
     */
    public ItemListPopup(Activity activity, AdapterView.OnItemClickListener listener,
                         List<? extends Map<String, ?>> items, boolean outsideCancel) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new SimpleAdapter(activity, items, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(outsideCancel);
    }
}
