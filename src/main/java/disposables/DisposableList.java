/*
 * Collects Disposables in a list that is created on first add and guarded by synchronized(this). A
 * volatile disposed flag lets calls skip the lock once the container is disposed. Disposing the
 * container marks it, takes the list out, then disposes every held item outside the lock. After
 * that, add disposes its argument at once and returns false, and remove returns false.
 */
package disposables;

import container.DisposableGroup;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * A disposable container that can hold onto multiple other disposables.
 */
public final class DisposableList implements Disposable, DisposableGroup {
    /**
     * Null until the first add, and set back to null when the container is disposed.
     */
    List disposables;

    /**
     * Read without the lock as a fast path, but written only inside the lock, where it is checked
     * again.
     */
    volatile boolean disposed;

    public DisposableList() {
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List list;
        synchronized (this) {
            // The second check under the lock lets only one caller take the list, so each item is
            // disposed once.
            if (disposed) {
                return;
            }
            disposed = true;
            list = disposables;
            disposables = null;
        }
        // Runs outside the lock, so a child whose dispose calls back into this container does not
        // do so while the lock is held.
        disposeAll(list);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Adds the given Disposable to the container or
     * disposes it if the container has been disposed.
     * @param d the Disposable to add, not null
     * @return true if the operation was successful, false if the target container has been disposed
     */
    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List list = disposables;
                    if (list == null) {
                        list = new LinkedList();
                        disposables = list;
                    }
                    // Duplicates are not checked, so the same Disposable can be held twice.
                    list.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List list = this.disposables;
            // List.remove takes out only the first equal entry.
            if (list == null || !list.remove(d)) {
                return false;
            }
        }

        return true;
    }



    @Override
    public boolean removeAndDispose(Disposable d) {
        // The item is disposed only if it was actually removed, not if it was absent or the
        // container was already disposed.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    void disposeAll(List coll) {
        if (coll == null) {
            return;
        }
        List errors = null;
        Iterator it = coll.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            try {
                ((Disposable) o).dispose();
            } catch (Throwable ex) {
                // Fatal errors are thrown at once and stop the loop. Other errors are collected so
                // the remaining items are still disposed.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // One failure is rethrown through wrapOrThrow. Two or more, for example two failing
            // items, are thrown together as a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
