/*
 * Declares coil3 extras keys with their defaults, plus static getters that read them from an
 * ImageRequest or from Options and cast each stored value to its type. A getter returns the key's
 * default when nothing was stored: for example, true for isAllowHardware and false for
 * isUseDiskCache. defaultDiskCacheKey and defaultBitmapConfig ignore their companion argument and
 * return the shared key objects, so values put under those keys are the ones these getters read.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import androidx.lifecycle.Lifecycle;

import app.result.ResultTarget;

import coil3.Extras;
import coil3.ExtrasKt;
import coil3.request.ImageRequest;
import coil3.request.Options;
import coil3.util.Utils_androidKt;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ImageOptions {
    /**
     * The default is an empty list, so a request with no transformations yields an empty list, not
     * null.
     */
    private static final Extras.Key transformationsKey = new Extras.Key(CollectionsKt.emptyList());
    private static final Extras.Key precisionKey = new Extras.Key(ResultTarget.ResultTargetFactory.NONE);
    /**
     * The default comes from coil3's DEFAULT_BITMAP_CONFIG, and both bitmap config getters return
     * it when nothing is set.
     */
    private static final Extras.Key bitmapConfigKey = new Extras.Key(Utils_androidKt.getDEFAULT_BITMAP_CONFIG());
    private static final Extras.Key colorSpaceKey = new Extras.Key(Utils_androidKt.getNULL_COLOR_SPACE());
    private static final Extras.Key allowConversionKey = new Extras.Key(Boolean.TRUE);
    /**
     * The default is null, so getLifecycle can return null and callers must check for it.
     */
    private static final Extras.Key lifecycleKey = new Extras.Key(null);
    private static final Extras.Key allowHardwareKey = new Extras.Key(Boolean.TRUE);
    private static final Extras.Key allowRgb565Key = new Extras.Key(Boolean.TRUE);
    private static final Extras.Key useDiskCacheKey = new Extras.Key(Boolean.FALSE);

    /**
     * Getters that take an ImageRequest read through ExtrasKt.getExtra(ImageRequest, Key), and
     * getters that take Options read through ExtrasKt.getExtra(Options, Key).
     */
    public static final boolean isAllowHardware(ImageRequest imageRequest) {
        return ((Boolean) ExtrasKt.getExtra(imageRequest, allowHardwareKey)).booleanValue();
    }

    public static final boolean isAllowRgb565(ImageRequest imageRequest) {
        return ((Boolean) ExtrasKt.getExtra(imageRequest, allowRgb565Key)).booleanValue();
    }

    public static final Extras.Key defaultDiskCacheKey(Extras.Key.Companion companion) {
        return useDiskCacheKey;
    }

    public static final boolean isUseDiskCache(ImageRequest imageRequest) {
        return ((Boolean) ExtrasKt.getExtra(imageRequest, useDiskCacheKey)).booleanValue();
    }

    /**
     * isAllowConversion and isAllowConversionOf read the same key and always give the same result.
     */
    public static final boolean isAllowConversion(Options options) {
        return ((Boolean) ExtrasKt.getExtra(options, allowConversionKey)).booleanValue();
    }

    public static final Bitmap.Config getBitmapConfig(ImageRequest imageRequest) {
        return (Bitmap.Config) ExtrasKt.getExtra(imageRequest, bitmapConfigKey);
    }

    public static final Bitmap.Config getBitmapConfigOf(Options options) {
        return (Bitmap.Config) ExtrasKt.getExtra(options, bitmapConfigKey);
    }

    public static final Extras.Key defaultBitmapConfig(Extras.Key.Companion companion) {
        return bitmapConfigKey;
    }

    public static final ColorSpace getColorSpace(Options options) {
        return (ColorSpace) ExtrasKt.getExtra(options, colorSpaceKey);
    }

    public static final Lifecycle getLifecycle(ImageRequest imageRequest) {
        return (Lifecycle) ExtrasKt.getExtra(imageRequest, lifecycleKey);
    }

    public static final boolean isAllowConversionOf(Options options) {
        return ((Boolean) ExtrasKt.getExtra(options, allowConversionKey)).booleanValue();
    }

    public static final List getTransformations(ImageRequest imageRequest) {
        return (List) ExtrasKt.getExtra(imageRequest, transformationsKey);
    }

    public static final ResultTarget.ResultTargetFactory getPrecision(ImageRequest imageRequest) {
        return (ResultTarget.ResultTargetFactory) ExtrasKt.getExtra(imageRequest, precisionKey);
    }
}
