/*
 * A singleton RememberManager that turns every callback into a runtime error through
 * failOutsideApplier. A change list can hold it while executing pending changes outside the
 * applier phase. Any attempt there to remember or forget an observer, queue a side effect, or
 * release, deactivate or reactivate a node stops with an error instead of running. The object has
 * no state.
 */
package app.changelist;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ComposeNodeLifecycleCallback;
import androidx.compose.runtime.ReleasableInstance;
import androidx.compose.runtime.RememberObserver;

import kotlin.jvm.functions.Function0;

public final class NoOpRememberManager implements RememberManager {

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final NoOpRememberManager INSTANCE = new NoOpRememberManager();

    private NoOpRememberManager() {
    }

    // Every call is an error: the remember manager may only be used during the applier phase.
    private final void failOutsideApplier() {
        ComposerKt.composeImmediateRuntimeError("ChangeList cannot call the RememberManager when executing pending changes outside of the applier phase.");
    }

    @Override
    public void sideEffect(Function0 effect) {
        failOutsideApplier();
    }

    @Override
    public void remember(RememberObserver instance) {
        failOutsideApplier();
    }

    @Override
    public void forget(RememberObserver instance) {
        failOutsideApplier();
    }

    @Override
    public void releasing(ReleasableInstance instance) {
        failOutsideApplier();
    }

    @Override
    public void sideEffectAbandoned(ReleasableInstance effect) {
        failOutsideApplier();
    }

    @Override
    public void releasingNode(ReleasableInstance node) {
        failOutsideApplier();
    }

    @Override
    public void deactivating(ComposeNodeLifecycleCallback node) {
        failOutsideApplier();
    }

    @Override
    public void reactivating(ComposeNodeLifecycleCallback node) {
        failOutsideApplier();
    }
}
