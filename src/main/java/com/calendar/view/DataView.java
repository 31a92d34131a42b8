/*
 * Builds a seven-day row from CalendarUtils.getWeekDays each time setDate is called, with a fresh
 * WeekAdapter over it. A tap and setDate both go through select, which marks the index on the
 * adapter and passes that day's DateEntity to the listener, if one is set.
 */
package com.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.calendar.bean.DateEntity;

import java.util.ArrayList;

import app.calendar.CalendarUtils;
import app.calendar.ui.WeekAdapter;

/** One week strip (Sunday to Saturday) around a date; tapping a day selects it. */
public class DataView extends GridView {

    public interface OnSelectListener {
        void onSelected(DateEntity date);
    }

    private OnSelectListener listener;
    private WeekAdapter adapter;

    public DataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seven columns put each day of the week in its own cell on one line.
        setNumColumns(7);
        setOnItemClickListener((parent, view, position, id) -> select(position));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the week of date (yyyy-MM-dd) and selects that day. */
    public void setDate(String date) {
        ArrayList<DateEntity> days = CalendarUtils.getWeekDays(date);
        adapter = new WeekAdapter(getContext(), days);
        setAdapter(adapter);
        for (int i = 0; i < days.size(); i++) {
            // A day matches only by exact text, so when no day equals date nothing is selected and
            // the listener is not called.
            if (days.get(i).date.equals(date)) select(i);
        }
    }

    private void select(int position) {
        // adapter is set by setDate, and taps can only arrive once the grid has items from it.
        adapter.setSelectedIndex(position);
        if (listener != null) listener.onSelected(adapter.getItem(position));
    }
}
