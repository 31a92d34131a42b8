/*
 * Resolves the navigation event dispatcher owner from the Android View that hosts the current
 * composition. It reads the View from the LocalView composition local and asks
 * ViewTreeNavigationEventDispatcherOwner for the owner attached to it.
 * LocalNavigationEventDispatcherOwner calls this when no owner was provided.
 */
package app.navigation2;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.navigation.NavigationEventDispatcherOwner;
import app.navigation.ViewTreeNavigationEventDispatcherOwner;

public abstract class NavigationEventViewKt {

    /**
     * Reads the View provided to this composition and passes it to
     * ViewTreeNavigationEventDispatcherOwner.get to obtain the owner.
     */
    public static final NavigationEventDispatcherOwner findViewTreeOwner(Composer composer, int changed) {
        // Trace start and end are both guarded by the tracing check, so events are recorded only
        // while a trace runs.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-334864187, changed, -1, "androidx.navigationevent.compose.findViewTreeNavigationEventDispatcherOwner (LocalNavigationEventDispatcherOwner.android.kt:25)");
        }
        // LocalView supplies the View that hosts this composition.
        View view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
        NavigationEventDispatcherOwner owner = ViewTreeNavigationEventDispatcherOwner.get(view);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return owner;
    }
}
