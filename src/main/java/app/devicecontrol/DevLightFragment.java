/*
 * Shows and controls one light's panel: on/off switch, plus a brightness slider shown only for
 * dimmable devices. Status loading matches the floor-heat panel: the cached row is drawn first,
 * then a live fetch whose matching reply is cached and drawn. Toggle and brightness commands share
 * the busy flag, so only one command is in flight. Each command posts a 5-second timeout on
 * handler that clears busy and hides the loading bar; the toggle timeout also undoes its
 * optimistic state change. The active flag, true from onCreateView until onDestroyView, gates view
 * work in callbacks, timeouts and bus events.
 */
package app.devicecontrol;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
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

public class DevLightFragment extends PsRepairBaseFragment implements View.OnClickListener {

    /**
     * Null after a no-argument restore; onCreateView then skips all setup.
     */
    private HdlDevicesBean device;
    private View rootView;

    /**
     * Made visible by updateView only when the device reports dimming; nothing in this class hides
     * it again.
     */
    private LinearLayout barLayout;
    private TextView titleText;
    private TextView switchText;
    private ImageView switchIcon;

    private TextView brightnessText;
    private ImageView brightnessIcon;

    private LinearLayout switchLayout;

    private TextView barNumText;

    private SeekBar brightnessBar;

    private ProgressBar loadingBar;

    /**
     * Cached or freshly fetched status for this device; updateView dereferences it, and
     * toggleSwitch writes its switch value back to the database.
     */
    private DCStatuPropertiesBean properties;

    // 是否有控制命令在飞行中
    private boolean busy = false;
    // Fragment 是否还在真正显示
    private boolean active = false;
    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment, so
     * the timeout tasks run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Latest posted timeout. toggleSwitch's reply compares it with its own task to tell whether
     * that reply is still current; onDestroyView removes it.
     */
    private Runnable timeoutTask;

    public DevLightFragment(HdlDevicesBean dev)
    {
        device = dev;
    }

    public DevLightFragment()
    {
    }

    /**
     * Same request and parsing as the floor-heat panel. Here replies are dropped once the view is
     * gone, and updateView is called straight from the callback.
     */
    private void fetchStatus()
    {
        List commandBeanList = new ArrayList<>();
        commandBeanList.add(DCCommandBuilder.getInstance().createCommand(device.getThirdId(), null));
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBean(device.getGatewayId(), commandBeanList);

        UbiHttpPosts.getInstance().fetchDeviceStatus(dcBean, new ResultCallback() {
            @Override
            public void onCall(int httpCode, Object responseBody) {
                // No cache write either when inactive, so a reply after onDestroyView changes
                // nothing.
                if (!active) return;
                if (ResponseChecker.getInstance().isSuccess(responseBody)) {
                    JSONObject responseJson = (JSONObject) responseBody;
                    try {
                        String devStatusData = responseJson.getJSONObject("data").getJSONObject("payload").toString();
                        DCDevStatuBean devStatuData = (DCDevStatuBean) JsonUtils2.fromJson(devStatusData, DCDevStatuBean.class);
                        // Only the first device entry is read; an empty list throws and is logged
                        // by the catch below.
                        DCStatuDevBean devStats = (DCStatuDevBean) devStatuData.getDevices().get(0);
                        if (devStats != null) {
                            DCStatuPropertiesBean tempProperties = devStats.getProperties();
                            if (tempProperties != null) {
                                // Replies for another third id are ignored.
                                if (device.getThirdId().equals(tempProperties.getThirdId())) {
                                    properties = tempProperties;
                                    UbiApplication.getDb().saveOrUpdate(properties);
                                    updateView();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("okHttp3", "status handling failed", e);
                    }
                } else {
                    Log.i("okHttp3", "请求异常");
                }
            }
        });

    }

    /**
     * Skipped before bindViews or after onDestroyView; otherwise posted to the UI thread so
     * timeouts and HTTP callbacks can call it.
     */
    private void hideLoading()
    {
        if(null != loadingBar && active)
        {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same flow as the floor-heat panel: title, cached row, live fetch, then draw the cached row.
     */
    private void loadProperties()
    {
        if(null != device.getLocationName()) {
            titleText.setText(device.getLocationName());
        }


        try {

            // A null database is only printed. The select on the next line then fails, the catch
            // below prints it, and fetchStatus is not reached.
            if(UbiApplication.getDb() == null)
            {
                System.out.println( "FragmentLight db is null" );
            }
            properties = UbiApplication.getDb().selector(DCStatuPropertiesBean.class).where(WhereBuilder.b("thirdId", "=", device.getThirdId())).findFirst();

            fetchStatus();
            if(null != properties)
            {
                updateView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the switch row to onClick and the slider to setBrightness; the loading bar is looked
     * up here so showLoading and hideLoading can act on it.
     */
    private void bindViews()
    {
        barLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_bar);

        titleText = (TextView) rootView.findViewById(ResourceIds.tv_title);
        switchText = (TextView) rootView.findViewById(ResourceIds.tv_switch);

        switchIcon = (ImageView) rootView.findViewById(ResourceIds.iv_switch);

        loadingBar = (ProgressBar) rootView.findViewById(ResourceIds.pb_loading);

        switchLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_switch_light);
        switchLayout.setOnClickListener(this);

        brightnessText = (TextView) rootView.findViewById(ResourceIds.tv_brightness);
        brightnessIcon = (ImageView) rootView.findViewById(ResourceIds.iv_brightness);

        barNumText = (TextView) rootView.findViewById(ResourceIds.tv_bar_num);

        brightnessBar = (SeekBar) rootView.findViewById(ResourceIds.light_brightness_bar);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int i, boolean b) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }
            // A command is sent only when the finger lifts, so one drag sends one brightness
            // value. The label shows the released value even if setBrightness returns early
            // because busy is set.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int progress = bar.getProgress();
                setBrightness(progress);
                barNumText.setText(progress + "%");
            }
        });
    }

    /**
     * 更新 UI，全部加 active 保护。
     */
    private void updateView()
    {
        // Updates from late callbacks are dropped once the view is destroyed.
        if (!active) return;
        // With no switch value nothing is drawn, brightness included.
        if(null == properties.getSwitchX()) return;

        if(properties.getSwitchX().equals("on"))
        {
            switchIcon.setImageResource(MipmapIds.sj1);
            switchText.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green) );
        }
        else
        {
            switchIcon.setImageResource(MipmapIds.a11);
            switchText.setTextColor(getActivity().getResources().getColor(ColorResources.white));
        }

