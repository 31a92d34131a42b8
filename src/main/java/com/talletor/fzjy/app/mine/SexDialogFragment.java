/*
 * Shows the sex-selection layout in a dialog without a title bar. removeTitle runs in
 * onCreateView, where getDialog already returns the dialog and the feature can still be requested
 * before the content is set.
 */
package com.talletor.fzjy.app.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import app.res.R;

public class SexDialogFragment extends DialogFragment{
    private View rootView;

    private void removeTitle() {
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public View onCreateView(

            LayoutInflater inflater, ViewGroup container,

            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_sex_dialog, container, false);
        removeTitle();
        return rootView;
    }
}
