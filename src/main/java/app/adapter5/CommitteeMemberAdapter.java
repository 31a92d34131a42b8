/*
 * Lists committee members as rows of avatar and nickname, and reports a tap on a row to the
 * listener. setData copies the given list into the adapter. onCreateViewHolder inflates a row that
 * MemberViewHolder caches, and onBindViewHolder fills it and installs the tap handler for that
 * member.
 */
package app.adapter5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.widget.CircleImageView;
import com.taltezo.bean.CommitteeInfoBean;

import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CommitteeMemberAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty; after setData it is either a private copy of the caller's list or null.
     */
    private List<CommitteeInfoBean.Member> members = new ArrayList<CommitteeInfoBean.Member>();
    private Context context;
    private OnMemberClickListener listener;


    public CommitteeMemberAdapter(Context context, OnMemberClickListener listener) {
        this.context = context;
        this.listener = listener;

    }

    public interface OnMemberClickListener {
        void onItemClick(CommitteeInfoBean.Member  commentBean);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (members == null || members.size() < 1) {
            return 0;
        }
        return members.size();

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates MemberViewHolder instances.
        MemberViewHolder viewHolder = (MemberViewHolder) holder;
        final CommitteeInfoBean.Member member = members.get(position);
        // A null image or nickname empties the view, so a recycled holder shows nothing of the
        // previous member.
        if (member.getHeadImage() != null) {
            Glide.with(context).load(member.getHeadImage()).into(viewHolder.avatar);
        } else {
            // Glide's clear also cancels any load still pending for this view, so a late image
            // from a previous member cannot land here.
            Glide.with(context).clear(viewHolder.avatar);
        }
        if (member.getNickname() != null) {
            viewHolder.nameText.setText(member.getNickname());
        } else {
            viewHolder.nameText.setText("");
        }
        // The handler is rebuilt on each bind so it captures this row's member; the tap reaches
        // the listener through onNoDoubleClick.
        viewHolder.container.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onItemClick(member);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.adapter_interesrtribe_info__member_item, viewGroup, false);
        return new MemberViewHolder(view);
    }

    public void setData(List<CommitteeInfoBean.Member> data) {
        // This clears the adapter's own copy of the list held so far; the caller's list is
        // copied and never cleared.
        if (this.members != null && this.members.size() > 0) {
            this.members.clear();
        }
        // Null data leaves members null, which getItemCount reports as zero rows. Later edits to
        // the caller's list do not reach the adapter until setData runs again.
        this.members = data == null ? null : new ArrayList<CommitteeInfoBean.Member>(data);
        notifyDataSetChanged();
    }


    private class MemberViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private LinearLayout container;

        public MemberViewHolder(View view) {
            super(view);
            avatar = (CircleImageView) view.findViewById(ResourceIds.item_head);
            nameText = (TextView) view.findViewById(ResourceIds.tv_member_name);
            container = (LinearLayout) view.findViewById(ResourceIds.ly_item);
        }
    }


}
