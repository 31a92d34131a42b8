package saveablestate;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Keeps the values a composition saves, by key: providers register under a key, and values restored
 * from an earlier save are handed back one by one.
 */
public interface SaveableStateRegistry {
    boolean canBeSaved(Object value);

    RegistryEntry registerProvider(String key, Function0 valueProvider);

    /** The values to save: restored ones not consumed yet, and what every provider gives now. */
    Map consumeRestoredData();

    Object consumeRestoredValue(String key);

    /** One registered provider. */
    interface RegistryEntry {
        void unregister();
    }
}
