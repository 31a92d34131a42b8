/*
 * Builds one process-wide instance of each standard RxJava scheduler when the class is first
 * loaded. Creation of the io, computation, new-thread and single schedulers is routed through the
 * RxJavaPlugins init hooks, while trampoline is taken directly. Each Supplier returns the DEFAULT
 * of a nested holder class, whose static initializer creates the scheduler only when that holder
 * is first touched. Of the five schedulers, only the new-thread one is exposed, through
 * getNewThread.
 */
package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class RxSchedulers {

    static final Scheduler io;

    static final Scheduler computation;


    static final Scheduler newThread;


    static final Scheduler trampoline;


    static final Scheduler single;


    static {
        // initIoScheduler passes the supplier to an installed init handler if there is one, and
        // otherwise calls get(). A handler that never calls get() therefore keeps IoHolder from
        // being loaded, and the same holds for the three calls below.
        io = RxJavaPlugins.initIoScheduler( new IoSupplier() );

        computation = RxJavaPlugins.initComputationScheduler( new ComputationSupplier() );

        newThread = RxJavaPlugins.initNewThreadScheduler( new NewThreadSupplier() );

        // Trampoline gets no init hook; the shared singleton is used as is.
        trampoline = TrampolineScheduler.instance();

        single = RxJavaPlugins.initSingleScheduler( new SingleSupplier() );
    }


    /**
     * Goes through the stored scheduler, not NewThreadHolder directly.
     */
    public static Scheduler getNewThread() {
        // The onNewThreadScheduler hook is applied on every call, so a hook installed after class
        // loading still takes effect.
        return RxJavaPlugins.onNewThreadScheduler( newThread );
    }

    static final class ComputationSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return ComputationHolder.DEFAULT;
        }
    }

    static final class IoSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return IoHolder.DEFAULT;
        }
    }

    static final class SingleSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return SingleHolder.DEFAULT;
        }
    }

    static final class NewThreadSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return NewThreadHolder.DEFAULT;
        }
    }

    abstract static class ComputationHolder {
        static final Scheduler DEFAULT;

        static {
            DEFAULT = new ComputationScheduler();
        }
    }

    abstract static class IoHolder {
        static final Scheduler DEFAULT;

        static {
            DEFAULT = new IoScheduler();
        }
    }

    abstract static class SingleHolder {
        static final Scheduler DEFAULT;

        static {
            DEFAULT = new SingleScheduler();
        }
    }

    abstract static class NewThreadHolder {
        static final Scheduler DEFAULT;

        static {
            DEFAULT = new NewThreadScheduler();
        }
    }

}
