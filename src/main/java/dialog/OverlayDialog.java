/*
 * Wraps an AlertDialog.Builder preset with a title, a message and no cancelling. Changes made
 * through getBuilder() take effect only if made before show(), which builds a fresh dialog from
 * the builder and gives its window an overlay type so it can appear outside an activity.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class OverlayDialog {

    private AlertDialog dialog = null;

    AlertDialog.Builder builder = null;
    private Context context;

    //构造方法
    public OverlayDialog(Context context, String title, String message) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
    }

    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    public void show() {
        //根据操作系统的版本来创建dialog
        dialog = builder.create();
        // From API 26 (O), TYPE_APPLICATION_OVERLAY is the overlay type for apps; older versions
        // fall back to TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        dialog.show();
    }
}
