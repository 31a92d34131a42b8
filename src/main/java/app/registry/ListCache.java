package app.registry;

import androidx.collection.a_2;

import com.bumptech.glide.util.i_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {
    private final AtomicReference<i_2> keyRef = new AtomicReference();
    private final a_2 loadPaths = new a_2();

    /**
     * Borrows the shared key if it is free, otherwise builds one, and returns it for reuse after
     * the lookup.
     */
    public List get(Class cls, Class cls2, Class cls3) {
        List list;
        i_2 key = (i_2) this.keyRef.getAndSet(null);
        if (key == null) {
            key = new i_2(cls, cls2, cls3);
        } else {
            key.a(cls, cls2, cls3);
        }
        synchronized (this.loadPaths) {
            list = (List) this.loadPaths.get(key);
        }
        this.keyRef.set(key);
        return list;
    }

    public void put(Class cls, Class cls2, Class cls3, List list) {
        synchronized (this.loadPaths) {
            // Uses a new key, because the borrowed one is mutated later. A null list is stored as
            // given.
            this.loadPaths.put(new i_2(cls, cls2, cls3), list);
        }
    }
}
