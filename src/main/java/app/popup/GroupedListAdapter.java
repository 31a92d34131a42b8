/*
 * Adapter over two parallel inputs: groups[i] is the title of group i and children.get(i) holds
 * its rows. children therefore needs an entry for each group index, in the same order. Both kinds
 * of row come from text, which reuses a recycled TextView or creates one, with group titles at 16
 * sp and rows at 14 sp.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/** Groups of plain text rows for MenuPopup's expandable filter lists: one title per group, its strings as children. */
public class GroupedListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final String[] groups;
    private final List<String[]> children;

    public GroupedListAdapter(Context context, String[] groups, List<String[]> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if children has no entry at groupPosition.
        return children.get(groupPosition).length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups (child 0 of each group is 0); BaseExpandableListAdapter's
        // combined ids add the group id, which keeps them distinct.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Because ids are positions, they stay stable only while the arrays passed in are not
        // reordered.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return text(convertView, groups[groupPosition], 16);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return text(convertView, children.get(groupPosition)[childPosition], 14);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View text(View convertView, String s, int sp) {
        // A convertView that is not a TextView is thrown away and a new TextView is built, so any
        // recycled view is accepted.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setText(s);
        // setTextSize(float) is in sp, but setPadding takes raw pixels, so the padding does not
        // scale with screen density.
        tv.setTextSize(sp);
        tv.setPadding(20, 15, 20, 15);
        return tv;
    }
}
