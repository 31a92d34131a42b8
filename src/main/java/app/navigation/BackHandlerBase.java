package app.navigation;

/**
 * Base of the back-gesture inputs: dispatchBackCompleted tells the handler set on it that a back
 * gesture has completed.
 */
public abstract class BackHandlerBase {
    private Runnable onBackCompleted;

    public final void setOnBackCompleted(Runnable onBackCompleted) {
        this.onBackCompleted = onBackCompleted;
    }

    protected final void dispatchBackCompleted() {
        if (onBackCompleted != null) {
            onBackCompleted.run();
        }
    }
}
