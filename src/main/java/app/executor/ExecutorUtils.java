/*
 * Helpers that build single-thread background pools, wrap a Handler as an Executor, run a Callable
 * off-thread with its result posted to the main handler, and run a Callable under a time limit.
 * Pool threads come from NamedThreadFactory as PriorityThreads, which set their Android priority
 * when they start. CallbackTask carries each result from the worker thread back to the handler.
 */
package app.executor;

import android.os.Handler;
import android.os.Process;

import com.bumptech.glide.util.Preconditions;
import app.util.ResultCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class ExecutorUtils {

    static ThreadPoolExecutor createThreadPool(String name, int priority, int time) {
        NamedThreadFactory priorityThreadFactory = new NamedThreadFactory(name, priority);
        // Zero core threads, at most one, and an unbounded queue: tasks run one at a time in
        // submission order, are never refused for capacity, and the thread ends after time idle
        // milliseconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, time, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(), priorityThreadFactory);
        // This call throws IllegalArgumentException unless time is positive.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static Executor handlerExecutor(Handler handler) {
        return new HandlerExecutor(handler);
    }

    static void executeWithCallback(Executor executor, Callable callable, ResultCallback callback) {
        // The result is always delivered on the main handler, whatever thread the executor uses.
        Handler handler = MainHandlers.main();
        executor.execute(new CallbackTask(handler, callable, callback));
    }

    /**
     * Returns the callable's result within time milliseconds. Failures come out unchecked through
     * sneakyThrow.
     */
    static Object submitWithTimeout(ExecutorService executorService, Callable callable, int time) {
        try {
            Future future = executorService.submit(callable);
            try {
                return future.get(time, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                throw new RuntimeException(e);
            } catch (InterruptedException e) {
                throw e;
            } catch (TimeoutException e) {
                // Interrupts the worker, then reports the timeout as an InterruptedException with
                // message timeout.
                future.cancel(true);
                throw new InterruptedException("timeout");
            }
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, including checked InterruptedException, though
            // this method declares none.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails; the RuntimeException return type only lets
        // callers write throw.
        throw (T) thrown;
    }

    private static class PriorityThread extends Thread {
        private final int priority;


        PriorityThread(Runnable runnable, String name, int priority) {
            super(runnable, name);
            this.priority = priority;
        }

        @Override
        public void run() {
            // Runs on the new thread itself, since the one-argument setThreadPriority applies to
            // the calling thread.
            Process.setThreadPriority(this.priority);
            super.run();
        }
    }

    private static class HandlerExecutor implements Executor {
        private final Handler handler;


        HandlerExecutor(Handler handler) {
            super();
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable runnable) {
            // post returns false when the handler's looper is quitting, which becomes a rejection.
            if (!this.handler.post(Preconditions.checkNotNull(runnable))) {
                throw new RejectedExecutionException(this.handler + " is shutting down");
            }
        }
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private String threadName;
        private int priority;


        NamedThreadFactory(String name, int priority) {
            this.threadName = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            return new PriorityThread(runnable, this.threadName, this.priority);
        }
    }

    private static class CallbackTask<T> implements Runnable {
        private Callable<T> callable;
        private ResultCallback<T> callback;
        private Handler handler;


        CallbackTask(Handler handler, Callable<T> callable, ResultCallback<T> callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            T result;
            try {
                result = this.callable.call();
            } catch (Exception e) {
                result = null;
            }
            T finalResult = result;
            ResultCallback<T> resultCallback = this.callback;
            // Hands the result to the handler, so accept runs on the handler's thread, not the
            // worker.
            this.handler.post(new Runnable() {

                @Override
                public void run() {
                    resultCallback.accept(finalResult);
                }
            });
        }
    }
}
