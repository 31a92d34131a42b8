/*
 * Builds in code a horizontal pager bar of five equally weighted children: first, previous, the
 * page text, next and last. pageIndex is 1-based and runs from 1 to pageCount, or is 0 when there
 * are no pages. The buttons move it within that range and rewrite the "index/count" text.
 * setPageCount clamps the index into range, but setPageIndex stores any value. Without exact
 * sizes, onMeasure uses 600 by 40 pixels plus padding.
 */
package com.telbetia.common_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PageFlitView extends LinearLayout {
    private final String tag = "sam_lee";
    private int pageCount = 0;
    /**
     * 0 only while there are no pages; setPageCount moves it to at least 1 once pages exist.
     */
    private int pageIndex = 0;
    public static final int PRIMARY_COLOR = Color.parseColor("#1976d2");
    public static final int ACCENT_COLOR = Color.parseColor("#5DD5D4");
    private TextView pageText;
    private Button firstButton;
    private Button lastButton;
    private Button prevButton;
    private Button nextButton;

    public interface OnPageChangedListener {
    }

    public PageFlitView(Context context) {
        // Every constructor ends in the three-argument one, so initViews runs exactly once per
        // instance.
        this(context, null);
    }

    private void setupListeners() {
        // With no pages pageIndex is 0, so this button and the previous button do nothing.
        this.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前不是首页
                if (pageIndex > 1) {
                    int oldIndex = pageIndex;
                    pageIndex = 1; // 置为首页
                    updatePageText(pageIndex, pageCount);
                }
            }
        });
        // With pageCount 0 the condition fails, so this button and the next button do nothing.
        this.lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前不是尾页
                if (pageIndex < pageCount) {
                    int oldIndex = pageIndex;
                    pageIndex = pageCount; // 置为尾页
                    updatePageText(pageIndex, pageCount);
                }
            }
        });
        // Example: page 3 of 5 becomes 2/5, and on page 1 the click is ignored.
        this.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex > 1) { // 当前页大于1
                    int oldIndex = pageIndex;
                    pageIndex = pageIndex - 1; // 上页
                    updatePageText(pageIndex, pageCount);
                }
            }
        });
        // Example: page 4 of 5 becomes 5/5, and on the last page the click is ignored.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex < pageCount) { // 当前页小于总页数
                    int oldIndex = pageIndex;
                    pageIndex = pageIndex + 1; // 下页
                    updatePageText(pageIndex, pageCount);
                }
            }
        });
    }

    /**
     * 初始化操作，添加控件，添加背景，添加点击事件
     * Instructions：
     * firstButton 首页
     * prevButton 上一页
     * pageText 当前页/总页面
     * nextButton 下一页
     * lastButton 尾页
     */
    private void initViews() {
        // A single drawable with a 1px accent stroke is shared as the background of all five
        // views.
        GradientDrawable dottedLineLeft = new GradientDrawable();
        dottedLineLeft.setStroke(1, ACCENT_COLOR);
        // -1 as an ARGB color int is opaque white.
        dottedLineLeft.setColor(-1);
        this.firstButton = new Button(getContext());
        this.prevButton = new Button(getContext());
        this.nextButton = new Button(getContext());
        this.lastButton = new Button(getContext());
        this.pageText = new TextView(getContext());
        this.firstButton.setTextColor(PRIMARY_COLOR);
        this.prevButton.setTextColor(PRIMARY_COLOR);
        this.nextButton.setTextColor(PRIMARY_COLOR);
        this.lastButton.setTextColor(PRIMARY_COLOR);
        this.pageText.setTextColor(PRIMARY_COLOR);
        this.firstButton.setText("首页");
        this.prevButton.setText("上一页");
        this.nextButton.setText("下一页");
        this.lastButton.setText("尾页");
        this.pageText.setText("0/0");
        this.firstButton.setGravity(Gravity.CENTER);
        this.prevButton.setGravity(Gravity.CENTER);
        this.nextButton.setGravity(Gravity.CENTER);
        this.lastButton.setGravity(Gravity.CENTER);
        this.pageText.setGravity(Gravity.CENTER);
        this.firstButton.setBackground(dottedLineLeft);
        this.prevButton.setBackground(dottedLineLeft);
        this.nextButton.setBackground(dottedLineLeft);
        this.lastButton.setBackground(dottedLineLeft);
        this.pageText.setBackground(dottedLineLeft);
        // A zero width with weight 1 splits the row into five equal parts.
        LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lastParams.weight = 1.0f;
        lastParams.setMargins(0, 0, 0, 0);
        LinearLayout.LayoutParams spacedParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        spacedParams.weight = 1.0f;
        // The 5px right margin separates the views. The last view uses lastParams, which has no
        // margin.
        spacedParams.setMargins(0, 0, 5, 0);
        // The order of these calls fixes the on-screen order from left to right.
        addView(this.firstButton, spacedParams);
        addView(this.prevButton, spacedParams);
        addView(this.pageText, spacedParams);
        addView(this.nextButton, spacedParams);
        addView(this.lastButton, lastParams);
        // Must come after the buttons are created, because it calls setOnClickListener on them.
        setupListeners();
    }

    /**
     * The parameters shadow the fields, so the text shows whatever the caller passes.
     */
    private void updatePageText(int pageIndex, int pageCount) {
        this.pageText.setText(pageIndex + "/" + pageCount);
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int targetWidth;
        int targetHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED both become an exact width of 600px plus horizontal padding.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            int widthBase = getPaddingLeft();
            targetWidth = getPaddingRight() + 600;
            targetWidth = MeasureSpec.makeMeasureSpec(widthBase + targetWidth, MeasureSpec.EXACTLY);
        } else {
            targetWidth = widthMeasureSpec;
        }
        // The same rule applies to height: 40px plus top and bottom padding. Example: with 10px
        // padding on every side the bar measures 620 by 60.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int heightBase = getPaddingTop();
            targetHeight = getPaddingBottom() + 40;
            targetHeight = MeasureSpec.makeMeasureSpec(heightBase + targetHeight, MeasureSpec.EXACTLY);
        } else {
            targetHeight = heightMeasureSpec;
        }
        super.onMeasure(targetWidth, targetHeight);
    }

    public void setPageCount(int pageCount) { // 外联接口，设置当前Page总页数
        System.out.println("sam_lee" + "setPageCount: pageCount = " + pageCount);
        // A negative count throws before any state changes.
        if (pageCount < 0) { // 总页数不能小于0
            throw new IllegalArgumentException("pageCount 不能小于0");
        }
        this.pageCount = pageCount;
        if (this.pageCount == 0) { // 总页数0，同时执行了更新PageIndex的值就是0
            this.pageIndex = 0;
            this.pageText.setText("0" + "/" + "0");
        } else {
            // Examples: index 0 with a count of 3 becomes 1/3, and index 7 with a new count of 5
            // becomes 5/5.
            if (this.pageIndex <= 0) { // 当前Index是0或更小，就置为1
                this.pageIndex = 1;
            } else if (this.pageIndex > this.pageCount) { // 当前Index大于总页数，就置为总页数
                this.pageIndex = this.pageCount;
            }
            this.pageText.setText(this.pageIndex + "/" + this.pageCount);
        }
    }

    /**
     * No range check: any value is stored and shown, and later clicks compare against it.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        this.pageText.setText(this.pageIndex + "/" + this.pageCount);
    }

    public PageFlitView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PageFlitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
}
