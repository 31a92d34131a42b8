package app.imageload;

import coil3.util.Logger;
import coil3.util.y_2;
import coil3.v_2;

public abstract class ImageEngineFactory {
    /**
     * Builds a new ImageEngineImpl on every call; nothing is cached.
     */
    public static final ImageEngine create(v_2 loader, y_2 platformParams, Logger logger) {
        return new ImageEngineImpl(loader, platformParams, logger);
    }
}
