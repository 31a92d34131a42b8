/*
 * Bottom popup listing models in a vertical RecyclerView. Picking an item passes its id and amount
 * to the caller's listener and closes the popup; the close icon only closes it. The window spans
 * the full width, wraps its height and takes focus.
 */
package com.talletor.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;
import res.StyleRes;
import recycler.ModelListAdapter;

import java.util.List;

public class ModelListPopup extends PopupWindow {

    private View contentView;
    private RecyclerView recyclerView;
    private Activity activity;
    private ImageView closeButton;

    public interface OnModelClickListener {
        void onClickListener(String id, Integer amount);
    }

    /**
     * Also captured by the adapter callback; if null, item clicks are ignored and the popup stays
     * open.
     */
    private OnModelClickListener listener;

    public ModelListPopup(final Activity activity, List list, final OnModelClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(LayoutRes.layout_check_model, null);
        recyclerView = (RecyclerView) contentView.findViewById(ResourceIds.ry_model_list);
        closeButton = (ImageView) contentView.findViewById(ResourceIds.iv_dismiss);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // VERTICAL with reverseLayout false lists items top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // The adapter's click callback forwards to the outer listener first and dismisses after,
        // so the listener runs while the popup is still showing.
        ModelListAdapter modelListAdapter = new ModelListAdapter(activity, list, new ModelListAdapter.ItemClickListener() {
            @Override
            public void onClickListener(String id, Integer amount) {
                if (listener != null) {
                    listener.onClickListener(id, amount);
                    ModelListPopup.this.dismiss();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(modelListAdapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a touch outside the
        // window or the back key dismiss the popup.
        setFocusable(true);
        setAnimationStyle(StyleRes.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }
}
