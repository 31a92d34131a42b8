/*
 * Screen that lists the devices the current account can share, tracks a single selection, and
 * forwards that selection to the next share screen. onCreate binds views, sets up the header,
 * attaches the adapter and then loads the list over the network. The sharableDevices field is
 * shared with the inner adapter. The selectedPosition and seletedShareDevice fields track the
 * current choice alongside each item's own selected flag. Pressing the right header text opens
 * DevShareActivity with the chosen device's fields.
 */
package com.videogo.ui.cameralist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.activity.IntelligenceDevActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.util.AppUtils;
import com.videogo.entity.SharableDevice;

import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class ShareDevActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initSharableDeviceList before initData runs, so the load callback can call
     * notifyDataSetChanged on it.
     */
    private RecyclerView.Adapter devsAdapter;
    private List<SharableDevice> sharableDevices;
    private RecyclerView recyclerDevs;
    private RelativeLayout emptyDeviceHint;
    /**
     * Device passed on by onClick; null until the list loads with at least one item.
     */
    private SharableDevice seletedShareDevice;
    /**
     * Index of the selected item, kept in step with the item flags so the adapter can clear the
     * previous choice.
     */
    private int selectedPosition;

    /**
     * On success, replaces the list with the loaded devices and preselects the first one. An empty
     * or null result shows the empty hint and hides the list instead. The loading indicator is
     * dismissed after every response.
     */
    private void initData() {

        sharableDevices = new ArrayList<>();
        AppUtils.showLoading(context);
        UbiHttpPosts.getInstance().fetchMainDeviceList(IntelligenceDevActivity.ezAccessToken, new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object result) {
                if (resultCode == 0) {
                    List<SharableDevice> devices = (List<SharableDevice>) result;
                    sharableDevices = devices;
                    if (sharableDevices != null && sharableDevices.size() > 0) {
                        // Preselecting index 0 lets the share button work without a tap; if three
                        // devices load, the first one is passed on.
                        sharableDevices.get(0).setSeleted(true);
                        selectedPosition = 0;
                        seletedShareDevice = sharableDevices.get(0);
                        devsAdapter.notifyDataSetChanged();
                    } else {
                        emptyDeviceHint.setVisibility(View.VISIBLE);
                        recyclerDevs.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, "获取失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                AppUtils.dismissLoading();
            }
        });
    }

    private void initNavigation() {
        headBack.setVisibility(View.VISIBLE);
        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("选择要分享的设备");
        headRightext.setText("分享");
        headRighimg.setVisibility(View.GONE);
        // The activity itself handles the right header tap in onClick.
        headRightext.setOnClickListener(this);
    }

    private void initSharableDeviceList() {
        devsAdapter = new ShareListAdapter();
        recyclerDevs.setLayoutManager(new LinearLayoutManager(this));
        recyclerDevs.setAdapter(devsAdapter);
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the right header text is handled here; other ids fall through with no effect.
        if (v.getId() == ResourceIds.head_rightext) {
            if (seletedShareDevice != null) {
                // Passes the selected device's resource id, resource type, validate code and name.
                DevShareActivity.startActivity(this,
                        seletedShareDevice.getResourceId(),
                        seletedShareDevice.getResourceType(),
                        seletedShareDevice.getValidateCode(),
                        seletedShareDevice.getDeviceName());
            } else {
                Toast.makeText(context, "请先选择一个设备", Toast.LENGTH_SHORT).show();
            }
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_share_dev);
        headBack = findViewById(ResourceIds.head_back);
        headBacktext = findViewById(ResourceIds.head_backtext);
        headTitle = findViewById(ResourceIds.head_title);
        headRightext = findViewById(ResourceIds.head_rightext);
        headRighimg = findViewById(ResourceIds.head_righimg);
        emptyDeviceHint = findViewById(ResourceIds.empty_device_hint);
        recyclerDevs = findViewById(ResourceIds.recycler_devs);
        initNavigation();
        // Runs after the views are bound, because the list setup and the load callback touch
        // recyclerDevs and emptyDeviceHint.
        initSharableDeviceList();

    }

    /**
     * Reads directly from the outer sharableDevices field, so it reflects whatever list initData
     * last assigned.
     */
    private class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return sharableDevices.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SharableDevice device = sharableDevices.get(position);
            holder.deviceName.setText(device.getDeviceName());
            // The checked state comes from the item's flag, so recycled rows show the right
            // choice.
            holder.radioButton.setChecked(device.isSeleted());
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the selection moves, the old row's radio is cleared directly if it is
                    // on screen; otherwise a rebind is requested. The flags and tracked fields
                    // then move to this item, so moving from 0 to 2 unsets item 0 and sets item 2.
                    if (selectedPosition != position) {
                        ShareListAdapter.ViewHolder vh = (ShareListAdapter.ViewHolder) recyclerDevs.findViewHolderForLayoutPosition(selectedPosition);
                        if (vh != null) {
                            vh.radioButton.setChecked(false);
                        } else {
                            ShareListAdapter.this.notifyItemChanged(selectedPosition);
                        }
                        // The model flag must be cleared too, or a later rebind of the old row
                        // would check it again.
                        sharableDevices.get(selectedPosition).setSeleted(false);
                        holder.radioButton.setChecked(true);
                        device.setSeleted(true);
                        seletedShareDevice = device;
                        selectedPosition = position;
                    }
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates one row per device; attachToRoot is false because RecyclerView adds the
            // view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.add_share_user_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Holds a row's device name label and its selection radio button.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView deviceName;
            RadioButton radioButton;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                deviceName = itemView.findViewById(ResourceIds.share_device_name);
                radioButton = itemView.findViewById(ResourceIds.select_dev);

            }
        }

    }

}
