/*
 * Abstract dialog that shows a fixed loading layout and reports cancellation through loadCancel,
 * which subclasses implement; touches outside do not cancel it.
 */
package com.talletor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.res.LayoutRes;
import res.StyleRes;

public abstract class LoadingDialog extends Dialog {
    
    public LoadingDialog(Context context, String msg) {
        super(context, StyleRes.DialogStyle);
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing a new FrameLayout as root attaches the layout to it, so inflate returns that
        // FrameLayout and the dialog's content is the wrapper.
        View view = inflater.inflate(LayoutRes.loading_dialog, new FrameLayout(context));
        setContentView(view);
        setOnCancelListener(new OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) { 
                loadCancel();
            }
        });
    }
    
    public abstract void loadCancel();
    
}
