/*
 * A LinearLayout that wraps an inflated device item, made of a picture and a name. When the item
 * gains focus it scales up to 108% over 200 ms and its name turns white. When focus is lost it
 * scales back to 100% and the name turns black. All four constructors store the context and
 * inflate the same layout, so the view behaves the same whether it is built in code or from XML.
 */
package com.talletor.ht.app.activity.intelligence;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import anim.ViewAnimator;

public class FocusScaleView extends LinearLayout {

    private Context context;
    private ImageView picView;
    private TextView nameView;

    public FocusScaleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FocusScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FocusScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public FocusScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent ignores the layout_ attributes on the item's root, so
        // addView gives it default LinearLayout parameters.
        View view = LayoutInflater.from(context).inflate(LayoutRes.dc_device_item, null);
        picView = (ImageView) view.findViewById(ResourceIds.iv_pic);
        nameView = (TextView) view.findViewById(ResourceIds.tv_name);
        this.addView(view);
    }

    /**
     * 恢复原样
     */
    private void scaleNormal() {
        // Scale 1.0 is absolute, so this returns to normal size from any current scale.
        ViewAnimator
                .animate(this)
                .setDuration(200L)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start();
    }

    /**
     * 放大
     */
    private void scaleUp() {
        // Grows the whole view by 8% on each axis around its pivot.
        ViewAnimator
                .animate(this)
                .setDuration(200L)
                .scaleX(1.08f)
                .scaleY(1.08f)
                .start();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The superclass handler runs first, so default focus handling happens before the
        // animation starts.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The white text goes with the enlarged, focused state, and black with the normal state.
        if (gainFocus) {
            scaleUp();
            nameView.setTextColor(Color.WHITE);
        } else {
            scaleNormal();
            nameView.setTextColor(Color.BLACK);
        }
    }
}
