/*
 * Wraps a saveable state registry and also serves as a saved state registry owner with its own
 * lifecycle. On construction it restores a controller from a Bundle stored in the wrapped registry
 * under a fixed key, then registers a provider under the same key that writes the controller's
 * state back into a Bundle at save time. The controller and lifecycle are each built lazily once,
 * and every registry call is forwarded unchanged.
 */
package saveablestate;

import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import app.savedstate.SavedStateWriter;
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

public final class SavedStateRegistryOwnerImpl implements SaveableStateRegistry, SavedStateOwner {
    private LifecycleRegistry lifecycleRegistry;
    private SavedStateRegistryController savedStateController;
    private final SaveableStateRegistry registry;

    public SavedStateRegistryOwnerImpl(SaveableStateRegistry registry) {
        this.registry = registry;
        // A value under this key that is not a Bundle is ignored, and the controller then stays
        // uncreated until first asked for.
        Object restored = consumeRestoredValue("androidx.savedstate.SavedStateRegistry");
        Bundle savedState = restored instanceof Bundle ? (Bundle) restored : null;
        if (savedState != null) {
            initSavedStateController(savedState);
        }
        registerProvider("androidx.savedstate.SavedStateRegistry", () -> saveState(this));
    }

    private static final Object saveState(SavedStateRegistryOwnerImpl owner) {
        // Returns null when nothing ever created the controller; a registry such as
        // SaveableStateRegistryImpl then leaves the key out of the saved data.
        SavedStateRegistryController controller = owner.savedStateController;
        if (controller != null) {
            // The entry map is empty, so the bundle starts with no pairs before the controller
            // writes into it.
            Map entries = MapsKt.emptyMap();
            Pair[] pairs;
            if (entries.isEmpty()) {
                pairs = new Pair[0];
            } else {
                Collection collection = new ArrayList(entries.size());
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                    collection.add(TuplesKt.to((String) entry.getKey(), entry.getValue()));
                }
                pairs = (Pair[]) collection.toArray(new Pair[0]);
            }
            Bundle bundle = BundleUtils.bundleOf(Arrays.copyOf(pairs, pairs.length));
            SavedStateWriter.prepare(bundle);
            controller.performSave(bundle);
            // A save that wrote nothing gives null instead of an empty Bundle.
            if (SavedStateUtils.isEmptyState(SavedStateUtils.unwrap(bundle))) {
                return null;
            }
            return bundle;
        }
        return null;
    }

    private final SavedStateRegistryController getSavedStateController() {
        // First access without restored state creates the controller with a null restore input.
        return initSavedStateController((Bundle) null);
    }

    private final SavedStateRegistryController initSavedStateController(Bundle savedState) {
        SavedStateRegistryController controller = this.savedStateController;
        // performRestore runs only when the controller is first created; a Bundle passed after
        // that is ignored.
        if (controller == null) {
            SavedStateRegistryController created = SavedStateRegistryController.create(this);
            this.savedStateController = created;
            created.performRestore(savedState);
            controller = created;
        }
        return controller;
    }

    private final LifecycleRegistry getLifecycleRegistry() {
        LifecycleRegistry lifecycle = this.lifecycleRegistry;
        if (lifecycle == null) {
            // createUnsafe builds the registry without main-thread checks on its calls.
            LifecycleRegistry created = LifecycleRegistry.createUnsafe(this);
            this.lifecycleRegistry = created;
            lifecycle = created;
        }
        return lifecycle;
    }

    @Override
    public boolean canBeSaved(Object value) {
        return this.registry.canBeSaved(value);
    }

    @Override
    public SaveableStateRegistry.RegistryEntry registerProvider(String key, Function0 valueProvider) {
        // Forwarded directly, so providers registered here, including the one from the
        // constructor, live in the wrapped registry.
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
