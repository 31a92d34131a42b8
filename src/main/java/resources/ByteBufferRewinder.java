/*
 * Lets Glide re-read a ByteBuffer from the start. rewindAndGet resets the position to zero and
 * returns the same buffer, and Factory wraps each buffer it is given.
 */
package resources;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer>  {

    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        // Only the position changes here: the limit and the contents stay as they were.
        return buffer;
    }

    @Override
    public void cleanup() {

    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer result) {
            return new ByteBufferRewinder(result);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
