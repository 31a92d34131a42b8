/*
 * Read-only contract for a keyed group with its name, index, size and nested groups.
 */
package app.changelist;

import java.util.ArrayList;

public interface KeyedGroup {
    int getSize();

    boolean isEmpty();

    int getIndex();

    String getName();

    ArrayList getGroups();

    int getKey();
}
