/*
 * Lists `ContactsDetailBean` entries, one row each, showing a display name, nickname and avatar.
 * The call button passes the entry's username to the `ValueCallback2` given at construction. The
 * message button resets the unread count for the entry's phone-derived chat id and opens
 * `ConversationActivity` with that id. Every bind hides the message button but still sets its
 * click handler.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ValueCallback2;
import app.chat.ChatRecordUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.activity.ConversationActivity;
import com.talletor.fzjy.app.comunication.bean.ContactsListBean;
import com.talletor.widget.CircleImageView;
import com.util.http.ImageLoader;

import java.util.List;
import java.util.Locale;

public class FolkContactsAdapter extends BaseAdapter {
    private List items;

    private Activity activity;

    private ValueCallback2 callListener;

    public FolkContactsAdapter(Activity activity, List items, ValueCallback2 callListener) {
        this.activity = activity;
        this.items = items;
        this.callListener = callListener;
    }

    @Override
    public ContactsListBean.ContactsDataBean.ContactsDetailBean getItem(int position) {
        // This is a raw list, so each element is cast on access.
        return (ContactsListBean.ContactsDataBean.ContactsDetailBean) items.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as no rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is kept in the view's tag so recycled rows skip the `findViewById` lookups.
        FolkViewHolder folkViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(LayoutRes.item_list_contactsfolk, null);
            folkViewHolder = new FolkViewHolder(convertView);
            convertView.setTag(folkViewHolder);
        } else {
            folkViewHolder = (FolkViewHolder) convertView.getTag();
        }

        ContactsListBean.ContactsDataBean.ContactsDetailBean data = getItem(position);
        folkViewHolder.nameView.setText(data.getShow_name() + " (家园号)");
        folkViewHolder.nickView.setText("昵称：" + data.getNickname());
        // The avatar is requested by username, with the launcher icon as the placeholder.
        ImageLoader.getInstance().loadImage(data.getUsername(), folkViewHolder.headView, MipmapIds.ic_launcher, 1);
        folkViewHolder.messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat id is the phone number upper-cased with `Locale.US` and trimmed. The
                // fixed locale keeps the case mapping the same on any device language. That id's
                // unread count is set to 0 before the conversation opens.
                String friendSipId = data.getPhone().toUpperCase(Locale.US).trim();

                ChatRecordUtils.setUnread(activity, friendSipId, 0);
                Intent intent = new Intent(activity, ConversationActivity.class);
                intent.putExtra("friendSipId", friendSipId);
                activity.startActivity(intent);

            }
        });
        // `INVISIBLE` keeps the button's space in the row, unlike `GONE`.
        folkViewHolder.messageButton.setVisibility(View.INVISIBLE);
        folkViewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username is read at click time from the entry captured for this bind.
                String username = data.getUsername();
                callListener.call(username);
            }
        });
        return convertView;
    }

    private class FolkViewHolder {
        private CircleImageView headView;
        private TextView nameView, nickView;
        private ImageView messageButton, callButton;

        public FolkViewHolder(View view) {
            headView = view.findViewById(ResourceIds.item_head);
            nameView = view.findViewById(ResourceIds.item_name);
            nickView = view.findViewById(ResourceIds.item_nick);
            messageButton = view.findViewById(ResourceIds.item_message);
            callButton = view.findViewById(ResourceIds.item_call);
        }
    }
}
