/*
 * Builds a Glide signature from the app's version code and caches it per package name in a static
 * map for the life of the process. On a miss, getSignature calls createSignature, which reads the
 * PackageInfo, turns its versionCode into a string and wraps it in an ObjectKey; putIfAbsent then
 * stores that key. When package info cannot be read, a random UUID is used instead, so keys from
 * that run match no earlier run.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 基于包版本号的缓存签名实现类
 */
public abstract class PackageVersionSignature {
    // 使用ConcurrentHashMap缓存已生成的签名，避免重复创建
    private static final ConcurrentMap cache = new ConcurrentHashMap();

    /**
     * 获取应用包的信息
     *
     * @param context 应用上下文，用于获取包管理器
     * @return 返回当前应用包的信息，获取失败时返回null
     */
    private static PackageInfo fetchPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 当包名无法解析时记录错误日志并返回null
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    /**
     * 生成基于版本号的字符串标识
     *
     * @param info 包含版本信息的PackageInfo对象
     * @return 返回对应的版本号，info为null时返回随机生成的字符串
     */
    private static String versionString(PackageInfo info) {
        String versionString;
        if (info != null) {
            // For example, versionCode 12 gives "12", so the key changes whenever the version code
            // does.
            versionString = String.valueOf(info.versionCode);
        } else {
            // Once getSignature stores this value, it is reused for the rest of the process
            // instead of being regenerated.
            versionString = UUID.randomUUID().toString();
        }
        return versionString;
    }

    /**
     * 获取当前应用的签名对象
     * 优先尝试从缓存中获取签名对象，若缓存中不存在则重新生成并缓存。
     * 该方法确保每个包名对应唯一的签名对象，避免重复创建。
     *
     * @param context 应用上下文，用于创建签名对象
     * @return 返回签名对象
     */
    public static Key getSignature(Context context) {
        // 获取当前应用的包名
        String packageName = context.getPackageName();
        // 从缓存中获取签名对象
        Key signature = (Key) cache.get(packageName);
        Key processed;
        // 如果缓存中没有签名对象，则创建新的签名对象并存入缓存
        if (signature == null) {
            processed = createSignature(context); // 创建新的签名对象
            // Two threads may both miss and build a key; putIfAbsent stores only the first, and
            // the other thread returns that stored key, so all callers see one instance.
            Key existing = (Key) cache.putIfAbsent(packageName, processed); // 尝试放入缓存，若已存在则返回旧值
            if (existing == null) {
                return processed; // 返回新创建的签名对象
            }
            return existing; // 返回缓存中已存在的签名对象
        }
        return signature; // 返回缓存中的签名对象
    }

    /**
     * 创建签名对象的私有方法
     *
     * @param context 应用上下文，用于获取包信息
     * @return 返回包含版本信息的签名对象
     */
    private static Key createSignature(Context context) {
        // 获取应用的包信息
        PackageInfo info = fetchPackageInfo(context);
        // 将版本信息转换为字符串
        String versionString = versionString(info);
        // 返回包含版本信息的对象作为签名
        return new ObjectKey(versionString);
    }
}
