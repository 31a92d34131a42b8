/*
 * Pager bar inflated from a layout that holds first, previous, next and last buttons and a page
 * label. The constructor colors all five views from attributes, then bindButtons wires each button
 * to move pageIndex and refresh the label through updatePageText. The buttons keep pageIndex
 * between 1 and pageCount and never change pageCount. Because pageCount starts at 0, every press
 * does nothing at that count.
 */
package com.telbetia.common_view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.picker.Layouts;
import app.picker.Styleables;
import app.picker.ViewIds;

public class PageFlingView extends LinearLayout {
    /**
     * Both defaults are the same blue and are used only when labelTextColor or myStrokeColor is
     * absent.
     */
    private static final int DEFAULT_LABEL_COLOR = Color.parseColor("#1976d2");
    private static final int DEFAULT_STROKE_COLOR = Color.parseColor("#1976d2");

    private final String tag = "demo_user";

    private int pageCount = 0;
    private int pageIndex = 0;
    private Button firstButton;//点击跳转到第一页
    private Button previousButton;//点击跳转到前一页
    private Button nextButton;//点击跳转到后一页
    private Button lastButton;//点击跳转到最后一页
    private TextView pageText;

    public PageFlingView(Context context) {
        this(context, null);
    }

    public PageFlingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageFlingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read without defStyleAttr, so a style passed to this constructor does not supply these
        // colors.
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.Common_View);
        int labelTextColor = attributes.getColor(Styleables.Common_View_labelTextColor, DEFAULT_LABEL_COLOR);
        int strokeColor = attributes.getColor(Styleables.Common_View_myStrokeColor, DEFAULT_STROKE_COLOR);
        attributes.recycle();

        // With this as root, the layout attaches to this LinearLayout and inflate returns this, so
        // the lookups below search the inflated children.
        View parent =  View.inflate(getContext(), Layouts.view_page_fling, this);
        firstButton = (Button) parent.findViewById(ViewIds.button_first_page);
        previousButton = (Button) parent.findViewById(ViewIds.button_previous_page);
        nextButton = (Button) parent.findViewById(ViewIds.button_next_page);
        lastButton = (Button) parent.findViewById(ViewIds.button_last_page);
        pageText = (TextView) parent.findViewById(ViewIds.text_view_page);

        pageText.setTextColor(labelTextColor);
        firstButton.setTextColor(labelTextColor);
        previousButton.setTextColor(labelTextColor);
        nextButton.setTextColor(labelTextColor);
        lastButton.setTextColor(labelTextColor);

        ((GradientDrawable) pageText.getBackground()).setStroke(1, strokeColor);
        ((GradientDrawable) firstButton.getBackground()).setStroke(1, strokeColor);
        ((GradientDrawable) previousButton.getBackground()).setStroke(1, strokeColor);
        ((GradientDrawable) nextButton.getBackground()).setStroke(1, strokeColor);
        ((GradientDrawable) lastButton.getBackground()).setStroke(1, strokeColor);

        bindButtons();
    }

    private void bindButtons() {
        firstButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to page 1 only from beyond it: pageIndex 3 of 5 becomes 1 and the label
                // reads 1/5.
                if (pageIndex > 1) {
                    int oldIndex = pageIndex;
                    pageIndex = 1;
                    updatePageText();
                }
            }
        });

        lastButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to pageCount when below it, so page 2 of 5 becomes 5/5; on the last page
                // nothing happens.
                if (pageIndex < pageCount) {
                    int oldIndex = pageIndex;
                    pageIndex = pageCount;
                    updatePageText();
                }
            }
        });

        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page but stops at 1: from 2 it goes to 1, and from 1 the guard
                // blocks it.
                if (pageIndex > 1) {
                    int oldIndex = pageIndex;
                    pageIndex--;
                    updatePageText();
                }
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one page up to pageCount: with pageCount 5, page 4 becomes 5 and a
                // further click is ignored.
                if (pageIndex < pageCount) {
                    int oldIndex = pageIndex;
                    pageIndex++;
                    updatePageText();
                }
            }
        });
    }

    private void updatePageText() {
        // Concatenation gives text such as 3/5; the label is rewritten only after a button moves
        // the page.
        pageText.setText(pageIndex + "/" + pageCount);
    }


    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public interface OnPageChangedListener {
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
    }
}
