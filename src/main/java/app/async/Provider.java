/*
 * Declares a single no-argument method that returns an untyped value on demand.
 */
package app.async;

public interface Provider {
    Object get();
}
