package resource.wrapper;

import android.content.Context;

import app.option.g_2;

import java.security.MessageDigest;

import m4.c_2;

/**
 * No-op {@link g_2} that leaves the given {@link c_2} unmodified.
 */
public final class IdentityTransformation implements g_2 {
    private static final g_2 INSTANCE = new IdentityTransformation();

    private IdentityTransformation() {
    }

    /**
     * Returns the singleton instance of the {@link IdentityTransformation}.
     */
    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) INSTANCE;
    }

    @Override
    public c_2 a(Context context, c_2 resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
