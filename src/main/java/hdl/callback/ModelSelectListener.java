/*
 * One-method callback, OnClickSetModle, that delivers a single int value.
 */
package hdl.callback;

public interface ModelSelectListener {
    void OnClickSetModle(int mModel);
}
