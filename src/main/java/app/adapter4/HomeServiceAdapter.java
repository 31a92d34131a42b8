/*
 * Shows ten service entries. Each entry's icon and label come from a switch on position, not from
 * the items list. A tap on a row calls the listener with a null bean and the holder's current
 * adapter position, so callers tell the entries apart by index 0 to 9.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.norrabex.bean.RepairHisListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务入口列表适配器，固定显示十项
 *
 */
public class HomeServiceAdapter extends RecyclerView.Adapter{
	
	private Context context;
	private List items = new ArrayList();
	private OnServiceClickListener listener;
	private SparseBooleanArray checkedStates;
	private boolean checked = false;
	
	public HomeServiceAdapter(Context context, List items, OnServiceClickListener listener)
	{
		this.context = context;
		this.items = items;
		this.listener = listener;
		checkedStates = new SparseBooleanArray();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_wbfw_main_item);
		return new ServiceHolder(view);
	}

	@Override
	public int getItemCount() {
		// This constant ignores items and lines up with the ten cases of the switch below. A
		// position with no case would keep whatever its recycled holder showed before.
		return 10;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ServiceHolder serviceHolder = (ServiceHolder)holder;
		serviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition is read at click time, so it gives the row's current
					// position. It returns RecyclerView.NO_POSITION (-1) when the holder has no
					// position at that moment.
					listener.onClickListener(null, serviceHolder.getAdapterPosition());
				}
			}
		});
		// Icon suffixes do not follow position order. For example, position 3 shows
		// wbfw_main_item_2 with its label.
		switch (position){
			case 0:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_4);
				serviceHolder.getName().setText("家电清洗");
				break;
			case 1:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_10);
				serviceHolder.getName().setText("设备维修");
				break;
			case 2:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_9);
				serviceHolder.getName().setText("洁具配件");
				break;
			case 3:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_2);
				serviceHolder.getName().setText("灯具路线");
				break;
			case 4:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_1);
				serviceHolder.getName().setText("打眼疏通");
				break;
			case 5:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_8);
				serviceHolder.getName().setText("龙头修缮");
				break;
			case 6:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_5);
				serviceHolder.getName().setText("卫生洁具");
				break;
			case 7:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_3);
				serviceHolder.getName().setText("管道维修");
				break;
			case 8:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_6);
				serviceHolder.getName().setText("开关插座");
				break;
			case 9:
				serviceHolder.getIcon().setImageResource(MipmapIds.wbfw_main_item_7);
				serviceHolder.getName().setText("空调冲洗");
				break;
		}
	}
	class ServiceHolder extends RecyclerView.ViewHolder {

		private ImageView icon;
		private TextView name;

		protected ServiceHolder(View view)
		{
			super(view);
			icon = view.findViewById(ResourceIds.iv_item);
			name = view.findViewById(ResourceIds.tv_name);
		}

		ImageView getIcon() {
			return icon;
		}

		TextView getName() {
			return name;
		}

	}
	/**
	 * This adapter always passes a null bean, so the position alone identifies the service.
	 */
	public interface OnServiceClickListener{
		void onClickListener(RepairHisListBean bean, Integer position);
	}


}
