package app.analytics;

/**
 * Supplies the current value of a flag.
 */
public interface ValueSupplier {
  /**
   * The result may be null. CachedFlag treats null as "use the default".
   */
  Object get();
}
