package app.option;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option {

  private static final KeyUpdater EMPTY_UPDATER =
      new KeyUpdater() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  private final String key;
  private final KeyUpdater updater;
  private final Object value;

  /**
   * Encoded lazily on first use and volatile, so other threads see the assigned array. Concurrent
   * first calls may each encode, but the results are equal.
   */
  private volatile byte[] keyBytes;

  public static Option of(String key, Object value, KeyUpdater updater) {
    return new Option(key, value, updater);
  }

  private Option(String key, Object value, KeyUpdater updater) {
    this.key = Preconditions.checkNotEmpty(key);
    this.value = value;
    this.updater = (KeyUpdater) Preconditions.checkNotNull(updater);
  }

  private static KeyUpdater emptyUpdater() {
    return EMPTY_UPDATER;
  }

  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(DiskCacheKey.CHARSET);
    }
    return keyBytes;
  }

  /**
   * Returns a new {@link Option} with a String key and for which {@link
   * DiskCacheKey#updateDiskCacheKey(MessageDigest)} does nothing.
   */
  public static Option ofKey(String key) {
    // There is no default value, so Options.get returns null for this option unless it was set.
    return new Option(key, null, emptyUpdater());
  }

  /**
   * Returns a new {@link Option} with a given String key and value and for which {@link
   * DiskCacheKey#updateDiskCacheKey(MessageDigest)} does nothing.
   */
  public static Option ofKeyValue(String key, Object value) {
    return new Option(key, value, emptyUpdater());
  }

  public  Object getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    // Equality and hash use only the key. Two Options with the same key but different defaults or
    // updaters therefore act as the same map key in Options.
    if (o instanceof Option) {
      Option other = (Option) o;
      return key.equals(other.key);
    }

    return false;
  }

  /**
   * Passes the key bytes and the given value to the updater. With the empty updater the digest
   * stays unchanged.
   */
  public void update2(Object value, MessageDigest updateKey) {
    updater.update(getKeyBytes(), value, updateKey);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public interface KeyUpdater {
    /**
     * Optionally update the disk cache key.
     *
     * @param keyBytes The key bytes.
     * @param value The value of the Option.
     * @param messageDigest The {@link MessageDigest} to write data to.
     */
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
  }
}
