/*
 * Pairs a meal type id with its name. Two instances are equal, and hash alike, only when both the
 * id and the name match.
 */
package com.brivolin.androidClassroom.model

class MealType(val typeId: Int,
               val name: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MealType) return false
        if (typeId != other.typeId) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = typeId
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "MealType(typeId=$typeId, name=$name)"
    }

    companion object

}
