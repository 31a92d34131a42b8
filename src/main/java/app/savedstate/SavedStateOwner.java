package app.savedstate;

import androidx.lifecycle.p_2;

/**
 * An owner provides a SavedStateRegistry in addition to what p_2 requires.
 */
public interface SavedStateOwner extends p_2 {
    SavedStateRegistry getSavedStateRegistry();
}
