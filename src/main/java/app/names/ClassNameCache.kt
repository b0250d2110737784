package app.names

import com.bumptech.glide.d_2
import java.util.concurrent.ConcurrentHashMap
import reflect.KClassRef

object ClassNameCache {

    /**
     * Shared across threads, so a ConcurrentHashMap lets lookups and inserts run without external
     * locking.
     */
    @JvmField
    val classNames = ConcurrentHashMap<KClassRef, String>()

    /**
     * Get the cached java.lang.Class name, resolving and caching it on first use.
     */
    fun classNameOf(kClass: KClassRef): String {
        // Check-then-put is not atomic: two threads may both resolve the same name, and the later
        // put just overwrites an equal value.
        val cached = classNames[kClass]
        if (cached != null) {
            return cached
        }
        val name: String = d_2.l(kClass).name
        classNames[kClass] = name
        return name
    }
}