        // The slider area is shown for dimmable devices.
        if(device.isHaveDimming())
        {
            barLayout.setVisibility(View.VISIBLE);
            barNumText.setVisibility(View.VISIBLE);
            brightnessBar.setVisibility(View.VISIBLE);
        }
        // Power state follows the switch value, not brightness: switch "on" with brightness "0"
        // keeps power true while the icon below shows off.
        device.setPowerState(properties.getSwitchX().equals("on"));

        if(null != properties.getBrightness() && !properties.getBrightness().isEmpty())
        {
            // Double parsing accepts "50" or "37.6"; intValue truncates, so "37.6" sets the bar to
            // 37 and the label to "37%". Non-numeric text throws to the caller's catch.
            int progress = Double.valueOf(properties.getBrightness()).intValue();
            brightnessBar.setProgress(progress);
            device.setLightProgress(progress);
            barNumText.setText( device.getLightProgress() +"%");
            // Brightness overrides the switch icon drawn above: 0 shows the off icons, any other
            // value the on icons and green brightness text.
            if(progress == 0)
            {
                switchIcon.setImageResource(MipmapIds.a11);
                switchText.setTextColor(getActivity().getResources().getColor(ColorResources.white) );
                brightnessText.setTextColor(getActivity().getResources().getColor(ColorResources.white) );
                brightnessIcon.setImageResource(MipmapIds.z2);
            }
            else
            {
                switchIcon.setImageResource(MipmapIds.sj1);
                switchText.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green) );
                brightnessText.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green) );
                brightnessIcon.setImageResource(MipmapIds.z1);
            }
        }
    }


    /**
     * Mirror of hideLoading with the same guards.
     */
    private void showLoading()
    {
        if(null != loadingBar && active)
        {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }



    /**
     * Redraws only the switch icon and label; brightness views are left untouched.
     */
    private void updateSwitchIcon(boolean on) {
        if (!active) return;
        switchIcon.setImageResource(on ? MipmapIds.sj1 : MipmapIds.a11);
        switchText.setTextColor(on
                ? getActivity().getResources().getColor(ColorResources.dc_text_green)
                : getActivity().getResources().getColor(ColorResources.white));
    }

    /**
     * Sends the new brightness, adding switch "on" when the device is off so dimming also turns it
     * on. Ignored while another command is busy.
     */
    private void setBrightness(int progress)
    {
        // 防连点
        if (busy) return;
        busy = true;
        showLoading();

        DCPropertiesBean propertiesBean = new DCPropertiesBean();
        if(!device.isPowerState())
        {
            propertiesBean.setSwitch("on");
        }
        // Sent as a decimal string, e.g. 40 becomes "40".
        propertiesBean.setBrightness(  "" + progress );

        // 5 秒超时回退
        timeoutTask = () -> {
            busy = false;
            if (active) hideLoading();
        };
        handler.postDelayed(timeoutTask, 5000);

        DCBean dcBean = DCCommandBuilder.getInstance().createDCBeanWithCommand(device.getGatewayId(), device.getThirdId(), propertiesBean);
        UbiHttpPosts.getInstance().controlDevice(dcBean , new ResultCallback() {
            @Override
            public void onCall(int httpCode, Object responseBody) {
                // The reply cancels the timeout. Afterwards the state comes from the requested
                // value: progress 0 marks the device off, any other value on.
                handler.removeCallbacks(timeoutTask);
                busy = false;
                if (!active) return;
                hideLoading();
                // Read from the bar at reply time rather than from progress.
                device.setLightProgress(brightnessBar.getProgress());
                if(progress == 0)
                {
                    device.setPowerState(false);
                    switchIcon.setImageResource(MipmapIds.a11);
                    switchText.setTextColor(getActivity().getResources().getColor(ColorResources.white) );
                }
                else
                {
                    device.setPowerState(true);
                    switchIcon.setImageResource( MipmapIds.sj1);
                    switchText.setTextColor(UbiApplication.getInstance().getResources().getColor(ColorResources.dc_text_green));
                }
            }
        });
    }


    /**
     * Optimistic toggle: the new state shows at once and is undone on timeout or a rejected reply.
     * E.g. wasOn true sets power false and icon a11 immediately, then sends "off"; with no reply
     * in 5 seconds the task restores true and sj1.
     */
    private void toggleSwitch()
    {
        if (busy) return;
        busy = true;
        showLoading();

        // 乐观 UI：立即切换到目标态
        final boolean wasOn = device.isPowerState();
        final boolean targetOn = !wasOn;
        device.setPowerState(targetOn);
        updateSwitchIcon(targetOn);

        DCPropertiesBean propertiesBean = new DCPropertiesBean();
        propertiesBean.setSwitch((wasOn ? "off" : "on"));
        // 5 秒超时回退到原状态
        final Runnable task = () -> {
            // If a reply already cleared busy, the task does nothing, so a reply is never undone.
            if (!busy) return;
            busy = false;
            timeoutTask = null;
            device.setPowerState(wasOn);
            if (active) {
                hideLoading();
                updateSwitchIcon(wasOn);
            }
        };
        // Stored so the reply can check it is still the current command.
        timeoutTask = task;
        handler.postDelayed(timeoutTask, 5000);

        DCBean dcBean = DCCommandBuilder.getInstance().createDCBeanWithCommand(device.getGatewayId(), device.getThirdId(), propertiesBean);
        UbiHttpPosts.getInstance().controlDevice(dcBean, new ResultCallback() {
            @Override
            public void onCall(int httpCode, Object responseBody) {
                // A reply that arrives after its timeout fired, which nulls timeoutTask, or after
                // another command replaced it, is ignored, so a reverted state is not applied
                // again.
                if (timeoutTask != task) return;
                handler.removeCallbacks(timeoutTask);
                busy = false;
                if (!active) return;
                hideLoading();
                // On success the new switch value goes into the cached row, so the next
                // loadProperties draws it before the live fetch answers.
                if (ResponseChecker.getInstance().isSuccess(responseBody)) {
                    if (properties != null) {
                        properties.setSwitchX(wasOn ? "off" : "on");
                        try {
                            UbiApplication.getDb().saveOrUpdate(properties);
                        } catch (DbException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    // 服务器拒绝 → 回退
                    device.setPowerState(wasOn);
                    updateSwitchIcon(wasOn);
                }
            }
        });
    }

    /**
     * Listens for BusEvent on the bus, subscribed on the io scheduler and delivered on the main
     * thread, and registers the subscription with RxBus under BusEvent.
     */
    public void subscribeEvents() {
        //开始创建观察者
        //创建观察者观察指定的事件
        Disposable addObserver = RxBus.getInstance().toObservable(BusEvent.class)
                //创建观察者，订阅主题
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(mainthread.MainThreadSchedulers.mainThread()).subscribe(new Consumer<BusEvent>() {
                    @Override
                    public void accept(BusEvent aEvent) {
                        // Events arriving after onDestroyView are ignored.
                        if (!active) return;
                        // 收到事件时总是抛出空指针异常
                        throw new NullPointerException();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {

                    }
                });
        RxBus.getInstance().addSubscription(BusEvent.class, addObserver);
    }

    @Override
    public void onClick(View v) {
        // Only the switch row routes here; the slider uses its own listener.
        if (v.getId() == ResourceIds.ly_switch_light)
        {
            toggleSwitch();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set first, so the fetch started by loadProperties can update the view; it is set even
        // when device is null.
        active = true;
        rootView = inflater.inflate(LayoutRes.dc_fragment_dev_light, container, false);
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
        // 取消所有待办 task，并标记 detached
        active = false;
        // Removing the pending timeout means an optimistic toggle is not undone after the view is
        // gone; the device keeps the target state.
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
        }
        // Cleared so a recreated view can send commands at once, even if a reply is still
        // outstanding.
        busy = false;
        super.onDestroyView();
    }
}
