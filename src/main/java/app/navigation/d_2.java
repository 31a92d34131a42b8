package app.navigation;

/** Owner of a navigation-event dispatcher, as found on a view tree (see w_2). */
public interface d_2 {
}
