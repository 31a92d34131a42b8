/*
 * Static helpers for the saveable registry: a composition local whose default is a null registry,
 * a factory for the default registry, a whitespace-only key test and a copy from a Java map into a
 * scatter map.
 */
package saveablestate;

import androidx.collection.MutableScatterMap;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

public abstract class SaveableStateRegistryKt {
    /**
     * A static composition local, so changing the provided registry recomposes everything below
     * the provider rather than only its readers.
     */
    private static final ProvidableCompositionLocal LocalSaveableStateRegistry = CompositionLocalKt.staticCompositionLocalOf(() -> emptyRegistry());

    private static final SaveableStateRegistry emptyRegistry() {
        return null;
    }

    public static final SaveableStateRegistry createSaveableStateRegistry(Map restoredValues, Function1 canBeSaved) {
        return new SaveableStateRegistryImpl(restoredValues, canBeSaved);
    }

    public static final boolean isBlankKey(CharSequence key) {
        return containsOnlyWhitespace(key);
    }

    public static final MutableScatterMap toMutableMap(Map map) {
        return createMutableMap(map);
    }

    /**
     * Returns false at the first non-whitespace character, so any string with one such character
     * passes as a key.
     */
    private static final boolean containsOnlyWhitespace(CharSequence charSequence) {
        int length = charSequence.length();
        for (int i = 0; i < length; i++) {
            if (!CharsKt.isWhitespace(charSequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static final ProvidableCompositionLocal getLocalSaveableStateRegistry() {
        return LocalSaveableStateRegistry;
    }

    private static final MutableScatterMap createMutableMap(Map map) {
        MutableScatterMap mutableMap = new MutableScatterMap(map.size());
        mutableMap.putAll(map);
        return mutableMap;
    }

}
