/*
 * Registers decoders under named buckets and finds those able to turn a data class into a resource
 * class. bucketNames fixes the search order across buckets, and entries within a bucket keep
 * append order, so getDecoders returns matches bucket by bucket. getResourceClasses walks the same
 * order but lists each matching resource class once. Every public method synchronizes on the
 * registry.
 */
package app.registry;

import app.option.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BucketRegistry {
    private final List<String> bucketNames = new ArrayList();
    private final Map<String, List<BucketEntry>> buckets = new HashMap();

    private static class BucketEntry {
        final ResourceDecoder decoder;
        private final Class<?> dataClass;
        final Class<?> resourceClass;

        public BucketEntry(Class dataClass, Class resourceClass, ResourceDecoder decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        /**
         * The given data class must be dataClass or a subclass of it, and the given resource class
         * must be resourceClass or one of its supertypes.
         */
        public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
            // For example, an entry for (Number, Integer) matches a query of (Long, Object) but
            // not a query of (Long, String).
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    /**
     * Adds an unseen name to the end of the search order and creates its list on first use; an
     * existing bucket is returned unchanged.
     */
    private synchronized List<BucketEntry> getOrCreateBucket(String bucket) {
        List<BucketEntry> list;
        if (!this.bucketNames.contains(bucket)) {
            this.bucketNames.add(bucket);
        }
        list = this.buckets.get(bucket);
        if (list == null) {
            list = new ArrayList();
            this.buckets.put(bucket, list);
        }
        return list;
    }

    public synchronized void append(String bucket, ResourceDecoder decoder, Class dataClass, Class resourceClass) {
        getOrCreateBucket(bucket).add(new BucketEntry(dataClass, resourceClass, decoder));
    }

    public synchronized List getDecoders(Class dataClass, Class resourceClass) {
        ArrayList decoders;
        decoders = new ArrayList();
        Iterator<String> it = this.bucketNames.iterator();
        while (it.hasNext()) {
            List<BucketEntry> list = this.buckets.get(it.next());
            // Names added by setBucketPriority that never received an entry have no list and are
            // skipped.
            if (list != null) {
                for (BucketEntry bucketEntry : list) {
                    if (bucketEntry.handles(dataClass, resourceClass)) {
                        decoders.add(bucketEntry.decoder);
                    }
                }
            }
        }
        return decoders;
    }

    public synchronized List getResourceClasses(Class dataClass, Class resourceClass) {
        ArrayList resourceClasses;
        resourceClasses = new ArrayList();
        Iterator<String> it = this.bucketNames.iterator();
        while (it.hasNext()) {
            List<BucketEntry> list = this.buckets.get(it.next());
            if (list != null) {
                for (BucketEntry bucketEntry : list) {
                    // The contains check keeps a class at its first-found position, so a class
                    // already seen in an earlier bucket is not added again.
                    if (bucketEntry.handles(dataClass, resourceClass) && !resourceClasses.contains(bucketEntry.resourceClass)) {
                        resourceClasses.add(bucketEntry.resourceClass);
                    }
                }
            }
        }
        return resourceClasses;
    }

    // Puts the given buckets first, keeping any others after them in their previous order.
    public synchronized void setBucketPriority(List<String> priorityNames) {
        // For example, order [a, b, c] with priority [c, x] becomes [c, x, a, b]. x joins the
        // order even though it has no entries.
        List<String> previousNames = new ArrayList<>(this.bucketNames);
        this.bucketNames.clear();
        this.bucketNames.addAll(priorityNames);
        for (String item : previousNames) {
            if (!priorityNames.contains(item)) {
                this.bucketNames.add(item);
            }
        }
    }
}
