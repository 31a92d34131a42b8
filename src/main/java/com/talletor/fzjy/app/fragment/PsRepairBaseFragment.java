/*
 * Base fragment that exposes public fields for a title, icon, arrow, content and header view, and
 * builds no layout of its own.
 */
package com.talletor.fzjy.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class PsRepairBaseFragment extends Fragment {



    public TextView titleView;
    public ImageView iconView;
    public ImageView arrowView;
    public LinearLayout contentLayout;
    public LinearLayout headerLayout;


    public PsRepairBaseFragment() {
// Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With the no-argument constructor there is no content layout id, so Fragment's default
        // supplies no view unless a subclass overrides this method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }



}
