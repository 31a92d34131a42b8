package app.registry;

import app.option.FileEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<EncoderEntry> encoders = new ArrayList();

    private static final class EncoderEntry {
        private final Class<?> dataClass;
        final FileEncoder encoder;

        EncoderEntry(Class cls, FileEncoder fileEncoder) {
            this.dataClass = cls;
            this.encoder = fileEncoder;
        }

        boolean handles(Class<?> cls) {
            return this.dataClass.isAssignableFrom(cls);
        }
    }

    /**
     * Duplicates are kept, and a later entry is reached only when no earlier one matches.
     */
    public synchronized void append(Class cls, FileEncoder fileEncoder) {
        this.encoders.add(new EncoderEntry(cls, fileEncoder));
    }

    /**
     * The first match in registration order wins, and an entry for a supertype also matches its
     * subclasses. Returns null if nothing matches.
     */
    public synchronized FileEncoder getEncoder(Class cls) {
        for (EncoderEntry encoderEntry : this.encoders) {
            if (encoderEntry.handles(cls)) {
                return encoderEntry.encoder;
            }
        }
        return null;
    }
}
