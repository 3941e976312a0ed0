/*
 * Generic single-method callback that receives one value of type T.
 */
package app.callback;

public interface ValueCallback<T> {
    void onValue(T value);
}
