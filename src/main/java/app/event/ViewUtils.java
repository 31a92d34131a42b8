/*
 * Shows a view, or hides it with View.GONE rather than View.INVISIBLE.
 */
package app.event;

import android.view.View;

public abstract class ViewUtils {
    public static void setVisible(View view, boolean visible) {
        if (visible) {
            // View.GONE takes no layout space.
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
