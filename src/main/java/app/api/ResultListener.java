/*
 * Listener that gets a JSON result string with a flag, or a cancel.
 */
package app.api;

public interface ResultListener {
    void onResult(String jsonResult, boolean result);
    void onCancel();
}
