/*
 * Joins the queue contract of FusionQueue and RxJava's Disposable in one type.
 */
package app.fusion;

import io.reactivex.rxjava3.disposables.Disposable;

public interface FusableDisposable
    extends FusionQueue, Disposable {
}
