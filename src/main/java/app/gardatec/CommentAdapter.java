/*
 * Shows a post's comments in a RecyclerView, each row with avatar, sender name, time and text. The
 * list arrives through setData and is held by reference, so removeComment also changes the
 * caller's list. A long press opens a ConfirmDialog, and only a confirmed result is forwarded to
 * the CommentDeleteListener. The adapter never drops a comment on its own; a comment leaves the
 * list only through removeComment.
 */
package app.gardatec;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecDetailBean;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情里的评论列表
 */
public class CommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds CommentBean objects in a raw list. It starts empty and setData replaces it without
     * copying, so it becomes null if setData is given null.
     */
    private List items = new ArrayList<>();
    private CommentAdapter.CommentDeleteListener listener;

    public CommentAdapter(Context context, CommentDeleteListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Removes the first element equal to the bean and then rebinds every row. The null check
     * covers a list that setData set to null.
     */
    public void removeComment(GardaTecDetailBean.CommentBean commentBean) {
        if (items != null) {
            items.remove(commentBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Fires only after a long press and a confirmed dialog, not on a plain tap, and receives the
     * comment to delete.
     */
    public interface CommentDeleteListener {
        void onItemClick(GardaTecDetailBean.CommentBean bean);
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private ImageView headImage;
        private TextView nameText, timeText, contentText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(ResourceIds.ly_layout);
            headImage = (ImageView) itemView.findViewById(ResourceIds.item_head);
            nameText = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            contentText = (TextView) itemView.findViewById(ResourceIds.item_content);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so onBindViewHolder is never asked to read from a missing
        // list.
        if (items != null && items.size() >= 1) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentAdapter.CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // The cast expects every element to be a CommentBean, because setData accepts a raw List.
        GardaTecDetailBean.CommentBean bean = (GardaTecDetailBean.CommentBean) items.get(position);
        viewHolder.contentText.setText(bean.getCommentInfo());
        viewHolder.timeText.setText(bean.getGmtCreate());
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(bean.getHeadImage()).placeholder(MipmapIds.home_making_user_title)).into(viewHolder.headImage);
        // A null sender name clears the text, so a recycled holder does not keep the previous
        // row's name.
        if (bean.getFromSysName() != null) {
            viewHolder.nameText.setText(bean.getFromSysName());
        } else {
            viewHolder.nameText.setText("");
        }
        // The listener is set again on each bind so that it captures this row's bean, not the bean
        // the recycled holder showed before.
        viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new ConfirmDialog(context, MipmapIds.emptydialog_bg, context.getResources().getString(StringIds.delete_confirm), Gravity.CENTER,new ResultCallback() {
                    @Override
                    public void onCall(int code, Object data) {
                        // 0 means the deletion was confirmed
                        if (code == 0) {
                            listener.onItemClick(bean);
                        }
                    }
                }).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_housing_detail, parent, false);
        return new CommentViewHolder(v);
    }

    /**
     * A different, non-empty old list is cleared before the new one is stored by reference, which
     * also empties the list object the caller passed earlier. For example, setData(a) then
     * setData(b) leaves a empty. Passing the same list again skips the clear and only refreshes
     * the rows.
     */
    public void setData(List list) {
        if (items != null && items != list && items.size() > 0) {
            items.clear();
        }
        items = list;
        notifyDataSetChanged();
    }
}
