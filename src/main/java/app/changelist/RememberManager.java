package app.changelist;

import androidx.compose.runtime.m4_2;
import androidx.compose.runtime.p_2;
import androidx.compose.runtime.v3_2;

import kotlin.jvm.functions.Function0;

/**
 * Receives remember, forget and release callbacks, side effects, abandoned side effects, and node
 * deactivation and reactivation.
 */
public interface RememberManager {
    void sideEffect(Function0 effect);

    void remember(p_2 instance);

    void forget(p_2 instance);

    void releasing(v3_2 instance);

    void sideEffectAbandoned(v3_2 effect);

    void releasingNode(v3_2 node);

    void deactivating(m4_2 node);

    void reactivating(m4_2 node);
}
