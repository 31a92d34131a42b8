package mainthread;

import io.reactivex.rxjava3.core.Scheduler;

/** 界面更新用的主线程调度器，同 MainThreadSchedulers。 */
public abstract class UiSchedulers {

    public static Scheduler mainThread() {
        return MainThreadSchedulers.mainThread();
    }
}
