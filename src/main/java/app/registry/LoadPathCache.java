package app.registry;

import androidx.collection.a_2;

import app.transcode.IdentityTranscoder;

import com.bumptech.glide.load.engine.g_2;
import com.bumptech.glide.load.engine.o_2;
import com.bumptech.glide.util.i_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    // Stored in place of a null path so that "known to be missing" can be told apart from "not cached".
    private static final o_2 emptyPath = new o_2(Object.class, Object.class, Object.class, Collections.singletonList(new g_2(Object.class, Object.class, Object.class, Collections.emptyList(), new IdentityTranscoder(), null)), null);
    private final a_2 cache = new a_2();
    private final AtomicReference<i_2> keyRef = new AtomicReference();

    private i_2 getKey(Class cls, Class cls2, Class cls3) {
        // Taking the shared key and leaving null behind means two threads never mutate the same
        // key instance.
        i_2 key = (i_2) this.keyRef.getAndSet(null);
        if (key == null) {
            key = new i_2();
        }
        key.a(cls, cls2, cls3);
        return key;
    }

    /**
     * A path stored as null comes back as emptyPath, so test it with isEmptyPath.
     */
    public o_2 get(Class cls, Class cls2, Class cls3) {
        o_2 path;
        i_2 key = getKey(cls, cls2, cls3);
        synchronized (this.cache) {
            path = (o_2) this.cache.get(key);
        }
        // The key is handed back only after the lookup, so a concurrent call cannot change it
        // mid-read.
        this.keyRef.set(key);
        return path;
    }

    public boolean isEmptyPath(o_2 path) {
        return emptyPath.equals(path);
    }

    public void put(Class cls, Class cls2, Class cls3, o_2 path) {
        synchronized (this.cache) {
            a_2 map = this.cache;
            // Uses a new key, because the shared lookup key is mutated on later calls and must
            // never sit in the map.
            i_2 key = new i_2(cls, cls2, cls3);
            if (path == null) {
                path = emptyPath;
            }
            map.put(key, path);
        }
    }
}
