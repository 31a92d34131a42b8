package app.cache;

import coil3.Image;

import java.util.Map;

/**
 * The memory cache of decoded images that RealMemoryCache puts together from a sized cache and a
 * secondary store.
 */
public interface ImageCache {
    CachedImage get(CacheKey cacheKey);

    boolean remove(CacheKey cacheKey);

    void clear();

    void trimToSize(long size);

    void put(CacheKey cacheKey, CachedImage cachedImage);

    long getSize();

    /** Names one cached image; keys are compared by identity. */
    final class CacheKey {
    }

    /** A cached image with the extras it was stored with. */
    final class CachedImage {
        private final Image image;
        private final Map<String, Object> extras;

        public CachedImage(Image image, Map<String, Object> extras) {
            this.image = image;
            this.extras = extras;
        }

        public Image getImage() {
            return image;
        }

        public Map<String, Object> getExtras() {
            return extras;
        }
    }
}
