/*
 * Binds a RecyclerView of devices in which every row has the same kind, chosen by the type passed
 * to refreshData: 1 TV, 2 light, 3 air, 5 DVD, 6 curtain and 7 music. Each bind tags the row's
 * controls with a device index and attaches one of a few shared listeners. The listener reads the
 * tag and the view id, builds or picks a command, and hands it to the DeviceControlListener. TV,
 * curtain and DVD commands come from beans that are parsed once per device key and cached in
 * parallel lists, while TV and DVD power states live in per-row lists. A ViewState subscription
 * opened in the constructor brings TV button presses and music feedback back in, a background
 * thread advances the track time bar while playing, and unsubscribeEvents stops both.
 */
package hdl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.event.RxBus;
import app.event.ViewState;
import app.res.DrawableIds;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.alibaba.fastjson.JSON;
import com.vallavel.entity.HDLAirHWBean;
import com.vallavel.entity.HDLCurtainBean;
import com.vallavel.entity.HDLDVDBean;
import com.vallavel.entity.HDLDevicesBean;
import com.vallavel.entity.HDLTVBean;
import com.vallavel.entity.HWAirCmd;
import com.vallavel.ui.TVDetailActivity;
import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.UbiApplication;
import com.talletor.util.AppUtils;
import com.talletor.util.PrefsUtil;
import com.talletor.widget.VillagePopupWindow;

import threading.IoScheduler;
import hdl.callback.DeviceControlListener;
import hdl.command.HdlBeanParser;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A raw RecyclerView.Adapter, so holders arrive as RecyclerView.ViewHolder and each bind branch
 * casts them after an instanceof check.
 */
