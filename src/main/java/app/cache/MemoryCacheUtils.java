/*
 * True when the image request's transformation list is not empty, that is, when at least one
 * transformation is set.
 */
package app.cache;

import app.imageload.ImageOptions;
import coil3.request.ImageRequest;

public abstract class MemoryCacheUtils {
    public static final boolean hasEntries(ImageRequest imageRequest) {
        return !ImageOptions.getTransformations(imageRequest).isEmpty();
    }
}
