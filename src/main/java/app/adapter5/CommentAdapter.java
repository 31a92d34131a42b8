/*
 * Shows a list of comments, each with its text, creation time, avatar and sender name, and turns a
 * long press on a row into a delete confirmation. The rows come from the list passed to setData.
 * onCreateViewHolder inflates a row and CommentViewHolder caches its views, which onBindViewHolder
 * fills on every bind. Confirming the dialog removes nothing itself: it hands the comment to the
 * listener, and removeComment is the method that takes a comment out of the list and redraws.
 */
package app.adapter5;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.util.DateTimeUtils;
import com.norrabex.bean.CommitteeDetailBean;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.res.LayoutRes;
import app.res.ResDrawable;
import app.res.ResString;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount works before setData; setData replaces it with the caller's own
     * list, which may be null.
     */
    private List<CommitteeDetailBean.CommentBean> comments = new ArrayList<CommitteeDetailBean.CommentBean>();
    private Context context;
    private OnCommentClickListener listener;


    public CommentAdapter(Context context, OnCommentClickListener listener) {
        this.listener = listener;
        this.context = context;

    }

    public interface OnCommentClickListener {
        void onItemClick(CommitteeDetailBean.CommentBean commentBean);
    }

    /**
     * Removes the first element equal to the given comment, then redraws every row; a comment that
     * is not in the list only triggers the redraw.
     */
    public void removeComment(CommitteeDetailBean.CommentBean comment) {
        if (comments != null)
            comments.remove(comment);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (comments == null || comments.size() < 1) {
            return 0;
        }
        return comments.size();

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates CommentViewHolder instances.
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        final CommitteeDetailBean.CommentBean comment = comments.get(position);
        viewHolder.contentText.setText(comment.getCommentInfo());
        if (comment.getGmtCreate() != null) {
            // gmtCreate holds the time as a numeric string; Long.parseLong throws
            // NumberFormatException on non-numeric text.
            viewHolder.timeText.setText(DateTimeUtils.formatTimestamp(Long.parseLong(comment.getGmtCreate()), "yyyy-MM-dd HH:mm:ss"));
        } else {
            // Clearing the time keeps a recycled holder from showing the previous row's time.
            viewHolder.timeText.setText("");
        }

        // The placeholder drawable stays in the avatar view until the sender's image has loaded.
        Glide.with(context).load(comment.getHeadImage()).placeholder(ResDrawable.home_making_user_title).into(viewHolder.avatar);

        // A null sender name clears the recycled holder's previous name.
        if (comment.getFromSysName() != null) {
            viewHolder.fromNameText.setText(comment.getFromSysName());
        } else {
            viewHolder.fromNameText.setText("");
        }
        // The handler is rebuilt on each bind so it captures this row's comment, not the one a
        // recycled holder showed before.
        viewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(context, ResDrawable.emptydialog_bg, context.getResources().getString(ResString.delete_confirm), Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int which, Object result) {
                        // Only index 0 from the dialog calls the listener; any other index does
                        // nothing.
                        if (which == 0)
                            listener.onItemClick(comment);
                    }
                });
                dialog.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.adapter_housing_detail, viewGroup, false);
        return new CommentViewHolder(view);
    }

    public void setData(List<CommitteeDetailBean.CommentBean> comments) {
        // This clears the previously held list, possibly the caller's. Passing the same list
        // instance again keeps it intact.
        if (this.comments != null && this.comments != comments && this.comments.size() > 0) {
            this.comments.clear();
        }
        this.comments = comments;
        notifyDataSetChanged();
    }


    /**
     * Holds a row's views, looked up once per inflated layout so binds do not repeat findViewById.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private TextView timeText;
        private TextView fromNameText;
        private ImageView avatar;
        private LinearLayout layout;
        public CommentViewHolder(View view) {
            super(view);
            layout = view.findViewById(ResourceIds.ly_layout);
            avatar = (ImageView) view.findViewById(ResourceIds.item_head);
            fromNameText = (TextView) view.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) view.findViewById(ResourceIds.tv_time);
            contentText = (TextView) view.findViewById(ResourceIds.item_content);
        }
    }


}
