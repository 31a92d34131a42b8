/*
 * Lists community activity messages. Each row pairs the other user's head image, name, time, place
 * and message text with a preview of the post it concerns: that post's head image, author name and
 * content. Each field is set only when its bean value is non-null, so a recycled row keeps
 * whatever the row held before for any null field. A long press on a row hands its bean to the
 * listener. The list starts empty and is swapped through setData.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talletor.fzjy.app.entity.CommunityDynamicMsgBean;
import com.talletor.widget.CircleImageView;
import com.taldania.FirstPage;

import java.util.ArrayList;
import java.util.List;

public class CommunityMsgAdapter extends RecyclerView.Adapter {

    private Context context;
    private List messages;
    private OnMsgLongClickListener listener;

    public CommunityMsgAdapter(Context context, OnMsgLongClickListener listener) {
        messages = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_recycler_community_dynamic_msg,
                parent, false);
        CommunityMsgViewHolder holder = new CommunityMsgViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list or an empty list both count as zero rows.
        return (messages==null||messages.size()<1)?0:messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommunityMsgViewHolder holder = (CommunityMsgViewHolder) viewHolder;
        final CommunityDynamicMsgBean bean = (CommunityDynamicMsgBean) messages.get(position);
        // jy_test_head1 shows while the head image loads.
        if(bean.getHeadImg()!=null){
            ((RequestBuilder) Glide.with(context)
                    .load(bean.getHeadImg())
                    .placeholder(MipmapIds.jy_test_head1))
                    .into(holder.friendHead);
        }
        if(bean.getNickName()!=null){
            holder.friendName.setText(bean.getNickName());
        }
        if(bean.getGmtCreate()!=null){
            holder.timeText.setText(bean.getGmtCreate());
        }
        if(bean.getHouseName()!=null){
            holder.locationText.setText(bean.getHouseName());
        }
        if(bean.getDestContent()!=null) {
            // Without both a sender and an addressee, only the raw content is shown.
            if(bean.getFromSysJyh()!=null&&bean.getToSysJyh()!=null) {
                // When the addressee equals the logged-in username, the text reads
                // "<from>回复你：<content>"; otherwise, sender A, addressee B and content "hi" give
                // "A@B: hi". FirstPage.loginBean must be set before a bind reaches this line.
                if (bean.getToSysJyh().equals(FirstPage.loginBean.getUsername()))
                    holder.detailText.setText(bean.getFromSysJyh() + "回复你：" + bean.getDestContent());
                else
                    holder.detailText.setText(bean.getFromSysJyh() + "@" + bean.getToSysJyh() + ": " + bean.getDestContent());
            }else
                holder.detailText.setText(bean.getDestContent());
        }

        if(bean.getInfoHeadImg()!=null){
            ((RequestBuilder) Glide.with(context)
                    .load(bean.getInfoHeadImg())
                    .placeholder(MipmapIds.jy_dongtai_dt_sy_7))
                    .into(holder.infoHead);
        }
        if(bean.getInfoNickname()!=null){
            holder.fromName.setText(bean.getInfoNickname());
        }
        if(bean.getInfoContent()!=null){
            holder.contentText.setText(bean.getInfoContent());
        }

        // Returning true consumes the long press, so no click is delivered after it.
        holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(bean);
                return true;
            }
        });
    }

    /**
     * An old list other than the new one is cleared in place before the switch, so a caller still
     * holding it sees it emptied. No notify happens here; the caller must notify for the change to show.
     */
    public void setData(List beans){
        // The clear is skipped when the same list is passed back, since clearing it would empty
        // the very data being installed.
        if(messages!=null&&messages!=beans&&messages.size()>0)
            messages.clear();
        messages = beans;
        // notifyDataSetChanged redraws every row against the new list.
        notifyDataSetChanged();
    }


    public interface OnMsgLongClickListener{
        public void onLongClick(CommunityDynamicMsgBean bean);
    }

    private class CommunityMsgViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout layout;
        private CircleImageView friendHead;
        private TextView friendName;
        private TextView detailText;
        private TextView locationText;
        private TextView timeText;
        private CircleImageView infoHead;
        private TextView fromName;
        private TextView contentText;
        public CommunityMsgViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
            friendHead = (CircleImageView) itemView.findViewById(ResourceIds.item_friend_head);
            friendName = (TextView) itemView.findViewById(ResourceIds.item_friend_name);
            locationText = (TextView) itemView.findViewById(ResourceIds.item_location);
            detailText = (TextView) itemView.findViewById(ResourceIds.item_detail);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            infoHead = (CircleImageView) itemView.findViewById(ResourceIds.item_head);
            fromName = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            contentText = (TextView) itemView.findViewById(ResourceIds.item_content);
        }
    }

}
