package app.imageload;

import app.size.ImageSize;
import app.size.ImageSizes;

import coil3.l_2.c_2;
import coil3.m_2;

public abstract class ImageKeys {
    /**
     * Created once at class load, so every lookup shares these key instances.
     */
    private static final c_2 sizeKey = new c_2(ImageSizes.create(4096, 4096));
    private static final c_2 boolKey = new c_2(Boolean.FALSE);

    /**
     * Returns whatever Boolean is read for boolKey; the cast requires a Boolean.
     */
    public static final boolean isOptionFalse(Options options) {
        return ((Boolean) m_2.b(options, boolKey)).booleanValue();
    }

    public static final ImageSize getSizeOption(ImageRequest imageRequest) {
        return (ImageSize) m_2.a(imageRequest, sizeKey);
    }

    public static final ImageSize getSizeOptionOf(Options options) {
        return (ImageSize) m_2.b(options, sizeKey);
    }
}
