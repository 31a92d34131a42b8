/*
 * Holds no state of its own: both methods delegate to the app.event.RxBus singleton, so events and
 * owner groups are shared with code that uses that bus directly.
 */
package com.talletor.fzjy.app.rxbus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 设备控制页用的事件总线，与 app.event.RxBus 是同一条总线。
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public <T> Observable<T> toObservable(Class<T> cls) {
        return app.event.RxBus.getInstance().observe(cls);
    }

    /** 以 owner 分组登记订阅，app.event.RxBus.unsubscribe(owner) 时一起释放。 */
    public void addSubscription(Object owner, Disposable disposable) {
        app.event.RxBus.getInstance().subscribe(owner, disposable);
    }
}
