/*
 * Shows and controls one floor-heating device's panel. On view creation it binds the views and
 * shows any cached status row for the device from the local database. It then requests the live
 * status by gateway id and third id, and redraws when a reply for the same device arrives. A tap
 * on the switch row sends the opposite of the device bean's power state, and flips that state only
 * after a successful reply. The bean's power state is shared by both paths: updateView rewrites it
 * from the status switch value, and toggleSwitch reads it to pick "on" or "off".
 */
package app.devicecontrol;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletor.fzjy.app.UbiApplication;
import app.callback.ResultCallback;
import app.dc.DCCommandBuilder;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.talletor.fzjy.app.response.ResponseChecker;
import com.talletor.fzjy.app.rxbus.BusEvent;
import com.talletor.fzjy.app.rxbus.RxBus;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCDevStatuBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuDevBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;
import com.talletor.util.JsonUtils2;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DevFloorHeatFragment extends PsRepairBaseFragment implements View.OnClickListener{

    /**
     * Inflated layout; bindViews looks up all panel views in it, so it must be set before
     * bindViews runs.
     */
    private View rootView;
    /**
     * Set only by the one-argument constructor; stays null after a no-argument restore, and then
     * onCreateView skips all setup.
     */
    private HdlDevicesBean device;
    private LinearLayout switchLayout;
    private ImageView switchIcon;
    private TextView switchText;
    private TextView tempText;
    private TextView titleText;
    /**
     * Latest status properties, from the database cache or a matching fetch reply; updateView
     * dereferences it, so it must be non-null there.
     */
    private DCStatuPropertiesBean properties;
    /**
     * Kept so onDestroyView can end the bus subscription made in subscribeEvents.
     */
    private Disposable eventDisposable;
    public DevFloorHeatFragment(HdlDevicesBean dev) {
        device = dev;
    }

    public DevFloorHeatFragment() {
    }

    /**
     * Sends the opposite of the current power state, e.g. isPowerState() true gives "off". Local
     * state and icon change only when the reply passes isSuccess; a failed reply leaves both as
     * they were.
     */
    private void toggleSwitch()
    {
        DCPropertiesBean propertiesBean = new DCPropertiesBean();
        propertiesBean.setSwitch((device.isPowerState() ? "off":"on"));

        DCBean dcBean = DCCommandBuilder.getInstance().createDCBeanWithCommand(device.getGatewayId(), device.getThirdId(), propertiesBean);
        UbiHttpPosts.getInstance().controlDevice(dcBean, new ResultCallback() {
            @Override
            public void onCall(int httpCode, Object responseBody) {
                if (ResponseChecker.getInstance().isSuccess(responseBody)) {
                    // The callback may run off the main thread, so only this flag is changed here
                    // and the view work is posted through runOnUiThread.
                    device.setPowerState(!device.isPowerState());
                    //更新UI
                    final android.app.Activity activity = getActivity();
                    // A detached fragment has no activity: the flipped state is kept but nothing
                    // is redrawn.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same icon and colour pairs as updateView: sj1 and green text for on,
                            // a11 and white text for off.
                            switchIcon.setImageResource(device.isPowerState() ? MipmapIds.sj1 : MipmapIds.a11);
                            switchText.setTextColor(device.isPowerState() ? activity.getResources().getColor(ColorResources.dc_text_green) : activity.getResources().getColor(ColorResources.white));
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a one-command status request for this device's third id, with null properties,
     * addressed to its gateway. The reply's data.payload object is parsed into DCDevStatuBean.
     */
    private void fetchStatus()
    {
        List commandBeanList = new ArrayList<>();
        commandBeanList.add(DCCommandBuilder.getInstance().createCommand(device.getThirdId(), null));
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBean(device.getGatewayId(), commandBeanList);
        UbiHttpPosts.getInstance().fetchDeviceStatus(dcBean, new ResultCallback() {
            @Override
            public void onCall(int httpCode, Object responseBody) {
                if (ResponseChecker.getInstance().isSuccess(responseBody)) {
                    JSONObject responseJson = (JSONObject) responseBody;
                    try {
                        String devStatusData = responseJson.getJSONObject("data").getJSONObject("payload").toString();
                        DCDevStatuBean devStatuData = (DCDevStatuBean) JsonUtils2.fromJson(devStatusData, DCDevStatuBean.class);
                        // Only the first device entry is read; an empty list throws here and the
                        // catch below logs it.
                        DCStatuDevBean devStats = (DCStatuDevBean) devStatuData.getDevices().get(0);
                        if (devStats != null) {
                            DCStatuPropertiesBean tempProperties = devStats.getProperties();
                            if (tempProperties != null) {
                                // A reply whose thirdId differs from this device is ignored, so it
                                // cannot overwrite this panel's state or cache.
                                if (device.getThirdId().equals(tempProperties.getThirdId())) {
                                    properties = tempProperties;
                                    // Caching the reply lets the next loadProperties show a row
                                    // before its own fetch answers.
                                    UbiApplication.getDb().saveOrUpdate(properties);
                                    final android.app.Activity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checked again because the fragment can detach
                                                // between posting and running.
                                                if (getActivity() != null) {
                                                    updateView();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Covers missing JSON keys, parse failures, a bad cast and database write
                        // errors alike; the view is left as it was.
                        Log.e("okHttp3", "status reply handling failed", e);
                    }
                } else {
                    Log.i("okHttp3", "请求异常");
                }
            }
        });

    }


    /**
     * Sets the title, loads the cached row for this third id, starts the live fetch, then draws
     * the cached row if one exists.
     */
    private void loadProperties()
    {
        // With no location name the title keeps its layout text.
        if(null != device.getLocationName()) {
            titleText.setText(device.getLocationName());
        }

        try {
            UbiApplication.checkDb();
            // A cached row is shown at once; the status is always fetched as well, so a state
            // changed elsewhere replaces it.
            properties = UbiApplication.getDb().selector(DCStatuPropertiesBean.class).where(WhereBuilder.b("thirdId", "=", device.getThirdId())).findFirst();
            fetchStatus();
            if(null != properties )
            {
                updateView();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the switch row gets a click listener; onClick routes it to toggleSwitch by view id.
     */
    private void bindViews()
    {
        switchLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_switch_floor_heat);
        switchIcon = (ImageView) rootView.findViewById(ResourceIds.iv_switch);
        switchLayout.setOnClickListener(this);

        switchText = (TextView)rootView.findViewById(ResourceIds.tv_switch);
        tempText = (TextView)rootView.findViewById(ResourceIds.tv_temp);

        titleText = (TextView) rootView.findViewById(ResourceIds.tv_title_name);
    }

    /**
     * Does nothing when the switch value is null. Any value other than "on" counts as off. The
     * temperature text changes only when on, e.g. switch "on" with settemp "24" shows sj1, green
     * text and "24", while "off" leaves the last shown temperature.
     */
    private void updateView()
    {
        if(null != properties.getSwitchX()) {
            device.setPowerState(properties.getSwitchX().equals("on"));
            switchIcon.setImageResource(device.isPowerState() ? MipmapIds.sj1 : MipmapIds.a11);
            switchText.setTextColor(device.isPowerState() ? getActivity().getResources().getColor(ColorResources.dc_text_green) : getActivity().getResources().getColor(ColorResources.white));
            if(properties.getSwitchX().equals("on"))
            {
                tempText.setText(properties.getSettemp());
            }
        }
    }

    /**
     * Listens for BusEvent on the bus, subscribed on the io scheduler and delivered on the main
     * thread; errors go to the second consumer.
     */
    public void subscribeEvents() {
        //开始创建观察者
        //创建观察者观察指定的事件
        Disposable addObserver = RxBus.getInstance().toObservable(BusEvent.class)
                //创建观察者，订阅主题
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(mainthread.MainThreadSchedulers.mainThread()).subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent aEvent) {
                        // 收到事件时总是抛出空指针异常
                        throw new NullPointerException();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {

                    }
                });
        RxBus.getInstance().addSubscription(BusEvent.class, addObserver);
        // Stored so onDestroyView can dispose it.
        eventDisposable = addObserver;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.ly_switch_floor_heat)
        {
            toggleSwitch();
        }
    }

    /**
     * Setup order matters: views are bound before loadProperties writes into them, and the
     * subscription is made last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.dc_fragment_dev_floor_heat, container, false);
        // Restored by the system without its device (no-argument constructor): DCRoomActivity
        // replaces it with a new panel right away, so it is left empty.
        if (device == null) {
            return rootView;
        }
        bindViews();
        loadProperties();
        subscribeEvents();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Nulled after disposing so a later call does not dispose it twice.
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
        super.onDestroyView();
    }
}
