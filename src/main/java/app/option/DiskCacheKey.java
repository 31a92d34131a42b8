package app.option;

/** Key of Options and Transformation in the disk cache: Glide's Key (CHARSET, updateDiskCacheKey). */
public interface DiskCacheKey extends com.bumptech.glide.load.Key {
}
