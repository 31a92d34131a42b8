/*
 * Two-level image cache guarded by one lock: a size-tracked MemoryCache is tried first and a plain
 * MemoryCacheStore second. Writes go only to the sized cache, which may itself pass entries on to
 * the store. Removal and clearing touch both levels, while size and trimming concern only the
 * sized one.
 */
package app.cache;

import kotlin.Unit;

public final class RealMemoryCache implements ImageCache {
    private final Object lock = new Object();
    private final MemoryCache sizedCache;
    private final MemoryCacheStore secondaryCache;

    public RealMemoryCache(MemoryCache memoryCache, MemoryCacheStore memoryCacheStore) {
        this.sizedCache = memoryCache;
        this.secondaryCache = memoryCacheStore;
    }

    @Override // app.cache.ImageCache
    public ImageCache.CachedImage get(ImageCache.CacheKey cacheKey) {
        ImageCache.CachedImage cachedImage;
        synchronized (this.lock) {
            cachedImage = this.sizedCache.get(cacheKey);
            if (cachedImage == null) {
                cachedImage = this.secondaryCache.get(cacheKey);
            }
            // A non-shareable image is returned to this caller and removed from both levels, so no
            // later get hands the same image out again. The nested remove takes the same lock,
            // which works because Java monitors are reentrant.
            if (cachedImage != null && !cachedImage.getImage().getShareable()) {
                remove(cacheKey);
            }
        }
        return cachedImage;
    }

    @Override // app.cache.ImageCache
    public boolean remove(ImageCache.CacheKey cacheKey) {
        boolean removed;
        synchronized (this.lock) {
            // Both removes run before the results are combined, so a key held in both levels
            // leaves both.
            boolean removedFromSized = this.sizedCache.remove(cacheKey);
            boolean removedFromSecondary = this.secondaryCache.remove(cacheKey);
            removed = removedFromSized || removedFromSecondary;
        }
        return removed;
    }

    @Override // app.cache.ImageCache
    public void clear() {
        synchronized (this.lock) {
            this.sizedCache.clear();
            this.secondaryCache.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override // app.cache.ImageCache
    public void trimToSize(long size) {
        synchronized (this.lock) {
            this.sizedCache.trimToSize(size);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override // app.cache.ImageCache
    public void put(ImageCache.CacheKey cacheKey, ImageCache.CachedImage cachedImage) {
        synchronized (this.lock) {
            long size = cachedImage.getImage().getSize();
            // A negative size is refused with IllegalStateException before anything is stored.
            if (size < 0) {
                throw new IllegalStateException(("Image size must be non-negative: " + size).toString());
            }
            this.sizedCache.put(cacheKey, cachedImage.getImage(), cachedImage.getExtras(), size);
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override // app.cache.ImageCache
    public long getSize() {
        long size;
        synchronized (this.lock) {
            size = this.sizedCache.getSize();
        }
        return size;
    }
}
