/*
 * Describes a meal time by lookup id and name, with an optional start and end Date and an enabled
 * flag, and compares all five fields by value.
 */
package com.brivolin.androidClassroom.model

import java.util.Date

class MealTime(val lookupId: Int,
               val name: String,
               val startRange: Date?,
               val endRange: Date?,
               val enabled: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MealTime) return false
        if (lookupId != other.lookupId) return false
        if (name != other.name) return false
        if (startRange != other.startRange) return false
        if (endRange != other.endRange) return false
        if (enabled != other.enabled) return false
        return true
    }

    /**
     * Starts from lookupId and folds in each other field with the factor 31. A missing start or
     * end range adds 0, and Date hashes from its millisecond time, so equal instants give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = lookupId
        result = 31 * result + name.hashCode()
        result = 31 * result + (startRange?.hashCode() ?: 0)
        result = 31 * result + (endRange?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "MealTime(lookupId=$lookupId, name=$name, startRange=$startRange, endRange=$endRange, enabled=$enabled)"
    }

    companion object

}
