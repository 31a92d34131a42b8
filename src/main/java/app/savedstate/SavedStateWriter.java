package app.savedstate;

import android.os.Bundle;

public abstract class SavedStateWriter {
    /** Opens a bundle for writing saved state; a Bundle is written as it is. */
    public static Bundle prepare(Bundle bundle) {
        return bundle;
    }
}
