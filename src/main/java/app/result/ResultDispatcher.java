/*
 * Delivers a finished request's outcome to a callback. dispatch checks the held result's type and
 * passes a success's value to onSuccess or an error's error to onError. Any other kind of result
 * throws NoWhenBranchMatchedException. The nested factory builds one dispatcher per callback and
 * result pair.
 */
package app.result;

import kotlin.NoWhenBranchMatchedException;

import app.imageload.ErrorResult;
import app.imageload.RequestHolder;
import app.imageload.SuccessResult;

public final class ResultDispatcher implements ResultTarget {
    private final ResultCallback callback;
    private final RequestHolder result;

    public ResultDispatcher(ResultCallback callback, RequestHolder result) {
        this.callback = callback;
        this.result = result;
    }

    @Override // app.result.ResultTarget
    public void dispatch() {
        if (result instanceof SuccessResult) {
            callback.onSuccess(((SuccessResult) result).getValue());
        } else if (result instanceof ErrorResult) {
            callback.onError(((ErrorResult) result).getError());
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Holds no state. ResultTarget uses an instance of it as the NONE factory.
     */
    public static final class ResultDispatcherFactory implements ResultTargetFactory {
        @Override // app.result.ResultTarget.ResultTargetFactory
        public ResultTarget create(ResultCallback callback, RequestHolder result) {
            return new ResultDispatcher(callback, result);
        }
    }
}
