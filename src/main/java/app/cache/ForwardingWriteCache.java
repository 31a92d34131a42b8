/*
 * Memory cache that keeps nothing itself and passes every put straight to its MemoryCacheStore.
 * Reads find nothing, removals report false, clear and trim do nothing, and the reported size
 * stays zero.
 */
package app.cache;

import coil3.Image;

import java.util.Map;

public final class ForwardingWriteCache implements MemoryCache {
    private final MemoryCacheStore delegate;

    public ForwardingWriteCache(MemoryCacheStore memoryCacheStore) {
        this.delegate = memoryCacheStore;
    }

    @Override // app.cache.MemoryCache
    public ImageCache.CachedImage get(ImageCache.CacheKey cacheKey) {
        return null;
    }

    @Override // app.cache.MemoryCache
    public boolean remove(ImageCache.CacheKey cacheKey) {
        return false;
    }

    @Override // app.cache.MemoryCache
    public void put(ImageCache.CacheKey cacheKey, Image image, Map<String, ? extends Object> extras, long size) {
        this.delegate.put(cacheKey, image, extras, size);
    }

    @Override // app.cache.MemoryCache
    public void clear() {
    }

    @Override // app.cache.MemoryCache
    public void trimToSize(long size) {
    }

    @Override // app.cache.MemoryCache
    public long getSize() {
        // Zero because nothing is held here; sizes of forwarded images are not counted.
        return 0L;
    }
}
