/*
 * Builds a Bundle from Kotlin Pairs, choosing the typed put method by each value's runtime class.
 */
package bundle;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public abstract class BundleUtils {
    /** A Bundle holding each pair's value under its key. */
    public static Bundle bundleOf(Pair... pairs) {
        // Sized to the pair count. A repeated key keeps the last value put.
        Bundle bundle = new Bundle(pairs.length);
        for (Pair pair : pairs) {
            // Keys must be Strings; any other first element throws ClassCastException.
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            if (value == null) {
                // A null value is still stored, as a key with a null string.
                bundle.putString(key, null);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                // Boxed primitives such as Integer are Serializable and are put above, so only
                // values of none of the four types reach this throw.
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '"');
            }
        }
        return bundle;
    }
}
