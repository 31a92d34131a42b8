/*
 * Decides whether an InputStream holds a GIF, then decodes it by reading the whole stream into
 * memory and passing it as a ByteBuffer to the delegate decoder. Detection asks the header
 * parsers, using the array pool, for the image type. It is skipped entirely when DISABLE_ANIMATION
 * is set in the options. The Object-typed handles and decode methods cast to InputStream and
 * forward to isGifStream and decodeStream.
 */
package app.gif.decode;

import android.util.Log;

import app.option.Options;
import app.option.ResourceDecoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder {
    private final List parsers;
    private final ResourceDecoder byteBufferDecoder;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List parsers, ResourceDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    /**
     * Copies the stream in chunks of up to 16384 bytes until read returns -1, so a 40000-byte
     * stream could arrive as 16384, 16384 and 7232. On an IOException it logs at warn level, if
     * that level is enabled, and returns null instead of throwing.
     */
    private static byte[] readAllBytes(InputStream is) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        try {
            byte[] data = new byte[16384];
            int nRead;
            while ((nRead = is.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            buffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return buffer.toByteArray();
    }

    public boolean isGifStream(InputStream source, Options options) throws IOException {
        // Because of the short-circuit, a true DISABLE_ANIMATION answers false without calling the
        // parsers, so nothing is read from the stream.
        return !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)) && com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, source, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public boolean handles(Object input, Options options) throws IOException {
        return isGifStream((InputStream) input, options);
    }

    public Resource decodeStream(InputStream source, int width, int height, Options options) throws IOException {
        byte[] bytes = readAllBytes(source);
        // A null array means the read failed; decoding then yields a null resource rather than an
        // exception.
        if (bytes == null) {
            return null;
        }
        // wrap shares the array without copying, so the buffer spans exactly the bytes read.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        return this.byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public Resource decode(Object input, int width, int height, Options options) throws IOException {
        return decodeStream((InputStream) input, width, height, options);
    }
}
