/*
 * Backs a contact list of User rows grouped under header letters and lets a fast-scroll index jump
 * between groups. The filter changes the shown rows by refilling the displayed list, and can
 * restore it from the allItems copy. getSections walks the current rows to build the section
 * titles and the two maps read by getPositionForSection and getSectionForPosition, so it has to
 * run before either of them. getView shows a header only on the first row of each group.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talletor.fzjy.app.comunication.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.res.ResourceIds;

public class ContactAdapter extends ArrayAdapter<User> implements
        SectionIndexer {
    private SparseIntArray sectionPositions;
    private SparseIntArray positionSections;
    List filteredItems;
    List allItems;
    public ContactFilter filter;
    private int layoutResId;
    private LayoutInflater inflater;

    public ContactAdapter(Context context, int layoutResourceId, List objects) {
        super(context, layoutResourceId, objects);
        layoutResId = layoutResourceId;
        // filteredItems is the same list object given to ArrayAdapter, so clearing and refilling
        // it changes the shown rows; allItems is a separate snapshot of the starting contents.
        filteredItems = objects;
        allItems = new ArrayList();
        allItems.addAll(objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public User getItem(int pos) {
        return super.getItem(pos);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Filter getFilter() {
        // 过滤器
        if (filter == null) {
            // Created on first request and then reused; it keeps a reference to filteredItems.
            filter = new ContactFilter(filteredItems);
        }
        return filter;
    }

    // 自定义过滤器
    private class ContactFilter extends Filter {
        // 过滤用的数据
        List items;

        public ContactFilter(List<User> l) {
            items = l;
        }

        @Override
        protected synchronized FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // 如果原始数据为空，则初始化
            if (items == null) {
                items = new ArrayList();
            }

            // 如果前缀为空，则返回所有原始数据
            if (prefix == null || prefix.length() == 0) {
                // An empty or null prefix restores the full snapshot, which survives because
                // publishResults clears only filteredItems.
                results.values = allItems;
                results.count = allItems.size();
            }
            // 否则遍历数据，返回新集合(当前不加入任何项)
            else {
                String prefixString = prefix.toString();
                final int count = items.size();
                ArrayList newItems = new ArrayList();
                for (int i = 0; i < count; i++) {
                    User user = (User) items.get(i);
                }
                results.values = newItems;
                results.count = newItems.size();
            }

            return results;
        }

        @Override
        protected synchronized void publishResults(CharSequence constraint,
                                                   FilterResults results) {
            // 清空容器数据，并加入新的过滤后的数据
            filteredItems.clear();
            filteredItems.addAll((List) results.values);
            // 有数据则通知更新，否则通知失效
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    // SectionIndexer的方法
    @Override
    public int getPositionForSection(int sectionIndex) {
        // SparseIntArray.get returns 0 for a missing key, so a section index that getSections
        // never stored maps to position 0.
        return sectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionSections.get(position);
    }

    List sectionList;

    /** 生成分组标题，并记录分组与位置的对应关系 */
    @Override
    public Object[] getSections() {
        // The maps are rebuilt on every call so they match the current rows. Position 0 always
        // opens the search section "搜", and its header is never read. Example with header A at
        // rows 1 and 2 and B at row 3: the sections become 搜, A, B; sectionPositions is {0:0, 1:1,
        // 2:3}; positionSections is {0:0, 1:1, 2:1, 3:2}.
        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();

        int count = getCount();
        sectionList = new ArrayList();
        sectionList.add("搜");
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);

        for (int i = 1; i < count; i++) {
            String letter = this.getItem(i).getHeader();
            int section = sectionList.size() - 1;
            // A new section opens only when the header changes from the last added title, so rows
            // are expected to be sorted by header; a letter that appears again after another
            // letter would be added as a second section.
            if (sectionList.get(section) != null
                    && !sectionList.get(section).equals(letter)) {
                sectionList.add(letter);
                section++;
                sectionPositions.put(section, i);
            }
            positionSections.put(i, section);
        }

        return sectionList.toArray(new String[sectionList.size()]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, null);
        }
        TextView tv_name = (TextView) convertView
                .findViewById(ResourceIds.tv_name);
        TextView tv_header = (TextView) convertView
                .findViewById(ResourceIds.header);
        View view_temp = (View) convertView.findViewById(ResourceIds.view_temp);
        Log.e("xyz","view_temp="+view_temp);

        User user = getItem(position);
        if (user == null){
            Log.d("ContactAdapter",""+position);
        }
        String header = user.getHeader();
        String nick = user.getNick();
        String avatar = user.getAvatar();

        // A header is shown on row 0 and wherever the header differs from the previous row's, e.g.
        // rows A, A, B show it on rows 0 and 2; an empty header shows view_temp instead.
        if (position == 0
                || (header != null && !header.equals(getItem(position - 1)
                .getHeader()))) {
            if ("".equals(header)) {
                tv_header.setVisibility(View.GONE);
                view_temp.setVisibility(View.VISIBLE);
            } else {
                tv_header.setVisibility(View.VISIBLE);
                tv_header.setText(header);
                view_temp.setVisibility(View.GONE);
            }
        } else {
            tv_header.setVisibility(View.GONE);
            view_temp.setVisibility(View.VISIBLE);
        }
        tv_name.setText(nick);
        return convertView;
    }






}
