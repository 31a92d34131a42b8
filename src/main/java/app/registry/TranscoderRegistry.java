package app.registry;

import app.option.StrategyEncoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    private final List<TranscoderEntry> transcoders = new ArrayList();

    private static final class TranscoderEntry {
        private final Class<?> fromClass;
        final StrategyEncoder transcoder;

        TranscoderEntry(Class cls, StrategyEncoder strategyEncoder) {
            this.fromClass = cls;
            this.transcoder = strategyEncoder;
        }

        boolean handles(Class<?> cls) {
            return this.fromClass.isAssignableFrom(cls);
        }
    }

    /**
     * Appended, never replaced, so an earlier entry for a supertype shadows a later one for its
     * subclass.
     */
    public synchronized void append(Class cls, StrategyEncoder strategyEncoder) {
        this.transcoders.add(new TranscoderEntry(cls, strategyEncoder));
    }

    /**
     * Scans in registration order and returns the first entry whose class is cls or a supertype of
     * it, or null if none.
     */
    public synchronized StrategyEncoder getTranscoder(Class cls) {
        int size = this.transcoders.size();
        for (int i = 0; i < size; i++) {
            TranscoderEntry transcoderEntry = (TranscoderEntry) this.transcoders.get(i);
            if (transcoderEntry.handles(cls)) {
                return transcoderEntry.transcoder;
            }
        }
        return null;
    }
}
