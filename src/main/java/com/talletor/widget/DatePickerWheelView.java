package com.talletor.widget;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A spinner date picker (year, month, day) that starts at the given date; gives "yyyy-MM-dd". */
public class DatePickerWheelView extends LinearLayout {

    public interface DateChangeListener {
        void onDateChanged(String date);
    }

    private final DatePicker picker;
    private DateChangeListener listener;

    public DatePickerWheelView(Context context, Date date) {
        super(context);
        picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        Calendar c = Calendar.getInstance();
        if (date != null) c.setTime(date);
        picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), (view, y, m, d) -> {
            if (listener != null) listener.onDateChanged(getDateString());
        });
        addView(picker);
    }

    public String getDateString() {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    public void setOnChangeListener(DateChangeListener listener) {
        this.listener = listener;
    }
}
