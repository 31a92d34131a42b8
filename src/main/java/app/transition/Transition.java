/*
 * A transition receives the current object and a view wrapper that can read or replace the
 * drawable, and returns a boolean.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface Transition {

    public interface TransitionView {
        Drawable getCurrentDrawable();

        View getView();

        void setDrawable(Drawable drawable);
    }

    boolean transition(Object current, TransitionView transitionView);
}
