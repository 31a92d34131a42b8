/*
 * Size-bounded LRU memory cache that spills into a MemoryCacheStore. Entries no larger than the
 * maximum are kept in the LRU, bigger ones go straight to the store, and any entry the LRU reports
 * as removed is handed to the store too. SizeLruCache weighs each entry by the size given at put
 * time and calls back through its owner to reach the store. CacheEntry holds the image, extras and
 * size together.
 */
package app.cache;

import coil3.Image;
import coil3.util.LruCache;

import java.util.Map;

public final class SizeLimitedCache implements MemoryCache {
    private final MemoryCacheStore delegate;
    private final SizeLruCache lruCache;

    public SizeLimitedCache(long maxSize, MemoryCacheStore delegate) {
        this.delegate = delegate;
        this.lruCache = new SizeLruCache(maxSize, this);
    }

    public static final MemoryCacheStore getDelegate(SizeLimitedCache sizeLimitedCache) {
        return sizeLimitedCache.delegate;
    }

    public long getMaxSize() {
        return this.lruCache.getMaxSize();
    }

    @Override // app.cache.MemoryCache
    public ImageCache.CachedImage get(ImageCache.CacheKey cacheKey) {
        // Only the LRU is consulted; entries passed to the delegate are not looked up here.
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
    public void put(ImageCache.CacheKey cacheKey, Image image, Map<String, ? extends Object> extras, long size) {
        // Example with a maximum of 100: a put of size 40 is stored, and the LRU trims older
        // entries until the total fits, handing each one out through entryRemoved. A put of size
        // 150 skips the LRU and goes to the delegate.
        if (size <= getMaxSize()) {
            this.lruCache.put(cacheKey, new CacheEntry(image, extras, size));
        } else {
            // Dropping the key first keeps get from returning an older, smaller image for it. The
            // delegate put comes afterwards, so the new image wins over anything this removal
            // hands on.
            this.lruCache.remove(cacheKey);
            this.delegate.put(cacheKey, image, extras, size);
        }
    }

    @Override // app.cache.MemoryCache
    public void clear() {
        this.lruCache.clear();
    }

    @Override // app.cache.MemoryCache
    public void trimToSize(long size) {
        this.lruCache.trimToSize(size);
    }

    @Override // app.cache.MemoryCache
    public long getSize() {
        return this.lruCache.getSize();
    }

    static final class CacheEntry {
        private final Map extras;
        private final Image image;
        private final long size;

        public CacheEntry(Image image, Map<String, ? extends Object> extras, long size) {
            this.image = image;
            this.extras = extras;
            this.size = size;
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

        SizeLruCache(long maxSize, SizeLimitedCache owner) {
            super(maxSize);
            this.owner = owner;
        }

        @Override // coil3.util.LruCache
        public void entryRemoved(Object key, Object oldValue, Object newValue) {
            entryRemoved((ImageCache.CacheKey) key, (CacheEntry) oldValue, (CacheEntry) newValue);
        }

        @Override // coil3.util.LruCache
        public long sizeOf(Object key, Object value) {
            return sizeOf((ImageCache.CacheKey) key, (CacheEntry) value);
        }

        // Evicted entries are handed on to the delegate store
        public void entryRemoved(ImageCache.CacheKey cacheKey, CacheEntry cacheEntry, CacheEntry newEntry) {
            SizeLimitedCache.getDelegate(this.owner).put(cacheKey, cacheEntry.getImage(), cacheEntry.getExtras(), cacheEntry.getSize());
        }

        public long sizeOf(ImageCache.CacheKey cacheKey, CacheEntry cacheEntry) {
            // The size given at put is the entry's whole weight against the maximum.
            return cacheEntry.getSize();
        }
    }
}
