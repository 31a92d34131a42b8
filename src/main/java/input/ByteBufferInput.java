package input;

import android.graphics.Bitmap;

/** Input of ByteBufferGifDecoder: the frame it hands on as a BitmapResource. */
public interface ByteBufferInput {
    Bitmap get();
}
