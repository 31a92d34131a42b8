/*
 * Holds per-load values keyed by Option, and an Option with no stored value falls back to its own
 * default. Equality and hashing come from the map. updateDiskCacheKey passes each stored entry to
 * that Option's KeyUpdater, so only options that were explicitly set affect the cache key.
 */
package app.option;

import java.security.MessageDigest;

public final class Options implements DiskCacheKey {
  private final androidx.collection.ArrayMap values = new com.bumptech.glide.util.CachedHashCodeArrayMap();

  public  Object get(Option option) {
    // The key is tested with containsKey rather than by checking for null, so an explicitly set
    // null still overrides the Option's default.
    return values.containsKey(option) ? values.get(option) : option.getValue();
  }

  public void putAll(Options options) {
    values.putAll((androidx.collection.SimpleArrayMap) options.values);
  }

  public  Options set(Option option, Object value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Entries are fed in index order of the map.
    for (int i = 0; i < values.size(); i++) {
      updateKey((Option) values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  private static void updateKey(Option option, Object value, MessageDigest md) {
    option.update2(value, md);
  }
}
