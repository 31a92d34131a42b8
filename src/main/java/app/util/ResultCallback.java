package app.util;

/** Receives the result of a background task on the main thread (ExecutorUtils). */
public interface ResultCallback<T> {
    void accept(T result);
}
