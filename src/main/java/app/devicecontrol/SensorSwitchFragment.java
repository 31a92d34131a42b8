/*
 * Shows one multifunction sensor: a switch plus temperature, PM2.5, humidity and VOC readings.
 * onCreateView binds the views, then loadDeviceState draws the status cached in the local database
 * for the device's third id and queries the gateway. A matching reply is saved and redrawn through
 * applyStatusData. Tapping the switch icon sends the inverse of the power state kept in
 * hdlDevicesBean, flips that state on a successful reply and redraws the switch on the UI thread.
 * Readings are written only while the switch value is "on".
 */
package app.devicecontrol;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletor.fzjy.app.rxbus.BusEvent;
import com.talletor.fzjy.app.rxbus.RxBus;
import app.callback.ResultCallback;
import app.dc.DCCommandBuilder;
import com.talletor.fzjy.app.response.ResponseChecker;
import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;

import com.talletor.fzjy.app.UbiApplication;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCDevStatuBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;
import com.talletor.util.JsonUtils2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 多功能传感器 view
 *
 */
public class SensorSwitchFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleTv;
    private ImageView iv_switch;
    private TextView tv_switch;
    private TextView tv_temp;
    private TextView tv_pm;
    private TextView tv_sd;
    private TextView tv_voc;
    /**
     * Device shown by this panel; applyStatusData and the tap reply write its power state, and
     * sendCommadForTurn reads it to pick the next command.
     */
    private HdlDevicesBean hdlDevicesBean;
    /**
     * Latest status record, taken from the cache or from the last matching gateway reply.
     */
    private DCStatuPropertiesBean dcStatuPropertiesBean;

    public SensorSwitchFragment(HdlDevicesBean hdlDevicesBean) {
        this.hdlDevicesBean = hdlDevicesBean;
    }

    public SensorSwitchFragment() {
    }

    private void sendCommadForTurn() {
        DCPropertiesBean dcPropertiesBean = new DCPropertiesBean();
        // The target state is the inverse of the stored one: powerState false sends "on", and true
        // sends "off".
        dcPropertiesBean.setSwitch(hdlDevicesBean.isPowerState() ? "off" : "on");
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBeanWithCommand(hdlDevicesBean.getGatewayId(), hdlDevicesBean.getThirdId(), dcPropertiesBean);
        UbiHttpPosts.getInstance().controlDevice(dcBean, new ResultCallback() {
            @Override
            public void onCall(int requestID, Object result) {
                if (ResponseChecker.getInstance().isSuccess(result)) {
                    // The state flips before the activity check, so a reply that arrives after the
                    // fragment is detached still updates the stored state for the next tap.
                    hdlDevicesBean.setPowerState(!hdlDevicesBean.isPowerState());
                    // getActivity is null once the fragment is detached, and the view update is
                    // skipped then.
                    final android.app.Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The view changes are posted to the UI thread through runOnUiThread, whatever
                    // thread delivers the reply.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Example: the state was false, "on" is accepted, and the state is now
                            // true, so the icon becomes sj1 and the label green.
                            iv_switch.setImageResource(hdlDevicesBean.isPowerState() ? MipmapIds.sj1 : MipmapIds.a11);
                            tv_switch.setTextColor(hdlDevicesBean.isPowerState() ? activity.getResources().getColor(ColorResources.dc_text_green) : activity.getResources().getColor(ColorResources.white));
                        }
                    });
                }
            }
        });
    }

    private void queryDeviceState() {
        // The query is a single command for the device's third id with no properties, addressed to
        // its gateway.
        List commandBeans = new ArrayList();
        commandBeans.add(DCCommandBuilder.getInstance().createCommand(hdlDevicesBean.getThirdId(),
                null));
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBean(hdlDevicesBean.getGatewayId(),
                commandBeans);
        UbiHttpPosts.getInstance().fetchDeviceStatus(dcBean,
                new ResultCallback() {

                    @Override
                    public void onCall(int requestID, Object result) {
                        if (ResponseChecker.getInstance().isSuccess(result)) {
                            JSONObject jsonObject = (JSONObject) result;
                            try {
                                // Takes data.payload as a device status list and reads the first
                                // device's properties; a missing key, an empty list or a null
                                // first device throws into the catch below.
                                DCStatuPropertiesBean p = JsonUtils2
                                        .fromJson(jsonObject.getJSONObject("data")
                                                        .getJSONObject("payload").toString(),
                                                DCDevStatuBean.class)
                                        .getDevices().get(0).getProperties();
                                // Properties for any other third id are ignored, so a stray reply
                                // does not overwrite this device's cache or view.
                                if (p != null && hdlDevicesBean.getThirdId().equals(p.getThirdId())) {
                                    dcStatuPropertiesBean = p;
                                    // Saved before drawing, so the next loadDeviceState starts
                                    // from this reply.
                                    UbiApplication.getDb().saveOrUpdate(p);
                                    applyStatusData(dcStatuPropertiesBean);
                                }
                            } catch (Exception e) {
                                // Errors are only logged; the view and cache keep their previous
                                // values.
                                Log.e("okHttp3", "status reply handling failed", e);
                            }
                        } else {
                            Log.i("okHttp3", "请求异常");
                        }
                    }
                });
    }

    /**
     * Shows the cached record for this thirdId at once and always queries the gateway for the
     * current status.
     */
    private void loadDeviceState() {
        // Without a location name, the title keeps the layout's text.
        if (hdlDevicesBean.getLocationName() != null) {
            titleTv.setText(hdlDevicesBean.getLocationName());
        }
        try {
            UbiApplication.getInstance();
            // findFirst returns null when nothing is cached for this third id yet; the panel then
            // keeps its layout defaults until a matching reply arrives.
            dcStatuPropertiesBean = UbiApplication.getDb().selector(DCStatuPropertiesBean.class).where(WhereBuilder.b("thirdId", "=", hdlDevicesBean.getThirdId())).findFirst();
            // The live query goes out before the cached record is drawn; a matching reply replaces
            // both the drawn state and the stored row.
            queryDeviceState();
            if (dcStatuPropertiesBean != null) {
                applyStatusData(dcStatuPropertiesBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // This panel's title view is tv_title_name, not the tv_title used by the curtain and light
        // panels.
        titleTv = rootView.findViewById(ResourceIds.tv_title_name);
        iv_switch = rootView.findViewById(ResourceIds.iv_switch);
        // Only the switch icon gets a click listener; the reading views are display only.
        iv_switch.setOnClickListener(this);
        tv_switch = rootView.findViewById(ResourceIds.tv_switch);
        tv_temp = rootView.findViewById(ResourceIds.tv_temp);
        tv_pm = rootView.findViewById(ResourceIds.tv_pm);
        tv_sd = rootView.findViewById(ResourceIds.tv_sd);
        tv_voc = rootView.findViewById(ResourceIds.tv_voc);
    }

    private void applyStatusData(DCStatuPropertiesBean dcStatuPropertiesBean) {
        // Without a switch value, nothing changes, including the readings.
        if (dcStatuPropertiesBean.getSwitchX() == null)
            return;
        // powerState is set first so the icon and label below follow it, and the next tap sends
        // its inverse.
        hdlDevicesBean.setPowerState(dcStatuPropertiesBean.getSwitchX().equals("on"));
        iv_switch.setImageResource(hdlDevicesBean.isPowerState() ? MipmapIds.sj1 : MipmapIds.a11);
        // -1 is opaque white as a colour int, used when the switch is off.
        tv_switch.setTextColor(hdlDevicesBean.isPowerState() ? getActivity().getResources().getColor(ColorResources.dc_text_green) : -1);
        // When the switch is off the readings are not cleared, so the last values written stay on
        // screen.
        if (dcStatuPropertiesBean.getSwitchX().equals("on")) {
            tv_temp.setText(dcStatuPropertiesBean.getTemperature());
            tv_pm.setText(dcStatuPropertiesBean.getPm25());
            tv_sd.setText(dcStatuPropertiesBean.getHumidity());
            tv_voc.setText(dcStatuPropertiesBean.getVoc());
        }
    }

    public void subscribeEvents() {
        // Subscribes to BusEvent on the RxBus on a new thread, observing on the IO scheduler;
        // errors go to an empty handler.
        Disposable disposable = RxBus
                .getInstance()
                .toObservable(BusEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.get())
                .subscribe(event -> {
                    throw null;
                }, throwable -> {
                });
        //将订阅者加入管理站
        RxBus.getInstance().addSubscription(BusEvent.class, disposable);

    }

    @Override
    public void onClick(View view) {
        // Only iv_switch is registered, so any other id sends nothing.
        if (view.getId() == ResourceIds.iv_switch) {
            sendCommadForTurn();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.dc_fragment_dev_mass, container, false);
        // Restored by the system without its device (no-argument constructor): DCRoomActivity
        // replaces it with a new panel right away, so it is left empty.
        if (hdlDevicesBean == null) {
            return rootView;
        }
        // initView must come before loadDeviceState, because the load writes to the title and
        // switch views that initView looks up.
        initView();
        loadDeviceState();
        subscribeEvents();
        return rootView;
    }
}
