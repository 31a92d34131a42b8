/*
 * Base for dialogs built on one shared layout. The constructor inflates the layout, looks up its
 * upper and lower LinearLayouts and calls initViews. show() then displays dialogFragment through
 * the activity's fragment manager.
 */
package ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import app.callback.ResultCallback;
import app.listener.NoDoubleClickListener;
import app.res.LayoutRes;
import app.res.ResourceIds;

public abstract class BaseDialog {

    protected Context context;
    protected View rootView;
    protected ContentDialogFragment dialogFragment;
    protected LinearLayout upLayout;
    protected LinearLayout downLayout;
    protected ResultCallback callback;
    protected ClickListener clickListener = new ClickListener();

    protected BaseDialog(Context context,
                         ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        rootView = LayoutInflater.from(context).inflate(LayoutRes.base_dialog_layout, null);
        upLayout = (LinearLayout) rootView.findViewById(ResourceIds.base_dialog_up);
        downLayout = (LinearLayout) rootView.findViewById(ResourceIds.base_dialog_down);
        // initViews runs inside this constructor, before subclass field initializers, so it may
        // rely only on the fields set above.
        initViews();
    }

    public void show(){
        // context must be a FragmentActivity and dialogFragment must already be set, because this
        // class never assigns it.
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "call custom service");
    }

    protected abstract void initViews();

    protected abstract void onButtonClick(int id);

    private class ClickListener extends NoDoubleClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            onButtonClick(v.getId());
        }
    }
}
