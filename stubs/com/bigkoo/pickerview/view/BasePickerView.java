// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, not served here): a bottom dialog
// holding wheel columns (NumberPicker) and a confirm button that hands the picked values back.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout columns;
    private final Dialog dialog;
    private final Button confirm;

    protected BasePickerView(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> returnData());
        columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        root.addView(confirm);
        root.addView(columns);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /** The confirm button: passes the current wheel values to the listener and closes. */
    public void returnData() {
        onConfirm(confirm);
        dismiss();
    }

    protected abstract void onConfirm(View v);

    public void show() { dialog.show(); }

    public void show(View v) { show(); }

    public void dismiss() { dialog.dismiss(); }

    public boolean isShowing() { return dialog.isShowing(); }

    public Dialog getDialog() { return dialog; }
}
