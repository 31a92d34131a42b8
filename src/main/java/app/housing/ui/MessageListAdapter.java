/*
 * Lists CrafterMsgbean messages as RecyclerView rows with the sender's head image, nickname and
 * relative time. Each row also has a text built from the message type and from whether the message
 * is addressed to the logged-in user. Long-pressing a row passes its message to
 * MessageActionListener. The adapter never edits the list itself, and only setData replaces it.
 */
package app.housing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMsgbean;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount and binding work before setData.
     */
    private List<CrafterMsgbean> messages = new ArrayList<>();
    private MessageActionListener listener;

    public MessageListAdapter(Context context, MessageActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface MessageActionListener{
        void onLongClick(CrafterMsgbean mainBean);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (messages != null && messages.size() >= 1)
            return messages.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder mainViewHolder = (MessageViewHolder) holder;
        CrafterMsgbean item = messages.get(position);

        // A non-null URL loads with the default head as placeholder; a null URL shows that default
        // image directly.
        if (item.getHeadImg() != null)
            Glide.with(context).load(item.getHeadImg()).placeholder(MipmapIds.jy_test_head1).into(mainViewHolder.getHeadImage());
        else {
            // Clearing first cancels any load from the view's earlier bind, which could otherwise
            // replace the default image set next.
            Glide.with(context).clear(mainViewHolder.getHeadImage());
            mainViewHolder.getHeadImage().setImageResource(MipmapIds.jy_test_head1);
        }
        if (item.getNickName() != null)
            mainViewHolder.getFromNameText().setText(item.getNickName());
        else
            mainViewHolder.getFromNameText().setText("");
        // A non-numeric gmtCreate throws NumberFormatException from Long.parseLong; a null one
        // leaves the previous row's time text.
        if (item.getGmtCreate() != null)
            mainViewHolder.getTimeText().setText(TimeUtil.formatTimeAgo(Long.parseLong(item.getGmtCreate())));

        // Type 1 is a like and ignores any content. Other types show destContent only when it is
        // non-null; otherwise the text is cleared.
        if (item.getType()==1){
            mainViewHolder.getContentText().setText("赞了你!");
        } else if (item.getDestContent() != null) {
            // The name prefix needs both sender and receiver ids. When toSysJyh equals the
            // logged-in username the text reads nickName, the reply marker, then content;
            // otherwise it reads nickName, ": " and content.
            if (item.getFromSysJyh() != null && item.getToSysJyh() != null){
                // FirstPage.loginBean is dereferenced here, so it must be set whenever a message
                // with both ids is bound.
                if (item.getToSysJyh().equals(FirstPage.loginBean.getUsername())){
                    mainViewHolder.getContentText().setText(item.getNickName() + "回复你：" + item.getDestContent());
                }else {
                    mainViewHolder.getContentText().setText(item.getNickName() + ": " + item.getDestContent());
                }
            }else {
                // Without both ids only the content is shown, with no name prefix.
                mainViewHolder.getContentText().setText(item.getDestContent());
            }
        } else {
            mainViewHolder.getContentText().setText("");
        }

        mainViewHolder.getLayout().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(item);
                // Returning false leaves the long press unconsumed, so a click listener on the row
                // can still fire afterwards.
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(LayoutRes.adapter_gardatec_msg_item, parent, false);
        return new MessageViewHolder(view);
    }

    /**
     * Clears the old list only when it is a different object, so passing the held list again keeps
     * its contents. That clear also empties the old list for any other holder, and null shows 0
     * rows.
     */
    public void setData(List<CrafterMsgbean> list) {
        if (messages != null && messages != list && messages.size() > 0) {
            messages.clear();
        }
        messages = list;
        notifyDataSetChanged();
    }

    /**
     * Child views are looked up once per inflated adapter_gardatec_msg_item row; a missing id
     * leaves its field null.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private CircleImageView headImage;
        private TextView fromNameText;
        private TextView timeText;
        private TextView contentText;
        private ImageView iconView;


        public CircleImageView getHeadImage() {
            return headImage;
        }

        public TextView getFromNameText() {
            return fromNameText;
        }

        public LinearLayout getLayout() {
            return layout;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getContentText() {
            return contentText;
        }

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_layout);
            headImage = (CircleImageView) itemView.findViewById(ResourceIds.item_head);
            fromNameText = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            iconView = (ImageView) itemView.findViewById(ResourceIds.imageView12);
            contentText = (TextView) itemView.findViewById(ResourceIds.item_content);

        }

    }
}
