/*
 * Store that keeps nothing: put drops its image, get always returns null, remove always reports
 * false and clear does nothing, so anything handed to it is discarded.
 */
package app.cache;

import coil3.Image;

import java.util.Map;

public final class NoOpMemoryCache implements MemoryCacheStore {
    @Override // app.cache.MemoryCacheStore
    public void clear() {
    }

    @Override // app.cache.MemoryCacheStore
    public ImageCache.CachedImage get(ImageCache.CacheKey cacheKey) {
        return null;
    }

    @Override // app.cache.MemoryCacheStore
    public void put(ImageCache.CacheKey cacheKey, Image image, Map<String, ? extends Object> extras, long size) {
    }

    @Override // app.cache.MemoryCacheStore
    public boolean remove(ImageCache.CacheKey cacheKey) {
        return false;
    }
}
