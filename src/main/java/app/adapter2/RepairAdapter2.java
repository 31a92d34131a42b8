/*
 * Lists property repair requests from PsCommonRepairBean items, one row each, showing title,
 * description, appointment time, property, cost and status. For each row, the pay and evaluate
 * areas are shown or hidden by the request's status. Both areas share one click listener. It reads
 * the row position from the clicked view's tag and reports it to the ValueCallback2 in a map with
 * a type: 1 for pay, 2 for evaluate.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.talletor.fzjy.app.entity.PsCommonRepairBean;

import java.util.ArrayList;
import java.util.List;

import app.callback.ValueCallback2;
import app.res.LayoutRes;
import app.res.ResourceIds;

/**
 * 物业报修
 */
public class RepairAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so getCount is 0 before setItems; elements must be PsCommonRepairBean, as
	 * getItem casts them.
	 */
	private List items = new ArrayList<>();
	private ValueCallback2 callback;
	
	public RepairAdapter2(Context context, ValueCallback2 listener) {
		this.context = context;
		this.callback = listener;
	}
	
	@Override
	public PsCommonRepairBean getItem(int position) {
		return (PsCommonRepairBean) items.get(position);
	}
	
	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RepairViewHolder holder;
		
		if (view == null) {
			view = LayoutInflater.from(context).inflate(LayoutRes.adapter_repair, null);
			holder = new RepairViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (RepairViewHolder) view.getTag();
		}
		
		PsCommonRepairBean item = getItem(position);
		//<１>标题
		holder.getTitleView().setText(item.getTitle());
		//<２>详细描述
		holder.getContentView().setText(item.getDesc());
		//<３>预约时间
		holder.getTimeView().setText("预约时间：" + com.talletor.util.DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", item.getAppointmentTime()));
		//<４>所属物业
		holder.getWhereView().setText("物业：" + item.getPropertyName());
		//<５>费用
		if (item.getCost() == 0.0) {
			// A cost of exactly 0.0 reads as pending; any other value is appended as a double,
			// e.g. 30 shows "费用：￥30.0" and 25.5 shows "费用：￥25.5".
			holder.getMoneyView().setText("费用：待定");
		} else {
			holder.getMoneyView().setText("费用：￥" + item.getCost());
		}
		
		//<６>状态
		int status = item.getStatus();
		// A status outside 0 to 4 sets neither the state text nor the evaluate area's visibility.
		if (status == 0) {
			holder.getStateView().setText("正在申请");
			holder.getEvaluateLayout().setVisibility(View.GONE);
		} else if (status == 1) {
			holder.getStateView().setText("已接单");
			holder.getEvaluateLayout().setVisibility(View.GONE);
		} else if (status == 2) {
			holder.getStateView().setText("已完成");
			// The evaluate area appears only for a finished request (status 2) whose assessment is
			// 0.
			if (item.getAssessment() == 0) {
				holder.getEvaluateLayout().setVisibility(View.VISIBLE);
			} else {
				holder.getEvaluateLayout().setVisibility(View.GONE);
			}
		} else if (status == 3) {
			holder.getStateView().setText("已取消");
			holder.getEvaluateLayout().setVisibility(View.GONE);
		} else if (status == 4) {
			holder.getStateView().setText("已投诉");
			holder.getEvaluateLayout().setVisibility(View.GONE);
		}
		//<７>去支付
		if (item.getPay_status() == 0 && status == 1) {
			// Pay is offered only when pay_status is 0 and the request has been accepted (status
			// 1).
			holder.getGoPayLayout().setVisibility(View.VISIBLE);
		} else {
			holder.getGoPayLayout().setVisibility(View.GONE);
		}
		
		// Positions are tagged again on every bind, so a recycled view reports the row it now
		// shows, not the one it was inflated for.
		holder.getGoPayLayout().setTag(position);
		holder.getEvaluateLayout().setTag(position);
		holder.getGoPayLayout().setOnClickListener(clickListener);
		holder.getEvaluateLayout().setOnClickListener(clickListener);
		return view;
	}
	
	/**
	 * One listener instance serves the pay and evaluate areas of all rows; the tag tells it which
	 * row and the view ID tells it which action.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Integer position = (Integer) v.getTag();
			
			ArrayMap<String,Object> map = new ArrayMap<>();
			
			map.put("position", position);
			int id = v.getId();
			
			// A view with any other ID builds the map but calls nothing.
			if (id == ResourceIds.layout_gopay) {
				map.put("type", 1);
				callback.call(map);
			} else if (id == ResourceIds.repairll_evaluate) {
				map.put("type", 2);
				callback.call(map);
			}
		}
	};
	
	/**
	 * Looks up the row's views once when the row is inflated; getView reaches them through the
	 * getters.
	 */
	private class RepairViewHolder {
		private TextView titleView;
		private TextView timeView;
		private TextView contentView;
		private TextView stateView;
		private TextView whereView;
		private TextView moneyView;
		private TextView payTypeView;
		private LinearLayout evaluateLayout;
		private LinearLayout goPayLayout;
		
		RepairViewHolder(View v) {
			titleView = (TextView) v.findViewById(ResourceIds.repairlv_title);
			timeView = (TextView) v.findViewById(ResourceIds.repairlv_time);
			contentView = (TextView) v.findViewById(ResourceIds.repairlv_content);
			stateView = (TextView) v.findViewById(ResourceIds.repairlv_state);
			whereView = (TextView) v.findViewById(ResourceIds.repairlv_where);
			moneyView = (TextView) v.findViewById(ResourceIds.repairlv_money);
			payTypeView = (TextView) v.findViewById(ResourceIds.repairlv_paytype);
			evaluateLayout = (LinearLayout) v.findViewById(ResourceIds.repairll_evaluate);
			goPayLayout = (LinearLayout) v.findViewById(ResourceIds.layout_gopay);
		}
		
		LinearLayout getGoPayLayout() {
			return goPayLayout;
		}
		
		LinearLayout getEvaluateLayout() {
			return evaluateLayout;
		}
		
		TextView getContentView() {
			return contentView;
		}
		
		TextView getMoneyView() {
			return moneyView;
		}
		
		TextView getStateView() {
			return stateView;
		}
		
		TextView getTimeView() {
			return timeView;
		}
		
		TextView getTitleView() {
			return titleView;
		}
		
		TextView getWhereView() {
			return whereView;
		}
	}
}
