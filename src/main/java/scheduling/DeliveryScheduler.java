/*
 * A static accessor that forwards to MainThreadSchedulers.mainThread(); it is abstract only so it
 * is not instantiated directly.
 */
package scheduling;

import io.reactivex.rxjava3.core.Scheduler;

import mainthread.MainThreadSchedulers;

/** 把总线事件交到主线程的调度器。 */
public abstract class DeliveryScheduler {

    public static Scheduler get() {
        return MainThreadSchedulers.mainThread();
    }
}
