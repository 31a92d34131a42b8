/*
 * The callbacks a change list uses to hand off remembered observers, side effects, released
 * instances and node deactivation or reactivation. NoOpRememberManager implements all of them by
 * raising an error.
 */
package app.changelist;

import androidx.compose.runtime.ComposeNodeLifecycleCallback;
import androidx.compose.runtime.ReleasableInstance;
import androidx.compose.runtime.RememberObserver;

import kotlin.jvm.functions.Function0;

public interface RememberManager {
    void sideEffect(Function0 effect);

    void remember(RememberObserver instance);

    void forget(RememberObserver instance);

    void releasing(ReleasableInstance instance);

    void sideEffectAbandoned(ReleasableInstance effect);

    void releasingNode(ReleasableInstance node);

    void deactivating(ComposeNodeLifecycleCallback node);

    void reactivating(ComposeNodeLifecycleCallback node);
}
