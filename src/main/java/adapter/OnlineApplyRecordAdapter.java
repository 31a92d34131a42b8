/*
 * Shows the resident's online application records in a list. setData turns each entry into a typed
 * record bean, and getView builds a row once (a three-line text column, a state label and a cancel
 * button) and refills it by child index on each bind. The numeric state picks both the label and
 * whether the cancel button shows. A tap on that button passes the row position to the callback
 * given at construction.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talletor.fzjy.app.entity.PropertyOnlineApplyRecordBean;
import com.talletor.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback.ValueCallback;

/**
 * The resident's online applications: title, time span, place and state. An application still
 * being handled (state below 4) offers a cancel button, which hands the row position to the
 * callback.
 */
public class OnlineApplyRecordAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Called with the tapped row's position as its value.
     */
    private final ValueCallback cancelCallback;
    private List<PropertyOnlineApplyRecordBean> records = new ArrayList<>();

    public OnlineApplyRecordAdapter(Context context, ValueCallback cancelCallback) {
        this.context = context;
        this.cancelCallback = cancelCallback;
    }

    /** Entries may be beans or the maps Gson makes of an untyped list. */
    public void setData(List data) {
        Gson gson = new Gson();
        // Builds a fresh list on every call, so earlier records never survive a new setData; null
        // data leaves the list empty.
        records = new ArrayList<>();
        if (data != null) {
            for (Object o : data) {
                // Beans are kept as they are. Anything else, such as a map, is written to JSON
                // with Gson and read back as a bean, so its keys must match the bean's field
                // names.
                records.add(o instanceof PropertyOnlineApplyRecordBean ? (PropertyOnlineApplyRecordBean) o
                        : gson.fromJson(gson.toJson(o), PropertyOnlineApplyRecordBean.class));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public PropertyOnlineApplyRecordBean getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is taken to be a row built below; the child indexes used further down
        // depend on that layout.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            texts.addView(new TextView(context));
            // Width 0 with weight 1 lets the text column take all the width that the state label
            // and the button leave.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
            Button cancel = new Button(context);
            cancel.setText("取消");
            // Keeps the button from taking focus, so the list row itself can still receive item
            // clicks.
            cancel.setFocusable(false);
            row.addView(cancel);
        }
        PropertyOnlineApplyRecordBean item = getItem(position);
        // Child 0 is the text column, child 1 the state label and child 2 the cancel button, in
        // the order they were added above.
        LinearLayout texts = (LinearLayout) row.getChildAt(0);
        ((TextView) texts.getChildAt(0)).setText(item.getTitle());
        ((TextView) texts.getChildAt(1)).setText("申请时间：" + DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", item.getStartTime()) + "至" + DateTimeUtils.formatMillis("yyyy-MM-dd HH:mm", item.getEndTime()));
        ((TextView) texts.getChildAt(2)).setText("申请地址：" + item.getPropertyName());
        // Maps the state to a label: 2 shows in progress with cancel offered, 5 not approved, 8
        // cancelled. Any other value from 4 up, such as 4 or 6, reads as approved.
        int status = item.getStatus();
        ((TextView) row.getChildAt(1)).setText(status < 4 ? "申请中" : status == 5 ? "未通过审核" : status == 8 ? "已取消" : "申请成功");
        View cancel = row.getChildAt(2);
        // Visibility is set on every bind because rows are reused; a row that showed the button
        // for a pending record must hide it for a finished one.
        cancel.setVisibility(status < 4 ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind so it carries this row's position, not the
        // position the recycled row was first built for.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCallback.call(position);
            }
        });
        return row;
    }
}
