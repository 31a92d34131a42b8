/*
 * Lists call-history entries, each row showing a name and a call date, with a check box shown only
 * while edit or multi-select mode is on. Check state lives in a SparseBooleanArray keyed by
 * position, which the owner can read or replace. The box takes no clicks, so state changes come
 * only from the owner updating that array. Each mode setter refreshes the list.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.HistoryBean;

import java.util.List;

import app.res.ResourceIds;

/**
 * The call history rows (name and call date). In edit mode or multi-select mode each row shows a
 * check box (id cb_select) whose state is kept by position.
 */
public class ChooseListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A raw list; getItem casts each entry to a call record, and a null list reads as empty.
     */
    private final List items;
    /**
     * Keyed by row position. An absent key reads as false, so a new array shows every box clear.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    private boolean editMode;
    private boolean multiSelect;

    public ChooseListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the live array, not a copy, so changes the caller makes to it appear on the next
     * redraw.
     */
    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    public void setCheckedItems(SparseBooleanArray checkedItems) {
        // Keeps the given array as it is; later edits the caller makes to it also appear on the
        // next redraw.
        this.checkedStates = checkedItems;
        notifyDataSetChanged();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public HistoryBean.CallParams getItem(int position) {
        return (HistoryBean.CallParams) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setId(ResourceIds.cb_select);
            // Neither clickable nor focusable, so taps reach the list row and the check state
            // follows only the array.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            row.addView(checkBox);
            TextView name = new TextView(context);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
        }
        // The name shown is the nickname when set; an empty or null nickname falls back to the
        // theguy value.
        HistoryBean.CallParams item = getItem(position);
        CheckBox checkBox = (CheckBox) row.getChildAt(0);
        // Set on every bind because a recycled row keeps its previous visibility.
        checkBox.setVisibility(editMode || multiSelect ? View.VISIBLE : View.GONE);
        // Positions never stored in the array yield false.
        checkBox.setChecked(checkedStates.get(position));
        ((TextView) row.getChildAt(1)).setText(TextUtils.isEmpty(item.getNickname()) ? item.getTheguy() : item.getNickname());
        ((TextView) row.getChildAt(2)).setText(item.getCalldate());
        return row;
    }
}
