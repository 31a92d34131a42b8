/*
 * Contract for a size-accounted image memory cache: get, put with an explicit size, remove, clear,
 * trim to a size, and total size.
 */
package app.cache;

import coil3.Image;

import java.util.Map;

public interface MemoryCache {
    ImageCache.CachedImage get(ImageCache.CacheKey cacheKey);

    long getSize();

    void clear();

    void put(ImageCache.CacheKey cacheKey, Image image, Map<String, ? extends Object> extras, long size);

    boolean remove(ImageCache.CacheKey cacheKey);

    void trimToSize(long size);
}
