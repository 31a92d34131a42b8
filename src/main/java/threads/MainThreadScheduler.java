package threads;

import io.reactivex.rxjava3.core.Scheduler;

import mainthread.MainThreadSchedulers;

/** 主线程调度器，同 MainThreadSchedulers。 */
public abstract class MainThreadScheduler {

    public static Scheduler get() {
        return MainThreadSchedulers.mainThread();
    }
}
