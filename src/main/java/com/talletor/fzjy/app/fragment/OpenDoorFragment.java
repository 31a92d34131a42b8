/*
 * Turns the door icon into a single action chosen by the hardware mode from AppUtils.getHwMode and
 * the user's owner flag. Owners in mode 2 get a door chooser that needs a network connection and a
 * successful service registration. Modes 0 and 3 switch the icon and open the intercom call
 * screen. Any other combination leaves the icon without a click listener.
 */
package com.talletor.fzjy.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletor.fzjy.app.activity.NewDoorActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.util.AppUtils;
import com.talletor.util.NetUtil;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import org.linphone.UbiMainService;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class OpenDoorFragment extends PsRepairBaseFragment {

    private View rootView;

    private ImageView doorIcon;

    private TextView hintText;

    private LoginBean loginBean;

    private void setupDoorAction() {
        loginBean = FirstPage.loginBean;
        doorIcon = (ImageView) rootView.findViewById(ResourceIds.iv_open_door);
        hintText = (TextView) rootView.findViewById(ResourceIds.tv_hint);
        int displayType = AppUtils.getHwMode(FirstPage.paramsList);
        // The owner-and-mode-2 branch is tested first; a non-owner in mode 2 matches neither
        // branch, while the mode 0 or 3 branch does not depend on the owner flag.
        if (loginBean != null && loginBean.getOwner() == 1 && displayType == 2) {
            hintText.setText("按下可选择开门");
            doorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Both a connection and a successful registration are needed; if either is
                    // missing, the user gets a toast instead.
                    if (NetUtil.isConnected() && !UbiMainService.isFailToRegister){
                        startActivity(new Intent(getActivity(), NewDoorActivity.class));
                    }else{
                        AppUtils.showToast(getContext(),"请先连接网络");
                    }
                }
            });
        } else if (displayType == 0 || displayType == 3) {
            hintText.setText("按下即可对讲通话");
            doorIcon.setImageResource(MipmapIds.jy_fangke_duijiang_xx);
            doorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    startActivity(new Intent(getActivity(), PhoneMainActivity.class));
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragment_open_door, container, false);
        setupDoorAction();
        return rootView;
    }

}
