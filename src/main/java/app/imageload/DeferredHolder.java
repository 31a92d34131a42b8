/*
 * Interface for objects that expose a kotlinx coroutines Deferred.
 */
package app.imageload;

import kotlinx.coroutines.Deferred;

public interface DeferredHolder {
    Deferred getDeferred();
}
