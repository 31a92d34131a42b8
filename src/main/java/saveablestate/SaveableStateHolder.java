/*
 * Declares composing content for a key and removing the state stored for a key.
 */
package saveablestate;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public interface SaveableStateHolder {
    public abstract void providePresent(Object key, Function2 content, Composer composer, int changed);

    void removeState(Object any);
}
