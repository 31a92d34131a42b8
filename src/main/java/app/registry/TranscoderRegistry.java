/*
 * Keeps transcoders in registration order, each tied to a class, and returns the first one whose
 * class is the requested data class or one of its supertypes.
 */
package app.registry;

import app.option.StrategyEncoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry> transcoders = new ArrayList();

    private static final class TranscoderEntry {
        private final Class<?> fromClass;
        final StrategyEncoder transcoder;

        TranscoderEntry(Class dataClass, StrategyEncoder transcoder) {
            this.fromClass = dataClass;
            this.transcoder = transcoder;
        }

        boolean handles(Class<?> dataClass) {
            // For example, an entry for Object handles every class, so if it is appended first it
            // shadows every later entry.
            return this.fromClass.isAssignableFrom(dataClass);
        }
    }

    /**
     * An append never replaces an earlier entry for the same class; the earlier entry keeps
     * winning lookups.
     */
    public synchronized void append(Class dataClass, StrategyEncoder transcoder) {
        this.transcoders.add(new TranscoderEntry(dataClass, transcoder));
    }

    /**
     * Scans in registration order and returns the first entry whose class is dataClass or a
     * supertype of it, or null if none.
     */
    public synchronized StrategyEncoder getTranscoder(Class dataClass) {
        int size = this.transcoders.size();
        for (int i = 0; i < size; i++) {
            TranscoderEntry transcoderEntry = this.transcoders.get(i);
            if (transcoderEntry.handles(dataClass)) {
                return transcoderEntry.transcoder;
            }
        }
        return null;
    }
}
