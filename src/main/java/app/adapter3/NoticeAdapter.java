/*
 * Shows village notices as a fixed list of title and summary rows, with no click handling. The
 * list is set once in the constructor, and the adapter has no method to replace it.
 * onBindViewHolder only casts the holder and delegates to bindNotice.
 */
package app.adapter3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.VillageNotice;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter {

    private List<VillageNotice.Detail> notices;

    public NoticeAdapter(List<VillageNotice.Detail> notices) {
        this.notices = notices;
    }

    public void bindNotice(NoticeViewHolder holder, int position) {
        VillageNotice.Detail notice = notices.get(position);
        // A null title or summary shows the placeholder text instead. This way a recycled row
        // never keeps an earlier notice's text.
        holder.titleView.setText(notice.getTitle() != null ? notice.getTitle() : "暂无");
        holder.detailView.setText(notice.getSummary() != null ? notice.getSummary() : "暂无");
    }
    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the parent's context, because this adapter keeps no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.notification_item, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly on every call.
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotice((NoticeViewHolder) holder, position);
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView detailView;

        public NoticeViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(ResourceIds.tv_notice_title);
            detailView = (TextView) view.findViewById(ResourceIds.tv_notice_detail);
        }
    }
}
