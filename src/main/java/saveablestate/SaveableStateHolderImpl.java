/*
 * Keeps Compose saved state apart for each key. providePresent gives each key's content its own
 * registry, remembered in the composition and seeded from savedStates. saveAll merges what those
 * registries currently hold back over savedStates. The Companion's saver stores the merged map and
 * rebuilds a holder from it. removeState drops a key from both maps, so its state is not carried
 * into the next save.
 */
package saveablestate;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Gives the content under each key a registry of its own, restored from what was saved for that key,
 * so one key's state stays apart from another's and outlives its content.
 */
final class SaveableStateHolderImpl implements SaveableStateHolder {
    public static final Companion Companion = new Companion();
    /**
     * Restored data per key; it is filled from the saver's restore and read when a key's registry
     * is first created.
     */
    private final Map<Object, Map> savedStates;
    /**
     * Registries of the keys provided so far, in insertion order; saveAll asks each of them for
     * current data.
     */
    private final Map<Object, SaveableStateRegistry> registries = new LinkedHashMap<>();
    /**
     * The parent registry, which decides which keys and values may be saved; null means anything
     * is accepted.
     */
    private SaveableStateRegistry registry;

    SaveableStateHolderImpl(Map savedStates) {
        this.savedStates = savedStates;
    }

    /** Kotlin's default-argument form: bit 0 of mask set means no saved states yet. */
    SaveableStateHolderImpl(Map savedStates, int mask, DefaultConstructorMarker marker) {
        // With mask 1 a fresh empty map is used and the savedStates argument is ignored; with mask
        // 0 the given map is kept.
        this((mask & 1) != 0 ? new LinkedHashMap() : savedStates);
    }

    void setRegistry(SaveableStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void providePresent(Object key, Function2 content, Composer composer, int changed) {
        // The reusable group is keyed by key, so each key gets its own remembered slot and its own
        // registry.
        composer.startReusableGroup(207, key);
        Object keyRegistry = composer.rememberedValue();
        if (keyRegistry == Composer.Companion.getEmpty()) {
            // A key that the parent registry cannot store would be lost on save, so it is rejected
            // up front; with no parent registry nothing is checked.
            if (registry != null && !registry.canBeSaved(key)) {
                throw new IllegalArgumentException("Type of the key " + key + " is not supported. On Android you can only use types which can be stored inside the Bundle.");
            }
            // The lambda reads the registry field each time it runs, so a parent set later through
            // setRegistry still applies.
            keyRegistry = SaveableStateRegistryKt.createSaveableStateRegistry(savedStates.get(key),
                    (Function1<Object, Boolean>) value -> registry == null || registry.canBeSaved(value));
            composer.updateRememberedValue(keyRegistry);
        }
        // The entry is refreshed on every composition, so saveAll always sees the key's live
        // registry.
        registries.put(key, (SaveableStateRegistry) keyRegistry);
        CompositionLocalKt.CompositionLocalProvider(SaveableStateRegistryKt.getLocalSaveableStateRegistry().provides(keyRegistry), content, composer, 0);
        composer.endReusableGroup();
    }

    @Override
    public void removeState(Object key) {
        registries.remove(key);
        savedStates.remove(key);
    }

    private Map saveAll() {
        // Works on a copy, so keys that were restored but not provided in this composition are
        // still saved unchanged.
        Map<Object, Map> map = new HashMap<>(savedStates);
        for (Map.Entry<Object, SaveableStateRegistry> entry : registries.entrySet()) {
            Map data = entry.getValue().consumeRestoredData();
            // An empty result drops the key, so keys with nothing left to save add no entries.
            if (data.isEmpty()) {
                map.remove(entry.getKey());
            } else {
                map.put(entry.getKey(), data);
            }
        }
        // Null instead of an empty map means nothing is written for the holder.
        return map.isEmpty() ? null : map;
    }

    static final class Companion {
        private final StateSaver saver = new StateSaver() {
            @Override
            public Object save(SaveableStateScope scope, Object holder) {
                return ((SaveableStateHolderImpl) holder).saveAll();
            }

            @Override
            public Object restore(Object saved) {
                return new SaveableStateHolderImpl((Map) saved);
            }
        };

        StateSaver getSaver() {
            return saver;
        }
    }
}
