package app.navigation2;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.navigation.d_2;
import app.navigation.w_2;

public abstract class NavigationEventViewKt {

    /**
     * Reads the View provided to this composition and passes it to w_2.a to obtain the owner.
     */
    public static final d_2 findViewTreeOwner(Composer composer, int changed) {
        // The trace start and end are guarded alike, so they always pair.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-334864187, changed, -1, "androidx.navigationevent.compose.findViewTreeNavigationEventDispatcherOwner (LocalNavigationEventDispatcherOwner.android.kt:25)");
        }
        View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
        d_2 owner = w_2.a(view);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return owner;
    }
}
