/*
 * Lists ApplyPowerHisBean history records. Each row shows a status label and a background chosen
 * by check status, a title and a formatted modification time. onBindViewHolder attaches no click
 * handlers, so rows only display data. setItems replaces the list and redraws, and a null list
 * shows no rows.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.util.TimeUtil;
import com.norrabex.bean.ApplyPowerHisBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyHistoryAdapter extends RecyclerView.Adapter{

	private Context context;
	private List items = new ArrayList();
	private OnApplyHistoryClickListener listener;
	private SparseBooleanArray checkedStates;
	private boolean checked = false;

	public ApplyHistoryAdapter(Context context, List items, OnApplyHistoryClickListener listener)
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
		View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_apply_power_his);
		return new HistoryHolder(view);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		HistoryHolder historyHolder = (HistoryHolder)holder;
		// Each element must be an ApplyPowerHisBean, or the cast throws.
		ApplyPowerHisBean bean = (ApplyPowerHisBean) items.get(position);
		// Statuses 0, 1 and 2 set both the text and the background, using aq16, aq14 and aq15 in
		// that order. Any other value changes neither, so a recycled row keeps its earlier status.
		// getCheckStatus must be non-null, because intValue() is called on it.
		if(bean.getCheckStatus().intValue() == 0) {
			historyHolder.getStatusText().setText("认证中");
			historyHolder.getBackgroundLayout().setBackgroundResource(MipmapIds.aq16);
		} else if(bean.getCheckStatus().intValue() == 1) {
			historyHolder.getStatusText().setText("认证通过");
			historyHolder.getBackgroundLayout().setBackgroundResource(MipmapIds.aq14);
		} else if(bean.getCheckStatus().intValue() == 2) {
			historyHolder.getStatusText().setText("认证不通过");
			historyHolder.getBackgroundLayout().setBackgroundResource(MipmapIds.aq15);
		}

		// Title and time are written only when present. A null value leaves whatever a recycled
		// row showed before.
		if(bean.getTitle() != null) {
			historyHolder.getVisitorName().setText(bean.getTitle());
		}
		if(bean.getGmtModified() != null) {
			// gmtModified holds a whole number as text. Long.parseLong turns "123" into 123L,
			// which then goes to TimeUtil.formatDateTime. Text that is not a number throws
			// NumberFormatException.
			String time = TimeUtil.formatDateTime(Long.parseLong(bean.getGmtModified()));
			historyHolder.getVisitorTime().setText(time);
		}
	}

	/**
	 * Caches the row's views at creation, so binds read fields instead of searching the view tree.
	 */
	class HistoryHolder extends RecyclerView.ViewHolder
	{
		private TextView statusText;
		private TextView visitorName;
		private TextView visitorTime;
		private LinearLayout backgroundLayout;

		protected HistoryHolder(View view)
		{
			super(view);
			statusText = view.findViewById(ResourceIds.tv_check_status);
			visitorName = view.findViewById(ResourceIds.visitor_name);
			visitorTime = view.findViewById(ResourceIds.visitor_time);
			backgroundLayout = view.findViewById(ResourceIds.ly_bg);
		}

		public TextView getStatusText() {
			return statusText;
		}

		public TextView getVisitorName() {
			return visitorName;
		}

		public TextView getVisitorTime() {
			return visitorTime;
		}

		public LinearLayout getBackgroundLayout() {
			return backgroundLayout;
		}
	}

	/**
	 * Callback type that takes a history bean and a position.
	 */
	public interface OnApplyHistoryClickListener{
		void onClickListener(ApplyPowerHisBean bean, Integer position);
	}

}
