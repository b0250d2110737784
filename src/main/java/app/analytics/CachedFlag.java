/*
 * Resolves a flag value through a chain of fallbacks. A supplied value wins. Otherwise the default
 * is used while ChildListFragment2.instance is null. On the main thread the cached value is
 * returned, or the default when nothing is cached. On other threads every flag in
 * FlagConfig.allFlags is first refreshed from its supplier, and then this flag's supplier is read
 * directly.
 */
package app.analytics;

import java.util.List;

import threads.ThreadChecker;

/**
 * A flag value that is read through a {@link ValueSupplier} and cached per flag.
 */
public final class CachedFlag {
  public final String name;
  public final Object lock = new Object();
  public final Object defaultValue;
  public final ValueSupplier supplier;
  /**
   * Volatile so that main-thread readers see values written by the refreshing thread; those writes
   * also hold globalLock.
   */
  public volatile Object cachedValue = null;
  public static final Object globalLock = new Object();

  public CachedFlag(String name, Object defaultValue, ValueSupplier supplier) {
    this.name = name;
    this.defaultValue = defaultValue;
    this.supplier = supplier;
  }

  /** Resolves supplied value while factoring in the {@code defaultValue}. */
  public final Object resolve(Object supplied) {
    synchronized (lock) {}
    if (supplied != null) {
      return supplied;
    } else if (ChildListFragment2.instance == null) {
      return defaultValue;
    } else {
      synchronized (globalLock) {
        if (ThreadChecker.isMainThread()) {
          return cachedValue == null ? defaultValue : cachedValue;
        }
      }
      // Refresh the cached value of every flag from its supplier
      try {
        for (CachedFlag flag : (List<CachedFlag>) FlagConfig.allFlags) {
          if (ThreadChecker.isMainThread()) {
            throw new IllegalStateException(
                "Refreshing flag cache must be done on a worker thread.");
          }
          // A missing supplier or an IllegalStateException sets this flag's cached value to null,
          // while a SecurityException stops the whole refresh.
          Object value = null;
          try {
            if (flag.supplier != null) {
              value = flag.supplier.get();
            }
          } catch (IllegalStateException ignored) {
          }
          synchronized (globalLock) {
            flag.cachedValue = value;
          }
        }
      } catch (SecurityException ignored) {
      }

      // For example, with default 10 and no supplier on a worker thread, the refresh sets
      // cachedValue to null and 10 is returned.
      if (this.supplier != null) {
        try {
          return this.supplier.get();
        } catch (SecurityException | IllegalStateException e) {
          return defaultValue;
        }
      }
      return defaultValue;
    }
  }

}
