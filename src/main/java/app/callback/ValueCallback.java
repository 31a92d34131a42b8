/*
 * The value comes through as an untyped Object, so its type is agreed between the caller and the
 * implementer.
 */
package app.callback;

/** 回传一个值（如被点的行号或一行数据）的回调。 */
public interface ValueCallback {
    void call(Object data);
}
