package app.adapter2;

import android.content.Context;

import java.util.List;

/**
 * 视频监控列表Adapter
 */
public class CameraListAdapter extends BaseDefaultAdapter {

  public CameraListAdapter(Context context, List dataSet) {
    super(context, dataSet);
  }

  /**
   * Each holder receives its row position once, at creation.
   */
  @Override BaseHolder createHolder(int position) {
    return new CameraItemHolder(context, position);
  }
}
