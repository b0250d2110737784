/*
 * Describes a menu type by name, id and optional description, with equality and hashing over all
 * three fields.
 */
package com.brivolin.androidClassroom.model

class MenuType(val name: String,
               val typeId: Int,
               val description: String?) {

    /**
     * Checks typeId first, although it is the second constructor parameter. The order of checks
     * changes only how early a mismatch returns, not the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuType) return false
        if (typeId != other.typeId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        return true
    }

    override fun hashCode(): Int {
        var result = typeId
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MenuType(typeId=$typeId, name=$name, description=$description)"
    }

    companion object

}
