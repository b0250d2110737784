package app.pool

import pools.Pool

/**
 * Pool whose acquire and release run under [lock].
 */
class SyncPool(
    size: Int
) : Pool(size) {
    @JvmField
    val lock = Any()

    /**
     * Each call holds lock, so concurrent acquire and release calls never interleave inside the
     * pool.
     */
    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
