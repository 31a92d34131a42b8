/*
 * Adds the three activity destinations of the "app" route group to a map supplied by the caller,
 * each keyed by its route path. Callers pass their map to loadInto and then look destinations up
 * by these keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.videogo.ui.adddevice.AddDeviceToAccountActivity;
import com.videogo.ui.adddevice.BluetoothConfigActivity;
import com.videogo.ui.adddevice.TouchApActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps its mixed-case path, while the RouteMeta stores a lowercased copy. Map.put
    // replaces any entry that already uses the same key.
    atlas.put("/app/add/AddDeviceToAccountActivity", RouteMeta.build(RouteType.ACTIVITY, AddDeviceToAccountActivity.class, "/app/add/adddevicetoaccountactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/add/BluetoothConfigActivity", RouteMeta.build(RouteType.ACTIVITY, BluetoothConfigActivity.class, "/app/add/bluetoothconfigactivity", "app", null, -1, Integer.MIN_VALUE));
    // All three entries share the group name "app" and the same last three arguments.
    atlas.put("/app/add/TouchApActivity", RouteMeta.build(RouteType.ACTIVITY, TouchApActivity.class, "/app/add/touchapactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
