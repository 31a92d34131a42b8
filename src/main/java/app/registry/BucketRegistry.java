package app.registry;

import app.option.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The order of bucketNames is the lookup priority. Within a bucket, entries keep the order they
 * were appended.
 */
public class BucketRegistry {
    private final List<String> bucketNames = new ArrayList();
    private final Map<String, List<BucketEntry>> buckets = new HashMap();

    private static class BucketEntry {
        final ResourceDecoder encoder;
        private final Class<?> dataClass;
        final Class<?> resourceClass;

        public BucketEntry(Class cls, Class cls2, ResourceDecoder resourceDecoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.encoder = resourceDecoder;
        }

        /**
         * cls must be dataClass or a subclass of it, and cls2 must be resourceClass or one of its
         * supertypes.
         */
        public boolean handles(Class<?> cls, Class<?> cls2) {
            return this.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(this.resourceClass);
        }
    }

    /**
     * Records each name once, so repeated appends never reorder the priority.
     */
    private synchronized List<BucketEntry> getOrCreateBucket(String str) {
        List<BucketEntry> list;
        if (!this.bucketNames.contains(str)) {
            this.bucketNames.add(str);
        }
        list = (List) this.buckets.get(str);
        if (list == null) {
            list = new ArrayList();
            this.buckets.put(str, list);
        }
        return list;
    }

    public synchronized void append(String str, ResourceDecoder resourceDecoder, Class cls, Class cls2) {
        getOrCreateBucket(str).add(new BucketEntry(cls, cls2, resourceDecoder));
    }

    /**
     * Walks buckets in priority order. The null check is needed because setBucketPriority can list
     * names that have no bucket yet.
     */
    public synchronized List getEncoders(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator<String> it = this.bucketNames.iterator();
        while (it.hasNext()) {
            List<BucketEntry> list = (List) this.buckets.get(it.next());
            if (list != null) {
                for (BucketEntry bucketEntry : list) {
                    if (bucketEntry.handles(cls, cls2)) {
                        arrayList.add(bucketEntry.encoder);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns resource classes rather than decoders. Each class appears once, in the order it was
     * first seen.
     */
    public synchronized List getEncodersDistinct(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator<String> it = this.bucketNames.iterator();
        while (it.hasNext()) {
            List<BucketEntry> list = (List) this.buckets.get(it.next());
            if (list != null) {
                for (BucketEntry bucketEntry : list) {
                    if (bucketEntry.handles(cls, cls2) && !arrayList.contains(bucketEntry.resourceClass)) {
                        arrayList.add(bucketEntry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    // Puts the given buckets first, keeping any others after them in their previous order.
    public synchronized void setBucketPriority(List<String> list) {
        List<String> arrayList = new ArrayList<>(this.bucketNames);
        this.bucketNames.clear();
        this.bucketNames.addAll(list);
        for (String item : arrayList) {
            if (!list.contains(item)) {
                this.bucketNames.add(item);
            }
        }
    }
}
