/*
 * Shows the ApplyPowerCheckBean entries that wait for review, one row each, and passes a tap on a
 * row's check label to the listener with that bean and its position. setItems swaps in a new list
 * and redraws every row. A null list shows no rows. Each holder keeps the background its layout
 * was inflated with, so rows of types 3 and 4 can put it back after a recycled row showed type 1
 * or 2 imagery.
 */
package app.adapter4;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.norrabex.bean.ApplyPowerCheckBean;

import java.util.ArrayList;
import java.util.List;

public class ApplyCheckAdapter extends RecyclerView.Adapter{
	
	private Context context;
	/**
	 * Raw list whose elements must be ApplyPowerCheckBean, because onBindViewHolder casts each
	 * one. The constructor and setItems assign the caller's list as it is.
	 */
	private List items = new ArrayList();
	private OnApplyCheckListener listener;
	private SparseBooleanArray checkedStates;
	private boolean checked = false;
	
	public ApplyCheckAdapter(Context context, List items, OnApplyCheckListener listener)
	{
		this.context = context;
		this.items = items;
		this.listener = listener;
		checkedStates = new SparseBooleanArray();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_apply_power_check);
		return new ApplyCheckHolder(view);
	}
	
	public void setItems(List items)
	{
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so setItems(null) clears the view without an exception.
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ApplyCheckHolder applyCheckHolder = (ApplyCheckHolder)holder;
		// A list element of any other type throws ClassCastException here.
		final ApplyPowerCheckBean bean = (ApplyPowerCheckBean) items.get(position);
		// Types 1 and 2 set their own background, types 3 and 4 restore the layout's default, and any
		// other type changes neither. So a recycled row of another type keeps what it showed before.
		if(bean.getUserType() == 1) {
			applyCheckHolder.getStatusText().setText("有新的业主入住");
			applyCheckHolder.getBackgroundLayout().setBackgroundResource(MipmapIds.aq16);
		} else if(bean.getUserType() == 2) {
			applyCheckHolder.getStatusText().setText("有新的成员入住");
			applyCheckHolder.getBackgroundLayout().setBackgroundResource(MipmapIds.aq14);
		} else if (bean.getUserType() == 3) {
			applyCheckHolder.getStatusText().setText("有新的承租人入住");
			applyCheckHolder.getBackgroundLayout().setBackground(applyCheckHolder.defaultBackground);
		} else if (bean.getUserType() == 4) {
			applyCheckHolder.getStatusText().setText("有新的入住人入住");
			applyCheckHolder.getBackgroundLayout().setBackground(applyCheckHolder.defaultBackground);
		}

		// A null name leaves the text unchanged, so a recycled row keeps the name it showed
		// before.
		if(bean.getName() != null) {
			applyCheckHolder.getVisitorName().setText(bean.getName() + "正在等待您的审核");
		}
		// A new listener is attached on every bind. It reports the bean and the position captured
		// when this row was bound.
		applyCheckHolder.getCheckLabel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null) {
					listener.onClickListener(bean, position);
				}
			}
		});
	}

	/**
	 * Looks up the row's views once, when the holder is created, so each bind reuses them.
	 */
	class ApplyCheckHolder extends RecyclerView.ViewHolder
	{
		private TextView checkLabel;
		private TextView statusText;
		private TextView visitorName;
		private TextView visitorTime;
		private LinearLayout backgroundLayout;
		private Drawable defaultBackground;

		protected ApplyCheckHolder(View view)
		{
			super(view);
			checkLabel = view.findViewById(ResourceIds.tv_check);
			statusText = view.findViewById(ResourceIds.tv_check_status);
			visitorName = view.findViewById(ResourceIds.visitor_name);
			visitorTime = view.findViewById(ResourceIds.visitor_time);
			backgroundLayout = view.findViewById(ResourceIds.ly_bg);
			// Read before any bind changes the background, so this is the inflated default that
			// types 3 and 4 restore.
			defaultBackground = backgroundLayout.getBackground();
		}

		TextView getCheckLabel()
		{
			return checkLabel;
		}

		public TextView getStatusText() {
			return statusText;
		}

		public TextView getVisitorName() {
			return visitorName;
		}

		public LinearLayout getBackgroundLayout() {
			return backgroundLayout;
		}
	}

	/**
	 * Receives the bound bean and its bind-time position, boxed to Integer, when the check label
	 * is tapped.
	 */
	public interface OnApplyCheckListener{
		void onClickListener(ApplyPowerCheckBean bean, Integer position);
	}
	

}
