/*
 * Mutable property reference to a FlaggedElement's Int flags. get returns the field, and set
 * stores any Number through toInt, so 3.9 becomes 3; instance is the shared reference for the
 * flags getter.
 */
package kotlinmetadata.flags

import declarations.FlaggedElement
import kotlin.jvm.internal.MutablePropertyReference1Impl

class ElementFlagsProperty(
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
        (receiver as FlaggedElement).flags = (value as Number).toInt()
    }

    override fun get(receiver: Any?): Any? = (receiver as FlaggedElement).flags

    companion object {
        @JvmField
        val instance = ElementFlagsProperty(FlaggedElement::class.java, "flags", "getFlags\$kotlin_metadata()I", 0)
    }
}
