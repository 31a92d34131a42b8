/*
 * Turns a list of title strings into notice rows, styling each row by its position, and can hold a
 * second, index-aligned list of details that getItem returns instead of the titles. Rows always
 * show titles. setTitles refreshes the list and setDetails does not, so callers set details first
 * and then titles.
 */
package app.notice;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	private Context context;

	private class ViewHolder {
		ImageView icon;
		TextView content;
	}

	private ArrayList<String> titles;

	/**
	 * Expected to line up with titles by index: getCount counts only titles, and getItem reads
	 * details at the same position.
	 */
	private List details;

	public NoticeAdapter(Context context, ArrayList titles) {
		super();
		this.titles = titles;
		this.context = context;
	}

	public void setTitles(ArrayList titles) {
		this.titles = titles;
		this.notifyDataSetChanged();
		this.notifyDataSetInvalidated();
	}

	public void setDetails(List details) {
		this.details = details;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return (titles != null && titles.size() > 0) ? titles.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Once details is set, items come from it, so callers can cast them to the detail type.
		// Before that they are the title strings.
		if (null != details) {
			return details.get(position);
		} else {
			return titles.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// A recycled row reuses the holder stored in its tag, which skips inflating the layout and
		// looking up the views.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(LayoutRes.mine_notice, null);

			holder.content = (TextView) view.findViewById(ResourceIds.notice_content);
			holder.icon = (ImageView) view.findViewById(ResourceIds.notice_icon);

			view.setTag(holder);

		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Each branch sets the icon, text size and color, so a recycled row keeps no style from an
		// earlier position. For example, row 0 gets size 20 and gray 51, row 2 gets size 15 and
		// gray 113, and rows 3 and up share gray 149 and one icon.
		if (position == 0) {
			holder.icon.setImageResource(MipmapIds.jy_wo_1_x);
			holder.content.setTextSize(20);
			holder.content.setTextColor(Color.rgb(51, 51, 51));
		} else {
			holder.content.setTextSize(15);
			if (position == 1) {
				holder.icon.setImageResource(MipmapIds.jy_wo_5_x);
				holder.content.setTextColor(Color.rgb(51, 51, 51));
			} else if (position == 2) {
				holder.icon.setImageResource(MipmapIds.jy_wo_6_x);
				holder.content.setTextColor(Color.rgb(113, 113, 113));
			} else if (position >= 3) {
				holder.icon.setImageResource(MipmapIds.jy_wo_7_x);
				holder.content.setTextColor(Color.rgb(149, 149, 149));
			}
		}
		// The text comes from titles even when details is set.
		holder.content.setText(titles.get(position));
		return view;
	}

}
