/*
 * Handle for one provider registered under a key; unregister removes just that provider from the
 * shared map.
 */
package saveablestate;

import androidx.collection.MutableScatterMap;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RegistrationEntry implements SaveableStateRegistry.RegistryEntry {
    final MutableScatterMap map;
    final String key;
    final Function0 valueProvider;

    RegistrationEntry(MutableScatterMap map, String key, Function0 valueProvider) {
        this.map = map;
        this.key = key;
        this.valueProvider = valueProvider;
    }

    @Override
    public void unregister() {
        // The list is taken out, this provider dropped, and the list put back only if others
        // remain, so removing the last provider deletes the key.
        List multipleEntries = (List) this.map.remove(this.key);
        if (multipleEntries != null) {
            multipleEntries.remove(this.valueProvider);
        }
        if (multipleEntries != null && !multipleEntries.isEmpty()) {
            this.map.set(this.key, multipleEntries);
        }
    }
}
