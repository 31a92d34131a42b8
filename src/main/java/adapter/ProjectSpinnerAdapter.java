package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavel.entity.HDLDataBean;

import java.util.List;

/**
 * The HDL hosts (projects) of the house, by name, for the project spinner.
 */
public class ProjectSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final List<HDLDataBean> projects;

    public ProjectSpinnerAdapter(Context context, List<HDLDataBean> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public HDLDataBean getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        HDLDataBean data = getItem(position);
        view.setText(data.getMain() == null ? "" : data.getMain().getMainName());
        return view;
    }
}
