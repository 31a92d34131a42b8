/*
 * Binds household-service shops to rows showing a picture, rating, score, distance, name and
 * service range. Two kinds of taps go to HomeMakingListener: a row tap passes the whole bean, and
 * a tap on the call icon passes only the string from getSystemJyh. Glide loads images with the
 * context given to the constructor. The list comes in through setData, which rebinds every row.
 */
package app.housing.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingBean;

import app.listener.NoDoubleClickListener;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class HomeMakingAdapter extends RecyclerView.Adapter {

    private List<HomeMakingBean> data = new ArrayList<>();
    private Context context;
    private HomeMakingListener listener;

    /**
     * Implemented by the hosting screen. Both callbacks are invoked from the click handlers
     * attached in onBindViewHolder.
     */
    public interface HomeMakingListener {
        void onItemClick(HomeMakingBean bean);
        void onPhoneCall(String callNum);
    }

    public HomeMakingAdapter(Context context, HomeMakingListener listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes.adapter_life_online_home_making, parent, false);
        return new HomeMakingHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeMakingHolder homeMakingHolder = (HomeMakingHolder) holder;
        final HomeMakingBean bean = data.get(position);
        homeMakingHolder.ratingBar.setRating(bean.getRating());
        // Both branches go through Glide, so a recycled row's earlier request on the view is
        // replaced. With a null picture, the null model leaves the placeholder showing instead of
        // the previous shop's image.
        if(bean.getPicture() != null){
            // centerCrop applies only to real pictures; the placeholder path keeps its default
            // scaling.
            Glide.with(context).
                    load(bean.getPicture()).
                    placeholder(MipmapIds.home_making_company_title).
                    centerCrop().
                    into(homeMakingHolder.pictureView);
        } else {
            Glide.with(context).
                    load((String) null).
                    placeholder(MipmapIds.home_making_company_title).
                    into(homeMakingHolder.pictureView);
        }
        // Unit suffixes are appended as text. For example, a distance of 1.5 shows as "1.5km" and
        // a rating of 4.5 as "4.5分".
        homeMakingHolder.distanceText.setText(bean.getDistance() + "km");
        homeMakingHolder.serviceNameText.setText(bean.getShopName());
        homeMakingHolder.scoreText.setText(bean.getRating() + "分");
        homeMakingHolder.serviceRangeText.setText(bean.getSubdivide());
        // Listeners are reattached on every bind so each one captures the bean of the current
        // position, not the one a recycled holder last showed.
        homeMakingHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bean);
            }
        });
        // The call icon uses NoDoubleClickListener, and its onNoDoubleClick callback is what
        // forwards the number.
        homeMakingHolder.callIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                listener.onPhoneCall(bean.getSystemJyh());
            }
        });
    }

    @Override
    public int getItemCount() {return (data == null || data.size() < 1) ? 0 : data.size();}

    private class HomeMakingHolder extends RecyclerView.ViewHolder {

        private LinearLayout layout;
        private RatingBar ratingBar;
        private ImageView pictureView;
        private ImageView callIcon;
        private TextView serviceNameText;
        private TextView scoreText;
        private TextView serviceRangeText;
        private TextView distanceText;

        public HomeMakingHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_item);
            ratingBar = (RatingBar) itemView.findViewById(ResourceIds.rating_bar);
            pictureView = (ImageView) itemView.findViewById(ResourceIds.iv_picture);
            callIcon = (ImageView) itemView.findViewById(ResourceIds.iv_call_icon);
            serviceNameText = (TextView) itemView.findViewById(ResourceIds.tv_service_name);
            scoreText = (TextView) itemView.findViewById(ResourceIds.tv_score);
            serviceRangeText = (TextView) itemView.findViewById(ResourceIds.tv_service_range);
            distanceText = (TextView) itemView.findViewById(ResourceIds.tv_distance);
        }

    }

    public void setData(List<HomeMakingBean> data) {
        // The old list is emptied in place, then replaced, and every row is rebound.
        if(this.data != null && this.data.size() > 0)
            this.data.clear();
        this.data = data;
        this.notifyDataSetChanged();
    }

}
