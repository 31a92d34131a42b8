/*
 * Shows contacts to pick from as rows of display name, account name and a check box. The box state
 * comes from a position-keyed SparseBooleanArray set by the owner. Rows are built once and
 * refilled by child index. The box takes no input, so the selection changes only through
 * setSelectedPositions.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.AddFolkContactBean;

import java.util.List;

/**
 * The contacts to pick from: name and account, with a check mark on the selected position.
 */
public class ContactListAdapter extends android.widget.BaseAdapter {

    private final Context context;
    /**
     * A raw list; getItem casts each entry to AddFolkContactBean, and null counts as zero rows.
     */
    private final List contacts;
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public ContactListAdapter(Context context, List contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    public void setSelectedPositions(SparseBooleanArray selectedPositions) {
        // Replaces the whole selection and redraws; positions missing from the array show
        // unchecked.
        this.selectedPositions = selectedPositions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public AddFolkContactBean getItem(int position) {
        return (AddFolkContactBean) contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 gives the name all the leftover width, pushing the account and
            // the box to the row's end.
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
            CheckBox checkBox = new CheckBox(context);
            // Taps fall through to the row, so the owner decides the selection.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            row.addView(checkBox);
        }
        // Child order is name, account, check box. The name shown is show_name unless it is empty,
        // in which case nickname is used.
        AddFolkContactBean bean = getItem(position);
        ((TextView) row.getChildAt(0)).setText(TextUtils.isEmpty(bean.getShow_name()) ? bean.getNickname() : bean.getShow_name());
        ((TextView) row.getChildAt(1)).setText(bean.getUsername());
        ((CheckBox) row.getChildAt(2)).setChecked(selectedPositions.get(position));
        return row;
    }
}
