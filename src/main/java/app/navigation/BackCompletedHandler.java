/*
 * Public final entry point that forwards to the base class's dispatchBackCompleted.
 */
package app.navigation;

public final class BackCompletedHandler extends BackHandlerBase {
    public final void backCompleted() {
        dispatchBackCompleted();
    }
}
