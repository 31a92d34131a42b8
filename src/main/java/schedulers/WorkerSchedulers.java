/*
 * A static accessor for RxJava's shared newThread scheduler; it is abstract only so it is not
 * instantiated directly.
 */
package schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** 后台工作线程：每次订阅新开一个线程。 */
public abstract class WorkerSchedulers {

    public static Scheduler newThread() {
        return Schedulers.newThread();
    }
}
