package dialog;

import android.app.Activity;

import app.dialog.SendMessagePopup;

/**
 * The bottom comment box: SendMessagePopup, handing the typed comment to an ItemSelectListener.
 */
public class CommentPopupWindow extends SendMessagePopup {

    public CommentPopupWindow(Activity context, ItemSelectListener listener) {
        super(context, listener);
    }

    public interface ItemSelectListener extends MessageSendListener {
    }
}
