/*
 * Shows an on/off panel for one light and keeps it in step with the device. onCreateView binds the
 * views, then loadDeviceState draws the last status cached in the local database for this device's
 * third id and asks the gateway for the current one. queryDeviceState saves a matching reply and
 * redraws it through applyStatusData. A tap on the switch row sends the opposite of the power
 * state held in hdlDevicesBean and flips that state once the gateway reports success. Both
 * applyStatusData and the tap reply write powerState, so the next tap sends the inverse of the
 * last known state.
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
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuDevBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCStatuPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;
import com.talletor.util.JsonUtils2;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

//灯光
public class LightFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView titleTV;
    private ImageView switchIV;
    private TextView switchTV;
    /**
     * Last status record for this device, taken from the database cache or from the latest
     * matching gateway reply.
     */
    private DCStatuPropertiesBean dcStatuPropertiesBean;
    /**
     * Its power state is the value sendCommadForTurn inverts to choose the command.
     */
    private HdlDevicesBean hdlDevicesBean;
    private LinearLayout ly_switch;

    public LightFragment(HdlDevicesBean hdlDevicesBean) {
        this.hdlDevicesBean = hdlDevicesBean;
    }

    public LightFragment() {
    }

    // 发送命令
    private void sendCommadForTurn() {
        DCPropertiesBean dcPropertiesBean = new DCPropertiesBean();
        // The request carries the target state: powerState true sends "off", and false sends "on".
        dcPropertiesBean.setSwitch(hdlDevicesBean.isPowerState() ? "off" : "on");
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBeanWithCommand(hdlDevicesBean.getGatewayId(), hdlDevicesBean.getThirdId(), dcPropertiesBean);
        UbiHttpPosts.getInstance().controlDevice(dcBean, new ResultCallback() {
            @Override
            public void onCall(int requestID, Object result) {
                // Only a successful reply changes the local state; on failure, the icon and
                // powerState keep their old values.
                if (ResponseChecker.getInstance().isSuccess(result)) {
                    // Example: the state is true, "off" is sent and accepted, and the state
                    // becomes false, so the icon switches to a11 and the label to white.
                    hdlDevicesBean.setPowerState(!hdlDevicesBean.isPowerState());
                    switchIV.setImageResource(hdlDevicesBean.isPowerState() ? MipmapIds.sj1 : MipmapIds.a11);
                    switchTV.setTextColor(hdlDevicesBean.isPowerState() ? getActivity().getResources().getColor(ColorResources.dc_text_green) : getActivity().getResources().getColor(ColorResources.white));
                }
            }
        });
    }

    private void queryDeviceState() {
        // A status query is one command for this device's third id with no properties, wrapped for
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
                                // Reads data.payload as a device status list and takes its first
                                // device; a missing key or an empty list throws and ends up in the
                                // catch below.
                                DCStatuDevBean bb = JsonUtils2
                                        .fromJson(jsonObject.getJSONObject("data")
                                                        .getJSONObject("payload").toString(),
                                                DCDevStatuBean.class)
                                        .getDevices().get(0);
                                if (bb != null) {
                                    DCStatuPropertiesBean p = bb.getProperties();
                                    // A record without properties or for another third id is
                                    // dropped, so the panel only reflects this device.
                                    if (p != null && hdlDevicesBean.getThirdId().equals(p.getThirdId())) {
                                        dcStatuPropertiesBean = p;
                                        // Caching before drawing means the next loadDeviceState
                                        // starts from this reply.
                                        UbiApplication.getDb().saveOrUpdate(p);
                                        applyStatusData(dcStatuPropertiesBean);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse and database errors are only logged; the panel keeps
                                // whatever it showed before.
                                Log.e("okHttp3", "status parse or save failed", e);
                            }
                        } else {
                            Log.i("okHttp3", "请求异常");
                        }
                    }
                });
    }

    /**
     * Shows the cached record at once and always queries the gateway for the current status.
     */
    private void loadDeviceState() {
        // Without a location name, the title keeps the layout's text.
        if (hdlDevicesBean.getLocationName() != null) {
            titleTV.setText(hdlDevicesBean.getLocationName());
        }
        try {
            if (UbiApplication.getDb() == null) {
                System.out.println("FragmentLight db is null");
            }
            // findFirst gives null when nothing has been cached for this third id yet, as on the
            // first open of the panel.
            dcStatuPropertiesBean = UbiApplication.getDb().selector(DCStatuPropertiesBean.class).where(WhereBuilder.b("thirdId", "=", hdlDevicesBean.getThirdId())).findFirst();
            // The live query is started before the cached record is drawn; a matching reply
            // replaces both the drawn state and the stored row.
            queryDeviceState();
            if (dcStatuPropertiesBean != null) {
                applyStatusData(dcStatuPropertiesBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ly_switch = rootView.findViewById(ResourceIds.ly_switch_light);
        titleTV = rootView.findViewById(ResourceIds.tv_title);
        switchTV = rootView.findViewById(ResourceIds.tv_switch);
        switchIV = rootView.findViewById(ResourceIds.iv_switch);
        ly_switch.setOnClickListener(this);
    }

    /**
     * A record without a switch value leaves the icon, label and powerState untouched, and any
     * value other than "on" counts as off.
     */
    private void applyStatusData(DCStatuPropertiesBean statu) {
        if (statu.getSwitchX() == null) {
            return;
        }
        if (statu.getSwitchX().equals("on")) {
            switchIV.setImageResource(MipmapIds.sj1);
            switchTV.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
        } else {
            switchIV.setImageResource(MipmapIds.a11);
            switchTV.setTextColor(getActivity().getResources().getColor(ColorResources.white));
        }
        // Keeping powerState in step with the drawn state lets sendCommadForTurn send the inverse
        // of what is shown.
        hdlDevicesBean.setPowerState(statu.getSwitchX().equals("on"));
    }

    public  void subscribeEvents(){
        // Listens for BusEvent on the RxBus, subscribing on a new thread and observing on the IO
        // scheduler; the error handler is empty.
        Disposable disposable = RxBus
                .getInstance()
                .toObservable(BusEvent.class)
                .subscribeOn(RxSchedulers.getNewThread())
                .observeOn(IoScheduler.get())
                .subscribe(event -> {
                    throw null;
                }, throwable -> {
                });
        // The disposable is handed to RxBus under BusEvent.class, and this fragment keeps no
        // reference to it.
        RxBus.getInstance().addSubscription(BusEvent.class, disposable);
    }

    @Override
    public void onClick(View view) {
        // Only the switch row is registered in initView, so other ids do nothing.
        if (view.getId() == ResourceIds.ly_switch_light) {
            sendCommadForTurn();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.dc_fragment_dev_door, container, false);
        // Restored by the system without its device (no-argument constructor): DCRoomActivity
        // replaces it with a new panel right away, so it is left empty.
        if (hdlDevicesBean == null) {
            return rootView;
        }
        // initView must come before loadDeviceState, which writes to the title and switch views
        // that initView looks up.
        initView();
        loadDeviceState();
        this.subscribeEvents();
        return rootView;
    }


}
