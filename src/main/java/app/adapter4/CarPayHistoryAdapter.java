/*
 * Fills each row with four text fields from a CarPayHisDetailBean: licence plate, in time,
 * deadline and toll cost. Rows have no click handling. setItems replaces the list and redraws all
 * rows, and a null list shows none.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.miretor.bean.BillDetail;
import com.miretor.bean.CarPayHisDetailBean;

import java.util.ArrayList;
import java.util.List;

public class CarPayHistoryAdapter extends RecyclerView.Adapter{

	private Context context;
	private List items = new ArrayList();
	private OnPayDetailClickListener listener;
	private SparseBooleanArray checkedStates;
	private boolean checked = false;
	private Boolean allChecked = false;
	private List extraItems = new ArrayList();

	public CarPayHistoryAdapter(Context context, List items, OnPayDetailClickListener listener)
	{
		this.context = context;
		this.items = items;
		this.listener = listener;
		checkedStates = new SparseBooleanArray();
	}
	
	public void setItems(List items)
	{
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_car_pay_list);
		return new CarPayHolder(view);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CarPayHolder carPayHolder = (CarPayHolder)holder;
		// Each element must be a CarPayHisDetailBean, or the cast throws.
		CarPayHisDetailBean bean = (CarPayHisDetailBean) items.get(position);
		// Each field is set only when it is non-null. Otherwise a recycled row keeps its earlier
		// text.
		if(bean.getLicensePlateNumber() != null) {
			carPayHolder.getPlateText().setText(bean.getLicensePlateNumber());
		}
		if(bean.getInTime() != null) {
			carPayHolder.getStartTimeText().setText(bean.getInTime());
		}
		if(bean.getDeadline() != null) {
			carPayHolder.getEndTimeText().setText(bean.getDeadline());
		}
		if(bean.getTollCost() != null) {
			// Concatenating with an empty string gives the cost's String.valueOf text whatever its
			// type. For example, a numeric 12.5 is shown as 12.5.
			carPayHolder.getFeeText().setText(bean.getTollCost() + "");
		}
	}

	/**
	 * Looks up the four text views once, when the holder is created.
	 */
	class CarPayHolder extends RecyclerView.ViewHolder
	{
		private TextView plateText;
		private TextView startTimeText;
		private TextView endTimeText;
		private TextView feeText;

		protected CarPayHolder(View view)
		{
			super(view);
			plateText = view.findViewById(ResourceIds.tv_car_num);
			startTimeText = view.findViewById(ResourceIds.tv_start_time);
			endTimeText = view.findViewById(ResourceIds.tv_end_time);
			feeText = view.findViewById(ResourceIds.tv_pay_fee);
		}

		public TextView getPlateText() {
			return plateText;
		}

		public TextView getEndTimeText() {
			return endTimeText;
		}

		public TextView getFeeText() {
			return feeText;
		}

		public TextView getStartTimeText() {
			return startTimeText;
		}
	}
	
	/**
	 * Callback type that takes a BillDetail and a position.
	 */
	public interface OnPayDetailClickListener{
		void onClickListener(BillDetail bean, Integer position);
	}
	

}
