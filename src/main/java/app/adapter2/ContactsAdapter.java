/*
 * Shows `User` rows with a nickname text filter and a fast-scroll section index built from each
 * user's header. The constructor hands the given list to `ArrayAdapter` as its backing list, keeps
 * the same reference in `items` and copies it into `allItems`. Filtering clears and refills
 * `items` in place, so the rows shown change without a new adapter. `getSections` builds the two
 * maps that `getPositionForSection` and `getSectionForPosition` read, so it has to run before
 * either of them. `getView` shows a header label only on the first row of each run of equal
 * headers.
 */
package app.adapter2;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.res.MipmapIds;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.User;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends ArrayAdapter<User> implements SectionIndexer {

    private int layoutResId;
    List<User> items;
    List<User> allItems;

    private LayoutInflater inflater;

    public ContactsAdapter(Context context, int resource, List<User> items) {
        super(context, resource, items);
        this.layoutResId = resource;
        this.items = items;
        // This is a snapshot taken at construction; an empty query restores exactly these users,
        // so later changes to `items` are not included.
        allItems = new ArrayList<>();
        allItems.addAll(items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public User getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // The filter is created once and holds the same `items` list that `publishResults`
            // clears and refills, so each non-empty query searches the rows left by the previous
            // one; an empty query returns to `allItems`.
            filter = new ContactsFilter(items);
        }
        return filter;
    }
    public ContactsFilter filter;

    private class ContactsFilter extends Filter {
        List<User> sourceItems;

        public ContactsFilter(List<User> items) {
            sourceItems = items;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence constraint) {
            // 刷选后结果
            FilterResults result = new FilterResults();
            if (sourceItems == null) {
                sourceItems = new ArrayList<User>();
            }
            // 未输入，返回原数据
            if (constraint == null || constraint.length() == 0) {
                result.values = allItems;
                result.count = allItems.size();
                return result;
            }
            String filterString = constraint.toString();
            // 过滤数据
            int count = sourceItems.size();
            ArrayList<User> newItems = new ArrayList<User>();

            for (int i = 0; i < count; i++) {
                User user = sourceItems.get(i);
                String nick = user.getNick();
                // This is a case-sensitive substring match: query "an" matches nick "Zhang" but
                // not "ZHANG". Users with a null nick never match.
                if (nick != null && nick.contains(filterString)) {
                    newItems.add(user);
                }
            }
            result.values = newItems;
            result.count = newItems.size();
            return result;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing and refilling the backing list changes what the `ArrayAdapter` base class
            // returns for count and items.
            items.clear();
            items.addAll((List<User>)results.values);
            // An empty result calls `notifyDataSetInvalidated` instead of `notifyDataSetChanged`.
            if (results.count > 0) {
                ContactsAdapter.this.notifyDataSetChanged();
            }else {
                ContactsAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    private SparseIntArray sectionStarts;
    private SparseIntArray positionSections;
    List<String> sectionTitles;

    /**
     * 根据分组的第一个字母获得对应的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // `SparseIntArray.get` returns 0 for an unknown section, which maps it to the first row;
        // `sectionStarts` is null until `getSections` has run.
        return sectionStarts.get(section);
    }

    /**
     * 根据列表位置获取对应的分组索引
     */
    @Override
    public int getSectionForPosition(int position) {
        // Reads the map built by `getSections`; a position missing from it falls back to section
        // 0.
        return positionSections.get(position);
    }

    /**
     * 返回对象所包含的分组，类型为String,显示在Fastscroll（滚动浮标）上
     */
    @Override
    public Object[] getSections() {
        // Both maps are rebuilt on every call. Row 0 always forms the fixed first section, and
        // from row 1 onward a new section starts when a row's header differs from the last title.
        // For example, headers "A","A","B","B" at rows 1–4 give titles [搜, A, B], starts {0:0,
        // 1:1, 2:3} and row sections {0:0, 1:1, 2:1, 3:2, 4:2}.
        sectionStarts = new SparseIntArray();
        positionSections = new SparseIntArray();
        int size = getCount();
        sectionTitles = new ArrayList<String>();
        sectionTitles.add("搜");
        sectionStarts.put(0, 0);
        positionSections.put(0, 0);
        for (int i = 1; i < size; i++) {
            User user = getItem(i);
            String head = user.getHeader();
            int sectionCount = sectionTitles.size();
            int sectionTitleIndex = sectionCount - 1;
            // Once the last title is null, this test is false, so every later row stays in that
            // null section.
            if (sectionTitles.get(sectionTitleIndex) != null && !sectionTitles.get(sectionTitleIndex).equals(head)) {
                sectionTitles.add(head);
                sectionStarts.put(sectionCount, i);
                sectionTitleIndex++;
            }
            positionSections.put(i, sectionTitleIndex);
        }
        return sectionTitles.toArray(new String[sectionTitles.size()]);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied.
            convertView = inflater.inflate(layoutResId, null);
        }
        ImageView iv_avatar = convertView.findViewById(ResourceIds.iv_avatar);
        TextView tv_name = convertView.findViewById(ResourceIds.tv_name);
        TextView header = convertView.findViewById(ResourceIds.header);// 选择联系人英文首字母
        View well = convertView.findViewById(ResourceIds.view_temp);
        Log.e("cdh", "view_temp=" + well);
        User mContact = getItem(position);
        if (mContact == null) {
            Log.d("ContactAdapter", position + "");
        }
        String headerName = mContact.getHeader();
        String nick = mContact.getNick();
        String avatar = mContact.getAvatar();

        // Row 0 always gets a header. A later row gets one only if its non-null header differs
        // from the previous row's. An empty header hides the label and shows the `view_temp` view
        // instead.
        if (position == 0 || (headerName != null && !headerName.equals(getItem(position - 1).getHeader()))) {
            if ("".equals(headerName)) {
                header.setVisibility(View.GONE);
                well.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.setText(headerName);
                well.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.GONE);
            well.setVisibility(View.VISIBLE);
        }
        tv_name.setText(nick);
        // Every row shows the default avatar image.
        iv_avatar.setImageResource(MipmapIds.default_useravatar);
        return convertView;
    }
}
