/*
 * Single-method callback that passes one untyped result value to its receiver.
 */
package app.callback;

public interface ValueCallback2 {
    void call(Object result);
}
