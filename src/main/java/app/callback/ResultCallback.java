/*
 * Reports a chosen index, together with a result object, to the caller.
 */
package app.callback;

public interface ResultCallback {
    void onCall(int which, Object result);
}
