/*
 * Caches LoadPath objects by a (data, resource, transcode) class triple, reusing one lookup key
 * and keeping the map under its own lock. get returns null for a triple that was never put, and
 * the shared emptyPath for a triple put with null, which isEmptyPath detects.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    // Stored in place of a null path so that "known to be missing" can be told apart from "not cached".
    private static final LoadPath emptyPath = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)), null);
    private final ArrayMap cache = new ArrayMap();
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference();

    private MultiClassKey getKey(Class dataClass, Class resourceClass, Class transcodeClass) {
        // Taking the spare key with getAndSet(null) gives this call sole use of it; when another
        // call holds the key, a new one is made.
        MultiClassKey key = this.keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public LoadPath get(Class dataClass, Class resourceClass, Class transcodeClass) {
        LoadPath path;
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        synchronized (this.cache) {
            path = (LoadPath) this.cache.get(key);
        }
        // The key goes back for reuse only after the map lookup has finished.
        this.keyRef.set(key);
        return path;
    }

    public boolean isEmptyPath(LoadPath path) {
        return emptyPath.equals(path);
    }

    public void put(Class dataClass, Class resourceClass, Class transcodeClass, LoadPath path) {
        synchronized (this.cache) {
            ArrayMap map = this.cache;
            // A new key is stored because the spare lookup key is overwritten on every get.
            MultiClassKey key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
            // For example, put(A, B, C, null) followed by get(A, B, C) returns emptyPath, and
            // isEmptyPath on that result is true.
            if (path == null) {
                path = emptyPath;
            }
            map.put(key, path);
        }
    }
}
