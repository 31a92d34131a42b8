/*
 * Shows RepairPriceBean names as a single-choice list. The row at selectedPosition gets the
 * color_eeeeee background and every other row gets white. A tap on another row moves the highlight
 * by changing the two holders directly, without a rebind, then updates selectedPosition and
 * notifies the listener. selectedHolder is the holder most recently bound or tapped as the
 * selected one, and the click handler clears its highlight.
 */
package app.adapter4;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.ViewUtils;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.norrabex.bean.RepairPriceBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter{

	private Context context;
	private List items = new ArrayList();
	private OnCategoryClickListener listener;
	private SparseBooleanArray checkedStates;
	private boolean checked = false;
	/**
	 * Holder currently drawn as selected. It is null until the selected position has been bound,
	 * and clicks are ignored while it is null.
	 */
	private CategoryHolder selectedHolder;
	/**
	 * Starts at 0, so the first item is highlighted on first display. setItems does not reset it.
	 */
	private int selectedPosition = 0;

	public CategoryAdapter(Context context, List items, OnCategoryClickListener listener)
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
		View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_wbfw_main_top);
		return new CategoryHolder(view);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final CategoryHolder categoryHolder = (CategoryHolder)holder;
		final RepairPriceBean bean = (RepairPriceBean) items.get(position);
		if(bean.getName() != null) {
			categoryHolder.getNameText().setText(bean.getName());
		}
		// Binding the selected position highlights it and makes its holder the selected one;
		// any other row is drawn unhighlighted.
		if(position == selectedPosition) {
			categoryHolder.getNameText().setBackground(context.getResources().getDrawable(ColorResources.color_eeeeee));
			selectedHolder = categoryHolder;
		} else {
			categoryHolder.getNameText().setBackground(context.getResources().getDrawable(ColorResources.white));
		}
		categoryHolder.getNameText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on the row that is already selected does nothing and does not call the
				// listener. So does any tap before the selected row has been bound.
				if(selectedHolder == null || selectedPosition == position) {
					return;
				}
				// The old highlight is cleared before the new one is set, so both changes show at
				// once without notifyDataSetChanged.
				selectedHolder.getNameText().setBackground(context.getResources().getDrawable(ColorResources.white));
				categoryHolder.getNameText().setBackground(context.getResources().getDrawable(ColorResources.color_eeeeee));
				selectedHolder = categoryHolder;
				selectedPosition = position;
				if(listener != null) {
					// position is the value captured when this row was bound.
					listener.onClickListener(bean, position);
				}
			}
		});
	}

	/**
	 * Holds the single name view, which both shows the text and takes the clicks.
	 */
	class CategoryHolder extends RecyclerView.ViewHolder
	{
		private TextView nameText;

		protected CategoryHolder(View view)
		{
			super(view);
			nameText = view.findViewById(ResourceIds.tv_name);
		}

		TextView getNameText() {
			return nameText;
		}
	}
	
	public interface OnCategoryClickListener{
		void onClickListener(RepairPriceBean bean, Integer position);
	}
}
