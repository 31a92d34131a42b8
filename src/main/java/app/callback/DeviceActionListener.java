/*
 * Callbacks for actions on a device list row. Each receives the BaseAdapter that raised it, the
 * tapped view, and an int tag whose meaning the caller sets.
 */
package app.callback;

import android.view.View;
import android.widget.BaseAdapter;

public interface DeviceActionListener {
    void onAlarmListClick(BaseAdapter adapter, View view, int tag);

    void onDeviceDefenceClick(BaseAdapter adapter, View view, int tag);

    void onDeviceVideoClick(BaseAdapter adapter, View view, int tag);

    void onDevicePictureClick(BaseAdapter adapter, View view, int tag);

    void onPlayClick(BaseAdapter adapter, View view, int tag);

    void onDeleteClick(BaseAdapter adapter, View view, int tag);

    void onRemotePlayBackClick(BaseAdapter adapter, View view, int tag);

    void onSetDeviceClick(BaseAdapter adapter, View view, int tag);

    void onItemPlayClick(BaseAdapter adapter, View view, int tag);
}
