/*
 * Shows a list of strings with a checkbox on each row and keeps the checked strings in selected.
 * joinSelected turns that selection into one comma-separated string. Checked state is keyed by
 * string value, so equal strings in the list share one state. setData swaps in a new list and
 * redraws.
 */
package app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter {

	private Context context;
	private List items = new ArrayList();
	private List selected = new ArrayList();
	private OnItemCheckListener listener;

	public CheckListAdapter(Context context, OnItemCheckListener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Returns null when nothing is selected. Otherwise it joins the strings in the order they were
	 * checked: checking "a" and then "b" gives "a,b".
	 */
	public String joinSelected()
	{
		if(selected.size() < 1) {
			return null;
		}
		String result = null;
		for(String item : (List<String>) selected) {
			if(result != null) {
				result += "," + item;
			} else {
				result = item;
			}
		}
		return result;
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both give 0.
		return items == null || items.size() < 1 ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CheckItemHolder itemHolder = (CheckItemHolder)holder;
		final String item = (String) items.get(position);
		itemHolder.getContentText().setText(item);
		// The old listener is removed before setChecked runs. If it were not, restoring a recycled
		// row's state would fire the listener and add or remove a string for the wrong row.
		itemHolder.getCheckBox().setOnCheckedChangeListener(null);
		itemHolder.getCheckBox().setChecked(selected.contains(item));
		itemHolder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if(isChecked) {
					selected.add(item);
				} else if(selected.contains(item)) {
					// remove(Object) drops only the first equal entry.
					selected.remove(item);
				}
			}
		});

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_check_item, parent, false);
		return new CheckItemHolder(view);
	}

	private class CheckItemHolder extends RecyclerView.ViewHolder
	{
		private CheckBox checkBox;
		private TextView contentText;

		public CheckItemHolder(View view)
		{
			super(view);
			checkBox = view.findViewById(ResourceIds.cb_check);
			contentText = view.findViewById(ResourceIds.tv_content);
		}

		public CheckBox getCheckBox() {
			return checkBox;
		}

		public TextView getContentText() {
			return contentText;
		}
	}

	public void setData(List items)
	{
		// Clears the list object passed in earlier, which the caller may still hold. If the same
		// list is passed again, it is kept as it is. The selection is not reset.
		if(this.items != null && this.items != items && this.items.size() > 0) {
			this.items.clear();
		}
		this.items = items;
		notifyDataSetChanged();
	}

	public interface OnItemCheckListener{
		/**
		 * Callback type that takes the tapped string.
		 */
		void onItemClick(String content);
	}
}
