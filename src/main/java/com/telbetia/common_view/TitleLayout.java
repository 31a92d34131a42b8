package com.telbetia.common_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.picker.Layouts;
import app.picker.Styleables;

public class TitleLayout extends LinearLayout {
    public interface OnItemClickListener {
    }

    private final List titles = new ArrayList();
    private final List items = new ArrayList();

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.TitleLayout);
        // The label attribute must be set, because getString returns null otherwise and split
        // would throw.
        String text = ta.getString(Styleables.TitleLayout_label);
        ta.recycle();
        // 每个以"|"分隔的标题各加载一个条目布局
        for (String s : text.split("\\|")) {
            // With this as the root, inflate attaches the item layout to this view and returns
            // this, so the cast holds. The item just added is the last child; its first child
            // shows the title.
            LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, Layouts.item_title_layout, this);
            ((TextView) ((LinearLayout) layout.getChildAt(layout.getChildCount() - 1)).getChildAt(0)).setText(s);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

}
