/*
 * Binds a week's DateEntity list into cells showing a weekday label and a day number, reusing
 * inflated views through a holder in the tag. The list passed in is kept as is, not copied.
 * setSelectedIndex marks one cell and redraws. getView picks the background and colours from
 * whether the cell is selected and whether it is today.
 */
package app.calendar.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calendar.bean.DateEntity;

import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;

public class WeekAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list show at the next refresh.
     */
    private ArrayList<DateEntity> entities;
    /**
     * -1 means no cell is selected.
     */
    private int selectedIndex = -1;
    /**
     * Sunday through Saturday, indexed by position, so position 0 must be Sunday and the list must
     * hold at most seven entries.
     */
    private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekAdapter(Context context, ArrayList<DateEntity> list) {
        this.context = context;
        this.entities = list;
    }

    @Override
    public DateEntity getItem(int position) {
        return this.entities.get(position);
    }

    public class WeekViewHolder {
        TextView dayText;
        ImageView imageView;
        View layout;
        TextView weekText;

        public WeekViewHolder() {
        }
    }

    public void setSelectedIndex(int pos) {
        this.selectedIndex = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.entities.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeekViewHolder weekViewHolder;
        DateEntity entity = this.entities.get(position);
        if (convertView == null) {
            weekViewHolder = new WeekViewHolder();
            convertView = View.inflate(this.context, LayoutRes.item_data, null);
            weekViewHolder.imageView = (ImageView) convertView.findViewById(ResourceIds.image);
            weekViewHolder.weekText = (TextView) convertView.findViewById(ResourceIds.week_num);
            weekViewHolder.dayText = (TextView) convertView.findViewById(ResourceIds.item_data);
            weekViewHolder.layout = convertView.findViewById(ResourceIds.layout_week);
            convertView.setTag(weekViewHolder);
        } else {
            weekViewHolder = (WeekViewHolder) convertView.getTag();
        }
        // A list longer than seven entries throws ArrayIndexOutOfBoundsException here at position
        // 7.
        weekViewHolder.weekText.setText(this.weekNames[position]);
        weekViewHolder.dayText.setText(entity.day);
        // Selected cells get white text. The drawable is green for today and plain selection
        // otherwise.
        if (this.selectedIndex == position) {
            weekViewHolder.weekText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
            weekViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
            if (entity.isToday) {
                weekViewHolder.layout.setBackgroundResource(DrawableIds.select_green_bg);
            } else {
                weekViewHolder.layout.setBackgroundResource(DrawableIds.select_bg);
            }
        } else if (entity.isToday) {
            weekViewHolder.weekText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
            weekViewHolder.layout.setBackgroundResource(DrawableIds.select_green_bg);
            weekViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
        } else {
            weekViewHolder.weekText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_999999));
            weekViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_333333));
            weekViewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
        }
        return convertView;
    }
}
