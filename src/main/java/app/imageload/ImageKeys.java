/*
 * Static readers for two coil3 extras keys, a Size and a boolean, read from requests or from
 * Options. Each reader falls back to its key's default when no value is set.
 */
package app.imageload;

import coil3.request.ImageRequest;
import coil3.request.Options;
import coil3.size.Size;
import coil3.size.SizeKt;

import coil3.Extras;
import coil3.ExtrasKt;

public abstract class ImageKeys {
    /**
     * With no stored size, both size getters return 4096 by 4096.
     */
    private static final Extras.Key sizeKey = new Extras.Key(SizeKt.Size(4096, 4096));
    private static final Extras.Key boolKey = new Extras.Key(Boolean.FALSE);

    public static final boolean isOptionFalse(Options options) {
        return ((Boolean) ExtrasKt.getExtra(options, boolKey)).booleanValue();
    }

    public static final Size getSizeOption(ImageRequest imageRequest) {
        return (Size) ExtrasKt.getExtra(imageRequest, sizeKey);
    }

    public static final Size getSizeOptionOf(Options options) {
        return (Size) ExtrasKt.getExtra(options, sizeKey);
    }
}
