package mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * 主线程调度器：任务投递到主线程的 Looper 上执行。
 */
public abstract class MainThreadSchedulers {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    public static Scheduler getMainThread() {
        return MAIN_THREAD;
    }
}
