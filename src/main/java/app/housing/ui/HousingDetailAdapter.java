/*
 * Shows comments on a housing listing with an avatar, author, relative time and text. A long press
 * on a row opens a ConfirmDialog, and the comment is passed to CommentListener only when the
 * dialog reports result code 0. The host can then drop it with removeComment. Data arrives through
 * setData, and every change rebinds the whole list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.HousingMainBean;
import com.talletor.util.TimeUtil;

import app.callback.ResultCallback;
import app.dialog.ConfirmDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情的评论
 */
public class HousingDetailAdapter extends RecyclerView.Adapter {

    private List<HousingMainBean.CommentBean> data = new ArrayList<>();
    private CommentListener listener;
    private Context context;

    public interface CommentListener{
        void onItemClick(HousingMainBean.CommentBean bean);
    }

    public HousingDetailAdapter(Context context, CommentListener listener){
        this.listener = listener;
        this.context = context;
    }

    public void setData(List<HousingMainBean.CommentBean> data) {
        // When the same list instance comes back, the clear is skipped so its contents survive.
        // Otherwise the old list is emptied in place before being replaced.
        if(this.data != null && this.data != data && this.data.size() > 0)
            this.data.clear();
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void removeComment(HousingMainBean.CommentBean commentBean){
        // The list is rebound even when it is null, and removing an element that is not present
        // changes nothing.
        if(this.data != null){
            this.data.remove(commentBean);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes.adapter_housing_detail, parent, false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentHolder commentHolder = (CommentHolder) holder;
        final HousingMainBean.CommentBean bean = data.get(position);
        commentHolder.contentText.setText(bean.getCommentInfo());
        // gmtCreate is a numeric string, parsed as a long and handed to TimeUtil.formatTimeAgo. A
        // null or non-numeric value throws NumberFormatException while binding.
        commentHolder.timeText.setText(TimeUtil.formatTimeAgo(Long.parseLong(bean.getGmtCreate())));
        Glide.with(context).load(bean.getHeadImage()).into(commentHolder.headImage);
        // A missing author name writes an empty string so a recycled row drops the previous name.
        if(bean.getFromSysName() != null)
            commentHolder.fromNameText.setText(bean.getFromSysName());
        else
            commentHolder.fromNameText.setText("");
        commentHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is built from the adapter's context with a background image and the
                // delete_confirm string, centred.
                new ConfirmDialog(context, MipmapIds.emptydialog_bg,
                        context.getResources().getString(StringIds.delete_confirm),
                        Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int resultCode, Object data) {
                        // Result code 0 is the only code that forwards the comment; any other code
                        // does nothing here.
                        if(resultCode == 0){
                            listener.onItemClick(bean);
                        }
                    }
                }).show();
                // Returning false leaves the long press unconsumed; the row sets no click
                // listener.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {return (data == null || data.size() < 1) ? 0 : data.size();}

    private class CommentHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private ImageView headImage;
        private TextView fromNameText;
        private TextView timeText;
        private TextView contentText;

        public CommentHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_layout);
            headImage = (ImageView) itemView.findViewById(ResourceIds.item_head);
            fromNameText = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            contentText = (TextView) itemView.findViewById(ResourceIds.item_content);
        }

    }

}
