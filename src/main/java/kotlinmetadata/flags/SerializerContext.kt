/*
 * Scopes type parameter lookup while serializing nested declarations. A child context shares its
 * parent's string table, name resolver, type table, top-level flag and extensions, and adds its
 * own id-to-index map. A lookup checks the local map and then walks outward, returning null when
 * no enclosing scope knows the id.
 */
package kotlinmetadata.flags

import proto.TypeParameterProto
import support.createTypeParameterList
import tables.ListOwner
import tables.NameResolver
import tables.StringTable

class SerializerContext(
    val strings: StringTable,
    val nameResolver: NameResolver?,
    val typeTable: ListOwner?,
    val isTopLevel: Boolean,
    val outerContext: SerializerContext?,
    val contextExtensions: List<*>
) {
    val typeParameterIndices = LinkedHashMap<Int, Int>()
    val ownTypeParameters: List<*>

    init {
        ownTypeParameters = createTypeParameterList()
    }

    fun findTypeParameterIndex(id: Int): Int? {
        val idx = typeParameterIndices[id]
        if (idx == null) {
            return outerContext?.findTypeParameterIndex(id)
        }

        return idx
    }

    fun childContext(typeParameters: List<TypeParameterProto>): SerializerContext {
        val newContext = SerializerContext(
            strings,
            nameResolver,
            typeTable,
            isTopLevel,
            this,
            contextExtensions
        )
        for (prop in typeParameters) {
            // When the list repeats an id, the last index wins. An id also declared in an outer
            // scope shadows the outer one.
            newContext.typeParameterIndices[prop.id] = prop.index
        }

        return newContext
    }
}
