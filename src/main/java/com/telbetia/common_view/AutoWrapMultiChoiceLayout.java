/*
 * After each base refresh, every attached CompoundButton is reset to unchecked, placed in
 * uncheckedViews and given a listener. That listener moves the button between checkedViews and
 * uncheckedViews whenever its checked state changes. setCheckedAll only toggles buttons and leaves
 * the list updates to those listeners. Both getters return the live lists.
 */
package com.telbetia.common_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class AutoWrapMultiChoiceLayout extends AutoWrapLayout {
    private List checkedViews = new ArrayList(); // 选中的条目
    private List uncheckedViews = new ArrayList(); // 未选中的条目

    protected void initDefaults() {
        super.initDefaults();
    }

    public void refresh() {
        super.refresh();
        // Both lists are rebuilt from the current attached views, so buttons detached by the
        // refresh drop out.
        this.checkedViews.clear();
        this.uncheckedViews.clear();
        for (int i = 0; i < this.attachedViews.size(); i++) {
            if (this.attachedViews.get(i) instanceof CompoundButton) {
                CompoundButton compoundButton = (CompoundButton) this.attachedViews.get(i);
                // The old listener is removed first; otherwise setChecked(false) would add the
                // button to uncheckedViews and the line below would add it a second time.
                compoundButton.setOnCheckedChangeListener(null);
                if (compoundButton.isChecked()) {
                    compoundButton.setChecked(false);
                }
                this.uncheckedViews.add(compoundButton);
                compoundButton.setOnCheckedChangeListener(new MultiCheckedChangeListener(i));
            }
        }
    }

    public List<View> getCheckedViewList() {
        // The field itself is returned, so callers see later changes and any edits they make
        // affect this layout.
        return this.checkedViews;
    }

    public List<View> getUnCheckedViewList() {
        return this.uncheckedViews;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCheckedAll(boolean checked) { // 全选
        int p;
        if (checked) {
            // The count is captured first because each setChecked call removes the button at index
            // 0 through its listener. Example: with 3 unchecked buttons, three passes each check
            // whatever sits at index 0.
            int count = this.uncheckedViews.size();
            for (p = 0; p < count; p++) { // 全选时，每次都是从未选列表中第0条，取出并添加到已选列表
                ((CompoundButton) this.uncheckedViews.get(0)).setChecked(checked);
            }
            return;
        }
        int size = this.checkedViews.size();
        for (p = 0; p < size; p++) { // 取消全选时，每次也都是从已选列表中第0条，取出并添加到未选列表
            ((CompoundButton) this.checkedViews.get(0)).setChecked(checked);
        }
    }

    public AutoWrapMultiChoiceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoWrapMultiChoiceLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public AutoWrapMultiChoiceLayout(Context context) {
        super(context);
    }

    public void setOnMultiCheckedChangedListener(OnMultiCheckedChangedListener onMultiCheckedChangedListener) {
    }

    public interface OnMultiCheckedChangedListener {
    }

    class MultiCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private int position;

        public MultiCheckedChangeListener(int position) { // 构造器，传递显示Title在页面中的index
            this.position = position;
        }

        /**
         * The contains checks keep a button from entering a list twice when its state is set to
         * the value it already has.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            if (checked) {
                if (!checkedViews.contains(buttonView)) {
                    checkedViews.add(buttonView);
                    uncheckedViews.remove(buttonView);
                }
            } else if (!uncheckedViews.contains(buttonView)) {
                uncheckedViews.add(buttonView);
                checkedViews.remove(buttonView);
            }
        }
    }
}
