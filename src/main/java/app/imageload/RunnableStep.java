/*
 * Interface whose default execute returns Unit.INSTANCE at once without touching the continuation,
 * and whose reset, complete and start do nothing.
 */
package app.imageload;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RunnableStep {
    static Object defaultExecute(RunnableStep step, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default Object execute(Continuation continuation) {
        return defaultExecute(this, continuation);
    }

    default void reset() {
    }

    default void complete() {
    }

    default void start() {
    }
}
