/*
 * Receives the int code reported each time a notification bar goes away.
 */
package app.melvolin;

public interface BarCallback {
    void onStateChange(int state);
}
