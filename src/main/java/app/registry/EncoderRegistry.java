/*
 * Keeps encoders in registration order and returns the first one whose class is the given data
 * class or one of its supertypes, so an earlier append wins over any later match.
 */
package app.registry;

import app.option.FileEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    private final List<EncoderEntry> encoders = new ArrayList();

    private static final class EncoderEntry {
        private final Class<?> dataClass;
        final FileEncoder encoder;

        EncoderEntry(Class dataClass, FileEncoder encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }

    public synchronized void append(Class dataClass, FileEncoder encoder) {
        this.encoders.add(new EncoderEntry(dataClass, encoder));
    }

    public synchronized FileEncoder getEncoder(Class dataClass) {
        for (EncoderEntry encoderEntry : this.encoders) {
            if (encoderEntry.handles(dataClass)) {
                return encoderEntry.encoder;
            }
        }
        // Returns null when no entry matches, including when the registry is empty.
        return null;
    }
}
