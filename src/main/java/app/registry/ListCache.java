/*
 * Caches lists by a (model, resource, transcode) class triple in an ArrayMap, guarded by the map's
 * own lock.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference();
    private final ArrayMap loadPaths = new ArrayMap();

    public List get(Class modelClass, Class resourceClass, Class transcodeClass) {
        List list;
        // getAndSet(null) takes the single spare key so that no two lookups mutate it at once. A
        // caller that finds no spare builds its own key, and the key goes back into the slot after
        // the lookup.
        MultiClassKey key = this.keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(modelClass, resourceClass, transcodeClass);
        } else {
            key.set(modelClass, resourceClass, transcodeClass);
        }
        synchronized (this.loadPaths) {
            list = (List) this.loadPaths.get(key);
        }
        this.keyRef.set(key);
        return list;
    }

    public void put(Class modelClass, Class resourceClass, Class transcodeClass, List list) {
        synchronized (this.loadPaths) {
            // put builds a fresh key because the map keeps it; storing the spare key would let a
            // later set() change a stored key.
            this.loadPaths.put(new MultiClassKey(modelClass, resourceClass, transcodeClass), list);
        }
    }
}
