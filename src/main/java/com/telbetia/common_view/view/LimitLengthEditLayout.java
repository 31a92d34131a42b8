/*
 * A vertical layout holding an EditText with a rounded, stroked background and a counter below it
 * showing the current length over the maximum, and keeping the text within that maximum. The
 * three-argument constructor reads the hint and maximum from XML attributes, then initViews
 * creates and adds both children and attaches an internal TextWatcher. The watcher trims over-long
 * input, updates currentLength and the counter, and forwards events to an optional outside
 * listener. The public setters act on the EditText, so they work only after construction.
 */
package com.telbetia.common_view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DensityUtils;

import app.picker.Dimen;
import app.picker.Styleables;

public class LimitLengthEditLayout extends LinearLayout {

    private EditText editText;
    private TextView lengthCounter;

    /**
     * Defaults to 100. It is replaced by the XML maxLength only when that value is positive, or by
     * setMaxLength, which rejects values below 1.
     */
    private int maxLength = 100;
    /**
     * Updated only by the watcher, and only for text within the limit; the counter shows it as
     * currentLength/maxLength.
     */
    private int currentLength = 0;

    /**
     * The outside listener gets every before and after callback, but onTextChanged only for text
     * within the limit, so an over-long change reaches it only as the trimmed text.
     */
    private TextWatcher changeListener;

    private String hint;

    //颜色参数
    private int textColor = Color.parseColor("#616161");
    private int hintColor = Color.parseColor("#757575");
    private int strokeColor = Color.parseColor("#DDDDDD");
    private int backgroundColor = Color.WHITE;
    private int strokeWidthDp = 1;
    private int counterColor = Color.parseColor("#757575");

    public LimitLengthEditLayout(Context context) {
        // Null attrs flow through to the three-argument constructor, so the hint stays null and
        // maxLength stays 100.
        this(context, null);

    }

    private void attachTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (changeListener != null)
                    changeListener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ret = s.toString();
                // Over-long text drops the excess from the end of the newly inserted characters;
                // the setText re-enters this watcher once with text within the limit.
                if (ret.length() > maxLength) {
                    int end = start + count;
                    // Drops the excess from the end of the inserted run. Example with maxLength
                    // 10: pasting "12345" after "abcdefgh" gives start 8, end 13 and excess 3, so
                    // cut = max(8, 10) = 10 and the text becomes "abcdefgh12". Math.max keeps cut
                    // from falling before start, so text outside the inserted run is never
                    // removed.
                    int cut = Math.max(start, end - (ret.length() - maxLength));
                    editText.setText(ret.substring(0, cut) + ret.substring(end));
                    // Puts the cursor right after the kept part of the inserted text.
                    editText.setSelection(Math.min(cut, editText.length()));
                } else {
                    // Within the limit: record the length and refresh the counter before notifying
                    // the outside listener.
                    currentLength = ret.length();
                    updateCounter();
                    if (changeListener != null)
                        changeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeListener != null) {
                    changeListener.afterTextChanged(s);
                }
            }
        });
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // 5 dp in pixels, used both as the inner padding and as the background's corner radius.
        int padding = DensityUtils.dpToPx(getContext(),5);

        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(getStrokeWidth(), strokeColor);
        bg.setColor(backgroundColor);
        bg.setCornerRadius(padding);

        lengthCounter = new TextView(getContext());
        editText = new EditText(getContext());

        lengthCounter.setTextColor(counterColor);
        editText.setTextColor(textColor);
        editText.setHintTextColor(hintColor);

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(Dimen.caption));
        lengthCounter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(Dimen.caption_small));

        editText.setBackground(bg);


        editText.setMinLines(2);
        // lengthCounter must already exist here; this shows 0 over the maximum read from XML or
        // the default.
        updateCounter();

        // Weight 1 gives the edit box the vertical space left after the counter.
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Maximum width, so the EditText fills whatever width its parent allows.
        editText.setWidth(Integer.MAX_VALUE);

        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setPadding(padding, padding, padding, padding);

        params.weight = 1;
        addView(editText, params);
        // A new params object is needed because the first one now belongs to editText.
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(lengthCounter, params);

        attachTextWatcher();

        // Applies the XML hint read in the constructor; this must come after editText is created.
        setHint(hint);
    }

    private int getStrokeWidth() {

        return DensityUtils.dpToPx(getContext(),strokeWidthDp);
    }

    private void updateCounter() {
        lengthCounter.setText(currentLength + "/" + maxLength);
    }

    public String getText() {
        return editText.getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEditTextStrokeColor(int c) {

        // The cast relies on the background still being the GradientDrawable set in initViews; the
        // stroke keeps the dp-based width.
        GradientDrawable bg = (GradientDrawable) editText.getBackground();
        if (bg == null) bg = new GradientDrawable();
        bg.setStroke(getStrokeWidth(), c);

        editText.setBackground(bg);
    }

    public void setHint(String hint) {

        // Null and empty hints both clear the hint.
        if (TextUtils.isEmpty(hint)) {
            editText.setHint("");
        } else {
            editText.setHint(hint);
        }
    }

    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }

    public void setMaxLength(int maxLength) {
        if (maxLength < 1) {
            throw new IllegalArgumentException("length can not less than 1");
        }
        this.maxLength = maxLength;
        String str = editText.getText().toString();
        int l = str.length();
        // Keeps the first maxLength characters; for example, max 5 on "abcdefg" gives "abcde".
        // setText goes through the watcher, which updates currentLength.
        if (l > this.maxLength) {
            editText.setText(str.substring(0, this.maxLength));
        }
        // Runs even without trimming, so the counter shows the new maximum.
        updateCounter();
    }

    public void setMinLines(int minLines) {
        editText.setMinLines(minLines);
    }

    public void setText(String text) {
        // Goes through the watcher, so text longer than maxLength keeps only its first maxLength
        // characters, since start is 0 and cut works out to maxLength.
        editText.setText(text);
    }

    public void setTextChangedListener(TextWatcher listener) {
        changeListener = listener;
    }

    public void setTextColor(int c) {
        editText.setTextColor(c);
    }

    public LimitLengthEditLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitLengthEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read before initViews because it uses hint and maxLength.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.LimitLengthEditLayout);
        
        hint = typedArray.getString(Styleables.LimitLengthEditLayout_hint);


        int ml = typedArray.getInt(Styleables.LimitLengthEditLayout_maxLength, -1);
        // An absent attribute (-1), zero or a negative value keeps the default of 100.
        if (ml > 0) maxLength = ml;
        typedArray.recycle();
        initViews();
    }
}
