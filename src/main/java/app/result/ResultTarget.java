/*
 * Declares a result target that can be dispatched, plus a factory that builds one from a callback
 * and a result. The factory's NONE constant is a ResultDispatcherFactory, so targets it builds
 * deliver straight to the callback.
 */
package app.result;

import kotlin.jvm.JvmField;

import app.imageload.RequestHolder;

public interface ResultTarget {

    public interface ResultTargetFactory {
        ResultTargetFactoryCompanion Companion = ResultTargetFactoryCompanion.INSTANCE;

        ResultTarget create(ResultCallback callback, RequestHolder result);

        final class ResultTargetFactoryCompanion {
            static final ResultTargetFactoryCompanion INSTANCE = new ResultTargetFactoryCompanion();

            private ResultTargetFactoryCompanion() {
            }
        }

        @JvmField
        ResultTargetFactory NONE = new ResultDispatcher.ResultDispatcherFactory();
    }

    void dispatch();
}
