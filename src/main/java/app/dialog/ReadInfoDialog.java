/*
 * Builds an agreement dialog on BaseDialog. initViews puts an info panel with an agree check box
 * and two tappable dial texts into the base upper area, and a cancel/accept bar into the lower
 * area. It then wraps the root view in a ContentDialogFragment. Clicks on all four views use the
 * base class's clickListener, and onButtonClick maps the view ids to result codes for the
 * ResultCallback.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;

import ui.dialog.BaseDialog;
import ui.dialog.ContentDialogFragment;

public class ReadInfoDialog extends BaseDialog {

    private RelativeLayout infoLayout;
    private LinearLayout buttonLayout;
    private CheckBox agreeCheckBox;
    private TextView dial1Text;
    private TextView dial2Text;
    private Button cancelButton;
    private Button acceptButton;
    private String dialogTitle;
    private String dialogMessage;

    public ReadInfoDialog(Context context, String title, String textContent, ResultCallback resultCallback) {
        super(context, resultCallback);
        this.dialogTitle = title;
        this.dialogMessage = textContent;
    }

    /**
     * The two dial texts report 1 and 2 and leave the dialog open. Accept reports 3 only when the
     * agreement box is ticked and cancel reports 4, and both also dismiss. The second argument is always empty.
     */
    @Override
    protected void onButtonClick(int buttonId) {
        if (buttonId == ResourceIds.tv_dial1) {
            this.callback.onCall(1, "");
        } else if (buttonId == ResourceIds.tv_dial2) {
            this.callback.onCall(2, "");
        } else if (buttonId == ResourceIds.dialogdown_accept) {
            if (!agreeCheckBox.isChecked()) {
                return;
            }
            this.callback.onCall(3, "");
            this.dialogFragment.dismiss();
        } else if (buttonId == ResourceIds.dialogdown_cancle) {
            this.callback.onCall(4, "");
            this.dialogFragment.dismiss();
        }
    }

    @Override
    protected void initViews() {
        // Inflated without a parent and then added to upLayout, so its layout params come from
        // upLayout's addView rather than from the inflated root.
        infoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutRes.read_info_dialog, null);
        agreeCheckBox = infoLayout.findViewById(ResourceIds.cb_agree);
        dial1Text = infoLayout.findViewById(ResourceIds.tv_dial1);
        dial2Text = infoLayout.findViewById(ResourceIds.tv_dial2);
        dial1Text.setOnClickListener(clickListener);
        dial2Text.setOnClickListener(clickListener);
        upLayout.addView(infoLayout);

        // The cancel/accept bar is a separate layout that is shared in form with other dialogs,
        // and it fills the lower area.
        buttonLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.dialogdown_cancle_accept, null);
        cancelButton = buttonLayout.findViewById(ResourceIds.dialogdown_cancle);
        cancelButton.setOnClickListener(clickListener);
        acceptButton = buttonLayout.findViewById(ResourceIds.dialogdown_accept);
        acceptButton.setOnClickListener(clickListener);
        downLayout.addView(buttonLayout);

        // Created last, after both panels are in place, so the fragment wraps the finished root
        // view.
        dialogFragment = new ContentDialogFragment(rootView);
    }

    /**
     * acceptButton is assigned only in initViews, so call this and setCancelText after initViews
     * has run.
     */
    public void setAcceptText(String textContent) {
        acceptButton.setText(textContent);
    }

    public void setCancelText(String textContent) {
        cancelButton.setText(textContent);
    }

}
