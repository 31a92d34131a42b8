/*
 * Bundles a loader resource id, a cache source and a Glide decode format, fixed at construction.
 */
package imageconfig;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DecodeFormat;

import cache.CacheSource;

import resource.ResId;

public final class ImageLoadOptions {
    private final CacheSource cacheSource;
    private final DecodeFormat decodeFormat;
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ResId loader;

    public ImageLoadOptions(ResId loader, CacheSource cacheSource, DecodeFormat decodeFormat) {
        this.loader = loader;
        this.cacheSource = cacheSource;
        this.decodeFormat = decodeFormat;
    }

}
