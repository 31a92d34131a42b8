/*
 * Shows reviews of a service, each with a rating, text, author, time, avatar and an optional grid
 * of photos. A long press on a row reports that review to DetailListener. Rows come from setData
 * and can be dropped one at a time with removeEvaluation; both rebind the whole list. The
 * constructor's context is used for Glide, for the photo grid's layout manager and for its image
 * adapter.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.lifeonline.bean.HomeMakingDetailBean;

import app.adapter2.CommunityImageAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价详情
 */
public class HomeMakingDetailAdapter extends RecyclerView.Adapter {

    private List<HomeMakingDetailBean.Evaluation> data = new ArrayList<>();
    private DetailListener listener;
    private Context context;

    public interface DetailListener{
        void onItemClick(HomeMakingDetailBean.Evaluation evaluation);
    }

    public HomeMakingDetailAdapter(Context context, DetailListener listener){
        this.listener = listener;
        this.context = context;
    }

    public void setData(List<HomeMakingDetailBean.Evaluation> data) {
        // The identity check keeps the list intact when the caller passes back the same instance.
        // Clearing it first would leave the adapter holding an emptied list.
        if(this.data != null && this.data != data && this.data.size() > 0)
            this.data.clear();
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Null is ignored. Otherwise the first element equal to the argument is removed and all rows
     * are rebound.
     */
    public void removeEvaluation(HomeMakingDetailBean.Evaluation evaluation){
        if(evaluation != null){
            this.data.remove(evaluation);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(LayoutRes.adapter_life_online_home_making_detail, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailHolder detailHolder = (DetailHolder) holder;
        final HomeMakingDetailBean.Evaluation evaluation = data.get(position);
        detailHolder.ratingBar.setRating(evaluation.getRating());
        detailHolder.contentText.setText(evaluation.getContent());
        // Only an isAnonymous value of 0 shows the real user name; any other value shows the fixed
        // anonymous label.
        if(evaluation.getIsAnonymous() == 0)
            detailHolder.fromNameText.setText(evaluation.getUserName());
        else
            detailHolder.fromNameText.setText("匿名用户");
        detailHolder.timeText.setText(evaluation.getLeaveTime());
        Glide.with(context).load(evaluation.getHeadPortrait()).into(detailHolder.headImage);
        // Picture holds comma-separated URLs, laid out three per row in the nested list. For
        // example, "a.jpg,b.jpg" becomes two images. A fresh layout manager and image adapter are
        // built on each bind.
        if(evaluation.getPicture() != null){
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            detailHolder.imageList.setLayoutManager(manager);
            String[] urls = evaluation.getPicture().split(",");
            CommunityImageAdapter adapter = new CommunityImageAdapter(context);
            adapter.setUrls(urls);
            detailHolder.imageList.setAdapter(adapter);
        } else {
            // Clearing the adapter stops a recycled row from showing the previous review's photos.
            detailHolder.imageList.setAdapter(null);
        }
        // Returning false leaves the long press unconsumed; the row has no click listener to
        // receive it afterwards.
        detailHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemClick(evaluation);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {return (data == null || data.size() < 1) ? 0 : data.size();}

    private class DetailHolder extends RecyclerView.ViewHolder{

        private LinearLayout layout;
        private RatingBar ratingBar;
        private ImageView headImage;
        private TextView fromNameText;
        private TextView timeText;
        private TextView contentText;
        private RecyclerView imageList;

        public DetailHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(ResourceIds.ly_layout);
            ratingBar = (RatingBar) itemView.findViewById(ResourceIds.rating_bar);
            headImage = (ImageView) itemView.findViewById(ResourceIds.item_head);
            fromNameText = (TextView) itemView.findViewById(ResourceIds.item_from_name);
            timeText = (TextView) itemView.findViewById(ResourceIds.tv_time);
            contentText = (TextView) itemView.findViewById(ResourceIds.item_content);
            imageList = (RecyclerView) itemView.findViewById(ResourceIds.rv_img);
        }

    }

}
