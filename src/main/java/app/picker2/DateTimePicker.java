/*
 * Opens a DateTimePickerDialog set to the current local time, showing only the fields the pattern
 * mentions. Each change the dialog reports is passed to the caller's listener, and any exception
 * the listener throws is swallowed.
 */
package app.picker2;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import app.picker.DateTimePickerDialog;

public class DateTimePicker {

    public void showTimePicker(Context context,
                               String pattern,
                               final DateTimePickerDialog.OnTimeChangedListener listener) {

        // Taken from the system clock; the month is later passed as MONTH + 1 because Calendar
        // months start at 0, giving 1 to 12.
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // 根据格式计算要显示的字段标记
        int flag = 0;
        // Checks are case-sensitive, so "MM" marks months and "mm" minutes; "yyyy-MM-dd HH:mm"
        // gives 2 + 4 + 8 + 16 + 32 = 62.
        if (pattern.contains("yyyy")) {
            flag += 2;
        }
        if (pattern.contains("MM")) {
            flag += 4;
        }
        if (pattern.contains("dd")) {
            flag += 8;
        }
        if (pattern.contains("HH") || pattern.contains("hh")) {
            flag += 16;
        }
        if (pattern.contains("mm")) {
            flag += 32;
        }
        if (pattern.contains("ss")) {
            flag += 64;
        }

        final DateTimePickerDialog picker = new DateTimePickerDialog(context, flag);

        // 在日期改变时触发
        picker.setOnTimeChangedListener(new DateTimePickerDialog.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(String date, String time) {
                // Errors thrown by the caller's listener are caught here so they do not propagate
                // back into the dialog.
                try {
                    if (listener != null) {
                        listener.onTimeChanged(date, time);
                    }
                } catch (Exception ignored) {
                }
            }
        });

        // 设置日期
        picker.setTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));

        picker.show();
    }
}
