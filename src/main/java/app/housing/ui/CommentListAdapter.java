/*
 * Binds a list of comments to RecyclerView rows showing content text, creation time, a
 * Glide-loaded head image and the sender's name. setData adopts the caller's list and
 * removeComment drops one entry, and each of them redraws every row. Long-pressing a row opens a
 * ConfirmDialog with the delete-confirm text. Only a result code of 0 from that dialog passes the
 * row's comment to the listener's onItemClick, and the adapter does not remove the comment itself.
 */
package app.housing.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.CrafterMainBean;

import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty so getItemCount and binding work before setData; setData later replaces this
     * reference with the caller's list, which may be null.
     */
    private List<CrafterMainBean.CommentBean> comments=new ArrayList<>();
    private CommentActionListener listener;
    private Context context;

    public interface CommentActionListener {
        void onItemClick(CrafterMainBean.CommentBean item); // 点击监听接口
    }

    public CommentListAdapter(Context context, CommentActionListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * List.remove drops the first element equal to comment; an absent comment leaves the list as
     * it was, yet every row is still redrawn.
     */
    public void removeComment(CrafterMainBean.CommentBean comment){
        if (comments != null){
            comments.remove(comment);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (comments!=null && comments.size()>=1)
            return comments.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder mainViewHolder = (CommentViewHolder) holder;
        CrafterMainBean.CommentBean item = comments.get(position);

        mainViewHolder.getContentText().setText(item.getCommentInfo());
        mainViewHolder.getTimeText().setText(item.getGmtCreate());
        // The mipmap placeholder is shown until Glide finishes loading the head image.
        Glide.with(context).load(item.getHeadImage()).placeholder(MipmapIds.home_making_user_title).into(mainViewHolder.getHeadImage());
        if (item.getFromSysName() != null)
            mainViewHolder.getFromNameText().setText(item.getFromSysName());
        else
            mainViewHolder.getFromNameText().setText("");
        // Each bind replaces the long-click listener, so a recycled row's dialog always refers to
        // the item bound last.
        mainViewHolder.getLayout().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ConfirmDialog mConfirmDialog = new ConfirmDialog(context, MipmapIds.emptydialog_bg,
                        context.getResources().getString(StringIds.delete_confirm), Gravity.CENTER,new ResultCallback() {
                    @Override
                    public void onCall(int resultCode, Object data) {
                        // Any result code other than 0 is ignored.
                        if (resultCode == 0) {
                            listener.onItemClick(item);
                        }
                    }
                });
                mConfirmDialog.show();
                // Returning false leaves the long press unconsumed, so a click listener on the
                // same view can still fire afterwards.
                return false;
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(LayoutRes.adapter_housing_detail, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Clearing the old list also empties it for any other holder of it. Passing the very list
     * already held therefore leaves 0 rows, and null shows none.
     */
    public void setData(List<CrafterMainBean.CommentBean> list) {
        if (comments != null && comments.size() > 0) {
            comments.clear();
        }
        comments = list;
        notifyDataSetChanged();
    }

    /**
     * Child views are looked up once per inflated adapter_housing_detail row; ids missing from
     * that layout leave the field null.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView headImage;
        private TextView fromNameText;
        private TextView timeText;
        private TextView contentText;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_layout);
            headImage = (ImageView) itemView.findViewById(ResourceIds.item_head);
            fromNameText = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            contentText = (TextView) itemView.findViewById(ResourceIds.item_content);
        }

        public TextView getContentText() {
            return contentText;
        }

        public TextView getFromNameText() {
            return fromNameText;
        }

        public ImageView getHeadImage() {
            return headImage;
        }

        public LinearLayout getLayout() {
            return layout;
        }

        public TextView getTimeText() {
            return timeText;
        }
    }
}
