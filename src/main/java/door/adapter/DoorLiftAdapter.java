/*
 * Binds lift entries (DoorLiftBean) into RecyclerView rows labelled with each entry's section name
 * and a fixed lift icon. The list is replaced by setData with a full rebind. A tap on the icon
 * switches it to a second icon and disables it for 700 ms before restoring the first. The same tap
 * reports the entry and its bind-time position to the LiftClickListener.
 */
package door.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.widget.CircleImageView;
import com.ralroria.bean.DoorLiftBean;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker.ViewUtils;
import app.holder.BaseHolder;
import com.talletor.fzjy.app.AppConstants;
import com.util.http.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 门禁adapter
 */

public class DoorLiftAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private LiftClickListener listener;
    private ImageLoader httpClient;
    private String imageDir= AppConstants.picDir+"doorimg"+ File.separator;

    /**
     * adapter构造方法
     * @param context 上下文
     * @param items 数据项
     * @param listener 点击监听
     */
    public DoorLiftAdapter(Context context, List items, LiftClickListener listener) {
        this.context=context;
        this.items=items;
        this.listener=listener;
        httpClient=ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items==null ?0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_door_net);
        return new LiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LiftViewHolder viewHolder = (LiftViewHolder) holder;
        // Elements must be DoorLiftBean instances; otherwise this cast fails at bind time.
        final DoorLiftBean bean= (DoorLiftBean) items.get(position);
        // A null section name leaves the view's current text in place.
        if (bean.getSectionName()!=null){
            viewHolder.nameView.setText(bean.getSectionName());
        }
        // Resetting the icon on every bind makes a reused row start from the normal icon, whatever
        // its previous item showed.
        viewHolder.imageView.setImageResource(MipmapIds.door_lift);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.imageView.setImageResource(MipmapIds.door_lift1);
                // Disabling and making the view unclickable ignores repeated taps during the 700
                // ms window.
                viewHolder.imageView.setEnabled(false);
                viewHolder.imageView.setClickable(false);
                // 700ms后恢复按钮状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread's looper, since the Handler was created inside the
                        // click callback; it restores both flags and the normal icon.
                        viewHolder.imageView.setEnabled(true);
                        viewHolder.imageView.setClickable(true);
                        viewHolder.imageView.setImageResource(MipmapIds.door_lift);
                    }
                }, 700);
                // No null check here: a non-null LiftClickListener must be supplied. The listener
                // fires immediately, while the icon is still in its pressed state.
                listener.onClickListener(bean,position);
            }
        });
    }

    protected class LiftViewHolder extends BaseHolder {
        private TextView nameView;
        private CircleImageView imageView;
        private TextView nearView;

        protected LiftViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_name);
            imageView = (CircleImageView) itemView.findViewById(ResourceIds.iv_door);
            nearView = (TextView) itemView.findViewById(ResourceIds.tv_near);
        }
    }

    //更新数据
    public void setData(List items) {
        this.items=items;
        // Rebinds every visible row; a null list is accepted and shows no rows.
        notifyDataSetChanged();
    }

    //item点击事件接口
    public interface LiftClickListener {
        void onClickListener(DoorLiftBean bean, Integer position);
    }
}
