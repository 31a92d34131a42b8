/*
 * Adapts Coil's RequestService to ImageEngine. The constructor builds one service from the loader,
 * system callbacks and logger, and every method forwards to that service. Along the way it turns
 * the app's CachedImage into Coil's MemoryCache.Value and wraps a RequestDelegate as a
 * RunnableStep.
 */
package app.imageload;

import app.cache.ImageCache;

import coil3.RealImageLoader;
import coil3.memory.MemoryCache;
import coil3.request.ImageRequest;
import coil3.request.Options;
import coil3.request.RequestDelegate;
import coil3.request.RequestService;
import coil3.request.RequestService_androidKt;
import coil3.size.Size;
import coil3.util.Logger;
import coil3.util.SystemCallbacks;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

/**
 * ImageEngine over Coil's own request service for the loader: options, request updates, the
 * hardware check of a cached image and the request's delegate all come from it.
 */
final class ImageEngineImpl implements ImageEngine {
    private final RequestService service;

    ImageEngineImpl(RealImageLoader loader, SystemCallbacks systemCallbacks, Logger logger) {
        this.service = RequestService_androidKt.RequestService(loader, systemCallbacks, logger);
    }

    @Override
    public Options buildOptions(ImageRequest imageRequest, Size size) {
        return service.options(imageRequest, size);
    }

    @Override
    public boolean canReuse(ImageRequest imageRequest, ImageCache.CachedImage cachedImage) {
        // The image and its extras are rewrapped as a MemoryCache.Value because the service's
        // hardware check only accepts Coil's own type.
        return service.isCacheValueValidForHardware(imageRequest, new MemoryCache.Value(cachedImage.getImage(), cachedImage.getExtras()));
    }

    @Override
    public ImageRequest normalizeRequest(ImageRequest imageRequest) {
        return service.updateRequest(imageRequest);
    }

    @Override
    public Options prepareOptions(Options options) {
        return service.updateOptions(options);
    }

    /**
     * One delegate is made per call. All four methods of the returned step act on that same
     * delegate, so start, execute, complete and reset all refer to one request.
     */
    @Override
    public RunnableStep startJob(ImageRequest imageRequest, Job parentJob, boolean attachDeferred) {
        RequestDelegate delegate = service.requestDelegate(imageRequest, parentJob, attachDeferred);
        return new RunnableStep() {
            @Override
            public Object execute(Continuation continuation) {
                // Follows Kotlin's suspend convention: the continuation comes from the calling
                // coroutine, and the result may be the suspended marker rather than a value.
                return delegate.awaitStarted(continuation);
            }

            @Override
            public void reset() {
                // reset disposes the delegate; it does not restart it.
                delegate.dispose();
            }

            @Override
            public void complete() {
                delegate.complete();
            }

            @Override
            public void start() {
                delegate.start();
            }
        };
    }
}
