package engine;

/** A decoded resource Glide can size and recycle (ByteArrayResource). */
public interface RecyclableResource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
}
