/*
 * Process-wide event bus: post pushes any object into one serialized PublishSubject, and observe
 * returns only the events of a given class. A PublishSubject does not replay, so an observer sees
 * only events posted after it subscribes. subscribe and unsubscribe keep each owner's disposables
 * in a DisposableGroup so that one call disposes them all.
 */
package app.event;

import app.disposable.DisposableGroup;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;

public class RxBus {
    private static volatile RxBus rxBus;
    private HashMap subscribers;
    private io.reactivex.rxjava3.subjects.Subject subject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        // This is double-checked locking; the volatile field makes the finished instance visible
        // to other threads.
        if (rxBus == null) {
            synchronized (RxBus.class) {
                if (rxBus == null) {
                    rxBus = new RxBus();
                }
            }
        }
        return rxBus;
    }

    // Subscriptions are grouped by the owner's toString() so they can be disposed together.
    public void subscribe(Object owner, io.reactivex.rxjava3.disposables.Disposable disposable) {
        if (this.subscribers == null) {
            this.subscribers = new HashMap();
        }
        // Owners with equal toString() values share one group, so unsubscribing either owner
        // disposes the disposables of both.
        String key = owner.toString();
        if (this.subscribers.get(key) != null) {
            ((DisposableGroup) this.subscribers.get(key)).add(disposable);
            return;
        }
        DisposableGroup group = new DisposableGroup();
        group.add(disposable);
        this.subscribers.put(key, group);
    }

    public void post(Object event) {
        this.subject.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> cls) {
        return this.subject.ofType(cls);
    }

    public void unsubscribe(Object owner) {
        if (this.subscribers != null) {
            String key = owner.toString();
            // The group is disposed before its key is removed. An unknown owner, or a bus that has
            // never had a subscription, is a no-op.
            if (this.subscribers.containsKey(key)) {
                if (this.subscribers.get(key) != null) {
                    ((DisposableGroup) this.subscribers.get(key)).dispose();
                }
                this.subscribers.remove(key);
            }
        }
    }
}
