/*
 * Wraps any non-null value as a Glide cache key whose equality and hash come from that value, and
 * whose disk cache bytes are the value's toString encoded with Key's CHARSET.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * 缓存键类，实现了Key接口，用于存储和管理对象的缓存键
 * <p>
 * 该类主要用于在缓存系统中标识不同的对象，通过对象的唯一标识来区分不同的缓存项。
 * 需要确保传入的对象具有良好的hashCode和equals方法实现，以保证缓存键的准确性。
 */
public final class ObjectKey implements Key {
    private final Object value;

    /**
     * 构造一个ObjectKey实例
     *
     * @param object 用于作为缓存键的值，不能为null
     */
    public ObjectKey(Object object) {
        // checkNotNull rejects null here, which lets equals, hashCode and updateDiskCacheKey use
        // value without further checks.
        this.value = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return this.value.equals(other.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.value + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the string form is hashed, so unequal values with the same text, such as the String
        // "7" and the Integer 7, write the same bytes even though equals treats them as different
        // keys.
        messageDigest.update(this.value.toString().getBytes(CHARSET));
    }
}
