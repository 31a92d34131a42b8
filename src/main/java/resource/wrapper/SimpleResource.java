/*
 * Glide Resource wrapping one non-null object. get returns that object, the resource class is the
 * object's runtime class, the size is fixed at 1, and recycle releases nothing. Subclasses only
 * supply the value.
 */
package resource.wrapper;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple {@link Resource} implementation that accepts any non-null object.
 */
public abstract class SimpleResource<T> implements Resource<T> {
    protected final T value;

    public SimpleResource(T value) {
        // A null value throws here, so get never returns null.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public final T get() {
        return value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getResourceClass() {
        // Uses the runtime class, so a subclass instance reports its own class.
        return (Class<T>) value.getClass();
    }

    @Override
    public final int getSize() {
        // A fixed size of 1 makes size-based cache accounting count this resource as one unit,
        // whatever its real footprint.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
