/*
 * Wraps one RxJava CompositeDisposable: add collects subscriptions and dispose releases every one
 * of them at once.
 */
package app.disposable;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/** 一组订阅，一起释放。 */
public class DisposableGroup implements Disposable {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns false once the group is disposed; CompositeDisposable then disposes the given item
     * at once instead of keeping it.
     */
    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    public void dispose() {
        disposables.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }
}
