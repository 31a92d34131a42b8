/*
 * Holds one int resource id, set by the static initializer on class load.
 */
package app.resources2;

public abstract class ResourceIds {
    public static int view_tree_lifecycle_owner;

    static {
        view_tree_lifecycle_owner = 2131298989;
    }
}
