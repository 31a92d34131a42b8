/*
 * Binds a list of door entries, each a LoginBean.DoorBean, into RecyclerView rows that show the
 * door's name and a fixed icon. The list is held by reference and replaced through setData, which
 * triggers a full rebind. A tap on a row's icon is forwarded to the DoorClickListener given at
 * construction, together with the row's current adapter position.
 */
package door.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.widget.CircleImageView;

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

public class DoorAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private DoorClickListener listener;
    private ImageLoader httpClient;
    private String imageDir= AppConstants.picDir+"doorimg"+File.separator;
    /**
     * adapter构造方法
     * @param context 上下文
     * @param items 数据项
     * @param listener 点击监听
     */
    public DoorAdapter(Context context, List items, DoorClickListener listener) {
        this.context=context;
        this.items=items;
        this.listener=listener;
        httpClient=ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and setData
        // can supply the list later.
        return items==null ?0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_door_net);
        return new DoorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DoorViewHolder viewHolder = (DoorViewHolder) holder;
        // Every element must be a LoginBean.DoorBean; any other type fails this cast at bind time.
        final LoginBean.DoorBean bean=(LoginBean.DoorBean) items.get(position);
        // A null name skips setText, leaving whatever text the row view already holds.
        if(bean.getName()!=null){
            viewHolder.nameView.setText(bean.getName());
        }
        viewHolder.imageView.setImageResource(MipmapIds.jk02);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The position is read from the holder when the tap happens, not captured at
                    // bind, so it reflects where the row sits at that moment.
                    listener.onClickListener(bean,viewHolder.getPosition());
                }
            }
        });

    }

    protected class DoorViewHolder extends BaseHolder {
        private TextView nameView;
        private CircleImageView imageView;
        private TextView nearView;

        protected DoorViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_name);
            imageView = (CircleImageView) itemView.findViewById(ResourceIds.iv_door);
            nearView = (TextView) itemView.findViewById(ResourceIds.tv_near);
        }
    }

    //更新数据
    public void setData(List items) {
        this.items=items;
        // Without this notify the RecyclerView keeps showing rows for the old list; it rebinds
        // every visible row and does not compute a diff.
        notifyDataSetChanged();
    }

    //item点击事件接口
    public interface DoorClickListener {
        void onClickListener(LoginBean.DoorBean doorBean, Integer position);
    }
}
