/*
 * Both methods return the same main-thread scheduler from MainThreadSchedulers; only the names
 * differ.
 */
package app.observe;

import io.reactivex.rxjava3.core.Scheduler;

import mainthread.MainThreadSchedulers;

/** 结果回到主线程处理的调度器。 */
public abstract class ObserveSchedulers {

    public static Scheduler scheduler() {
        return MainThreadSchedulers.mainThread();
    }

    public static Scheduler observeScheduler() {
        return MainThreadSchedulers.mainThread();
    }
}
