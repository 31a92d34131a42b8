/*
 * Interface for an image-load engine over coil3 types. It normalizes requests, builds and prepares
 * Options, decides whether a cached image can be reused, and starts a job as a RunnableStep.
 */
package app.imageload;

import kotlinx.coroutines.Job;

import app.cache.ImageCache;
import coil3.request.ImageRequest;
import coil3.request.Options;
import coil3.size.Size;

public interface ImageEngine {
    Options buildOptions(ImageRequest imageRequest, Size size);

    boolean canReuse(ImageRequest imageRequest, ImageCache.CachedImage cachedImage);

    ImageRequest normalizeRequest(ImageRequest imageRequest);

    Options prepareOptions(Options options);

    RunnableStep startJob(ImageRequest imageRequest, Job parentJob, boolean attachDeferred);
}
