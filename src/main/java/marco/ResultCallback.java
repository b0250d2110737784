/*
 * Declares a callback that receives a boxed Boolean result, which may be null.
 */
package marco;

public interface ResultCallback {
    void onResult(Boolean result);
}
