package app.cache;

import coil3.Image;
import coil3.util.LruCache;

import java.util.Map;

/**
 * LRU cache limited by the total of caller-supplied entry sizes. Entries too big for the limit,
 * and entries the LRU reports as removed, are passed to the delegate store.
 */
public final class SizeLimitedCache implements MemoryCache {
    private final MemoryCacheStore delegate;
    private final SizeLruCache lruCache;

    public SizeLimitedCache(long j, MemoryCacheStore memoryCacheStore) {
        this.delegate = memoryCacheStore;
        this.lruCache = new SizeLruCache(j, this);
    }

    /**
     * Static accessor so the nested LRU can reach the delegate.
     */
    public static final MemoryCacheStore getDelegate(SizeLimitedCache sizeLimitedCache) {
        return sizeLimitedCache.delegate;
    }

    public long getMaxSize() {
        return this.lruCache.getMaxSize();
    }

    @Override // app.cache.MemoryCache
    public ImageCache.CachedImage get(ImageCache.CacheKey cacheKey) {
        CacheEntry cacheEntry = (CacheEntry) this.lruCache.get(cacheKey);
        if (cacheEntry != null) {
            return new ImageCache.CachedImage(cacheEntry.getImage(), cacheEntry.getExtras());
        }
        return null;
    }

    @Override // app.cache.MemoryCache
    public boolean remove(ImageCache.CacheKey cacheKey) {
        return this.lruCache.remove(cacheKey) != null;
    }

    @Override // app.cache.MemoryCache
    public void put(ImageCache.CacheKey cacheKey, Image n_2Var, Map<String, ? extends Object> map, long j) {
        // An entry bigger than the whole limit could never fit, so any older copy under the key is
        // dropped and the entry goes straight to the delegate. Example: limit 100, size 150 goes
        // to the delegate; size 100 stays here.
        if (j <= getMaxSize()) {
            this.lruCache.put(cacheKey, new CacheEntry(n_2Var, map, j));
        } else {
            this.lruCache.remove(cacheKey);
            this.delegate.put(cacheKey, n_2Var, map, j);
        }
    }

    @Override // app.cache.MemoryCache
    public void clear() {
        // Only the LRU is cleared here; the delegate is not cleared directly.
        this.lruCache.clear();
    }

    @Override // app.cache.MemoryCache
    public void trimToSize(long j) {
        this.lruCache.trimToSize(j);
    }

    @Override // app.cache.MemoryCache
    public long getSize() {
        return this.lruCache.getSize();
    }

    /**
     * Holds an image, its extras and the size charged against the limit.
     */
    static final class CacheEntry {
        private final Map extras;
        private final Image image;
        private final long size;

        public CacheEntry(Image n_2Var, Map<String, ? extends Object> map, long j) {
            this.image = n_2Var;
            this.extras = map;
            this.size = j;
        }

        public final Map<String, Object> getExtras() {
            return this.extras;
        }

        public final Image getImage() {
            return this.image;
        }

        public final long getSize() {
            return this.size;
        }
    }

    public static final class SizeLruCache extends LruCache {
        final SizeLimitedCache owner;

        SizeLruCache(long j, SizeLimitedCache sizeLimitedCache) {
            super(j);
            this.owner = sizeLimitedCache;
        }

        /**
         * Bridges the untyped callback to the typed overload below.
         */
        @Override // coil3.util.r_2
        public void entryRemoved(Object obj, Object obj2, Object obj3) {
            entryRemoved((ImageCache.CacheKey) obj, (CacheEntry) obj2, (CacheEntry) obj3);
        }

        @Override // coil3.util.r_2
        public long sizeOf(Object obj, Object obj2) {
            return sizeOf((ImageCache.CacheKey) obj, (CacheEntry) obj2);
        }

        // Evicted entries are handed on to the delegate store
        public void entryRemoved(ImageCache.CacheKey cacheKey, CacheEntry cacheEntry, CacheEntry cacheEntry2) {
            SizeLimitedCache.getDelegate(this.owner).put(cacheKey, cacheEntry.getImage(), cacheEntry.getExtras(), cacheEntry.getSize());
        }

        /**
         * Each entry costs its stored size, so the limit counts sizes, not entries.
         */
        public long sizeOf(ImageCache.CacheKey cacheKey, CacheEntry cacheEntry) {
            return cacheEntry.getSize();
        }
    }
}
