package dispatch;

import io.reactivex.rxjava3.core.Scheduler;

import mainthread.MainThreadSchedulers;

/** 把总线事件分发到主线程处理的调度器。 */
public abstract class DispatchSchedulers {

    public static Scheduler getScheduler() {
        return MainThreadSchedulers.mainThread();
    }
}
