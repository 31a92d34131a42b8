/*
 * Lists tribes as rows with a circular head image and a name. Tapping a row's layout reports the
 * tribe bean and its bind-time position to an optional TribeClickListener. The list comes from the
 * constructor or setData, which replaces it and redraws every row.
 */
package app.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BaseHolder;
import app.picker.ViewUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.gardatec.bean.GardaTecBean;
import com.talletor.widget.CircleImageView;

import java.util.List;

public class TribeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GardaTecBean> tribes;
    private TribeClickListener listener;

    public TribeAdapter(Context context, List<GardaTecBean> tribes, TribeClickListener listener) {
        this.context = context;
        this.tribes = tribes;
        this.listener = listener;
    }

    public interface TribeClickListener {
        void onClickListener(GardaTecBean bean, Integer position);
    }

    protected class TribeViewHolder extends BaseHolder {
        private LinearLayout layout;
        private CircleImageView headView;
        private TextView nameView;

        protected TribeViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(ResourceIds.ly_item);
            headView = (CircleImageView) view.findViewById(ResourceIds.iv_head);
            nameView = (TextView) view.findViewById(ResourceIds.tv_tribe_name);
        }
    }
    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (tribes == null) return 0;
        return tribes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TribeViewHolder tribeViewHolder = (TribeViewHolder) holder;
        // The bean and position are captured as finals for the click handler below.
        final GardaTecBean tribe = tribes.get(position);
        // With no head image, the head view shows the placeholder image.
        if (tribe.getHeadImage() != null){
            Glide.with(context).load(tribe.getHeadImage())
                    .placeholder(MipmapIds.jy_test_head1)
                    .into(tribeViewHolder.headView);
        } else {
            // The cast to String selects the load(String) overload among Glide's overloaded load
            // methods. Loading a null model still replaces any earlier request on this recycled
            // view. As a result, a previous tribe's head image is not left showing.
            Glide.with(context).load((String) null)
                    .placeholder(MipmapIds.jy_test_head1)
                    .into(tribeViewHolder.headView);
        }
        tribeViewHolder.nameView.setText(tribe.getItName());
        tribeViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) listener.onClickListener(tribe, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new TribeViewHolder(ViewUtils.inflate(parent, LayoutRes.v_adapter_first_tribe_hot));
    }

    public void setData(List<GardaTecBean> list) {
        this.tribes = list;
        notifyDataSetChanged();
    }
}
