/*
 * Keeps at most one attached RadioButton checked without a RadioGroup. After each base refresh,
 * the first RadioButton is checked and recorded in checkedPosition, the others are unchecked, and
 * each gets a listener that carries its index. When another button becomes checked, its listener
 * unchecks the recorded one and records the new index. A value of -1 means nothing is checked.
 */
package com.telbetia.common_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class AutoWrapSingleChoiceLayout extends AutoWrapLayout {
    private int checkedPosition = -1; // 从外面通过setCheckedPosition()方法改变选中的position

    protected void initDefaults() {
        super.initDefaults();
    }

    public void refresh() {
        super.refresh();
        // Reset to -1 so that the first RadioButton found below becomes the checked one.
        this.checkedPosition = -1;
        for (int i = 0; i < this.attachedViews.size(); i++) {
            if (this.attachedViews.get(i) instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) this.attachedViews.get(i);
                // The listener is removed first so that these resets do not run the old listeners
                // while checkedPosition is being rebuilt.
                radioButton.setOnCheckedChangeListener(null);
                if (this.checkedPosition == -1) { // 默认选中第一个
                    radioButton.setChecked(true);
                    this.checkedPosition = i;
                } else {
                    radioButton.setChecked(false);
                }
                radioButton.setOnCheckedChangeListener(new SingleCheckedChangeListener(i));
            }
        }
    }

    public int getCheckedPosition() {
        return this.checkedPosition;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCheckedPosition(int position) {
        // Only the upper bound is checked; a negative position fails in the list lookup, and a
        // view that is not a RadioButton fails in the cast.
        if (position >= this.attachedViews.size()) { // 已添加的view个数小于position
            throw new IndexOutOfBoundsException("setCheckedPosition index = " + position + " but child count = " + this.attachedViews.size());
        }
        // Checking the button is enough, because its listener updates the state. Example: with 0
        // checked, setCheckedPosition(2) checks button 2, its listener unchecks button 0 (whose
        // listener ignores false), and checkedPosition becomes 2.
        if (this.checkedPosition != position) {
            ((RadioButton) this.attachedViews.get(position)).setChecked(true);
        }
    }

    public AutoWrapSingleChoiceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoWrapSingleChoiceLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public AutoWrapSingleChoiceLayout(Context context) {
        super(context);
    }

    public void setOnSingleCheckedChangedListener(OnSingleCheckedChangedListener onSingleCheckedChangedListener) {
    }

    public interface OnSingleCheckedChangedListener {
    }

    class SingleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position; // Title在当期Layout里的position

        public SingleCheckedChangeListener(int position) {
            this.position = position;
        }

        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            // Unchecking and re-checking the already recorded button changes nothing; only a
            // different index moves the selection.
            if (checked && this.position != checkedPosition) {
                if (checkedPosition != -1) { // 移除选中状态
                    ((CompoundButton) attachedViews.get(checkedPosition)).setChecked(false);
                }
                checkedPosition = this.position; // 记录新选中标签的position
            }
        }
    }
}
