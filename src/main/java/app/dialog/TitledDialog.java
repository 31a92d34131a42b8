/*
 * Builds a dialog on BaseDialog with a title, content text and extra text above a cancel/accept
 * bar. initViews builds both panels into the base upper and lower areas and wraps the root view in
 * a ContentDialogFragment. onButtonClick turns clicks into callback codes: 1 for the content text
 * and 2 for the extra text, both leaving the dialog open, and 3 for accept, which then dismisses.
 * Cancel dismisses without calling back. The setters use views created in initViews, so they
 * belong after it.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.res.LayoutRes;
import app.res.ResourceIds;

import ui.dialog.BaseDialog;
import ui.dialog.ContentDialogFragment;

public class TitledDialog extends BaseDialog {

    private LinearLayout titleLayout;
    private LinearLayout buttonLayout;
    private TextView titleText;
    private TextView contentText;
    private TextView extraText;
    private Button cancelButton;
    private Button acceptButton;

    public TitledDialog(Context context, ResultCallback resultCallback) {
        super(context, resultCallback);
    }

    @Override
    protected void onButtonClick(int buttonId) {
        if (buttonId == ResourceIds.dialogup_content) {
            this.callback.onCall(1, "");
        } else if (buttonId == ResourceIds.dialogup_extra_content) {
            this.callback.onCall(2, "");
        } else if (buttonId == ResourceIds.dialogdown_accept) {
            this.callback.onCall(3, "");
            this.dialogFragment.dismiss();
        } else if (buttonId == ResourceIds.dialogdown_cancle) {
            // Unlike ReadInfoDialog, cancel here sends no code to the callback.
            this.dialogFragment.dismiss();
        }
    }

    @Override
    protected void initViews() {
        titleLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.dialogup_title_content, null);
        titleText = titleLayout.findViewById(ResourceIds.dialogup_title);
        // The title gets the shared listener, but onButtonClick has no branch for its id, so
        // tapping it reports nothing.
        titleText.setOnClickListener(clickListener);
        contentText = titleLayout.findViewById(ResourceIds.dialogup_content);
        contentText.setOnClickListener(clickListener);
        extraText = titleLayout.findViewById(ResourceIds.dialogup_extra_content);
        extraText.setOnClickListener(clickListener);
        upLayout.addView(titleLayout);

        buttonLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutRes.dialogdown_cancle_accept, null);
        cancelButton = buttonLayout.findViewById(ResourceIds.dialogdown_cancle);
        cancelButton.setOnClickListener(clickListener);
        acceptButton = buttonLayout.findViewById(ResourceIds.dialogdown_accept);
        acceptButton.setOnClickListener(clickListener);
        downLayout.addView(buttonLayout);

        // Created after both panels are added so the fragment wraps the finished root view.
        dialogFragment = new ContentDialogFragment(rootView);
    }

    /**
     * These four setters touch views assigned only in initViews, so calling them earlier fails on
     * a null field.
     */
    public void setAcceptText(String textContent) {
        acceptButton.setText(textContent);
    }

    public void setCancelText(String textContent) {
        cancelButton.setText(textContent);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    public void setTitleText(String textContent) {
        titleText.setText(textContent);
    }
}
