/*
 * Lists top-up cards for selection. Each row shows the card's face amount, labelled as a water or
 * an electricity card, and its selling price, both to two decimals. Tapping a row sets its icon to
 * the selected image and resets the icon of the row tapped before. It then remembers the row in
 * selectedHolder and passes the card to the listener. The list is null until setData, and it
 * counts as empty until then.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.entity.TopUpBean;
import com.talletor.util.JsonUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class TopUpAdapter extends RecyclerView.Adapter {
    Context context;
    List items;
    private OnTopUpClickListener listener;
    /**
     * Holder whose icon was last set to pl_3; null until the first tap. It refers to a row view
     * rather than to a position, so it stays with that view when the view is recycled.
     */
    private TopUpViewHolder selectedHolder = null;

    public TopUpAdapter(
            Context context,OnTopUpClickListener listener ) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public TopUpAdapter.TopUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.top_up_adapter_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        TopUpAdapter.TopUpViewHolder holder=new TopUpAdapter.TopUpViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        if (items==null)
            return 0;
        else
            return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TopUpAdapter.TopUpViewHolder holder = (TopUpAdapter.TopUpViewHolder) viewHolder;
        // Each element goes through JsonUtils2.toJson and then fromJson to become a TopUpBean.
        // That converted object, not the list element, is what a tap hands to the listener.
        final TopUpBean topUpBean = (TopUpBean) JsonUtils2.fromJson(JsonUtils2.toJson(items.get(position)), TopUpBean.class);

        // type 1 gives the 元水卡 label; any other value gives 元电卡. "#0.00" turns 50 into "50.00" and
        // 0.5 into "0.50".
        if(topUpBean.getType()==1){
            holder.cardText.setText(new DecimalFormat("#0.00").format(topUpBean.getShowAmount())+"元水卡");
        }else{
            holder.cardText.setText(new DecimalFormat("#0.00").format(topUpBean.getShowAmount())+"元电卡");
        }
        holder.sellText.setText("售价"+new DecimalFormat("#0.00").format(topUpBean.getActualAmount())+"元");
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identity check stops a second tap on the same row from resetting that row's
                // own icon back to pl_4.
                holder.icon.setImageDrawable(context.getResources().getDrawable(MipmapIds.pl_3));
                if(selectedHolder!=null&&selectedHolder!=holder)
                    selectedHolder.icon.setImageDrawable(context.getResources().getDrawable(MipmapIds.pl_4));
                selectedHolder = holder;
                // The listener fires on every tap, including repeat taps on the row already
                // selected.
                listener.onItemClick(topUpBean);
            }
        });

    }

    public void setData(List items){
        // The caller's list is kept by reference; passing null shows zero rows.
        this.items = items;
        notifyDataSetChanged();
    }


    public class TopUpViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView cardText;
        TextView sellText;
        RelativeLayout layout;
        public TopUpViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(ResourceIds.iv_top);
            cardText = (TextView) view.findViewById(ResourceIds.tv_card);
            sellText = (TextView) view.findViewById(ResourceIds.tv_sell);
            layout = (RelativeLayout) view.findViewById(ResourceIds.ry_layout);
        }
    }

    public interface OnTopUpClickListener{
        public void onItemClick(TopUpBean bean);
    }
}
