package functions;

import io.reactivex.rxjava3.functions.Consumer;

/** 订阅值（或错误）的回调。 */
public interface ValueConsumer<T> extends Consumer<T> {
}
