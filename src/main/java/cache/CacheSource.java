package cache;

/** Where ImageLoadOptions takes cached bitmaps from; it only holds it. */
public interface CacheSource {
}
