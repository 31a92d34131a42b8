/*
 * Shows one area title per DevMonitorTitleBean in a RecyclerView. It also reports a tap on a title
 * to an optional listener, together with the row position and the bean. Each bean wraps an inner
 * bean, and the displayed name is read from that inner bean. The list comes only from the
 * constructor and is used as given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.DevMonitorTitleBean;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class DevMonitorTitleAdapter extends RecyclerView.Adapter {
    private String defaultValue = "0";
    private int colorOrange = 0;
    private int colorBlack = 0;
    private int colorGray = 0;
    private Context context;
    private List items;
    private OnTitleDetailClickListener listener;

    public interface OnTitleDetailClickListener {
        void onDetailClick(int i, DevMonitorTitleBean devMonitorTitleBean);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public DevMonitorTitleAdapter(Context context, List items, OnTitleDetailClickListener listener) {
        new ArrayList();
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.colorOrange = context.getResources().getColor(ColorResources.a1_orange_color);
        this.colorBlack = this.context.getResources().getColor(ColorResources.black);
        this.colorGray = this.context.getResources().getColor(ColorResources.upgrade_gray);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        // The cast relies on the caller filling the list with DevMonitorTitleBean. getBean() must
        // be non-null, because its name is read directly.
        final DevMonitorTitleBean bean = (DevMonitorTitleBean) this.items.get(position);
        // A null name leaves the title text unchanged.
        if (bean.getBean().getName() != null) {
            viewHolder.tvArea.setText(bean.getBean().getName());
        }
        // The handler captures this bind's position and bean. A null listener makes taps do
        // nothing.
        viewHolder.tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DevMonitorTitleAdapter.this.listener != null) {
                    DevMonitorTitleAdapter.this.listener.onDetailClick(position, bean);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_dev_monitor_title, parent, false);
        return new TitleViewHolder(v1);
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvArea;

        public TitleViewHolder(View itemView) {
            super(itemView);
            this.tvArea = (TextView) itemView.findViewById(ResourceIds.tv_area);
        }
    }
}
