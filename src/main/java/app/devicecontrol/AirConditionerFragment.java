/*
 * Drives an air conditioner control panel: it inflates a layout, shows the device's last known
 * state, and turns taps into control commands. State comes first from a local database row keyed
 * by the device's thirdId, then from a status query sent through the device's gateway. Each result
 * is stored in the status field, and applyStatus repaints the icons and labels from it. Each tap
 * builds a DCPropertiesBean with a single field set and passes it to sendControl. On success
 * sendControl starts a fresh status query, so the screen ends up showing what the device reports.
 * The mode field records which tab is open (temperature 2, fan 3, mode 4) and decides what
 * applyStatus writes into the central label.
 */
package app.devicecontrol;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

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

import com.talletor.fzjy.app.rxbus.BusEvent;
import com.talletor.fzjy.app.rxbus.RxBus;
import app.callback.ResultCallback;
import app.dc.DCCommandBuilder;
import io.reactivex.rxjava3.functions.Consumer;
import app.res.ColorResources;
import res.DrawableResources;
import app.res.LayoutRes;
import app.res.ResourceIds;
import com.talletor.fzjy.app.response.ResponseChecker;
import app.schedulers.RxSchedulers;
import threading.IoScheduler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class AirConditionerFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Device this panel controls. Its gateway id and thirdId address every request, and its power
     * flag, set by applyStatus, gates temperature changes. It is null when the no-argument
     * constructor was used.
     */
    private HdlDevicesBean device;

    private ImageView switchIcon;
    private ImageView tempIcon;
    private ImageView windIcon;

    private ImageView modeIcon;
    private ImageView addIcon;
    private ImageView downIcon;

    private TextView titleLabel;
    private TextView modeNameLabel;
    private LinearLayout powerLayout;
    private LinearLayout modePanel;
    private LinearLayout tempLayout;
    private LinearLayout fanLayout;
    private LinearLayout modeLayout;
    private LinearLayout autoLayout;
    private LinearLayout coolLayout;
    private LinearLayout heatLayout;
    private LinearLayout dryLayout;
    private LinearLayout fanModeLayout;

    private TextView switchLabel;
    private TextView tempLabel;
    private TextView windLabel;
    private TextView modeLabel;
    private TextView windUpLabel;
    private TextView windMidLabel;
    private TextView windDownLabel;

    private ImageView autoIcon;
    private ImageView coolIcon;
    private ImageView heatIcon;
    private ImageView dryIcon;
    private ImageView fanIcon;

    private TextView autoLabel;
    private TextView coolLabel;
    private TextView heatLabel;
    private TextView dryLabel;
    private TextView fanLabel;

    /**
     * Open tab: 2 for temperature (the default), 3 for fan, 4 for mode. It is set only in onClick.
     */
    private Integer mode = 2;
    /**
     * Last known properties, taken from the database or from the latest status reply. It is null
     * until one arrives, and onClick reads it to seed targetTemp.
     */
    private DCStatuPropertiesBean status;
    private ImageView backgroundIcon;

    /**
     * Recomputed from status at the start of every click, then stepped and clamped by the plus and
     * minus icons.
     */
    private int targetTemp;

    public AirConditionerFragment(HdlDevicesBean device) {
        this.device = device;
    }

    /**
     * Used when the system recreates the fragment; device stays null, so onCreateView skips all
     * setup.
     */
    public AirConditionerFragment() {
    }

    /**
     * Sends only the fields set on properties; once done, the device's reported status is read
     * back and applied.
     */
    private void sendControl(DCPropertiesBean properties) {
        // The builder wraps the properties into a command addressed to this device's thirdId on
        // its gateway.
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBeanWithCommand(device.getGatewayId(), device.getThirdId(), properties);
        UbiHttpPosts.getInstance().controlDevice(dcBean, new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object obj) {
                // A failed reply is dropped without notice, and any highlight onClick set in
                // advance stays until a later status read repaints it.
                if (ResponseChecker.getInstance().isSuccess(obj)) queryDeviceStatus();
            }
        });
    }

    // 查询设备状态
    private void queryDeviceStatus() {
        // A command built with null properties asks for the device's status instead of changing
        // it.
        List commands = new ArrayList<>();
        commands.add(DCCommandBuilder.getInstance().createCommand(device.getThirdId(), null));
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBean(device.getGatewayId(), commands);
        UbiHttpPosts.getInstance().fetchDeviceStatus(dcBean, new ResultCallback() {
            @Override
            public void onCall(int resultCode, Object obj) {
                if (ResponseChecker.getInstance().isSuccess(obj)) {
                    JSONObject jsonObject = (JSONObject) obj;
                    try {
                        // The reply's data.payload object is parsed as a DCDevStatuBean. A missing
                        // key, a failed cast or an empty device list throws into the catch below,
                        // and status keeps its previous value.
                        DCDevStatuBean devStatuBean = (DCDevStatuBean) JsonUtils2.fromJson(jsonObject.getJSONObject("data").getJSONObject("payload").toString(), DCDevStatuBean.class);
                        // Only the first device in the reply is examined.
                        DCStatuDevBean bean = (DCStatuDevBean) devStatuBean.getDevices().get(0);
                        // The result is applied only when it belongs to this device; a reply
                        // carrying another thirdId, or no id, is ignored.
                        if (bean.getId() != null && bean.getId().equals(device.getThirdId())) {
                            status = bean.getProperties();
                            applyStatus();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("okHttp3", "请求异常");
                }
            }
        });
    }

    /**
     * Hides the central temperature and fan controls together with the mode panel; the mode tab
     * calls this and then shows the panel again.
     */
    private void hideControls() {
        backgroundIcon.setVisibility(View.GONE);
        addIcon.setVisibility(View.GONE);
        downIcon.setVisibility(View.GONE);
        modeNameLabel.setVisibility(View.GONE);
        windDownLabel.setVisibility(View.GONE);
        windMidLabel.setVisibility(View.GONE);
        windUpLabel.setVisibility(View.GONE);
        modePanel.setVisibility(View.GONE);
    }

    /**
     * Sets all five mode buttons to the unselected icon and a white label, ready for one of them
     * to be highlighted.
     */
    private void resetModeIcons() {
        autoIcon.setImageResource(DrawableResources.ff1);
        coolIcon.setImageResource(DrawableResources.ff1);
        heatIcon.setImageResource(DrawableResources.ff1);
        dryIcon.setImageResource(DrawableResources.ff1);
        fanIcon.setImageResource(DrawableResources.ff1);
        autoLabel.setTextColor(Color.WHITE);
        coolLabel.setTextColor(Color.WHITE);
        heatLabel.setTextColor(Color.WHITE);
        dryLabel.setTextColor(Color.WHITE);
        fanLabel.setTextColor(Color.WHITE);
    }

    /**
     * Returns the temperature, fan and mode tab icons and labels to their unselected look; the
     * power button is not touched.
     */
    private void resetModeColors() {
        tempIcon.setImageResource(DrawableResources.a17);
        tempLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
        windIcon.setImageResource(DrawableResources.a18);
        windLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
        modeIcon.setImageResource(DrawableResources.a19);
        modeLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
    }

    /**
     * Shows the cached state if the local database has a row for this device; otherwise it asks
     * the device directly.
     */
    private void loadStatus() {
        if (device.getLocationName() != null) {
            titleLabel.setText(device.getLocationName());
        }
        try {
            if (UbiApplication.getDb() == null) {
                System.out.println("FragmentAir db is null");
            }
            UbiApplication.getInstance();
            // Reads the first cached properties row whose thirdId matches this device.
            status = UbiApplication.getDb().selector(DCStatuPropertiesBean.class).where(WhereBuilder.b("thirdId", "=", device.getThirdId())).findFirst();
            if (status != null) {
                applyStatus();
            } else {
                queryDeviceStatus();
            }
        } catch (DbException db_ex) {
            db_ex.printStackTrace();
        }
    }

    /**
     * Binds every view and routes its clicks to onClick. It must run before any method that
     * touches views, which is why onCreateView calls it first.
     */
    private void initViews() {
        titleLabel = rootView.findViewById(ResourceIds.tv_title);
        modePanel = rootView.findViewById(ResourceIds.ly_mode);

        autoIcon = rootView.findViewById(ResourceIds.iv_zd);
        coolIcon = rootView.findViewById(ResourceIds.iv_zl);
        heatIcon = rootView.findViewById(ResourceIds.iv_zr);
        dryIcon = rootView.findViewById(ResourceIds.iv_cs);
        fanIcon = rootView.findViewById(ResourceIds.iv_sf);

        autoIcon.setOnClickListener(this);
        coolIcon.setOnClickListener(this);
        heatIcon.setOnClickListener(this);
        dryIcon.setOnClickListener(this);
        fanIcon.setOnClickListener(this);

        autoLabel = rootView.findViewById(ResourceIds.tv_zd);
        coolLabel = rootView.findViewById(ResourceIds.tv_zl);
        heatLabel = rootView.findViewById(ResourceIds.tv_zr);
        dryLabel = rootView.findViewById(ResourceIds.tv_cs);
        fanLabel = rootView.findViewById(ResourceIds.tv_sf);

        backgroundIcon = rootView.findViewById(ResourceIds.iv_bg_r);
        switchIcon = rootView.findViewById(ResourceIds.iv_switch);
        tempIcon = rootView.findViewById(ResourceIds.iv_temp);
        windIcon = rootView.findViewById(ResourceIds.iv_wind);
        modeIcon = rootView.findViewById(ResourceIds.iv_mode);
        addIcon = rootView.findViewById(ResourceIds.iv_add);
        downIcon = rootView.findViewById(ResourceIds.iv_down);

        switchIcon.setOnClickListener(this);
        tempIcon.setOnClickListener(this);
        windIcon.setOnClickListener(this);
        modeIcon.setOnClickListener(this);
        addIcon.setOnClickListener(this);
        downIcon.setOnClickListener(this);

        powerLayout = rootView.findViewById(ResourceIds.ly_1);
        tempLayout = rootView.findViewById(ResourceIds.ly_2);
        fanLayout = rootView.findViewById(ResourceIds.ly_3);
        modeLayout = rootView.findViewById(ResourceIds.ly_4);
        autoLayout = rootView.findViewById(ResourceIds.ly_5);
        coolLayout = rootView.findViewById(ResourceIds.ly_6);
        heatLayout = rootView.findViewById(ResourceIds.ly_7);
        dryLayout = rootView.findViewById(ResourceIds.ly_8);
        fanModeLayout = rootView.findViewById(ResourceIds.ly_9);

        // Each layout's id is what onClick branches on to tell power, the three tabs and the five
        // mode choices apart.
        powerLayout.setOnClickListener(this);
        tempLayout.setOnClickListener(this);
        fanLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        autoLayout.setOnClickListener(this);
        coolLayout.setOnClickListener(this);
        heatLayout.setOnClickListener(this);
        dryLayout.setOnClickListener(this);
        fanModeLayout.setOnClickListener(this);

        switchLabel = rootView.findViewById(ResourceIds.tv_switch);
        tempLabel = rootView.findViewById(ResourceIds.tv_temp);
        windLabel = rootView.findViewById(ResourceIds.tv_wind);
        modeLabel = rootView.findViewById(ResourceIds.tv_mode);
        windUpLabel = rootView.findViewById(ResourceIds.tv_wind_up);
        windMidLabel = rootView.findViewById(ResourceIds.tv_wind_mid);
        windDownLabel = rootView.findViewById(ResourceIds.tv_wind_down);
        modeNameLabel = rootView.findViewById(ResourceIds.tv_mode_name);

        // The three fan labels double as buttons for the high, mid and low fan levels.
        windUpLabel.setOnClickListener(this);
        windMidLabel.setOnClickListener(this);
        windDownLabel.setOnClickListener(this);
    }

    /**
     * Repaints the panel from status, which must be non-null when this is called. Tab colours are
     * reset first, so only the current state stays highlighted.
     */
    private void applyStatus() {
        resetModeColors();
        // Without a power value nothing more is drawn beyond the reset tab colours.
        if (status.getSwitchX() == null) {
            return;
        }
        // An empty power string skips this block, and drawing carries on with mode and fan.
        if (status.getSwitchX() != null && !status.getSwitchX().isEmpty()) {
            if (status.getSwitchX().equals("on")) {
                // Stored on device so that onClick can toggle power and checkPowerOn can gate
                // temperature changes.
                device.setPowerState(true);
            } else {
                device.setPowerState(false);
            }
            if (status.getSwitchX().equals("on")) {
                switchIcon.setImageResource(DrawableResources.sj1);
                switchLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                // The temperature tab is lit only while its plus and minus icons are visible, that
                // is, while that tab is open.
                if (addIcon.getVisibility() == View.VISIBLE) {
                    tempIcon.setImageResource(DrawableResources.fn1);
                    tempLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                }
            } else {
                switchIcon.setImageResource(DrawableResources.a11);
                switchLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                // When the device is off, mode, fan and temperature are left as they were on
                // screen.
                return;
            }
        }
        if (status.getMode() != null) {
            // An unrecognised mode string leaves all five mode buttons unselected.
            resetModeIcons();
            if (status.getMode().equals("cool")) {
                coolIcon.setImageResource(DrawableResources.gh1);
                coolLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            } else if (status.getMode().equals("heat")) {
                heatIcon.setImageResource(DrawableResources.gh1);
                heatLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            } else if (status.getMode().equals("auto")) {
                autoIcon.setImageResource(DrawableResources.gh1);
                autoLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            } else if (status.getMode().equals("dry")) {
                dryIcon.setImageResource(DrawableResources.gh1);
                dryLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            } else if (status.getMode().equals("fan")) {
                fanIcon.setImageResource(DrawableResources.gh1);
                fanLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            }
            // Tab highlighting is applied here: the fan tab when mode is 3, the mode tab when 4.
            if (mode == 3) {
                windIcon.setImageResource(DrawableResources.a9);
                windLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            } else if (mode == 4) {
                modeIcon.setImageResource(DrawableResources.a8);
                modeLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            }
        }
        // Exactly one of the three fan labels turns green for high, mid or low.
        if (status.getFan() != null) {
            if (status.getFan().equals("high")) {
                windUpLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                windMidLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                windDownLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                // The central label shows the fan level only while the fan tab is open; otherwise
                // it keeps the temperature written by updateTempText.
                if (mode == 3) {
                    modeNameLabel.setText("高风");
                }
            } else if (status.getFan().equals("mid")) {
                windUpLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                windMidLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                windDownLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                if (mode == 3) {
                    modeNameLabel.setText("中风");
                }
            } else if (status.getFan().equals("low")) {
                windUpLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                windMidLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                windDownLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                if (mode == 3) {
                    modeNameLabel.setText("低风");
                }
            } else if (status.getFan().equals("auto")) {
                // Automatic fan has no button of its own, so all three labels stay white.
                windUpLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                windMidLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                windDownLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
                if (mode == 3) {
                    modeNameLabel.setText("自动");
                }
            }
        }
        updateTempText();
    }

    /**
     * Writes the first two characters of the set temperature with a degree sign, for example
     * "26.0" becomes "26℃". It is skipped on the fan tab, where the label shows the fan level
     * instead.
     */
    private void updateTempText() {
        if (status != null && status.getSettemp() != null && !status.getSettemp().isEmpty() && mode != 3) {
            modeNameLabel.setText(status.getSettemp().substring(0, 2) + "℃");
        }
    }

    /**
     * Counterpart of hideControls, except that it leaves the mode panel alone; callers then hide
     * whatever their tab does not use.
     */
    private void showControls() {
        backgroundIcon.setVisibility(View.VISIBLE);
        addIcon.setVisibility(View.VISIBLE);
        downIcon.setVisibility(View.VISIBLE);
        modeNameLabel.setVisibility(View.VISIBLE);
        windDownLabel.setVisibility(View.VISIBLE);
        windMidLabel.setVisibility(View.VISIBLE);
        windUpLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Subscribes to BusEvent on the app bus, subscribing on a new thread and observing on the IO
     * scheduler, and registers the Disposable with RxBus under the BusEvent class.
     */
    public void subscribe() {
        Disposable disposable = RxBus.getInstance().toObservable(BusEvent.class).subscribeOn(RxSchedulers.getNewThread()).observeOn(IoScheduler.get()).subscribe(new Consumer() {
            @Override
            public void accept(Object event) throws Throwable {
                Objects.requireNonNull(event);
                accept((BusEvent) null);
            }

            public void accept(BusEvent event) {
                throw null;
            }
        }, new Consumer() {
            @Override
            public void accept(Object error) throws Throwable {
                accept((Throwable) error);
            }

            // Errors from the bus are ignored
            public void accept(Throwable th) {
            }
        });
        RxBus.getInstance().addSubscription(BusEvent.class, disposable);
    }

    @Override
    public void onClick(View view) {
        // A fresh properties object for each click, so only the one field this tap sets is sent.
        DCPropertiesBean properties = new DCPropertiesBean();
        if (status != null && status.getSettemp() != null && !status.getSettemp().isEmpty()) {
            // For example "26.5" parses to 26.5 and truncates to 26. Without a set temperature the
            // starting point is 16, the bottom of the allowed range.
            targetTemp = Double.valueOf(status.getSettemp()).intValue();
        } else {
            targetTemp = 16;
        }
        int id = view.getId();
        if (id == ResourceIds.ly_1) {
            // Requests the opposite of the last reported power state. The flag itself changes only
            // when the read-back status arrives.
            String powerState = device.isPowerState() ? "off" : "on";
            properties.setSwitch(powerState);
            sendControl(properties);
        } else if (id == ResourceIds.ly_2) {
            // Opens the temperature tab: it highlights that tab and shows the current set
            // temperature.
            mode = 2;
            resetModeColors();
            tempIcon.setImageResource(DrawableResources.fn1);
            tempLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            showControls();
            updateTempText();
            // The fan labels and mode panel that showControls or earlier tabs left visible are
            // hidden, leaving only plus, minus and the temperature.
            windDownLabel.setVisibility(View.GONE);
            windMidLabel.setVisibility(View.GONE);
            windUpLabel.setVisibility(View.GONE);
            modePanel.setVisibility(View.GONE);
        } else if (id == ResourceIds.ly_3) {
            // Without a known fan level the tab does not open, and mode keeps its previous value.
            if (status != null && status.getFan() != null) {
                mode = 3;
                resetModeColors();
                windIcon.setImageResource(DrawableResources.a9);
                windLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                showControls();
                addIcon.setVisibility(View.GONE);
                downIcon.setVisibility(View.GONE);
                modePanel.setVisibility(View.GONE);
                if (status.getFan().equals("high")) {
                    modeNameLabel.setText("高风");
                } else if (status.getFan().equals("mid")) {
                    modeNameLabel.setText("中风");
                } else if (status.getFan().equals("low")) {
                    modeNameLabel.setText("低风");
                } else if (status.getFan().equals("auto")) {
                    modeNameLabel.setText("自动");
                }
            }
        } else if (id == ResourceIds.ly_4) {
            // mode becomes 4 even when status is missing; in that case nothing on screen changes.
            mode = 4;
            if (status != null && status.getMode() != null) {
                resetModeColors();
                modeIcon.setImageResource(DrawableResources.a8);
                modeLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                // hideControls also hides the mode panel, which is why the panel is shown again
                // two lines below.
                hideControls();
                resetModeIcons();
                modePanel.setVisibility(View.VISIBLE);
                if (status.getMode().equals("cool")) {
                    coolIcon.setImageResource(DrawableResources.gh1);
                    coolLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                } else if (status.getMode().equals("heat")) {
                    heatIcon.setImageResource(DrawableResources.gh1);
                    heatLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                } else if (status.getMode().equals("auto")) {
                    autoIcon.setImageResource(DrawableResources.gh1);
                    autoLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                } else if (status.getMode().equals("dry")) {
                    dryIcon.setImageResource(DrawableResources.gh1);
                    dryLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                } else if (status.getMode().equals("fan")) {
                    fanIcon.setImageResource(DrawableResources.gh1);
                    fanLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
                }
            }
        } else if (id == ResourceIds.ly_5) {
            // Highlights the chosen mode immediately, before any reply arrives. The status read
            // after a successful send repaints from the device's answer.
            resetModeIcons();
            autoIcon.setImageResource(DrawableResources.gh1);
            autoLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            properties.setAirMode("auto");
            sendControl(properties);
        } else if (id == ResourceIds.ly_6) {
            resetModeIcons();
            coolIcon.setImageResource(DrawableResources.gh1);
            coolLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            properties.setAirMode("cool");
            sendControl(properties);
        } else if (id == ResourceIds.ly_7) {
            resetModeIcons();
            heatIcon.setImageResource(DrawableResources.gh1);
            heatLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            properties.setAirMode("heat");
            sendControl(properties);
        } else if (id == ResourceIds.ly_8) {
            resetModeIcons();
            dryIcon.setImageResource(DrawableResources.gh1);
            dryLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            properties.setAirMode("dry");
            sendControl(properties);
        } else if (id == ResourceIds.ly_9) {
            resetModeIcons();
            fanIcon.setImageResource(DrawableResources.gh1);
            fanLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            properties.setAirMode("fan");
            sendControl(properties);
        } else if (id == ResourceIds.iv_add) {
            // Acts only while the device is reported on; otherwise a toast asks the user to turn
            // it on and nothing is sent.
            if (checkPowerOn()) {
                targetTemp++;
                // Clamped to 16..32 °C. At 32 a tap gives 33, which is stored as 32 and sent again
                // as "32".
                if (targetTemp < 16) {
                    targetTemp = 16;
                } else if (targetTemp > 32) {
                    targetTemp = 32;
                }
                modeNameLabel.setText(targetTemp + "℃");
                // Sent as a whole-number string, for example "27".
                properties.setAirSettemp(targetTemp + "");
                sendControl(properties);
            }
        } else if (id == ResourceIds.iv_down) {
            if (checkPowerOn()) {
                // At 16 a tap gives 15, which is raised back to 16 and sent as "16".
                targetTemp--;
                if (targetTemp < 16) {
                    targetTemp = 16;
                } else if (targetTemp > 32) {
                    targetTemp = 32;
                }
                modeNameLabel.setText(targetTemp + "℃");
                properties.setAirSettemp(targetTemp + "");
                sendControl(properties);
            }
        } else if (id == ResourceIds.tv_wind_up) {
            // Highlights the chosen fan level immediately and sends "high". The central label is
            // updated only when a status reply is applied.
            windUpLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            windMidLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
            windDownLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
            properties.setAirFan("high");
            sendControl(properties);
        } else if (id == ResourceIds.tv_wind_mid) {
            windUpLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
            windMidLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            windDownLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
            properties.setAirFan("mid");
            sendControl(properties);
        } else if (id == ResourceIds.tv_wind_down) {
            windUpLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
            windMidLabel.setTextColor(getActivity().getResources().getColor(ColorResources.white));
            windDownLabel.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            properties.setAirFan("low");
            sendControl(properties);
        }
    }

    /**
     * Order matters here. Views must be bound before loadStatus can paint cached state. The
     * following status query refreshes from the device even when a cached row was already shown,
     * and subscribe then starts listening on the bus.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.dc_fragment_dev_air, container, false);
        // Restored by the system without its device (no-argument constructor): DCRoomActivity
        // replaces it with a new panel right away, so it is left empty.
        if (device == null) {
            return rootView;
        }
        initViews();
        loadStatus();
        queryDeviceStatus();
        subscribe();
        return rootView;
    }

    /**
     * Returns the power flag last set by applyStatus, which is false until a status of "on" has
     * been applied. The toast is posted to the UI thread through runOnUiThread.
     */
    protected boolean checkPowerOn() {
        if (!device.isPowerState()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "请先打开空调", Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
        return true;
    }

}
