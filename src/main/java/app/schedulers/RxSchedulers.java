package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Each instance sits in a holder class that is initialized on its first read in get(). Each one is
 * therefore built lazily and at most once.
 */
public abstract class RxSchedulers {

    static final Scheduler ioSupplier;

    static final Scheduler computationSupplier;


    static final Scheduler newThreadSupplier;


    /**
     * The trampoline is stored directly, not wrapped in a supplier.
     */
    static final Scheduler trampoline;


    static final Scheduler singleSupplier;


    static {
        ioSupplier = RxJavaPlugins.initIoScheduler( new IoSupplier() );

        computationSupplier = RxJavaPlugins.initComputationScheduler( new ComputationSupplier() );

        newThreadSupplier = RxJavaPlugins.initNewThreadScheduler( new NewThreadSupplier() );

        // This is a shared instance rather than a new one.
        trampoline = TrampolineScheduler.instance();

        singleSupplier = RxJavaPlugins.initSingleScheduler( new SingleSupplier() );
    }


    /**
     * Goes through the stored supplier, not NewThreadHolder directly.
     */
    public static Scheduler getNewThread() {
        return RxJavaPlugins.onNewThreadScheduler( newThreadSupplier );
    }

    static final class ComputationSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return ComputationHolder.a;
        }
    }

    static final class IoSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return IoHolder.a;
        }
    }

    static final class SingleSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return SingleHolder.a;
        }
    }

    static final class NewThreadSupplier implements Supplier<Scheduler> {
        @Override
        public Scheduler get() {
            return NewThreadHolder.a;
        }
    }

    abstract static class ComputationHolder {
        static final Scheduler a;

        static {
            a = new ComputationScheduler();
        }
    }

    abstract static class IoHolder {
        static final Scheduler a;

        static {
            a = new IoScheduler();
        }
    }

    abstract static class SingleHolder {
        static final Scheduler a;

        static {
            a = new SingleScheduler();
        }
    }

    abstract static class NewThreadHolder {
        static final Scheduler a;

        static {
            a = new NewThreadScheduler();
        }
    }

}
