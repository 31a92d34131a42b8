/*
 * Feeds a RecyclerView with activity cards, each showing a Glide-loaded image, a title and an
 * intro. Taps and long presses on a card go to an optional ActivityClickListener, together with
 * the bean and its bind-time position. The list comes from the constructor or from setData, which
 * swaps the list and redraws every row. With no listener, taps do nothing and long presses are
 * left unconsumed.
 */
package app.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.taldania.bean.ActivityInfoBean;

import java.util.List;

/**
 * The adapter is raw, so onBindViewHolder casts each holder back to ActivityViewHolder. That cast
 * holds because onCreateViewHolder only ever builds that type.
 */
public class ActivityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ActivityInfoBean> activities;
    private ActivityClickListener listener;

    public ActivityAdapter(Context context, List<ActivityInfoBean> activities, ActivityClickListener listener) {
        this.context = context;
        this.activities = activities;
        this.listener = listener;
    }

    public interface ActivityClickListener {
        void onClickListener(ActivityInfoBean bean, Integer position);
        void onLongClickListener(ActivityInfoBean activityInfoBean, Integer integer);
    }

    protected class ActivityViewHolder extends BaseHolder {

        private TextView titleView, infoView;
        private ImageView bgView;
        private LinearLayout baseLayout;

        protected ActivityViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(ResourceIds.tv_title);
            bgView = (ImageView) v.findViewById(ResourceIds.iv_bg);
            infoView = (TextView) v.findViewById(ResourceIds.tv_info);
            baseLayout = (LinearLayout) v.findViewById(ResourceIds.fy_base);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        if (activities == null) return 0;
        return activities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        // The item and position are captured as finals here, so the click lambdas below report
        // this bind's data. They do not re-read the list.
        final ActivityInfoBean info = this.activities.get(position);
        // Every field is set on each bind. A null field shows an empty value.
        Glide.with(context)
                .load(info.getMapPicture()).into(viewHolder.bgView);
        viewHolder.titleView.setText(info.getTitle());
        viewHolder.infoView.setText(info.getIntro());
        viewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured at bind time, not re-queried from the
                // holder when the tap happens.
                if (listener != null) listener.onClickListener(info, position);
            }
        });
        viewHolder.baseLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed when a listener takes it, so the click listener does
                // not also fire when the finger lifts.
                if (listener != null ) listener.onLongClickListener(info, position);
                return listener != null;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false applies the parent's layout params to the
        // inflated view, and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(LayoutRes.v_adapter_first_main_activity_info, parent, false);
        return new ActivityViewHolder(view);
    }

    /**
     * Stores the caller's list reference, not a copy. notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void setData(List<ActivityInfoBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

}
