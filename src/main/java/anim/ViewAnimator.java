/*
 * Returns the view's property animator through a static entry point for chaining animations.
 */
package anim;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** 控件属性动画的入口。 */
public abstract class ViewAnimator {

    public static ViewPropertyAnimator animate(View view) {
        return view.animate();
    }
}
