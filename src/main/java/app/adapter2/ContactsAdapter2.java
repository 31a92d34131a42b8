/*
 * Shows a list of ContactsDetailBean contacts as rows with the remark as the name, a message icon
 * and a call icon. Each row is inflated once, and its views are cached in a ContactHolder stored
 * as the view tag and rebound on every getView. The call icon hands the contact's housecall number
 * to the ValueCallback2 supplied by the caller. The message icon resets that contact's unread
 * count and opens ConversationActivity with a normalized sip id.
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
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.activity.ConversationActivity;
import com.talletor.fzjy.app.comunication.bean.ContactsListBean.ContactsDataBean.ContactsDetailBean;

import java.util.List;
import java.util.Locale;

public class ContactsAdapter2 extends BaseAdapter {

    private Activity activity;
    /**
     * 数据源
     */
    private List<ContactsDetailBean> contacts;

    private ValueCallback2 callListener;

    /**
     * The list is kept by reference, so changes the caller makes to it appear once the adapter is
     * notified.
     */
    public ContactsAdapter2(Activity activity, List<ContactsDetailBean> contacts,
                            ValueCallback2 callListener) {
        this.activity = activity;
        this.contacts = contacts;
        this.callListener = callListener;
    }

    @Override
    public int getCount() {
        if (contacts == null || contacts.size() <= 0)
            return 0;
        return contacts.size();
    }

    @Override
    public ContactsDetailBean getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ContactHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    LayoutRes.item_list_contactshome, null);
            holder = new ContactHolder(view);
            view.setTag(holder);
        } else {
            holder = (ContactHolder) view.getTag();
        }

        final ContactsDetailBean contact = getItem(position);

        holder.nameText.setText(contact.getRemark());
        // The message icon is hidden on every bind, although its click listener is still attached
        // below.
        holder.messageIcon.setVisibility(View.INVISIBLE);
        holder.messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact != null && contact.getHousecall() != null) {
                    // The sip id is the housecall value upper-cased with Locale.US and then
                    // trimmed, so ' ab12 ' becomes 'AB12'; the unread record and the conversation
                    // therefore use the same key form.
                    String sid = contact.getHousecall().toUpperCase(Locale.US)
                            .trim();
                    // Passes 0 as the unread value for this id before the conversation opens.
                    ChatRecordUtils.setUnread(activity, sid, 0);

                    Intent intent = new Intent(activity,
                            ConversationActivity.class);
                    intent.putExtra("friendSipId", sid);
                    activity.startActivity(intent);
                }
            }
        });
        holder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw housecall value goes to the callback, without the upper-casing and
                // trimming used for messages.
                String number = contact.getHousecall();
                callListener.call(number);
            }
        });

        return view;
    }

    private class ContactHolder {
        private ImageView messageIcon;// 消息按钮

        private ImageView callIcon;// 呼叫按钮

        private TextView nameText;// 名称


        public ContactHolder(View view) {
            messageIcon = (ImageView) view
                    .findViewById(ResourceIds.item_message);
            callIcon = (ImageView) view
                    .findViewById(ResourceIds.item_call);
            nameText = (TextView) view
                    .findViewById(ResourceIds.item_name);
        }
    }
}
