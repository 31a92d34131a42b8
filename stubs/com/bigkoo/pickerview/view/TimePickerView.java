// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served here): a date/time
// picker whose year, month, day, hour, minute and second columns are real NumberPickers.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels, Calendar date) {
        super(context);
        this.listener = listener;
        this.type = type;
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setMinValue(ranges[i][0]);
            p.setMaxValue(ranges[i][1]);
            // Labels become only a content description here, whereas the library shows them as
            // text beside each wheel.
            p.setContentDescription(labels != null && labels[i] != null ? labels[i] : "");
            p.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = p;
            columns.addView(p);
        }
        setDate(date != null ? date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) {
            int v = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheels[i].setValue(type[i] ? v : (i < 3 ? v : 0));
        }
    }

    /** The date the wheels show now (hidden columns count as 0 below the day). */
    public Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c.getTime();
    }

    @Override
    protected void onConfirm(View v) {
        if (listener != null) listener.onTimeSelect(getTime(), v);
    }
}
