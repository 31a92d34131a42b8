package functions;

import io.reactivex.rxjava3.functions.Consumer;

/** 总线事件的回调。 */
public interface EventConsumer<T> extends Consumer<T> {
}
