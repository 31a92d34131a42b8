package resources;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import asset.Resource;

public class ByteBufferResource implements Resource<ByteBuffer>  {

    private final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {

    }

    public static class Factory2 implements Resource.Factory<ByteBuffer> {

        @Override
        public Resource<ByteBuffer> build(ByteBuffer result) {
            return new ByteBufferResource(result);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
