/*
 * Shows a dialog whose content view and button view are supplied by the caller, placed inside a
 * shared base layout with a transparent window. The three-argument constructor stores the views
 * and the title. onCreateView inflates the base layout, then setupTitle and addViews fill it. With
 * neither view present, the fragment dismisses itself and returns no view.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.res.LayoutRes;
import app.res.ResourceIds;

public class CustomDialogFragment extends DialogFragment {

    /**
     * These three public layouts stay null until onCreateView has run.
     */
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout buttonLayout;
    private View contentView;
    private View buttonView;
    private String title;

    /**
     * Used when the framework re-creates the fragment; both views stay null here, so onCreateView
     * dismisses at once.
     */
    public CustomDialogFragment() {
    }

    public CustomDialogFragment(View contentView, View buttonView, String title) {
        this.title = title;
        if (contentView != null) {
            this.contentView = contentView;
        }
        if (buttonView != null) {
            this.buttonView = buttonView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Re-created by the framework (e.g. after rotation) it has no views to show.
        if (contentView == null && buttonView == null) {
            dismissAllowingStateLoss();
            return null;
        }
        rootLayout = (LinearLayout) layoutInflater.inflate(LayoutRes.base_dialog_frag, viewGroup, false);
        // Touches outside the dialog do not cancel it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        setupTitle();
        addViews();
        return rootLayout;

    }

    private void addViews() {
        contentLayout = rootLayout.findViewById(ResourceIds.ll_content);
        if (contentView != null) {
            // A view that still sits in an earlier parent, such as the base layout from a previous
            // showing, is detached first, since addView throws for a view that already has a
            // parent.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            contentLayout.addView(contentView);
        }
        buttonLayout = rootLayout.findViewById(ResourceIds.ll_btns);
        if (buttonView != null) {
            if (buttonView.getParent() != null) {
                ((ViewGroup) buttonView.getParent()).removeView(buttonView);
            }
            buttonLayout.addView(buttonView);
        }

    }

    private void setupTitle() {
        // 隐藏标题
        if (title != null && !title.equals("")) {
            getDialog().setTitle(title);
        } else {
            // A null or empty title removes the title area; requestWindowFeature must run before
            // the dialog's content is set, which is why this runs inside onCreateView.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }
}
