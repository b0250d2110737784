/*
 * Holds name index, descriptor index and flags taken from a field entry; a PropertyEntry always
 * gets flags 1.
 */
package kotlinmetadata.flags

import tables.FieldEntry
import tables.PropertyEntry

class TypeEntry(
    val nameIndex: Int,
    val descriptorIndex: Int,
    val flags: Int
) {

    constructor(field: FieldEntry, flags: Int) : this(field.nameIndex, field.descriptorIndex, flags)

    constructor(field: PropertyEntry) : this(field, 1)
}
