/*
 * Holds one public static int field that other code can read or reassign.
 */
package app.ids;

public abstract class ViewIds {
    public static int view_tree_view_model_store_owner = 2131298993;
}
