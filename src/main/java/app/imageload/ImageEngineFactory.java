/*
 * Builds a new ImageEngineImpl from the given loader, system callbacks and logger on every call.
 */
package app.imageload;

import coil3.util.Logger;
import coil3.util.SystemCallbacks;
import coil3.RealImageLoader;

public abstract class ImageEngineFactory {
    public static final ImageEngine create(RealImageLoader loader, SystemCallbacks systemCallbacks, Logger logger) {
        return new ImageEngineImpl(loader, systemCallbacks, logger);
    }
}
