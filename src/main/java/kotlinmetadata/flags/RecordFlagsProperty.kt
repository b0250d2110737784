/*
 * Mutable property reference to a FlaggedRecord's Int flags. get returns the field, and set stores
 * any Number through toInt, so 3.9 becomes 3; instance is the shared reference for the flags
 * getter.
 */
package kotlinmetadata.flags

import declarations.FlaggedRecord
import kotlin.jvm.internal.MutablePropertyReference1Impl

class RecordFlagsProperty(
    owner: Class<*>, name: String, signature: String, flags: Int
) : MutablePropertyReference1Impl(
    owner,
    name,
    signature,
    flags
) {
    override fun set(receiver: Any?, value: Any?) {
        (receiver as FlaggedRecord).flags = (value as Number).toInt()
    }

    override fun get(receiver: Any?): Any? = (receiver as FlaggedRecord).flags

    companion object {
        @JvmField
        val instance = RecordFlagsProperty(
            FlaggedRecord::class.java,
            "flags", "getFlags\$kotlin_metadata()I", 0
        )
    }
}
