/*
 * Binds DateEntity items into month-grid cells, reusing each inflated cell through a holder kept
 * in its tag. Styling runs in two passes. The first compares the entity's date string with
 * selectedDate. The second keys on selectedPosition and today. For every cell that has a date, the
 * second pass overwrites the background and both text colours, so it decides the final look. Cells
 * with an empty date are blank padding cells.
 */
package app.calendar.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calendar.bean.DateEntity;

import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;

public class MonthAdapter extends ArrayListAdapter {
    /**
     * Compared with equals in getView for every cell that has a date, so it must be set before the
     * grid first draws.
     */
    private String selectedDate;
    /**
     * -1 means no cell is selected; positions start at 0, so -1 never matches one.
     */
    private int selectedPosition = -1;


    public class MonthViewHolder {
        View background;
        TextView dayText;
        TextView lunarText;
    }

    public MonthAdapter(Context context) {
        super(context);
    }

    @Override
    public void setItems(ArrayList newItems) {
        super.setItems(newItems);
    }

    /**
     * Unlike setSelectedPosition this does not call notifyDataSetChanged, so the new value shows
     * only at the next redraw.
     */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MonthViewHolder monthViewHolder;
        // Goes through getItems, so a list that was never set is created empty; position must
        // still be within its size.
        DateEntity dateEntity = (DateEntity) getItems().get(position);
        if (convertView == null) {
            monthViewHolder = new MonthViewHolder();
            convertView = View.inflate(this.context, LayoutRes.item_month_data, null);
            monthViewHolder.dayText = (TextView) convertView.findViewById(ResourceIds.data);
            monthViewHolder.lunarText = (TextView) convertView.findViewById(ResourceIds.luna);
            monthViewHolder.background = convertView.findViewById(ResourceIds.bg);
            convertView.setTag(monthViewHolder);
        } else {
            monthViewHolder = (MonthViewHolder) convertView.getTag();
        }

        // Padding cell: both texts are cleared so a recycled view shows no stale day; the second
        // pass may still change its colours.
        if (TextUtils.isEmpty(dateEntity.date)) {
            monthViewHolder.dayText.setText("");
            monthViewHolder.lunarText.setText("");
            monthViewHolder.background.setBackgroundColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
        } else {
            monthViewHolder.lunarText.setText(dateEntity.luna);

            monthViewHolder.dayText.setText(dateEntity.day);

            // selectedDate is the receiver here, so a null selectedDate fails even when the
            // entity's date is set.
            if (this.selectedDate.equals(dateEntity.date)) {
                if (dateEntity.isToday) {

                    monthViewHolder.background.setBackgroundColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                    monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_28d19d));
                    monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_28d19d));

                } else {


                    // selected but not today - set background from resource
                    monthViewHolder.background.setBackgroundResource(DrawableIds.select_bg);

                    monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                    monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                }
            } else if (dateEntity.isToday) {

                monthViewHolder.background.setBackgroundColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_28d19d));
                monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_28d19d));

            } else {
                monthViewHolder.background.setBackgroundColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_666666));
                monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_999999));
            }
        }


        // Example: with selectedPosition 10, a dated cell 10 gets a selection drawable and white
        // text. Cell 3, if it is today, also gets the green drawable and white text. Any other
        // dated cell is reset to white with grey text, undoing any first-pass selection look.
        if (this.selectedPosition == position) {
            // A padding cell at the selected position is left as the first pass drew it.
            if (!TextUtils.isEmpty(dateEntity.date)) {
                if (dateEntity.isToday) {

                    monthViewHolder.background.setBackgroundResource(DrawableIds.select_green_bg);
                    monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                    monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                } else {
                    monthViewHolder.background.setBackgroundResource(DrawableIds.select_bg);
                    monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                    monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
                }
            }
        } else if (dateEntity.isToday) {
            monthViewHolder.background.setBackgroundResource(DrawableIds.select_green_bg);
            monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
            monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
        } else {
            monthViewHolder.background.setBackgroundColor(ContextCompat.getColor(this.context, ColorResources.color_ffffff));
            monthViewHolder.dayText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_666666));
            monthViewHolder.lunarText.setTextColor(ContextCompat.getColor(this.context, ColorResources.color_999999));
        }
        return convertView;
    }
}
