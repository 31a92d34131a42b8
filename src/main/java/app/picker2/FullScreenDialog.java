/*
 * Base for dialogs that fill the screen with a single content view, given directly or inflated
 * from a layout id. The view is centered at full width and content height, and touching outside
 * closes the dialog. The view is kept so subclasses can find their children through
 * getContentView.
 */
package app.picker2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.picker.MatisseTheme;

public abstract  class FullScreenDialog extends Dialog {
    private View contentView;
    public FullScreenDialog(Context context, View contentView) {
        super(context, MatisseTheme.FullScreenDialog);
        this.contentView = contentView;
        Window window = getWindow();
        // If there is no window, the fullscreen flag is skipped and the dialog still gets its
        // content.
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        LinearLayout.LayoutParams contentViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentViewParams.gravity = Gravity.CENTER;
        setContentView(contentView, contentViewParams);
        setCanceledOnTouchOutside(true);
    }

    public View getContentView(){
        return contentView;
    }

    public FullScreenDialog(Context context, int contentViewId) {
        // With a null parent the layout root's own params are not applied; the params set in the
        // main constructor are used instead.
        this(context, LayoutInflater.from(context).inflate(contentViewId,null,false));
    }
}
