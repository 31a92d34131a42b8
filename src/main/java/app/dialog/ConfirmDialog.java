/*
 * Builds a two-button confirmation dialog and reports the choice to a ResultCallback. The
 * constructor inflates the layout, applies the background and text, and wraps the view in a
 * CustomDialogFragment; show then attaches it to the activity's fragment manager. A shared click
 * handler maps the accept button to code 0 and the cancel button to -1, calling the callback
 * before it dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.callback.ResultCallback;
import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.ResourceIds;

public class ConfirmDialog {
    private CustomDialogFragment dialog;
    private TextView contentView;
    private Context context;
    /**
     * Stays "" when the constructor is given null text.
     */
    private String content = "";
    private Button acceptButton;
    private Button cancelButton;
    private String defaultText = "";
    /**
     * Null keeps the gravity set in the layout.
     */
    private Integer gravity;
    private ResultCallback callback;
    private ClickHandler clickHandler = new ClickHandler();

    public ConfirmDialog(@NonNull Context context, int backgroundRes, ResultCallback callback) {
        initialize(context, backgroundRes, callback);
    }

    public ConfirmDialog(@NonNull Context context, int backgroundRes, String content, Integer gravity, ResultCallback callback) {
        if (content != null) {
            this.content = content;
        }
        // gravity must be assigned before initialize, since bindViews reads it while the view is
        // being built.
        this.gravity = gravity;
        initialize(context, backgroundRes, callback);
    }

    private View createContentView(int backgroundRes) {
        // Inflated without a parent, since the view is handed to the dialog fragment.
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.tow_btn_dialog, null);
        contentView.findViewById(ResourceIds.ll_dialog).setBackgroundResource(backgroundRes);
        bindViews(contentView);
        return contentView;
    }

    private void bindViews(View contentView) {
        acceptButton = (Button) contentView.findViewById(ResourceIds.btn_accept);
        cancelButton = contentView.findViewById(ResourceIds.btn_cancle);
        this.contentView = contentView.findViewById(ResourceIds.tv_content);
        if (gravity != null) {
            this.contentView.setGravity(gravity);
        }
        // The scrolling movement method lets text longer than the view scroll inside the TextView.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        acceptButton.setOnClickListener(clickHandler);
        cancelButton.setOnClickListener(clickHandler);
        this.contentView.setText(content);
    }

    private void initialize(@NonNull Context context, int backgroundRes, ResultCallback callback) {
        // context has to be set before createContentView, which inflates with it.
        this.context = context;
        this.callback = callback;
        dialog = new CustomDialogFragment(createContentView(backgroundRes), null, "");
    }

    static CustomDialogFragment getDialog(ConfirmDialog dialog) {
        return dialog.dialog;
    }

    static ResultCallback getCallback(ConfirmDialog dialog) {
        return dialog.callback;
    }

    private class ClickHandler extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == ResourceIds.btn_accept) {
                // The callback runs before dismiss: accept passes 0 and an empty string, cancel
                // passes -1, and any other view id is ignored.
                ConfirmDialog.getCallback(ConfirmDialog.this).onCall(0, "");
                ConfirmDialog.getDialog(ConfirmDialog.this).dismiss();
            } else if (id == ResourceIds.btn_cancle) {
                ConfirmDialog.getCallback(ConfirmDialog.this).onCall(-1, "");
                ConfirmDialog.getDialog(ConfirmDialog.this).dismiss();
            }
        }
    }

    public void setCancelable(boolean value) {
        dialog.setCancelable(value);
    }

    public void show() {
        // context must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "call custom service");
    }
}
