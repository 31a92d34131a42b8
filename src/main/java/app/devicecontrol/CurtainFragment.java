/*
 * Shows a three-button curtain panel (open, close, stop) for one device and sends the chosen
 * action to the device's gateway. onCreateView inflates the layout, and initView binds the views,
 * registers this fragment as click listener on each icon and on its surrounding view, and sets the
 * title from the device's location name. A click first resets all three buttons to the idle look
 * with close_view. It then highlights the tapped button and passes a properties bean carrying
 * "open", "close" or "stop" to sendCommad. The device can come through the constructor or through
 * setHdlDevicesBean; without one the highlight still changes but nothing is sent.
 */
package app.devicecontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.dc.DCCommandBuilder;
import app.res.ColorResources;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCBean;
import com.talletor.ht.app.SmartSystem.smartbeans.commandsbean.dc.DCPropertiesBean;
import com.talletor.ht.app.SmartSystem.smartbeans.devbeans.HdlDevicesBean;

public class CurtainFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView tv_title;
    private ImageView iv_open;
    private ImageView iv_close;
    private ImageView iv_stop;
    private View view_open;
    private View view_close;
    private View view_stop;
    private TextView tv_open;
    private TextView tv_close;
    private TextView tv_stop;
    /**
     * Device being controlled; it supplies the gateway id, third id and location name. It stays
     * null after the no-argument constructor until setHdlDevicesBean is called.
     */
    private HdlDevicesBean hdlDevicesBean;

    public CurtainFragment() {
    }

    public CurtainFragment(HdlDevicesBean hdlDevicesBean) {
        this.hdlDevicesBean = hdlDevicesBean;
    }

    public void setHdlDevicesBean(HdlDevicesBean hdlDevicesBean) {
        this.hdlDevicesBean = hdlDevicesBean;
    }

    /**
     * Wraps the properties in a command addressed to the device's gateway and third id, then posts
     * it. The reply callback is empty, so the button highlighted in onClick shows the last tap,
     * not a confirmed device state.
     */
    private void sendCommad(DCPropertiesBean dcPropertiesBean) {
        if (hdlDevicesBean == null) {
            return;
        }
        DCBean dcBean = DCCommandBuilder.getInstance().createDCBeanWithCommand(hdlDevicesBean.getGatewayId(), hdlDevicesBean.getThirdId(), dcPropertiesBean);
        UbiHttpPosts.getInstance().controlDevice(dcBean, new ResultCallback() {
            @Override
            public void onCall(int requestID, Object result) {
            }
        });
    }

    private void initView() {
        iv_open = rootView.findViewById(ResourceIds.iv_open);
        iv_close = rootView.findViewById(ResourceIds.iv_close);
        iv_stop = rootView.findViewById(ResourceIds.iv_stop);
        tv_title = rootView.findViewById(ResourceIds.tv_title);
        iv_open.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_stop.setOnClickListener(this);
        tv_open = rootView.findViewById(ResourceIds.tv_open);
        tv_close = rootView.findViewById(ResourceIds.tv_close);
        tv_stop = rootView.findViewById(ResourceIds.tv_stop);
        view_open = rootView.findViewById(ResourceIds.view_open);
        view_close = rootView.findViewById(ResourceIds.view_close);
        view_stop = rootView.findViewById(ResourceIds.view_stop);
        view_open.setOnClickListener(this);
        view_close.setOnClickListener(this);
        view_stop.setOnClickListener(this);
        // With no device or no location name, the title keeps the layout's own text.
        if (hdlDevicesBean != null && hdlDevicesBean.getLocationName() != null) {
            tv_title.setText(hdlDevicesBean.getLocationName());
        }
    }

    /**
     * Puts all three buttons back to the idle icon, text colour and background, so only the one
     * that onClick picks next ends up highlighted.
     */
    private void close_view() {
        iv_open.setImageResource(MipmapIds.ff1);
        iv_close.setImageResource(MipmapIds.ff1);
        iv_stop.setImageResource(MipmapIds.ff1);

        // -1 is the colour int 0xFFFFFFFF, opaque white.
        tv_open.setTextColor(-1);
        tv_close.setTextColor(-1);
        tv_stop.setTextColor(-1);

        view_open.setBackgroundResource(ColorResources.white);
        view_close.setBackgroundResource(ColorResources.white);
        view_stop.setBackgroundResource(ColorResources.white);
    }

    @Override
    public void onClick(View view) {
        // Every view registered in initView matches one branch below, so each click through those
        // listeners sets exactly one action before sending.
        DCPropertiesBean dcPropertiesBean = new DCPropertiesBean();
        int id = view.getId();
        // The icon and its surrounding view share a branch, so tapping either one gives the same
        // result.
        if (id == ResourceIds.iv_open || id == ResourceIds.view_open) {
            //打开
            close_view();
            iv_open.setImageResource(MipmapIds.gh1);
            view_open.setBackgroundResource(ColorResources.dc_text_green);
            // getColor turns the resource id into a colour int, because setTextColor needs the
            // int, while setBackgroundResource above takes the id itself.
            tv_open.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            dcPropertiesBean.setCurtainAction("open");
        } else if (id == ResourceIds.iv_close || id == ResourceIds.view_close) {
            // 关闭
            close_view();
            iv_close.setImageResource(MipmapIds.gh1);
            view_close.setBackgroundResource(ColorResources.dc_text_green);
            tv_close.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            dcPropertiesBean.setCurtainAction("close");
        } else if (id == ResourceIds.iv_stop || id == ResourceIds.view_stop) {
            // 停止
            close_view();
            iv_stop.setImageResource(MipmapIds.gh1);
            view_stop.setBackgroundResource(ColorResources.dc_text_green);
            tv_stop.setTextColor(getActivity().getResources().getColor(ColorResources.dc_text_green));
            dcPropertiesBean.setCurtainAction("stop");
        }
        sendCommad(dcPropertiesBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run after this line, because it looks up every view inside rootView.
        rootView = inflater.inflate(LayoutRes.dc_fragment_dev_curtain, container, false);
        initView();
        return rootView;
    }
}
