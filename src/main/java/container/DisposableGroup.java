package container;

import io.reactivex.rxjava3.disposables.Disposable;

/** A set of Disposables that can be added to and removed from (DisposableList). */
public interface DisposableGroup {
    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean removeAndDispose(Disposable d);
}
