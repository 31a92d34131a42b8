/*
 * Holds the view_tree_saved_state_registry_owner id as a public, mutable static int.
 */
package app.savedstate;

public abstract class SavedStateIds {
    public static int view_tree_saved_state_registry_owner = 2131298992;
}
