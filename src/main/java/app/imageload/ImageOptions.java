package app.imageload;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import androidx.lifecycle.Lifecycle;

import app.result.ResultTarget;

import coil3.l_2.c_2;
import coil3.m_2;
import coil3.util.d0_2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Each getter casts the value read for its key to one fixed type. A key and its getter must agree
 * on that type, or the cast throws ClassCastException.
 */
public abstract class ImageOptions {
    private static final c_2 transformationsKey = new c_2(CollectionsKt.emptyList());
    private static final c_2 precisionKey = new c_2(ResultTarget.ResultTargetFactory.NONE);
    private static final c_2 bitmapConfigKey = new c_2(d0_2.a());
    private static final c_2 colorSpaceKey = new c_2(d0_2.c());
    private static final c_2 allowConversionKey = new c_2(Boolean.TRUE);
    /**
     * The only key here built from null instead of a concrete value.
     */
    private static final c_2 lifecycleKey = new c_2(null);
    private static final c_2 allowHardwareKey = new c_2(Boolean.TRUE);
    private static final c_2 allowRgb565Key = new c_2(Boolean.TRUE);
    private static final c_2 useDiskCacheKey = new c_2(Boolean.FALSE);

    /**
     * Getters that take an ImageRequest read through m_2.a, and getters that take Options read
     * through m_2.b.
     */
    public static final boolean isAllowHardware(ImageRequest imageRequest) {
        return ((Boolean) m_2.a(imageRequest, allowHardwareKey)).booleanValue();
    }

    public static final boolean isAllowRgb565(ImageRequest imageRequest) {
        return ((Boolean) m_2.a(imageRequest, allowRgb565Key)).booleanValue();
    }

    /**
     * The companion argument is ignored, and the same static key is always returned.
     */
    public static final c_2 defaultDiskCacheKey(c_2.a_2 companion) {
        return useDiskCacheKey;
    }

    public static final boolean isUseDiskCache(ImageRequest imageRequest) {
        return ((Boolean) m_2.a(imageRequest, useDiskCacheKey)).booleanValue();
    }

    public static final boolean isAllowConversion(Options options) {
        return ((Boolean) m_2.b(options, useDiskCacheKey)).booleanValue();
    }

    public static final Bitmap.Config getBitmapConfig(ImageRequest imageRequest) {
        return (Bitmap.Config) m_2.a(imageRequest, bitmapConfigKey);
    }

    public static final Bitmap.Config getBitmapConfigOf(Options options) {
        return (Bitmap.Config) m_2.b(options, bitmapConfigKey);
    }

    /**
     * The companion argument is ignored, and the same static key is always returned.
     */
    public static final c_2 defaultBitmapConfig(c_2.a_2 companion) {
        return bitmapConfigKey;
    }

    public static final ColorSpace getColorSpace(Options options) {
        return (ColorSpace) m_2.b(options, colorSpaceKey);
    }

    public static final Lifecycle getLifecycle(ImageRequest imageRequest) {
        return (Lifecycle) m_2.a(imageRequest, lifecycleKey);
    }

    /**
     * Reads allowConversionKey, which was built with Boolean.TRUE.
     */
    public static final boolean isAllowConversionOf(Options options) {
        return ((Boolean) m_2.b(options, allowConversionKey)).booleanValue();
    }

    /**
     * The cast to List matches the empty list this key was built with.
     */
    public static final List getTransformations(ImageRequest imageRequest) {
        return (List) m_2.a(imageRequest, transformationsKey);
    }

    public static final ResultTarget.ResultTargetFactory getPrecision(ImageRequest imageRequest) {
        return (ResultTarget.ResultTargetFactory) m_2.a(imageRequest, precisionKey);
    }
}
