/*
 * Holds a Compose composition local for the NavigationEventDispatcherOwner. The local uses
 * structural equality and defaults to null. getCurrent reads the local and, when nothing was
 * provided, falls back to the owner found from the hosting View. Both branches open and close a
 * replace group with different keys, so the composer can tell the two paths apart on
 * recomposition.
 */
package app.navigation2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.navigation.NavigationEventDispatcherOwner;

public final class LocalNavigationEventDispatcherOwner {
    public static final int INDEX = 0;
    public static final LocalNavigationEventDispatcherOwner INSTANCE = new LocalNavigationEventDispatcherOwner();
    /**
     * The default factory returns null, so reading the local without a provider gives null and
     * triggers the view-tree fallback.
     */
    private static final ProvidableCompositionLocal defaultLocal = CompositionLocalKt.compositionLocalOf(androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy(), () -> defaultOwner());

    private LocalNavigationEventDispatcherOwner() {
    }

    private static final NavigationEventDispatcherOwner defaultOwner() {
        return null;
    }

    /**
     * changed is only forwarded to tracing; it does not affect the lookup.
     */
    public final NavigationEventDispatcherOwner getCurrent(Composer composer, int changed) {
        NavigationEventDispatcherOwner owner;

        // Start and end trace events are emitted only while tracing is active, and they must stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-942026292, changed, -1, "androidx.navigationevent.compose.LocalNavigationEventDispatcherOwner.<get-current> (LocalNavigationEventDispatcherOwner.kt:38)");
        }

        owner = (NavigationEventDispatcherOwner) composer.consume(defaultLocal);
        if (owner == null) {
            // Nothing provided: fall back to the owner attached to the view tree
            composer.startReplaceGroup(950836184);
            owner = NavigationEventViewKt.findViewTreeOwner(composer, 0);
            composer.endReplaceGroup();
        } else {
            // An empty group under a separate key keeps the group structure balanced for the
            // provided-owner path.
            composer.startReplaceGroup(950834231);
            composer.endReplaceGroup();
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return owner;
    }
}
