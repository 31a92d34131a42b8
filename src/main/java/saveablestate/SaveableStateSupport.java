/*
 * Implements rememberSaveable. On first composition it looks for a value that the ambient registry
 * restored under this call site's key, turns it back through the saver, falls back to init,
 * remembers the result, and registers a provider that saves it again. Later compositions return
 * the remembered value without touching the registry.
 */
package saveablestate;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

final class SaveableStateSupport {
    private SaveableStateSupport() {
    }

    /**
     * Remembers the value init makes, or the one the provided registry restores under this place's
     * key (through saver), and registers it with that registry to be saved.
     */
    static Object rememberSaveable(Object[] inputs, StateSaver saver, Function0 init, Composer composer, int changed) {
        Object value = composer.rememberedValue();
        if (value == Composer.Companion.getEmpty()) {
            SaveableStateRegistry registry = (SaveableStateRegistry) composer.consume(SaveableStateRegistryKt.getLocalSaveableStateRegistry());
            // The key is the compound key hash in base 36; a hash of 100 becomes "2s", and a
            // negative hash keeps its minus sign.
            String key = Integer.toString(composer.getCompoundKeyHash(), Character.MAX_RADIX);
            Object restored = registry != null ? registry.consumeRestoredValue(key) : null;
            // When the saver's restore returns null, the value falls through to init as if nothing
            // had been restored.
            value = restored != null ? saver.restore(restored) : null;
            if (value == null) {
                value = init.invoke();
            }
            composer.updateRememberedValue(value);
            if (registry != null) {
                Object saved = value;
                // The provider captures this exact value and passes the registry's canBeSaved as
                // the scope, so each save runs the saver on the current state of the same object.
                registry.registerProvider(key, () -> saver.save(registry::canBeSaved, saved));
            }
        }
        return value;
    }

    static String describeUnsavable(Object value) {
        return value + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable().";
    }
}
