package mainthread;

import io.reactivex.rxjava3.core.Scheduler;

/** 主线程调度器，同 MainThreadSchedulers。 */
public abstract class MainSchedulers {

    public static Scheduler mainThread() {
        return MainThreadSchedulers.mainThread();
    }
}
