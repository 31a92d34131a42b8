package ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

/**
 * Shows a view built elsewhere. That view must be a LinearLayout, or the cast in onCreateView
 * throws.
 */
public class ContentDialogFragment extends DialogFragment {

    private View contentView;

    public ContentDialogFragment() {
    }

    public ContentDialogFragment(View  v) {
        contentView = v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) contentView;
        // Re-created by the framework (e.g. after rotation) it has no view to show.
        if (root == null) {
            dismissAllowingStateLoss();
            return null;
        }
        // Shown again after a dismiss, the view still hangs in the old dialog's window.
        if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        // A transparent window leaves only the supplied layout visible, and touches outside it do
        // not dismiss the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(false);
        return root;
    }
}
