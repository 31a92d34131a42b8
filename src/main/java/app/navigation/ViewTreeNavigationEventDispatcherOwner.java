package app.navigation;

import android.view.View;
import android.view.ViewParent;

/** Finds the navigation-event dispatcher owner set on a view or the nearest of its parents. */
public final class ViewTreeNavigationEventDispatcherOwner {
    private ViewTreeNavigationEventDispatcherOwner() {
    }

    public static NavigationEventDispatcherOwner get(View view) {
        while (view != null) {
            Object owner = view.getTag(ViewTreeIds.view_tree_navigation_event_dispatcher_owner);
            if (owner instanceof NavigationEventDispatcherOwner) {
                return (NavigationEventDispatcherOwner) owner;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
