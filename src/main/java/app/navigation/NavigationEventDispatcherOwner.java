package app.navigation;

/**
 * Owner of a navigation-event dispatcher, as found on a view tree (see
 * ViewTreeNavigationEventDispatcherOwner).
 */
public interface NavigationEventDispatcherOwner {
}
