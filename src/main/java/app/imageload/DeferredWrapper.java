/*
 * Implements DeferredHolder by returning the Deferred passed to the constructor, unchanged and
 * possibly null.
 */
package app.imageload;

import kotlinx.coroutines.Deferred;

public final class DeferredWrapper implements DeferredHolder {
    private final Deferred deferred;

    public DeferredWrapper(Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public Deferred getDeferred() {
        return this.deferred;
    }
}
