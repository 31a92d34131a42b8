/*
 * Contract for a keyed image store with no size limit or trimming: get, put with size, remove and
 * clear.
 */
package app.cache;

import coil3.Image;

import java.util.Map;

public interface MemoryCacheStore {
    void clear();

    ImageCache.CachedImage get(ImageCache.CacheKey cacheKey);

    void put(ImageCache.CacheKey cacheKey, Image image, Map<String, ? extends Object> extras, long size);

    boolean remove(ImageCache.CacheKey cacheKey);
}
