/*
 * Mutable property reference to a FlaggedItem's Int flags. get returns the field, and set accepts
 * any Number and stores its toInt value, so 3.9 is stored as 3 and a non-Number fails the cast.
 */
package kotlinmetadata.flags

import declarations.FlaggedItem
import kotlin.jvm.internal.MutablePropertyReference1Impl

class ItemFlagsProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference1Impl(
    owner,
    name,
    signature,
    flags
) {

    override fun set(receiver: Any?, value: Any?) {
        (receiver as FlaggedItem).flags = (value as Number).toInt()
    }

    override fun get(receiver: Any?): Any? = (receiver as FlaggedItem).flags

    companion object {
        const val RESERVED = 0

        init {
            ItemFlagsProperty(FlaggedItem::class.java, "flags", "getFlags\$kotlin_metadata()I", 0)
        }
    }
}
