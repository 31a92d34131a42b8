package app.savedstate;

import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * An owner provides a SavedStateRegistry in addition to what LifecycleOwner requires.
 */
public interface SavedStateOwner extends LifecycleOwner, SavedStateRegistryOwner {
    SavedStateRegistry getSavedStateRegistry();
}
