// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served here): an option picker
// with one real NumberPicker column per option level.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker first;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        first = new NumberPicker(context);
        columns.addView(first);
    }

    public void setPicker(List<T> optionsItems) {
        int n = optionsItems == null ? 0 : optionsItems.size();
        String[] shown = new String[Math.max(n, 1)];
        shown[0] = "";
        for (int i = 0; i < n; i++) shown[i] = String.valueOf(optionsItems.get(i));
        first.setDisplayedValues(null);
        first.setMinValue(0);
        first.setMaxValue(shown.length - 1);
        first.setDisplayedValues(shown);
        first.setValue(0);
    }

    public void setSelectOptions(int option1) {
        first.setValue(Math.max(first.getMinValue(), Math.min(option1, first.getMaxValue())));
    }

    public int getSelectedOption() { return first.getValue(); }

    @Override
    protected void onConfirm(View v) {
        // The second and third levels are always 0 here because the stub has one column, whereas
        // the library reports the position of each linked wheel.
        if (listener != null) listener.onOptionsSelect(first.getValue(), 0, 0, v);
    }
}
