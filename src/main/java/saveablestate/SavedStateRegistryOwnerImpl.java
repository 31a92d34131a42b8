package saveablestate;

import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import app.savedstate.FileUtils2;
import app.savedstate.SavedStateOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import app.savedstate.SavedStateUtils;

import bundle.BundleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Forwards registry calls to the wrapped registry. It keeps a saved-state controller and a
 * lifecycle, and its state is stored under one key.
 */
public final class SavedStateRegistryOwnerImpl implements SaveableStateRegistry, SavedStateOwner {
    private LifecycleRegistry lifecycleRegistry;
    private SavedStateRegistryController savedStateController;
    private final SaveableStateRegistry registry;

    public SavedStateRegistryOwnerImpl(SaveableStateRegistry registry2) {
        this.registry = registry2;
        // Only a Bundle is used. Any other restored value is ignored, and the controller is then
        // created lazily.
        Object it = consumeRestoredValue("androidx.savedstate.SavedStateRegistry");
        Bundle savedState = it instanceof Bundle ? (Bundle) it : null;
        if (savedState != null) {
            initSavedStateController(savedState);
        }
        SavedStateRegistryOwnerImpl owner = this;
        // Saving under the same key makes this state available to the constructor of the next
        // instance.
        registerProvider("androidx.savedstate.SavedStateRegistry", () -> _init_$lambda$0(owner));
    }

    private static final Object _init_$lambda$0(SavedStateRegistryOwnerImpl this$0) {
        // This is null when nothing asked for the saved-state registry and no state was restored,
        // so nothing is written.
        SavedStateRegistryController it = this$0.savedStateController;
        if (it != null) {
            Map it2 = MapsKt.emptyMap();
            Pair[] pairs;
            if (it2.isEmpty()) {
                pairs = new Pair[0];
            } else {
                Collection collection = new ArrayList(it2.size());
                for (Map.Entry entry : (Set<Map.Entry>) it2.entrySet()) {
                    collection.add(TuplesKt.to((String) entry.getKey(), entry.getValue()));
                }
                pairs = (Pair[]) collection.toArray(new Pair[0]);
            }
            // The bundle is built from an empty map, so the controller writes into an empty
            // bundle.
            Bundle to$iv = BundleUtils.bundleOf(Arrays.copyOf(pairs, pairs.length));
            FileUtils2.prepare(to$iv);
            it.performSave(to$iv);
            // An empty result is returned as null, so no entry is saved for this key.
            if (SavedStateUtils.isEmptyState(SavedStateUtils.unwrap(to$iv))) {
                return null;
            }
            return to$iv;
        }
        return null;
    }

    private final SavedStateRegistryController getSavedStateController() {
        return initSavedStateController((Bundle) null);
    }

    /**
     * performRestore runs only when the controller is first created, and later calls ignore
     * savedState.
     */
    private final SavedStateRegistryController initSavedStateController(Bundle savedState) {
        SavedStateRegistryController $this$getOrPut$iv = this.savedStateController;
        if ($this$getOrPut$iv == null) {
            SavedStateRegistryController it$iv = SavedStateRegistryController.create(this);
            this.savedStateController = it$iv;
            it$iv.performRestore(savedState);
            $this$getOrPut$iv = it$iv;
        }
        return $this$getOrPut$iv;
    }

    private final LifecycleRegistry getLifecycleRegistry() {
        LifecycleRegistry $this$getOrPut$iv = this.lifecycleRegistry;
        if ($this$getOrPut$iv == null) {
            // Created on the first lifecycle request. createUnsafe skips the main-thread checks.
            LifecycleRegistry it$iv = LifecycleRegistry.createUnsafe(this);
            this.lifecycleRegistry = it$iv;
            $this$getOrPut$iv = it$iv;
        }
        return $this$getOrPut$iv;
    }

    @Override
    public boolean canBeSaved(Object value) {
        return this.registry.canBeSaved(value);
    }

    @Override
    public SaveableStateRegistry.RegistryEntry registerProvider(String key, Function0 valueProvider) {
        return this.registry.registerProvider(key, valueProvider);
    }

    @Override
    public Map consumeRestoredData() {
        return this.registry.consumeRestoredData();
    }

    @Override
    public Object consumeRestoredValue(String key) {
        return this.registry.consumeRestoredValue(key);
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return getSavedStateController().getSavedStateRegistry();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return getLifecycleRegistry();
    }
}
