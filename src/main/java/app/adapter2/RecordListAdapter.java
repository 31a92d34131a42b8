/*
 * Lists parking-fee records in a ListView, with two text lines per record built once per row and
 * refilled on each bind. The list is held by reference from construction and never replaced. New
 * data therefore means changing that same list and notifying the adapter.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.entity.ResultCommonBean;

import java.util.List;

/**
 * The parking-fee records: plate, amount and how it was paid, and when.
 */
public class RecordListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ResultCommonBean.DataBean> records;

    public RecordListAdapter(Context context, List<ResultCommonBean.DataBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public ResultCommonBean.DataBean getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout box = (LinearLayout) convertView;
        if (box == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new TextView(context));
            box.addView(new TextView(context));
        }
        // Line one is the plate, then two spaces and a yuan sign with the amount (an amount of
        // 12.5 gives "  ￥12.5"). Line two is the pay time and the pay type, two spaces apart.
        ResultCommonBean.DataBean record = getItem(position);
        ((TextView) box.getChildAt(0)).setText(record.getCarNo() + "  ￥" + record.getAmount());
        ((TextView) box.getChildAt(1)).setText(record.getPayTime() + "  " + record.getPayType());
        return box;
    }
}
