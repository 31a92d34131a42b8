/*
 * Shows devices as tappable tiles in a RecyclerView and keeps one of them highlighted. Each bind
 * sets the tile's name, icon, background, text colour and scale from the device's type code, its
 * name and its isCheck flag. The selectedDevice and selectedHolder fields hold the highlighted
 * device and the tile now showing it, and they are updated as tiles are recycled. A click on a
 * different device restyles both the old and the new tile, moves the check flag to the new device
 * and then notifies the listener.
 */
package app.devicelist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;

import app.res.ColorResources;
import app.res.DrawableIds;
import res.IconIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import anim.ViewAnimator;

import app.picker.ViewUtils;

import app.holder.BaseHolder;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter {

    /**
     * The tile currently bound to selectedDevice, or null once that tile has been rebound to
     * another item; a click uses it to restyle the previous tile.
     */
    private DeviceViewHolder selectedHolder = null;
    /**
     * Compared by reference (==), not equals. It is first set when position 0 is bound, and after
     * that only by clicks.
     */
    private HdlDevicesBean selectedDevice = null;

    private Context context;
    /**
     * Raw list whose elements are cast to HdlDevicesBean when bound; a null list shows no items.
     */
    private List devices;
    /**
     * When null, clicks change nothing, because the click handler checks it first.
     */
    private OnDeviceClickListener listener;

    public DeviceListAdapter(Context context, List devices, OnDeviceClickListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every position uses this layout.
        return new DeviceViewHolder(ViewUtils.inflate(parent, LayoutRes.dc_dev_list_item_adapter));
    }

    /**
     * Looks up the icon, name and root views once, so binds and clicks can restyle a tile without
     * searching again.
     */
    protected class DeviceViewHolder extends BaseHolder {
        private ImageView icon;
        private TextView name;
        private LinearLayout root;

        protected DeviceViewHolder(View view) {
            super(view);
            icon = view.findViewById(ResourceIds.iv_pic);
            name = view.findViewById(ResourceIds.tv_name);
            root = view.findViewById(ResourceIds.item_root);
        }
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        // Any element that is not an HdlDevicesBean throws ClassCastException here.
        final HdlDevicesBean device = (HdlDevicesBean) devices.get(position);
        // The text is set only for a non-null name. A recycled tile whose new device has no name
        // keeps the previous text.
        if (device.getName() != null) {
            holder.name.setSelected(true);
            holder.name.setText(device.getName());
        }

        // the first item starts out as the selected one
        if (position == 0 && selectedDevice == null) {
            // Seeds the selection on the first bind of position 0 while nothing is selected. This
            // does not change the device's isCheck flag, so the tile's highlight still follows
            // that flag.
            selectedHolder = holder;
            selectedDevice = device;
        }
        // Tiles are recycled. If this tile now shows the selected device, it becomes
        // selectedHolder; if it used to show that device but now shows another, selectedHolder is
        // cleared so a later click will not restyle an unrelated tile.
        if (device == selectedDevice) {
            selectedHolder = holder;
        } else if (holder == selectedHolder) {
            selectedHolder = null;
        }
        // The highlighted or plain look depends only on the isCheck flag, not on selectedDevice.
        if (device.isCheck()) {
            // For type 2 the icon depends on which of three fixed substrings the name contains,
            // tested in order, with z11 as the fallback. Types 15 and 17 share the f6 icon. Any
            // other type code leaves the recycled tile's previous icon in place.
            if (device.getTypeCode() == 2) {
                if (device.getName().contains("排风扇")) {
                    holder.icon.setImageResource(IconIds.pfs);
                } else if (device.getName().contains("电伴热")) {
                    holder.icon.setImageResource(IconIds.drb1);
                } else if (device.getName().contains("电插锁")) {
                    holder.icon.setImageResource(IconIds.dcs1);
                } else {
                    holder.icon.setImageResource(IconIds.z11);
                }
            } else if (device.getTypeCode() == 3) {
                holder.icon.setImageResource(IconIds.d2);
            } else if (device.getTypeCode() == 6) {
                holder.icon.setImageResource(IconIds.e2);
            } else if (device.getTypeCode() == 15) {
                holder.icon.setImageResource(IconIds.f6);
            } else if (device.getTypeCode() == 16) {
                holder.icon.setImageResource(IconIds.h2);
            } else if (device.getTypeCode() == 17) {
                holder.icon.setImageResource(IconIds.f6);
            } else if (device.getTypeCode() == 18) {
                holder.icon.setImageResource(IconIds.hdl_door1);
            }
            // A highlighted tile grows to 1.3 times its size over 200 ms; the plain branch returns
            // it to 1.0.
            ViewAnimator
                    .animate(holder.root)
                    .setDuration(200L)
                    .scaleX(1.3f)
                    .scaleY(1.3f)
                    .start();
            holder.root.setBackgroundResource(DrawableIds.dc_dev_item_bg_g);
            holder.name.setTextColor(Color.WHITE);
        } else {
            ViewAnimator
                    .animate(holder.root)
                    .setDuration(200L)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .start();
            // Same mapping as the highlighted branch, using the plain icon variants, for example
            // z12 instead of z11.
            if (device.getTypeCode() == 2) {
                if (device.getName().contains("排风扇")) {
                    holder.icon.setImageResource(IconIds.pfs1);
                } else if (device.getName().contains("电伴热")) {
                    holder.icon.setImageResource(IconIds.drb);
                } else if (device.getName().contains("电插锁")) {
                    holder.icon.setImageResource(IconIds.dcs);
                } else {
                    holder.icon.setImageResource(IconIds.z12);
                }
            } else if (device.getTypeCode() == 3) {
                holder.icon.setImageResource(IconIds.d4);
            } else if (device.getTypeCode() == 6) {
                holder.icon.setImageResource(IconIds.curtain1);
            } else if (device.getTypeCode() == 15) {
                holder.icon.setImageResource(IconIds.f8);
            } else if (device.getTypeCode() == 16) {
                holder.icon.setImageResource(IconIds.h3);
            } else if (device.getTypeCode() == 17) {
                holder.icon.setImageResource(IconIds.f8);
            } else if (device.getTypeCode() == 18) {
                holder.icon.setImageResource(IconIds.hdl_door);
            }
            holder.root.setBackgroundResource(DrawableIds.dc_dev_item_bg);
            holder.name.setTextColor(context.getResources().getColor(ColorResources.text_color));
        }
        // The handler captures this bind's device, holder and position, so the position passed to
        // the listener is the one from the last bind of this tile.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the device that is already selected, or with no listener set, does
                // nothing.
                if (null != listener && device != selectedDevice) {
                    ViewAnimator
                            .animate(holder.root)
                            .setDuration(200L)
                            .scaleX(1.3f)
                            .scaleY(1.3f)
                            .start();
                    // The previous tile is restyled only while it still shows the selected device.
                    if (selectedHolder != null) {
                        ViewAnimator
                                .animate(selectedHolder.root)
                                .setDuration(200L)
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .start();
                    }
                    holder.root.setBackgroundResource(DrawableIds.dc_dev_item_bg_g);
                    holder.name.setTextColor(Color.WHITE);
                    if (selectedHolder != null) {
                        selectedHolder.name.setTextColor(context.getResources().getColor(ColorResources.text_color));
                        selectedHolder.root.setBackgroundResource(DrawableIds.dc_dev_item_bg);
                    }
                    // The new tile gets the same highlighted icons that onBindViewHolder uses for
                    // a checked device.
                    if (device.getTypeCode() == 2) {
                        if (device.getName().contains("排风扇")) {
                            holder.icon.setImageResource(IconIds.pfs);
                        } else if (device.getName().contains("电伴热")) {
                            holder.icon.setImageResource(IconIds.drb1);
                        } else if (device.getName().contains("电插锁")) {
                            holder.icon.setImageResource(IconIds.dcs1);
                        } else {
                            holder.icon.setImageResource(IconIds.z11);
                        }
                    } else if (device.getTypeCode() == 3) {
                        holder.icon.setImageResource(IconIds.d2);
                    } else if (device.getTypeCode() == 6) {
                        holder.icon.setImageResource(IconIds.e2);
                    } else if (device.getTypeCode() == 15) {
                        holder.icon.setImageResource(IconIds.f6);
                    } else if (device.getTypeCode() == 16) {
                        holder.icon.setImageResource(IconIds.h2);
                    } else if (device.getTypeCode() == 17) {
                        holder.icon.setImageResource(IconIds.f6);
                    } else if (device.getTypeCode() == 18) {
                        holder.icon.setImageResource(IconIds.hdl_door1);
                    }
                    // Gives the previous tile its plain icon, chosen from the old selectedDevice,
                    // so this must run before selectedDevice is reassigned.
                    if (selectedHolder == null) {
                        // the previous device is not bound to any tile now
                    } else if (selectedDevice.getTypeCode() == 2) {
                        if (selectedDevice.getName().contains("排风扇")) {
                            selectedHolder.icon.setImageResource(IconIds.pfs1);
                        } else if (selectedDevice.getName().contains("电伴热")) {
                            selectedHolder.icon.setImageResource(IconIds.drb);
                        } else if (selectedDevice.getName().contains("电插锁")) {
                            selectedHolder.icon.setImageResource(IconIds.dcs);
                        } else {
                            selectedHolder.icon.setImageResource(IconIds.z12);
                        }
                    } else if (selectedDevice.getTypeCode() == 3) {
                        selectedHolder.icon.setImageResource(IconIds.d4);
                    } else if (selectedDevice.getTypeCode() == 6) {
                        selectedHolder.icon.setImageResource(IconIds.curtain1);
                    } else if (selectedDevice.getTypeCode() == 15) {
                        selectedHolder.icon.setImageResource(IconIds.f8);
                    } else if (selectedDevice.getTypeCode() == 16) {
                        selectedHolder.icon.setImageResource(IconIds.h3);
                    } else if (selectedDevice.getTypeCode() == 17) {
                        selectedHolder.icon.setImageResource(IconIds.f8);
                    } else if (selectedDevice.getTypeCode() == 18) {
                        selectedHolder.icon.setImageResource(IconIds.hdl_door);
                    }
                    // The check flags are moved so that later rebinds draw the same highlight. The
                    // old device must be unchecked before selectedDevice is replaced.
                    device.setCheck(true);
                    selectedDevice.setCheck(false);
                    selectedDevice = device;
                    selectedHolder = holder;
                    // The listener is called only after all selection state has been updated.
                    listener.onClickListener(device, position);
                }
            }
        });
    }

    public interface OnDeviceClickListener {
        void onClickListener(HdlDevicesBean device, Integer position);
    }
}
