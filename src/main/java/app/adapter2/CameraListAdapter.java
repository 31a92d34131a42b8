package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视频监控列表Adapter
 */
public class CameraListAdapter extends BaseDefaultAdapter {

  public CameraListAdapter(Context context, List dataSet) {
    super(context, dataSet);
  }

  /**
   * Each holder receives its row position at creation; getView updates it when the row is reused.
   */
  @Override BaseHolder createHolder(int position) {
    return new CameraItemHolder(context, position);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    View row = super.getView(position, convertView, parent);
    ((CameraItemHolder) row.getTag()).position = position;
    return row;
  }
}
