package app.savedstate;

import android.os.Bundle;

public abstract class SavedStateUtils {
    /** Opens a bundle for reading saved state; a Bundle is read as it is. */
    public static Bundle unwrap(Bundle bundle) {
        return bundle;
    }

    public static boolean isEmptyState(Bundle bundle) {
        return bundle.isEmpty();
    }
}
