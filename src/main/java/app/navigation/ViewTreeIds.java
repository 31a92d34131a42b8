/*
 * Re-exposes a resource id as a public static field that is not final.
 */
package app.navigation;

public abstract class ViewTreeIds {
    public static int view_tree_navigation_event_dispatcher_owner = R.id.view_tree_navigation_event_dispatcher_owner;
}
