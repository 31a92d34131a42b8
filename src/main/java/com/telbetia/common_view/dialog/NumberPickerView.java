/*
 * A NumberPicker that gives any EditText child a text size of 20 when it is added through one of
 * the three overridden addView variants, so the picker's input box gets that size if it comes in
 * through them.
 */
package com.telbetia.common_view.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class NumberPickerView extends android.widget.NumberPicker {
    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void addView(View child) {
        // super runs first so the child is attached before its text size is changed.
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);

    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * 为选择器中的输入框设置字号
     * 更新view
     * @param view
     */
    public void updateView(View view) {
        // Children that are not EditText are left unchanged; setTextSize with one float argument
        // uses scaled sp units.
        if (view instanceof EditText){
            ((EditText) view).setTextSize(20);
        }
    }

}
