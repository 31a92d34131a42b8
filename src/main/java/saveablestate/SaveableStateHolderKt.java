/*
 * Creates or restores a saveable state holder inside composition: a factory lambda is remembered
 * once, rememberSaveable uses it with the holder's saver to create or restore the holder, and the
 * registry from the composition local is attached on every call.
 */
package saveablestate;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SaveableStateHolderKt {

    public static final SaveableStateHolder rememberSaveableStateHolder(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(15454635, changed, -1, "androidx.compose.runtime.saveable.rememberSaveableStateHolder (SaveableStateHolder.kt:57)");
        }
        composer.startReplaceGroup(1967007413);
        Object[] inputs = new Object[0];
        StateSaver saver = SaveableStateHolderImpl.Companion.getSaver();
        // Storing the factory in the slot table keeps the same lambda across recompositions
        // instead of allocating a new one each time.
        Object factory = composer.rememberedValue();
        if (factory == Composer.Companion.getEmpty()) {
            factory = (Function0<SaveableStateHolderImpl>) () -> createHolder();
            composer.updateRememberedValue(factory);
        }
        SaveableStateHolderImpl holder = (SaveableStateHolderImpl) SaveableStateSupport.rememberSaveable(inputs, saver, (Function0) factory, composer, 384);
        // Runs on every recomposition, so the holder follows whichever registry is currently
        // provided above it.
        holder.setRegistry((SaveableStateRegistry) composer.consume(SaveableStateRegistryKt.getLocalSaveableStateRegistry()));
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return holder;
    }

    private static final SaveableStateHolderImpl createHolder() {
        return new SaveableStateHolderImpl((Map) null, 1, (DefaultConstructorMarker) null);
    }

}
