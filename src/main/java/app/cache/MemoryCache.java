package app.cache;

import coil3.Image;

import java.util.Map;

/**
 * Size-aware cache level; unlike MemoryCacheStore it can report its size and trim.
 */
public interface MemoryCache {
    ImageCache.CachedImage get(ImageCache.CacheKey cacheKey);

    long getSize();

    void clear();

    void put(ImageCache.CacheKey cacheKey, Image n_2Var, Map<String, ? extends Object> map, long j);

    boolean remove(ImageCache.CacheKey cacheKey);

    void trimToSize(long j);
}
