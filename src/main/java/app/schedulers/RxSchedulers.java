package app.schedulers;

import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.internal.schedulers.a_2;
import io.reactivex.rxjava3.internal.schedulers.c_2;
import io.reactivex.rxjava3.internal.schedulers.d_2;
import io.reactivex.rxjava3.internal.schedulers.h_2;

/**
 * Each instance sits in a holder class that is initialized on its first read in get(). Each one is
 * therefore built lazily and at most once.
 */
public abstract class RxSchedulers {

    static final e8.h_2 ioSupplier;

    static final e8.h_2 computationSupplier;


    static final e8.h_2 newThreadSupplier;


    /**
     * The trampoline is stored directly, not wrapped in a supplier.
     */
    static final e8.h_2 trampoline;


    static final e8.h_2 singleSupplier;


    static {
        ioSupplier = l8.a_2.g( new IoSupplier() );

        computationSupplier = l8.a_2.d( new ComputationSupplier() );

        newThreadSupplier = l8.a_2.e( new NewThreadSupplier() );

        // This is a shared instance rather than a new one.
        trampoline = TrampolineScheduler.instance();

        singleSupplier = l8.a_2.f( new SingleSupplier() );
    }


    /**
     * Goes through the stored supplier, not NewThreadHolder directly.
     */
    public static e8.h_2 getNewThread() {
        return l8.a_2.k( newThreadSupplier );
    }

    static final class ComputationSupplier implements h8.h_2 {
        @Override
        public e8.h_2 get() {
            return ComputationHolder.a;
        }
    }

    static final class IoSupplier implements h8.h_2 {
        @Override
        public e8.h_2 get() {
            return IoHolder.a;
        }
    }

    static final class SingleSupplier implements h8.h_2 {
        @Override
        public e8.h_2 get() {
            return SingleHolder.a;
        }
    }

    static final class NewThreadSupplier implements h8.h_2 {
        @Override
        public e8.h_2 get() {
            return NewThreadHolder.a;
        }
    }

    abstract static class ComputationHolder {
        static final e8.h_2 a;

        static {
            a = new a_2();
        }
    }

    abstract static class IoHolder {
        static final e8.h_2 a;

        static {
            a = new h_2();
        }
    }

    abstract static class SingleHolder {
        static final e8.h_2 a;

        static {
            a = new d_2();
        }
    }

    abstract static class NewThreadHolder {
        static final e8.h_2 a;

        static {
            a = new c_2();
        }
    }

}
