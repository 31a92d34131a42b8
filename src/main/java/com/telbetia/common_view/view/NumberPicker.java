/*
 * Platform NumberPicker that gives each EditText child black text at a pixel size taken from the
 * myTextSize attribute or from the body dimension. The addView overrides style each child as it
 * arrives. The two- and three-argument constructors then call styleChildren, so children added
 * earlier are restyled with the final textSize, which styleEditText fills in while it is still 0.
 */
package com.telbetia.common_view.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import app.picker.Dimen;
import app.picker.Styleables;

public class NumberPicker extends android.widget.NumberPicker {
    private int textSize;

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No default style is passed, so myTextSize comes only from the layout attributes or the
        // theme.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.Common_View);
        // Without myTextSize the body dimension the children were styled with stays.
        textSize = a.getDimensionPixelSize(Styleables.Common_View_myTextSize, textSize);
        a.recycle();
        styleChildren();
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.Common_View, defStyle, defStyle);

        textSize = context.getResources().getDimensionPixelSize(Dimen.body);
        // Without myTextSize this constructor settles on 50 pixels rather than the body dimension.
        textSize = a.getDimensionPixelSize(Styleables.Common_View_myTextSize, 50);
        a.recycle();
        styleChildren();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Reads no attributes and skips styleChildren, so children keep the size they were given
        // on arrival.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Styles the children again once textSize holds the attribute's value. */
    private void styleChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            styleEditText(getChildAt(i));
        }
    }

    public void styleEditText(View v) {
        // Children added while the superclass constructor runs arrive before textSize is read from
        // attributes, so 0 falls back to the body dimension; the constructors style them again after.
        if(textSize==0)
            textSize = getContext().getResources().getDimensionPixelSize(Dimen.body);
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            et.setTextColor(Color.parseColor("#000000"));
            // COMPLEX_UNIT_PX treats textSize as raw pixels, matching getDimensionPixelSize, so
            // the size is not scaled a second time.
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public void addView(View child) {
        // Styling follows the superclass add, so the child is already attached when its text
        // changes.
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index,
                        android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }
}
