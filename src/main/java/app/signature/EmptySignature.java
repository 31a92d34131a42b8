/*
 * Supplies one shared Glide cache key that adds nothing to the disk cache digest.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * 空缓存键实现类，实现Key接口，不生成任何有效的缓存键
 */
public final class EmptySignature implements Key {
    /**
     * The private constructor leaves this as the only instance, so identity equality from Object
     * makes all uses equal.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    /**
     * 获取EmptySignature的单例实例
     *
     * @return EmptySignature的静态唯一实例
     */
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