public class HdlMainAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance shares it. When it is true, the next curtain, TV or DVD
     * bind empties that kind's bean and key caches, so beans are parsed again from the current cmd
     * values, and then resets it to false. Only the first such bind sees it, so the other two
     * kinds keep their caches.
     */
    public static boolean needRefresh = false;
    private Context context;
    /**
     * 设备列表
     */
    private List devices = null;

    /**
     * getItemViewType returns this for every position, so all rows share one layout. It starts at
     * 2, which inflates light rows, and only refreshData replaces it.
     */
    private int itemType = 2;
    /**
     * 电视详细信息
     */
    private List tvBeans = new ArrayList<>();
    /**
     * 电视bean缓存
     */
    private List tvKeys = new ArrayList<>();
    /**
     * 窗帘详细信息
     */
    private List curtainBeans = new ArrayList<>();

    /**
     * Parallel to curtainBeans: the string at index k is the moduleId and id of the device whose
     * parsed bean sits at index k. Entries are appended in first-bind order and removed only
     * through needRefresh.
     */
    private List curtainKeys = new ArrayList<>();
    /**
     * Parsed DVD beans in first-bind order. dvdClickListener reads them using the clicked row's
     * position as the index.
     */
    private List dvdBeans = new ArrayList<>();

    /**
     * Key list parallel to dvdBeans, built and reset the same way as curtainKeys.
     */
    private List dvdKeys = new ArrayList<>();
    /**
     * dvd 开关状态集合
     * 1代表off 0代表on
     */
    private List dvdPowerStates;
    /**
     * dvd 开关按钮集合
     */
    private List dvdPowerIcons;
    /**
     * 电视开关状态集合
     * 1代表off 0代表on
     */
    private List tvPowerStates;
    /**
     * 电视开关按钮集合
     */
    private List tvPowerIcons;
    /**
     * Receives every outgoing command. The adapter only prepares values and hands them over here.
     */
    private DeviceControlListener callback;
    /**
     * Only the music power button reads this: 0 makes it send the play string, and any other value
     * makes it send the stop string. Nothing in this class assigns it.
     */
    public static int musicState;
    /**
     * Every bound music holder is appended here, including recycled holders bound again, so the
     * list grows with each music bind.
     */
    private List musicHolders;
    /**
     * Row index taken from the height field of the latest ViewState event. TV detail commands, the
     * music holder lookup, song commands, popup anchors and the time bar's next-track command all
     * use it.
     */
    private int currentIndex = 0;
    /**
     * Payload list of the latest music event. Its layout depends on the event's width code, as
     * decoded in accept.
     */
    private List mediaNames;
    private VillagePopupWindow songPopup;
    private List songItems;
    private VillagePopupWindow listPopup;
    private List listItems;

    /**
     * Track length and elapsed time in seconds. The time bar thread increments playSeconds once a
     * second and compares it with totalSeconds. A progress event sets both.
     */
    private int totalSeconds;
    private int playSeconds;
    /**
     * The main thread writes this and the time bar thread reads it, hence volatile. The ticker
     * loop keeps running while it is true.
     */
    private volatile boolean playing;
    /**
     * Non-null while a ticker thread exists. It is created and cleared only inside blocks
     * synchronized on the adapter, so a start request made while it is set only logs.
     */
    private Thread timeBarThread = null;

    /**
     * The ViewState subscription starts here and stays active until unsubscribeEvents is called.
     */
    public HdlMainAdapter(Context context, List devices, DeviceControlListener callback) {
        this.context = context;
        this.devices = devices;
        this.callback = callback;
        subscribeEvents();
    }

    /**
     * Each sendTv method below reads the TV bean at index i of tvBeans and passes one of its
     * stored commands to onItemClickTV. i is either a row position from a tag or currentIndex from
     * an event. An index at or beyond the number of beans parsed so far throws
     * IndexOutOfBoundsException.
     */
    private void sendTvTd(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getTD());
    }

    private void sendTvAddVol(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getAddVol());
    }

    private void sendTvCancel(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getCancel());
    }

    private void sendTvAspect(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getAspect());
    }

    private void sendTvDecreaseVol(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getDesVol());
    }

    private void sendTvDown(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getDown());
    }

    private void sendTvReturn(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getReturn());
    }

    private void sendTvInput(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getInput());
    }

    private void sendTvLastChannel(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getLastCH());
    }

    private void sendTvLeft(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getLeft());
    }

    private void sendTvMenu(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getMenu());
    }

    private void sendTvInfo(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getInfo());
    }

    private void sendTvMute(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getMute());
    }

    /**
     * The ten number senders, like the TD, aspect, input, info, source, recall and switch senders,
     * are called only from the ViewState handler in subscribeEvents, never from tvClickListener.
     */
    private void sendTvNumber0(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo0());
    }

    private void sendTvNumber1(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo1());
    }

    private void sendTvNumber2(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo2());
    }

    private void sendTvNumber3(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo3());
    }

    private void sendTvNumber4(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo4());
    }

    private void sendTvNumber5(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo5());
    }

    private void sendTvNumber6(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo6());
    }

    private void sendTvNumber7(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo7());
    }

    private void sendTvNumber8(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo8());
    }

    private void sendTvNumber9(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNo9());
    }

    private void sendTvNextChannel(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getNextCH());
    }

    private void sendTvOk(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getOK());
    }

    /**
     * Flips the stored power state of TV i (1 off, 0 on) and sends PowOn or PowOff. Nothing is
     * sent until at least one TV row has been bound, because tvPowerIcons is empty before that.
     * From the list switch (tv_on_off) only the clicked view changes. From the detail switch, both
     * the clicked view and, while that row is shown, its list icon change, each with its own drawable.
     */
    private void toggleTvPower(View view, int i) {
        if (this.tvPowerIcons == null || this.tvPowerIcons.size() == 0) {
            return;
        }
        if (((Integer) this.tvPowerStates.get(i)).intValue() == 1) {
            if (view.getId() == ResourceIds.tv_on_off) {
                ((ImageView) view).setImageResource(MipmapIds.hdl_on);
            } else {
                setTvListIcon(i, MipmapIds.hdl_on);
                ((ImageView) view).setImageResource(DrawableIds.jy_alltv_open);
            }
            // The stored state is flipped before the command is sent, so if the callback throws,
            // the state and icon still read as on.
            this.tvPowerStates.set(i, 0);
            this.callback.onItemClickTV(((HDLTVBean) this.tvBeans.get(i)).getPowOn());
            return;
        }
        // Reached for state 0 and for any value other than 1. All such values are treated as on
        // and switched off.
        if (view.getId() == ResourceIds.tv_on_off) {
            ((ImageView) view).setImageResource(DrawableIds.jy_airco_close);
        } else {
            setTvListIcon(i, DrawableIds.jy_airco_close);
            ((ImageView) view).setImageResource(DrawableIds.jy_alltv_close);
        }
        this.tvPowerStates.set(i, 1);
        this.callback.onItemClickTV(((HDLTVBean) this.tvBeans.get(i)).getPowOff());
    }

    private void sendTvRight(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getRight());
    }

    private void sendTvRecall(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getRecall());
    }

    private void sendTvSource(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getSource());
    }

    private void sendTvSwitch(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getSwich());
    }

    private void sendTvUp(int i) {
        callback.onItemClickTV(((HDLTVBean) tvBeans.get(i)).getUp());
    }

    /**
     * Changes the list icon of row i only while that view's tag still equals i. onBindViewHolder
     * resets the tag on every bind, so a recycled view now showing another row is left alone.
     * get(i) throws when no row at or beyond i has been bound yet, because the list is padded only
     * up to the highest bound position.
     */
    private void setTvListIcon(int i, int resId) {
        ImageView icon = (ImageView) this.tvPowerIcons.get(i);
        if (icon != null && Integer.valueOf(i).equals(icon.getTag())) {
            icon.setImageResource(resId);
        }
    }

    /**
     * Builds the same moduleId+id text key that was used when the curtain row was bound, joining
     * the two values as text (12 and 3 give "123"), and returns the cached bean at that key's
     * index. A key that is not cached makes indexOf return -1, and get then throws.
     */
    private HDLCurtainBean curtainBean(int position) {
        String key = "" + ((HDLDevicesBean) this.devices.get(position)).getModuleId() + ((HDLDevicesBean) this.devices.get(position)).getId();
        return (HDLCurtainBean) this.curtainBeans.get(this.curtainKeys.indexOf(key));
    }

    /**
     * Scans from newest to oldest, so the most recently bound holder whose list button tag starts
     * with currentIndex wins over older recycled entries. Returns null when none matches, and
     * callers then skip the UI update.
     */
    private MusicViewHolder musicHolder() {
        for (int n = this.musicHolders.size() - 1; n >= 0; n--) {
            MusicViewHolder holder = (MusicViewHolder) this.musicHolders.get(n);
            if (Integer.valueOf(this.currentIndex).equals(((List) holder.listImage.getTag()).get(0))) {
                return holder;
            }
        }
        return null;
    }
    /**
     * Shared by the light icon and the three curtain buttons, with the view id choosing the
     * branch. A light click passes the device's raw cmd list to onItemClickSwitchLight. A curtain
     * button sends the open, close or stop command of the bean cached for that row.
     */
    View.OnClickListener lightCurtainListener = new View.OnClickListener() {
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            int id = v.getId();
            if (id == ResourceIds.light_img) {
                // Light tags already hold the reversed device index set in onBindViewHolder.
                // Curtain tags hold the adapter position; the bean is found by that row's key.
                HdlMainAdapter.this.callback.onItemClickSwitchLight((List) ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getCmd());
            } else if (id == ResourceIds.layout_on) {
                HdlMainAdapter.this.callback.onItemClickCurtain(HdlMainAdapter.this.curtainBean(position).getOpen());
            } else if (id == ResourceIds.layout_off) {
                HdlMainAdapter.this.callback.onItemClickCurtain(HdlMainAdapter.this.curtainBean(position).getCloss());
            } else if (id == ResourceIds.layout_stop) {
                HdlMainAdapter.this.callback.onItemClickCurtain(HdlMainAdapter.this.curtainBean(position).getStop());
            }
        }
    };
    //空调处理
    View.OnClickListener airClickListener = new View.OnClickListener() {
        // Chooses the command source by device type. Type 4 edits the byte array returned by
        // getCmd in place and sends that same array; if cmd is not yet a byte array, only a status
        // request goes out. Type 2 parses cmd as JSON into HDLAirHWBean entries, and only the
        // power button uses them. Any other type reaches no sending branch.
        public void onClick(View v) {
            int position = ((Integer) v.getTag()).intValue();
            int type = ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getType();
            byte[] bytes = null;
            List list = null;
            if (type == 4) {
                if (((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getCmd() instanceof byte[]) {

                    bytes = (byte[]) ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getCmd();
                } else {
                    HdlMainAdapter.this.callback.onItemClickAirStatus();
                    return;
                }
            } else if (type == 2) {
                try {
                    // If parsing fails, the exception is printed and list stays null, so the type
                    // 2 power branch below sends nothing.
                    list = JSON.parseArray(((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getCmd().toString(), HDLAirHWBean.class);

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Byte indexes used below: 2 is shown as room temperature and copied for mode 2.
            // Indexes 3 to 6 hold the temperatures shown for modes 0, 1, 3 and 4. Index 8 is
            // power, 9 is the mode, 10 is the fan speed, and 11 receives a copy of the current
            // mode's temperature.
            int id = v.getId();
            if (id == ResourceIds.air_switch) {
                if (type == 4) {
                    // Power toggles between 0 and 1, and any non-zero value becomes 0. Byte 11
                    // then takes the current mode's temperature. Mode 2 has no branch, so its old
                    // byte 11 stays. Example: mode 1 with byte 4 at 24 sets byte 11 to 24 before
                    // sending.
                    bytes[8] = bytes[8] == (byte) 0 ? (byte) 1 : (byte) 0;
                    if (bytes[9] == (byte) 0) {
                        bytes[11] = bytes[3];
                    } else if (bytes[9] == (byte) 1) {
                        bytes[11] = bytes[4];
                    } else if (bytes[9] == (byte) 3) {
                        bytes[11] = bytes[5];
                    } else if (bytes[9] == (byte) 4) {
                        bytes[11] = bytes[6];
                    }
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                } else if (type == 2 && list != null) {
                    // For type 2, power is remembered in the SP_AirHWPowerStatus preferences under
                    // the device name, defaulting to false (off). A stored true sends the entry
                    // named 关 and stores false; otherwise the entry named 开 is sent and true is
                    // stored. The icon and the preference change even when findAirParams returns
                    // null because no entry has that name.
                    if (((Boolean) PrefsUtil.getPrefFrom(UbiApplication.getInstance().getApplicationContext(), "SP_AirHWPowerStatus", ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getName(), Boolean.valueOf(false))).booleanValue()) {
                        HdlMainAdapter.this.callback.onItemClickTV(HdlMainAdapter.this.findAirParams(list, "关"));
                        ((ImageView) v).setImageResource(DrawableIds.jy_airco_close);
                        PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_AirHWPowerStatus", ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getName(), Boolean.valueOf(false));
                    } else {
                        HdlMainAdapter.this.callback.onItemClickTV(HdlMainAdapter.this.findAirParams(list, "开"));
                        ((ImageView) v).setImageResource(MipmapIds.hdl_on);
                        PrefsUtil.putPrefTo(UbiApplication.getInstance().getApplicationContext(), "SP_AirHWPowerStatus", ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getName(), Boolean.valueOf(true));
                    }
                }
            } else if (id == ResourceIds.air_down) {
                if (type == 4) {
                    // Lowers the current mode's temperature by one only when it is above 16, so 16
                    // is the floor. The new value is then copied into bytes 3 to 6 and 11, so
                    // every mode shares it. Example: mode 1 with byte 4 at 17 sends 16 in all five
                    // places; at 16 nothing is sent. Mode 2 has no branch here.
                    if (bytes[9] == (byte) 0) {
                        if (bytes[3] > (byte) 16) {
                            bytes[3] = (byte) (bytes[3] - (byte) 1);
                            bytes[4] = bytes[3];
                            bytes[5] = bytes[3];
                            bytes[6] = bytes[3];
                            bytes[11] = bytes[3];
                            HdlMainAdapter.this.callback.onItemClickAir(bytes);
                        }
                    } else if (bytes[9] == (byte) 1) {
                        if (bytes[4] > (byte) 16) {
                            bytes[4] = (byte) (bytes[4] - (byte) 1);
                            bytes[3] = bytes[4];
                            bytes[5] = bytes[4];
                            bytes[6] = bytes[4];
                            bytes[11] = bytes[4];
                            HdlMainAdapter.this.callback.onItemClickAir(bytes);
                        }
                    } else if (bytes[9] == (byte) 3) {
                        if (bytes[5] > (byte) 16) {
                            bytes[5] = (byte) (bytes[5] - (byte) 1);
                            bytes[3] = bytes[5];
                            bytes[4] = bytes[5];
                            bytes[6] = bytes[5];
                            bytes[11] = bytes[5];
                            HdlMainAdapter.this.callback.onItemClickAir(bytes);
                        }
                    } else if (bytes[9] == (byte) 4 && bytes[6] > (byte) 16) {
                        bytes[6] = (byte) (bytes[6] - 1);
                        bytes[3] = bytes[6];
                        bytes[4] = bytes[6];
                        bytes[5] = bytes[6];
                        bytes[11] = bytes[6];
                        HdlMainAdapter.this.callback.onItemClickAir(bytes);
                    }
                }
            } else if (id == ResourceIds.air_up) {
                if (type == 4) {
                    // Mirrors the down button with a ceiling of 30: mode 0 with byte 3 at 29
                    // becomes 30 everywhere and is sent, while at 30 nothing is sent.
                    if (bytes[9] == (byte) 0) {
                        if (bytes[3] < (byte) 30) {
                            bytes[3] = (byte) (bytes[3] + (byte) 1);
                            bytes[4] = bytes[3];
                            bytes[5] = bytes[3];
                            bytes[6] = bytes[3];
                            bytes[11] = bytes[3];
                            HdlMainAdapter.this.callback.onItemClickAir(bytes);
                        }
                    } else if (bytes[9] == (byte) 1) {
                        if (bytes[4] < (byte) 30) {
                            bytes[4] = (byte) (bytes[4] + (byte) 1);
                            bytes[3] = bytes[4];
                            bytes[5] = bytes[4];
                            bytes[6] = bytes[4];
                            bytes[11] = bytes[4];
                            HdlMainAdapter.this.callback.onItemClickAir(bytes);
                        }
                    } else if (bytes[9] == (byte) 3) {
                        if (bytes[5] < (byte) 30) {
                            bytes[5] = (byte) (bytes[5] + (byte) 1);
                            bytes[3] = bytes[5];
                            bytes[4] = bytes[5];
                            bytes[6] = bytes[5];
                            bytes[11] = bytes[5];
                            HdlMainAdapter.this.callback.onItemClickAir(bytes);
                        }
                    } else if (bytes[9] == (byte) 4 && bytes[6] < (byte) 30) {
                        bytes[6] = (byte) (bytes[6] + 1);
                        bytes[3] = bytes[6];
                        bytes[4] = bytes[6];
                        bytes[5] = bytes[6];
                        bytes[11] = bytes[6];
                        HdlMainAdapter.this.callback.onItemClickAir(bytes);
                    }
                }
            } else if (id == ResourceIds.air_zd) {
                // The fan speed buttons write 0, 1, 2 or 3 into byte 10. bindAirFanSpeed
                // highlights the airMode, airSwing or airTimer icon for 1, 2 or 3, and the
                // airFanSpeed icon for anything else.
                if (type == 4) {
                    bytes[10] = (byte) 0;
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_gf) {
                if (type == 4) {
                    bytes[10] = (byte) 1;
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_zf) {
                if (type == 4) {
                    bytes[10] = (byte) 2;
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_df) {
                if (type == 4) {
                    bytes[10] = (byte) 3;
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_zl) {
                // Mode buttons write 0 to 4 into byte 9 and copy that mode's temperature into byte
                // 11: mode 0 from byte 3, 1 from 4, 2 from 2, 3 from 5 and 4 from 6. This matches
                // the value onBindViewHolder shows for each mode.
                if (type == 4) {
                    bytes[9] = (byte) 0;
                    bytes[11] = bytes[3];
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_zr) {
                if (type == 4) {
                    bytes[9] = (byte) 1;
                    bytes[11] = bytes[4];
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_sf) {
                if (type == 4) {
                    bytes[9] = (byte) 2;
                    bytes[11] = bytes[2];
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_zdm) {
                if (type == 4) {
                    bytes[9] = (byte) 3;
                    bytes[11] = bytes[5];
                    HdlMainAdapter.this.callback.onItemClickAir(bytes);
                }
            } else if (id == ResourceIds.air_cs && type == 4) {
                bytes[9] = (byte) 4;
                bytes[11] = bytes[6];
                HdlMainAdapter.this.callback.onItemClickAir(bytes);
            }
        }
    };
    View.OnClickListener tvClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Every TV control's tag is the adapter position set in onBindViewHolder.
            int position = ((Integer) v.getTag()).intValue();
            int id = v.getId();
            if (id == ResourceIds.tv_on_off) {
                HdlMainAdapter.this.toggleTvPower(v, position);
            } else if (id == ResourceIds.tv_on_off_detail) {
                HdlMainAdapter.this.toggleTvPower(v, position);
            } else if (id == ResourceIds.tv_detail) {
                // The detail screen receives the row's power state under TVStatu, the row
                // position, and the device bean in a bundle under devicedata. The power state is
                // read from tvPowerStates at the same position that toggleTvPower writes.
                if (HdlMainAdapter.this.devices.get(((Integer) v.getTag()).intValue()) != null) {
                    Intent intent = new Intent(HdlMainAdapter.this.context, TVDetailActivity.class);
                    // startActivity requires FLAG_ACTIVITY_NEW_TASK when the context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("TVStatu", (Serializable) HdlMainAdapter.this.tvPowerStates.get(((Integer) v.getTag()).intValue()));
                    intent.putExtra("position", ((Integer) v.getTag()).intValue());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("devicedata", (Serializable) HdlMainAdapter.this.devices.get(((Integer) v.getTag()).intValue()));
                    intent.putExtras(bundle);
                    HdlMainAdapter.this.context.startActivity(intent);
                }
            } else if (id == ResourceIds.tv_addvol) {
                HdlMainAdapter.this.sendTvAddVol(position);
            } else if (id == ResourceIds.tv_decreasevol) {
                HdlMainAdapter.this.sendTvDecreaseVol(position);
            } else if (id == ResourceIds.tv_last) {
                HdlMainAdapter.this.sendTvLastChannel(position);
            } else if (id == ResourceIds.tv_next) {
                HdlMainAdapter.this.sendTvNextChannel(position);
            } else if (id == ResourceIds.tv_up) {
                HdlMainAdapter.this.sendTvUp(position);
            } else if (id == ResourceIds.tv_down) {
                HdlMainAdapter.this.sendTvDown(position);
            } else if (id == ResourceIds.tv_left) {
                HdlMainAdapter.this.sendTvLeft(position);
            } else if (id == ResourceIds.tv_right) {
                HdlMainAdapter.this.sendTvRight(position);
            } else if (id == ResourceIds.tv_ok) {
                HdlMainAdapter.this.sendTvOk(position);
            } else if (id == ResourceIds.tv_menu) {
                HdlMainAdapter.this.sendTvMenu(position);
            } else if (id == ResourceIds.tv_exit) {
                HdlMainAdapter.this.sendTvReturn(position);
            } else if (id == ResourceIds.tv_back) {
                HdlMainAdapter.this.sendTvCancel(position);
            } else if (id == ResourceIds.tv_mute) {
                HdlMainAdapter.this.sendTvMute(position);
            }
        }
    };
    View.OnClickListener dvdClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // DVD tags are row positions, and both the beans and the power states are read at that
            // index.
            int position = ((Integer) v.getTag()).intValue();
            int id = v.getId();
            if (id == ResourceIds.dvd_on_off) {
                // dvdPowerIcons gains one entry per DVD bind, so this check passes once any DVD
                // row has been bound; its contents are never read. State 1 switches on with PowOn
                // and stores 0. Anything else switches off with PowOff and stores 1. Only the
                // clicked icon changes.
                if (HdlMainAdapter.this.dvdPowerIcons != null && HdlMainAdapter.this.dvdPowerIcons.size() != 0) {
                    if (((Integer) HdlMainAdapter.this.dvdPowerStates.get(position)).intValue() == 1) {
                        ((ImageView) v).setImageResource(MipmapIds.hdl_on);
                        HdlMainAdapter.this.dvdPowerStates.set(position, Integer.valueOf(0));
                        HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getPowOn());
                        return;
                    }
                    ((ImageView) v).setImageResource(DrawableIds.jy_airco_close);
                    HdlMainAdapter.this.dvdPowerStates.set(position, Integer.valueOf(1));
                    HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getPowOff());
                }
            } else if (id == ResourceIds.dvd_addvol) {
                // Every other DVD button sends one stored command of the bean: dvd_sdx sends Out,
                // dvd_zimu Subtitle, dvd_bofang Play, dvd_kuaijin Fast, dvd_kuaitui Rewind and
                // dvd_lrvol Sound, and the rest send the command with the matching name.
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getAddVol());
            } else if (id == ResourceIds.dvd_decreasevol) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getDesVol());
            } else if (id == ResourceIds.dvd_menu) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getMenu());
            } else if (id == ResourceIds.dvd_sdx) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getOut());
            } else if (id == ResourceIds.dvd_up) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getUp());
            } else if (id == ResourceIds.dvd_down) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getDown());
            } else if (id == ResourceIds.dvd_left) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getLeft());
            } else if (id == ResourceIds.dvd_right) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getRight());
            } else if (id == ResourceIds.dvd_ok) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getOK());
            } else if (id == ResourceIds.dvd_zimu) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getSubtitle());
            } else if (id == ResourceIds.dvd_back) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getReturn());
            } else if (id == ResourceIds.dvd_bofang) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getPlay());
            } else if (id == ResourceIds.dvd_kuaijin) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getFast());
            } else if (id == ResourceIds.dvd_kuaitui) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getRewind());
            } else if (id == ResourceIds.dvd_lrvol) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getSound());
            } else if (id == ResourceIds.dvd_mute) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getMute());
            } else if (id == ResourceIds.dvd_last) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getLast());
            } else if (id == ResourceIds.dvd_next) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getNext());
            } else if (id == ResourceIds.dvd_stop) {
                HdlMainAdapter.this.callback.onItemClickDVD(((HDLDVDBean) HdlMainAdapter.this.dvdBeans.get(position)).getStop());
            }
        }
    };

    /**
     * 选中歌palylist索引
     */
    private int selectedListIndex = 0;
    /**
     * 歌名
     */
    private List songTitles = new ArrayList();
    /**
     * playlist名称列表
     */
    private List listTitles = new ArrayList();
    /**
     * 歌序列号列表
     */
    private List songCodes = new ArrayList();
    /**
     * playlist序列号列表
     */
    private List listCodes = new ArrayList();


    /**
     * 音乐控制监听事件
     */
    View.OnClickListener musicClickListener = new View.OnClickListener() {
        // Each tag is a list whose index 0 is the row position and index 1 the zone value (see
        // onBindViewHolder), and cmd is that row's device parameter list. Any exception, such as a
        // missing tag or a cmd that is not a List, is caught and dropped, so nothing is sent and
        // nothing is reported.
        public void onClick(View v) {
            try {
                List list = (List) v.getTag();
                int position = ((Integer) list.get(0)).intValue();
                List cmd = (List) ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getCmd();
                int flag = v.getId();
                // The power button's icon follows musicState rather than its own previous look.
                // State 0 shows on and sends *S1PLAY, and other values show off and send *S1STOP,
                // both with AppConstants.codes[15].
                if (flag == ResourceIds.music_on_off) {
                    if (HdlMainAdapter.musicState == 0) {
                        ((ImageView) v).setImageResource(MipmapIds.hdl_on);
                        HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[15], cmd, "*S1PLAY");
                        return;
                    } else {
                        ((ImageView) v).setImageResource(DrawableIds.jy_airco_close);
                        HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[15], cmd, "*S1STOP");
                        return;
                    }
                }
                if (flag == ResourceIds.music_prev) {
                    HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[15], cmd, "*S1PREV");
                } else if (flag == ResourceIds.music_play) {
                    HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[15], cmd, "*S1PLAYPAUSE");
                } else if (flag == ResourceIds.music_next) {
                    HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[15], cmd, "*S1NEXT");

                } else if (flag == ResourceIds.music_list) {
                    // Playlists are requested only until the first playlist event fills listTitles
                    // and listCodes; after that, the cached popup is shown. The request pads the
                    // zone to two digits, so zone 3 gives *Z031LIST0010010, and it is sent with
                    // codes[16].
                    if (HdlMainAdapter.this.listTitles.size() <= 0 || HdlMainAdapter.this.listCodes.size() <= 0) {
                        String listNum = String.format("%02d", list.get(1));
                        HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[16], cmd, "*Z" + listNum + "1LIST0010010");
                    } else {
                        HdlMainAdapter.this.showListPopup();
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    SeekBar.OnSeekBarChangeListener lightSeekListener = new SeekBar.OnSeekBarChangeListener() {
        boolean isTouching = false;

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouching = true;
            Log.i("HdlMainAdapter", "onStartTrackingTouch: ");
        }

        // A level is sent only on release, not at each step of a drag. The tag is already the
        // reversed device index, so that device's cmd list goes out together with the bar's
        // progress.
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTouching = false;
            int position = ((Integer) seekBar.getTag()).intValue();
            HdlMainAdapter.this.callback.onItemClickProgressLight((List) ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getCmd(), seekBar.getProgress());
            Log.i("HdlMainAdapter", "onStopTrackingTouch: ");
        }
    };
    SeekBar.OnSeekBarChangeListener volumeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        boolean isTouching = false;

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouching = true;
            Log.i("HdlMainAdapter", "onStartTrackingTouch: ");
        }

        // Sends the volume on release as *Z, the zone value as stored, VOL and 79 minus the
        // progress. For example, zone 1 at progress 30 gives *Z1VOL49, so a higher bar position
        // sends a smaller number.
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTouching = false;
            int position = ((Integer) ((List) seekBar.getTag()).get(0)).intValue();
            HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[15], (List) ((HDLDevicesBean) HdlMainAdapter.this.devices.get(position)).getCmd(), "*Z" + ((List) seekBar.getTag()).get(1) + "VOL" + (79 - seekBar.getProgress()));
            Log.i("HdlMainAdapter", "onStopTrackingTouch: ");
        }
    };

    /**
     * 选中song索引
     */
    private int selectedSongIndex = 0;

    /**
     * A null or empty device list shows no rows.
     */
    @Override
    public int getItemCount() {
        if (this.devices == null || this.devices.size() <= 0) {
            return 0;
        }
        return this.devices.size();
    }


    /**
     * Position is ignored, so every row gets itemType. Values 1, 2, 3, 5, 6 and 7 pass through and
     * anything else becomes 0, for which onCreateViewHolder returns null.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.itemType) {
            case 1:

                return 1;
            case 2:

                return 2;
            case 3:

                return 3;
            case 5:

                return 5;
            case 6:

                return 6;
            case 7:

                return 7;
            default:
                return 0;
        }
    }

    /**
     * Dispatches on the holder's class. Every branch sets tags and listeners on each bind because
     * holders are recycled between positions.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof LightViewHolder) {
            // Light rows are drawn in reverse order. With 5 devices, row 0 shows devices[4] and
            // row 4 shows devices[0]. The reversed index, not position, is stored as the tag, so the
            // click and seek listeners index devices directly without reversing again.
            int len = this.devices.size() - 1;
            ((LightViewHolder) viewHolder).nameView.setText(((HDLDevicesBean) this.devices.get(len - position)).getName());
            // The level at index 4 and the flag in the last entry are cast to Integer. A list with
            // fewer than five entries throws IndexOutOfBoundsException out of the bind.
            if (this.devices != null && this.devices.size() > 0) {
                List lightParams = (List) ((HDLDevicesBean) this.devices.get(len - position)).getCmd();
                if (lightParams != null && lightParams.size() > 0) {
                    // Index 4 is the light level. 0 shows the off icon, and any other value shows
                    // the on icon and sets the bar. A last element of 1 hides the bar, leaving
                    // on/off only.
                    if (((Integer) lightParams.get(4)).intValue() == 0) {
                        ((LightViewHolder) viewHolder).imageView.setImageResource(DrawableIds.jy_airco_close);
                    } else {
                        ((LightViewHolder) viewHolder).imageView.setImageResource(MipmapIds.hdl_on);
                    }
                    if (((Integer) lightParams.get(lightParams.size() - 1)).intValue() == 1) {
                        ((LightViewHolder) viewHolder).seekBar.setVisibility(View.GONE);
                    } else {
                        ((LightViewHolder) viewHolder).seekBar.setProgress(((Integer) lightParams.get(4)).intValue());
                        ((LightViewHolder) viewHolder).seekBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            ((LightViewHolder) viewHolder).imageView.setTag(Integer.valueOf(len - position));
            ((LightViewHolder) viewHolder).imageView.setOnClickListener(this.lightCurtainListener);
            ((LightViewHolder) viewHolder).seekBar.setTag(Integer.valueOf(len - position));
            ((LightViewHolder) viewHolder).seekBar.setOnSeekBarChangeListener(this.lightSeekListener);

        } else if (viewHolder instanceof CurtainViewHolder) {
            // Only the first bind after needRefresh clears the curtain cache, and that same bind
            // parses its own row again right after.
            if (needRefresh) {
                this.curtainBeans.clear();
                this.curtainKeys.clear();
                needRefresh = false;
            }

            // Beans are cached once per moduleId+id key, and lightCurtainListener looks them up by
            // the same key of the clicked row.
            String key = "" + ((HDLDevicesBean) this.devices.get(position)).getModuleId() + ((HDLDevicesBean) this.devices.get(position)).getId();
            // A key that is already present keeps its earlier bean, so a changed cmd for a known
            // device is seen only after needRefresh clears the cache.
            if (!this.curtainKeys.contains(key)) {
                this.curtainKeys.add(key);
                this.curtainBeans.add(HdlBeanParser.getInstance().parseCurtain(((HDLDevicesBean) this.devices.get(position)).getCmd().toString()));
            }

            ((CurtainViewHolder) viewHolder).curtainName.setText(((HDLDevicesBean) this.devices.get(position)).getName());
            ((CurtainViewHolder) viewHolder).layoutOn.setTag(Integer.valueOf(position));
            ((CurtainViewHolder) viewHolder).layoutOn.setOnClickListener(this.lightCurtainListener);
            ((CurtainViewHolder) viewHolder).layoutOff.setTag(Integer.valueOf(position));
            ((CurtainViewHolder) viewHolder).layoutOff.setOnClickListener(this.lightCurtainListener);
            ((CurtainViewHolder) viewHolder).layoutStop.setTag(Integer.valueOf(position));
            ((CurtainViewHolder) viewHolder).layoutStop.setOnClickListener(this.lightCurtainListener);

        } else if (viewHolder instanceof TvViewHolder) {
            String key;
            if (this.tvPowerIcons == null) {
                this.tvPowerIcons = new ArrayList();
            }
            if (needRefresh) {
                this.tvBeans.clear();
                this.tvKeys.clear();
                needRefresh = false;
            }
            key = "" + ((HDLDevicesBean) this.devices.get(position)).getModuleId() + ((HDLDevicesBean) this.devices.get(position)).getId();
            // TV beans use the same one-per-key cache as curtains, while the sendTv methods read
            // them by row position.
            if (!this.tvKeys.contains(key)) {
                this.tvKeys.add(key);
                this.tvBeans.add(HdlBeanParser.getInstance().parseTv(((HDLDevicesBean) this.devices.get(position)).getCmd().toString()));
            }
            if (this.tvPowerStates == null) {
                this.tvPowerStates = new ArrayList();
            }
            // A state of 1 (off) is appended on every bind rather than stored at the row's index,
            // so the list grows as rows rebind and earlier entries keep their toggled values.
            // Example: binding rows 0, 1 and 2 and then row 0 again leaves four entries, with
            // indexes 0 to 2 unchanged.
            this.tvPowerStates.add(Integer.valueOf(1));

            TvViewHolder holder = (TvViewHolder) viewHolder;
            holder.nameView.setText(((HDLDevicesBean) this.devices.get(position)).getName());
            holder.onOffView.setTag(Integer.valueOf(position));
            holder.onOffView.setOnClickListener(this.tvClickListener);
            // The holder's switch view is stored at its row position. toggleTvPower only checks that
            // this list is non-empty, then uses the entry only while its tag still names that row.
            while (tvPowerIcons.size() <= position) {
                tvPowerIcons.add(null);
            }
            tvPowerIcons.set(position, holder.onOffView);
            holder.detailView.setOnClickListener(tvClickListener);
            holder.detailView.setTag(Integer.valueOf(position));
            holder.menuView.setOnClickListener(tvClickListener);
            holder.menuView.setTag(Integer.valueOf(position));
            holder.backView.setOnClickListener(tvClickListener);
            holder.backView.setTag(Integer.valueOf(position));
            holder.lastButton.setOnClickListener(tvClickListener);
            holder.lastButton.setTag(Integer.valueOf(position));
            holder.nextButton.setOnClickListener(tvClickListener);
            holder.nextButton.setTag(Integer.valueOf(position));
            holder.upButton.setOnClickListener(tvClickListener);
            holder.upButton.setTag(Integer.valueOf(position));
            holder.downButton.setOnClickListener(tvClickListener);
            holder.downButton.setTag(Integer.valueOf(position));
            holder.leftButton.setOnClickListener(tvClickListener);
            holder.leftButton.setTag(Integer.valueOf(position));
            holder.rightButton.setOnClickListener(tvClickListener);
            holder.rightButton.setTag(Integer.valueOf(position));
            holder.okButton.setOnClickListener(tvClickListener);
            holder.okButton.setTag(Integer.valueOf(position));
            holder.exitView.setOnClickListener(tvClickListener);
            holder.exitView.setTag(Integer.valueOf(position));
            holder.muteView.setOnClickListener(tvClickListener);
            holder.muteView.setTag(Integer.valueOf(position));
            holder.addVolButton.setOnClickListener(tvClickListener);
            holder.addVolButton.setTag(Integer.valueOf(position));
            holder.decreaseVolButton.setOnClickListener(tvClickListener);
            holder.decreaseVolButton.setTag(Integer.valueOf(position));
        } else if (viewHolder instanceof DvdViewHolder) {
            if (this.dvdPowerIcons == null) {
                this.dvdPowerIcons = new ArrayList();
            }
            if (needRefresh) {
                this.dvdBeans.clear();
                this.dvdKeys.clear();
                needRefresh = false;
            }
            String key = "" + ((HDLDevicesBean) this.devices.get(position)).getModuleId() + ((HDLDevicesBean) this.devices.get(position)).getId();
            // DVD beans use the same one-per-key cache as TVs and curtains.
            if (!this.dvdKeys.contains(key)) {
                this.dvdKeys.add(key);
                this.dvdBeans.add(HdlBeanParser.getInstance().parseDvd(((HDLDevicesBean) this.devices.get(position)).getCmd().toString()));
            }
            if (this.dvdPowerStates == null) {
                this.dvdPowerStates = new ArrayList();
            }
            // Grows by one off entry per bind, like tvPowerStates, while dvdClickListener reads
            // and writes by row position.
            this.dvdPowerStates.add(Integer.valueOf(1));

            DvdViewHolder dvdHolder = (DvdViewHolder) viewHolder;
            dvdHolder.dvdName.setText(((HDLDevicesBean) this.devices.get(position)).getName());
            dvdHolder.dvdPower.setOnClickListener(dvdClickListener);
            dvdHolder.dvdPower.setTag(Integer.valueOf(position));
            // Appended per bind; dvdClickListener only checks whether this list is empty.
            this.dvdPowerIcons.add(dvdHolder.dvdPower);
            dvdHolder.dvdVolumeUp.setOnClickListener(dvdClickListener);
            dvdHolder.dvdVolumeUp.setTag(Integer.valueOf(position));
            dvdHolder.dvdVolumeDown.setOnClickListener(dvdClickListener);
            dvdHolder.dvdVolumeDown.setTag(Integer.valueOf(position));
            dvdHolder.dvdMenu.setOnClickListener(dvdClickListener);
            dvdHolder.dvdMenu.setTag(Integer.valueOf(position));
            dvdHolder.dvdSource.setOnClickListener(dvdClickListener);
            dvdHolder.dvdSource.setTag(Integer.valueOf(position));
            dvdHolder.dvdUp.setOnClickListener(dvdClickListener);
            dvdHolder.dvdUp.setTag(Integer.valueOf(position));
            dvdHolder.dvdDown.setOnClickListener(dvdClickListener);
            dvdHolder.dvdDown.setTag(Integer.valueOf(position));
            dvdHolder.dvdLeft.setOnClickListener(dvdClickListener);
            dvdHolder.dvdLeft.setTag(Integer.valueOf(position));
            dvdHolder.dvdRight.setOnClickListener(dvdClickListener);
            dvdHolder.dvdRight.setTag(Integer.valueOf(position));
            dvdHolder.dvdOk.setOnClickListener(dvdClickListener);
            dvdHolder.dvdOk.setTag(Integer.valueOf(position));
            dvdHolder.dvdSubtitle.setOnClickListener(dvdClickListener);
            dvdHolder.dvdSubtitle.setTag(Integer.valueOf(position));
            dvdHolder.dvdBack.setOnClickListener(dvdClickListener);
            dvdHolder.dvdBack.setTag(Integer.valueOf(position));
            dvdHolder.dvdPlay.setOnClickListener(dvdClickListener);
            dvdHolder.dvdPlay.setTag(Integer.valueOf(position));
            dvdHolder.dvdRewind.setOnClickListener(dvdClickListener);
            dvdHolder.dvdRewind.setTag(Integer.valueOf(position));
            dvdHolder.dvdPrevious.setOnClickListener(dvdClickListener);
            dvdHolder.dvdPrevious.setTag(Integer.valueOf(position));
            dvdHolder.dvdNext.setOnClickListener(dvdClickListener);
            dvdHolder.dvdNext.setTag(Integer.valueOf(position));
            dvdHolder.dvdVolumeLr.setOnClickListener(dvdClickListener);
            dvdHolder.dvdVolumeLr.setTag(Integer.valueOf(position));
            dvdHolder.dvdMute.setOnClickListener(dvdClickListener);
            dvdHolder.dvdMute.setTag(Integer.valueOf(position));
            dvdHolder.dvdFastForward.setOnClickListener(dvdClickListener);
            dvdHolder.dvdFastForward.setTag(Integer.valueOf(position));
            dvdHolder.dvdStop.setOnClickListener(this.dvdClickListener);
            dvdHolder.dvdStop.setTag(Integer.valueOf(position));
        } else if (viewHolder instanceof MusicViewHolder) {
            if (this.musicHolders == null) {
                this.musicHolders = new ArrayList();
            }
            MusicViewHolder musicViewHolder = (MusicViewHolder) viewHolder;

            // Holders are appended on every bind; musicHolder finds the one whose tags name
            // currentIndex.
            this.musicHolders.add(musicViewHolder);
            musicViewHolder.name.setText(((HDLDevicesBean) this.devices.get(position)).getName());
            List p = (List) ((HDLDevicesBean) this.devices.get(position)).getCmd();
            // Each bind asks the device for its state by sending *Z, the zone value from cmd index
            // 2, and STATUS? with codes[15]. For example, zone 2 gives *Z2STATUS?.
            this.callback.onItemClickMusic(AppConstants.codes[15], p, "*Z" + p.get(2) + "STATUS?");
            // The same list object becomes the tag of every music button and of the volume bar
            // below, so each clear() also rewrites the tags set before it. After the last step all
            // of them share one tag, [position, p.get(2)]: the row position at index 0 and the zone value
            // at index 1. The volume bar and list button read index 1 from it.
            List list = new ArrayList<>();
            musicViewHolder.prevButton.setOnClickListener(this.musicClickListener);
            list.clear();
            list.add(Integer.valueOf(position));

            musicViewHolder.prevButton.setTag(list);
            musicViewHolder.playButton.setOnClickListener(this.musicClickListener);
            list.clear();
            list.add(Integer.valueOf(position));
            musicViewHolder.playButton.setTag(list);
            musicViewHolder.nextButton.setOnClickListener(this.musicClickListener);
            list.clear();
            list.add(Integer.valueOf(position));
            musicViewHolder.nextButton.setTag(list);
            musicViewHolder.onOffImage.setOnClickListener(this.musicClickListener);
            list.clear();
            list.add(Integer.valueOf(position));
            musicViewHolder.onOffImage.setTag(list);


            musicViewHolder.volumeBar.setOnSeekBarChangeListener(this.volumeSeekListener);

            list.clear();
            list.add(Integer.valueOf(position));
            list.add(p.get(2));

            musicViewHolder.volumeBar.setTag(list);
            musicViewHolder.listImage.setOnClickListener(this.musicClickListener);
            list.clear();
            list.add(Integer.valueOf(position));
            list.add(p.get(2));
            musicViewHolder.listImage.setTag(list);
        } else if (viewHolder instanceof AirViewHolder) {
            // Every air row sets its name. State and capabilities are applied only for type 4,
            // while tags and listeners are set for every type.
            AirViewHolder airViewHolder = (AirViewHolder) viewHolder;
            airViewHolder.airName.setText(((HDLDevicesBean) this.devices.get(position)).getName());
            if (((HDLDevicesBean) this.devices.get(position)).getType() == 4) {
                // A type 4 cmd is either a List, read as an 8-entry capability list, or a byte
                // array, read as a 13-byte status. list starts as an empty list, so the size check
                // below simply fails when cmd is a byte array.
                boolean isListAirSate = ((HDLDevicesBean) this.devices.get(position)).getCmd() instanceof List;
                boolean isBytesAirSate = ((HDLDevicesBean) this.devices.get(position)).getCmd() instanceof byte[];
                List<Integer> list = new ArrayList<>();
                if (isListAirSate) {
                    list = (List) ((HDLDevicesBean) this.devices.get(position)).getCmd();
                }
                byte[] bytes = null;
                if (isBytesAirSate) {
                    bytes = (byte[]) ((HDLDevicesBean) this.devices.get(position)).getCmd();
                }
                //处理是否可操作
                if (list != null && list.size() == 8) {
                    if (((Integer) list.get(3)).intValue() == 0) {
                        airViewHolder.airDirection.setVisibility(View.GONE);
                    }
                    if (((Integer) list.get(4)).intValue() == 0) {
                        airViewHolder.airLeft.setVisibility(View.GONE);
                    }
                    if (((Integer) list.get(5)).intValue() == 0) {
                        airViewHolder.airRight.setVisibility(View.GONE);
                    }
                    if (((Integer) list.get(6)).intValue() == 0) {
                        airViewHolder.airTurbo.setVisibility(View.GONE);
                    }
                    if (((Integer) list.get(7)).intValue() == 0) {
                        airViewHolder.airFanSpeed.setVisibility(View.GONE);
                    }
                }
                // Only a 13-byte array updates the display. A missing array or any other length
                // leaves the recycled holder showing what it had before.
                if (bytes == null || bytes.length != 13) {
                } else {
                    airViewHolder.indoorTemp.setText("室温：" + bytes[2] + "℃");
                    // Power byte 0 dims every mode, fan and temperature button to 0.4 alpha and
                    // disables them. airSwitch stays enabled, so its click can still toggle power
                    // back on.
                    if (bytes[8] == (byte) 0) {
                        airViewHolder.airSwitch.setImageResource(DrawableIds.jy_airco_close);
                        airViewHolder.airLeft.setAlpha(0.4f);
                        airViewHolder.airLeft.setEnabled(false);
                        airViewHolder.airRight.setAlpha(0.4f);
                        airViewHolder.airRight.setEnabled(false);
                        airViewHolder.airSleep.setAlpha(0.4f);
                        airViewHolder.airSleep.setEnabled(false);
                        airViewHolder.airTurbo.setAlpha(0.4f);
                        airViewHolder.airTurbo.setEnabled(false);
                        airViewHolder.airDirection.setAlpha(0.4f);
                        airViewHolder.airDirection.setEnabled(false);
                        airViewHolder.airMode.setAlpha(0.4f);
                        airViewHolder.airMode.setEnabled(false);
                        airViewHolder.airSwing.setAlpha(0.4f);
                        airViewHolder.airSwing.setEnabled(false);
                        airViewHolder.airTimer.setAlpha(0.4f);
                        airViewHolder.airTimer.setEnabled(false);
                        airViewHolder.airFanSpeed.setAlpha(0.4f);
                        airViewHolder.airFanSpeed.setEnabled(false);
                        airViewHolder.airDown.setAlpha(0.4f);
                        airViewHolder.airDown.setEnabled(false);
                        airViewHolder.airUp.setAlpha(0.4f);
                        airViewHolder.airUp.setEnabled(false);
                    } else {
                        airViewHolder.airSwitch.setImageResource(MipmapIds.hdl_on);
                        airViewHolder.airLeft.setAlpha(1.0f);
                        airViewHolder.airLeft.setEnabled(true);
                        airViewHolder.airRight.setAlpha(1.0f);
                        airViewHolder.airRight.setEnabled(true);
                        airViewHolder.airSleep.setAlpha(1.0f);
                        airViewHolder.airSleep.setEnabled(true);
                        airViewHolder.airTurbo.setAlpha(1.0f);
                        airViewHolder.airTurbo.setEnabled(true);
                        airViewHolder.airDirection.setAlpha(1.0f);
                        airViewHolder.airDirection.setEnabled(true);
                        airViewHolder.airMode.setAlpha(1.0f);
                        airViewHolder.airMode.setEnabled(true);
                        airViewHolder.airSwing.setAlpha(1.0f);
                        airViewHolder.airSwing.setEnabled(true);
                        airViewHolder.airTimer.setAlpha(1.0f);
                        airViewHolder.airTimer.setEnabled(true);
                        airViewHolder.airFanSpeed.setAlpha(1.0f);
                        airViewHolder.airFanSpeed.setEnabled(true);
                        airViewHolder.airDown.setAlpha(1.0f);
                        airViewHolder.airDown.setEnabled(true);
                        airViewHolder.airUp.setAlpha(1.0f);
                        airViewHolder.airUp.setEnabled(true);
                    }
                    // The large temperature follows the mode: 1 shows byte 4, 2 byte 2, 3 byte 5,
                    // 4 byte 6, and any other mode byte 3. For example, mode 3 with byte 5 at 26
                    // shows 26℃.
                    if (bytes[9] == (byte) 1) {
                        bindAirMode(bytes[9], airViewHolder, bytes[4] + "℃");
                    } else if (bytes[9] == (byte) 2) {
                        bindAirMode(bytes[9], airViewHolder, bytes[2] + "℃");
                    } else if (bytes[9] == (byte) 3) {
                        bindAirMode(bytes[9], airViewHolder, bytes[5] + "℃");
                    } else if (bytes[9] == (byte) 4) {
                        bindAirMode(bytes[9], airViewHolder, bytes[6] + "℃");
                    } else {
                        bindAirMode(bytes[9], airViewHolder, bytes[3] + "℃");
                    }
                    bindAirFanSpeed(airViewHolder, bytes[10]);

                }
            }
            // Every air row gets position tags and airClickListener whatever its type, and the
            // listener checks the type again on each click.
            airViewHolder.airSwitch.setTag(Integer.valueOf(position));
            airViewHolder.airSwitch.setOnClickListener(this.airClickListener);
            airViewHolder.airDown.setTag(Integer.valueOf(position));
            airViewHolder.airDown.setOnClickListener(this.airClickListener);
            airViewHolder.airUp.setTag(Integer.valueOf(position));
            airViewHolder.airUp.setOnClickListener(this.airClickListener);
            airViewHolder.airFanSpeed.setTag(Integer.valueOf(position));
            airViewHolder.airFanSpeed.setOnClickListener(this.airClickListener);
            airViewHolder.airMode.setTag(Integer.valueOf(position));
            airViewHolder.airMode.setOnClickListener(this.airClickListener);
            airViewHolder.airSwing.setTag(Integer.valueOf(position));
            airViewHolder.airSwing.setOnClickListener(this.airClickListener);
            airViewHolder.airDirection.setTag(Integer.valueOf(position));
            airViewHolder.airDirection.setOnClickListener(this.airClickListener);
            airViewHolder.airLeft.setTag(Integer.valueOf(position));
            airViewHolder.airLeft.setOnClickListener(this.airClickListener);
            airViewHolder.airRight.setTag(Integer.valueOf(position));
            airViewHolder.airRight.setOnClickListener(this.airClickListener);
            airViewHolder.airSleep.setTag(Integer.valueOf(position));
            airViewHolder.airSleep.setOnClickListener(this.airClickListener);
            airViewHolder.airTimer.setTag(Integer.valueOf(position));
            airViewHolder.airTimer.setOnClickListener(this.airClickListener);
            airViewHolder.airTurbo.setTag(Integer.valueOf(position));
            airViewHolder.airTurbo.setOnClickListener(this.airClickListener);
        }
    }

    /**
     * Resets all five mode icons to their plain drawables before highlighting one, because a
     * recycled holder may still show another mode's highlight. Mode 1 highlights airLeft, 2
     * airRight, 3 airSleep, 4 airTurbo, and any other value airDirection. The given text goes to
     * nowTemp.
     */
    private void bindAirMode(int mode, AirViewHolder airViewHolder, String tempter) {
        airViewHolder.airLeft.setImageResource(DrawableIds.jy_airco_zhire);
        airViewHolder.airRight.setImageResource(DrawableIds.jy_airco_songfeng);
        airViewHolder.airSleep.setImageResource(DrawableIds.jy_airco_zidong);
        airViewHolder.airTurbo.setImageResource(DrawableIds.jy_airco_choushi);
        airViewHolder.airDirection.setImageResource(DrawableIds.jy_airco_zhileng);
        airViewHolder.nowTemp.setText(tempter);
        switch (mode) {
            case 1:
                airViewHolder.airLeft.setImageResource(MipmapIds.hdl_air_zron);
                break;
            case 2:
                airViewHolder.airRight.setImageResource(MipmapIds.hdl_air_sfon);
                break;
            case 3:
                airViewHolder.airSleep.setImageResource(MipmapIds.hdl_air_zdon);
                break;
            case 4:
                airViewHolder.airTurbo.setImageResource(MipmapIds.hdl_air_cson);
                break;
            default:
                airViewHolder.airDirection.setImageResource(MipmapIds.hdl_air_zlon);
                break;
        }

    }

    /**
     * Uses the same reset-then-highlight approach for the four fan icons: 1 highlights airMode, 2
     * airSwing, 3 airTimer, and anything else airFanSpeed.
     */
    private void bindAirFanSpeed(AirViewHolder airViewHolder, int speed) {
        airViewHolder.airMode.setImageResource(DrawableIds.jy_airco_gaofeng);
        airViewHolder.airSwing.setImageResource(DrawableIds.jy_airco_zhongfeng);
        airViewHolder.airTimer.setImageResource(DrawableIds.jy_airco_difeng);
        airViewHolder.airFanSpeed.setImageResource(DrawableIds.jy_airco_zidong);
        switch (speed) {
            case 1:
                airViewHolder.airMode.setImageResource(MipmapIds.hdl_air_gfon);
                break;
            case 2:
                airViewHolder.airSwing.setImageResource(MipmapIds.hdl_air_zfon);
                break;
            case 3:
                airViewHolder.airTimer.setImageResource(MipmapIds.hdl_air_dfon);
                break;
            default:
                airViewHolder.airFanSpeed.setImageResource(MipmapIds.hdl_air_zdon);
                break;
        }

    }

    /**
     * Picks the layout from the view type, using the same numbering as refreshData's type. Because
     * inflation uses a null parent, the root's layout parameters from XML are not applied. Any
     * type other than 1, 2, 3, 5, 6 or 7 returns null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (2 == viewType) {
            return new LightViewHolder(LayoutInflater.from(this.context).inflate(LayoutRes.item_hdl_light, null));
        }
        if (6 == viewType) {
            return new CurtainViewHolder(LayoutInflater.from(this.context).inflate(LayoutRes.item_hdl_curtain, null));
        }
        if (3 == viewType) {
            return new AirViewHolder(LayoutInflater.from(this.context).inflate(LayoutRes.item_hdl_air, null));
        }
        if (1 == viewType) {
            return new TvViewHolder(LayoutInflater.from(this.context).inflate(LayoutRes.item_hdl_tv, null));
        }
        if (5 == viewType) {
            return new DvdViewHolder(LayoutInflater.from(this.context).inflate(LayoutRes.item_hdl_dvd, null));
        }
        if (7 == viewType) {
            return new MusicViewHolder(LayoutInflater.from(this.context).inflate(LayoutRes.item_hdl_music, null));
        }
        return null;
    }

    /**
     * Clearing playing ends the ticker loop after its current one-second sleep. The ViewState
     * subscription made in subscribeEvents is then removed.
     */
    public void unsubscribeEvents() {
        playing = false;
        RxBus.getInstance().unsubscribe(ViewState.class);
        Log.i("unSubscribe", "RxForHDLMainAdapter");
    }


    public void subscribeEvents() {
        // Events are subscribed on IoScheduler and observed on the main thread, where accept
        // shows the list and song popups.
        RxBus.getInstance().subscribe(ViewState.class, RxBus.getInstance().observe(ViewState.class).subscribeOn(IoScheduler.get()).observeOn(mainthread.MainThreadSchedulers.mainThread()).subscribe(new Consumer<ViewState>() {
            @Override
            public void accept(ViewState vs) {
                try {
                int i;
                // Every event sets currentIndex first, whatever its kind, so the TV commands,
                // holder lookups, song commands and popups that follow all target that row.
                HdlMainAdapter.this.currentIndex = vs.getHeight();
                // A position 1 event carries a TV button view: its id selects a sendTv method for
                // row currentIndex, and the detail power switch goes through toggleTvPower with
                // that view. Unknown ids show a toast through runOnUiThread, which requires
                // context to be an Activity.
                if (vs.getPosition() == 1) {
                    int id = vs.getView().getId();
                    if (id == ResourceIds.tv_addvol) {
                        HdlMainAdapter.this.sendTvAddVol(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn0) {
                        HdlMainAdapter.this.sendTvNumber0(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn1) {
                        HdlMainAdapter.this.sendTvNumber1(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn2) {
                        HdlMainAdapter.this.sendTvNumber2(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn3) {
                        HdlMainAdapter.this.sendTvNumber3(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn4) {
                        HdlMainAdapter.this.sendTvNumber4(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn5) {
                        HdlMainAdapter.this.sendTvNumber5(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn6) {
                        HdlMainAdapter.this.sendTvNumber6(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn7) {
                        HdlMainAdapter.this.sendTvNumber7(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn8) {
                        HdlMainAdapter.this.sendTvNumber8(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btn9) {
                        HdlMainAdapter.this.sendTvNumber9(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_btns) {
                        HdlMainAdapter.this.sendTvSwitch(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_3d) {
                        HdlMainAdapter.this.sendTvTd(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_back) {
                        HdlMainAdapter.this.sendTvCancel(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_bili) {
                        HdlMainAdapter.this.sendTvAspect(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_decreasevol) {
                        HdlMainAdapter.this.sendTvDecreaseVol(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_down) {
                        sendTvDown(currentIndex);
                    } else if (id == ResourceIds.tv_exit) {
                        sendTvReturn(currentIndex);
                    } else if (id == ResourceIds.tv_xinhaoyaun) {
                        HdlMainAdapter.this.sendTvSource(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_shuru) {
                        HdlMainAdapter.this.sendTvInput(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_last) {
                        HdlMainAdapter.this.sendTvLastChannel(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_left) {
                        HdlMainAdapter.this.sendTvLeft(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_menu) {
                        HdlMainAdapter.this.sendTvMenu(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_xinxi) {
                        HdlMainAdapter.this.sendTvInfo(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_mute) {
                        HdlMainAdapter.this.sendTvMute(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_next) {
                        HdlMainAdapter.this.sendTvNextChannel(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_ok) {
                        HdlMainAdapter.this.sendTvOk(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_right) {
                        HdlMainAdapter.this.sendTvRight(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_search) {
                        HdlMainAdapter.this.sendTvRecall(HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_on_off_detail) {
                        HdlMainAdapter.this.toggleTvPower(vs.getView(), HdlMainAdapter.this.currentIndex);
                    } else if (id == ResourceIds.tv_up) {
                        HdlMainAdapter.this.sendTvUp(HdlMainAdapter.this.currentIndex);
                    } else {
                        ((Activity) HdlMainAdapter.this.context).runOnUiThread(new Runnable() {
                            public void run() {
                                AppUtils.showToast(HdlMainAdapter.this.context, "无效按钮");
                            }
                        });
                    }
                } else if (vs.getPosition() == 2) {
                    // Position 2 carries music feedback in items, and the width selects its
                    // meaning: 1 a song name, 3 a volume, 4 playlists, 5 songs, and 2 track time
                    // with play state. mediaNames is replaced on every such event, but nothing
                    // else happens until a music row is bound and the items are non-empty.
                    HdlMainAdapter.this.mediaNames = vs.getItems();
                    if (HdlMainAdapter.this.musicHolders != null && HdlMainAdapter.this.musicHolders.size() > 0 && HdlMainAdapter.this.mediaNames != null && HdlMainAdapter.this.mediaNames.size() > 0) {
                        if (vs.getWidth() == 1) {
                            Log.i("RXTYPE_MUSIC", "MUSICTYPE_SONGNAME :" + ((String) HdlMainAdapter.this.mediaNames.get(0)));
                            // The song name and the volume go to the holder found by musicHolder.
                            // When no holder matches currentIndex, the value is dropped.
                            MusicViewHolder holder = HdlMainAdapter.this.musicHolder();
                            if (holder != null) {
                                holder.songName.setText((String) HdlMainAdapter.this.mediaNames.get(0));
                            }
                        } else if (vs.getWidth() == 3) {
                            Log.i("RXTYPE_MUSIC", "MUSICTYPE_VOL");
                            MusicViewHolder holder = HdlMainAdapter.this.musicHolder();
                            if (holder != null) {
                                holder.volumeBar.setProgress(((Integer) HdlMainAdapter.this.mediaNames.get(0)).intValue());
                            }
                        } else if (vs.getWidth() == 4) {
                            Log.i("RXTYPE_MUSIC", "MUSICTYPE_LIST");
                            // Each entry is split into a three-character code and the rest as the
                            // name, so 002Morning gives 002 and Morning. Entries are appended
                            // without clearing, and the popup is rebuilt from the whole list and
                            // shown. A string shorter than three characters throws, and the catch
                            // below ends handling of the event.
                            List lists = (List) HdlMainAdapter.this.mediaNames.get(0);
                            for (i = 0; i < lists.size(); i++) {
                                String listCode = ((String) lists.get(i)).substring(0, 3);
                                HdlMainAdapter.this.listCodes.add(listCode);
                                String listName = ((String) lists.get(i)).substring(3);
                                HdlMainAdapter.this.listTitles.add(listName);
                            }
                            HdlMainAdapter.this.createListPopup(HdlMainAdapter.this.listTitles, HdlMainAdapter.this.listCodes);
                            HdlMainAdapter.this.showListPopup();

                        } else if (vs.getWidth() == 5) {
                            Log.i("RXTYPE_MUSIC", "MUSICTYPE_SONG");
                            List songs = (List) HdlMainAdapter.this.mediaNames.get(0);
                            // Unlike playlists, songs are cleared first, so the popup lists only
                            // this event's songs. Items index 1 carries the playlist code that the
                            // popup sends back with each choice.
                            HdlMainAdapter.this.songCodes.clear();
                            HdlMainAdapter.this.songTitles.clear();
                            for (i = 0; i < songs.size(); i++) {
                                String songIndex = ((String) songs.get(i)).substring(0, 3);
                                HdlMainAdapter.this.songCodes.add(songIndex);
                                String songName = ((String) songs.get(i)).substring(3);
                                HdlMainAdapter.this.songTitles.add(songName);
                            }
                            /**
                             * 参数1：歌曲名
                             * 参数2：歌曲code
                             * 参数3：歌单code
                             */
                            HdlMainAdapter.this.createSongPopup(HdlMainAdapter.this.songTitles, HdlMainAdapter.this.songCodes, (String) HdlMainAdapter.this.mediaNames.get(1));
                            HdlMainAdapter.this.showSongPopup();

                        } else if (vs.getWidth() == 2) {
                            Log.i("RXTYPE_MUSIC", "MUSICTYPE_SEEKBAR");
                            // Items hold total seconds, elapsed seconds and a play state. The
                            // total fills time, so 245 shows 04:05, while elapsed text is left to
                            // the ticker. State 1 clears playing and zeroes the elapsed time and
                            // the bar. State 2 sets playing and starts the ticker. State 3 only
                            // clears playing and keeps the elapsed value.
                            HdlMainAdapter.this.totalSeconds = ((Integer) HdlMainAdapter.this.mediaNames.get(0)).intValue();
                            MusicViewHolder holder = HdlMainAdapter.this.musicHolder();
                            int min = HdlMainAdapter.this.totalSeconds / 60;
                            int sec = HdlMainAdapter.this.totalSeconds % 60;
                            HdlMainAdapter.this.playSeconds = ((Integer) HdlMainAdapter.this.mediaNames.get(1)).intValue();
                            if (holder != null) {
                                holder.timeBar.setMax(HdlMainAdapter.this.totalSeconds);
                                holder.time.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(min), Integer.valueOf(sec)}));
                                holder.timeBar.setProgress(HdlMainAdapter.this.playSeconds);
                            }
                            switch (((Integer) HdlMainAdapter.this.mediaNames.get(2)).intValue()) {
                                case 1:
                                    HdlMainAdapter.this.playing = false;
                                    HdlMainAdapter.this.playSeconds = 0;
                                    if (holder != null) {
                                        holder.onOffImage.setImageResource(DrawableIds.jy_airco_close);
                                        holder.timeBar.setProgress(HdlMainAdapter.this.playSeconds);
                                    }
                                    return;
                                case 2:
                                    if (holder != null) {
                                        holder.onOffImage.setImageResource(MipmapIds.hdl_on);
                                    }
                                    HdlMainAdapter.this.playing = true;
                                    HdlMainAdapter.this.startTimeBarThread();
                                    return;
                                case 3:
                                    if (holder != null) {
                                        holder.onOffImage.setImageResource(DrawableIds.jy_airco_close);
                                    }
                                    HdlMainAdapter.this.playing = false;
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            // Errors from the event stream itself are received and ignored; exceptions inside
            // accept are printed by its own catch.
            @Override
            public void accept(Throwable throwable) {
            }
        }));
    }

    /**
     * Builds one map per title under the key name for VillagePopupWindow, dismissing and replacing
     * any earlier popup. A click at i sends sendSongCmd with the code at i and 001. codes is the
     * listCodes field itself, so later playlist events also change what clicks reach.
     */
    private void createListPopup(List titles, List codes) {
        this.listItems = new ArrayList();
        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                Map<String, String> mData = new HashMap();
                mData.put("name", (String) titles.get(i));
                this.listItems.add(mData);
            }
        }
        if (this.listPopup != null) {
            this.listPopup.dismiss();
            this.listPopup = null;
        }
        this.listPopup = new VillagePopupWindow((Activity) this.context, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HdlMainAdapter.this.selectedListIndex = i;
                HdlMainAdapter.this.sendSongCmd((String) codes.get(HdlMainAdapter.this.selectedListIndex), "001");
            }
        }, this.listItems, false);
    }

    /**
     * 创建song列表pop
     */
    private void createSongPopup(List<String> pData, List<String> pCodes, String listCode) {

        // Mirrors createListPopup for songs: a click at i sends sendSongPlayCmd with this popup's
        // playlist code and the entry at i of pCodes. pCodes is the songCodes field itself, which
        // the next song event clears and refills.
        this.songItems = new ArrayList();
        if (pData != null && pData.size() > 0) {
            for (int i = 0; i < pData.size(); i++) {
                Map<String, String> mData = new HashMap<>();
                mData.put("name", pData.get(i));
                this.songItems.add(mData);
            }
        }
        if (this.songPopup != null) {
            this.songPopup.dismiss();
            this.songPopup = null;
        }
        this.songPopup = new VillagePopupWindow((Activity) this.context, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HdlMainAdapter.this.selectedSongIndex = i;
                HdlMainAdapter.this.sendSongPlayCmd(listCode, (String) pCodes.get(HdlMainAdapter.this.selectedSongIndex));
            }
        }, this.songItems, false);
    }

    /**
     * Builds the command for the device at currentIndex from *Z, the zone padded to two digits, 1,
     * SONG001, the playlist and song codes, and a final 0. For example, zone 2, playlist 003 and
     * song 001 give *Z021SONG0010030010. Any failure, such as a zone that is not an integer, is
     * dropped without a message.
     */
    public void sendSongCmd(String listNum, String songNum) {
        try {
            List list = (List) ((HDLDevicesBean) this.devices.get(this.currentIndex)).getCmd();
            this.callback.onItemClickMusic(AppConstants.codes[16], list, "*Z" + String.format("%02d", new Object[]{list.get(2)}) + 1 + "SONG001" + listNum + songNum + 0);
            Log.i("sendSongCMD", "list_num:" + listNum + ",song_num:" + songNum);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the same string as sendSongCmd but ending in 2, so the same example gives
     * *Z021SONG0010030012.
     */
    public void sendSongPlayCmd(String listNum, String songNum) {

        try {
            List list = (List) ((HDLDevicesBean) this.devices.get(this.currentIndex)).getCmd();
            this.callback.onItemClickMusic(AppConstants.codes[16], list, "*Z" + String.format("%02d", new Object[]{list.get(2)}) + 1 + "SONG001" + listNum + songNum + 2);
            Log.i("sendSongPlayCMD", "list_num:" + listNum + ",song_num:" + songNum);
        } catch (Exception e) {
        }

    }

    /**
     * 显示songPopup
     */
    private void showSongPopup() {
        // Reached right after createSongPopup in the song event, so the popup exists by then.
        if (this.songPopup != null) {
            // The popup is anchored to the list button of the row at currentIndex.
            this.songPopup.showAtLocation(((MusicViewHolder) this.musicHolders.get(this.currentIndex)).listImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * 显示listPopup
     */
    private void showListPopup() {
        // Shows nothing until createListPopup has run, and uses the same anchor as the song popup.
        if (this.listPopup != null) {
            this.listPopup.showAtLocation(((MusicViewHolder) this.musicHolders.get(this.currentIndex)).listImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Starts the one-second ticker only when none exists. The synchronized block makes the check
     * and the assignment one step relative to the thread clearing the field when it ends.
     */
    private void startTimeBarThread() {
        synchronized (this) {
            if (this.timeBarThread == null) {
                Log.i("==timeBarThread==", "new timeBarThread");
                this.timeBarThread = new Thread(new Runnable() {
                    public void run() {
                        while (HdlMainAdapter.this.playing) {
                            try {
                                // Each pass sleeps first, so the first increment lands one second
                                // after start. While elapsed stays below the total, the UI thread
                                // moves the bar and writes postTime as mm:ss, so 65 seconds shows
                                // 01:05.
                                Thread.sleep(1000);
                                Log.i("==timeBarThread==", "play");
                                HdlMainAdapter.this.playSeconds = HdlMainAdapter.this.playSeconds + 1;
                                if (HdlMainAdapter.this.playSeconds < HdlMainAdapter.this.totalSeconds) {

                                    ((Activity) HdlMainAdapter.this.context).runOnUiThread(new Runnable() {
                                        public void run() {
                                            int min = HdlMainAdapter.this.playSeconds / 60;
                                            int sec = HdlMainAdapter.this.playSeconds % 60;
                                            MusicViewHolder holder = HdlMainAdapter.this.musicHolder();
                                            if (holder != null) {
                                                holder.timeBar.setProgress(HdlMainAdapter.this.playSeconds);
                                                holder.postTime.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(min), Integer.valueOf(sec)}));
                                            }
                                        }
                                    });
                                } else {

                                    ((Activity) HdlMainAdapter.this.context).runOnUiThread(new Runnable() {
                                        public void run() {
                                            HdlMainAdapter.this.playSeconds = 0;
                                            MusicViewHolder holder = HdlMainAdapter.this.musicHolder();
                                            if (holder != null) {
                                                holder.timeBar.setProgress(HdlMainAdapter.this.playSeconds);
                                            }
                                        }
                                    });

                                    // On reaching the total (245 of 245, for example), the bar is
                                    // reset to 0 on the UI thread, and *S1NEXT is sent from this
                                    // thread for the row at currentIndex.
                                    HdlMainAdapter.this.callback.onItemClickMusic(AppConstants.codes[15], (List) ((HDLDevicesBean) HdlMainAdapter.this.devices.get(HdlMainAdapter.this.currentIndex)).getCmd(), "*S1NEXT");

                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // After the loop ends, the field is cleared under the same lock. If
                        // playing was set again meanwhile, a new ticker is started here, because a
                        // startTimeBarThread call made in that window found the field still set
                        // and only logged.
                        synchronized (HdlMainAdapter.this) {
                            HdlMainAdapter.this.timeBarThread.interrupt();
                            HdlMainAdapter.this.timeBarThread = null;
                            if (HdlMainAdapter.this.playing) {
                                HdlMainAdapter.this.startTimeBarThread();
                            }
                        }
                        Log.i("==timeBarThread==", "timeBarThread = null && interrupt");
                    }
                });
                this.timeBarThread.start();
                return;
            }
            Log.i("==timeBarThread==", "timeBarThread != null");
        }
    }

    /**
     * Replaces the device list and the row type and rebinds every row. The bean caches are kept,
     * so old beans are dropped only when needRefresh is set.
     */
    public void refreshData(List mDevices, int type) {
        this.devices = mDevices;
        this.itemType = type;
        notifyDataSetChanged();
    }

    /**
     * Returns the first entry whose command name equals power, as five integers parsed from its
     * first sub-command: subnet, devno, openType, para1 and para2. Returns null when no name
     * matches. A non-numeric field throws NumberFormatException to the caller, and an empty
     * sub-command list throws IndexOutOfBoundsException.
     */
    private List findAirParams(List hdlAirHWBeans, String power) {
        for (int i = 0; i < hdlAirHWBeans.size(); i++) {
            if (((HDLAirHWBean) hdlAirHWBeans.get(i)).getCmdName().equals(power)) {
                List params = new ArrayList();
                params.add(Integer.valueOf(Integer.parseInt(((HWAirCmd) ((HDLAirHWBean) hdlAirHWBeans.get(i)).getSub_cmds().get(0)).getSubnet())));
                params.add(Integer.valueOf(Integer.parseInt(((HWAirCmd) ((HDLAirHWBean) hdlAirHWBeans.get(i)).getSub_cmds().get(0)).getDevno())));
                params.add(Integer.valueOf(Integer.parseInt(((HWAirCmd) ((HDLAirHWBean) hdlAirHWBeans.get(i)).getSub_cmds().get(0)).getOpenType())));
                params.add(Integer.valueOf(Integer.parseInt(((HWAirCmd) ((HDLAirHWBean) hdlAirHWBeans.get(i)).getSub_cmds().get(0)).getPara1())));
                params.add(Integer.valueOf(Integer.parseInt(((HWAirCmd) ((HDLAirHWBean) hdlAirHWBeans.get(i)).getSub_cmds().get(0)).getPara2())));
                return params;
            }
        }
        return null;
    }
}
