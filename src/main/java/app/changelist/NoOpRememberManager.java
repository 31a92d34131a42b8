package app.changelist;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.m4_2;
import androidx.compose.runtime.p_2;
import androidx.compose.runtime.v3_2;

import kotlin.jvm.functions.Function0;

/**
 * Singleton for code that must not reach the remember manager. No method records or applies
 * anything; every one routes to failOutsideApplier.
 */
public final class NoOpRememberManager implements RememberManager {

    /**
     * Sole instance, since the constructor is private.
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
    public void remember(p_2 instance) {
        failOutsideApplier();
    }

    @Override
    public void forget(p_2 instance) {
        failOutsideApplier();
    }

    @Override
    public void releasing(v3_2 instance) {
        failOutsideApplier();
    }

    @Override
    public void sideEffectAbandoned(v3_2 effect) {
        failOutsideApplier();
    }

    @Override
    public void releasingNode(v3_2 node) {
        failOutsideApplier();
    }

    @Override
    public void deactivating(m4_2 node) {
        failOutsideApplier();
    }

    @Override
    public void reactivating(m4_2 node) {
        failOutsideApplier();
    }
}
