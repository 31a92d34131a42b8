/*
 * Shows a popup built from the layout id the caller passes, which must contain the passcard,
 * black, complaint and add-idcard buttons looked up here. The passcard and black buttons send
 * result 1 or 3 to the callback and close the popup. The complaint button opens a ConfirmDialog
 * that toasts a confirmation when it reports 0, and it leaves the popup open.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talletor.util.AppUtils;

import app.res.ResourceIds;
import app.res.MipmapIds;

import app.dialog.ConfirmDialog;
import app.callback.ResultCallback;

public class ReportPopup extends PopupWindow {

    private View contentView;
    private Button passcardButton;
    private Button blackButton;
    private Button complaintButton;

    /**
     * callback must be non-null, since invokeAndDismiss calls it without a check.
     */
    public ReportPopup(final Activity activity, View.OnClickListener l, int layoutId,
            boolean idcardVisible, final ResultCallback callback) {
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the size comes from setWidth and setHeight below rather than
        // from the layout root.
        contentView = inflater.inflate(layoutId, null);
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        passcardButton = (Button)contentView.findViewById(ResourceIds.btn_passcard);
        passcardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeAndDismiss(callback, 1);
            }
        });

        blackButton = (Button)contentView.findViewById(ResourceIds.btn_black);
        blackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeAndDismiss(callback, 3);
            }
        });

        complaintButton = (Button)contentView.findViewById(ResourceIds.btn_complaint);
        complaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog dialog = new ConfirmDialog(activity, MipmapIds.complain_bg, new ResultCallback() {
                    @Override
                    public void onCall(int result, Object obj) {
                        if (result == 0){
                            AppUtils.showToast(activity, "已提交您的投诉");
                        }
                    }
                });
                dialog.show();
            }
        });
        this.setContentView(contentView);
        // One third of the screen width plus 20 pixels, e.g. 380 on a 1080-wide screen.
        this.setWidth(w / 3 + 20);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(activity.getResources().getDrawable(MipmapIds.dialog_bg2));

        this.updateIdCardVisibility(idcardVisible);
    }

    /**
     * A true argument hides the add-idcard button with GONE, which also frees its space; false
     * shows it.
     */
    private void updateIdCardVisibility(boolean idcardVisible) {
        if (idcardVisible) {
            contentView.findViewById(ResourceIds.btn_add_idcard).setVisibility(View.GONE);
        } else {
            contentView.findViewById(ResourceIds.btn_add_idcard).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The callback runs before dismiss and always receives an empty string as its object.
     */
    private void invokeAndDismiss(ResultCallback callback, int result) {
        callback.onCall(result, "");
        this.dismiss();
    }
}
