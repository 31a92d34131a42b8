/*
 * Wraps a ByteBufferInput's content as a bitmap resource backed by the given BitmapPool. The
 * Object-typed handles and decode methods cast their input to ByteBufferInput and forward to the
 * typed methods, and canHandleBuffer answers true for every input.
 */
package app.gif.decode;

import app.option.Options;
import app.option.ResourceDecoder;
import input.ByteBufferInput;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class ByteBufferGifDecoder implements ResourceDecoder {
    private final BitmapPool bitmapPool;

    public ByteBufferGifDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    public Resource decodeByteBuffer(ByteBufferInput input, int width, int height, Options options) {
        // The result depends only on input.get() and the pool; width, height and options play no
        // part in it.
        return BitmapResource.obtain(input.get(), bitmapPool);
    }

    @Override
    public boolean handles(Object input, Options options) {
        return canHandleBuffer((ByteBufferInput) input, options);
    }

    public boolean canHandleBuffer(ByteBufferInput input, Options options) {
        return true;
    }

    @Override
    public Resource decode(Object input, int width, int height, Options options) {
        return decodeByteBuffer((ByteBufferInput) input, width, height, options);
    }
}
