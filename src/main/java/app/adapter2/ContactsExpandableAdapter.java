/*
 * Feeds an expandable list from `ContactsListBean` groups, each holding a list of
 * `ContactsDataBean` children. `setGroups` stores the groups and refreshes the list. Only
 * `getGroupCount` handles a null list; the other lookups index into `groups` directly. Group rows
 * show the group name and an icon that depends on the expanded state. Child rows load the first
 * detail's image URL with Glide and show the card name, falling back to the first detail's
 * nickname.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.comunication.bean.ContactsListBean;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import java.util.List;
import java.util.Objects;

public class ContactsExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ContactsListBean> groups;

    public ContactsExpandableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ContactsListBean.ContactsDataBean getChild(int groupPosition, int childPosition) {
        // This assumes the group's data list is non-null and `childPosition` is within it.
        return groups.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child has id 0, in line with `hasStableIds` returning false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // The holder is stored as the view's tag, so a recycled view reuses its looked-up child
        // views.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_child_contacts, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        ContactsListBean.ContactsDataBean contactsDataBean = getChild(groupPosition, childPosition);
        if (contactsDataBean != null) {
            // An image is loaded only when detail is non-empty; otherwise the placeholder is shown.
            if (contactsDataBean.getDetail() != null && contactsDataBean.getDetail().size() > 0) {
                Glide
                        .with(context)
                        .load(contactsDataBean.getDetail().get(0).getUrl())
                        .placeholder(MipmapIds.ic_launcher)
                        .into(childViewHolder.itemImage);
            } else {
                // Loading a null model still fills the view with the placeholder, so a recycled
                // image view does not keep the previous child's picture.
                Glide
                        .with(context)
                        .load((String) null)
                        .placeholder(MipmapIds.ic_launcher)
                        .into(childViewHolder.itemImage);
            }
            // The label comes from a non-empty card name first, then the first detail's nickname,
            // otherwise an empty string, so a recycled row's text is always overwritten.
            if (contactsDataBean.getCardname() != null && !contactsDataBean.getCardname().equals("")) {
                childViewHolder.itemText.setText(contactsDataBean.getCardname());
            } else if (contactsDataBean.getDetail() != null && contactsDataBean.getDetail().size() > 0) {
                childViewHolder.itemText.setText(contactsDataBean.getDetail().get(0).getNickname());
            } else {
                childViewHolder.itemText.setText("");
            }

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null or empty data reports zero children.
        if (groups.get(groupPosition).getData() != null && groups.get(groupPosition).getData().size() > 0) {
            return groups.get(groupPosition).getData().size();

        }
        return 0;
    }

    @Override
    public ContactsListBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Before `setGroups` runs, the list has no groups.
        if (groups != null && groups.size() > 0) {
            return groups.size();
        }

        return 0;
    }

    /**
     * `Objects.hashCode` gives 0 for a null name, and groups with equal names get the same id.
     */
    @Override
    public long getGroupId(int groupPosition) {
        // The list keeps its expanded groups by id, so each group's id comes from its name.
        return Objects.hashCode(getGroup(groupPosition).getName());
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_group_contacts, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The icon is set on every bind because the view may have been recycled from a row in the
        // other state.
        if (isExpanded) {
            groupViewHolder.img_group.setImageResource(MipmapIds.app_contactson);
        } else {
            groupViewHolder.img_group.setImageResource(MipmapIds.app_contactsoff);
        }
        ContactsListBean groupBean = getGroup(groupPosition);
        groupViewHolder.groupText.setText(groupBean.getName());

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and receive child-click callbacks.
        return true;
    }

    public void setGroups(List<ContactsListBean> groups) {
        // When `FirstPage.isJzy` is set, the caller's list is changed in place: the element at
        // index 3 is removed and the first group is renamed. The list must hold at least four
        // groups, and passing the same list again removes another element.
        if (FirstPage.isJzy) {
            groups.remove(3);
            groups.get(0).setName("公司成员");
        }
        // The reference is stored without copying.
        this.groups = groups;
        notifyDataSetChanged();
    }

    class ChildViewHolder {
        public CircleImageView itemImage;
        public TextView itemText;

        public ChildViewHolder(View view) {
            itemImage = view.findViewById(ResourceIds.img_child);
            itemText = view.findViewById(ResourceIds.text_child);

        }
    }

    class GroupViewHolder {
        public ImageView img_group;
        public TextView groupText;

        public GroupViewHolder(View view) {
            groupText = view.findViewById(ResourceIds.text_group);
            img_group = view.findViewById(ResourceIds.img_group);
        }
    }
}
