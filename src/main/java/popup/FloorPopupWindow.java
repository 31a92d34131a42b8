package popup;

import android.app.Activity;

import app.dialog.SendMessagePopup;

/**
 * Asks an administrator for the floor to call the lift to: a number box whose text goes to the
 * OnFloorClickListener.
 */
public class FloorPopupWindow extends SendMessagePopup {

    public FloorPopupWindow(Activity context, OnFloorClickListener listener) {
        super(context, listener);
        configureInput();
        setSendText("呼梯");
    }

    public interface OnFloorClickListener extends MessageSendListener {
    }
}
