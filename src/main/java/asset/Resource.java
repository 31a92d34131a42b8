package asset;

import com.bumptech.glide.load.data.DataRewinder;

/** Data that can be rewound and read again (ByteBufferResource), with its factory: Glide's DataRewinder. */
public interface Resource<T> extends DataRewinder<T> {
    interface Factory<T> extends DataRewinder.Factory<T> {
    }
}
