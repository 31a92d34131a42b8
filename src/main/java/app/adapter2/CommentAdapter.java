/*
 * Lists the comments on a community post. Each row shows the author, with the addressee after an
 * "@" when there is one, plus the text, a relative time and a head image. The list starts empty;
 * setComments replaces it and removeComment shrinks it, and each is followed by a full redraw.
 * Tapping a row's delete text opens a confirmation dialog. Only a result code of 0 from that
 * dialog passes the comment to the listener.
 */
package app.adapter2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telbetia.common_view.view.SwipeItemLayout;
import com.talletor.fzjy.app.entity.CommunityDynamicBean;
import com.talletor.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnCommentLongClickListener listener;
    private List comments;

    public CommentAdapter(Context context,OnCommentLongClickListener listener) {
        comments = new ArrayList<>();
        this.listener = listener;
        this.context = context;
    }

    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_recycler_community_dynamic_detail,
                parent, false);
        CommentAdapter.CommentViewHolder holder = new CommentAdapter.CommentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) viewHolder;
        final CommunityDynamicBean.commentBean bean = (CommunityDynamicBean.commentBean) comments.get(position);
        // A null or empty addressee shows only the author; author A with addressee B shows "A@B".
        if(bean.getToSysName()==null||bean.getToSysName().equals("")){
            holder.fromName.setText(bean.getFromSysName());
        }else{
            holder.fromName.setText(bean.getFromSysName()+"@"+bean.getToSysName());
        }
        holder.detailText.setText(bean.getCommentInfo());
        // gmtCreate is parsed as a long, and a non-numeric value throws NumberFormatException.
        // When it is null, the time text is cleared on this bind.
        if(bean.getGmtCreate()!=null){
            holder.timeText.setText(
                    TimeUtil.formatTimeAgo(Long.parseLong(bean.getGmtCreate())));
        }else{
            holder.timeText.setText("");
        }
        // A new listener is set on every bind, so a recycled row acts on the comment it shows now
        // rather than an earlier one.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(bean);
            }
        });
        // When there is no head image, nothing is loaded and the image view shows the default
        // user image.
        if(bean.getHeadImage()!=null&&!bean.getHeadImage().equals("")) {
            ((RequestBuilder) Glide.with(context)
                    .load(bean.getHeadImage())
                    .placeholder(MipmapIds.home_making_user_title))
                    .into(holder.headImage);
        } else {
            // Clearing first cancels any Glide load still pending for this recycled view, so an
            // earlier comment's image cannot arrive after the default image is set.
            Glide.with(context).clear(holder.headImage);
            holder.headImage.setImageResource(MipmapIds.home_making_user_title);
        }
        // The row layout is shared with other screens and has a location field, which comments
        // always hide.
        holder.locationText.setVisibility(View.GONE);
    }


    private void showDeleteDialog(final CommunityDynamicBean.commentBean bean){
        // The message text is the context's delete_confirm string, and the choice comes back
        // through ResultCallback.onCall.
        ConfirmDialog deleteDialog = new ConfirmDialog(context, MipmapIds.emptydialog_bg,context.getResources().getString(StringIds.delete_confirm), Gravity.CENTER, new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object data) {
                switch (resultCode) {
                    // Only result code 0 reaches the listener; any other code is ignored.
                    case 0:
                        listener.onLongClick(bean);
                        break;
                }
            }
        });
        deleteDialog.show();
    }

    public void removeComment(CommunityDynamicBean.commentBean bean) {
        // List.remove(Object) drops the first element that is equal to bean. If none matches, the
        // list is unchanged but is still redrawn.
        comments.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, so a later removeComment also removes from that caller's
     * list. A null list gives a count of zero.
     */
    public void setComments(List beans){
        comments = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(comments==null||comments.size()<=0)
            return 0;
        else
            return comments.size();
    }

    /**
     * Receives the comment whose deletion the user confirmed in the dialog; no long press is
     * involved.
     */
    public interface OnCommentLongClickListener{
        public void onLongClick(CommunityDynamicBean.commentBean bean);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TextView fromName;
        private TextView timeText;
        private TextView detailText;
        private TextView deleteText;
        private SwipeItemLayout swipeLayout;
        private TextView locationText;
        public CommentViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeItemLayout) itemView.findViewById(ResourceIds.ly_item);
            headImage = (ImageView) itemView.findViewById(ResourceIds.item_head);
            fromName = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            detailText = (TextView) itemView.findViewById(ResourceIds.item_detail);
            deleteText = 	(TextView) itemView.findViewById(ResourceIds.t_delete_item);
            locationText = (TextView) itemView.findViewById(ResourceIds.item_location);
        }
    }
}
