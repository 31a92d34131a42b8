package app.event;

import android.view.View;

public abstract class ViewUtils {
    public static void setVisible(View view, boolean visible) {
        if (visible) {
            // 0 is View.VISIBLE, and 8 is View.GONE, which takes no layout space.
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
    }
}
