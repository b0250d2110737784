/*
 * Declares a callback that receives a Provider from which it can read a result.
 */
package app.async;

public interface ResultCallback {
    void handle(Provider provider);
}
