/*
 * Shows message-center entries: sender avatar, nickname, relative time, and a content line built
 * from the message type. For messages other than likes, the content depends on whether the message
 * is addressed to the logged-in username from FirstPage.loginBean. That choice gives a reply
 * prefix, a "nickname: " prefix, or the bare content. Long presses go to MessageLongClickListener,
 * and the list is stored by reference through setData.
 */
package app.gardatec;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecMsgBean;
import com.talletor.util.TimeUtil;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心展示列表
 */
public class MessageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds GardaTecMsgBean objects in a raw list that setData replaces without copying.
     */
    private List items = new ArrayList<>();
    private MessageAdapter.MessageLongClickListener listener;

    public MessageAdapter(Context context, MessageAdapter.MessageLongClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface MessageLongClickListener {
        void onLongClick(GardaTecMsgBean bean);
    }

    private class MessageViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private CircleImageView headImage;
        private TextView nameText, timeText, contentText;
        private ImageView iconView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_layout);
            headImage = (CircleImageView) itemView.findViewById(ResourceIds.item_head);
            nameText = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            iconView = (ImageView) itemView.findViewById(ResourceIds.imageView12);
            contentText = (TextView) itemView.findViewById(ResourceIds.item_content);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() >= 1) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageAdapter.MessageViewHolder viewHolder = (MessageViewHolder) holder;
        GardaTecMsgBean bean = (GardaTecMsgBean) items.get(position);
        // With an image URL, Glide shows the placeholder until the avatar loads. Without one, the
        // pending load is cleared and the placeholder is set directly, so a recycled holder does
        // not keep another sender's avatar.
        if (bean.getHeadImg() != null) {
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(bean.getHeadImg()).placeholder(MipmapIds.jy_test_head1)).into(viewHolder.headImage);
        } else {
            com.bumptech.glide.Glide.with(context).clear(viewHolder.headImage);
            viewHolder.headImage.setImageResource(MipmapIds.jy_test_head1);
        }
        if (bean.getNickName() != null) {
            viewHolder.nameText.setText(bean.getNickName());
        } else {
            viewHolder.nameText.setText("");
        }
        if (bean.getGmtCreate() != null) {
            // The gmtCreate value must be a decimal long, because it is parsed before
            // TimeUtil.formatTimeAgo formats it. When it is null, the time text is left unchanged.
            viewHolder.timeText.setText(TimeUtil.formatTimeAgo(Long.parseLong(bean.getGmtCreate())));
        }
        // Type 1 is shown as a fixed like message. Every other type shows destContent, and the text
        // is cleared when destContent is null.
        if (bean.getType() == 1) {
            viewHolder.contentText.setText("赞了你!");
        } else {
            if (bean.getDestContent() != null) {
                // A prefix is added only when both the from and to SysJyh are present. If toSysJyh
                // equals the login username, the text reads as a reply to the user; for example,
                // nickName "A" and destContent "hi" give "A回复你：hi". Otherwise the text becomes "A:
                // hi".
                if (bean.getFromSysJyh() != null && bean.getToSysJyh() != null) {
                    if (bean.getToSysJyh().equals(FirstPage.loginBean.getUsername())) {
                        viewHolder.contentText.setText(bean.getNickName() + "回复你：" + bean.getDestContent());
                    } else {
                        viewHolder.contentText.setText(bean.getNickName() + ": " + bean.getDestContent());
                    }
                } else {
                    viewHolder.contentText.setText(bean.getDestContent());
                }
            } else {
                viewHolder.contentText.setText("");
            }
        }
        // A new listener is set on each bind so it reports this row's message.
        viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onLongClick(bean);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_gardatec_msg_item, parent, false);
        return new MessageViewHolder(v);
    }

    /**
     * A different, non-empty old list is cleared before the new one is stored by reference, which
     * empties the caller's earlier list. Passing the same list only refreshes the rows.
     */
    public void setData(List list) {
        if (items != null && items != list && items.size() > 0) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }
}
